/*
 * Opens two toolbar screens and checks what their toolbar shows: the detail screen's title and
 * visible save text, and the registration screen's title and that its back icon finishes the
 * screen.
 */
package com.zenrerix.ticketholder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarScreensTest {

    @Test
    public void repeatCheckDetailShowsItsTitleAndSave() throws Exception {
        Activity activity = Screens.start(RepeatCheckDetailActivity.class);
        // tv_title is named through library_base's R, while tv_right_text and iv_back use this
        // module's R.
        assertEquals("详情", ((TextView) activity.findViewById(com.zenrerix.library_base.R.id.tv_title)).getText());
        TextView save = activity.findViewById(R.id.tv_right_text);
        assertEquals("保存", save.getText());
        assertEquals(View.VISIBLE, save.getVisibility());
    }

    @Test
    public void ticketRegistrationShowsItsTitleAndBackCloses() throws Exception {
        Activity activity = Screens.start(NodeRegisterActivity.class);
        assertEquals("票据登记", ((TextView) activity.findViewById(com.zenrerix.library_base.R.id.tv_title)).getText());
        activity.findViewById(R.id.iv_back).performClick();
        Screens.idle();
        assertEquals(true, activity.isFinishing());
    }
}
