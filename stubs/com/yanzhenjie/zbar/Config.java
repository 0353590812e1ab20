// Stand-in for ZBar's config ids (the served AAR needs native code that no JVM loads); see ImageScanner.
package com.yanzhenjie.zbar;

public class Config {
    public static final int ENABLE = 0;
}
