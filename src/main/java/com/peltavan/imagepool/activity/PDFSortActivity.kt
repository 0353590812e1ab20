/*
 * Shows the images passed in under the "listdata" extra in a three-column grid, where they can be
 * reordered by long-press dragging, and sends the resulting order back to the caller. The adapter
 * and the Dispatcher both receive the same list. Sorting that list in place and then calling
 * notifyDataSetChanged updates the grid, and the list returned under "datalist" is that same
 * reordered instance. The activity also acts as the IPosProvider that reports the draggable range
 * and decides which moves are allowed.
 */
package com.peltavan.imagepool.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aicc.cloud9.Dispatcher
import com.aicc.cloud9.IPosProvider
import com.aicc.cloud9.ParentView
import com.peltavan.imagepool.adapter.SortPdfAdapter
import com.peltavan.imgprocess1.R
import com.zenrerix.library_base.constant.MyConstant
import com.zenrerix.library_base.database.bean.PoolImage
import com.zenrerix.library_base.utils.SPUtils

import java.util.Collections
import java.util.Comparator

import solid.ren.skinlibrary.base.SkinBaseActivity

import com.gz.peltavan.gzbankimg.utils.ConstantUtils

class PDFSortActivity:SkinBaseActivity(),IPosProvider,View.OnClickListener {
    private lateinit var recycler: RecyclerView
    private lateinit var mDispatcher: Dispatcher<PoolImage>
    private lateinit var mAdapter:SortPdfAdapter
    private lateinit var list: ArrayList<PoolImage>
    private lateinit var imgBtn:ImageButton
    private lateinit var okBtn: Button
    private lateinit var sortTime:Button
    /**
     * "Default sort" orders the list by ascending id. "Done" returns the list with
     * ConstantUtils.PDFSORTACTIVITYREQUEST as the result code. Back closes without setting a
     * result.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_help->{
                val time = CompareTime()
                Collections.sort(list,time)
                toast(message = "当前已完成排序")
                mAdapter.notifyDataSetChanged()
            }
            R.id.btn_left->{
                finish()
            }
            R.id.btn_right->{
                val intent = Intent()
                intent.putExtra("datalist",list)
                setResult(ConstantUtils.PDFSORTACTIVITYREQUEST,intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use it. The stored skin setting defaults to 1 when absent.
        if((SPUtils[applicationContext,"share_data","saveWhichSkin",1] as Int) == MyConstant.skin_shanghaijichang){
            setTheme(R.style.BaseAppThemeRed)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdfsort_gz)
        recycler = findViewById(R.id.recycle_sort)
        imgBtn = findViewById(R.id.btn_left)
        okBtn = findViewById(R.id.btn_right)
        sortTime = findViewById(R.id.btn_help)
        imgBtn.setOnClickListener(this)
        okBtn.setOnClickListener(this)
        okBtn.visibility = View.VISIBLE
        imgBtn.visibility = View.VISIBLE
        okBtn.text = "完成"
        sortTime.text = "默认排序"
        sortTime.visibility = View.VISIBLE
        sortTime.setOnClickListener(this)
        list = intent.getSerializableExtra("listdata") as ArrayList<PoolImage>
        val parent = findViewById<ParentView>(R.id.parent)
        mDispatcher = Dispatcher()
        mAdapter = SortPdfAdapter(this, mDispatcher, list)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = mAdapter
        // Called after the adapter and layout manager are attached, passing this activity twice
        // along with the recycler and the shared list.
        mDispatcher.onCreate(parent, this, recycler, list ,this)
        Toast.makeText(this,"长按拖拽图片进行排序",Toast.LENGTH_SHORT).show()
    }
    /***************************************拖拉排序工具   */
    override fun onResume() {
        super.onResume()
    }
    override fun onDestroy() {
        super.onDestroy()
        mDispatcher.onDestroy()
    }
    /**
     * Orders images by id in ascending order, so ids 7, 2, 5 become 2, 5, 7.
     */
    class CompareTime:Comparator<PoolImage>{
        override fun compare(o1: PoolImage, o2: PoolImage): Int {
            return o1.id.compareTo(o2.id)
        }
    }
    /**
     * Together with start, reports the range 0 to list.size.
     */
    override fun end(): Int {
        return list.size
    }
    /**
     * A move is allowed only when its target is list.size, one past the last index, and the list
     * holds fewer than ConstantUtils.MAX_PHOTO_NUMS images. Every other target returns false.
     */
    override fun canItemMove(fromPosition: Int, toPosition: Int): Boolean {
        when{
            toPosition==list.size-> return when {
                list.size < ConstantUtils.MAX_PHOTO_NUMS-> {
                    true
                }
                else-> {
                    false
                }
            }
            else-> return false
        }

    }
    override fun start(): Int {
        return 0
    }
    // 调用Toast提示信息
    fun Context.toast(context: Context = applicationContext, message: String, toastDuration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, toastDuration).show()
    }

}
