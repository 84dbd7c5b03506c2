/*
 * Bridges Java callers to a native image-editing library. The static block loads two native
 * libraries, and init passes the app's package file path and a license string to native setup
 * under a lock. After that, the native methods either build action-list strings or run edits on
 * bitmaps. Bitmap edits take a MoaJniIO, made through its builder, which holds the source bitmap,
 * an optional destination bitmap and a volatile active flag that cancel can clear from another
 * thread. Text settings travel in MoaActionlistTextAttributes, which stores enum choices as
 * ordinals, while MoaStreamsIO and MoaStreamsPublishIO carry inputs for the recipe and publish
 * calls.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

@SuppressWarnings({"JniMissingFunction", "unused"})
public final class Moa {

    public static final String kMoaAdobeCapturePackId = "com.adobe.internal.capture";

    private Moa() {
    }

    // guards native initialization
    public static final Object M_LOCK = new Object();

    static {
        // The two libraries load in this order on first class initialization; if either cannot be
        // found, initialization fails with UnsatisfiedLinkError and no member of Moa can be used.
        System.loadLibrary("encoders");
        System.loadLibrary("aviary_native2");
    }

    // Returns a status code: init treats any value above zero as failure, while zero and negative
    // values pass.
    static native int nativeInit(Context context, String sourceDir, String license, int debug);

    // Yields the installed package file path, or null when the package lookup fails, and that null
    // is then passed on unchanged to nativeInit.
    private static String getApplicationSourceDir(Context context) {
        ApplicationInfo info = getApplicationInfo(context);
        return (info != null ? info.sourceDir : null);
    }

    // Any exception from the package manager, such as a name-not-found error, is swallowed and
    // turned into null.
    private static ApplicationInfo getApplicationInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    // Holds M_LOCK across both the lookup and the native call, so concurrent callers initialize
    // one at a time. A native result of 3, for example, raises a RuntimeException whose message
    // ends in "code: 3", while a result of 0 returns normally.
    public static void init(Context context, String license, int debug) throws RuntimeException {
        synchronized (M_LOCK) {
            String sourceDir = getApplicationSourceDir(context);
            int init = nativeInit(context, sourceDir, license, debug);

            if (init > 0) {
                throw new RuntimeException("JNI initialization exception. code: " + init);
            }

        }
    }

    static native String nativeMoaliteVersion();

    public static String getMoaLiteVersion() {
        return nativeMoaliteVersion();
    }

    // Text styling passed to the text and meme native methods. The alignment fields keep enum
    // ordinals, so the default left alignment is stored as 2 and top vertical alignment as 0;
    // reordering those enum constants changes the numbers handed to native code.
    public static final class MoaActionlistTextAttributes {
        int color = 0x0;
        int outlineColor = 0x0;
        String fontName;
        double fontSize = 0;
        double outlineRatio = 0;
        String fontFile = null;
        int alignment = MoaActionlistTextAlign.MoaActionlistTextAlignLeft.ordinal();
        int vAlignment = MoaActionlistTextVerticalAlign.MoaActionlistTextVerticalAlignTop.ordinal();

        private MoaActionlistTextAttributes() {
        }

        /**
         * Each setter writes straight into one shared instance, and build returns that instance
         * without copying, so a setter called after build still changes the object already handed
         * out.
         */
        public static class Builder {
            final MoaActionlistTextAttributes attr;

            public Builder() {
                attr = new MoaActionlistTextAttributes();
            }

            /**
             * Calls ordinal on the argument, so a null alignment throws NullPointerException.
             */
            public Builder setVerticalAlignment(MoaActionlistTextVerticalAlign alignment) {
                attr.vAlignment = alignment.ordinal();
                return this;
            }

            public Builder setColor(int color) {
                attr.color = color;
                return this;
            }

            public Builder setOutlineColor(int color) {
                attr.outlineColor = color;
                return this;
            }

            public Builder setFontName(String fontName) {
                attr.fontName = fontName;
                return this;
            }

            public Builder setFontFile(String file) {
                attr.fontFile = file;
                return this;
            }

            public Builder setFontSize(double fontSize) {
                attr.fontSize = fontSize;
                return this;
            }

            public Builder setOutlineRatio(double outlineRatio) {
                attr.outlineRatio = outlineRatio;
                return this;
            }

            public Builder setAlignment(MoaActionlistTextAlign alignment) {
                attr.alignment = alignment.ordinal();
                return this;
            }

            public MoaActionlistTextAttributes build() {
                return attr;
            }
        }
    }

    // Input/output bundle for the bitmap edit calls. The bitmaps and the save-action-list choice
    // are fixed at construction, and the builder fills in actionList, contentFolder and assets
    // afterwards. active starts true and is volatile, so a cancel made on one thread is seen by a
    // thread polling isActive.
    public static final class MoaJniIO {
        final Bitmap srcBitmap;
        final Bitmap dstBitmap;
        Context context;
        String actionList;
        final boolean saveActionlist;
        String contentFolder;
        String assets;

        volatile boolean active;

        MoaJniIO(Context context, Bitmap src, Bitmap dst, boolean saveActionlist) {
            this.srcBitmap = src;
            this.dstBitmap = dst;
            this.context = context;
            this.saveActionlist = saveActionlist;
            active = true;
        }

        public String getContentFolder() {
            return contentFolder;
        }

        public Bitmap getOutputBitmap() {
            return dstBitmap;
        }

        public String getActionList() {
            return actionList;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Only clears the flag; any stopping depends on code that reads isActive.
         */
        public void cancel() { active = false; }

        public boolean isActive() { return active; }

        public static class Builder {
            final Context context;
            Bitmap src;
            Bitmap dst;
            String actionList;
            /**
             * Defaults to true, and skipActionlist is the only way to turn it off.
             */
            boolean saveActionlist = true;
            private String contentFolder;
            private String assets;
            public Builder(Context context) {
                super();
                this.context = context;
            }

            public Builder withSrc(Bitmap src) {
                this.src = src;
                return this;
            }

            /**
             * Stores the folder's absolute path, so passing a null File throws
             * NullPointerException here.
             */
            public Builder withCustomContent(File contentFolder, String assets) {
                this.contentFolder = contentFolder.getAbsolutePath();
                this.assets = assets;
                return this;
            }

            public Builder withDst(Bitmap dst) {
                this.dst = dst;
                return this;
            }

            public Builder withActionList(String actionList) {
                this.actionList = actionList;
                return this;
            }

            public Builder skipActionlist() {
                this.saveActionlist = false;
                return this;
            }

            /**
             * Requires context and src, but dst may stay null. An empty or null action list leaves
             * io.actionList null rather than empty: withActionList("") yields getActionList() ==
             * null.
             */
            public MoaJniIO build() {
                if (context == null) {
                    throw new IllegalArgumentException("Context missing");
                }
                if (src == null) {
                    throw new IllegalArgumentException("src bitmap cannot be null");
                }

                final MoaJniIO io = new MoaJniIO(context, src, dst, saveActionlist);
                if (!TextUtils.isEmpty(actionList)) {
                    io.actionList = actionList;
                }

                io.contentFolder = contentFolder;
                io.assets = assets;
                return io;
            }
        }

    }

    // The getActionListFor methods return an action-list string built natively instead of running
    // an edit on a bitmap.
    public static native String getActionListForMeme(String plain_text, String fontName, MoaActionlistTextAttributes textAttr);

    public static native String getActionListForText(String plain_text, MoaActionlistTextAttributes textAttr, double x1, double x2, double x3, double x4);

    public static native String getActionListForOverlay(String sticker, String color, double x1, double x2, double x3);
    public static native String getActionListForSticker(String sticker, String color, double sticker_size, double outline_ratio, double oliena, double olienb, double olienc, double oliend, boolean undefined);
    public static native String getActionListForCustomSticker(String sticker, String color, double sticker_size, double outline_ratio, double oliena, double olienb, double olienc, double oliend, boolean undefined);

    public static native String getActionListForOrientation(boolean is_flip_h, boolean is_flip_v, double in_angle, double angle_current);

    // Runs on the bitmaps held in a MoaJniIO and, like the other execute methods, reports the
    // outcome as a boolean.
    public static native boolean executeActionList(MoaJniIO aio, String[] actionlist);
    public static native boolean executeFrame(MoaJniIO aio, String frameName, String contentFolder, double thickOffset, boolean convert256);
    public static native boolean executeText(MoaJniIO aio, String caption_text, MoaActionlistTextAttributes textAttr, double pt_x1, double pt_y1, double x2, double y2);
    public static native Bitmap  test(String mode);

    public static native String  getActionListForEffect(String effect, String pallete, double x1);
    public static native boolean executeJsonEffect(MoaJniIO in, String effectName, String pallete, double x1);
    public static native boolean executeJsonEffect(MoaJniIO in, String value, double amount);

    public static native boolean executeOrientation(MoaJniIO aio, boolean is_flip_h, boolean is_flip_v, double d1, double d2);
    public static native boolean executeEnhance(MoaJniIO in, int enhanceType);
    public static native boolean executeSharpness(MoaJniIO aio, double amount);
    public static native boolean executeColor(MoaJniIO aio, double brightness, double contrast, double saturation, double warmth);
    public static native boolean executeLighting(MoaJniIO aio, double d1, double d2, double d3, double d4);
    public static native boolean executeAdjust(MoaJniIO in, double erase, double cleanup, double a5, double a6, double a7, double a8, double a9, double a10, double a11, double a12);
    public static native boolean executeCrop(MoaJniIO out, double margin, double x, double a4, double a5);

    public static native void notifyPixelsChanged(Bitmap out);

    // Takes a MoaStreamsIO, the stream-based counterpart of the MoaJniIO calls above.
    public static native boolean executeRecipe(MoaStreamsIO io);

    public static final String kMemeFontName = "LeagueGothic-Regular";
    public static final double kMemeFontVMargin = 0.0;
    public static final double kMoaActionlistMemeOutlineSizeMultiplier = 0.04;

    public static enum MoaToolShapeMode {
        MoaToolShapeModeRadial,
        MoaToolShapeModeLinear,
        MoaToolShapeModeNone
    }

    public static enum MoaActionlistTiltShiftMode {
        MoaActionlistTiltShiftModeRadial,
        MoaActionlistTiltShiftModeLinear
    }

    public static enum MoaActionlistVignetteMode {
        MoaActionlistVignetteModeBlack,
        MoaActionlistVignetteModeWhite,
        MoaActionlistVignetteModeBlackLaplacian,
        MoaActionlistVignetteModeWhiteLaplacian
    }

    public static enum MoaActionlistTextCase {
        MoaActionlistTextCaseNormal,
        MoaActionlistTextCaseLower,
        MoaActionlistTextCaseUpper
    }

    // Top is ordinal 0 and Bottom is ordinal 1; these are the values kept in vAlignment.
    public static enum MoaActionlistTextVerticalAlign {
        MoaActionlistTextVerticalAlignTop,
        MoaActionlistTextVerticalAlignBottom
    }

    // The declared order fixes the ordinals stored by the text builder: Right is 0, Center is 1,
    // Left is 2.
    public static enum MoaActionlistTextAlign {
        MoaActionlistTextAlignRight,
        MoaActionlistTextAlignCenter,
        MoaActionlistTextAlignLeft
    }

    public static enum MoaActionlistEnhanceType {
        MoaActionlistEnhanceTypeHiDef,
        MoaActionlistEnhanceTypePortrait,
        MoaActionlistEnhanceTypeFood,
        MoaActionlistEnhanceTypeScenery,
        MoaActionlistEnhanceTypeNight,
        MoaActionlistEnhanceTypeIlluminate,
        MoaActionlistEnhanceTypeColorFix,
    }

    public static enum MoaActionType {
        BLEMISH,
        BLUR,
        COLOR,
        CROP,
        CROPANDRESIZE,
        DRAW,
        EFFECT,
        ENHANCE,
        TILTSHIFT,
        FRAME,
        GROUP,
        LIGHTING,
        MEME,
        ORIENTATION,
        OVERLAY,
        REDEYE,
        RESIZE,
        SHARPNESS,
        STICKER,
        TEXT,
        VIGNETTE,
        WHITEN,
        ADJUST,
        FOCUS,
        SPLASH,
        PERSPECTIVE,
    }

    /////////////////////
    // MOA STREAM////
    ////////////////////
    public static final class MoaStreamsIO implements Parcelable {
        /**
         * Callers set these public fields directly. Only zipFile, actionList and manifest survive
         * parceling, so after a round trip through a Parcel, context, src and dst come back null
         * and active comes back false.
         */
        public Context context;

        public String actionList;
        public String zipFile;
        public String manifest;

        public Bitmap src;
        public Bitmap dst;

        /**
         * No constructor sets this, so it starts false, and cancel only ever clears it.
         */
        volatile boolean active;

        public void cancel() {
            active = false;
        }

        @Override
        public String toString() {
            // Leaves out the context and bitmaps, printing only the strings and the flag.
            return "MoaStreamsIO{" +
                    "actionList='" + actionList + '\'' +
                    ", zipFile='" + zipFile + '\'' +
                    ", manifest='" + manifest + '\'' +
                    ", active=" + active +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: zipFile, then
            // actionList, then manifest. Swapping either side would put values into the wrong
            // fields.
            dest.writeString(this.zipFile);
            dest.writeString(this.actionList);
            dest.writeString(this.manifest);
        }

        public MoaStreamsIO() {
        }

        protected MoaStreamsIO(Parcel in) {
            this.zipFile = in.readString();
            this.actionList = in.readString();
            this.manifest = in.readString();
        }

        /**
         * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<MoaStreamsIO> CREATOR = new Parcelable.Creator<MoaStreamsIO>() {
            @Override
            public MoaStreamsIO createFromParcel(Parcel source) {
                return new MoaStreamsIO(source);
            }

            @Override
            public MoaStreamsIO[] newArray(int size) {
                return new MoaStreamsIO[size];
            }
        };
    }

    // Inputs for the native bitmap-file generators in MoaAccessors. The fields are final, active
    // starts true, and cancel and isActive work as they do in MoaJniIO.
    public static final class MoaStreamsPublishIO {

        public final Context context;
        public final String actionList;
        public final String[] outputFiles;

        volatile boolean active;

        public MoaStreamsPublishIO(Context context, String actionList, String[] outputFiles) {
            this.context = context;
            this.actionList = actionList;
            this.outputFiles = outputFiles;
            active = true;
        }

        public void cancel() {
            active = false;
        }

        public boolean isActive() {
            return active;
        }

        public static class Builder {
            private Context context;
            private String actionList;
            private String[] outputFiles;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder withActionList(String actionList) {
                this.actionList = actionList;
                return this;
            }

            /**
             * Keeps the varargs array itself; calling with no arguments gives an empty array, not
             * null.
             */
            public Builder withOutputFiles(String... filePaths) {
                this.outputFiles = filePaths;
                return this;
            }

            /**
             * Only context is checked, so actionList and outputFiles may still be null in the
             * built object.
             */
            public MoaStreamsPublishIO build() {
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null");
                }
                return new MoaStreamsPublishIO(context, actionList, outputFiles);
            }
        }
    }

}
