// Stand-in for ThemeSkinning's SkinAttr: a skin attribute (value type name and resource id) applied to a view.
package solid.ren.skinlibrary.attr.base;

import android.view.View;

public abstract class SkinAttr {
    protected String attrValueTypeName;
    protected int attrValueRefId;

    public abstract void apply(View view);
}
