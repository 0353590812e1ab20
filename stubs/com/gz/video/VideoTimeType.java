// Stand-in for the video SDK's speed enum (com.gz.video, not served): normal, fast (x2, x4), slow (/2, /4).
package com.gz.video;

public enum VideoTimeType {
    SPEED_N1(1f), SPEED_P2(2f), SPEED_P4(4f), SPEED_M2(0.5f), SPEED_M4(0.25f);

    public final float speed;

    VideoTimeType(float speed) {
        this.speed = speed;
    }
}
