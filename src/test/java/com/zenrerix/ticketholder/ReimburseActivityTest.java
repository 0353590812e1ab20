/*
 * Opens the reimbursement form after starting StandInServer, checks its title and that its list
 * reaches nine rows, then presses add and expects the invoice picker to be the next started
 * activity.
 */
package com.zenrerix.ticketholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrerix.ticketholder.data.AppViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReimburseActivityTest {

    @Test
    public void formListsTheInvoicesAndAddOpensThePickerThroughItsRoute() throws Exception {
        StandInServer.start();
        AppViewModelFactory.destroyInstance();
        ReimburseActivity activity = Screens.start(ReimburseActivity.class);
        assertEquals("新建报销单", ((TextView) activity.findViewById(com.zenrerix.library_base.R.id.tv_title)).getText());
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Screens.idleUntil polls up to 200 times, 25 ms apart, and returns even if the list never
        // fills, so the assert below is what fails.
        Screens.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
        assertEquals(9, rv.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_add).performClick();
        Screens.idle();
        // Read from the application's shadow, since Screens.start points the router's context at
        // the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddInvoiceListActivity.class.getName(), next.getComponent().getClassName());
    }
}
