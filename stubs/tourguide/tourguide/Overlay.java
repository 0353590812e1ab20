// Stand-in for TourGuide's Overlay: the dimmed layer with a hole around the target, and what a click on it does.
package tourguide.tourguide;

import android.view.View;
import android.view.animation.Animation;

public class Overlay {
    public enum Style { CIRCLE, RECTANGLE }

    Animation enterAnimation;
    Animation exitAnimation;
    Style style = Style.CIRCLE;
    View.OnClickListener onClickListener;
    int backgroundColor = 0x99000000;

    public Overlay setEnterAnimation(Animation animation) {
        enterAnimation = animation;
        return this;
    }

    public Overlay setExitAnimation(Animation animation) {
        exitAnimation = animation;
        return this;
    }

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public Overlay setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
