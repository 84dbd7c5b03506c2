/*
 * Decodes a video with MediaPlayer into an external OES texture through a SurfaceTexture. Each
 * drawFrame call then renders that texture with ExternalTextureRenderer into an offscreen
 * framebuffer whose color target is a 2D texture, and sends that texture's id and size to Unity
 * once. The required order is: startPlay reads the size from metadata and sets up textures and the
 * player, drawFrame is called repeatedly on a GL thread, and stopPlay releases everything. The
 * frame listener and drawFrame share frameAvailable under this object's monitor. On API 19 and
 * below, setup runs on the caller's thread with its EGL context and adds a second surface and EGL
 * helper.
 */
package com.weldevo.capture.player;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import unnamed.EglCore2;
import unnamed.ExternalTextureRenderer;

/**
 * Plays a video into an OpenGL texture and reports the texture id and size
 * to a Unity game object through "OnNativeVideoReady".
 */
public class Uvp {


    /**
     * Holds the most recently constructed object; each constructor overwrites it, and it is null
     * before the first construction.
     */
    public static Uvp instance;

    /**
     * Used on API levels above 19 to post initGlTexture to the UI thread.
     */
    public Activity activity;

    /**
     * Set on each startPlay; it receives the OnNativeVideoReady message.
     */
    public String gameObjectName;

    /**
     * Created lazily by initGlTexture. startPlay stops and releases any existing player, so each
     * start gets a fresh one.
     */
    public MediaPlayer mediaPlayer;






    /**
     * Exists only on API 19 and below. It is built from secondSurface and the context captured in
     * startPlay, and drawFrame makes its context current while drawing.
     */
    public EglCore2 eglHelper;





    /**
     * Width and height stay -1 until startPlay parses the metadata, and drawFrame does nothing
     * while width is not positive; rotation is passed unchanged to the renderer.
     */
    public int width = -1;
    public int height = -1;
    public int rotation = 0;


    /**
     * Refilled from the SurfaceTexture on every drawn frame.
     */
    public float[] transformMatrix = new float[16];






    /**
     * surfaceTexture is bound to externalTexture and fed by the player through surface; the second
     * pair exists only on API 19 and below, bound to secondTexture.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public SurfaceTexture secondSurfaceTexture;
    public Surface secondSurface;


    /**
     * Set to true by the frame listener and cleared only by stopPlay; drawFrame never resets it,
     * so after the first frame every call redraws.
     */
    public boolean frameAvailable;


    /**
     * Rebuilt on each startPlay with the new width, height and rotation.
     */
    public ExternalTextureRenderer renderer;


    /**
     * texture is the output 2D texture: -1 at first and 0 after stopPlay, and drawFrame recreates
     * it whenever it is not positive; externalTexture receives the decoded frames.
     */
    public int texture = -1;
    public int externalTexture = -1;
    public int framebuffer = -1;
    public int renderbuffer = -1;

    public int secondTexture;

    /**
     * Kept so stopPlay can delete the GL objects; each is set to null once deleted.
     */
    public int[] textureIds;
    public int[] textureHolder;
    public int[] framebufferIds;
    public int[] renderbufferIds;




    /**
     * videoReadySent is reset by each startPlay, so Unity is notified once per start; paused
     * becomes true only when pausePlay pauses a playing player.
     */
    public boolean videoReadySent = false;
    public boolean paused = false;

    /**
     * Takes the activity Unity currently exposes.
     */
    public Uvp(){
        this.activity = UnityPlayer.currentActivity;

        instance = this;
    }

    public Uvp(Activity currentActivity) {
        this.activity = currentActivity;

        instance = this;
    }

    public static Uvp getInstance() {
        return instance;
    }

    /**
     * Stores b without taking the lock and returns it, so setFrameAvailable(u, true) returns true.
     */
    public static boolean setFrameAvailable(Uvp uvp, boolean b) {
        uvp.frameAvailable = b;
        return b;
    }

