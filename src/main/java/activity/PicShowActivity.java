/*
 * Runs one scan session against a network scanner at the "host" extra, using the passed session
 * id. initData calls startScan, which POSTs startscan, then polls the session status (first after
 * 2 s, then every 1 s) until it reports "Done Scanning" or "Error". getImage then downloads images
 * by index from 1, saving each as a jpg and appending an ImageData to mImgData, the list behind
 * the grid adapter. mHandler turns progress and error signals into dialog and toast updates. The
 * user can delete selections, open one image, or end the session either keeping the files for
 * ScannerManager or deleting them.
 */
package activity;

import adapter.PicShowAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bean.ImageData;
import bean.ScannerSessionStatus;

import com.example.scannersdk.R;
import com.google.gson.Gson;
import com.zenrerix.library_base.base.BaseModuleInit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.gz.peltavan.gzbankimg.utils.ConstantUtils;
import com.peltavan.imagepool.utils.FileUtils;
import utils.MyHttpUtils;

import view.PELTAVANDialog;

public class PicShowActivity extends AppCompatActivity implements View.OnClickListener {
    private PicShowAdapter mAdapter;
    private ImageButton mTv_Back;
    private TextView mTv_DuanKai;
    private TextView mTv_Upload;
    private TextView mTv_Cancale;
    private TextView mTv_All;
    private ImageView mImg_Del;
    private ImageView mImg_Add;
    private ImageView mImg_TianJia;
    private ImageView mImg_Setting;
    private RelativeLayout mRl_ZhuangTai;
    /**
     * True while the grid is in selection mode set by initDel; grid taps then toggle an item's
     * toDel mark instead of opening the detail screen.
     */
    private boolean mIsDel = false;
    /**
     * Message 1 is sent after each image request finishes, and when the status reports no images.
     * Message 2 is sent when the status poll fails or reports "Error".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 图片接收进度
                if (mImgGetNum > mSessionStatus.Status.NumImagesStored) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                        Toast.makeText(PicShowActivity.this, "扫描完成", Toast.LENGTH_SHORT).show();
                    }
                    mTv_ZhangShu.setVisibility(View.VISIBLE);
                    mTv_ZhangShu.setText("共扫描" + mImgData.size() + "张");
                } else if (mImgGetNum == 0 && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } else if (msg.what == 2) {
                // 扫描出错
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(PicShowActivity.this, "发生错误，请重新扫描", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private PELTAVANDialog mDialog;
    private String mSessionId;
    private Gson mGson;
    /**
     * Next image index to request. It is set to 1 when the status reports "Done Scanning" and goes
     * up by one after each successful, failed or cancelled request.
     */
    private int mImgGetNum = 0;
    private ScannerSessionStatus mSessionStatus;
    private List<ImageData> mImgData;
    private GridView mGv_Pic;
    /**
     * Folder for saved scans, taken from the app's external files dir when the activity object is
     * created.
     */
    private String mPicPath = BaseModuleInit.getInstance().getExternalFilesDir(null).getPath();
    /**
     * Separate handler for status polling; onDestroy clears its callbacks so no queued poll runs
     * after the activity is gone.
     */
    private Handler mHanderTimer = new Handler();
    private Runnable mTask;
    private String mHost;
    private String mName;
    private TextView mTv_ZhangShu;
    private TextView mTv_ScName;
    /**
     * Grid position opened in PicDetailActivity; onActivityResult removes this position when the
     * detail screen reports a delete.
     */
    private int mPosition;
    /**
     * Defaults to 10000000 when "pos" is absent; it is only forwarded to SettingActivity.
     */
    private int mSCPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picshow);
        Intent intent = getIntent();
        // 扫描仪名称
        mName = intent.getStringExtra("name");
        // 扫描仪地址
        mHost = intent.getStringExtra("host");
        // 会话ID
        mSessionId = intent.getStringExtra("sessionId");
        // 扫描仪位置
        mSCPosition = intent.getIntExtra("pos", 10000000);
        initView();
        initData();
    }

    private void initView() {
        // Shown before the layout lookups; startScan keeps this dialog because it is still showing
        // when startScan runs.
        mDialog = new PELTAVANDialog(this, R.style.dialog_untran);
        mDialog.setDialogType(PELTAVANDialog.DIALOG_WAIT);
        mDialog.setTitle("准备扫描...");
        mDialog.show();
        mTv_ScName = (TextView) findViewById(R.id.tv_sc_name);
        mImg_Add = (ImageView) findViewById(R.id.img_add);
        mImg_Add.setOnClickListener(this);
        mTv_DuanKai = (TextView) findViewById(R.id.tv_duankai);
        mTv_All = (TextView) findViewById(R.id.tv_left2);
        mTv_ZhangShu = (TextView) findViewById(R.id.tv_zhangshu);
        mTv_All.setOnClickListener(this);
        mTv_Cancale = (TextView) findViewById(R.id.tv_right);
        mTv_Cancale.setOnClickListener(this);
        mTv_Cancale.setText("取消");
        if (mImgData != null && mImgData.size() != 0) {
            for (int i = 0; i < mImgData.size(); i++) {
                mImgData.get(i).show = false;
                mImgData.get(i).toDel = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mRl_ZhuangTai = (RelativeLayout) findViewById(R.id.rl_zhuangtai);
        mImg_Del = (ImageView) findViewById(R.id.img_del);
        mImg_TianJia = (ImageView) findViewById(R.id.img_tianjia);
        mImg_Setting = (ImageView) findViewById(R.id.img_tubiao);
        mImg_Setting.setOnClickListener(this);
        mImg_Setting.setVisibility(View.VISIBLE);
        mTv_Upload = (TextView) findViewById(R.id.tv_del);
        mTv_Upload.setOnClickListener(this);
        mImg_Del.setOnClickListener(this);
        mImg_TianJia.setOnClickListener(this);
        mTv_DuanKai.setOnClickListener(this);

        mTv_ScName.setText("已连接扫描仪" + mName);
        mTv_Back = (ImageButton) findViewById(R.id.tv_left);
        mTv_Back.setOnClickListener(this);
        mGv_Pic = (GridView) findViewById(R.id.gv_ps_pic);
        mGv_Pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap flips the item's toDel mark; otherwise the position is
                // remembered and the detail screen opens with request code PICSHOW.
                if (mIsDel) {
                    mImgData.get(position).toDel = !mImgData.get(position).toDel;
                    mAdapter.notifyDataSetChanged();
                } else {
                    mPosition = position;
                    Intent intent = new Intent(PicShowActivity.this, PicDetailActivity.class);
                    intent.putExtra("picpath", mImgData.get(position).picPath);
                    startActivityForResult(intent, ConstantUtils.PICSHOW);
                }
            }
        });
    }

    /**
     * 管理按钮显示隐藏
     *
     * @param b
     */
    private void initDel(boolean b) {
        // True enters selection mode: shows select-all, cancel and delete-selected, and hides
        // settings, back, manage and save. False reverses each of these visibilities.
        if (b) {
            mIsDel = true;
            mTv_All.setVisibility(View.VISIBLE);
            mTv_Cancale.setVisibility(View.VISIBLE);
            mTv_Upload.setVisibility(View.VISIBLE);
            mImg_Setting.setVisibility(View.GONE);
            mTv_Back.setVisibility(View.GONE);
            mImg_Del.setVisibility(View.GONE);
            mImg_TianJia.setVisibility(View.GONE);
        } else {
            mIsDel = false;
            mTv_All.setVisibility(View.GONE);
            mTv_Cancale.setVisibility(View.GONE);
            mTv_Upload.setVisibility(View.GONE);
            mImg_Setting.setVisibility(View.VISIBLE);
            mTv_Back.setVisibility(View.VISIBLE);
            mImg_Del.setVisibility(View.VISIBLE);
            mImg_TianJia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        mGson = new Gson();
        // Created here, after initView, and given to the adapter; later appends and removals are
        // followed by notifyDataSetChanged.
        mImgData = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new PicShowAdapter(this, mImgData);
            mGv_Pic.setAdapter(mAdapter);
        }
        // 开始扫描
        startScan();
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // A dialog that is already showing is reused; otherwise a new wait dialog replaces it.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new PELTAVANDialog(this, R.style.dialog_untran);
            mDialog.setDialogType(PELTAVANDialog.DIALOG_WAIT);
        }
        mDialog.setTitle("正在扫描...");
        mDialog.show();
        // On success, status polling starts after 2 s; on failure the dialog closes with a toast
        // and no polling starts.
        MyHttpUtils.post(this, "http://" + mHost + "/api/session/startscan", null, new MyHttpUtils.setHttpListener() {
            @Override
            public void setOnSuccessListener(String result) {
                checkStatusRepeat();
            }

            @Override
            public void setOnFailedListener(String result) {
                mDialog.dismiss();
                Toast.makeText(PicShowActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
            }
        }, mSessionId);

    }

    private void checkStatusRepeat() {
        // Kept in mTask so the status callback can post the same runnable again after 1 s.
        mTask = new Runnable() {
            @Override
            public void run() {
                checkScannerWithSessionId();
            }
        };
        mHanderTimer.postDelayed(mTask, 2000);
    }

    /**
     * 检查扫描仪状态
     */
    private void checkScannerWithSessionId() {
        MyHttpUtils.get(this, "http://" + mHost + "/api/session/status", null, "SessionId", mSessionId, new MyHttpUtils.setHttpListener() {
            @Override
            public void setOnSuccessListener(String result) {
                // Stored in mSessionStatus because getImage and mHandler read NumImagesStored from
                // it.
                mSessionStatus = mGson.fromJson(result, ScannerSessionStatus.class);
                // "Done Scanning" starts downloading at index 1; any state other than "Error"
                // polls again 1 s later; "Error" or a failed request sends message 2 and stops
                // polling.
                if (mSessionStatus.Status.State.equals("Done Scanning")) {
                    mImgGetNum = 1;
                    getImage();
                } else if (!mSessionStatus.Status.State.equals("Error")) {
                    mHanderTimer.postDelayed(mTask, 1000);
                } else if (mSessionStatus.Status.State.equals("Error")) {
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void setOnFailedListener(String result) {
                mHandler.sendEmptyMessage(2);
            }
        });
    }

    private void getImage() {
        // The counter becomes the last path part, e.g. mImgGetNum 2 requests /api/session/image/2.
        String url = "http://" + mHost + "/api/session/image/" + mImgGetNum;
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setHeader("SessionId", mSessionId);
        params.setConnectTimeout(30 * 1000);
        // Each callback starts the next request itself after raising the counter, so the images of
        // one scan are fetched one after another rather than all at once.
        x.http().get(params, new Callback.CommonCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                mImgGetNum++;
                // An empty or null body saves nothing but still requests the next index if any
                // remain; the progress check runs.
                if (result == null || result.length == 0) {
                    if (mImgGetNum <= mSessionStatus.Status.NumImagesStored) {
                        getImage();
                    }
                } else {
                    // 获取时间
                    long l = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(l);
                    String format = simpleDateFormat.format(date);
                    // 获取图片保存路径
                    String imgPath = mPicPath + "/scanner_" + l + ".jpg";
                    // 保存图片
                    FileUtils.saveByteArray(result, imgPath);
                    // 保存图片数据
                    ImageData imageData = new ImageData();
                    imageData.toDel = false;
                    imageData.picPath = imgPath;
                    // The counter is already raised, so mImgGetNum - 1 is this image's scanner
                    // index: image 3 gets the title "<time>  3". index is instead the 1-based list
                    // position, which differs from it if an earlier index saved nothing.
                    imageData.title = format + "  " + (mImgGetNum - 1);
                    imageData.index = mImgData.size() + 1;
                    mImgData.add(imageData);
                    // 添加图片
                    if (mAdapter == null) {
                        mAdapter = new PicShowAdapter(PicShowActivity.this, mImgData);
                        mGv_Pic.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    mDialog.setTitle("正在接收" + mImgGetNum + "张图片");
                    Log.i("wangyi", "mImgGetNum---" + mImgGetNum);
                    // 获取下一张图片
                    if (mImgGetNum <= mSessionStatus.Status.NumImagesStored) {
                        getImage();
                    }
                }
                // Sent after the next request, if any, has been started, so the handler compares
                // the already raised counter.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error or cancel skips this index and requests the next one if any remain;
                // the progress check still runs.
                mImgGetNum++;
                if (mImgGetNum <= mSessionStatus.Status.NumImagesStored) {
                    getImage();
                }
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancel is handled the same way as an error: skip the index and go on.
                mImgGetNum++;
                if (mImgGetNum <= mSessionStatus.Status.NumImagesStored) {
                    getImage();
                }
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFinished() {

            }
        });
        // Runs right after the first request is started; when the status reports no images,
        // message 1 is sent at once so the handler can close the wait dialog and show the count.
        if (mSessionStatus.Status == null || mSessionStatus.Status.NumImagesStored == 0) {
            mHandler.sendEmptyMessage(1);
        }

    }

    /**
     * 断开扫描仪
     *
     * @param isFanHui
     */
    private void sessionEnd(final boolean isFanHui) {
        // The activity finishes only after the scanner confirms the DELETE; on failure it stays
        // open. With isFanHui false, every saved file is deleted first. With true, the files are
        // left for the caller, which saved them.
        if (mHost != null) {
            // With no host nothing is sent and nothing happens; otherwise the DELETE carries the
            // session id.
            MyHttpUtils.delete("http://" + mHost + "/api/session", mSessionId, new MyHttpUtils.setHttpListener() {
                @Override
                public void setOnSuccessListener(String result) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (!isFanHui) {
                        // Deletes each saved file by its stored path before the activity finishes.
                        for (int i = 0; i < mImgData.size(); i++) {
                            FileUtils.deleteFileByPath(mImgData.get(i).picPath);
                        }
                    }
                    finish();
                }

                @Override
                public void setOnFailedListener(String result) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(PicShowActivity.this, "断开失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Disconnect: confirming turns the dialog into a wait dialog and calls sessionEnd(false),
        // so saved files are deleted once the scanner accepts the DELETE.
        if (v.getId() == R.id.tv_duankai) {
            // 断开扫描仪
            if (mDialog == null) {
                mDialog = new PELTAVANDialog(this, R.style.dialog_untran);
            }
            mDialog.setDialogType(PELTAVANDialog.DIALOG_TWOBTN);
            mDialog.setTitle("断开以后将不保存扫描的图片\n确定断开连接？");
            mDialog.show();
            mDialog.setOnCancleAndConfirmListener(new PELTAVANDialog.onClikeListener() {
                @Override
                public void setOnConfirmListener() {
                    mDialog.setTitle("正在断开");
                    mDialog.setDialogType(PELTAVANDialog.DIALOG_WAIT);
                    sessionEnd(false);
                }

                @Override
                public void setCanCleListener() {
                    mDialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.img_del) {
            // 管理显示
            if (mImgData != null) {
                // Each item gets show true and toDel cleared, so selection starts with nothing
                // marked.
                initDel(true);
                //设置全部不选中
                for (int i = 0; i < mImgData.size(); i++) {
                    mImgData.get(i).show = true;
                    mImgData.get(i).toDel = false;
                }
            } else {
                Toast.makeText(this, "暂时没有可删除数据", Toast.LENGTH_SHORT).show();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.img_tianjia) {
            // 确定保存
            if (mImgData == null || mImgData.size() == 0) {
                Toast.makeText(this, "暂时没有数据保存", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mDialog == null) {
                mDialog = new PELTAVANDialog(this, R.style.dialog_untran);
            }
            mDialog.setDialogType(PELTAVANDialog.DIALOG_TWOBTN);
            mDialog.setTitle("确定保存图片?");
            mDialog.setOnCancleAndConfirmListener(new PELTAVANDialog.onClikeListener() {
                @Override
                public void setOnConfirmListener() {
                    // The list is handed over before sessionEnd(true), which keeps the files these
                    // entries point to.
                    ScannerManager.getInstance().setImageData(mImgData);
                    sessionEnd(true);
                }

                @Override
                public void setCanCleListener() {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } else if (v.getId() == R.id.img_tubiao) {
            // Settings receives the host, session id and scanner position; this activity stays
            // open beneath it.
            Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra("host", mHost);
            intent.putExtra("SessionId", mSessionId);
            intent.putExtra("pos", mSCPosition);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_del) {
            // 删除选中的
            ArrayList<ImageData> list = new ArrayList<>();// 存放要删除的数据
            // Marked items with a non-empty path have their file deleted and are gathered first,
            // then taken out with one removeAll after the loop, since removing during the for-each
            // would throw ConcurrentModificationException. Unmarked items get show false before
            // initDel(false) leaves selection mode.
            for (ImageData imageData : mImgData) {
                if (imageData.toDel && imageData.picPath != null && imageData.picPath.length() != 0) {
                    list.add(imageData);
                    FileUtils.deleteFileByPath(imageData.picPath);
                } else {
                    imageData.show = false;
                }
            }
            mImgData.removeAll(list);
            list.clear();
            mAdapter.notifyDataSetChanged();
            initDel(false);
        } else if (v.getId() == R.id.tv_right) {
            // 取消管理
            initDel(false);
            if (mImgData != null && mImgData.size() != 0) {
                for (int i = 0; i < mImgData.size(); i++) {
                    mImgData.get(i).show = false;
                    mImgData.get(i).toDel = false;
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.img_add) {
            // 开始扫描
            startScan();
        } else if (v.getId() == R.id.tv_left2) {
            // 全选
            if (mImgData != null && mImgData.size() != 0) {
                for (int i = 0; i < mImgData.size(); i++) {
                    mImgData.get(i).show = true;
                    mImgData.get(i).toDel = true;
                }

            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tv_left) {
            // 返回
            back();
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Reuses the activity's dialog; confirming ends the session with sessionEnd(false),
        // deleting the saved files, while cancel only closes the dialog.
        if (mDialog == null) {
            mDialog = new PELTAVANDialog(this, R.style.dialog_untran);
        }
        mDialog.setDialogType(PELTAVANDialog.DIALOG_TWOBTN);
        mDialog.setTitle("退出以后数据将不进行保存\n确定退出？");
        mDialog.show();
        mDialog.setOnCancleAndConfirmListener(new PELTAVANDialog.onClikeListener() {
            @Override
            public void setOnConfirmListener() {
                // 删除已扫描图片
                sessionEnd(false);
            }

            @Override
            public void setCanCleListener() {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation; returning true for every key means no
        // key reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches PicDetailActivity's delete result: only when both codes equal PICSHOW and "del"
        // is true is the item at mPosition removed, its file having been deleted there.
        if (requestCode == ConstantUtils.PICSHOW && resultCode == ConstantUtils.PICSHOW) {
            if (data.getBooleanExtra("del", false)) {
                mImgData.remove(mPosition);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending status polls so none starts after the activity is destroyed.
        mHanderTimer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
