package com.adobe.creativesdk.aviary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.adobe.creativesdk.aviary.dialogs.FeedBackDialogFragment;
import com.aviary.android.feather.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** Written feedback is sent; its reply (here: the example host is not found) closes the dialog with a toast. */
    @Test
    public void feedbackSendShowsItsReply() {
        List<Runnable> sends = new ArrayList<>();
        FeedBackDialogFragment feedback = sendFeedback(sends);

        sends.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isAdded());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feather_feedback_posted_failure),
            ShadowToast.getTextOfLatestToast());
    }

    /** The same send, but back closes the dialog before the reply comes: the reply is dropped. */
    @Test
    public void feedbackClosedBeforeItsReplyDropsTheReply() {
        List<Runnable> sends = new ArrayList<>();
        FeedBackDialogFragment feedback = sendFeedback(sends);
        feedback.getDialog().onBackPressed();
        feedback.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isAdded());

        sends.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    /** Opens the feedback dialog, writes feedback and taps send; the send waits in sends. */
    private static FeedBackDialogFragment sendFeedback(List<Runnable> sends) {
        ShadowPausedAsyncTask.overrideExecutor(sends::add);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedBackDialogFragment feedback = new FeedBackDialogFragment();
        feedback.show(activity.getSupportFragmentManager(), "feedback");
        shadowOf(Looper.getMainLooper()).idle();

        View view = feedback.getView();
        view.findViewById(R.id.AppCompatButton05).performClick();
        ((TextView) view.findViewById(R.id.emailInput)).setText("demo@example.com");
        ((TextView) view.findViewById(R.id.feedbackInput)).setText("The crop tool is slow");
        view.findViewById(R.id.AppCompatButton09).performClick();
        assertEquals(1, sends.size());
        return feedback;
    }

    @Test(expected = IllegalArgumentException.class)
    public void builderRefusesIntentWithoutPicture() {
        new AdobeImageIntent.Builder(RuntimeEnvironment.getApplication()).build();
    }
}
