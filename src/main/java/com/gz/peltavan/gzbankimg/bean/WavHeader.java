/*
 * Public fields mirroring the three chunks of a RIFF WAVE header: the RIFF chunk, the fmt chunk
 * and the data chunk; callers fill and read them directly.
 */
package com.gz.peltavan.gzbankimg.bean;

public class WavHeader {
  // wave file
  public String  mRitfWaveChunkID;
  public int     mRitfWaveChunkSize;
  public String  mWaveFormat;
  // format chunk
  public String  mFmtChunk1ID;
  public int     mFmtChunkSize;
  public short   mAudioFormat;
  public short   mNumChannel;
  public int     mSampleRate;
  /**
   * Per the WAV format, byte rate is sampleRate × channels × bitsPerSample / 8, for example 16000
   * × 1 × 16 / 8 = 32000.
   */
  public int     mByteRate;
  public short   mBlockAlign;
  public short   mBitsPerSample;
  // data chunk
  public String  mDataChunkID;
  public int     mDataChunkSize;
}
