/*
 * Turns beans into JSON through MyGetJsonUtils and reads the text back with org.json. The checks
 * cover the input list built from JniInputBean and the operation JSON built from a type code or a
 * JniOperInfo.
 */
package com.peltavan.imagepool.utils;

import static org.junit.Assert.assertEquals;

import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOperInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGetJsonUtilsTest {

    @Test
    public void inputJsonCarriesEachCornerFromItsOwnField() throws Exception {
        JniInputBean bean = new JniInputBean();
        bean.setDataFormat("0");
        bean.setDataDateLen("1234");
        // Only the bottom corners are set. Their y values, 700 and 720, differ, so reading either
        // corner from the other's field would fail.
        bean.setBottom_left_x(10);
        bean.setBottom_left_y(700);
        bean.setBottom_right_x(500);
        bean.setBottom_right_y(720);
        JSONObject json = new JSONObject(MyGetJsonUtils.getInputJsonByBean(bean));
        JSONObject data = json.getJSONArray("dataList").getJSONObject(0);
        // One bean gives a dataList of one entry, reported as dataNum "1".
        assertEquals("1", json.getString("dataNum"));
        assertEquals("1234", data.getString("dataDateLen"));
        assertEquals(700, data.getInt("bottom_left_y"));
        assertEquals(720, data.getInt("bottom_right_y"));
    }

    @Test
    public void operJsonHoldsOnlyTheKeysOfItsOperation() throws Exception {
        // The int 4 comes back as the text "4".
        assertEquals("4", new JSONObject(MyGetJsonUtils.getOperTypeJson(4)).getString("operType"));
        JSONObject rotate = new JSONObject(MyGetJsonUtils.getOperTypeInfoJson(new JniOperInfo("0", "90"),
                MyGetJsonUtils.OPERTYPE_SCALE));
        // Exactly two keys: JniOperInfo("0", "90") passed with OPERTYPE_SCALE must yield only the
        // keys for that operation, one of them rotateAngle.
        assertEquals(2, rotate.length());
        assertEquals("90", rotate.getString("rotateAngle"));
    }
}
