/*
 * Shows one record's images in a grid. It merges local image paths kept in the SPUtils "imgpath"
 * store (under keys built from mBusiSerialNo) with the server image list fetched by getHttpData,
 * and lets the user add, upload, delete and finally submit them. Images are added in
 * onActivityResult, uploaded one SOAP call per image by BitmapUpTask, and deleted either locally
 * or through an HTTP POST in postShanChu. Each of these reports back through mHandler, which
 * reloads both lists and drives the progress and result dialogs. The flags mIsUp and mIsShanChu
 * pick what the shared action button runs, and mTiJiaoCanBeUsed blocks a second run until a dialog
 * resets it. When started with the "connector" extra, a JSON request supplies the record, base URL
 * and permission level, and leaving or submitting returns a JSON ConnectorResult with result code
 * 10110.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.CustomerFooter;
import com.andview.refreshview.SmileyHeaderView;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.rey.material.widget.ProgressView;
import com.peltavan.imagepool.adapter.DanJuImageListAdapter;
import com.peltavan.imagepool.bean.ConnectorRequest;
import com.peltavan.imagepool.bean.ConnectorResult;
import com.peltavan.imagepool.bean.Constant;
import com.peltavan.imagepool.bean.ConstantRequestResult;
import com.peltavan.imagepool.bean.DanJuImageYingXiangResult;
import com.peltavan.imagepool.bean.DanJuYingXiangShanChuRequextBean;
import com.peltavan.imagepool.bean.DanJuYingXiangShanChuResultBean;
import com.peltavan.imagepool.bean.ImageComleteRequest;
import com.peltavan.imagepool.bean.ImageYingXiangBean;
import com.peltavan.imagepool.bean.ImageYingXiangListBean;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyHttpUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.utils.TimeUtil;
import com.peltavan.imagepool.view.view_w.QueDingQuXiaoDialog;
import com.peltavan.imagepool.view.view_w.TianJiaYingXiangDialog;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 单据影像展示页面
 */
public class DanJuImageListActivity extends SkinBaseActivity implements View.OnClickListener {

    private GridView mGv_YingXiang;
    private ImageView mImg_Back;
    private ImageView mImg_TianJia;
    private ImageView mImg_TiJiao;

    /**
     * Record key: every stored path key is this value plus an index, and the stored count key is
     * this value plus "picnum".
     */
    private String mBusiSerialNo;
    /**
     * Not read anywhere in this class; the grid content lives in mAllData.
     */
    private List<ImageYingXiangListBean> mData;
    private PoolImageDao mPoolImageDao;
    private PoolDirDao poolDirDao;
    /**
     * Pool images waiting for upload, reloaded from PoolImageDao after each add; BitmapUpTask
     * matches entries here by path and removes them once their upload succeeds.
     */
    private ArrayList<PoolImage> mUpImageList;
    /**
     * In-memory copy of the stored "picnum" count, i.e. how many indexed path keys have been
     * written for this record.
     */
    private int mNewPicConut;
    private String mPicPath;
    /**
     * Local image paths, which upPic rebuilds and BitmapUpTask indexes into, one task per
     * position.
     */
    private List<String> mRadPicPath;
    private DanJuImageYingXiangResult mResult;
    private DanJuImageListAdapter mAdater;
    /**
     * Grid content: local images first (from getNewPic), then server images appended by
     * getHttpData; the adapter reads this list.
     */
    private List<ImageYingXiangBean> mAllData;
    private String mDanJuHaoMa;

    /**
     * Delete mode; together with mIsUp it decides whether the action button and the confirm dialog
     * delete or upload.
     */
    private boolean mIsShanChu;
    private boolean mIsUp;
    private TextView mTv_Btn_QuanXuan;
    private int mType;
    private CustomDialogBuilder builder;

    //上传影像记录失败次数
    private int mErrorTiShiCount;
    //成功的数据
    private int mSuccessTiJiaoCount;
    /**
     * Reused for the final submit confirmation, then switched in place to a waiting dialog while
     * the request runs.
     */
    private CustomDialogBuilder mTiJiaoDialog;
    private CustomDialogBuilder mUpTiShiDialog;

    private QueDingQuXiaoDialog mTiShiDialog;
    //是否可以提交
    private boolean mTiJiaoCanBeUsed = true;
    private ProgressView mUpProgress;
    private TextView mTv_UpTiShi;
    private XRefreshView mXr_Img;
    private int mOperType;
    private Gson mGson;
    private TextView mTv_QuXiao;
    private DanJuYingXiangShanChuRequextBean mShanChuRequext;
    private DanJuYingXiangShanChuResultBean mShanChuResultBean;
    private ImageView mImg_Tishi;
    private int mErrorShanChuCount;
    private ImageView mImg_ShanChu;
    /**
     * Indexes of stored path keys chosen for local deletion, filled by shanChuPic and consumed by
     * postShanChu.
     */
    private List<Integer> mRadShanChuBenDi;
    /**
     * Total chosen for deletion: local indexes plus server file ids.
     */
    private int mShanChuCount;
    private String base;
    private TianJiaYingXiangDialog mTianJiaDialog;
    private LinearLayout mLL_Bottom;
    private TextView mTv_TiJiao;
    private TextView mTv_Title;
    private int mSuccessShanChuCount;
    private int mUpCount;
    /**
     * Incremented on every getHttpData call so that replies to older requests can be told apart
     * from the latest one.
     */
    private int mHttpDataSeq;
    /**
     * Created on the thread that builds the activity (the main thread), so handleMessage runs
     * there even when BitmapUpTask posts from a background thread. Message what 1 reports delete
     * progress; what 2 reports one finished upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy nulls mAllData, late messages from the network or the upload tasks
            // are dropped here.
            if (mAllData == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // mType is only read by getNewPic; the two calls that follow reload local and
                    // then server images so the grid shows the result of the deletion.
                    mType = 1;
                    getNewPic();
                    getHttpData();

                    // arg1 is 1 only for the server delete reply. The empty message from
                    // postShanChu has arg1 0 and ends the run here only when every deletion was
                    // local, e.g. 2 local removed of 2 chosen.
                    if (msg.arg1 == 1 || mSuccessShanChuCount == mShanChuCount) {
                        // A "200" reply means all server ids were deleted, so the full chosen
                        // count is reported; otherwise only the local count succeeded and every
                        // server id is counted as failed.
                        if (mShanChuResultBean != null && mShanChuResultBean.rspCode.equals("200")) {
                            int mErrorShanChu = mShanChuRequext.fileIds.size() + mSuccessShanChuCount;
                            initTiShiDialog(false, ((int) mErrorShanChu), "成功删除" + mShanChuCount + "张影像");
                        } else {
                            int mErrorShanChu = mShanChuRequext.fileIds.size();
                            initTiShiDialog(false, 0, "成功删除" + mSuccessShanChuCount + "张影像\n删除失败" + mErrorShanChu + "张影像");
                        }
                    } else {
                        // Progress while waiting for the server. Example: 2 local removals of 5
                        // chosen gives 2/5*100, shown as "40.00%".
                        String pb = new DecimalFormat("0.00").format((float) mSuccessShanChuCount / (float) mShanChuCount * 100f);
                        mTv_UpTiShi.setText(pb + "%");
                    }

                    break;
                case 2:
                    getNewPic();
                    getHttpData();
                    /**只是上传数据是需要调用**/
                    if (!mIsUp && mIsShanChu) {
                        return;
                    }

