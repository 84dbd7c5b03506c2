// Stand-in for the image-editor SDK's sticker drawable (not in the tree): a bitmap, from a file
// or given, with the content-pack names it came from.
package com.adobe.creativesdk.aviary.internal.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;

public class StickerDrawable extends FeatherDrawable {
    private final Bitmap mBitmap;
    private final File mFile;
    private final String mIdentifier, mPackIdentifier, mPackDisplayName, mItemDisplayName;
    private final long mItemId;

    public StickerDrawable(Resources res, File file, String identifier, String packIdentifier, long itemId,
                           String packDisplayName, String itemDisplayName) {
        this(res, BitmapFactory.decodeFile(file.getAbsolutePath()), file, identifier, packIdentifier, itemId, packDisplayName, itemDisplayName);
    }

    public StickerDrawable(Resources res, Bitmap bitmap, String identifier, String packIdentifier, long itemId,
                           String packDisplayName, String itemDisplayName) {
        this(res, bitmap, null, identifier, packIdentifier, itemId, packDisplayName, itemDisplayName);
    }

    private StickerDrawable(Resources res, Bitmap bitmap, File file, String identifier, String packIdentifier, long itemId,
                            String packDisplayName, String itemDisplayName) {
        mBitmap = bitmap;
        mFile = file;
        mIdentifier = identifier;
        mPackIdentifier = packIdentifier;
        mItemId = itemId;
        mPackDisplayName = packDisplayName;
        mItemDisplayName = itemDisplayName;
    }

    @Override
    public void draw(Canvas canvas) {
        if (null == mBitmap) return;
        canvas.save();
        if (getHorizontalFlip()) canvas.scale(-1, 1, getBounds().exactCenterX(), getBounds().exactCenterY());
        canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        canvas.restore();
    }

    public void setDropShadow(boolean value) {
        if (value) mPaint.setShadowLayer(4, 2, 2, 0x80000000);
        else mPaint.clearShadowLayer();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getBitmapWidth() {
        return null == mBitmap ? 0 : mBitmap.getWidth();
    }

    public int getBitmapHeight() {
        return null == mBitmap ? 0 : mBitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return getBitmapWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBitmapHeight();
    }

    public File getFile() {
        return mFile;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getPackIdentifier() {
        return mPackIdentifier;
    }

    public long getItemId() {
        return mItemId;
    }

    public String getPackDisplayName() {
        return mPackDisplayName;
    }

    public String getItemDisplayName() {
        return mItemDisplayName;
    }
}
