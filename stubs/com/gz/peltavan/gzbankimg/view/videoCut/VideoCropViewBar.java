// Stand-in for the video SDK's crop bar (frame thumbnails decoded by its engine, not served). No thumbnails are drawn:
// the bar shows the video's length as a strip with the chosen range between two handles; dragging a handle reports
// touchDown, touchChange (the new start), rangeChange (start and length, ms) and touchUp as the real bar does.
package com.gz.peltavan.gzbankimg.view.videoCut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

public class VideoCropViewBar extends View {

    public interface VideoCropViewBarListener {
        void touchDown();

        void touchUp();

        void touchChange(long cropTime);

        void rangeChange(long cropTime, long range);

        void makeDataFail(String info);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VideoCropViewBarListener listener;
    private String path;
    private long maxTime, start, end;
    private boolean dragStart;

    public VideoCropViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoCropViewBarListener(VideoCropViewBarListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    /** The video's length (ms): the whole video is selected at first. */
    public void setFinalMaxTime(int maxTime) {
        if (path == null || !new File(path).canRead() || maxTime <= 0) {
            if (listener != null) listener.makeDataFail("no video data");
            return;
        }
        this.maxTime = maxTime;
        start = 0;
        end = maxTime;
        if (listener != null) listener.rangeChange(start, end - start);
        invalidate();
    }

    public float getCurrentSpeed() {
        return 1f;
    }

    private long timeAt(float x) {
        return (long) (Math.max(0, Math.min(x, getWidth())) * maxTime / Math.max(getWidth(), 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxTime <= 0 || listener == null) return false;
        long t = timeAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStart = Math.abs(t - start) <= Math.abs(t - end);
                listener.touchDown();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragStart) start = Math.min(t, end);
                else end = Math.max(t, start);
                if (dragStart) listener.touchChange(start);
                listener.rangeChange(start, end - start);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) listener.touchUp();
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (maxTime <= 0) return;
        paint.setColor(Color.parseColor("#6480c5"));
        canvas.drawRect(getWidth() * (float) start / maxTime, 0, getWidth() * (float) end / maxTime, getHeight(), paint);
    }
}
