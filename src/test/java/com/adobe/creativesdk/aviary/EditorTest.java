/*
 * Tests the image editor library under Robolectric. One test builds the editor intent and starts
 * the activity until loading the native engine fails. Two tests open the feedback dialog with
 * AsyncTask work held in a list, so the test decides when the send runs, before or after the
 * dialog closes. One test swaps MoaGLContext for LosableGLContext, whose numbered fake contexts
 * let the render manager's recovery of a lost GL context be traced. Another checks that the
 * builder refuses an intent that has no picture.
 */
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
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaGLContext;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLRenderManager;
import com.aviary.android.feather.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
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
        // A real 40x30 PNG file in the cache directory gives the intent a readable picture.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new AdobeImageIntent.Builder(context)
            .setData(Uri.fromFile(picture))
            .withOutput(new File(context.getCacheDir(), "edited.jpg"))
            .build();
        // resolveActivity returns null when no declared activity matches the intent, so a non-null
        // result shows the editor is in the manifest.
        assertNotNull("the manifest declares the editor", context.getPackageManager().resolveActivity(intent, 0));

        ActivityController<AdobeImageEditorActivity> controller = Robolectric.buildActivity(AdobeImageEditorActivity.class, intent);
        try {
            // setup runs the activity through create, start and resume; the native library load
            // during that sequence is expected to throw UnsatisfiedLinkError.
            controller.setup();
            fail("the editor needs the native engine");
        } catch (UnsatisfiedLinkError e) {
            // The error must name the encoders library and must be thrown from within the Moa
            // class, not from elsewhere.
            assertTrue(e.getMessage(), e.getMessage().contains("encoders"));
            assertTrue(Arrays.stream(e.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals("com.adobe.creativesdk.aviary.internal.headless.moa.Moa")));
        }

        // The controller still holds the activity created before the error, so views set up up to
        // that point can be checked.
        AdobeImageEditorActivity editor = controller.get();
        assertNotNull(editor.findViewById(R.id.toolbar_auth_button));
        assertNotNull(editor.getMainToolBar());
    }

    /** Written feedback is sent; its reply (here: the example host is not found) closes the dialog with a toast. */
    @Test
    public void feedbackSendShowsItsReply() {
        List<Runnable> sends = new ArrayList<>();
        FeedBackDialogFragment feedback = sendFeedback(sends);

        // Runs the captured send on the test thread; idling the main looper afterwards delivers
        // its result to the dialog.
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
        // Back is pressed twice; after the looper is idled, the dialog is expected to be removed
        // before any send has run.
        feedback.getDialog().onBackPressed();
        feedback.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isAdded());

        // The send runs only now, after the dialog has gone.
        sends.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all is expected, which shows that the late reply was ignored.
        assertNull(ShadowToast.getLatestToast());
    }

    /** Opens the feedback dialog, writes feedback and taps send; the send waits in sends. */
    private static FeedBackDialogFragment sendFeedback(List<Runnable> sends) {
        // Every AsyncTask is handed to sends::add instead of an executor, so its work waits in the
        // list until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(sends::add);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedBackDialogFragment feedback = new FeedBackDialogFragment();
        feedback.show(activity.getSupportFragmentManager(), "feedback");
        // Idling lets the show transaction commit, so that getView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();

        View view = feedback.getView();
        view.findViewById(R.id.AppCompatButton05).performClick();
        ((TextView) view.findViewById(R.id.emailInput)).setText("demo@example.com");
        ((TextView) view.findViewById(R.id.feedbackInput)).setText("The crop tool is slow");
        view.findViewById(R.id.AppCompatButton09).performClick();
        // The send tap must have queued exactly one background task, the send that the callers run
        // by hand.
        assertEquals(1, sends.size());
        return feedback;
    }

    /** The render manager's GL thread replaces a lost EGL context and frees the lost one, not the new one. */
    @Test
    @Config(shadows = LosableGLContext.class)
    public void renderManagerReplacesLostContext() throws Exception {
        // The shadow's counters are static, so they are reset before the manager is built, to keep
        // earlier values out of this test.
        LosableGLContext.created = 0;
        LosableGLContext.destroyed.clear();
        LosableGLContext.freed.clear();
        AviaryGLRenderManager manager = new AviaryGLRenderManager();
        // With lost = 1, the first context is reported lost, and any later number is reported
        // live.
        LosableGLContext.lost = 1;
        // The recovery method is private, so it is reached through reflection.
        Method recover = AviaryGLRenderManager.class.getDeclaredMethod("recoverGLContextIfLost");
        recover.setAccessible(true);
        recover.invoke(manager);
        // The manager runs its jobs one at a time in order: the first of these waits for the
        // recovery, the second for the jobs the recovery queued.
        manager.submit(() -> null).toBlocking().single();
        manager.submit(() -> null).toBlocking().single();

        // Trace: context 1 with data 10 is lost, so recovery destroys 1, frees 10, then creates
        // context 2 with data 2 * 10 = 20.
        assertEquals(2, manager.getEGLContextPtr());
        assertEquals(20, manager.getMoaGLDataPtr());
        assertEquals(Arrays.asList(1L), LosableGLContext.destroyed);
        assertEquals(Arrays.asList(10L), LosableGLContext.freed);
    }

    /** GL contexts numbered 1, 2, ... with data 10, 20, ...; the one numbered lost reports itself lost. */
    @Implements(MoaGLContext.class)
    public static class LosableGLContext {
        static long created;
        static long lost;
        static final List<Long> destroyed = new ArrayList<>();
        static final List<Long> freed = new ArrayList<>();

        @Implementation
        protected static long createEGLContext() {
            // Pre-increment numbers the contexts 1, 2, 3 and so on from the reset value 0.
            return ++created;
        }

        @Implementation
        protected static long allocGLData(long context) {
            // Data is derived from its context, so context 2 gets 20 and the freed value shows
            // which context's data went.
            return context * 10;
        }

        @Implementation
        protected static boolean isEGLContextLost(long context) {
            // With lost left at 0 no context is ever lost, because numbering starts at 1.
            return context == lost;
        }

        @Implementation
        protected static void destroyEGLContext(long context) {
            destroyed.add(context);
        }

        @Implementation
        protected static void freeGLData(long data, long context) {
            // Only the data handle is recorded; the context argument is ignored.
            freed.add(data);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void builderRefusesIntentWithoutPicture() {
        // Built with no picture set, build is expected to throw IllegalArgumentException.
        new AdobeImageIntent.Builder(RuntimeEnvironment.getApplication()).build();
    }
}
