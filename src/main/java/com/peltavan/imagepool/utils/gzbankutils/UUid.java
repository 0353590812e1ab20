/*
 * Makes random UUIDs, either as 32 hex digits without hyphens or in the standard 36-character
 * form.
 */
package com.peltavan.imagepool.utils.gzbankutils;

import java.util.UUID;

public class UUid {

    /*32 位无连字符 UUID*/
    public static String getUuuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /*带连字符的标准 UUID（与前端生成的格式相同）*/
    public static String getFrontUuid() {
        return UUID.randomUUID().toString();
    }
}
