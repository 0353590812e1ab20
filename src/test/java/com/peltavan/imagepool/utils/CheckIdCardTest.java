/*
 * Checks CheckIdCard with one 18-character number: once with a correct last character and once
 * with that character changed, plus the birthday and gender checks.
 */
package com.peltavan.imagepool.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckIdCardTest {

    @Test
    public void checkDigitDecidesAndBirthdayAndGenderFollowTheNumber() {
        assertTrue(CheckIdCard.isValidatedAllIdcard("11010519491231002X"));
        // Same first 17 characters, different last character: only the check character can make
        // this one invalid.
        assertFalse(CheckIdCard.isValidatedAllIdcard("110105194912310021"));
        assertTrue(CheckIdCard.checkBirthDay("11010519491231002X", "1949年12月31日"));
        // The seventeenth character is 2, which is even, so this is not a male number.
        assertFalse(CheckIdCard.checkGender("11010519491231002X", "男"));
    }
}
