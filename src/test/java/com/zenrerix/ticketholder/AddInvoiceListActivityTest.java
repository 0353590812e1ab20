/*
 * Drives the invoice-picker screen under Robolectric. Setup starts StandInServer, clears the
 * view-model factory, opens the screen and waits for its list to hold nine rows. Tests then tick
 * rows or the select-all box and check the count text, the toast or the next started activity.
 */
package com.zenrerix.ticketholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrerix.ticketholder.data.AppViewModelFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AddInvoiceListActivityTest {
    AddInvoiceListActivity activity;
    RecyclerView rv;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // Clears the factory's instance so the screen gets no view models kept from an earlier
        // test.
        AppViewModelFactory.destroyInstance();
        activity = Screens.start(AddInvoiceListActivity.class);
        rv = activity.findViewById(R.id.rv);
        Screens.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
    }

    /**
     * Scrolls first because RecyclerView binds only rows near the viewport, then waits until the
     * position has a view holder.
     */
    View row(int position) throws Exception {
        rv.scrollToPosition(position);
        Screens.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void selectAllCountsEveryInvoiceAndConfirmOnlyToasts() throws Exception {
        activity.findViewById(R.id.cb_select).performClick();
        Screens.idle();
        // Nine rows give a count of six, so three rows are not counted as invoices.
        assertNotNull(Screens.text(activity.getWindow().getDecorView(), "选取了6张发票"));
        Screens.text(activity.getWindow().getDecorView(), "确认").performClick();
        // Confirm is expected only to toast its own label.
        assertEquals("确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickingARepeatInvoiceCountsIt() throws Exception {
        row(7).findViewById(R.id.cb_normal).performClick();
        Screens.idle();
        assertNotNull(Screens.text(activity.getWindow().getDecorView(), "选取了1张发票"));
    }

    @Test
    public void repeatRowOpensTheCheckDetail() throws Exception {
        row(7).findViewById(R.id.cl_content).performClick();
        Screens.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepeatCheckDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
