package com.adobe.creativesdk.aviary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.adobe.creativesdk.aviary.internal.cds.CdsService;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory.Tools;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;

/**
 * Builder class used to create a valid Intent, used to start a Feather activity.
 */
public final class AdobeImageIntent {

    /**
     * Edit image action
     */
    public static final String ACTION_EDIT = "aviary.intent.action.EDIT";

    /**
     * Messaging action
     */
    public static final String ACTION_MESSAGE = "aviary.intent.ACTION_MESSAGE";

    /**
     * Cds download action
     */
    public static final String ACTION_CDS_DOWNLOAD_START = "aviary.intent.action.CDS_DOWNLOAD_START";
    /**
     * Cds download extra assets
     */
    public static final String ACTION_CDS_DOWNLOAD_EXTRA_ASSETS = "aviary.intent.action.CDS_DOWNLOAD_EXTRA_ASSETS";

    /**
     * Cds restore all items
     */
    public static final String ACTION_CDS_RESTORE_USER_ITEMS = "aviary.intent.action.CDS_RESTORE_USER_ITEMS";

    /**
     * Cds restore owned packs only
     */
    public static final String ACTION_CDS_RESTORE_OWNED_PACKS = "aviary.intent.action.CDS_RESTORE_OWNED_PACKS";

    /**
     * Output image file Uri.
     */
    public static final String EXTRA_OUTPUT = "output";

    /**
     * Output image format, eg: PNG or JPG. (string)
     */
    public static final String EXTRA_OUTPUT_FORMAT = "output-format";

    /**
     * Output image quality, used for jpeg compression. (int)
     */
    public static final String EXTRA_OUTPUT_QUALITY = "output-quality";

    public static final String EXTRA_OUTPUT_URI = "extra-output-uri";

    /**
     * Tools vibration disabled flag (boolean)
     */
    public static final String EXTRA_TOOLS_DISABLE_VIBRATION = "tools-vibration-disabled";

    /**
     * Disables the user Login
     */
    public static final String EXTRA_IN_DISABLE_USER_LOGIN = "input-disable-user-login";

    /**
     * Return Feather modification result data as a Bitmap
     * object.
     *
     * @see #EXTRA_OUTPUT
     */
    public static final String EXTRA_RETURN_DATA = "return-data";

    /**
     * Set to true if there was any effects applied to the image. False if no effects
     * has been applied. (Feather only)
     */
    public static final String EXTRA_OUT_BITMAP_CHANGED = "bitmap-changed";

    /**
     * Enable save button on no changes. If true, the save button will
     * be always active.
     */
    public static final String EXTRA_IN_SAVE_ON_NO_CHANGES = "save-on-no-changes";

    /**
     * Application id (the caller's package name).
     */
    public static final String EXTRA_APP_ID = "app-id";

    /**
     * Tool list.
     * If you want to hide or change the tools position
     * you can use this extra, passing an array of
     * {@link com.adobe.creativesdk.aviary.internal.filters.ToolsFactory.Tools } names
     */
    public static final String EXTRA_TOOLS_LIST = "tools-list";

    /**
     * Maximum size of the preview bitmap
     */
    public static final String EXTRA_IN_PREVIEW_MAX_SIZE = "max-image-size";

    /**
     * Max output size of the final image
     *
     * @see com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels
     */
    public static final String EXTRA_IN_HIRES_MEGAPIXELS = "output-hires-megapixels";

    /**
     * Quick Launch a specific tool.
     *
     * @see com.adobe.creativesdk.aviary.internal.filters.ToolsFactory.Tools
     */
    public static final String EXTRA_QUICK_LAUNCH_TOOL = "extra-in-quick-tool";

    /**
     * Quick Launch options
     */
    public static final String EXTRA_QUICK_LAUNCH_TOOL_OPTIONS = "extra-in-quick-tool-options";

    /**
     * Only select the crop tool.
     * Builder#forceCrop sets this value, so you only need to call .forceCrop to force the crop tool.
     * <pre>
     * {@code
     *      Intent intent = new AdobeImageIntent.Builder ( this )
     *                                          .setData ( imageUri )
     *                                          .forceCrop ( ... )
     *                                          .withOutput ( data )
     *                                          .withOutputQuality ( ... )
     *                                          .build ( );
     * }
     * </pre>
     */
    public static final String EXTRA_FORCE_CROP = "extra-in-force-crop";

