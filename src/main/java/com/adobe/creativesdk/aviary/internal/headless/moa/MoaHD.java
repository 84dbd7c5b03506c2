package com.adobe.creativesdk.aviary.internal.headless.moa;

import android.content.Context;
import android.graphics.Bitmap;

import com.adobe.creativesdk.aviary.internal.headless.AdobeImageExecutionException;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.adobe.creativesdk.aviary.internal.utils.Disposable;

import java.io.FileDescriptor;
import java.io.Serializable;

/**
 * Java handle to a native image object whose address is kept in ptr. Every native call receives
 * ptr as it stands, and ptr is 0 after dispose.
 */
public class MoaHD implements Serializable, Disposable
{

    private static final long serialVersionUID = 8520783327148903183L;

    private long ptr = 0;
    private boolean disposed = false;

    /**
     * Gets the ptr.
     *
     * @return the ptr
     */
    public long getPtr()
    {
        return ptr;
    }

    /**
     * Checks if is valid.
     *
     * @return true, if is valid
     */
    public boolean isValid()
    {
        return nativeIsValid( ptr );
    }

    /**
     * Checks if is loaded.
     *
     * @return true, if is loaded
     */
    public boolean isLoaded()
    {
        return nativeIsLoaded( ptr );
    }

    /**
     * Returns true if the handle has been disposed.
     *
     * @return boolean
     */
    public boolean isDisposed()
    {
        return disposed;
    };

    /**
     * Each constant's ordinal is the format code sent to nativeSaveWithQualityAndConfig, so the
     * order is part of the native contract. For example, kJPEG_Type is 4 and kPNG_Type is 5.
     */
    public static enum CompressFormatNativeType
    {
	/** unknown */
	kUnknown_Type,
        /**Bitmap format*/
        kBMP_Type,
        /**GIF format*/
        kGIF_Type,
        /**ICO format*/
        kICO_Type,
        /**JPEG format*/
        kJPEG_Type,
        /**PNG format*/
        kPNG_Type,
        /**WBMP format*/
        kWBMP_Type,
        /**WebP format*/
        kWEBP_Type,
        /**KTX format*/
        kKTX_Type,
    };

    /**
     * The native object is allocated here. This class releases it only through dispose.
     */
    public MoaHD() {
        this.ptr = this.nativeCtor();
        this.disposed = false;
    }

    private native long nativeCtor();

    private native boolean nativeIsValid( long ptr );

    private native boolean nativeIsLoaded( long ptr );

    private native int nativeLoad( long ptr, String path );

    private native int nativeLoad( long ptr, int fd );

    private native void nativeDispose( long ptr );

    private native int nativeUnload( long ptr );

    private native void nativeApplyActions( long ptr, Context context, String actions );

    private native void nativeApplyRecipe( long ptr, Context context, String recipe );

    private native int nativeWidth( long ptr );

    private native int nativeHeight( long ptr );

    private native int nativeSave( long ptr, String filepath );

    private native int nativeSaveWithQualityAndConfig( long ptr, String filepath, int quality, int format );

    private native int nativeLoad( long ptr, FileDescriptor fd );

    private static native Bitmap nativeGetCurrentJavaBitmap( long ptr );

    private static native void nativeSetMaxMegaPixels( long ptr, int maxMegaPixel );

    private static native int nativeRevert( long ptr );

    private static native void nativeResizeToMaxMegapixels( long ptr, int maxMegapixel );

    private static native void nativeSetOriginalEnabled( long ptr, boolean originalEnabled );

    private static native boolean nativeGetOriginalEnabled( long ptr );

    /**
     * Only PNG and JPEG map to their own codes, 5 and 4. Any other CompressFormat maps to
     * kUnknown_Type, which is 0.
     */
    static int nativeFormat(Bitmap.CompressFormat format) {
      switch (format) {
        case PNG:  return CompressFormatNativeType.kPNG_Type.ordinal();
        case JPEG: return CompressFormatNativeType.kJPEG_Type.ordinal();
        default: return CompressFormatNativeType.kUnknown_Type.ordinal();
      }
    }

    /**
     * Load and apply new options to the loaded image
     *
     * @param jniIo the jni io
     * @throws AdobeImageExecutionException the image library exception
     */
    public void load(String jniIo ) throws AdobeImageExecutionException {
        // The native result is an error code. Only positive values throw, so 0 and negative values
        // are treated as success. The other load, unload, save and revert methods follow the same
        // rule.
        int err = nativeLoad( ptr, jniIo );
        if( err > 0 ) {
            throw AdobeImageExecutionException.fromInt( err );
        }
    }

