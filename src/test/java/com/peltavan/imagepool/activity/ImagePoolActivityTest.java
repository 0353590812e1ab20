/*
 * Works the group grid of ImagePoolActivity against the database. The add button opens an input
 * dialog, and edit mode lets one custom group be checked and then renamed or deleted. A duplicate
 * name is refused with a toast. Results are read back through PoolDirDao.getListUser, which is
 * expected to list the three fixed groups first.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.db.PoolDirDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The group grid; a custom group is added, renamed and deleted (the first three stay). */
@RunWith(RobolectricTestRunner.class)
public class ImagePoolActivityTest {
    @Test
    public void addsRenamesAndDeletesACustomGroup() throws Exception {
        // Seeds the three fixed groups before the screen reads them.
        Pool.dirs();
        ImagePoolActivity activity = Robolectric.buildActivity(ImagePoolActivity.class).setup().get();
        // 700 ms lets the screen load its groups before the grid is used.
        idle(700);
        GridView grid = activity.findViewById(R.id.lv_imagepool_dir);

        activity.findViewById(R.id.rl_add).performClick();
        dialogInput("合同");
        assertEquals(List.of("照片流", "我的收藏", "已上传", "合同"), names());

        activity.findViewById(R.id.rl_edit).performClick();
        // Idling lets edit mode lay out the rows again before the check box of grid child 3, the
        // first group after the three fixed ones, is read.
        idle(0);
        ((CompoundButton) grid.getChildAt(3).findViewById(R.id.cb_select)).setChecked(true);
        // Checking a single box is expected to enable rename, and this is asserted before the
        // click.
        assertTrue(activity.findViewById(R.id.btn_reName).isEnabled());
        activity.findViewById(R.id.btn_reName).performClick();
        dialogInput("发票");
        // The database is checked straight after the dialog, but the grid label is checked only
        // after an idle has redrawn the rows.
        assertEquals(List.of("照片流", "我的收藏", "已上传", "发票"), names());
        idle(0);
        assertEquals("发票", ((TextView) grid.getChildAt(3).findViewById(R.id.tv_item_pooldir_name)).getText().toString());

        activity.findViewById(R.id.rl_edit).performClick();
        idle(0);
        ((CompoundButton) grid.getChildAt(3).findViewById(R.id.cb_select)).setChecked(true);
        activity.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        // The deletion reaches the database before any idle, and the grid count follows after one.
        assertEquals(List.of("照片流", "我的收藏", "已上传"), names());
        idle(0);
        assertEquals(3, grid.getCount());
    }

    @Test
    public void aNameInUseIsRefused() throws Exception {
        // The name is taken before the screen opens, so adding it again must leave the list
        // unchanged.
        Pool.dirs("合同");
        ImagePoolActivity activity = Robolectric.buildActivity(ImagePoolActivity.class).setup().get();
        idle(700);
        activity.findViewById(R.id.rl_add).performClick();
        dialogInput("合同");
        assertEquals("不能重名", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("照片流", "我的收藏", "已上传", "合同"), names());
    }

    private void dialogInput(String text) {
        // Each input dialog here is the latest one shown. The text is set directly, then the right
        // button confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.btn_dialog_right).performClick();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (PoolDir dir : new PoolDirDao(Pool.context()).getListUser()) {
            names.add(dir.getName());
        }
        return names;
    }

    private static void idle(long ms) throws InterruptedException {
        Pool.idle(ms);
    }
}
