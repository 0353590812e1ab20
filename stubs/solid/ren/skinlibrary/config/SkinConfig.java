// Stand-in for ThemeSkinning's SkinConfig: keeps the custom skin attributes registered by name.
package solid.ren.skinlibrary.config;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.base.SkinAttr;

public class SkinConfig {
    private static final Map<String, SkinAttr> SUPPORT_ATTRS = new HashMap<>();

    public static void addSupportAttr(String attrName, SkinAttr attr) {
        SUPPORT_ATTRS.put(attrName, attr);
    }
}