    /**
     * Show or hide the exit unsave confirmation dialog.
     */
    public static final String EXTRA_HIDE_EXIT_UNSAVE_CONFIRMATION = "hide-exit-unsave-confirmation";

    /**
     * Input {@link AdobeImageIntent.SourceType} extra value
     */
    public static final String EXTRA_IN_SOURCE_TYPE = "source-type";

    /**
     * Extra options for the input
     */
    public static final String EXTRA_IN_EXTRAS = "extra-in-extras";

    /**
     * Extra option for the accent color
     */
    public static final String EXTRA_ACCENT_COLOR = "extra-accent-color";

    /**
     * Extra option for the automatic accent color
     */
    public static final String EXTRA_ENABLE_AUTO_ACCENT_COLOR = "extra-enable-auto-accent-color";

    /**
     * @hide
     */
    public static final String EXTRA_IN_HAS_SHARED_ELEMENT_TRANSITION = "aviary:sharedElementTransition";

    /**
     * @hide
     */
    public static final String EXTRA_IN_HAS_SHARED_ELEMENT_OUT_TRANSITION =
            "aviary:sharedElementOutTransition";

    /**
     * Simplified QuickLaunch arguments.
     * In case of editing size and dimension you
     * should use the {@link #EXTRA_QUICK_LAUNCH_TOOL_OPTIONS} value.
     * <p>
     * For example:<br />
     * <pre>
     * {@code
     *
     * Bundle bundle = new Bundle();
     * bundle.putString ( AdobeImageIntent.QuickLaunch.CONTENT_PACK_ID, "pack_id" );
     * bundle.putString ( AdobeImageIntent.QuickLaunch.CONTENT_ITEM_ID, "content_id" );
     *
     * Intent intent = new AdobeImageIntent.Builder ( this )
     *                  .setData ( imageUri )
     *                  .quickLaunchTool ( tool, bundle )
     *                  .withPreviewSize ( 1200 )
     *                  .withOutputQuality ( 90 )
     *                  .withOutput ( outputUri )
     *                  .build ( );
     *
     * startActivityForResult ( intent, ... );
     * }
     * </pre>
     *
     * @see com.adobe.creativesdk.aviary.AdobeImageIntent.Builder#quickLaunchTool(ToolsFactory.Tools, Bundle)
     * @see #EXTRA_QUICK_LAUNCH_TOOL_OPTIONS
     */
    public static final class QuickLaunch {

        /**
         * Pack id. String value
         */
        public static final String CONTENT_PACK_ID = "quick-packId";

        /**
         * Content id. String value
         */
        public static final String CONTENT_ITEM_ID = "quick-contentId";

        /**
         * Numeric value.
         */
        public static final String NUMERIC_VALUE = "quick-numericValue";

        /**
         * String value. String
         */
        public static final String STRING_VALUE = "quick-stringValue";

    }

    public enum SourceType {
        None,
        Camera,
        Gallery,
        Grid
    }

    public static final class ForceCrop implements Parcelable {
        /**
         * Package-private so ForceCrop.Builder can fill them directly. With no index set, the
         * first preset (index 0) is selected.
         */
        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();
        int selectedIndex = 0;
        boolean invertEnabled = false;

        /**
         * Private: instances come only from ForceCrop.Builder or from CREATOR.
         */
        private ForceCrop() {
        }

        public boolean canInvert() {
            return invertEnabled;
        }

        /**
         * Returns a new array, so changing it does not change the stored presets.
         */
        public String[] getLabels() {
            return labels.toArray(new String[labels.size()]);
        }

