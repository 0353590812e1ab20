/*
 * Adds a ReceiptFragment to the main screen's content view and checks that its view was bound
 * through data binding and holds no child views.
 */
package com.zenrerix.ticketholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zenrerix.ticketholder.databinding.FragmentReceiptBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiptFragmentTest {

    @Test
    public void receiptTabIsAnEmptyBoundPage() throws Exception {
        TicketholderActivity host = Screens.start(TicketholderActivity.class);
        ReceiptFragment receipt = new ReceiptFragment();
        // commitNow runs the transaction at once, so getView is set on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, receipt).commitNow();
        FragmentReceiptBinding binding = DataBindingUtil.getBinding(receipt.getView());
        assertNotNull(binding);
        assertEquals(0, ((ViewGroup) receipt.getView()).getChildCount());
    }
}
