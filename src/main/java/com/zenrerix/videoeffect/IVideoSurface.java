/*
 * A callback that receives the SurfaceTexture once a video surface has been created.
 */
package com.zenrerix.videoeffect;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {
    void onCreated(SurfaceTexture st);
}
