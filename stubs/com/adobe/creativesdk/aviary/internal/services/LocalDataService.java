// Stand-in for the image-editor SDK's launch-options service (not in the tree): reads the
// extras that AdobeImageIntent.Builder put on the launch intent.
package com.adobe.creativesdk.aviary.internal.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.graphics.Palette;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.adobe.creativesdk.aviary.internal.utils.ImageInfo;

import java.util.List;

public class LocalDataService extends BaseContextService {
    private final Intent mIntent;
    private ImageInfo mImageInfo;
    private List<Palette.Swatch> mSwatches;

    public LocalDataService(AdobeImageEditorController context) {
        super(context);
        Intent intent = context.getBaseActivity().getIntent();
        mIntent = intent != null ? intent : new Intent();
    }

    public void setImageInfo(ImageInfo info) {
        mImageInfo = info;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public MegaPixels getRequestedMegaPixels() {
        int value = mIntent.getIntExtra(AdobeImageIntent.EXTRA_IN_HIRES_MEGAPIXELS, -1);
        return value >= 0 && value < MegaPixels.values().length ? MegaPixels.values()[value] : null;
    }

    public boolean hasForceCrop() {
        return mIntent.hasExtra(AdobeImageIntent.EXTRA_FORCE_CROP);
    }

    public Bundle getQuickLaunchToolOptions() {
        return mIntent.getBundleExtra(AdobeImageIntent.EXTRA_QUICK_LAUNCH_TOOL_OPTIONS);
    }

    public boolean hasAccentColor() {
        return mIntent.hasExtra(AdobeImageIntent.EXTRA_ACCENT_COLOR);
    }

    public int getAccentColor(int defaultValue) {
        return mIntent.getIntExtra(AdobeImageIntent.EXTRA_ACCENT_COLOR, defaultValue);
    }

    public int getDefaultAccentColor() {
        return getAccentColor(0);
    }

    public List<Palette.Swatch> getSwatches() {
        return mSwatches;
    }
}
