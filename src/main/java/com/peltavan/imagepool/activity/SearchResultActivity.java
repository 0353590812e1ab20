/*
 * Shows the image list received from SearchPicActivity in a grid and lets the user select images
 * to share or to mark for upload. The list arrives in the Intent under PASSIMAGELISTTAG and is
 * read before the adapter is built, since DirPhotoAdapter takes it in its constructor. The
 * adapter's check map numbers images from 1, so key i means resultList.get(i - 1) in both the
 * share and upload paths. Selection callbacks from the adapter switch the share and upload buttons
 * on and off, and isAllSelect tracks whether the help button currently selects or clears
 * everything.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.peltavan.imagepool.adapter.DirPhotoAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.ShareUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 搜索结果界面
 */

public class SearchResultActivity extends SkinBaseActivity implements View.OnClickListener{


    /**
     * Extra key shared with SearchPicActivity, which stores the result list under it.
     */
    public static String PASSIMAGELISTTAG = "imagelistSearchresult";
    //图片声明
    private String newPicPath = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath()+ "/" + "newpic.jpg";




    /******************************************************************************************
                     *                    按钮及控件
     ******************************************************************************************/
    private ImageButton btn_left;
    private Button btn_opt1;
    private Button btn_opt2;
    private Button btn_help;
    private Button btn_right;
    private ImageButton btn_upload;
    private ImageButton btn_share;
    private GridView gv_result;
    //标题栏右侧按钮
    private ImageButton btn_search;


    private LinearLayout ll_titlebar; //titlebar
    private RelativeLayout rl_opt;  //视图2
    private TextView tv_title;      //标题
    /******************************************************************************************
                    *                   导出分享业务锁
     ******************************************************************************************/
    private boolean isAllSelect;