    /**
     * Reads one pending error flag and, if set, logs and throws RuntimeException with a message
     * such as "tag: glError N", which aborts the rest of the calling setup.
     */
    public final void checkGlError(String t) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("Unity", t + ": glError " + error);
            throw new RuntimeException(t + ": glError " + error);
        }
    }

    /**
     * If metadata is missing, Integer.parseInt(null) throws NumberFormatException. The finally
     * block still releases the retriever, but the exception propagates before the renderer or the
     * player is touched.
     */
    public void startPlay(final String url,String gName) {
        this.gameObjectName = gName;

        paused = false;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);


            String hString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String wString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String rotationString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            width = Integer.parseInt(wString);
            height = Integer.parseInt(hString);
            rotation = Integer.parseInt(rotationString);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The renderer is built from the fresh dimensions before any texture exists.
        renderer = new ExternalTextureRenderer(width, height, rotation);
        videoReadySent = false;



        // stopPlay releases the surfaces and GL objects, and nulling the player makes
        // initGlTexture take its creation branch.
        if (mediaPlayer != null) {
            stopPlay();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // On API 19 and below, setup runs synchronously on the caller's thread using its current
        // EGL context. A thread not named UnityMain is only logged. Otherwise setup is posted to
        // the UI thread with no context.
        if (Build.VERSION.SDK_INT <= 19) {
            if (!Thread.currentThread().getName().equals("UnityMain")) {
                Log.e("ContentValues", "eglContextSet: wrong thread " + Thread.currentThread().getName());
            }
            EGLContext eglContext = EGL14.eglGetCurrentContext();

            initGlTexture(url,eglContext);
        }
        else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        initGlTexture(url,null);
                }

            });
        }
    }

    /**
     * Generates the OES texture (two textures on API 19 and below), reuses or creates the
     * SurfaceTexture, then creates and prepares a player, or restarts one that already exists.
     */
    public final void initGlTexture(String url, EGLContext eglContext) {


        if (Build.VERSION.SDK_INT <= 19) {

            textureIds = new int[2];

            GLES20.glGenTextures(2,textureIds,0);
            checkGlError("glGenTextures initGLTexture");

            externalTexture = textureIds[0];
            secondTexture = textureIds[1];
        }
        else {
            textureIds = new int[1];

            GLES20.glGenTextures(1,textureIds,0);
            checkGlError("glGenTextures initGLTexture");

            externalTexture = textureIds[0];
        }
        // Binds the external texture on unit 1 with nearest minification and linear magnification.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        checkGlError("glActiveTexture initGLTexture");

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES
                ,externalTexture);
        checkGlError("glBindTexture initGLTexture");

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
        checkGlError("glTexParameterf initGLTexture");



        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        checkGlError("glTexParameterf initGLTexture");
        // A surviving SurfaceTexture is reused. Its buffer is sized from the metadata, and the
        // listener only raises the flag under the lock, leaving all GL work to drawFrame.
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(externalTexture);
            surfaceTexture.setDefaultBufferSize(width, height);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {

                    synchronized (Uvp.this) {
                        frameAvailable = true;
                    }

                }
            });
        }

        paused = false;
        // Playback starts asynchronously in onPrepared. An IOException from setDataSource is
        // printed and swallowed, leaving an unprepared player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }

            mediaPlayer.setSurface(surface);
            surface.release();

            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Builds the helper only once; a non-null eglHelper keeps the existing one.
            if (Build.VERSION.SDK_INT <= 19) {
                secondSurfaceTexture = new SurfaceTexture(secondTexture);
                secondSurfaceTexture.setDefaultBufferSize(width, height);


                if (eglHelper == null) {
                    if (secondSurface == null) {
                        secondSurface = new Surface(secondSurfaceTexture);
                    }
                    eglHelper = new EglCore2(secondSurface,eglContext);

                }

            }


        }
        else {
            // startPlay nulls the player beforehand, so this branch runs only when initGlTexture
            // is called directly while a player exists.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.start();
        }


    }

    /**
     * Stops but does not release the player; startPlay does the release. Each resource is nulled
     * after release, so a second call skips it. The GL deletions act on whichever context is
     * current on the calling thread.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        frameAvailable = false;
        paused = false;
        synchronized (this){

            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;

            }
            if (surface != null) {
                surface.release();
                surface = null;
            }

            if (secondSurface != null) {
                secondSurface.release();
                secondSurface = null;
            }

            // Cleared again inside the lock because the listener could have set it between the
            // first clear and the SurfaceTexture's release.
            frameAvailable = false;




            if (eglHelper != null) {
                eglHelper.release();
                eglHelper = null;
            }

            if (secondSurfaceTexture != null) {
                secondSurfaceTexture.release();
                secondSurfaceTexture = null;
            }


            if (textureIds != null) {
                GLES20.glDeleteTextures(textureIds.length,textureIds,0);
                textureIds = null;
            }

            if (textureHolder != null) {
                GLES20.glDeleteTextures(1,textureHolder,0);
                textureHolder = null;
                // Setting texture to 0 makes the next drawFrame rebuild the output texture.
                texture = 0;
            }

            if (framebufferIds != null) {
                GLES20.glDeleteFramebuffers(1,framebufferIds,0);
                framebufferIds = null;
            }

            if (renderbufferIds != null) {
                GLES20.glDeleteRenderbuffers(1,renderbufferIds,0);
                renderbufferIds = null;
            }


        }



    }

    /**
     * Runs per frame on a GL thread under the same lock as the listener, and does nothing until a
     * frame has arrived and the width is known. On the first frame it builds the output texture
     * and framebuffer and sends "id,width,height", for example "3,1280,720". It then latches the
     * newest frame, clears the framebuffer and renders the external texture into it.
     */
    public void drawFrame() {

        synchronized (this) {

            if (frameAvailable && width > 0) {



                if (texture <= 0 ) {
                    texture = createOutputTexture();
                }

                if (!videoReadySent && texture > 0
                ) {
                    UnityPlayer.UnitySendMessage(gameObjectName,
                            "OnNativeVideoReady"
                            , String.format("%d,%d,%d", texture, width, height));

                    videoReadySent = true;
                }


                // On API 19 and below, the helper's context must be current before the texture is
                // updated. The previous context is made current again after drawing.
                EGLDisplay savedDisplay = null;
                EGLSurface savedDraw = null;
                EGLSurface savedRead = null;
                EGLContext savedContext = null;
                // Requires the eglHelper that initGlTexture builds on these versions.
                if (Build.VERSION.SDK_INT <= 19) {
                    savedDisplay = EGL14.eglGetCurrentDisplay();
                    savedDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
                    savedRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
                    savedContext = EGL14.eglGetCurrentContext();
                    EGL14.eglMakeCurrent(eglHelper.eglDisplay, eglHelper.eglSurface,
                            eglHelper.eglSurface, eglHelper.eglContext);
                    eglHelper.checkEglError("eglMakeCurrent");
                }


                // After stopPlay the SurfaceTexture is null, so only the context swap happens.
                if (surfaceTexture != null) {

                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(transformMatrix);

                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);


                    checkGlError("glBindFrameBuffer DrawFrame");

                    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

                    // The viewport matches the width by height storage allocated in
                    // createOutputTexture.
                    GLES20.glViewport(0,0,width, height);



                    if (renderer != null) {

                        renderer.drawFrame(externalTexture);
                    }
                }

                if (Build.VERSION.SDK_INT <= 19) {
                    EGL14.eglMakeCurrent(savedDisplay, savedDraw, savedRead, savedContext);
                }


            }


        }
    }

    /**
     * Allocates an empty RGBA texture of width by height on unit 0 with edge clamping, then a
     * framebuffer with an RGBA4 renderbuffer. Attaching the texture afterwards to the same
     * COLOR_ATTACHMENT0 leaves the texture as that attachment. The framebuffer stays bound on
     * return.
     */
    public final int createOutputTexture() {
        textureHolder = new int[1];

        GLES20.glGenTextures(1, textureHolder, 0);
        checkGlError("0");
        texture = textureHolder[0];

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        checkGlError("1");

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        checkGlError("2");

        // Passing null allocates storage without uploading pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        checkGlError("12");

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        checkGlError("4");

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGlError("5");

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("6");

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("7");

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError("8");

        framebufferIds = new int[1];
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
        checkGlError("9");

        framebuffer = framebufferIds[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        checkGlError("10");

        renderbufferIds = new int[1];
        GLES20.glGenRenderbuffers(1, renderbufferIds, 0);
        checkGlError("glGenRenderBuffers setupBuffers");

        renderbuffer = renderbufferIds[0];

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffer);
        checkGlError("glBindRenderBuffer setupBuffers");

        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_RGBA4, width, height);
        checkGlError("glRenderBufferStorage setupBuffers");

        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER, renderbuffer);
        checkGlError("glFramebufferRenderbuffer setupBuffers");

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        checkGlError("glFrameBufferTexture2D");

        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);

        checkGlError("glCheckFramebufferStatus");

        // Incomplete states are only logged and unlisted statuses are ignored; the texture id is
        // returned either way.
        switch(status) {
            case GLES20.GL_FRAMEBUFFER_COMPLETE:
                break;
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
                Log.e("Unity", "incomplete attachment");
                break;
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
                Log.e("Unity", "incomplete missing attachment");
                break;
            case GLES20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS:
                Log.e("Unity", "incomplete dimensions");
                break;
            case GLES20.GL_FRAMEBUFFER_UNSUPPORTED:
                Log.e("Unity", "framebuffer unsupported");
                break;
        }

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        return texture;
    }




    /**
     * Acts only on a playing player, so paused records that this call, not something else, paused
     * it.
     */
    public void pausePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
            }
        }
    }

    /**
     * Resumes only after pausePlay, continuing from the paused position.
     */
    public void resumePlay() {
        if (mediaPlayer != null) {
            if (paused) {
                mediaPlayer.start();
                paused = false;
            }
        }
    }

    /**
     * Parses the text, so "0.5" sets both channels to 0.5. Non-numeric text throws
     * NumberFormatException and null throws NullPointerException. The volume is applied only while
     * playing, so a paused or still-preparing player keeps its old volume.
     */
    public void setPlayerVolume(String volume) {


        float v = Float.parseFloat(volume);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(v,v);
            }
        }
    }
}
