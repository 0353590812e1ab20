/*
 * Builds raw result bytes in the layout ParseJniUtil reads and checks how parseJniResult splits
 * them into an error code, JSON text and payload bytes.
 */
package com.peltavan.imagepool.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltavan.imagepool.bean.ParseJniBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ParseJniUtilTest {

    /**
     * Layout: the code text, the JSON byte length as 16 zero-padded digits, the UTF-8 JSON, then
     * the payload. For {"名":"票"} the length is 13 bytes: 7 ASCII characters plus two 3-byte
     * characters. So the head is "00000000" followed by "0000000000000013".
     */
    private static byte[] result(String code, String json, byte[] payload) {
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        byte[] head = (code + String.format("%016d", j.length)).getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[head.length + j.length + payload.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(j, 0, all, head.length, j.length);
        System.arraycopy(payload, 0, all, head.length + j.length, payload.length);
        return all;
    }

    @Test
    public void splitsCodeJsonAndPayload() throws Exception {
        // The JSON holds non-ASCII text, so a parser counting characters (9) instead of bytes (13)
        // would cut it wrong.
        ParseJniBean bean = ParseJniUtil.parseJniResult(result("00000000", "{\"名\":\"票\"}", new byte[]{1, 2, 3}));
        assertEquals(0, bean.getErrorCode());
        assertEquals("{\"名\":\"票\"}", bean.getJasonRst());
        assertArrayEquals(new byte[]{1, 2, 3}, bean.getDataRst());
    }

    @Test
    public void errorCodeLeavesJsonAndPayloadOut() throws Exception {
        // Bytes still follow the code "00001002", yet the bean is expected to carry code 1002 with
        // no JSON and no payload.
        ParseJniBean bean = ParseJniUtil.parseJniResult(result("00001002", "{}", new byte[]{9}));
        assertEquals(1002, bean.getErrorCode());
        assertNull(bean.getJasonRst());
        assertNull(bean.getDataRst());
    }
}