    /******************************************************************************************
                    *                   业务类型变量通用
    *******************************************************************************************/
    private PoolImageDao poolImageDao;
    private DirPhotoAdapter resultAdapter;
    final OnekeyShare oks = new OnekeyShare();
    /**
     * The list from the Intent; its order sets the grid order and the 1-based check-map keys.
     */
    private List<PoolImage> resultList;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The theme is applied before setContentView so the inflated layout picks it up.
        if ((int)SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1)  == (int)MyConstant.skin_shanghaijichang){
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_searchrst);
        // initVar must run before initData, which passes resultList to the adapter, and initData
        // must run before setAdapter and setListener, which use that adapter.
        initVar();
        initView();
        initData();
        setAdapter();
        setListener();
    }

    private void setListener() {
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_opt1.setOnClickListener(this);
        btn_opt2.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        /*****************************************************************************************
                    *            变量开关适配器监听
        ******************************************************************************************/
        resultAdapter.setMoreThanOneSelectListener(new DirPhotoAdapter.MoreThanOneSelectListener() {
            @Override
            public void doing() {
                btn_upload.setEnabled(true);
                btn_share.setEnabled(true);
            }
        });
        // On the adapter's over-limit callback, sharing is disabled while upload stays enabled.
        resultAdapter.setMoreThanNineSelectListener(new DirPhotoAdapter.MoreThanNineSelectListener() {
            @Override
            public void doing() {
                btn_share.setEnabled(false);
            }
        });
        // With nothing selected, both share and upload are disabled, matching their starting state
        // from initView.
        resultAdapter.setNoneSelectListener(new DirPhotoAdapter.NoneSelectListener() {
            @Override
            public void doing() {
                btn_upload.setEnabled(false);
                btn_share.setEnabled(false);
            }
        });
        resultAdapter.setSingleSelectListener(new DirPhotoAdapter.SingleSelectListener() {
            @Override
            public void doing() {
                btn_upload.setEnabled(true);
                btn_share.setEnabled(true);
            }
        });
        // Lets the adapter switch the help label and flag when all items become checked through
        // single taps.
        resultAdapter.setAllSelectListener(new DirPhotoAdapter.AllSelectListener() {
            @Override
            public void doing() {
                btn_help.setText("全不选");
                isAllSelect = true;
            }
        });
        // Opens the detail view with the whole list and a 1-based position, so tapping the first
        // cell (i = 0) sends 1.
        gv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(SearchResultActivity.this,CollectPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(CollectPhotoActivity.SEARCHPICLIST_TAG, (Serializable) resultList);
                intent.putExtras(bundle);
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX, i + 1);
                startActivity(intent);
            }
        });
    }

    private void setAdapter() {
        gv_result.setAdapter(resultAdapter);

    }

    private void initVar() {
        resultList = (List<PoolImage>) getIntent().getSerializableExtra(PASSIMAGELISTTAG);
    }

    private void initData() {

        isAllSelect = false;
        poolImageDao =new PoolImageDao(this);
        resultAdapter = new DirPhotoAdapter(this,resultList);

    }

    private void initView() {


        //titlebar
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_opt1 = (Button) findViewById(R.id.btn_opt1);
        btn_opt2 = (Button) findViewById(R.id.btn_opt2);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_upload = (ImageButton) findViewById(R.id.btn_upload);
        btn_share = (ImageButton) findViewById(R.id.btn_share);
        gv_result = (GridView) findViewById(R.id.gv_result);

        ll_titlebar = (LinearLayout) findViewById(R.id.ll_result_title);
        rl_opt = (RelativeLayout) findViewById(R.id.rl_search_opt);
        tv_title = (TextView)findViewById(R.id.tv_title);

        // The title bar's right image button is the entry into selection mode; onClick matches it
        // by the ibtn_right id.
        btn_search = (ImageButton) findViewById(R.id.ibtn_right);

        btn_right.setText("取消");
        btn_help.setText("全选");
        tv_title.setText("搜索结果");
        btn_left.setVisibility(View.VISIBLE);
        btn_search.setVisibility(View.VISIBLE);
        btn_search.setImageResource(R.drawable.icon_tb_edit);
        // Share and upload start disabled until the adapter reports a selection.
        btn_share.setEnabled(false);
        btn_upload.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
    int id = view.getId();
    // Entering selection mode clears all checks and resets the help button's label, colour and
    // clickability, which undoes the greyed state left after a select-all on an empty list.
    if (id == R.id.btn_search || id == R.id.ibtn_right) {/*进入选择模式*/
            btn_help.setVisibility(View.VISIBLE);
            rl_opt.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            btn_search.setVisibility(View.GONE);
            resultAdapter.setIsSelecting(true);
            resultAdapter.configCheckMap(false);
            resultAdapter.notifyDataSetChanged();
            btn_help.setTextColor(Color.WHITE);
            btn_help.setClickable(true);
            btn_help.setText("全选");
            isAllSelect = false;
    } else if (id == R.id.btn_right) {
            // Leaving selection mode hides the help and cancel buttons and redraws the cells
            // without selection state.
            btn_help.setVisibility(View.GONE);
            btn_right.setVisibility(View.GONE);
            btn_search.setVisibility(View.VISIBLE);
            resultAdapter.setIsSelecting(false);
            resultAdapter.notifyDataSetChanged();
    } else if (id == R.id.btn_help) {
            // Selecting all on an empty grid shows a toast and greys out and disables the help
            // button until selection mode is entered again; otherwise the grid is redrawn and the
            // flag and label switch to clear-all.
            if (!isAllSelect){
                resultAdapter.configCheckMap(true);
                if (resultAdapter.getCount() == 0){
                    Toast.makeText(getApplicationContext(),"影像文件夹为空，请添加后尝试",Toast.LENGTH_SHORT).show();
                    btn_help.setClickable(false);
                    btn_help.setTextColor(Color.GRAY);
                    return;
                }
                resultAdapter.notifyDataSetChanged();
                btn_help.setText("全不选");
                isAllSelect = true;
            }else if (isAllSelect){
                // Clears every check and switches back to the select-all label.
                resultAdapter.configCheckMap(false);
                resultAdapter.notifyDataSetChanged();
                btn_help.setText("全选");
                isAllSelect = false;
            }else{
                invokeSystemShare();
            }
    } else if (id == R.id.btn_share) {//根据选中的信息来分享
            invokeSystemShare();
    } else if (id == R.id.btn_upload) {

            uploadImg();

    } else if (id == R.id.btn_left) {
            finish();
    }
    }

    /************************************************************
     * ***********************************************************************
     *                                                   业务逻辑
     * ***********************************************************************
     * ****************************************************************************/

    //系统分享
    private void invokeSystemShare(){
        // Maps checked keys 1..count to list entries, so the map {1:true, 2:false, 3:true} shares
        // resultList entries 0 and 2.
        ArrayList<PoolImage> shareImagePath = new ArrayList<>();
        Map<Integer,Boolean> map = resultAdapter.getCheckMap();
        int count = (int) resultAdapter.getCount();
        for (int i = 1;i <= count; i++){

            if (map.containsKey(i) && map.get(i))
            shareImagePath.add(resultList.get(i - 1));
        }
        shareMutDataBySys(shareImagePath);
    }

    /**
     * function: 分享数据干货
     */
    public void shareMutDataBySys(ArrayList<PoolImage> shareImagePath) {
        // Hands the chosen images to ShareUtils.originalShareImage for sharing.
        ShareUtils.originalShareImage(this,shareImagePath);
        String shareDirPath = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/示例相册/";
    }


    //上传
    private void uploadImg() {
        // Sets the upload flag on each checked image and writes it back through PoolImageDao one
        // at a time, before the capture screen opens.
        Map<Integer,Boolean> uploadList = resultAdapter.getCheckMap();
        int count = (int) resultAdapter.getCount();
        for (int i = 1;i <= count;i++){
            if (uploadList.containsKey(i) && uploadList.get(i)){
                resultList.get(i - 1).setUpload(true);
                poolImageDao.updateImage(resultList.get(i - 1));
            }
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        // Tells CaptureActivity which page started it, using the FROMScanUp marker.
        intent.putExtra(CaptureActivity.FROMPAGE_TAG,CaptureActivity.FROMScanUp);
        startActivity(intent);
    }



}
