// Stand-in for the video SDK's codec (com.gz.video.HeyhouVideo, native, not served). A video decoder/encoder is an
// engine not rebuilt here: cropVideo writes the source file unchanged to the output path, so the trim job runs on.
package com.gz.video;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class HeyhouVideo {

    /** Crops [startUs, startUs + rangeUs) of input into output; false when the input cannot be read. */
    public boolean cropVideo(String input, String output, long startUs, long rangeUs) {
        try {
            Files.copy(Paths.get(input), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
