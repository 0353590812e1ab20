/*
 * Exercises the tag popup. Setup stores one common and one custom tag, shows
 * CustomTypeShadowPopupView over the main screen, and finds its custom and common grids. The
 * custom grid's last cell opens an add dialog, whose input and right button the helpers fill and
 * press. A long press on a tag opens a delete dialog.
 */
package com.zenrerix.ticketholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.lxj.xpopup.XPopup;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;
import com.zenrerix.ticketholder.customview.CustomTypeShadowPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomTypeShadowPopupViewTest {
    ImageTagDao dao;
    GridView custom;
    GridView common;

    @Before
    public void show() throws Exception {
        TicketholderActivity activity = Screens.start(TicketholderActivity.class);
        // as PeltavanModuleInit does at start: the skin check (MyConstant) reads these preferences
        SharedPreferencesUtils.initSharedPreferences(activity);
        dao = new ImageTagDao(activity);
        // The second argument marks a tag as custom, so the custom grid starts with two cells: the
        // one custom tag and the add cell.
        dao.add(tag("发票", false));
        dao.add(tag("差旅", true));
        new XPopup.Builder(activity).asCustom(new CustomTypeShadowPopupView(activity)).show();
        custom = activity.findViewById(R.id.tgv_custom);
        common = activity.findViewById(R.id.tgv_common);
    }

    static ImageTag tag(String name, boolean custom) {
        ImageTag t = new ImageTag();
        t.setName(name);
        t.setCustom(custom);
        return t;
    }

    Dialog openAdd() {
        // The add cell is always last, so its position is count − 1.
        custom.performItemClick(null, custom.getAdapter().getCount() - 1, 0);
        return ShadowDialog.getLatestDialog();
    }

    static void add(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.btn_dialog_right).performClick();
    }

    @Test
    public void addsANewCustomTagFromTheAddCell() {
        assertEquals(2, custom.getAdapter().getCount());
        Dialog dialog = openAdd();
        add(dialog, "餐饮");
        assertEquals(3, custom.getAdapter().getCount());
        // The new tag follows the stored custom tag, at index 1.
        assertEquals("餐饮", dao.getCustomTag().get(1).getName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void refusesNamesLongerThanFour() {
        Dialog dialog = openAdd();
        // Five characters, one over the limit, so the name is refused with a toast, nothing is
        // stored and the dialog stays open.
        add(dialog, "交通住宿费");
        assertEquals("请输入4个以内的数字字母或者汉字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.getCustomTag().size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deletesAnUnusedCustomTagFromBothGrids() {
        assertEquals(2, common.getAdapter().getCount());
        // Calls the long-click listener directly for position 0, the custom tag, then confirms the
        // delete dialog with its right button.
        custom.getOnItemLongClickListener().onItemLongClick(custom, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(0, dao.getCustomTag().size());
        assertEquals(1, custom.getAdapter().getCount());
        // The tag also leaves the common grid, which keeps only the non-custom one.
        assertEquals(1, common.getAdapter().getCount());
    }
}
