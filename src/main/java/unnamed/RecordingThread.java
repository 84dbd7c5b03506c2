/*
 * Runs a Looper thread that records GL frames into a MediaEncoder, driven by messages sent to its
 * RecordHandler. A start message prepares the encoder and an EglCore sharing the caller's EGL
 * context, with a window surface on the encoder's input surface. Each frame message draws the
 * given texture onto that surface and stamps it with time since the first frame, minus paused
 * time. Stop drains and tears down the encoder, codecs, muxer and EGL objects, then reports to
 * Unity. Other threads must wait on lock until run has published the handler.
 */
package unnamed;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.weldevo.capture.recorder.gles.EglCore;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class RecordingThread implements Runnable {

    public Context context;
    /**
     * Guards the handoff of handler and running between run and threads waiting for the handler to
     * exist.
     */
    public Object lock = new Object();
    public MediaEncoder encoder;
    public EglCore eglCore;
    public EglWindowSurface windowSurface;
    public boolean running;
    public boolean looping;
    /**
     * Checked by the stop message, so a failed start skips teardown.
     */
    public boolean recordingStarted;/* whether the encoder was prepared successfully */
    public long firstFrameTime = -1;// time of the first drawn frame, -1 until then
    /**
     * Holds the time a pause began; on resume it is overwritten with the pause's length.
     */
    public long pauseStartTime;
    /**
     * Nanoseconds subtracted from every presentation timestamp; reset to zero by prepareEncoder.
     */
    public long totalPausedTime;
    /**
     * Volatile so other threads can read it without holding lock.
     */
    public volatile RecordHandler handler;
    /**
     * Copied from the start config and used only to build the lazily created drawer.
     */
    public int displayWidth, displayHeight;
    public String filePath;
    public String unityObjectName;
    public String deviceBlacklist[] = {
            "HTC X9u",
            "Redmi Note 3"
    };
    /**
     * When false, frame messages skip drawFrame, and drawFrame ends by calling
     * EglCore.makeUnityContextCurrent.
     */
    public boolean unityRenderEnabled = true;

    public RecordingThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The looper must exist before RecordHandler is built, since a Handler with no looper
        // argument binds to the current thread's looper.
        Looper.prepare();
        synchronized (lock) {
            handler = new RecordHandler(this);
            running = true;
            // Wakes a thread waiting on lock for the handler to be published.
            lock.notify();
        }
        // Blocks here until the stop-thread message quits the looper.
        Looper.loop();

        // Once the loop ends, handler is cleared so later callers see the thread as gone.
        synchronized (lock) {
            looping = false;
            running = false;
            handler = null;
        }
    }

    public static class RecordHandler extends Handler {
        // weak reference so the handler does not keep the recording thread alive
        public WeakReference<RecordingThread> ownerRef;

        public RecordHandler(RecordingThread recordingThread) {
            ownerRef = new WeakReference<>(recordingThread);
        }

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            //get the owner recording thread
            RecordingThread recordingThread = ownerRef.get();
            // Messages are dropped once the recording thread has been collected.
            if (recordingThread == null) {
                return;
            }
            //handle messages
            switch (what) {
                case MSG_START_RECORDING:
                    EncoderConfig config = (EncoderConfig) msg.obj;
                    recordingThread.displayHeight = config.displayHeight;
                    recordingThread.displayWidth = config.displayWidth;
                    // The start message carries an EncoderConfig in msg.obj; success is stored so
                    // stop knows whether there is anything to tear down.
                    recordingThread.recordingStarted = recordingThread.prepareEncoder(config.eglContext, config.width, config.height, config.bitRate, config.outputPath);
                    if (recordingThread.recordingStarted)
                        UnityPlayer.UnitySendMessage(recordingThread.unityObjectName, "OnCaptureStart", recordingThread.filePath);
                    break;
                case MSG_FRAME_AVALAILABLE:
                    // The texture id arrives in arg1; the encoder is drained with false before
                    // each draw, and true is passed only at stop.
                    int inputTextureId = msg.arg1;
                    if (recordingThread.encoder != null) {
                        recordingThread.encoder.drainEncoder(false);
                        if (recordingThread.unityRenderEnabled)
                            recordingThread.drawFrame(inputTextureId);
                    }
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    final EGLContext sharedContext = (EGLContext) msg.obj;
                    // Release the EGLSurface and EGLContext.
                    EGL14.eglDestroySurface(recordingThread.windowSurface.eglCore.eglDisplay, recordingThread.windowSurface.eglSurface);
                    recordingThread.windowSurface.eglSurface = EGL14.EGL_NO_SURFACE;
                    recordingThread.eglCore.release();

                    // Create a new EGLContext and recreate the window surface.
                    recordingThread.eglCore = new EglCore(sharedContext, 1);
                    Surface surface = recordingThread.windowSurface.surface;
                    if (surface == null) {
                        throw new RuntimeException("not yet implemented for SurfaceTexture");
                    }
                    recordingThread.windowSurface.eglCore = recordingThread.eglCore;
                    recordingThread.windowSurface.createWindowSurface(surface);
                    recordingThread.windowSurface.makeCurrent();
                    break;
                case MSG_STOP_RECORDING:
                    Log.e("", "handleStopRecording");
                    // Nothing to stop when prepareEncoder failed.
                    if (!recordingThread.recordingStarted)
                        break;
                    // Final drain with true before the encoder thread is told to stop.
                    recordingThread.encoder.drainEncoder(true);
                    // Stop the encoder thread and wait for it to finish.
                    MediaEncoder encoder = recordingThread.encoder;
                    MediaEncoder.EncoderThread encoderThread = encoder.encoderThread;
                    // Clears running, removes pending what 2 messages and posts what 1 to the
                    // encoder thread's handler.
                    encoderThread.running = false;
                    Handler encoderHandler = encoderThread.handler;
                    if (encoderHandler != null) {
                        encoderHandler.removeMessages(2);
                        encoderThread.handler.sendEmptyMessage(1);
                    }
                    Thread workerThread = encoder.workerThread;
                    if (workerThread != null) {
                        try {
                            // Joining first means the codecs, audio source and muxer are released
                            // only after the worker thread has ended.
                            workerThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Release the codecs, the audio source and the muxer.
                    MediaCodec videoCodec = encoder.videoCodec;
                    if (videoCodec != null) {
                        videoCodec.stop();
                        encoder.videoCodec.release();
                        encoder.videoCodec = null;
                    }
                    MediaCodec audioCodec = encoder.audioCodec;
                    if (audioCodec != null) {
                        audioCodec.stop();
                        encoder.audioCodec.release();
                        encoder.audioCodec = null;
                    }
                    AudioRecord audioRecord = encoder.audioRecord;
                    if (audioRecord != null) {
                        audioRecord.stop();
                        encoder.audioRecord.release();
                        encoder.audioRecord = null;
                    }
                    MediaMuxer muxer = encoder.muxer;
                    if (muxer != null) {
                        try {
                            // stop can throw; the finally block still releases the muxer.
                            muxer.stop();
                        } catch (Exception e) {
                            // ignored; the muxer is released below
                        } finally {
                            try {
                                encoder.muxer.release();
                                encoder.muxer = null;
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    EglWindowSurface windowSurface = recordingThread.windowSurface;
                    if (windowSurface != null) {
                        // The surface is released only when releaseSurface is set, which
                        // prepareEncoder does for the encoder's input surface.
                        EGL14.eglDestroySurface(windowSurface.eglCore.eglDisplay, windowSurface.eglSurface);
                        windowSurface.eglSurface = EGL14.EGL_NO_SURFACE;
                        if (windowSurface.surface != null) {
                            if (windowSurface.releaseSurface) {
                                windowSurface.surface.release();
                            }
                            windowSurface.surface = null;
                        }
                        recordingThread.windowSurface = null;
                    }
                    // Release the EGLSurface and EGLContext.
                    if (recordingThread.eglCore != null) {
                        recordingThread.eglCore.release();
                        recordingThread.eglCore = null;
                    }
                    // Scanning runs on its own thread so the looper is not blocked.
                    new Thread(new GalleryScanner(recordingThread.filePath, 1, recordingThread.context, "Camera")).start();
                    UnityPlayer.UnitySendMessage(recordingThread.unityObjectName, "OnCaptureStop", recordingThread.filePath);
                    break;
                case MSG_PAUSE_RECORDING:
                    // Records when the pause began and posts what 4 to the encoder thread's
                    // handler if it exists.
                    recordingThread.pauseStartTime = System.nanoTime();
                    if (recordingThread.encoder.encoderThread.handler != null)
                        recordingThread.encoder.encoderThread.handler.sendEmptyMessage(4);
                    break;

                case MSG_RESUME_RECORDING:
                    // Converts the stored start into the pause length: paused at 10 s and resumed
                    // at 13 s gives 3 s, added to totalPausedTime.
                    recordingThread.pauseStartTime = System.nanoTime() - recordingThread.pauseStartTime;
                    recordingThread.totalPausedTime += recordingThread.pauseStartTime;
                    if (recordingThread.encoder.encoderThread.handler != null)
                        recordingThread.encoder.encoderThread.handler.sendEmptyMessage(5);
                    break;

                case MSG_STOP_THREAD:
                    // Ends Looper.loop in run, which then clears handler and the running flags.
                    Looper.myLooper().quit();
                    break;
                default:
                    // Any unknown what code throws on the looper thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }

        }
    }

    /**
     * Immutable settings passed as msg.obj of the start message; toString leaves out the display
     * size.
     */
    public static class EncoderConfig {
        public final int width;
        public final int height;
        public final int bitRate;
        public final EGLContext eglContext;
        public final String outputPath;
        public final int displayWidth, displayHeight;

        public EncoderConfig(String outputPath, int width, int height, int bitRate, EGLContext eglContext, int displayWidth, int displayHeight) {
            this.outputPath = outputPath;
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            this.eglContext = eglContext;
            this.displayHeight = displayHeight;
            this.displayWidth = displayWidth;
        }

        @Override
        public String toString() {
            return "EncoderConfig: " + width + "x" + height + " @" + bitRate + " to '" + outputPath + "' ctxt=" + eglContext;
        }
    }

    /**
     * On construction failure it logs, sends OnCaptureError to Unity and returns false without
     * creating EGL objects. On success it makes an EglCore sharing sharedContext, so textures from
     * that context can be sampled, puts a window surface on the encoder's input surface, and
     * resets the frame and pause timing so timestamps restart from zero.
     */
    private boolean prepareEncoder(EGLContext sharedContext, int width, int height, int bitRate, String outputPath) {
        try {
            encoder = new MediaEncoder(width, height, bitRate, outputPath);
        } catch (Exception e) {
            Log.e("prepareEncoder", e.toString());
            UnityPlayer.UnitySendMessage(unityObjectName, "OnCaptureError", "errorRecording:" + e.toString());
            return false;
        }
        eglCore = new EglCore(sharedContext, 1);
        windowSurface = new EglWindowSurface(eglCore, encoder.inputSurface, true);
        firstFrameTime = -1;
        totalPausedTime = 0;
        return true;
    }


    /**
     * Created on the first drawn frame with the display size, and kept across recordings because
     * stop does not clear it.
     */
    public AspectTextureRenderer drawer;

    public final void drawFrame(int textureId) {
        // Blocks until GL commands already issued on this thread finish before the encoder surface
        // is made current.
        GLES20.glFinish();
        if (windowSurface != null) {
            windowSurface.makeCurrent();
            // Clears to opaque red, so any area the texture does not cover shows red.
            GLES20.glClearColor(1, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (drawer == null)
                drawer = new AspectTextureRenderer(displayWidth, displayHeight);

            // Draw the texture as two triangles with an identity matrix.
            GLES20.glUseProgram(drawer.program);
            drawer.checkGlError("glUseProgram");
            // Attribute and uniform locations are looked up again for every frame.
            int positionHandle = GLES20.glGetAttribLocation(drawer.program, "vPosition");
            drawer.checkGlError("glGetAttribLocation vPosition");
            int textureHandle = GLES20.glGetAttribLocation(drawer.program, "aTexture");
            drawer.checkGlError("glGetAttribLocation aTexture");
            int matrixHandle = GLES20.glGetUniformLocation(drawer.program, "mVMatrix");
            drawer.checkGlError("glGetAttribLocation mVMatrix");
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(textureHandle);
            // Positions use 3 floats per vertex and texture coordinates 2; drawing 6 vertices
            // makes two triangles.
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, drawer.vertexBuffer);
            GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 0, drawer.textureBuffer);
            drawer.checkGlError("glVertexAttribPointer");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            drawer.checkGlError("glBindTexture");
            Matrix.setIdentityM(drawer.matrix, 0);
            drawer.checkGlError("setIdentityM");
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, drawer.matrix, 0);
            drawer.checkGlError("glUniformMatrix4fv");
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            drawer.checkGlError("glDrawArrays");

            // On the first frame, waits on the encoder thread's lock until it reports ready, then
            // posts what 0 to its handler.
            if (firstFrameTime == -1) {
                firstFrameTime = System.nanoTime();
                // Wait until the encoder thread is ready, then notify it.
                MediaEncoder.EncoderThread encoderThread = encoder.encoderThread;
                synchronized (encoderThread.lock) {
                    if (!encoderThread.ready) {
                        try {
                            encoderThread.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (encoderThread.handler != null) {
                        encoderThread.handler.sendEmptyMessage(0);
                    }
                }
            }

            // Timestamp is time since the first frame minus paused time: first frame at T, now T+5
            // s with 2 s paused gives 3 s; the first frame itself gets about 0.
            long nsecs = (System.nanoTime() - firstFrameTime) - totalPausedTime;
            // The presentation time applies to the next swap, so it must be set before
            // swapBuffers.
            EGLExt.eglPresentationTimeANDROID(windowSurface.eglCore.eglDisplay, windowSurface.eglSurface, nsecs);
            windowSurface.swapBuffers();

            if (!unityRenderEnabled)
                EglCore.makeUnityContextCurrent();
        }
    }


    /**
     * Values for msg.what on RecordHandler; the numbers sent to the encoder thread's handler are a
     * separate set.
     */
    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_FRAME_AVALAILABLE = 2;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    private static final int MSG_STOP_THREAD = 5;
    private static final int MSG_PAUSE_RECORDING = 6;
    private static final int MSG_RESUME_RECORDING = 7;
}