        public String[] getValues() {
            return values.toArray(new String[values.size()]);
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Reads in the same order writeToParcel writes: index, invert byte, labels, values.
         * Changing one order without the other corrupts the unparceled object.
         */
        protected ForceCrop(Parcel in) {
            selectedIndex = in.readInt();
            // Only a byte of 1 means true, matching the 1/0 written below.
            invertEnabled = in.readByte() == 1;
            labels = in.createStringArrayList();
            values = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(selectedIndex);
            dest.writeByte((byte) (invertEnabled ? 1 : 0));
            dest.writeStringList(labels);
            dest.writeStringList(values);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Needed by Parcelable so the options can be read back after they travel inside the intent
         * Bundle.
         */
        public static final Creator<ForceCrop> CREATOR = new Creator<ForceCrop>() {
            @Override
            public ForceCrop createFromParcel(Parcel in) {
                return new ForceCrop(in);
            }

            @Override
            public ForceCrop[] newArray(int size) {
                return new ForceCrop[size];
            }
        };

        /**
         * Collects presets into one ForceCrop instance. build() returns that same instance, so
         * later Builder calls still change it.
         */
        public static class Builder {
            final ForceCrop crop = new ForceCrop();

            /**
             * Not checked here; build() rejects an index outside the added presets.
             */
            public Builder withSelectedIndex(int index) {
                crop.selectedIndex = index;
                return this;
            }

            /**
             * Adds a new crop preset. You must add at least one crop option. You can add
             * as many presets you want. The preset will be shown in the order as they are added here.
             * If no selected index is set, the first element will be
             * selected by default.
             * <p>
             * For example:
             * <pre>
             * {@code
             * ForceCrop forceCrop = new ForceCrop.Builder ( )
             *                       .addCropRatio ( "Original", "0:0" )
             *                       .addCropRatio ( "Square", "1:1" )
             *                       .addCropRatio ( "Free", "2:3" )
             *                       .canInvert ( false )
             *                       .build ( );
             * }
             * </pre>
             * </p>
             *
             * @param label The label displayed in the UI
             * @param ratio A {@link String} ratio in the format "int:int". Example: "0:0". "10:13" are valid values.
             */
            public Builder addCropRatio(String label, String ratio) {
                crop.labels.add(label);
                crop.values.add(ratio);

                // Null and "" are both rejected, since TextUtils.isEmpty is true for either.
                if (TextUtils.isEmpty(ratio)) {
                    throw new IllegalArgumentException("argument 'value' cannot be null");
                }

                // "10:13" gives two chunks. "1:2:3" gives three, and "1:" gives one because split
                // drops trailing empty strings; both fail the check below.
                final String[] chunks = ratio.split(":");

                if (chunks.length != 2) {
                    throw new IllegalArgumentException("argument 'value' must be in the format \"int:int\"");
                }

                // throws NumberFormatException if either part is not an integer
                Integer.parseInt(chunks[0]);
                Integer.parseInt(chunks[1]);

                return this;
            }

            public Builder canInvert(boolean value) {
                crop.invertEnabled = value;
                return this;
            }

            public ForceCrop build() {
                // Labels and values are always appended together, so the label count is the preset
                // count.
                if (crop.labels.size() == 0) {
                    throw new IllegalArgumentException("At least one crop option must be defined!");
                }

                // With three presets the valid indexes are 0 to 2; negative values are rejected
                // too.
                if (crop.selectedIndex < 0 || crop.selectedIndex >= crop.labels.size()) {
                    throw new IllegalArgumentException("Selected index out of bounds.");
                }

                return crop;
            }
        }
    }

    /**
     * Starts a Feather from any Activity context.
     * <p>
     * <p>
     * For example:<br />
     * <pre>
     * {@code
     *
     *     // optionally we use a Bundle object to pass args to the quick launcher
     *     Bundle bundle = new Bundle ( );
     *     bundle.putString ( AdobeImageIntent.QuickLaunch.CONTENT_PACK_ID, "pack" );
     *     bundle.putString ( AdobeImageIntent.QuickLaunch.CONTENT_ITEM_ID, "no-effect" );
     *
     *     // just launch the edit tool ( the real launch action )
     *     Intent intent = new Builder ( this )
     *         .setData ( imageUri )
     *         .withOutput ( outputUri )
     *         .withOutputFormat ( Bitmap.CompressFormat.JPEG )
     *         .withOutputQuality ( 90 )
     *         .withVibrationEnabled ( true )
     *         .withToolList ( new Tools[] {
     *             Tools.ORIENTATION,
     *             Tools.CROP} )
     *         .quickLaunchTool ( tool, bundle )
     *         .saveWithNoChanges ( false )
     *         .withPreviewSize ( 800 )
     *         .build ( );
     *
     *     startActivityForResult ( intent, ACTION_REQUEST_EDIT );
     * }
     * </pre>
     * </p>
     */
    public static final class Builder {
        /**
         * Every Builder method writes into this single intent, and build() returns it, so calls
         * after build() still change the returned intent.
         */
        final Intent intent;

        public Builder(final Context context) {
            // Carries the caller's package name so the editor knows which app launched it.
            intent = new Intent(ACTION_EDIT);
            intent.putExtra(EXTRA_APP_ID, context.getPackageName());

            // make sure we target the 'AdobeImageEditorActivity' activity.
            intent.setComponent(new ComponentName(context, AdobeImageEditorActivity.class));
        }

        /**
         * Source image Uri. (required)
         */
        public Builder setData(final Uri sourceImageUri) {
            // Lower-cases the scheme, e.g. "FILE" becomes "file". Like setData, it also clears any
            // MIME type set on the intent.
            intent.setDataAndNormalize(sourceImageUri);
            return this;
        }

        /**
         * Target image Uri.
         */
        public Builder withOutput(final Uri outputImageUri) {
            // A null Uri throws NullPointerException here. The scheme is normalized the same way
            // as the source data.
            intent.putExtra(EXTRA_OUTPUT, outputImageUri.normalizeScheme());
            return this;
        }

        /**
         * Target image File.
         */
        public Builder withOutput(final File outputImageFile) {
            intent.putExtra(EXTRA_OUTPUT, Uri.fromFile(outputImageFile));
            return this;
        }

        /**
         * Target image format, JPEG or PNG.
         */
        public Builder withOutputFormat(final Bitmap.CompressFormat format) {
            // Stores the enum constant name, e.g. "JPEG" or "PNG", not the enum itself.
            intent.putExtra(EXTRA_OUTPUT_FORMAT, format.name());
            return this;
        }

        /**
         * Target image quality for JPEG compression, from 0 to 100.
         */
        public Builder withOutputQuality(final int quality) {
            // Not range-checked here; the documented range is 0 to 100.
            intent.putExtra(EXTRA_OUTPUT_QUALITY, quality);
            return this;
        }

        /**
         * Define the max size of the result image.
         * This value affect the image generated when you save the result image.
         *
         * @param size Any value from {@link MegaPixels}
         */
        public Builder withOutputSize(final MegaPixels size) {
            // Stores the ordinal, so reordering the MegaPixels constants changes which size a
            // stored value means.
            intent.putExtra(EXTRA_IN_HIRES_MEGAPIXELS, size.ordinal());
            return this;
        }

        /**
         * Enables or disables the vibration.
         */
        public Builder withVibrationEnabled(final boolean value) {
            // The extra is a disable flag, so the value is inverted: enabling vibration stores
            // false.
            intent.putExtra(EXTRA_TOOLS_DISABLE_VIBRATION, !value);
            return this;
        }

        /**
         * Disables the user login.
         */
        public Builder disableUserLogin() {
            intent.putExtra(EXTRA_IN_DISABLE_USER_LOGIN, true);
            return this;
        }

        /**
         * Defines the visibility and order of each tool in the optional stripe.
         * Tools are displayed in the same order you pass to this method.
         */
        public Builder withToolList(final Tools[] list) {
            // Tools travel as their enum names in list order. A null element throws
            // NullPointerException.
            String[] tools = new String[list.length];
            int i = 0;
            for (Tools t : list) {
                tools[i++] = t.name();
            }

            intent.putExtra(EXTRA_TOOLS_LIST, tools);
            return this;
        }

        /**
         * Enables / Disabled the Done button when no changes have been made.
         */
        public Builder saveWithNoChanges(final boolean value) {
            intent.putExtra(EXTRA_IN_SAVE_ON_NO_CHANGES, value);
            return this;
        }

        /**
         * Options to the input
         */
        public Builder withOptions(final Bundle bundle) {
            intent.putExtra(EXTRA_IN_EXTRAS, bundle);
            return this;
        }

        /**
         * Instead of going through the classic flow, we allow to manually launch
         * any of the tools by simply passing the tool (see {@link ToolsFactory.Tools}) and any
         * required arguments.
         * <p>
         * For example:
         * <pre>
         * {@code
         *   Bundle bundle = new Bundle();
         *   bundle.putString ( AdobeImageIntent.QuickLaunch.CONTENT_PACK_ID, "pack_id" );
         *
         *   builder.quickLaunchTool ( tool, bundle );
         * }
         * </pre>
         * </p>
         *
         * @param tool The {@link com.adobe.creativesdk.aviary.internal.filters.ToolsFactory.Tools} to launch
         * @param args A {@link Bundle} object that can pass additional arguments to the specific tool.
         */
        public Builder quickLaunchTool(final Tools tool, final Bundle args) {
            // Quick launch and force crop are exclusive; whichever is called last replaces the
            // other.
            intent.removeExtra(EXTRA_FORCE_CROP);
            intent.putExtra(EXTRA_QUICK_LAUNCH_TOOL, tool.name());
            intent.putExtra(EXTRA_QUICK_LAUNCH_TOOL_OPTIONS, args);
            return this;
        }

        /**
         * Launches only the crop tool with the given crop options.
         */
        public Builder forceCrop(final ForceCrop options) {
            // Both quick-launch extras are cleared because force crop reuses the options key below
            // with its own Bundle.
            intent.removeExtra(EXTRA_QUICK_LAUNCH_TOOL);
            intent.removeExtra(EXTRA_QUICK_LAUNCH_TOOL_OPTIONS);

            // build() only tests that this key is present; the stored name is not read here.
            intent.putExtra(EXTRA_FORCE_CROP, Tools.CROP.name());

            final Bundle bundle = new Bundle();
            // The editor side reads the ForceCrop from the "options" key of this Bundle.
            bundle.putParcelable("options", options);
            intent.putExtra(EXTRA_QUICK_LAUNCH_TOOL_OPTIONS, bundle);
            return this;
        }

        /**
         * Maximum size of the preview bitmap. Must be greater than 0.
         */
        public Builder withPreviewSize(final int value) {
            // Not checked here; build() rejects 0 and negative values.
            intent.putExtra(EXTRA_IN_PREVIEW_MAX_SIZE, value);
            return this;
        }

        /**
         * Hides the exit unsave confirmation dialog
         */
        public Builder withNoExitConfirmation(final boolean hide) {
            intent.putExtra(EXTRA_HIDE_EXIT_UNSAVE_CONFIRMATION, hide);
            return this;
        }

        /**
         * Sets the accent color used in the UI
         */
        public Builder withAccentColor(final int color) {
            intent.putExtra(EXTRA_ACCENT_COLOR, color);
            return this;
        }

        /**
         * Automatic accent color based on the image
         */
        public Builder withAutoColorEnabled(final boolean enable) {
            intent.putExtra(EXTRA_ENABLE_AUTO_ACCENT_COLOR, enable);
            return this;
        }

        /**
         * Enables or disables the shared element transition
         */
        public Builder withSharedElementTransition(boolean enable) {
            intent.putExtra(EXTRA_IN_HAS_SHARED_ELEMENT_TRANSITION, enable);
            return this;
        }

        /**
         * Returns the final intent to be used.
         *
         * @throws IllegalArgumentException if any required value is missing
         */
        public Intent build() throws IllegalArgumentException {
            // The junit assertion failures are converted so callers see the
            // IllegalArgumentException that build() declares.
            try {
                Assert.assertNotNull("Intent data cannot be null", intent.getData());
                // A missing preview size defaults to 1 and passes; only an explicit value of 0 or
                // less fails.
                Assert.assertTrue("Preview size must be > than 0", intent.getIntExtra(EXTRA_IN_PREVIEW_MAX_SIZE, 1) > 0);
            } catch (AssertionFailedError e) {
                throw new IllegalArgumentException(e);
            }

            // the user selected forceCrop with a custom list of tool.
            // we need to make sure that orientation and overlays are disabled
            if (intent.hasExtra(EXTRA_FORCE_CROP)) {
                // Done at build time, so the result is the same whether withToolList is called
                // before or after forceCrop.
                intent.putExtra(EXTRA_TOOLS_LIST, normalizeToolsForForceCrop());
            }

            return intent;
        }

        private String[] normalizeToolsForForceCrop() {
            String[] items;
            // Without a custom list, the default tools are filtered instead.
            if (intent.hasExtra(EXTRA_TOOLS_LIST)) {
                items = intent.getStringArrayExtra(EXTRA_TOOLS_LIST);
            } else {
                items = ToolsFactory.getDefaultTools();
            }

            // Copied into an ArrayList because the fixed-size list from Arrays.asList throws on
            // remove.
            List<String> list = new ArrayList<>(Arrays.asList(items));
            // Removes only the first occurrence of each name. Example: {ORIENTATION, OVERLAYS}
            // becomes {CROP} once CROP is appended below.
            list.remove(Tools.ORIENTATION.name());
            list.remove(Tools.OVERLAYS.name());
            // CROP is appended last when absent, so the forced tool is always in the list.
            if (!list.contains(Tools.CROP.name())) {
                list.add(Tools.CROP.name());
            }

            return list.toArray(new String[list.size()]);
        }
    }

    /**
     * Names the service by class-name string within the caller's package. Nothing checks at
     * compile time that this class exists.
     */
    public static ComponentName getLogsCollectorComponent(Context context) {
        return new ComponentName(context.getPackageName(),
                "com.aviary.android.feather.services.LogsCollectorService");
    }

    private static ComponentName getCdsServiceComponent(Context context) {
        return new ComponentName(context, CdsService.class);
    }

    /**
     * Initializes and pre-downloads all the required packs.
     *
     * @param context
     * @param reason
     */
    public static Intent createCdsInitIntent(Context context, String reason) {
        // The reason string is passed unchanged as "extra-reason" for CdsService.
        Intent intent = new Intent(AdobeImageIntent.ACTION_CDS_DOWNLOAD_START);
        intent.setComponent(getCdsServiceComponent(context));
        intent.putExtra("extra-reason", reason);
        return intent;
    }

    public static Intent createAccountManagerIntent(Context context) {
        Intent intent = new Intent(context, AdobeImageBillingService.class);
        return intent;
    }

    /**
     * All three scheduling flags are set false. Only the action and the "restore-all" reason
     * differ from createCdsRestoreOwnedPacks.
     */
    public static Intent createCdsRestoreAllIntent(
            Context context,
            final String packType,
            final String userId) {
        Intent intent = new Intent(ACTION_CDS_RESTORE_USER_ITEMS);
        intent.setComponent(getCdsServiceComponent(context));
        intent.putExtra("extra-lazy-execution", false);
        intent.putExtra("extra-execute-wifi-only", false);
        intent.putExtra("extra-execute-plugged-only", false);
        intent.putExtra("extra-pack-type", packType);
        intent.putExtra("extra-user-id", userId);
        intent.putExtra("extra-reason", "restore-all");
        return intent;
    }

    /**
     * Same extras as createCdsRestoreAllIntent, but with the owned-packs action and reason.
     */
    public static Intent createCdsRestoreOwnedPacks(
            Context context,
            final String packType,
            final String userId) {
        Intent intent = new Intent(ACTION_CDS_RESTORE_OWNED_PACKS);
        intent.setComponent(getCdsServiceComponent(context));
        intent.putExtra("extra-pack-type", packType);

        intent.putExtra("extra-lazy-execution", false);
        intent.putExtra("extra-execute-wifi-only", false);
        intent.putExtra("extra-execute-plugged-only", false);
        intent.putExtra("extra-user-id", userId);
        intent.putExtra("extra-reason", "restore-owned-packs");
        return intent;
    }

    /**
     * Sets an explicit component, so the intent goes only to the target class in the caller's
     * package.
     */
    public static Intent createCommonIntent(Context context, String action, Class<?> target) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(context, target));
        return intent;
    }

    /**
     * Holds only constants, nested types and static factories, so it is never instantiated.
     */
    private AdobeImageIntent() {
    }
}
