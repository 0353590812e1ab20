// Stand-in for SmartCropper's CropImageView: shows the image with a four-corner crop frame whose corners can be
// dragged; crop() cuts that quadrilateral out of the bitmap and straightens it into a rectangle.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path path = new Path();
    private final float density;
    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScan = true;
    private int dragging = -1;
    private float scale;
    private float offsetX;
    private float offsetY;

    /**
     * No layout attributes are read and the colours are fixed here, unlike SmartCropper's view,
     * whose line, point and mask look come from its civ attributes.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(0xFF00FFFF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(0xFF00FFFF);
        maskPaint.setColor(0x86000000);
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // With auto scan off the points stay null here, so no frame is drawn, touches are ignored
        // and crop() gives null; SmartCropper's view falls back to the whole image instead.
        cropPoints = autoScan ? new Point[]{new Point(0, 0), new Point(bitmap.getWidth(), 0),
                new Point(bitmap.getWidth(), bitmap.getHeight()), new Point(0, bitmap.getHeight())} : null;
    }

    /** Points in bitmap pixels, clockwise from the top left. */
    public void setCropPoints(Point[] points) {
        // The points are taken as given here, without the check SmartCropper's view makes before
        // it falls back to the whole image.
        cropPoints = points;
        invalidate();
    }

    public void setAutoScanEnable(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public boolean canRightCrop() {
        if (bitmap == null || cropPoints == null || cropPoints.length != 4) {
            return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i];
            Point b = cropPoints[(i + 1) % 4];
            Point c = cropPoints[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            int s = Long.signum(cross);
            if (s == 0 || (sign != 0 && s != sign)) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    public Bitmap crop() {
        if (!canRightCrop()) {
            return null;
        }
        Point[] p = cropPoints;
        int w = (int) Math.max(Math.hypot(p[1].x - p[0].x, p[1].y - p[0].y), Math.hypot(p[2].x - p[3].x, p[2].y - p[3].y));
        int h = (int) Math.max(Math.hypot(p[3].x - p[0].x, p[3].y - p[0].y), Math.hypot(p[2].x - p[1].x, p[2].y - p[1].y));
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y}, 0,
                new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void computeFit() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min((float) vw / bitmap.getWidth(), (float) vh / bitmap.getHeight());
        offsetX = getPaddingLeft() + (vw - bitmap.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (vh - bitmap.getHeight() * scale) / 2;
    }

    /**
     * Only the mask, edges and corners are drawn here, with none of SmartCropper's guide lines,
     * magnifier or edge midpoints.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        computeFit();
        path.reset();
        path.addRect(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale, Path.Direction.CW);
        path.moveTo(viewX(cropPoints[0]), viewY(cropPoints[0]));
        for (int i = 1; i < 4; i++) {
            path.lineTo(viewX(cropPoints[i]), viewY(cropPoints[i]));
        }
        path.close();
        canvas.drawPath(path, maskPaint);
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i];
            Point b = cropPoints[(i + 1) % 4];
            canvas.drawLine(viewX(a), viewY(a), viewX(b), viewY(b), linePaint);
            canvas.drawCircle(viewX(a), viewY(a), 8 * density, pointPaint);
        }
    }

    private float viewX(Point p) {
        return offsetX + p.x * scale;
    }

    private float viewY(Point p) {
        return offsetY + p.y * scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) {
            return false;
        }
        computeFit();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                float best = 24 * density;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - viewX(cropPoints[i]), event.getY() - viewY(cropPoints[i]));
                    if (d <= best) {
                        best = d;
                        dragging = i;
                    }
                }
                if (dragging >= 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    int x = Math.round((event.getX() - offsetX) / scale);
                    int y = Math.round((event.getY() - offsetY) / scale);
                    cropPoints[dragging] = new Point(Math.max(0, Math.min(x, bitmap.getWidth())), Math.max(0, Math.min(y, bitmap.getHeight())));
                    invalidate();
                }
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
