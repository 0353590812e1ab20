/*
 * Binds a list of PoolImage entries to RecyclerView rows that can be reordered by dragging. Each
 * bind reads the image at its position, loads its picPath with Glide, shows its one-based position
 * and sets a long-press listener that hands the holder to the Dispatcher to start a drag. Each
 * holder sets its index text colour once, from a stored skin setting. Rows are read straight from
 * list, so changes to it show only after the adapter is notified.
 */
package com.peltavan.imagepool.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.aicc.cloud9.Dispatcher
import com.aicc.cloud9.DragableViewHolder
import com.bumptech.glide.Glide
import com.peltavan.imagepool.activity.CameraActivity
import com.peltavan.imgprocess1.R
import com.zenrerix.library_base.constant.MyConstant
import com.zenrerix.library_base.database.bean.PoolImage
import com.zenrerix.library_base.utils.SPUtils

import java.util.ArrayList

class SortPdfAdapter(
    var context: Context,
    val dispatcher: Dispatcher<PoolImage>,
    var list: ArrayList<PoolImage>
) : RecyclerView.Adapter<DragableViewHolder>() {

    var mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the rotation from the most recent bind, reduced modulo 360. A row whose rotateAngel is
     * null leaves the previous row's value in place.
     */
    var angel: Int = 0

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragableViewHolder {
        val itemView = mInflater.inflate(R.layout.item_sortpdf, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DragableViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val poolImage = list[position]

            if (poolImage.rotateAngel != null) {
                // For example, 450 becomes 90, and a negative angle such as -90 keeps its sign.
                angel = poolImage.rotateAngel!! % 360
            }

            if (poolImage.picType == CameraActivity.MODEL_VAT) {
                Glide.with(context).load(poolImage.picPath).into(holder.imageView)
            } else {
                Glide.with(context).load(poolImage.picPath).into(holder.imageView)
            }

            holder.textIndext.text = (position + 1).toString()

            // Long press starts dragging, except on the trailing position while fewer than 9 items exist
            holder.itemView.setOnLongClickListener{
                if(holder.adapterPosition==list.size&&list.size<9){
                    true
                }else {
                    dispatcher.onStartDrag(holder)
                    // Returning false leaves the long press unconsumed after the holder has been
                    // handed to the dispatcher.
                    false
                }
            }
        }
    }



    inner class ViewHolder(itemView: View) : DragableViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.img_sort)
        var textIndext: TextView = itemView.findViewById(R.id.tv_index)


        init {
            // Read once when the holder is created, with 1 as the default. Only the
            // skin_shanghaijichang value changes the index colour; other values keep the layout's
            // colour.
            val bustype = SPUtils.get(context, "share_data", "saveWhichSkin", 1) as Int
            if (bustype == MyConstant.skin_shanghaijichang) {
                textIndext.setTextColor(ContextCompat.getColor(context, R.color.mainColor_red))
            }
        }
    }

    /**
     * Ids follow positions, not images, so after a drag an id refers to whichever image now sits
     * there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
