package com.adobe.creativesdk.aviary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.aviary.android.feather.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** The README example: the editor screen opens, then the native engine is needed. */
    @Test
    public void builderOpensEditorOnPictureUntilNativeEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new AdobeImageIntent.Builder(context)
            .setData(Uri.fromFile(picture))
            .withOutput(new File(context.getCacheDir(), "edited.jpg"))
            .build();
        assertNotNull("the manifest declares the editor", context.getPackageManager().resolveActivity(intent, 0));

        ActivityController<AdobeImageEditorActivity> controller = Robolectric.buildActivity(AdobeImageEditorActivity.class, intent);
        try {
            controller.setup();
            fail("the editor needs the native engine");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("encoders"));
            assertTrue(Arrays.stream(e.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals("com.adobe.creativesdk.aviary.internal.headless.moa.Moa")));
        }

        AdobeImageEditorActivity editor = controller.get();
        assertNotNull(editor.findViewById(R.id.toolbar_auth_button));
        assertNotNull(editor.getMainToolBar());
    }

    @Test(expected = IllegalArgumentException.class)
    public void builderRefusesIntentWithoutPicture() {
        new AdobeImageIntent.Builder(RuntimeEnvironment.getApplication()).build();
    }
}
