// Part of the video SDK's editing widgets (not served): keeps the one player view that is playing.
package com.gz.peltavan.gzbankimg.view.videoCut;

public class SpecialEffectsPlayManager {
    private static SpecialEffectsPlayView current;

    public static void startPlay(SpecialEffectsPlayView view) {
        stopPlay();
        current = view;
        view.play();
    }

    public static void stopPlay() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }
}
