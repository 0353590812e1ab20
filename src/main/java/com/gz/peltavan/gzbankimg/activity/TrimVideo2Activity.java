/*
 * Lets the user choose a segment of a stored video, cuts that segment into a new MP4, points the
 * video's database record at the new file and starts an upload service for it. init loads the
 * record named by the intent's file_id and measures the video. initView wires a crop bar and a
 * looping preview player. The crop bar callbacks keep mCurrentCropTime and mCurrentRange current,
 * and the player listener uses them to loop the preview inside the chosen range. On confirm,
 * makeVideo crops on a worker thread, compressVideo updates the record on the UI thread, and
 * startUploadMediaService runs on a pool thread; EventBus messages report progress and close the
 * screen.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.CallJsData;
import com.gz.peltavan.gzbankimg.bean.FileUploadBean;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.service.MediaUploadService;
import com.gz.peltavan.gzbankimg.utils.AppUtil;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.gz.peltavan.gzbankimg.utils.ExtractVideoInfoUtil;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.gzbankutils.MD5Utils;
import com.gz.peltavan.gzbankimg.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.gz.peltavan.gzbankimg.utils.VideoUtils;
import com.gz.peltavan.gzbankimg.view.NormalProgressDialog;
import com.gz.peltavan.gzbankimg.view.RangeSeekBar;
import com.gz.peltavan.gzbankimg.view.videoCut.HomeCallBack;
import com.gz.peltavan.gzbankimg.view.videoCut.RecordTimeType;
import com.gz.peltavan.gzbankimg.view.videoCut.SpecialEffectsPlayManager;
import com.gz.peltavan.gzbankimg.view.videoCut.SpecialEffectsPlayView;
import com.gz.peltavan.gzbankimg.view.videoCut.TidalPatRecordDraftBean;
import com.gz.peltavan.gzbankimg.view.videoCut.VideoCropViewBar;
import com.gz.video.HeyhouVideo;
import com.gz.video.VideoTimeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both init and initView run before any user action; initView reads mVideoPath and videoLength, so
 * it depends on init having filled them first.
 */
