/*
 * Loads one audio file, lets the user pick a start and end second on a double slider, plays that
 * range and cuts it to a new file. initPre looks the file up by id through ImageDao. If there is
 * no record, or its stored file has no readable duration, MyThread downloads the file on a pool
 * thread and passes the path back through the shared httpBigData field. setMusicInfo then sizes
 * the slider, sets maxRule and posts hideDialog to close the wait dialog. minRule and maxRule, in
 * seconds, drive playback through MusicPlayer with a moving position marker, and they also drive
 * the cut on confirm, which updates the record and posts cutAudioFinish.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.peltavan.gzbankimg.Constant;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.interfaces.CallBackStrResult;
import com.gz.peltavan.gzbankimg.utils.AudioUtils;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.gzbankutils.FileUtil;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.gz.peltavan.gzbankimg.utils.MusicPlayer;
import com.gz.peltavan.gzbankimg.utils.MusicUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.gz.peltavan.gzbankimg.view.DoubleSlideSeekBar;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频截取页面
 *
 */
public class AudioDetailActivity extends BaseActivity {

    private static final String TAG = AudioDetailActivity.class.getSimpleName();
    /**
     * True while MusicPlayer is playing the selected range; the play button toggles it, and stop,
     * completion or audioPlayFinish clear it.
     */
    private boolean isPlaying ;
    private ImageView audio_show;
    private AnimationDrawable anim;
    private ImageButton btn_return;
    private ImageButton mIBpaly;
    /**
     * Millisecond offset where the current playback started; anim() turns it into the marker's
     * starting x position.
     */
    private long startProgress = 0;
    private TextView TvMusicName;
    /**
     * Selected range in milliseconds, computed by audioPlay() from minRule and maxRule.
     */
    private long cutMusicStartProgress;
    private long cutMusicEndProgress;
    /**
     * Full duration in milliseconds from getLocalVideoDuration; 0 means the file could not be
     * read.
     */
    private int localVideoDuration;
    private String cutMusicPath;
    /**
     * Selection bounds in seconds as reported by the slider; setMusicInfo sets maxRule to the
     * whole length, so an untouched slider selects everything.
     */
    private float minRule = 0;
    private float maxRule = 0;
    private Button mButtonSure;
    private Button mButtonCancel;
    private TextView mTextViewMusicTest;
    private Bundle bundle;
    private String file_id = "";
    private String file_url = "";
    private String file_name = "";
    private DateFormat dateFormat;
    private ImageDao imageDao;
    private PoolImage poolImage;
    private SharedPreferences sp;
    /**
     * Local path written by MyThread's callback; stays null until a value has been delivered.
     */
    private String httpBigData;
    private String file_folder = "";
    private String folderNum = "";
    private String file_format = "";
    private String is_rename = "";
    private TextView mTextViewDeltaRule;
    private RelativeLayout rl_confirm;
    private RelativeLayout rl_play;
    private byte[] audioData = null;
    private CustomDialogBuilder mWaitDialog;
    /**
     * Record being edited, either loaded by file id or built in saveAudio; it stays null until one
     * of those runs, and the confirm handler does nothing while it is null.
     */
    private PoolImage imagesByFileId = null;
    private ImageView mIvPosition;
    /**
     * Marker animation created by anim(); null until the first playback from the start.
     */
    private ObjectAnimator animator1;
    /**
     * Selected length in whole seconds, truncated from the slider; while it is 0 (slider not
     * moved), anim() uses cutMusicEndProgress for the animation length instead.
     */
    private int Cuttime = 0;
    private TextView mTvTitle;
    /**
     * Play-state flag for the play button: 0 at start, 1 after a pause so the next press resumes,
     * and 2 after stop or completion; any value but 1 starts playback again from minRule.
     */
    private int number = 0;


