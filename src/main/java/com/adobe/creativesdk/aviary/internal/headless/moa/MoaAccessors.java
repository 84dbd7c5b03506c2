/*
 * Wraps native size and bitmap-file queries in calls that take Size objects. It loads the same two
 * native libraries as Moa, so it can be used without Moa being loaded first.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa;

import com.adobe.android.common.util.Size;
import com.adobe.creativesdk.aviary.internal.headless.actionlist.MoaActionListParser;

public class MoaAccessors {
    static {
        System.loadLibrary("encoders");
        System.loadLibrary("aviary_native2");
    }

    static native int[] getOutputSizeAfterInput(String jsonActionlist, int w, int h);

    /**
     * Wraps the single action in an action list and passes its string form with the input size,
     * expecting back a two-element width/height array. A null action, a null list or an array of
     * any other length yields 0x0; a native {640, 480}, for example, becomes Size(640, 480).
     */
    public static Size getOutputSizeAfterInput(MoaActionListParser.MoaAction action, Size inputSize) {
        if(action == null)
            return new Size(0, 0);
        MoaActionListParser.MoaActionList ac = MoaActionListParser.newActionList(action);
        if(ac == null)
            return new Size(0, 0);
        int[] sz = getOutputSizeAfterInput(ac.toString(), inputSize.getWidth(), inputSize.getHeight());
        if (sz != null && sz.length == 2)
            return new Size(sz[0], sz[1]);
        else
            return new Size(0, 0);
    }

    static native boolean[] generateMemeBitmapFiles(Moa.MoaStreamsPublishIO io, int w, int h);

    public static boolean[] generateMemeBitmapFiles(Moa.MoaStreamsPublishIO io, Size s) {
        return generateMemeBitmapFiles(io, s.getWidth(), s.getHeight());
    }

    static native boolean generateTextBitmapFile(Moa.MoaStreamsPublishIO io, int w, int h);

    public static boolean generateTextBitmapFile(Moa.MoaStreamsPublishIO io, Size s) {
        return generateTextBitmapFile(io, s.getWidth(), s.getHeight());
    }

    public static native boolean convertActionList(String actionlistString);

}
