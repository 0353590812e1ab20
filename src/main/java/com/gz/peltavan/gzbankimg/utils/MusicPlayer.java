/*
 * Keeps one static MediaPlayer for the whole process, and each play releases the previous one
 * first. The end check runs on the main looper every 100 ms once reStart posts it, and it stops
 * playback through the same stop that pause-free release paths use.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.peltavan.imagepool.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频区间播放：从 startMs 播放，run 轮询到 endProgress 时停止并发出 "audioPlayFinish"
 */
public class MusicPlayer {
    public static long endProgress;
    public static Handler handler = new Handler(Looper.getMainLooper());
    private static MediaPlayer mediaPlayer;

    public static Runnable run = new Runnable() {
        @Override
        public void run() {
            // When paused or released, the loop ends without posting itself again. reStart starts
            // it once more.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            // Checked every 100 ms, so playback can run up to about 100 ms past endProgress. With
            // endProgress 5000, it stops between 5000 and about 5100 ms.
            if (mediaPlayer.getCurrentPosition() >= endProgress) {
                stop();
                EventBus.getDefault().post(new MessageEvent("audioPlayFinish"));
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public static void play(Context context, String path, int startMs) {
        // The old player is released and its pending check removed before a new player is made.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready. On failure, the error is logged and the new
            // player stays assigned.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startMs);
            // play does not post run, so the endProgress check begins only once reStart posts it.
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.e("MusicPlayer", "play " + path + ": " + e);
        }
    }

    public static void pause() {
        handler.removeCallbacks(run);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void reStart() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            handler.post(run);
        }
    }

    public static void reset() {
        stop();
    }

    public static void stop() {
        handler.removeCallbacks(run);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
