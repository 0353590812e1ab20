/*
 * Pairs each permission-prompt scenario with an integer code and a prompt text, and maps codes
 * back to constants.
 */
package com.peltavan.imagepool.utils;

public enum PermissionTipsEnum {
    NONE_TYPE(-1, ""),
    DEFAULT_TYPE(0, "为了保障您的网络安全与运营安全，需要获取您的"),
    IMAGE_POOL_TYPE(1, "为了保证影像池功能正常进行，需要获取您的"),
    OFFLINE_COLLECT_TYPE(2, "为了保证离线采集影像功能的正常运行，需要获取您的"),
    SCAN_UPLOAD_TYPE(3, "为了保证扫描二维码上传影像功能正常进行，需要获取您的");

    private int value;
    private String text;

    PermissionTipsEnum(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * Linear scan over all constants; a code with no match, such as 7, returns NONE_TYPE instead
     * of null.
     */
    public static PermissionTipsEnum getType(int value) {
        for (PermissionTipsEnum state : PermissionTipsEnum.values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        return NONE_TYPE;
    }
}
