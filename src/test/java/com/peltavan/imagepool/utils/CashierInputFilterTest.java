/*
 * Types "12a.3.45" into an EditText one character at a time, so CashierInputFilter judges each
 * keystroke against the text already there.
 */
package com.peltavan.imagepool.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    @Test
    public void keepsDigitsOnePointAndTwoDecimals() {
        EditText jine = new EditText(RuntimeEnvironment.getApplication());
        jine.setFilters(new InputFilter[]{new CashierInputFilter()});
        // 1, 2 and the first point stay, a and the second point are dropped, 3 and 4 fill the two
        // decimals, and 5 would be a third decimal, so the result is 12.34.
        for (char c : "12a.3.45".toCharArray()) {
            jine.getText().insert(jine.length(), String.valueOf(c));
        }
        assertEquals("12.34", jine.getText().toString());
    }
}
