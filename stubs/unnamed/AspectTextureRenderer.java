package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the Unity capture plugin's AspectTextureRenderer (not in the tree): the shader
 * program and quad that RecordingThread.drawFrame draws a Unity texture with (attributes vPosition
 * and aTexture, uniform mVMatrix).
 */
public class AspectTextureRenderer {
    private static final String VERTEX = "attribute vec4 vPosition;\nattribute vec2 aTexture;\nuniform mat4 mVMatrix;\n"
            + "varying vec2 vTexture;\nvoid main() {\n  gl_Position = mVMatrix * vPosition;\n  vTexture = aTexture;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 vTexture;\nuniform sampler2D sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexture);\n}\n";

    public final int program;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;
    public final float[] matrix = new float[16];

    public AspectTextureRenderer(int displayWidth, int displayHeight) {
        vertexBuffer = floats(new float[]{-1, -1, 0, 1, -1, 0, -1, 1, 0, -1, 1, 0, 1, -1, 0, 1, 1, 0});
        textureBuffer = floats(new float[]{0, 0, 1, 0, 0, 1, 0, 1, 1, 0, 1, 1});
        program = GlPrograms.link(VERTEX, FRAGMENT);
    }

    public void checkGlError(String op) {
        GlPrograms.checkGlError(op);
    }

    static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
