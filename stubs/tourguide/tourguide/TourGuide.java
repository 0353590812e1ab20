// Stand-in for TourGuide: playOn lays an overlay over the activity that dims all but the target, shows the
// tooltip beside it and passes clicks to the overlay's listener; cleanUp takes it away again.
package tourguide.tourguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TourGuide {
    public enum Technique { CLICK }

    private final Activity activity;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private Layer layer;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    /**
     * The technique argument is ignored in this stub and only CLICK exists, whereas TourGuide
     * keeps the chosen technique on the guide.
     */
    public TourGuide with(Technique technique) {
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(View target) {
        cleanUp();
        layer = new Layer(activity, target, overlay != null ? overlay : new Overlay(), toolTip, pointer != null);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (layer.overlay.enterAnimation != null) {
            layer.startAnimation(layer.overlay.enterAnimation);
        }
        return this;
    }

    public TourGuide cleanUp() {
        if (layer == null) {
            return this;
        }
        final Layer old = layer;
        final ViewGroup parent = (ViewGroup) old.getParent();
        layer = null;
        if (parent == null) {
            return this;
        }
        Animation exit = old.overlay.exitAnimation;
        if (exit != null) {
            parent.startViewTransition(old);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.endViewTransition(old);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            old.startAnimation(exit);
        }
        parent.removeView(old);
        return this;
    }

    private static class Layer extends FrameLayout {
        final Overlay overlay;
        private final View target;
        private final boolean showPointer;
        private final TextView tip;
        private final int gravity;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Rect hole = new Rect();
        private final float density;

        Layer(Context context, View target, Overlay overlay, ToolTip toolTip, boolean showPointer) {
            super(context);
            this.target = target;
            this.overlay = overlay;
            this.showPointer = showPointer;
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(overlay.onClickListener);
            path.setFillType(Path.FillType.EVEN_ODD);
            tip = new TextView(context);
            gravity = toolTip != null ? toolTip.gravity : Gravity.BOTTOM;
            if (toolTip != null) {
                SpannableStringBuilder text = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(toolTip.title)) {
                    text.append(toolTip.title).append('\n');
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, toolTip.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text.append(toolTip.description);
                tip.setText(text);
                int pad = (int) (12 * density);
                tip.setPadding(pad, pad, pad, pad);
                tip.setTextColor(Color.DKGRAY);
                tip.setBackgroundColor(Color.WHITE);
                tip.setMaxWidth((int) (260 * density));
                addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        private void findHole() {
            int[] t = new int[2];
            int[] me = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(me);
            int pad = (int) (6 * density);
            hole.set(t[0] - me[0] - pad, t[1] - me[1] - pad,
                    t[0] - me[0] + target.getWidth() + pad, t[1] - me[1] + target.getHeight() + pad);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (tip.getParent() == null) {
                return;
            }
            findHole();
            int w = tip.getMeasuredWidth();
            int h = tip.getMeasuredHeight();
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = horizontal == Gravity.LEFT ? hole.left - w : horizontal == Gravity.RIGHT ? hole.right : hole.centerX() - w / 2;
            int y = vertical == Gravity.TOP ? hole.top - h : vertical == Gravity.BOTTOM ? hole.bottom : hole.centerY() - h / 2;
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            tip.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            findHole();
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (overlay.style == Overlay.Style.CIRCLE) {
                path.addCircle(hole.exactCenterX(), hole.exactCenterY(), Math.max(hole.width(), hole.height()) / 2f, Path.Direction.CW);
            } else {
                path.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
            }
            paint.setColor(overlay.backgroundColor);
            canvas.drawPath(path, paint);
            if (showPointer) {
                paint.setColor(0xCCFFFFFF);
                canvas.drawCircle(hole.exactCenterX(), hole.exactCenterY(), 10 * density, paint);
            }
        }
    }
}
