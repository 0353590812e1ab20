/*
 * Checks that ids in R still name the resources the app runs with, looking up type and entry names
 * from the id and the id from the name.
 */
package com.peltavan.imgprocess1;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table that the build links keeps the committed ids, attr and anim included. */
@RunWith(RobolectricTestRunner.class)
public class CommittedIdsTest {
    @Test
    public void committedIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Type and entry name are joined as they appear in a resource reference, e.g.
        // attr/agreementCheckedId.
        assertEquals("attr/agreementCheckedId", res.getResourceTypeName(R.attr.agreementCheckedId) + "/" + res.getResourceEntryName(R.attr.agreementCheckedId));
        assertEquals("anim/dialog_collect_in", res.getResourceTypeName(R.anim.dialog_collect_in) + "/" + res.getResourceEntryName(R.anim.dialog_collect_in));
        // Lookup by name must give back the same id that R holds.
        assertEquals(R.string.app_name, res.getIdentifier("app_name", "string", "com.peltavan.imgprocess1"));
    }
}
