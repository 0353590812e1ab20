// Stand-in for the video SDK's effect player (a GL renderer, not served). No frames are decoded or drawn: the view
// keeps a play clock over the video's length (from MediaMetadataRetriever), advanced at the chosen speed every 100 ms,
// and reports prepare, play, pause, stop, finish and the play time to its listener as the real player does.
package com.gz.peltavan.gzbankimg.view.videoCut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;

import com.gz.video.VideoTimeType;

/**
 * A play() call made before the length is known is remembered in wantPlay and carried out once the
 * posted metadata read has finished. From then on the tick runnable reschedules itself until the
 * clock reaches the end, wrapping to zero when looping is set. pause, stop and destroyRender all
 * cancel the tick.
 */
public class SpecialEffectsPlayView extends View {
    private static final long TICK_MS = 100;

    public interface SpecialEffectsPlayViewListener {
        void onPrepare(long playTime);

        void onPlay();

        void onPause();

        void onStop();

        void onFinish();

        void onPlayTime(long playTime);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpecialEffectsPlayViewListener listener;
    private String path;
    private long duration = -1, position;
    private float speed = 1f;
    private boolean looping, needCallBackFinish, playing, wantPlay;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position += (long) (TICK_MS * speed);
            if (position >= duration) {
                if (looping) {
                    position = 0;
                } else {
                    position = duration;
                    playing = false;
                    if (needCallBackFinish && listener != null) listener.onFinish();
                    invalidate();
                    return;
                }
            }
            if (listener != null) listener.onPlayTime(position);
            invalidate();
            postDelayed(this, TICK_MS);
        }
    };

    public SpecialEffectsPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setNeedCallBackFinish(boolean needCallBackFinish) {
        this.needCallBackFinish = needCallBackFinish;
    }

    public void setSpecialEffectsPlayViewListener(SpecialEffectsPlayViewListener listener) {
        this.listener = listener;
    }

    /** Reads the length and reports onPrepare once the caller has set its listener (posted). */
    public void setVideoPath(String path) {
        this.path = path;
        post(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.path);
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                duration = 0;
            }
            if (listener != null) listener.onPrepare(duration);
            if (wantPlay) play();
        });
    }

    public void play() {
        wantPlay = true;
        if (duration < 0 || playing) return;
        playing = true;
        if (listener != null) listener.onPlay();
        postDelayed(tick, TICK_MS);
    }

    public void pause() {
        wantPlay = false;
        if (!playing) return;
        playing = false;
        removeCallbacks(tick);
        if (listener != null) listener.onPause();
    }

    public void stop() {
        wantPlay = false;
        playing = false;
        removeCallbacks(tick);
        position = 0;
        if (listener != null) listener.onStop();
    }

    public void destroyRender() {
        removeCallbacks(tick);
        listener = null;
    }

    /** Position in microseconds, as the SDK takes it. */
    public void seekTo(long timeUs) {
        position = Math.max(0, Math.min(timeUs / 1000, Math.max(duration, 0)));
        invalidate();
    }

    public void setSpeed(VideoTimeType type) {
        speed = type.speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (duration <= 0) return;
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, getHeight() - 8, getWidth() * (float) position / duration, getHeight(), paint);
    }
}