    /**
     * Load and apply new options to the loaded image
     *
     * @param parcelFileDescriptor the parcel file descriptor
     * @throws AdobeImageExecutionException the image library exception
     */
    public void load(int parcelFileDescriptor) throws AdobeImageExecutionException {
        int err = nativeLoad( ptr, parcelFileDescriptor );
        if( err > 0 ) {
            throw AdobeImageExecutionException.fromInt( err );
        }
    }

    /**
     * Load and apply new options to the loaded image
     *
     * @param fd the file descriptor to load from
     * @throws AdobeImageExecutionException the image library exception
     */
    public void load(FileDescriptor fd) throws AdobeImageExecutionException {
        int err = nativeLoad( ptr, fd );
        if( err > 0 ) {
            throw AdobeImageExecutionException.fromInt( err );
        }
    }

    public void unload() throws AdobeImageExecutionException {
      int err = nativeUnload( ptr );
      if( err > 0 ) {
          throw AdobeImageExecutionException.fromInt( err );
      }
    }

    /**
     * Apply effects.
     *
     * @param ctx the ctx
     * @param actions the actions
     */
    public void applyActions( Context ctx, String actions )
    {
        nativeApplyActions( ptr, ctx, actions );
    }

    /**
     * Apply effects.
     *
     * @param ctx the ctx
     * @param recipe the recipe
     */
    public void applyRecipe( Context ctx, String recipe )
    {
        nativeApplyRecipe( ptr, ctx, recipe );
    }

    public int width() {
      return nativeWidth(ptr);
    }

    public int height() {
      return nativeHeight(ptr);
    }

    /**
     * Resizing is skipped when ptr is 0, so calling this after dispose does nothing.
     */
    public void resizeToMaxMegapixels(int maxMegaPixels) {
      if (MoaHD.this.ptr != 0) {
        MoaHD.nativeResizeToMaxMegapixels(ptr, maxMegaPixels);
      }
    }

    /**
     * Save the current bitmap to the specified resource.
     *
     * @param jniIo dest jniIO
     * @throws AdobeImageExecutionException the image library exception
     */
    public void save( String jniIo ) throws AdobeImageExecutionException {
        int err = nativeSave( ptr, jniIo );
        if( err > 0 ) {
            throw AdobeImageExecutionException.fromInt( err );
        }
    }

    /**
     * Quality is forwarded unchanged. The format goes through nativeFormat, so formats other than
     * PNG and JPEG reach native code as 0.
     */
    public void save( String jniIo, int quality, Bitmap.CompressFormat compressFormat ) throws AdobeImageExecutionException {
      int config = nativeFormat(compressFormat);
      int err = nativeSaveWithQualityAndConfig(ptr, jniIo, quality, config);
        if( err > 0 ) {
            throw AdobeImageExecutionException.fromInt( err );
        }
    }

    @Override
    public void dispose() {
        // The native object is freed first, then the handle is cleared. After this, isDisposed
        // returns true and getCurrentBitmap returns null.
        nativeDispose( ptr );
        ptr = 0;
        disposed = true;
    }

    /**
     * Sets the max mega pixels.
     *
     * @param maxPixels the maxMegaPixels to set
     */
    public void setMaxMegaPixels( MegaPixels maxPixels )
    {
        // The MegaPixels ordinal is sent as the limit, so that enum's declaration order matters to
        // native code.
        nativeSetMaxMegaPixels( ptr, maxPixels.ordinal() );
    }

    /**
     * Checks if is original enabled.
     *
     * @return the originalEnabled
     */
    public boolean getOriginalEnabled()
    {
        return nativeGetOriginalEnabled( ptr );
    }

    /**
     * Sets the original enabled.
     *
     * @param originalEnabled the originalEnabled to set
     */
    public void setOriginalEnabled( boolean originalEnabled )
    {
        nativeSetOriginalEnabled( ptr, originalEnabled );
    }

    /**
     * Returns the current processed java bitmap.
     *
     * @return the current bitmap, or null if disposed or not valid
     */
    public Bitmap getCurrentBitmap()
    {
        // disposed is tested first, so isValid is not consulted after dispose.
        if( disposed || !isValid() )
        {
            return null;
        }

        return nativeGetCurrentJavaBitmap( ptr );
    }

    /**
     * Reverts the image to the original one
     *
     * @throws AdobeImageExecutionException the image library exception
     */
    public void revert() throws AdobeImageExecutionException
    {
        int err = nativeRevert( ptr );
        if( err > 0 )
        {
            throw AdobeImageExecutionException.fromInt( err );
        }
    }
}
