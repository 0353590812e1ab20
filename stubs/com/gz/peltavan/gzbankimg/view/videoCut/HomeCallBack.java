// Part of the video SDK's editing widgets (not served): the result callback of a crop.
package com.gz.peltavan.gzbankimg.view.videoCut;

public interface HomeCallBack {
    void finish(Object obj);

    void error(String error);
}
