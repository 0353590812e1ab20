// Stand-in for lazylibrary's FileUtils: whether a file exists, and its size.
package com.github.lazylibrary.util;

import java.io.File;

public class FileUtils {
    public static boolean isFileExist(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /** Size in bytes, or -1 when there is no such file. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }
}