public class TrimVideo2Activity extends BaseActivity {
    /**
     * Identity and placement of the record being edited, copied from the launching intent's extras
     * in init and written back to the record after cropping.
     */
    private String file_id = "";
    private String file_url = "";
    private String file_name = "";
    private String file_folder = "";
    private String folderNum = "";
    private String file_format = "";
    private String is_rename = "";
    private static final String TAG = "TrimVideo2Activity";
    LinearLayout mLlEffectContainer;
    RelativeLayout mRlok;
    private ImageButton mBtnBack;
    private ImageView mIvPosition;
    private RelativeLayout mRlVideo;
    private RelativeLayout mRlPlay;
    private SpecialEffectsPlayView mPlayView;
    private VideoCropViewBar mVideoCropViewBar;
    private TextView mTvShootTip;
    private View mLoadingView;
    private View mViewTrimIndicator;
    private View mViewEffectIndicator;
    private LinearLayout mLlTrimContainer;
    private HorizontalScrollView mHsvEffect;
    private RangeSeekBar seekBar;
    private SimpleDateFormat dateFormat;
    private ImageDao imageDao;
    private Bundle bundle;
    /**
     * Crop start as reported by the crop bar, multiplied by 1000; it is the seek target for the
     * preview and the start passed to cropVideo.
     */
    private long mCurrentCropTime;
    /**
     * Selected length from the crop bar, multiplied by 1000; 0 until the bar first reports a
     * range, which fails the minimum-length check on confirm.
     */
    private long mCurrentRange;
    private String mVideoPath;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private CustomDialogBuilder mWaitDialog;
    /**
     * Defaults to normal speed, so cropVideo keeps the range as is unless this is changed to one
     * of the slowed types.
     */
    private VideoTimeType mVideoTimeType = VideoTimeType.SPEED_N1;
    private String videoLength;
    /**
     * Counts rangeChange calls; the first two calls fix the upper cap used for the displayed
     * seconds.
     */
    private int numm = 0;
    private int caijiantime;
    /**
     * Compared against mCurrentRange / 1000, which is the raw range from the crop bar.
     */
    private final int MIN_TIME = 1 * 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_trim_video);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        initView();
        initListener();
    }

    private void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    private SharedPreferences sp;
    @Override
    protected void init() {
        // Same preferences file that setFileUploadMediaParam and sendToJsBeforeUpload read session
        // and batch values from.
        sp = getSharedPreferences("fileUploadParam", 0);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        imageDao = new ImageDao(this);
        // Assumes the intent carries extras; getExtras returns null otherwise and the next line
        // would throw.
        bundle = getIntent().getExtras();
        file_id = bundle.getString("file_id");
        file_url = bundle.getString("file_url");
        file_name = bundle.getString("file_name");
        file_folder = bundle.getString("file_folder");
        folderNum = bundle.getString("folderNum");
        file_format = bundle.getString("file_format");
        is_rename = bundle.getString("is_rename");

        // Assumes a record exists for file_id; its stored file_url, not the intent's, becomes the
        // video to crop.
        PoolImage poolImage = ImageDao.getImagesByFileId(file_id);
        poolImage.setFile_name(file_name);
        imageDao.updateImage(poolImage);
        mVideoPath = poolImage.getFile_url();
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mVideoPath);
        // Kept as a string and parsed with Long.parseLong in initView, so it must hold a plain
        // integer.
        videoLength=mExtractVideoInfoUtil.getVideoLength();
    }

    protected void initView() {
        mRlPlay = (RelativeLayout) findViewById(R.id.rl_play);
        mRlok = (RelativeLayout) findViewById(R.id.rl_confirm);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvShootTip = (TextView) findViewById(R.id.video_shoot_tip);
        mIvPosition = (ImageView) findViewById(R.id.positionIcon);
        mRlVideo = (RelativeLayout) findViewById(R.id.layout_surface_view);
        mViewTrimIndicator = findViewById(R.id.view_trim_indicator);
        mViewEffectIndicator = findViewById(R.id.view_effect_indicator);
        mLlTrimContainer = (LinearLayout) findViewById(R.id.ll_trim_container);
        mHsvEffect = (HorizontalScrollView) findViewById(R.id.hsv_effect);
        mLlEffectContainer = (LinearLayout) findViewById(R.id.ll_effect_container);
        mPlayView = (SpecialEffectsPlayView) findViewById(R.id.videoView);
        mVideoCropViewBar = (VideoCropViewBar) findViewById(R.id.id_seekBarLayout);
        mLoadingView = findViewById(R.id.pv_load);
        findViewById(R.id.ll_trim_tab).setOnClickListener(this);
        findViewById(R.id.ll_effect_tab).setOnClickListener(this);

        // The preview loops, and the onPlayTime listener additionally seeks back to the crop
        // start, so playback stays inside the selection.
        mPlayView.setLooping(true);
        mPlayView.setNeedCallBackFinish(true);
        SpecialEffectsPlayManager.startPlay(mPlayView);

        mVideoCropViewBar.setVideoCropViewBarListener(mVideoCropViewBarListener);
        mVideoCropViewBar.setVideoPath(mVideoPath);
        mPlayView.setVideoPath(mVideoPath);

        mLoadingView.setOnClickListener(this);
        mPlayView.setSpecialEffectsPlayViewListener(mPlayViewListener);
        mRlok.setOnClickListener(this);
        // Gives the crop bar the full video length as its upper limit, matching the value measured
        // in init.
        mVideoCropViewBar.setFinalMaxTime((int) Long.parseLong(videoLength));
    }





    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two tabs are exclusive: each shows its own indicator and container and hides the
        // other pair.
        if (id == R.id.ll_trim_tab) {
            mViewTrimIndicator.setVisibility(View.VISIBLE);
            mViewEffectIndicator.setVisibility(View.GONE);

            mLlTrimContainer.setVisibility(View.VISIBLE);
            mHsvEffect.setVisibility(View.GONE);


        } else if (id == R.id.ll_effect_tab) {
            mViewTrimIndicator.setVisibility(View.GONE);
            mViewEffectIndicator.setVisibility(View.VISIBLE);

            mLlTrimContainer.setVisibility(View.GONE);
            mHsvEffect.setVisibility(View.VISIBLE);

        }


        if (id==R.id.btn_back){
            finish();
        }
        // The wait dialog is shown before the length check so it can be dismissed again on the
        // short path; its cancel button posts finishDetail, which doMessageEvent turns into
        // closing this screen.
        if (id == R.id.rl_confirm) {
            if (mWaitDialog == null) {
                mWaitDialog = CustomDialogBuilder.getInstance(TrimVideo2Activity.this);
            }
            mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
            mWaitDialog.setDialogTitle("视频正在上传中,请稍候...");
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
            mWaitDialog.setCancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MessageEvent("finishDetail"));
                }
            });
            // mCurrentRange / 1000 equals the bar's raw range, so a range of 800 is rejected and
            // 5000 goes on to makeVideo.
            if (mCurrentRange / 1000 < MIN_TIME) {
                mWaitDialog.dismiss();
                Toast.makeText(TrimVideo2Activity.this, "所选视频时长过短", Toast.LENGTH_SHORT).show();
            } else {
                makeVideo();
            }
        }
    }

    /**
     * Pauses the preview while the user drags and resumes on release; each drag update seeks the
     * player to the new start.
     */
    private VideoCropViewBar.VideoCropViewBarListener mVideoCropViewBarListener = new VideoCropViewBar.VideoCropViewBarListener() {
        @Override
        public void touchDown() {
            mPlayView.pause();
        }

        @Override
        public void touchUp() {
            mPlayView.play();
        }

        @Override
        public void touchChange(long cropTime) {
            mCurrentCropTime = cropTime * 1000;
            System.out.println("mCurrentCropTime  " + mCurrentCropTime);
            mPlayView.seekTo(mCurrentCropTime);
        }

        private int ii;

        @Override
        public void rangeChange(long cropTime, long range) {
            mCurrentCropTime = cropTime * 1000;

            long cc = (range) / 100;
            long bb = cc % 10;
            mCurrentRange = range * 1000;



            if(numm<2){
                ii = (int) (range / 1000);
                mTvShootTip.setText(AppUtil.getApplicationContext().getString(R.string.tidal_pat_crop_video_selected_time, ii));
            }else {
                if (bb > 4.5) {
                    mTvShootTip.setText(AppUtil.getApplicationContext().getString(R.string.tidal_pat_crop_video_selected_time, (((int) (range / 1000) + 1) > ii ? ii : (int) (range / 1000) + 1)));
                } else {
                    mTvShootTip.setText(AppUtil.getApplicationContext().getString(R.string.tidal_pat_crop_video_selected_time, (((int) (range / 1000)) + 1 > ii ? ii : (int) (range / 1000))));
                }
            }
            System.out.println("视频裁剪  "+mCurrentRange+"   "+range+"  "+ii);

            mPlayView.seekTo(mCurrentCropTime);
            numm++;
        }

        // If the crop bar cannot prepare its data, the screen is closed after a short message.
        @Override
        public void makeDataFail(String info) {
            ToastUtil.showShort(TrimVideo2Activity.this, R.string.tidal_pat_crop_video_make_data_fail);
            finish();
        }
    };

    /**
     * Stops the preview and shows the loading view, then crops on a new thread because cropVideo
     * blocks until the output file is written. The callbacks arrive on that thread, so both post
     * their UI work back with runOnUiThread.
     */
    private void makeVideo() {
        mLoadingView.setVisibility(View.VISIBLE);
        editReleaseData();
        new Thread(new Runnable() {
            @Override
            public void run() {

                System.out.println("视频  " + mCurrentCropTime + "    " + mCurrentRange + "   " + caijiantime);
                cropVideo(mVideoPath, mCurrentCropTime, mCurrentRange, mVideoTimeType, new HomeCallBack() {

                    @Override
                    public void finish(final Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setVisibility(View.GONE);
                                String videoLocalUrl = (String) obj;
                                // The draft bean takes the new file path, the crop start and the
                                // record time type; with no music id the original volume is 50 and
                                // the background 0.
                                TidalPatRecordDraftBean recordDraftBean = new TidalPatRecordDraftBean();
                                recordDraftBean.setVideoLocalUrl(videoLocalUrl);
                                ArrayList<String> videoLocalArrays = recordDraftBean.getVideoLocalArrayFromList();
                                videoLocalArrays.add(videoLocalUrl);
                                recordDraftBean.setRecordContinueTime((int) mCurrentCropTime);
                                recordDraftBean.setRecordTimeType(mRecordTimeType);
                                recordDraftBean.setVideoLocalArraysFromList(videoLocalArrays);
                                recordDraftBean.setOriginalVolume(recordDraftBean.getMusicId() != 0 ? 0 : 50.0F);
                                recordDraftBean.setBackgroundVolume(recordDraftBean.getMusicId() != 0 ? 50.0F : 0);
                                recordDraftBean.setFromCropVideo(true);
                                runOnUiThread(() -> compressVideo(videoLocalUrl));
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setVisibility(View.GONE);
                                if (mWaitDialog != null) mWaitDialog.dismiss();
                                ToastUtil.showShort(TrimVideo2Activity.this, R.string.tidal_pat_crop_video_make_data_fail);
                                TrimVideo2Activity.this.finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Releases the preview player and its renderer before cropping starts; exceptions from
     * stopping are printed and ignored, so stopPlay still runs.
     */
    private void editReleaseData() {
        try {
            mPlayView.stop();
            mPlayView.destroyRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpecialEffectsPlayManager.stopPlay();
    }

    /**
     * Rejects an empty path or a negative start or range through callBack.error without touching
     * disk. SPEED_M2 halves the range and SPEED_M4 divides it by 3, so a range of 6000000 becomes
     * 3000000 or 2000000; the other speeds leave it unchanged. The result is written to a new
     * record_<millis>.mp4 under the app files directory, and the callback gets the full path or
     * "crop failed".
     */
    private void cropVideo(String inputPath, long startTime, long range, VideoTimeType velocityType, HomeCallBack callBack) {
        if (TextUtils.isEmpty(inputPath) || startTime < 0 || range < 0) {
            callBack.error("data error");
            return;
        }
        switch (velocityType) {
            case SPEED_N1:
                break;
            case SPEED_P2:
                break;
            case SPEED_P4:
                break;
            case SPEED_M2:
            	range = range / 2;
                break;
            case SPEED_M4:
            	range = range / 3;
                break;
        }
        HeyhouVideo heyhouVideo = new HeyhouVideo();


        String strDir = getContext().getFilesDir() + File.separator + "lkyDemo" + File.separator + "record_video_temp";
        String outPath = "record_" + System.currentTimeMillis() + ".mp4";

        File dirfile = new File(strDir);
        // Creates the temp folder on first use; without it the crop would have nowhere to write.
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        System.out.println("  裁剪视频存储路径   "+strDir + File.separator + outPath);
        if (heyhouVideo.cropVideo(inputPath, strDir + File.separator + outPath, startTime, range)) {
            callBack.finish(strDir + File.separator + outPath);
        } else {
            callBack.error("crop failed");
        }
    }

    /**
     * Does no compression itself: it rereads the record, points file_url at the cropped file,
     * stores folder and format from the intent, and saves it. It then sends the record's JSON to
     * listeners as toJsUploadInfo before the upload starts.
     */
    private void compressVideo(String inputPath) {
            PoolImage mpi = ImageDao.getImagesByFileId(file_id);
            // Old and current file id are both set to the same file_id, so the upload still refers
            // to the original entry.
            mpi.setOld_file_id(file_id);
            mpi.setFile_id(file_id);
            mpi.setFile_url(inputPath);
            mpi.setFile_folder(file_folder);
            mpi.setFile_format(file_format);
            mpi.setFolderNum(folderNum);
            imageDao.updateImage(mpi);
            String callJsStrBeforeUpload = sendToJsBeforeUpload(mpi);
            Map<String, String> map = new HashMap<String, String>();
            map.put("toJsUploadInfo", callJsStrBeforeUpload);
            EventBus.getDefault().post(new MessageEvent("toJsUploadInfo", map));

        // Off the UI thread: the upload parameters read and hash the whole video.
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                startUploadMediaService(mpi);
            }
        });

    }

    /**
     * Posts getbachid first, then starts MediaUploadService with the cropped file path and the
     * serialized upload parameters; isFromDetail is always "Y" here.
     */
    public void startUploadMediaService(PoolImage mpi) {
        EventBus.getDefault().post(new MessageEvent("getbachid"));
        Bundle bundle = new Bundle();
        bundle.putString("isFromDetail", "Y");
        bundle.putString("mediaFile", mpi.getFile_url());//文件路径
        FileUploadBean fileUploadBean = setFileUploadMediaParam(mpi);
        bundle.putSerializable("fileJson", MyGetJsonUtils.getFileUploadBean(fileUploadBean));
        Intent upload_video_intent = new Intent(TrimVideo2Activity.this, MediaUploadService.class);
        upload_video_intent.putExtras(bundle);
        startService(upload_video_intent);
    }

    /**
     * Handles the finishDetail message, including the one posted by the wait dialog's cancel
     * button, by dismissing the dialog and closing the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("finishDetail")) {
            if (mWaitDialog != null) mWaitDialog.dismiss();
            finish();
        }
    }

    /**
     * Builds the JSON sent to listeners before upload, with file type "2" and suffix "mp4".
     * upload_state is set to "-1" and then replaced by the record's own status, so the record's
     * value is the one that is sent.
     */
    public String sendToJsBeforeUpload(PoolImage mpi) {
        CallJsData js = new CallJsData();
        js.setLastUpdateTime(mpi.getDate());
        js.setFile_name(mpi.getFile_name());
        js.setFile_url(mpi.getFile_url());
        js.setFile_id(mpi.getFile_id());
        if (mpi.getOld_file_id() != "") {
            js.setOld_file_id(mpi.getOld_file_id());
        } else {
            js.setOld_file_id("");
        }
        js.setFile_folder(mpi.getFile_folder());
        js.setFile_type("2");
        js.setFile_suffix("mp4");
        js.setUpload_state("-1");
        js.setFolderNodeId(sp.getString("folderNodeId", ""));
        js.setUpload_state(mpi.getUploadStatus());
        js.setFolderNodeId(sp.getString("folderNodeId", ""));
        String json = MyGetJsonUtils.getCallJsData(js);
        return json;
    }

    /**
     * Combines location, serial number and file identity from the record with session, key and
     * batch values from the fileUploadParam preferences. Missing preferences become empty strings,
     * except systemFlag, which defaults to "0", and num, which defaults to "1".
     */
    public FileUploadBean setFileUploadMediaParam(PoolImage mpi) {
        FileUploadBean fileUploadParam = new FileUploadBean();
        sp = getSharedPreferences("fileUploadParam", 0);
        fileUploadParam.setLongi_tude(mpi.getLongitude());
        fileUploadParam.setTati_tude(mpi.getLatitude());
        fileUploadParam.setUpload_address(mpi.getLocation());
        fileUploadParam.setSid(sp.getString("sessionId", ""));
        fileUploadParam.setKey(sp.getString("key", ""));
        fileUploadParam.setSystemFlag(sp.getString("systemFlag", "0"));
        fileUploadParam.setBusi_serial_no(mpi.getBusi_serial_no());
        fileUploadParam.setBill_num(sp.getString("bill_num", ""));
        fileUploadParam.setScanMethod(sp.getString("scanMethod", ""));
        fileUploadParam.setFolderNum(mpi.getFolderNum());
        fileUploadParam.setFile_folder(mpi.getFile_folder());
        fileUploadParam.setOld_file_id(mpi.getOld_file_id());
        fileUploadParam.setFile_id(mpi.getFile_id());
        fileUploadParam.setFile_name(mpi.getFile_name());
        fileUploadParam.setFile_format(sp.getString("file_format", ""));
        fileUploadParam.setFile_format_name(sp.getString("file_format_name", ""));
        fileUploadParam.setSort_type(sp.getString("sort_type", ""));
        // The MD5 is taken over the Base64 text of the entire file's bytes, so the whole video is
        // loaded into memory; this is why the caller runs it on a pool thread.
        fileUploadParam.setMD5(MD5Utils.getMD5String(FileUtil.mediaToBase64(FileUtil.getByteArrayByPath(mpi.getFile_url()))));
        fileUploadParam.setNum(sp.getString("num", "1"));
        fileUploadParam.setUpload_batch_id(sp.getString("upload_batch_id", ""));
        fileUploadParam.setSystemCode(sp.getString("systemCode", ""));
        fileUploadParam.setBatch_scan_no(sp.getString("batch_scan_no", ""));
        fileUploadParam.setBill_name(sp.getString("bill_name", ""));
        return fileUploadParam;

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases the video info extractor and the preview player, then deletes the
     * small_video/trimmedVideo folder before handing off to the superclass.
     */
    @Override
    protected void onDestroy() {
        NormalProgressDialog.stopLoading();
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        try {
            mPlayView.stop();
            mPlayView.destroyRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String trimmedVideoDir = VideoUtils.getTrimmedVideoDir(this, "small_video/trimmedVideo");
        if (!TextUtils.isEmpty(trimmedVideoDir)) {
            VideoUtils.deleteFile(new File(trimmedVideoDir));
        }
        super.onDestroy();
    }

    private RecordTimeType mRecordTimeType = RecordTimeType.RECORD_TIME_120;
    /**
     * Drives the preview: once the player is ready it applies the speed type and jumps to the crop
     * start.
     */
    private SpecialEffectsPlayView.SpecialEffectsPlayViewListener mPlayViewListener = new SpecialEffectsPlayView.SpecialEffectsPlayViewListener() {
        @Override
        public void onPrepare(long playTime) {
            mPlayView.setSpeed(mVideoTimeType);
            mPlayView.seekTo(mCurrentCropTime);
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onFinish() {
        }

        // The end point is (start + range * speed) / 1000; for start 2000000, range 5000000 and
        // speed 1 it is 7000, and play times past it jump back to the start.
        @Override
        public void onPlayTime(long playTime) {
            // Loop back to the crop start once playback passes the selected range
            if (playTime > (((mCurrentCropTime + mCurrentRange * mVideoCropViewBar.getCurrentSpeed()) / 1000.0F))) {
                mPlayView.seekTo(mCurrentCropTime);
            }
        }
    };
}
