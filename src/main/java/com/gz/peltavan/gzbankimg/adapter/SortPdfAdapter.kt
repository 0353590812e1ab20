/*
 * Binds a list of PoolImage entries into a RecyclerView grid for reordering. Each cell shows the
 * image loaded from its file_url and its 1-based position. A long press hands the holder to the
 * shared Dispatcher to start a drag. The adapter reads the same list instance it was given, so
 * changes the caller makes to that list show up on the next notify.
 */
package com.gz.peltavan.gzbankimg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.aicc.cloud9.Dispatcher
import com.aicc.cloud9.DragableViewHolder
import com.gz.peltavan.gzbankimg.R
import com.gz.peltavan.gzbankimg.bean.PoolImage
import com.gz.peltavan.gzbankimg.utils.RotateTransformations

class SortPdfAdapter(var context: Context, val dispatcher: Dispatcher<PoolImage>,
                     var list: ArrayList<PoolImage>)
    :RecyclerView.Adapter<DragableViewHolder>(){

    var mInflater: LayoutInflater
    var angel: Int = 0
    init{
        mInflater = LayoutInflater.from(context)
    }
    private val rotateTransformations = RotateTransformations(context,0f)
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragableViewHolder {
        val convertView =  mInflater.inflate(R.layout.gz_item_sortpdf,parent,false)
        return ViewHolder(convertView)
    }

    /**
     * Only holders of the inner ViewHolder type are bound. The index label is position+1, so the
     * first cell reads 1. If the image fails to load, Glide shows the red colour resource instead.
     */
    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if(holder is ViewHolder){
            if(list!=null){
                val dbImage = list[position]
                Glide.with(context).load(dbImage.file_url).error(R.color.Red).into(holder.imageView)
                holder.textIndext.text = (position+1).toString()
                holder.itemView.setOnLongClickListener {

                    // Returning true consumes the long press without starting a drag. Otherwise
                    // the drag is started and false is returned.
                    if ((holder as ViewHolder).adapterPosition == list.size && list.size < 9) {
                        return@setOnLongClickListener true
                    } else
                        dispatcher.onStartDrag(holder)
                    return@setOnLongClickListener false
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    //内部类
    inner class ViewHolder(itemView: View):DragableViewHolder(itemView!!){
        var imageView:ImageView = itemView.findViewById<ImageView>(R.id.img_sort)!!
        var textIndext:TextView = itemView.findViewById<TextView>(R.id.tv_index)!!

    }

}