    /**
     * Runs on the main thread because BaseActivity.onCreate registers this activity with EventBus.
     * hideDialog comes from setMusicInfo once the slider is ready. audioPlayFinish puts the
     * button, frame animation and marker back into their stopped state and sets number to 2, so
     * the next press replays from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent event) {

        if (event.getMessage().equals("hideDialog") && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }

        if (event.getMessage().equals("audioPlayFinish")) {
            System.out.println(" 贵州 audioPlayFinish");
            isPlaying = false;
            number = 2;
            mIBpaly.setImageDrawable(getDrawable(R.drawable.icon_paly));
            anim.selectDrawable(0);
            anim.stop();
            if (animator1!=null){
                animator1.cancel();
            }
        }
    }
    private DoubleSlideSeekBar mDoubleSlideSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gz_audio_detail);
        // initView must come first because initPre writes the title, and initData must run before
        // initPre because the lookup, saveAudio and the background thread use sp, dateFormat and
        // imageDao.
        initView();
        initData();
        initPre();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops MusicPlayer when the screen is destroyed.
        MusicPlayer.stop();
    }

    private void initListener() {

        mDoubleSlideSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {

            @Override
            public void onRange(float min, float max) {
                // min and max are in seconds. The label rounds the difference while Cuttime
                // truncates it: min 3.4 and max 10.9 give 7.5, which is shown as 8 seconds but
                // stored as Cuttime 7.
                AudioDetailActivity.this.minRule = min;
                AudioDetailActivity.this.maxRule = max;
                float cutTimeTmp = maxRule - minRule;
                mTextViewDeltaRule.setVisibility(View.VISIBLE);
                mTextViewDeltaRule.setText("已截取" + String.format("%.0f", cutTimeTmp) + "秒");
                Cuttime = (int) cutTimeTmp;
                System.out.println(" 视频  " +min+"   "+max+ "已截取" + String.format("%.0f", cutTimeTmp) + "秒");
            }
        });

        mButtonCancel.setOnClickListener(this);
        mIBpaly.setOnClickListener(this);
        mButtonSure.setOnClickListener(this);
        rl_confirm.setOnClickListener(this);
        mTextViewMusicTest.setOnClickListener(this);
        btn_return.setOnClickListener(this);

    }

    /**
     * time is in milliseconds and is reduced to whole seconds: 95,400 ms gives 95, which becomes
     * the slider's range, its end value and maxRule. The method touches views, so every caller
     * runs it on the main thread.
     */
    public void setMusicInfo(String musicName, long time) {
        TvMusicName.setText(musicName);
        int i = Integer.parseInt(String.valueOf(time / 1000));// 总共音乐长度
        mDoubleSlideSeekBar.setBigValue(i);
        mDoubleSlideSeekBar.setBigRange(i);
        maxRule = i;
        EventBus.getDefault().post(new MessageEvent("hideDialog"));
    }

    private void initData() {
        isPlaying = false;
        // The serial number, file format and folder number for a new record are read from this
        // preference file.
        sp = getSharedPreferences(Constant.TAG_FILEUPLOADPARAM, Context.MODE_PRIVATE);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        imageDao = new ImageDao(this);

    }