                    // Each BitmapUpTask sends exactly one message 2, so the sum reaches mUpCount
                    // once every task has finished.
                    if (mSuccessTiJiaoCount + mErrorTiShiCount >= mUpCount) {
                        // Only a run with no failures resets the stored count to 0. With failures
                        // the count stays, so the failed paths, whose keys were not removed, are
                        // still listed.
                        if (mErrorTiShiCount == 0) {
                            SPUtils.put(DanJuImageListActivity.this, "imgpath", mBusiSerialNo + "picnum", 0);
                            mNewPicConut = 0;
                        }
                        initTiShiDialog(true, (mSuccessTiJiaoCount), null);
                    } else {
                        // Example: mUpCount 4 with one success and one failure shows 1/4*100 =
                        // "25.00%". Failures count toward finishing but not toward the percentage.
                        String pb = new DecimalFormat("0.00").format((float) mSuccessTiJiaoCount / (float) mUpCount * 100f);
                        mTv_UpTiShi.setText(pb + "%");
                    }

                    break;
            }
        }
    };
/**
 * True when started with the "connector" extra; this enables the permission checks, the exit
 * confirmation and the returned ConnectorResult.
 */
private boolean mConnector;
private ConnectorResult mConnectorResult;
/**
 * Set when the user tries to leave in connector mode; it switches the shared result dialog into an
 * exit confirmation.
 */
