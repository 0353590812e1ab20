/*
 * Reads a local file's length in milliseconds from its WAV header or MP4 mvhd box. When a path is
 * set as a data source, this length goes to Robolectric's MediaMetadataRetriever and MediaPlayer
 * shadows. durationMs returns -1 for any other file or a read failure, and both shadows then add
 * nothing.
 */
package host;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's media decoder, which Robolectric does not have: the length of a local WAV (from its header) or MP4 (from its
 * mvhd box) file, given to MediaMetadataRetriever and MediaPlayer when the program opens that file.
 */
public final class MediaFiles {

    /** Length in ms of a WAV or MP4 file, or -1. */
    static long durationMs(String path) {
        try {
            byte[] b = Files.readAllBytes(Paths.get(path));
            ByteBuffer le = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN), be = ByteBuffer.wrap(b);
            String text = new String(b, 0, Math.min(b.length, 4096), java.nio.charset.StandardCharsets.ISO_8859_1);
            // A WAV file has RIFF first and WAVE at offset 8. The byte rate is the little-endian
            // int at 28, and the data size follows the data tag, so 88200 bytes at 44100 bytes per
            // second give 2000 ms.
            if (text.startsWith("RIFF") && text.startsWith("WAVE", 8)) {
                int data = text.indexOf("data"), byteRate = le.getInt(28);
                return data < 0 || byteRate <= 0 ? -1 : (long) le.getInt(data + 4) * 1000 / byteRate;
            }
            int mvhd = text.indexOf("mvhd");
            if (mvhd < 0) return -1;
            // mvhd is searched only in the first 4096 bytes, and its version byte follows the tag.
            // Version 1 uses 64-bit times, which moves the time scale to 24 and the duration to
            // 28, against 16 and 20 in version 0. A zero scale gives -1.
            boolean v1 = b[mvhd + 4] == 1;
            long scale = be.getInt(mvhd + (v1 ? 24 : 16)) & 0xffffffffL;
            long length = v1 ? be.getLong(mvhd + 28) : be.getInt(mvhd + 20) & 0xffffffffL;
            return scale == 0 ? -1 : length * 1000 / scale;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            long ms = durationMs(path);
            if (ms >= 0) addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            super.setDataSource(path);
        }
    }

    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            DataSource source = DataSource.toDataSource(path);
            long ms = durationMs(path);
            // Media info already registered for the source is kept; a length is added only for
            // unknown sources with a known length.
            if (getMediaInfo(source) == null && ms >= 0) addMediaInfo(source, new MediaInfo((int) ms, 0));
            super.setDataSource(path);
        }
    }
}