    /**
     * Reads the extras, shows a wait dialog whose cancel button also closes the screen, then finds
     * or fetches the audio. The dialog stays up until setMusicInfo posts hideDialog or a failed
     * re-download dismisses it.
     */
    private void initPre() {
        bundle = getIntent().getExtras();
        file_id = bundle.getString("file_id");
        file_url = bundle.getString("file_url");
        file_name = bundle.getString("file_name");
        mTvTitle.setText(file_name);
        file_folder = bundle.getString("file_folder");
        folderNum = bundle.getString("folderNum");
        file_format = bundle.getString("file_format");
        is_rename = bundle.getString("is_rename");

        if (mWaitDialog == null) {
            mWaitDialog = CustomDialogBuilder.getInstance(this);
        }
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        mWaitDialog.setDialogTitle("音频初始化中,请稍候...");
        mWaitDialog.setCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWaitDialog.dismiss();
                finish();
            }
        });
        mWaitDialog.show();

        // A stored record with a readable file is used directly, and a stored record whose file
        // gives duration 0 is downloaded again. With no record at all, saveAudio downloads the
        // file and creates a record.
        imagesByFileId = ImageDao.getImagesByFileId(file_id);
        if (imagesByFileId == null) {
            // The download blocks on join(), so it runs on a pool thread and not on the main
            // thread.
            ThreadPoolUtils.startThread(new Runnable() {
                @Override
                public void run() {
                    saveAudio(file_url, file_name, file_id);
                }
            });
        } else {

            cutMusicPath = imagesByFileId.getFile_url();
            localVideoDuration = getLocalVideoDuration(cutMusicPath);

            if (localVideoDuration != 0) {
                setMusicInfo(imagesByFileId.getFile_name(), localVideoDuration);
            } else {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        MyThread myThread = new MyThread(file_url);
                        try {
                            myThread.start();
                            myThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // No path came back, so only the dialog is closed; maxRule stays 0, so
                        // pressing play does nothing.
                        if (httpBigData == null) {
                            //可能 Http音频Url保存失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWaitDialog != null) {
                                        mWaitDialog.dismiss();
                                    }
                                }
                            });
                            return;
                        }

                        // The download thread saved it under the app's private files directory, with
                        // the current time in milliseconds as the file name.
                        final String absolutePath = httpBigData;
                        // The duration is read on the pool thread, and only the field and view
                        // updates are posted to the main thread.
                        final int duration = getLocalVideoDuration(absolutePath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the in-memory record gets the new path here; audioPlay and
                                // the confirm handler both read the path from imagesByFileId.
                                imagesByFileId.setFile_url(absolutePath);
                                localVideoDuration = duration;
                                setMusicInfo(imagesByFileId.getFile_name(), localVideoDuration);
                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * Runs on a pool thread: it waits for MyThread to finish, then hands over to the byte-array
     * overload, which takes the resulting path from httpBigData.
     */
    public void saveAudio(String audioUri, String file_name, String file_id) {
        MyThread myThread = new MyThread(audioUri);
        try {
            myThread.start();
            myThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        saveAudio(audioData, file_name, file_id);
    }

    /**
     * Builds a new audio record and stores it when the download gave a path, then switches to the
     * UI thread to read its duration and fill the seek bar.
     */
    public void saveAudio(byte[] audioData, String file_name, String file_id) {

        imagesByFileId = new PoolImage();
        imagesByFileId.setFile_id(file_id);
        imagesByFileId.setOld_file_id(file_id);
        imagesByFileId.setFile_name(file_name);
        imagesByFileId.setFile_url(httpBigData);
        imagesByFileId.setDelete(false);
        imagesByFileId.setBusi_serial_no(sp.getString("busi_serial_no", ""));
        imagesByFileId.setDate(dateFormat.format(new Date()));
        imagesByFileId.setFile_folder(file_folder);
        // A new record starts with upload status -1 and type audio; its format and folder number
        // come from the shared preferences, not the intent extras.
        imagesByFileId.setUploadStatus("-1");
        imagesByFileId.setType(Constant.IS_AUDIO);
        imagesByFileId.setFile_format(sp.getString("file_format", ""));
        imagesByFileId.setFolderNum(sp.getString("folderNum", ""));
        String location = LocaltionUtils.getLastKnownLocation(this, getApplicationContext());
        imagesByFileId.setLocation(location);
        imagesByFileId.setLatitude(LocaltionUtils.getLatitude());
        imagesByFileId.setLongitude(LocaltionUtils.getLongitude());
        if (httpBigData != null) {
            imageDao.add(imagesByFileId);
        }
        AudioDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cutMusicPath = imagesByFileId.getFile_url();
                localVideoDuration = getLocalVideoDuration(cutMusicPath);
                setMusicInfo(imagesByFileId.getFile_name(), localVideoDuration);
            }
        });
    }

    /**
     * 获取本地音频时长
     *
     * @param localPath
     * @return 时长(毫秒), 失败时为 0
     */
    public static int getLocalVideoDuration(String localPath) {
        // Starts at 0, so any failure returns 0, which callers treat as not loaded; this includes
        // an unreadable file, or missing duration metadata making parseInt throw.
        int i = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(localPath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            i = Integer.parseInt(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // The retriever is released in every case; an error from release is only logged
                // and leaves the result unchanged.
                retr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return i;
    }

    private void initView() {
        rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
        rl_play = (RelativeLayout) findViewById(R.id.rl_play);
        mIvPosition = (ImageView) findViewById(R.id.positionIcon);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIBpaly = (ImageButton) findViewById(R.id.ib_play);
        btn_return = (ImageButton) findViewById(R.id.btn_return);
        audio_show = (ImageView) findViewById(R.id.audio_show);
        // The ImageView background must be an AnimationDrawable; its frames run while audio plays,
        // and frame 0 is shown when playback stops.
        anim = (AnimationDrawable) audio_show.getBackground();
        TvMusicName = (TextView) findViewById(R.id.tv_musicName);//展示 音频名称
        mDoubleSlideSeekBar = (DoubleSlideSeekBar) findViewById(R.id.doubleSlideSeekBar);
        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mButtonSure = (Button) findViewById(R.id.btn_sure);
        mTextViewMusicTest = (TextView) findViewById(R.id.tv_musicTest);
        mTextViewDeltaRule = (TextView) findViewById(R.id.tv_delta_rule);
    }


    /**
     * Downloads path into the app's private files directory; the callback stores its value in the
     * shared httpBigData field, which callers read after join().
     */
    public class MyThread extends Thread {
        private String path;

        MyThread(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            super.run();

            String picName = System.currentTimeMillis() + "";
            File file_ = new File(getFilesDir() + "/" + picName);
            String absolutePath = file_.getAbsolutePath();

            AudioUtils.getHttpBigData(path, getApplicationContext(), absolutePath, new CallBackStrResult() {
                @Override
                public void callback(boolean result, String value) {
                    httpBigData = value;
                }
            });

        }
    }

    /**
     * Moves the marker across the slider at a fixed number of pixels per second. Example: a width
     * of 900 px and a duration of 60,000 ms give 900 / 60 = 15 px per second, so a start of 10,000
     * ms maps to 150 px and an end of 40,000 ms maps to 600 px. Both the rate and the seconds use
     * integer division, so fractions are dropped.
     */
    private void anim() {
        int width = mDoubleSlideSeekBar.getWidth();//进度条的长度

        long i = width / (localVideoDuration / 1000);//每秒占多少宽度
        int startWidth = (int) (startProgress/1000 * i);
        int endWidth = (int) (cutMusicEndProgress/1000 * i);

        animator1 = ObjectAnimator.ofFloat(mIvPosition, "translationX", startWidth,endWidth);

        System.out.println("  贵州  " +width+"  localVideoDuration "+localVideoDuration+"   cutMusicEndProgress  "+
                cutMusicEndProgress+"  startProgress  "+startProgress+" Cuttime  "+Cuttime+" "+startWidth+" "+endWidth);
        // With the slider untouched, Cuttime is 0 and the animation lasts the end offset in
        // milliseconds; otherwise it lasts the selected number of seconds.
        if(Cuttime==0){
            animator1.setDuration((int) cutMusicEndProgress);
        }else{
            animator1.setDuration(Cuttime*1000);
        }


        animator1.start();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.rl_confirm) {
            // These are seconds; the int cast below binds before the multiplication, so 3.7 s
            // becomes 3000 ms.
            float startTime = minRule;
            float endTime = maxRule;

            // Nothing is loaded yet, so confirming does nothing.
            if (imagesByFileId == null) {
                return;
            }
            String cutAudioPath = imagesByFileId.getFile_url();
            //按当前时间生成文件名称
            Date time = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date_time = dateFormat.format(time);

            // Cut files go to files/PELTAVANAndroid_GZ/audio and are named
            // AUDIO_<yyyyMMddHHmmss>_<original name>.
            File file1 = new File(getContext().getFilesDir() + File.separator + "PELTAVANAndroid_GZ" + File.separator + "audio");
            if (!file1.exists()) {
                file1.mkdirs();
            }
            String s = file1.getPath() + "/" + "AUDIO_" + date_time + "_" + imagesByFileId.getFile_name();
            File file = new File(s);
            // An existing file with the same name is replaced by an empty one before the cut
            // writes into it.
            if (file.exists()) {
                try {
                    file.delete();
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            boolean isCutSucces = false;
            // Only names containing .mp3 or .wav are cut; any other name counts as a failure.
            if (imagesByFileId.getFile_name().contains(".mp3") || imagesByFileId.getFile_name().contains(".wav")) {
                isCutSucces = MusicUtils.cut(cutAudioPath, file.getAbsolutePath(), (int) startTime * 1000, (int) endTime * 1000);
            } else {
                isCutSucces = false;
            }
            // On success the record points at the cut file and is saved, and cutAudioFinish
            // carries the file id to subscribers; the screen closes whether the cut worked or not.
            if (isCutSucces) {
                imagesByFileId.setFile_url(file.getAbsolutePath());
                imagesByFileId.setOld_file_id(imagesByFileId.getFile_id());
                imageDao.updateImage(imagesByFileId);
                Toast.makeText(getApplicationContext(), "剪辑成功", Toast.LENGTH_SHORT).show();
                Map<String, String> map = new HashMap<>();
                map.put("file_id", imagesByFileId.getFile_id());
                EventBus.getDefault().post(new MessageEvent("cutAudioFinish", map));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "剪辑失败,", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        if (id == R.id.btn_cancel) {
            // Stop resets the player and sets number to 2, so the next press of play starts again
            // from minRule instead of resuming.
            MusicPlayer.reset();
            isPlaying = false;
            number = 2;
            mIBpaly.setImageDrawable(getDrawable(R.drawable.icon_paly));
            anim.selectDrawable(0);
            anim.stop();
            if (animator1 != null) {
                animator1.cancel();
            }
        }
        if (id == R.id.btn_return) {
            finish();
        }
        if (id == R.id.ib_play) {
            // Pausing sets number to 1, so the next press resumes both the player and the marker
            // from where they stopped.
            if (isPlaying) {
                isPlaying=false;
                number=1;
                mIBpaly.setImageDrawable(getDrawable(R.drawable.icon_paly));
                MusicPlayer.pause();
                anim.stop();
                if(animator1!=null){
                    animator1.pause();
                }
            } else {
                isPlaying=true;
                mIBpaly.setImageDrawable(getDrawable(R.drawable.icon_pause));
                if(number==1){
                    MusicPlayer.reStart();
                    anim.start();
                    // If the marker was never created, resume() throws on the null animator, and
                    // playback starts fresh through audioPlay() instead.
                    try {//恢复动画
                        animator1.resume();
                    } catch (Exception e) {
                        System.out.println(" 视频 时间  " +e.getMessage());
                        audioPlay();
                        anim.start();
                    }
                }else{
                    audioPlay();
                    anim.start();
                    // The completion listener is attached only on a fresh start; it restores the
                    // stopped state and stops the player.
                    MediaPlayer mediaPlayer = MusicPlayer.getMediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlay) {
                            isPlaying=false;
                            number=2;
                            mIBpaly.setImageDrawable(getDrawable(R.drawable.icon_paly));
                            anim.selectDrawable(0);
                            anim.stop();
                            MusicPlayer.stop();
                            if (animator1!=null){
                                animator1.cancel();
                            }

                        }
                    });
                }
            }
        }
    }

    public void audioPlay(){
        // Converts the selection to milliseconds with the cast applied before the multiplication,
        // so 12.8 s becomes 12000 ms.
        cutMusicStartProgress = (int) minRule * 1000;
        cutMusicEndProgress = (int) maxRule * 1000;

        // maxRule is 0 until setMusicInfo has run, so nothing plays before the audio is loaded.
        if (cutMusicEndProgress == 0) {
            return;
        }
        cutMusicPath = imagesByFileId.getFile_url();

        startProgress = cutMusicStartProgress;
        // The end offset is handed to MusicPlayer through its static endProgress field before
        // playback starts.
        MusicPlayer.endProgress=cutMusicEndProgress;
        System.out.println("贵州  开始  "+cutMusicStartProgress+" 结束   "+cutMusicEndProgress+" path  "+cutMusicPath);
        MusicPlayer.play(this, cutMusicPath, (int) startProgress);
        // MusicPlayer.run is posted only when the range starts after 0.
        if (cutMusicStartProgress != 0) {
            MusicPlayer.handler.post(MusicPlayer.run);
        }
        // anim() reads startProgress and cutMusicEndProgress as set above, so it must come after
        // them.
        anim();
    }
}