private boolean mIsBacek;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danjuimagelist);


        Intent intent = getIntent();

    /* 接收connector传递来的参数 */
        mGson = new Gson();
        // The connector path reads everything from one JSON extra, while the plain path reads
        // separate extras.
        mConnector = intent.getBooleanExtra("connector", false);
        if(mConnector){


            mConnectorResult = new ConnectorResult();
            String info = intent.getStringExtra("info");
            if(info == null || info.trim().length()==0){
                Toast.makeText(this,"报文解析错误",Toast.LENGTH_SHORT).show();
                finish();
            }

            // Parses the "info" JSON; operInfo supplies the record key, the bill number shown as
            // title, the base URL and the permission level.
            ConnectorRequest request = mGson.fromJson(info, ConnectorRequest.class);
            if(request != null ){
                mBusiSerialNo = request.operInfo.bussinessNo;
                mDanJuHaoMa = request.operInfo.billNum;
                base = request.operInfo.url;
                // Permission level: 2 hides the bottom bar and blocks adding, and any non-zero
                // value blocks deleting. Outside connector mode it stays 0, which allows
                // everything.
                mOperType = request.operInfo.authority;
            }else{
                Toast.makeText(this,"报文解析错误",Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            mBusiSerialNo = intent.getStringExtra("busiSerialNo");
            //单据号码
            mDanJuHaoMa = intent.getStringExtra("danjuhao");
            base = intent.getStringExtra("url");
        }

        // initView has to run after the parsing above, because it reads mConnector, mOperType and
        // the mBusiSerialNo-based count key.
        initView();
        if (mDanJuHaoMa != null)
            mTv_Title.setText(mDanJuHaoMa);
        initData();


    }


    private void initView() {
        mTv_TiJiao = (TextView) findViewById(R.id.tv_tijiao);
        mLL_Bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Permission level 2 is view-only, so the submit bar is hidden.
        if(mConnector && mOperType == 2){
            mLL_Bottom.setVisibility(View.GONE);
        }
        mTv_TiJiao.setOnClickListener(this);
        mPoolImageDao = new PoolImageDao(this);
        // Snapshot of the pool images still waiting for upload, used by BitmapUpTask to update
        // their database rows after success.
        mUpImageList = (ArrayList<PoolImage>) PoolImageDao.getUploadImageList();
        mGv_YingXiang = (GridView) findViewById(R.id.gv_danjuimage);
        mImg_Back = (ImageView) findViewById(R.id.img_back);

        mImg_ShanChu = (ImageView) findViewById(R.id.img_shanchu);
        mImg_ShanChu.setOnClickListener(this);
        mTv_Title = (TextView) findViewById(R.id.tv_title);

        mImg_Back.setOnClickListener(this);


        mImg_Tishi = (ImageView) findViewById(R.id.img_tishi);

        mImg_TiJiao = (ImageView) findViewById(R.id.img_tijiao);
        mXr_Img = (XRefreshView) findViewById(R.id.xr_img);

        mTv_QuXiao = (TextView) findViewById(R.id.tv_wancheng);

        mTv_QuXiao.setText("取消");

        mTv_QuXiao.setOnClickListener(this);
        mImg_TiJiao.setOnClickListener(this);

        mTv_Btn_QuanXuan = (TextView) findViewById(R.id.tv_btn_quanxuan);
        mTv_Btn_QuanXuan.setOnClickListener(this);
        // The tag holds the toggle state: true means the next tap selects all.
        mTv_Btn_QuanXuan.setTag(true);


        // Opens a detail screen for the tapped grid position, passing its url and name when
        // present.
        mGv_YingXiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DanJuImageListActivity.this, DanJuImageXiangQingActivity.class);
                String url = mAllData.get(position).url;
                String fileName = mAllData.get(position).fileName;
                if (url != null)
                    intent.putExtra("url", url);
                if (fileName != null)
                    intent.putExtra("name", fileName);
                startActivity(intent);
            }
        });
        // Restores how many local paths were stored for this record, 0 when none.
        mNewPicConut = (int) SPUtils.get(this, "imgpath", mBusiSerialNo + "picnum", 0);

        mImg_TianJia = (ImageView) findViewById(R.id.img_tianjia);
        mImg_TianJia.setOnClickListener(this);

        initRefresView();


    }

    private void initRefresView() {
        // Pull-up loading is off; only pull-down refresh is used.
        mXr_Img.setPullLoadEnable(false);
        mXr_Img.setPinnedTime(500);
        mXr_Img.setCustomHeaderView(new SmileyHeaderView(this));
        //设置自定义的footerView
        mXr_Img.setCustomFooterView(new CustomerFooter(this));
        mXr_Img.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            // A refresh puts the toolbar back into the normal (non-delete) layout and reloads
            // local and server images; the mode flags are not changed here.
            @Override
            public void onRefresh(boolean isPullDown) {
                mImg_TiJiao.setImageResource(R.drawable.upload_blue);
                mTv_QuXiao.setVisibility(View.GONE);
                mTv_Btn_QuanXuan.setVisibility(View.GONE);
                mTv_TiJiao.setVisibility(View.VISIBLE);
                mType = 1;
                getNewPic();
                getHttpData();

            }

            @Override
            public void onLoadMore(boolean isSilence) {


            }

        });
    }

    private void initData() {
        poolDirDao = new PoolDirDao(this);
        // Both lists must exist before getNewPic, which adds to them.
        mAllData = new ArrayList<>();
        mRadPicPath = new ArrayList<>();

        getNewPic();
        getHttpData();
    }


    /**
     * Builds the progress dialog once and keeps references to its progress view and text, which
     * mHandler writes percentages into; later calls only show it again.
     */
    private void initUpTiShiDialog() {
        if (mUpTiShiDialog == null) {
            mUpTiShiDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
            mUpTiShiDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_UPLOAD);
            mUpProgress = (ProgressView) mUpTiShiDialog.findViewById(R.id.pv_load);
            mTv_UpTiShi = (TextView) mUpTiShiDialog.findViewById(R.id.tv_dialog_title);
        }
        mUpTiShiDialog.show();
    }

    /**
     * The dialog and its button listeners are built on the first call only, so the button labels
     * come from that first call; later calls only change the title and show it.
     */
    private void initDialog(int error, String left, String right, final boolean isShangChuan) {
        if (builder == null) {
            builder = CustomDialogBuilder.getInstance(this);
            builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
            builder.setLeftButton(left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel re-enables the action button, since no run was started.
                    mTiJiaoCanBeUsed = true;
                    builder.dismiss();

                }
            });
            builder.setRightButton(right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    builder.dismiss();
                    // The mode is read when the button is tapped, not when the dialog was built,
                    // so one dialog serves both deletion and upload.
                    if (!mIsUp && mIsShanChu) {
                        initUpTiShiDialog();
                        postShanChu();
                    } else {
                        initUpTiShiDialog();
                        // Starts one BitmapUpTask per local path, passing its index in
                        // mRadPicPath. AsyncTask.execute queues them on the default serial
                        // executor, so they run one after another.
                        for (int i = 0; i < mRadPicPath.size(); i++) {
                            new BitmapUpTask().execute(i);
                        }
                    }

                }
            });
        }
        // The count passed in becomes the title for either a delete or an upload confirmation.
        if (!mIsUp && mIsShanChu) {
            builder.setDialogTitle("您将删除" + error + "张影像");
        } else {
            builder.setDialogTitle("您将上传" + (error) + "张影像");
        }

        builder.show();
    }

    /**
     * Shared result and exit dialog. isUpResult selects the upload-result title; otherwise
     * runKeTitle is shown. error is only used for the upload title.
     */
    private void initTiShiDialog(final boolean isUpResult, int error, String runKeTitle) {
        if (mTiShiDialog == null) {
            mTiShiDialog = new QueDingQuXiaoDialog(this, R.style.dialog_tran, "");
            // Button labels are fixed when the dialog is first built, depending on whether it was
            // first opened for leaving in connector mode.
            if(mConnector && mIsBacek){
                mTiShiDialog.setButtonString("确定","取消");
            }else{
                mTiShiDialog.setButtonString("继续", "确定");
            }
            mTiShiDialog.setOnListener(new QueDingQuXiaoDialog.setListener() {
                @Override
                public void setOnQueDingListener() {

                    // Confirming the exit in connector mode returns isCommited 0 to the caller and
                    // closes the screen.
                    if(mConnector && mIsBacek){
                        mConnectorResult.isCommited = 0;
                        String result = mGson.toJson(mConnectorResult);
                        Intent i = new Intent();
                        i.putExtra("result",result);
                        setResult(10110,i);
                        finish();
                    }else{
                        mTiShiDialog.dismiss();
                        mTiJiaoCanBeUsed = true;
                    }

                }

                @Override
                public void setOnQuXiaoListener() {
                    // In exit mode, cancel only clears the leave flag. Otherwise it leaves
                    // add/delete mode and re-enables the action button.
                    if(mConnector && mIsBacek){
                        mIsBacek = false;
                    }else{
                        mTiJiaoCanBeUsed = true;
                        mIsUp = false;
                        mIsShanChu = false;
                        mImg_TiJiao.setImageResource(R.drawable.upload_blue);
                    }

                }
            });

        }
        if(mConnector && mIsBacek){
            mTiShiDialog.setTitle("确定退出当前应用？");
        }else{
            // The upload title combines the success count passed in with the failure counter.
            if (isUpResult) {
                mTiShiDialog.setTitle("您成功上传了" + error + "张影像\n上传失败" + mErrorTiShiCount + "张影像");
            } else {

                mTiShiDialog.setTitle(runKeTitle);

            }
            // mUpTiShiDialog must already exist here. The upload and delete flows create it in
            // initUpTiShiDialog before any handler message can arrive.
            if (mUpTiShiDialog.isShowing()) {
                mUpTiShiDialog.dismiss();
            }
        }
        mTiShiDialog.show();

    }

    /**
     * Submits the whole record after confirmation. On success the screen closes with result code
     * 10110.
     */
    private void initTiJiaoDialog(String left, String right) {
        if (mTiJiaoDialog == null)
            mTiJiaoDialog = CustomDialogBuilder.getInstance(this);
        // The type and title are set on every call because a previous submit switched the same
        // dialog to the waiting type.
        mTiJiaoDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
        mTiJiaoDialog.setDialogTitle("单据提交后将不能修改\n确定提交?");
        mTiJiaoDialog.setLeftButton(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTiJiaoDialog.dismiss();
            }
        });
        mTiJiaoDialog.setRightButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog turns into a waiting indicator while the request runs.
                mTiJiaoDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                mTiJiaoDialog.setDialogTitle("正在提交");
                ImageComleteRequest request = new ImageComleteRequest();
                request.bussinessNo = mBusiSerialNo;
                String s = mGson.toJson(request);
                String path = base + Constant.IMAGECOMPLETE;
                // POSTs a JSON ImageComleteRequest carrying only the record key to base plus
                // Constant.IMAGECOMPLETE.
                MyHttpUtils.post(DanJuImageListActivity.this, path, s, new MyHttpUtils.setHttpListener() {
                    @Override
                    public void setOnSuccessListener(String result) {
                        mTiJiaoDialog.dismiss();
                        Toast.makeText(DanJuImageListActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                        // mConnectorResult exists only in connector mode; there it is marked as
                        // committed before being returned.
                        if (mConnectorResult != null) {
                            mConnectorResult.isCommited = 1;
                        }
                        String result1 = mGson.toJson(mConnectorResult);
                        Intent i = new Intent();
                        i.putExtra("result",result1);
                        setResult(10110,i);
                        finish();
                    }

                    @Override
                    public void setOnFailedListener(String result) {
                        mTiJiaoDialog.dismiss();
                        Toast.makeText(DanJuImageListActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                    }
                },null);

            }
        });
        mTiJiaoDialog.show();
    }

    /**
     * Rebuilds the local part of the grid from the stored keys: reads the count, then keys
     * mBusiSerialNo+0 to mBusiSerialNo+(count-1). Empty paths and missing files are skipped.
     */
    private void getNewPic() {
        if (mType == 1 || mAllData != null) {
            mAllData.clear();
            mAllData = new ArrayList<>();
        }

        // In delete mode the path list is rebuilt from scratch. Otherwise new paths are added to
        // it, with contains preventing duplicates.
        if (mRadPicPath != null && mIsShanChu) {
            mRadPicPath.clear();
            mRadPicPath = new ArrayList<>();
        }

        // Re-reads the stored count because uploads and deletions may have changed it.
        mNewPicConut = ((int) SPUtils.get(this, "imgpath", mBusiSerialNo + "picnum", 0));
        if (mNewPicConut != 0) {
            for (int i = 0; i < mNewPicConut; i++) {
                mPicPath = (String) SPUtils.get(this, "imgpath", mBusiSerialNo + i, "");
                if (mPicPath != null && mPicPath.trim().length() != 0) {
                    // A stored path whose file no longer exists is left out of both lists but
                    // keeps its key.
                    if (FileUtils.checkFile(mPicPath)) {
                        if (!mRadPicPath.contains(mPicPath))
                            mRadPicPath.add(mPicPath);
                        ImageYingXiangBean bean = new ImageYingXiangBean();
                        bean.isChoosed = false;
                        bean.isFirst = false;
                        bean.url = mPicPath;
                        // isTiJiao marks the entry as a local, not yet uploaded image, as opposed
                        // to server entries.
                        bean.isTiJiao = true;
                        bean.fileName = "新添图片";
                        mAllData.add(bean);


                        if (mRadPicPath != null && mIsShanChu && !mRadPicPath.contains(mPicPath))
                            mRadPicPath.add(mPicPath);
                    }

                }
            }
        }
        // The adapter is created only once. Later lists reach it through notifyData in getHttpData
        // and the click handlers.
        if (mAdater == null) {
            mAdater = new DanJuImageListAdapter(DanJuImageListActivity.this, mAllData);
            mGv_YingXiang.setAdapter(mAdater);
        }
    }


    /**
     * Fetches the server images for the record and appends them after the local entries in
     * mAllData.
     */
    private void getHttpData() {
        // Captures this request's number. A reply whose number is no longer the latest is ignored,
        // e.g. when two quick refreshes overlap and the first reply arrives after the second
        // request has started.
        final int seq = ++mHttpDataSeq;
        String path = base + Constant.IMAGELIST;
        String type = "imageList";
        // The record key is appended directly to the list URL as its last part.
        String finalUrl = path + mBusiSerialNo;
        RequestParams params = new RequestParams(finalUrl);
        // The request name is sent in the "secretKey" header.
        params.addHeader("secretKey", type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (seq != mHttpDataSeq) {
                    return;
                }
                if (result != null) {
                    mResult = mGson.fromJson(result, DanJuImageYingXiangResult.class);
                    // Any reply other than code "200" shows the empty-result hint instead of the
                    // grid data.
                    if (mResult != null && mResult.rspCode.equals("200")) {
                        mImg_Tishi.setVisibility(View.GONE);

                        for (int j = 0; j < mResult.batch.size(); j++) {

                            // Marks the last image of each batch with isFirst; the adapter reads
                            // this flag.
                            int i = mResult.batch.get(j).images.size() - 1;
                            mResult.batch.get(j).images.get(i).isFirst = true;

                            // Server images are appended, so local images added by getNewPic stay
                            // at the front.
                            mAllData.addAll(mResult.batch.get(j).images);
                        }
                        if (mAdater == null) {
                            mAdater = new DanJuImageListAdapter(DanJuImageListActivity.this, mAllData);
                            mGv_YingXiang.setAdapter(mAdater);
                        } else {
                            mAdater.notifyData(mAllData);
                        }
                    } else {
                        mImg_Tishi.setVisibility(View.VISIBLE);
                        mImg_Tishi.setImageResource(R.drawable.meisousuodao);

                    }
                } else {
                    // A null body is treated like a network failure and shows the no-network hint.
                    mImg_Tishi.setVisibility(View.VISIBLE);
                    mImg_Tishi.setImageResource(R.drawable.meiwang);
                }
                mXr_Img.stopRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Unlike onSuccess, errors are not checked against the request number.
                mXr_Img.stopRefresh();
                mImg_Tishi.setVisibility(View.VISIBLE);
                mImg_Tishi.setImageResource(R.drawable.meiwang);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs a confirmed deletion: local keys are removed at once, then the server ids are sent, and
     * mHandler reports progress after each stage.
     */
    private void postShanChu() {
        mSuccessShanChuCount = 0;
        // Clears any earlier server reply so that the handler cannot report an old result for this
        // run.
        mShanChuResultBean = null;
        for (int i = 0; i < mRadShanChuBenDi.size(); i++) {
            int index = mRadShanChuBenDi.get(i);
            // Removes the stored path key for each chosen local index; the stored count itself is
            // not changed here.
            SPUtils.remove(this, "imgpath", mBusiSerialNo + index);
            mSuccessShanChuCount++;
        }
        // First progress report. If there are no server ids, the local count equals mShanChuCount
        // and the handler shows the final result straight away.
        mHandler.sendEmptyMessage(1);
        // When at least as many local entries were removed as local paths exist, the stored count
        // is reset to 0 so later reads start empty.
        if (mRadShanChuBenDi.size() >= mRadPicPath.size()) {

            SPUtils.put(DanJuImageListActivity.this, "imgpath", mBusiSerialNo + "picnum", 0);
            mNewPicConut = 0;
        }
        // With no server ids there is nothing to POST, and the empty message above already
        // finished the run.
        if (mShanChuRequext.fileIds == null || mShanChuRequext.fileIds.size() == 0) {
            return;
        }
        // Local name shadows the field: field base plus Constant.DELETEIMAGE.
        String base = this.base + Constant.DELETEIMAGE;
        MyHttpUtils.post(this, base, mGson.toJson(mShanChuRequext), new MyHttpUtils.setHttpListener() {
                    @Override
                    public void setOnSuccessListener(String result) {

                        if (result != null) {
                            mShanChuResultBean = mGson.fromJson(result, DanJuYingXiangShanChuResultBean.class);
                        }
                        // Both success and failure send what 1 with arg1 1, which makes the
                        // handler show the final dialog. A parse result with code "200" counts as
                        // success.
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void setOnFailedListener(String result) {
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.what = 1;
                        mHandler.sendMessage(msg);

                    }
                }, "deleteImage"
        );
    }


    /**
     * Returns true at the first entry with isChoosed set, and false for an empty list.
     */
    private boolean checkDataHasChecked() {
        boolean checked = false;
        for (int i = 0; i < mAllData.size(); i++) {
            if (mAllData.get(i).isChoosed) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // In connector mode, back asks for confirmation through the result dialog instead of
            // closing.
            if(mConnector){
                mIsBacek = true;
                initTiShiDialog(false,0,"");
            }else{
                finish();
            }
        } else if (id == R.id.tv_btn_quanxuan) {
            // Reads the toggle state from the tag: selecting all also turns on the per-item delete
            // marks, while deselecting only clears the choice.
            boolean b = ((boolean) v.getTag());
            if (b) {
                //动作全选
                mTv_Btn_QuanXuan.setText("全不选");
                mTv_Btn_QuanXuan.setTag(false);
                for (int i = 0; i < mAllData.size(); i++) {
                    mAllData.get(i).isShanChu = true;
                    mAllData.get(i).isChoosedShanChu = true;
                }
                mAdater.notifyData(mAllData);
            } else {
                //动作不全选
                mTv_Btn_QuanXuan.setText("全选");
                mTv_Btn_QuanXuan.setTag(true);
                for (int i = 0; i < mAllData.size(); i++) {
                    mAllData.get(i).isChoosedShanChu = false;
                }
                mAdater.notifyData(mAllData);
            }

        } else if (id == R.id.tv_wancheng) {
            // Leaves delete mode: both flags are cleared, the toolbar is restored and every item's
            // delete marks are removed.
            mIsUp = false;
            mIsShanChu = false;
            //取消
            mImg_TiJiao.setImageResource(R.drawable.upload_blue);
            mTv_QuXiao.setVisibility(View.GONE);
            mTv_Btn_QuanXuan.setVisibility(View.GONE);
            mTv_TiJiao.setVisibility(View.VISIBLE);

            for (int i = 0; i < mAllData.size(); i++) {
                mAllData.get(i).isShanChu = false;
                mAllData.get(i).isChoosedShanChu = false;
            }
            mAdater.notifyData(mAllData);
        } else if (id == R.id.img_tianjia) {
            // Permission level 2 cannot add images.
            if(mConnector && mOperType==2){
                Toast.makeText(DanJuImageListActivity.this,"您暂时没有添加的权限",Toast.LENGTH_SHORT).show();
            }else{
                //添加
                mTv_Btn_QuanXuan.setVisibility(View.GONE);
                mTv_QuXiao.setVisibility(View.GONE);
                mTv_TiJiao.setVisibility(View.VISIBLE);
                // Enters add mode unless it is already active. Each choice in the add dialog
                // clears mIsUp again, so the button works the next time.
                if (!mIsUp || mIsShanChu) {
                    mIsUp = true;
                    mIsShanChu = false;
                    mImg_TiJiao.setImageResource(R.drawable.upload_blue);
                    if (mAllData != null) {
                        for (int i = 0; i < mAllData.size(); i++) {
                            mAllData.get(i).isShanChu = false;
                            mAllData.get(i).isChoosedShanChu = false;
                        }
                        mAdater.notifyData(mAllData);
                    }
                    if (mTianJiaDialog == null) {
                        mTianJiaDialog = new TianJiaYingXiangDialog(DanJuImageListActivity.this, R.style.dialog_tran);
                        mTianJiaDialog.setOnClikeListener(new TianJiaYingXiangDialog.OnClikeListener() {
                            @Override
                            public void onXiangJiListener() {
                                mIsUp = false;
                                // 照相功能
                                Intent intent = new Intent(DanJuImageListActivity.this, CameraActivity.class);
                                intent.putExtra("tianjia", true);
                                // Camera and pool pickers both use request code TIANJIA;
                                // onActivityResult tells them apart by result code.
                                startActivityForResult(intent, ConstantRequestResult.TIANJIA);
                                mTianJiaDialog.dismiss();
                            }

                            @Override
                            public void onYingXiangChiLIstener() {
                                mIsUp = false;
                                /** 影像池功能 */
                                Intent intent = new Intent(DanJuImageListActivity.this, ImagePoolActivity.class);
                                intent.putExtra("tianjia", true);
                                startActivityForResult(intent, ConstantRequestResult.TIANJIA);
                                mTianJiaDialog.dismiss();
                            }

                            @Override
                            public void onQueXiaoListener() {
                                mIsUp = false;
                            }
                        });
                    }
                    mTianJiaDialog.show();
                }

            }
        } else if (id == R.id.img_shanchu) {
            // In connector mode, only permission level 0 may delete.
            if(mConnector && mOperType != 0){
                Toast.makeText(DanJuImageListActivity.this,"您暂时没有删除的权限",Toast.LENGTH_SHORT).show();
            }else{
                mTv_Btn_QuanXuan.setVisibility(View.VISIBLE);
                mTv_QuXiao.setVisibility(View.VISIBLE);
                mTv_TiJiao.setVisibility(View.GONE);
                // Switches to delete mode, shows the delete icon on the action button and marks
                // every item as deletable.
                if (!mIsUp || mIsShanChu) {
                    mIsUp = false;
                    mIsShanChu = true;
                    mImg_TiJiao.setImageResource(R.drawable.shanchu);
                    if (mAllData != null) {
                        for (int i = 0; i < mAllData.size(); i++) {
                            mAllData.get(i).isShanChu = true;
                        }
                        mAdater.notifyData(mAllData);
                    }
                }
            }
        } else if (id == R.id.tv_tijiao) {
            // Confirmation for the final submit; the actual request starts from its right button.
            initTiJiaoDialog("取消", "确定");
        } else if (id == R.id.img_tijiao) {
            // Counters are reset only when no run is in progress, so a tap during a run has no
            // effect.
            if (mTiJiaoCanBeUsed) {
                //可执行
                mTiJiaoCanBeUsed = false;

                //成功的数据
                mSuccessTiJiaoCount = 0;
                //错误的数据
                mErrorTiShiCount = 0;
                mSuccessShanChuCount = 0;
                mErrorShanChuCount = 0;

                if (!mIsUp && mIsShanChu) {
                    shanChuPic();
                } else {
                    upPic();
                }

            }
        }
    }


    /**
     * Sorts the chosen items into local key indexes and server file ids, then asks for
     * confirmation with the combined count.
     */
    private void shanChuPic() {
        mShanChuCount = 0;
        if (mRadShanChuBenDi != null) {
            mRadShanChuBenDi.clear();
            System.gc();
        }
        mRadShanChuBenDi = new ArrayList<>();
        if (mShanChuRequext == null) {
            mGson = new Gson();
            mShanChuRequext = new DanJuYingXiangShanChuRequextBean();
        }
        // A fresh id list per run, so ids from an earlier deletion are not sent again.
        mShanChuRequext.fileIds = new ArrayList<>();
        for (int i = 0; i < mAllData.size(); i++) {
            ImageYingXiangBean bean = mAllData.get(i);
            if (bean.isChoosedShanChu) {
                // An item with no imageid exists only locally. Its stored key index is found by
                // comparing paths for indexes 0 to mNewPicConut-1, and the first match wins. Items
                // with an imageid go to the server request.
                if (bean.imageid == null || bean.imageid.trim().length() == 0) {
                    // 本地删除
                    String path = bean.url;
                    for (int j = 0; j < mNewPicConut; j++) {
                        mPicPath = (String) SPUtils.get(this, "imgpath", mBusiSerialNo + j, "");
                        if (mPicPath != null && mPicPath.equals(path)) {
                            //删除文件集合中文件
                            mRadShanChuBenDi.add(j);
                            break;
                        }
                    }

                } else {
                    // 网络删除
                    mShanChuRequext.fileIds.add(bean.imageid);
                }

            }
        }
        // Example: two local items and one server item chosen give 2 + 1 = 3, shown in the
        // confirmation title.
        mShanChuCount = mRadShanChuBenDi.size() + mShanChuRequext.fileIds.size();
        if (mShanChuCount != 0) {
            initDialog(mShanChuCount, "取消", "删除", false);

        } else {
            mTiJiaoCanBeUsed = true;
            Toast.makeText(DanJuImageListActivity.this, "您暂时没有做任何操作", Toast.LENGTH_SHORT).show();
        }
    }


    private void upPic() {
        // With no known local paths the stored keys are not read at all, and the user only gets
        // the "nothing to upload" toast.
        if (mRadPicPath.size() != 0) {
            mRadPicPath.clear();
            mRadPicPath = new ArrayList<>();
            if (mNewPicConut != 0) {
                // Rebuilds the upload list from the stored keys in index order, keeping only
                // non-empty paths whose files exist.
                for (int i = 0; i < mNewPicConut; i++) {
                    mPicPath = (String) SPUtils.get(this, "imgpath", mBusiSerialNo + i, "");
                    if (mPicPath != null && mPicPath.trim().length() != 0) {
                        if (FileUtils.checkFile(mPicPath)) {
                            mRadPicPath.add(mPicPath);
                        }

                    }
                }
            }
            // Number of BitmapUpTask runs that will start; the handler uses it to decide when the
            // upload run is finished.
            mUpCount = mRadPicPath.size();
            //上传影像监听
            if (mUpCount != 0) {
                initDialog(mUpCount, "取消", "上传", true);
            } else {
                mTiJiaoCanBeUsed = true;
                Toast.makeText(DanJuImageListActivity.this, "您暂时没有需要上传的操作", Toast.LENGTH_SHORT).show();
            }
        } else {
            mTiJiaoCanBeUsed = true;
            Toast.makeText(DanJuImageListActivity.this, "您暂时没有需要上传的操作", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 盘古压缩图片
     */
    public byte[] getJson(byte[] imgData) {
        //输入信息
        String inputJson = null;
        //图像操作类型信息
        String operTypeJson = null;
        //图像操作类型相关信息
        String operTypeInfoJson = null;
        // Describes the input buffer for the native call: index "0", format "0" and the byte
        // length as text.
        JniInputBean bean = new JniInputBean();
        bean.setDataIndex("0");
        bean.setDataFormat("0");
        bean.setDataDateLen(imgData.length + "");
        inputJson = MyGetJsonUtils.getInputJsonByBean(bean);
        // Operation type 3 and its settings are turned into the two JSON descriptors the native
        // call expects.
        operTypeJson = MyGetJsonUtils.getOperTypeJson(3);
        JniOperInfo operInfo = new JniOperInfo("1", 1);
        operTypeInfoJson = MyGetJsonUtils.getOperTypeInfoJson(operInfo, 3);
        ImgProJni jni = new ImgProJni();
        // Native processing of the raw file bytes. The result begins with a header that
        // processResult strips.
        byte[] bytes = jni.TC_PhotoIO_Oper(imgData, inputJson, operTypeJson, operTypeInfoJson);
        bytes = processResult(bytes);


        return bytes;
    }


    /**
     * Reads a 24-byte header: 8 bytes from offset 0 go through toInt2, and 16 bytes from offset 8
     * give the JSON length. The JSON follows, and the rest is the returned image data.
     */
    private byte[] processResult(byte[] bytes) {
        int nError = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(bytes, 0, 8));
        int nOutputJsonLen = MyProcessResultUtils.toInt2(MyProcessResultUtils.subBytes(bytes, 8, 16));
        // subBytes takes an offset and a length, so this is the JSON part right after the 24-byte
        // header.
        byte[] outputJsonByte = MyProcessResultUtils.subBytes(bytes, 24, nOutputJsonLen);
        String outputJson = null;
        try {
            outputJson = new String(outputJsonByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Example: total 1124 bytes with JSON length 100 gives the data at offset 124 with length
        // 1000.
        byte[] data = MyProcessResultUtils.subBytes(bytes, 24 + nOutputJsonLen, bytes.length - 24 - nOutputJsonLen);
        return data;

    }

    /**
     * Uploads one local image, given by its index in mRadPicPath. Every outcome updates a counter
     * and sends exactly one message 2.
     */
    class BitmapUpTask extends AsyncTask<Integer, Void, Integer> {


        @Override
        protected Integer doInBackground(Integer... params) {
            int i = params[0];
            // Path by index, so mRadPicPath must not be rebuilt while tasks are queued.
            String picPath = mRadPicPath.get(i);
            PoolImage poolImage = null;
            // Finds the pool record for this path; with several matches the last one wins, and the
            // result is null when the image did not come from the upload list.
            if (mUpImageList != null) {
                for (int j = 0; j < mUpImageList.size(); j++) {
                    PoolImage image1 = mUpImageList.get(j);
                    if (image1.getPicPath().equals(picPath)) {
                        poolImage = image1;
                    }
                }
            }
            // The whole file is read into memory and passed through the native processing before
            // it is encoded.
            byte[] b = FileUtils.getByteArrayByPath(picPath);
            byte[] json = getJson(b);
            // FILE_SIZE reports the size of the processed bytes, not of the original file.
            int pic_num = json.length;
            // Base64 output goes into FILE_VALUE of the XML body.
            String base64Code = Base64.encodeToString(json, Base64.DEFAULT);

            String date = System.currentTimeMillis() + "";
            // XML declared as GBK. The file name is built from the current time, and
            // imageShootTime holds the current milliseconds.
            String xmlBody = "<?xml version=\"1.0\" encoding=\"GBK\" ?>" +
                    "<CMDATA>" +
                    "<SID>" + SPUtils.get(getApplicationContext(), "share_data", "sid", "1111") + "</SID>" +
                    "<TRADETYPE>8</TRADETYPE>" +
                    "<CIP>10.0.2.15</CIP>" +
                    "<SYSTEM_CODE>手机上传</SYSTEM_CODE>" +
                    "<BRANCH_NO>00080000999999999901123</BRANCH_NO>" +
                    "<USER_NO>1101111</USER_NO>" +
                    "<BUSI_SERIAL_NO>" + mBusiSerialNo + "</BUSI_SERIAL_NO>" +
                    "<BATCH>" +
                    "<BATCHID></BATCHID>" +
                    "<DOCUMENTS>" +
                    "<DOCUMENT>" +
                    "<DOCNAME>手机上传</DOCNAME>" +
                    "<DESC>descripe</DESC>" +
                    "<FILES>" +
                    "<FILE>" +
                    "<FILE_TYPE>1</FILE_TYPE>" +
                    "<FILE_NAME>" + TimeUtil.getUpInterfaceTime(new Date()) + ".jpg</FILE_NAME>" +
                    "<FILE_SEQ></FILE_SEQ>" +
                    "<FILE_FORMAT>0</FILE_FORMAT>" +
                    "<FILE_SIZE>" + pic_num + "</FILE_SIZE>" +
                    "<FILE_MD5>8C3ECEBDE6966F2C0A5706A808C581BB</FILE_MD5>" +
                    "<FILE_VALUE>" + base64Code + "</FILE_VALUE>" +
                    "<imageShootTime>" + date + "</imageShootTime>" +
                    "<imageMachine></imageMachine>" +
                    "<imageLatitude></imageLatitude>" +
                    "<imageLongitude></imageLongitude>" +
                    "</FILE>" +
                    "</FILES>" +
                    "</DOCUMENT>" +
                    "</DOCUMENTS>" +
                    "</BATCH>" +
                    "</CMDATA>";

            String url = base + "/TIMS-Server/services/ContentInfoService";

            // SOAP 1.1 request through ksoap2: the whole XML body is sent as property "in0" of
            // CMSaveForMobile.
            SoapObject request = new SoapObject("http://xfire.ws.cm.com", "CMSaveForMobile");
            request.addProperty("in0", xmlBody);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.setOutputSoapObject(request);
            // Transport timeout of 5 * 1000 ms = 5 seconds.
            HttpTransportSE transport = new HttpTransportSE(url, 5 * 1000);
            try {
                transport.call("http://xfire.ws.cm.com/CMSaveForMobile", envelope);
                SoapObject object = (SoapObject) envelope.bodyIn;
                // The first property of the reply is the result code; only "0000" counts as
                // success.
                String resultCode = object.getProperty(0).toString();
                if (!TextUtils.isEmpty(resultCode) && "0000".equals(resultCode)) {
                    mSuccessTiJiaoCount++;

                    // After a successful upload the matching pool record is updated with
                    // setUpload(false) and directory 3, and removed from the pending list.
                    if (poolImage != null) {
                        poolImage.setUpload(false);
                        poolImage.setPoolDir(poolDirDao.get(3));
                        mPoolImageDao.updateImage(poolImage);
                        mUpImageList.remove(poolImage);
                    }

                    // Removes this path's stored key so later reloads no longer list it as a local
                    // image.
                    for (int j = 0; j < mNewPicConut; j++) {
                        String savedPath = (String) SPUtils.get(DanJuImageListActivity.this, "imgpath", mBusiSerialNo + j, "");
                        if (savedPath != null && savedPath.equals(picPath)) {
                            SPUtils.remove(DanJuImageListActivity.this, "imgpath", mBusiSerialNo + j);
                            break;
                        }
                    }
                    mHandler.sendEmptyMessage(2);
                } else {
                    mErrorTiShiCount++;
                    mHandler.sendEmptyMessage(2);
                }


            } catch (IOException e) {

                // Network and parse failures are counted like a rejected upload, so the handler
                // can still finish the run.
                mErrorTiShiCount++;
                mHandler.sendEmptyMessage(2);
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                mErrorTiShiCount++;
                mHandler.sendEmptyMessage(2);
                e.printStackTrace();
            }

            return i;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the new paths come in "picpath" and are added without any duplicate
        // check.
        if (requestCode == ConstantRequestResult.TIANJIA && resultCode == ConstantRequestResult.TIANJIA) {
            mIsUp = false;
            if (data != null) {
                ArrayList<String> picPath = data.getStringArrayListExtra("picpath");
                if (picPath != null && picPath.size() != 0) {
                    for (int i = 0; i < picPath.size(); i++) {
                        String picpath1 = picPath.get(i);
                        ImageYingXiangBean bean = new ImageYingXiangBean();
                        bean.isChoosed = false;
                        bean.isFirst = false;
                        bean.url = picpath1;
                        bean.isTiJiao = true;
                        bean.fileName = "新添图片";
                        // New images go to the front of the grid.
                        if (mAllData != null)
                            mAllData.add(0, bean);
                        // The key uses the current count before it is incremented, so keys stay
                        // contiguous. Example: count 2 writes key mBusiSerialNo+"2", then the
                        // count becomes 3.
                        String key = mBusiSerialNo + mNewPicConut;
                        ++mNewPicConut;
                        if (mRadPicPath != null)
                            mRadPicPath.add(picpath1);
                        else {
                            mRadPicPath = new ArrayList<>();
                            mRadPicPath.add(mPicPath);
                        }
                        // Reloads the pending pool images so BitmapUpTask can match the newly
                        // added paths.
                        mUpImageList = (ArrayList<PoolImage>) PoolImageDao.getUploadImageList();
                        // The count is saved on every iteration, so the stored count and keys
                        // always agree.
                        SPUtils.put(DanJuImageListActivity.this, "imgpath", mBusiSerialNo + "picnum", mNewPicConut);
                        SPUtils.put(DanJuImageListActivity.this, "imgpath", key, picpath1);
                    }
                    if (mAdater != null) {
                        mAdater.notifyData(mAllData);
                    } else {
                        mAdater = new DanJuImageListAdapter(DanJuImageListActivity.this, mAllData);
                        mGv_YingXiang.setAdapter(mAdater);
                    }
                }
            }
        } else if (requestCode == ConstantRequestResult.TIANJIA && resultCode == ConstantRequestResult.YINGXIANGCHI) {
            // Pool result: paths come in "path". The count is saved once after the loop.
            mIsUp = false;
            if (data != null) {

                ArrayList<String> imageList = data.getStringArrayListExtra("path");
                boolean isRepert = false;
                if (mRadPicPath == null) {
                    mRadPicPath = new ArrayList<>();
                }
                // Duplicate check only when local paths already exist. An incoming path counts as
                // a duplicate when an existing path ends with the same last 14 characters.
                if (mRadPicPath.size() != 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        isRepert = false;
                        String intentPath = imageList.get(i);
                        // Example: ".../a/IMG_0001_20.jpg" gives "IMG_0001_20.jpg" minus its first
                        // character, and any existing path with that ending blocks it.
                        String s = intentPath.substring(intentPath.length() - 14);
                        for (int j = 0; j < mRadPicPath.size(); j++) {
                            String s1 = mRadPicPath.get(j);
                            if (s1.endsWith(s)) {
                                isRepert = true;
                            }
                        }
                        if (!isRepert) {

                            ImageYingXiangBean bean = new ImageYingXiangBean();
                            bean.isChoosed = false;
                            bean.isFirst = false;
                            bean.url = imageList.get(i);
                            bean.isTiJiao = true;
                            bean.fileName = "新添图片";
                            if (mAllData != null)
                                mAllData.add(0, bean);
                            // Same contiguous key scheme as the camera branch; skipped duplicates
                            // take no index.
                            String key = mBusiSerialNo + mNewPicConut;
                            ++mNewPicConut;
                            mRadPicPath.add(imageList.get(i));
                            SPUtils.put(DanJuImageListActivity.this, "imgpath", key, imageList.get(i));
                        }

                    }
                } else {

                    for (int i = 0; i < imageList.size(); i++) {
                        ImageYingXiangBean bean = new ImageYingXiangBean();
                        bean.isChoosed = false;
                        bean.isFirst = false;
                        bean.url = imageList.get(i);
                        bean.isTiJiao = true;
                        bean.fileName = "新添图片";
                        if (mAllData != null)
                            mAllData.add(0, bean);
                        String key = mBusiSerialNo + mNewPicConut;
                        ++mNewPicConut;
                        mRadPicPath.add(imageList.get(i));
                        SPUtils.put(DanJuImageListActivity.this, "imgpath", key, imageList.get(i));
                    }
                }

                // Saves the count once after all new keys have been written.
                SPUtils.put(DanJuImageListActivity.this, "imgpath", mBusiSerialNo + "picnum", mNewPicConut);
                mUpImageList = (ArrayList<PoolImage>) PoolImageDao.getUploadImageList();
                if (mAdater != null) {
                    mAdater.notifyData(mAllData);
                } else {
                    mAdater = new DanJuImageListAdapter(DanJuImageListActivity.this, mAllData);
                    mGv_YingXiang.setAdapter(mAdater);
                }
            }
        }
        // Any local path hides the empty or no-network hint, even if the server list failed.
        if (mRadPicPath != null && mRadPicPath.size() != 0) {
            mImg_Tishi.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the lists so that late handler messages find mAllData null and return.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRadPicPath != null) {
            mRadPicPath.clear();
            mRadPicPath = null;
        }
        if (mRadPicPath != null) {
            mRadPicPath.clear();
            mRadPicPath = null;
        }
        if (mAllData != null) {
            mAllData.clear();
            mAllData = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // In connector mode the back key opens the exit confirmation and is consumed by returning
        // true. Other keys get the default handling.
        if(mConnector && keyCode == KeyEvent.KEYCODE_BACK){
            mIsBacek = true;
            initTiShiDialog(false,0,"");
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }


    }
}
