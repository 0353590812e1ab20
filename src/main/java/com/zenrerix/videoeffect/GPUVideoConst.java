package com.zenrerix.videoeffect;

/**
 * GPUVideo
 */
public class GPUVideoConst {
    // 版本号
    public static final String Version = "1.1.0";
}
