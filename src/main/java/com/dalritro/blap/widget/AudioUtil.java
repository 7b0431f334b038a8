/*
 * Runs camera audio on two background threads. One receives audio frames from the AV channel set
 * by init and plays them through an AudioTrack. The other records the microphone and sends it
 * through a speaker channel that it starts on the session's free channel. Each direction has a
 * running flag and a generation counter. Stopping only clears the flag; the loop notices it on its
 * next pass and releases its own resources. init must run before either start so that the channel
 * and session are set.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.dalritro.blap.utils.YRLog;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

/**
 * TUTK 摄像头的声音：startReceive 播放摄像头的声音（监听），startRecord 把麦克风的声音发给摄像头（对讲）。
 * 对讲走会话的空闲通道 free_channel（init 之后为 -1 表示没有空闲通道）。声音为 8 kHz 16 位单声道 PCM。
 */
public class AudioUtil {

    private static final int SAMPLE_RATE = 8000;

    /**
     * startRecord does nothing while this is negative.
     */
    public int free_channel = -1;

    private int avIndex = -1;
    private int sid = -1;
    private volatile boolean isReceive;
    private volatile boolean isRecord;
    /**
     * Generation counters. Each start increments one, and a thread keeps looping, and later clears
     * its flag, only while its captured value still matches. A thread left over from an earlier
     * start therefore stops once a newer one begins and cannot clear the newer thread's flag.
     */
    private volatile int receiveGen;
    private volatile int recordGen;

    public AudioUtil(Context context) {
    }

    /**
     * @param avIndex 视频所在的 AV 通道
     * @param sid     IOTC 会话
     */
    public void init(int avIndex, int sid) {
        this.avIndex = avIndex;
        this.sid = sid;
        free_channel = IOTCAPIs.IOTC_Session_Get_Free_Channel(sid);
    }

    /** 开始播放摄像头的声音 */
    public void startReceive() {
        // A second start while playback is already running is ignored.
        if (isReceive) {
            return;
        }
        isReceive = true;
        final int gen = ++receiveGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioTrack audioTrack = null;
                try {
                    int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    // The track buffer is at least 2048 bytes, the same size as the receive
                    // buffer, even when the platform minimum is smaller.
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048), AudioTrack.MODE_STREAM);
                    audioTrack.play();
                    byte[] buffer = new byte[2048];
                    byte[] frameInfo = new byte[16];
                    int[] frameNo = new int[1];
                    while (isReceive && gen == receiveGen) {
                        int length = AVAPIs.avRecvAudioData(avIndex, buffer, buffer.length, frameInfo, frameInfo.length, frameNo);
                        // A positive length is audio to play. The not-ready code waits 20 ms and
                        // polls again. Any other result, including zero or another error, ends the
                        // loop.
                        if (length > 0) {
                            audioTrack.write(buffer, 0, length);
                        } else if (length == AVAPIs.AV_ER_DATA_NOREADY) {
                            Thread.sleep(20);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    YRLog.e("AudioUtil", "receive: " + e);
                } finally {
                    // Only the thread of the latest generation clears isReceive, so an old thread
                    // finishing late cannot mark a newer playback as stopped.
                    if (gen == receiveGen) {
                        isReceive = false;
                    }
                    if (audioTrack != null) {
                        audioTrack.release();
                    }
                }
            }
        }).start();
    }

    /** 停止播放 */
    public void stopReceive() {
        isReceive = false;
    }

    /** 开始对讲：录麦克风，经空闲通道发给摄像头 */
    public void startRecord() {
        // Nothing starts without a free channel from init, or while recording is already running.
        if (isRecord || free_channel < 0) {
            return;
        }
        isRecord = true;
        final int gen = ++recordGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecord audioRecord = null;
                int speakIndex = -1;
                try {
                    // A negative index means the start failed. The loop condition then skips
                    // sending, and the finally block skips avServStop.
                    speakIndex = AVAPIs.avServStart(sid, null, null, 10, 0, free_channel);
                    int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
                    audioRecord.startRecording();
                    // 640 bytes is 320 16-bit mono samples, or 40 ms at 8 kHz, the same as the 40
                    // ms wait below when a read returns nothing.
                    byte[] buffer = new byte[640];
                    byte[] frameInfo = new byte[16];
                    while (isRecord && gen == recordGen && speakIndex >= 0) {
                        int length = audioRecord.read(buffer, 0, buffer.length);
                        if (length > 0) {
                            AVAPIs.avSendAudioData(speakIndex, buffer, length, frameInfo, frameInfo.length);
                        } else {
                            Thread.sleep(40);
                        }
                    }
                } catch (Exception e) {
                    YRLog.e("AudioUtil", "record: " + e);
                } finally {
                    if (gen == recordGen) {
                        isRecord = false;
                    }
                    // Resources are released in reverse order of setup: the recorder first, then
                    // the speaker channel if it was started.
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                    if (speakIndex >= 0) {
                        AVAPIs.avServStop(speakIndex);
                    }
                }
            }
        }).start();
    }

    /** 结束对讲 */
    public void stopRecord() {
        isRecord = false;
    }

    /**
     * Only clears both flags. Each thread releases its own audio object and channel when its loop
     * next checks its flag and ends.
     */
    public void release() {
        isReceive = false;
        isRecord = false;
    }
}
