/*
 * Shows a list of PoolImage items in a three-column grid and lets the user reorder them before
 * returning the list to the caller. The list arrives in the "listdata" intent extra. That same
 * list object is handed to SortPdfAdapter and to the Dispatcher, which handles long-press
 * dragging. The help button sorts the list by id. The OK button sends the list back under
 * "datalist". As IPosProvider, the activity supplies the start, end and move checks that the
 * Dispatcher consults.
 */
package com.gz.peltavan.gzbankimg.activity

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
import com.gz.peltavan.gzbankimg.R
import com.gz.peltavan.gzbankimg.adapter.SortPdfAdapter
import com.gz.peltavan.gzbankimg.bean.PoolImage
import com.gz.peltavan.gzbankimg.constant.MyConstant
import com.gz.peltavan.gzbankimg.utils.ConstantUtils
import com.zenrerix.library_base.utils.SPUtils

import java.util.Collections
import java.util.Comparator

class PDFSortActivity : BaseActivity(), IPosProvider {
    private lateinit var recycler: RecyclerView
    private lateinit var imgBtn: ImageButton
    private lateinit var mAdapter: SortPdfAdapter
    private lateinit var okBtn: Button
    private lateinit var sortTime: Button
    private lateinit var list: ArrayList<PoolImage>
    private lateinit var mDispatcher: Dispatcher<PoolImage>

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_left -> {
                finish()
            }
            R.id.btn_right -> {
                val intent = Intent()
                intent.putExtra("datalist", list)
                // The result code is ConstantUtils.PDFSORTACTIVITYREQUEST rather than RESULT_OK,
                // so the caller must check for that value.
                setResult(ConstantUtils.PDFSORTACTIVITYREQUEST, intent)
                finish()
            }
            R.id.btn_help -> {
                // Sorts the list in place in ascending id order, then notifyDataSetChanged asks
                // the adapter to rebind every cell.
                Collections.sort(list,CompareTime())
                toast(message = "当前已完成排序")
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate and setContentView so that inflated views pick
        // it up. A missing preference reads as 1.
        val type = SPUtils.get(applicationContext, "share_data", "saveWhichSkin", 1) as Int
        if (type == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gz_pdfsort)
        recycler = findViewById<RecyclerView>(R.id.recycle_sort) as RecyclerView
        imgBtn = findViewById<ImageButton>(R.id.btn_left) as ImageButton
        okBtn = findViewById<Button>(R.id.btn_right) as Button
        sortTime = findViewById<Button>(R.id.btn_help) as Button
        imgBtn.setOnClickListener(this@PDFSortActivity)
        okBtn.setOnClickListener(this@PDFSortActivity)
        okBtn.visibility = View.VISIBLE
        imgBtn.visibility = View.VISIBLE
        okBtn.text = "完成"
        sortTime.text = "默认排序"
        sortTime.visibility = View.VISIBLE
        sortTime.setOnClickListener(this)
        // The cast throws if the "listdata" extra is absent.
        list = intent.getSerializableExtra("listdata") as ArrayList<PoolImage>
        intent.getStringExtra("imageListBack")
        val view5 = findViewById<ParentView>(R.id.parent) as ParentView
        mDispatcher = Dispatcher<PoolImage>()
        mAdapter = SortPdfAdapter(this, mDispatcher, list)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = mAdapter//为RecyclerView指定Adapter
        // The Dispatcher is wired only after the adapter and layout manager are set on the
        // RecyclerView.
        mDispatcher.onCreate(view5, this@PDFSortActivity, recycler, list, this)
        Toast.makeText(this, "长按拖拽图片进行排序", Toast.LENGTH_SHORT).show()

    }

    /**
     * The receiver is ignored; the toast uses the context argument, which defaults to the
     * application context.
     */
    fun Context.toast(context: Context = applicationContext, message: String, toastDuration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, toastDuration).show()
    }

    override fun onResume() {
        super.onResume()

    }


    override fun onDestroy() {
        super.onDestroy()
        mDispatcher.onDestroy()
    }

    /**
     * Together with start, this bounds the position range as 0 to list.size.
     */
    override fun end(): Int {
        return list.size;
    }

    /**
     * Only a move whose target is one past the last item is allowed, and only while the list is
     * below MAX_PHOTO_NUMS. For example, with five items, toPosition 5 passes if the limit exceeds
     * 5, and any other target returns false.
     */
    override fun canItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (toPosition == list.size)
            if (list.size < ConstantUtils.MAX_PHOTO_NUMS)
                return true
        return false;
    }

    override fun start(): Int {
        return 0
    }

    class CompareTime : Comparator<PoolImage> {
        override fun compare(o1: PoolImage?, o2: PoolImage?): Int {
            // The comparison throws on a null element.
            return o1!!.id.compareTo(o2!!.id)
        }
    }

}
