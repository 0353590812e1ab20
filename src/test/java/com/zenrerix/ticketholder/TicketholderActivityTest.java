/*
 * Drives the main screen under Robolectric. Setup starts StandInServer, clears the view-model
 * factory and opens the screen. tab() finds a tab's fragment and waits for its list to reach nine
 * rows. Tests check the tab titles, the select bar shown by the toolbar's right text, the select
 * counts, the routes to the reimbursement and repeat-check screens, and the time and amount filter
 * popups.
 */
package com.zenrerix.ticketholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenrerix.ticketholder.bean.TimeTypeBean;
import com.zenrerix.ticketholder.data.AppViewModelFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TicketholderActivityTest {
    TicketholderActivity activity;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        AppViewModelFactory.destroyInstance();
        activity = Screens.start(TicketholderActivity.class);
    }

    /**
     * Looks through the support manager's fragments for one of the type, waits for its rv to show
     * nine rows and returns its root view; throws AssertionError if no such fragment is attached.
     */
    View tab(Class<? extends Fragment> type) throws Exception {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                Screens.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void tabsAndRightTextShowTheInvoiceSelectBar() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("发票", tabs.getTabAt(0).getText());
        assertEquals("单据", tabs.getTabAt(1).getText());
        View invoices = tab(InvoiceFragment.class);
        // The select bar stays hidden until the right text is pressed; after that, both it and the
        // row checkboxes are visible.
        assertEquals(View.GONE, invoices.findViewById(R.id.cl_select).getVisibility());
        activity.findViewById(R.id.tv_right_text).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, invoices.findViewById(R.id.cl_select).getVisibility());
        assertEquals(View.VISIBLE, invoices.findViewById(R.id.cb_normal).getVisibility());
    }

    @Test
    public void invoiceTabListsTheMonthGroupsAndSelectAllCountsEveryInvoice() throws Exception {
        View invoices = tab(InvoiceFragment.class);
        RecyclerView rv = invoices.findViewById(R.id.rv);
        // The first child of the list's first row is expected to be its group title, a year and
        // month.
        assertEquals("2024年4月", ((TextView) ((android.view.ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText());
        activity.findViewById(R.id.tv_right_text).performClick();
        // The right text must be pressed first, since the select bar is hidden until then;
        // select-all then counts six of the nine rows.
        invoices.findViewById(R.id.cb_select).performClick();
        Screens.idle();
        assertEquals("选取了6张发票", Screens.text(invoices, "选取了6张发票").getText());
    }

    @Test
    public void tickingOneInvoiceCountsIt() throws Exception {
        View invoices = tab(InvoiceFragment.class);
        activity.findViewById(R.id.tv_right_text).performClick();
        Screens.idle();
        // findViewById returns the tab's first cb_normal, so exactly one invoice is ticked.
        invoices.findViewById(R.id.cb_normal).performClick();
        Screens.idle();
        assertEquals("选取了1张发票", Screens.text(invoices, "选取了1张发票").getText());
    }

    @Test
    public void billTabCreatesAReimbursementThroughItsRoute() throws Exception {
        tab(BillFragment.class).findViewById(R.id.tv_invoice_Collection).performClick();
        Screens.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReimburseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void repeatRowOpensTheCheckDetail() throws Exception {
        RecyclerView rv = tab(InvoiceFragment.class).findViewById(R.id.rv);
        // Scrolls to position 7 and waits for its holder, since RecyclerView binds only rows near
        // the viewport.
        rv.scrollToPosition(7);
        Screens.idleUntil(() -> rv.findViewHolderForAdapterPosition(7) != null);
        rv.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.cl_content).performClick();
        Screens.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepeatCheckDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void timeFilterShowsTheRangeRowOnlyForCustom() throws Exception {
        View invoices = tab(InvoiceFragment.class);
        invoices.findViewById(R.id.tv_time).performClick();
        GridView grid = activity.findViewById(R.id.grv);
        View range = activity.findViewById(R.id.llzidingyi);
        // Position 7 of the time grid is expected to be the custom choice, the only one that shows
        // the range row; reset hides the row and selects position 0 again.
        grid.performItemClick(null, 7, 0);
        assertEquals(View.VISIBLE, range.getVisibility());
        activity.findViewById(R.id.btn_chongzhi).performClick();
        assertEquals(View.GONE, range.getVisibility());
        assertTrue(((TimeTypeBean) grid.getAdapter().getItem(0)).isIsclike());
    }

    @Test
    public void billPriceOpensTheAmountFilterAndResetClearsIt() throws Exception {
        tab(BillFragment.class).findViewById(R.id.tv_price).performClick();
        TextView low = activity.findViewById(R.id.tv_low);
        low.setText("100");
        activity.findViewById(R.id.btn_chongzhi).performClick();
        // Reset must empty the low amount typed into the popup.
        assertEquals("", low.getText().toString());
    }
}
