package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * Stand-in for the Unity video plugin's ExternalTextureRenderer (not in the tree): draws a video
 * frame (an external OES texture) over the current framebuffer, turned by the video's rotation.
 */
public class ExternalTextureRenderer {
    private static final String VERTEX = "attribute vec4 vPosition;\nattribute vec2 aTexture;\nuniform mat4 mVMatrix;\n"
            + "varying vec2 vTexture;\nvoid main() {\n  gl_Position = mVMatrix * vPosition;\n  vTexture = aTexture;\n}\n";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "varying vec2 vTexture;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexture);\n}\n";

    private final int rotation;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;
    private final float[] matrix = new float[16];
    private int program;

    public ExternalTextureRenderer(int width, int height, int rotation) {
        this.rotation = rotation;
        vertexBuffer = AspectTextureRenderer.floats(new float[]{-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0});
        textureBuffer = AspectTextureRenderer.floats(new float[]{0, 0, 1, 0, 0, 1, 1, 1});
    }

    /** Called on the GL thread; the program is built on first use. */
    public void drawFrame(int externalTexture) {
        if (program == 0) {
            program = GlPrograms.link(VERTEX, FRAGMENT);
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        int texture = GLES20.glGetAttribLocation(program, "aTexture");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texture);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texture, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        Matrix.setRotateM(matrix, 0, -rotation, 0, 0, 1);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "mVMatrix"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, externalTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlPrograms.checkGlError("drawFrame");
    }
}
