// Stand-in for TourGuide's ToolTip: title, description and where the tip sits beside the target.
package tourguide.tourguide;

import android.view.Gravity;

public class ToolTip {
    String title = "";
    String description = "";
    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
