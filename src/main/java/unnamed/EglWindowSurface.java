/*
 * Wraps an EGL window surface created on an EglCore's display and config for an Android Surface,
 * so GL drawing can be made current on it and presented with a buffer swap. Its fields are public,
 * and callers destroy and recreate the surface when the EGL context is replaced.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.weldevo.capture.recorder.gles.EglCore;

public class EglWindowSurface {
	public EGLSurface eglSurface;
	public EglCore eglCore;
	public boolean releaseSurface;
	public Surface surface;


	public EglWindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
		// Must start as EGL_NO_SURFACE, because createWindowSurface refuses to run while a surface
		// is already set.
		eglSurface = EGL14.EGL_NO_SURFACE;
		this.eglCore = eglCore;
		createWindowSurface(surface);
		this.surface = surface;
		this.releaseSurface = releaseSurface;
	}

	private boolean swapEglBuffers() {
		return EGL14.eglSwapBuffers(eglCore.eglDisplay, eglSurface);
	}

	public void createWindowSurface(Object surface) {
		if (eglSurface != EGL14.EGL_NO_SURFACE) {
			throw new IllegalStateException("surface already created");
		}
		if (!(surface instanceof Surface) && !(surface instanceof SurfaceTexture)) {
			throw new RuntimeException("invalid surface: " + surface);
		}
		// The attribute list holds only the EGL_NONE terminator, so the surface gets default
		// attributes.
		int[] surfaceAttribs = {EGL14.EGL_NONE};
		EGLSurface newSurface = EGL14.eglCreateWindowSurface(eglCore.eglDisplay, eglCore.eglConfig, surface, surfaceAttribs, 0);
		EglCore.checkEglError("eglCreateWindowSurface");
		if (newSurface == null) {
			throw new RuntimeException("surface was null");
		}
		eglSurface = newSurface;
	}

	public void makeCurrent() {
		// Binds the same surface for both drawing and reading.
		if (!EGL14.eglMakeCurrent(eglCore.eglDisplay, eglSurface, eglSurface, eglCore.eglContext)) {
			throw new RuntimeException("eglMakeCurrent failed");
		}
	}

	public boolean swapBuffers() {
		return swapEglBuffers();
	}

}
