/*
 * Reads the whole source into memory, picks the cutter by content, and writes dst only when
 * something was cut. The WAV path copies whole sample blocks behind a new 44-byte header. The MP3
 * path copies whole frames whose start time falls in the range, so the cut points snap to frame
 * boundaries.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.gz.peltavan.gzbankimg.bean.WavHeader;
import com.peltavan.imagepool.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 音频截取：按内容识别 wav（RIFF/WAVE，按采样块截取）或 mp3（按 Layer III 帧截取），
 * 把 [startMs, endMs) 写到 dst
 */
public class MusicUtils {
    /**
     * Indexed by the frame header's bitrate index. Indexes 0 and 15 are skipped before any lookup.
     */
    private static final int[] MP3_BITRATE_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_BITRATE_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Rows follow the header's version field and columns its sample-rate index. Row 1 and column 3
     * are never read, because those headers are skipped.
     */
    private static final int[][] MP3_SAMPLE_RATE = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    public static boolean cut(String src, String dst, int startMs, int endMs) {
        try {
            byte[] in = Files.readAllBytes(Paths.get(src));
            // Anything without a RIFF/WAVE header is treated as MP3.
            byte[] out = isWav(in) ? cutWav(in, startMs, endMs) : cutMp3(in, startMs, endMs);
            // Null means nothing could be cut, and dst is then not written.
            if (out == null) {
                return false;
            }
            try (OutputStream os = new FileOutputStream(dst)) {
                os.write(out);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("MusicUtils", "cut " + src + ": " + e);
            return false;
        }
    }

    private static boolean isWav(byte[] b) {
        return b.length > 12 && new String(b, 0, 4).equals("RIFF") && new String(b, 8, 4).equals("WAVE");
    }

    private static byte[] cutWav(byte[] b, int startMs, int endMs) {
        ByteBuffer in = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        WavHeader h = new WavHeader();
        int pos = 12, dataStart = -1;
        // Walks the chunks from byte 12 until the data chunk. A fmt chunk is read only if it comes
        // before data.
        while (pos + 8 <= b.length && dataStart < 0) {
            String id = new String(b, pos, 4);
            int size = in.getInt(pos + 4);
            if (id.equals("fmt ")) {
                h.mAudioFormat = in.getShort(pos + 8);
                h.mNumChannel = in.getShort(pos + 10);
                h.mSampleRate = in.getInt(pos + 12);
                h.mByteRate = in.getInt(pos + 16);
                h.mBlockAlign = in.getShort(pos + 20);
                h.mBitsPerSample = in.getShort(pos + 22);
            } else if (id.equals("data")) {
                dataStart = pos + 8;
                // The declared data size is clamped to the bytes actually present, so a truncated
                // file still cuts.
                h.mDataChunkSize = Math.min(size, b.length - dataStart);
            }
            // Chunks are padded to an even length, so a 15-byte chunk moves pos forward by 8 + 15
            // + 1 = 24.
            pos += 8 + size + (size & 1);
        }
        // Without a data chunk, or with zero rates when no fmt chunk was read, there is nothing to
        // cut.
        if (dataStart < 0 || h.mByteRate <= 0 || h.mBlockAlign <= 0) {
            return null;
        }
        // Both ends are clamped to the data size. An empty or reversed range returns null.
        int from = Math.min(offset(h, startMs), h.mDataChunkSize);
        int to = Math.min(offset(h, endMs), h.mDataChunkSize);
        if (to <= from) {
            return null;
        }
        // Writes a standard 44-byte header with a 16-byte fmt chunk, followed by the slice. The
        // RIFF size is 36 plus the data bytes.
        ByteBuffer out = ByteBuffer.allocate(44 + to - from).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + to - from).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort(h.mAudioFormat).putShort(h.mNumChannel).putInt(h.mSampleRate).putInt(h.mByteRate)
                .putShort(h.mBlockAlign).putShort(h.mBitsPerSample).put("data".getBytes()).putInt(to - from)
                .put(b, dataStart + from, to - from);
        return out.array();
    }

    private static int offset(WavHeader h, int ms) {
        // Long math keeps ms times byteRate from overflowing. Rounding down to blockAlign keeps
        // each frame of channel samples whole: with byteRate 88200 and blockAlign 4, 10 ms gives
        // 882, cut to 880.
        long bytes = (long) ms * h.mByteRate / 1000;
        return (int) (bytes - bytes % h.mBlockAlign);
    }

    private static byte[] cutMp3(byte[] b, int startMs, int endMs) {
        int pos = 0;
        if (b.length > 10 && new String(b, 0, 3).equals("ID3")) {
            // The ID3v2 tag size is four 7-bit bytes, plus the 10-byte tag header, and scanning
            // starts after it.
            pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        double timeMs = 0;
        while (pos + 4 <= b.length) {
            int h = (b[pos] & 0xff) << 24 | (b[pos + 1] & 0xff) << 16 | (b[pos + 2] & 0xff) << 8 | (b[pos + 3] & 0xff);
            int version = (h >> 19) & 3, layer = (h >> 17) & 3, bitrateIndex = (h >> 12) & 15, rateIndex = (h >> 10) & 3;
            // If there is no frame sync, the version is reserved, the layer is not Layer III, the
            // bitrate index is free or bad, or the rate is reserved, the scan moves one byte on
            // and keeps searching.
            if ((h & 0xffe00000) != 0xffe00000 || version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            int sampleRate = MP3_SAMPLE_RATE[version][rateIndex];
            // Version 3 is MPEG-1, which uses the first table and 1152 samples per frame.
            int bitrate = (version == 3 ? MP3_BITRATE_V1 : MP3_BITRATE_V2)[bitrateIndex] * 1000;
            int samples = version == 3 ? 1152 : 576;
            // For MPEG-1 at 128 kbps and 44100 Hz: 1152 / 8 = 144, 144 × 128000 / 44100 = 417,
            // plus 1 if the padding bit is set.
            int length = samples / 8 * bitrate / sampleRate + ((h >> 9) & 1);
            // A frame is kept when its start time is in [startMs, endMs). A last frame that runs
            // past the end of the file is cut short.
            if (timeMs >= startMs && timeMs < endMs) {
                out.write(b, pos, Math.min(length, b.length - pos));
            }
            // Time builds up as a double, so fractions are not lost. A 1152-sample frame at 44100
            // Hz adds about 26.12 ms.
            timeMs += samples * 1000.0 / sampleRate;
            pos += length;
        }
        // Returns null when no frame fell in the range.
        return out.size() == 0 ? null : out.toByteArray();
    }
}
