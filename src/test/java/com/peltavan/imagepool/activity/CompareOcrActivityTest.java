/*
 * Launches CompareOcrActivity under Robolectric and checks that its list starts with a fixed set
 * of rows, with no server or database set up first.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompareOcrActivityTest {

    @Test
    public void showsThePlaceholderRows() {
        CompareOcrActivity a = Robolectric.buildActivity(CompareOcrActivity.class).setup().get();
        ListView rows = a.findViewById(R.id.lv_samevat);
        // Ten rows are expected straight after setup. The first row's source label is inflated at
        // position 0 through the adapter, so the check does not depend on the ListView having laid
        // out its children.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("影像池", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_fileFrom)).getText().toString());
    }
}
