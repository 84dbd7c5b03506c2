package unnamed;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Handler;
import android.view.Surface;

/**
 * Stand-in for the Unity capture plugin's MediaEncoder (not in the tree). The plugin records the
 * Unity scene, which is itself a stand-in here, so video capture is not rebuilt: making an encoder
 * fails, and RecordingThread reports OnCaptureError to Unity. The fields are the ones
 * RecordingThread releases.
 */
public class MediaEncoder {
    public MediaCodec videoCodec;
    public MediaCodec audioCodec;
    public AudioRecord audioRecord;
    public MediaMuxer muxer;
    public Surface inputSurface;
    public Thread workerThread;
    public EncoderThread encoderThread = new EncoderThread();

    public MediaEncoder(int width, int height, int bitRate, String outputPath) {
        throw new UnsupportedOperationException("video capture of the Unity scene is not part of this build");
    }

    public void drainEncoder(boolean endOfStream) {
    }

    /** The thread that feeds audio to the encoder. */
    public static class EncoderThread {
        public final Object lock = new Object();
        public volatile boolean ready;
        public volatile boolean running;
        public volatile Handler handler;
    }
}
