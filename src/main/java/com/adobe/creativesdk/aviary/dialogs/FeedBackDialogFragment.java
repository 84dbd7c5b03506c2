/*
 * Shows a frameless feedback dialog whose main page offers a store rating, a bug report, written
 * feedback and, when the survey page answers, a survey link, and logs each choice through the
 * analytics tracker. A ViewAnimator holds the pages: child 0 is the main page, child 1 is shown
 * for bugs and child 2 for dislikes, and back presses return to child 0 before closing. When the
 * view is created, the survey page is probed on a background thread. Static flags remember a
 * successful probe and whether the survey was opened, so later dialogs set the survey button
 * without another request. Written feedback is checked, posted as JSON on an AsyncTask, and the
 * dialog closes when the reply arrives.
 */
package com.adobe.creativesdk.aviary.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.adobe.android.common.util.HttpUtils;
import com.adobe.android.common.util.IOUtils;
import com.adobe.android.common.util.StringUtils;
import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.adobe.creativesdk.aviary.internal.utils.ConnectionUtils;
import com.adobe.creativesdk.aviary.internal.utils.ScreenUtils;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Dialog fragment that lets the user rate the app, report a bug, send written feedback
 * or open a survey, when one is available.
 */
public class FeedBackDialogFragment extends RxDialogFragment implements View.OnClickListener {


    /**
     * Used both for the availability probe in loadSurvey and as the page opened by processSurvey.
     */
    public static final String SURVEY_URL                           = "https://static.survey-host.example/android-survey-redirect.html";
    /**
     * Endpoint that receives the JSON body built in sendFeedback.
     */
    public static final String FEEDBACK_URI                         = "https://receipts.feedback-service.example/api/feedback";
    private static final String TAG                                 = "FeedBackDialog";

    /**
     * Flags
     */
    private static boolean surveyLoaded;
    /**
     * These flags are static, so they outlive one dialog and are shared by every instance in the
     * process. surveyLoaded becomes true only after a probe succeeds, so a failed probe is retried
     * the next time a view is created.
     */
    private static boolean surveyClicked;
    /**
     * True when the last successful probe got HTTP 200.
     */
    private static boolean surveyAvailable;

    /**
     * Obtained in onAttach and used by every click handler and the dialog's back handling to tag
     * events.
     */
    AdobeImageAnalyticsTracker mTracker;
    TextView mUserEmail;
    TextView mUserFeedback;
    ViewAnimator viewAnimator;
    /**
     * Most recent feedback post, kept so another tap is ignored until this one has FINISHED.
     */
    AsyncTask<Void, Void, Response> mAsyncTask;

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // No frame, so the inflated layout supplies all of the dialog's chrome.
        setStyle( STYLE_NO_FRAME, R.style.AdobeBaseTheme_Feedback_Impl );
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.com_adobe_image_editor_feedback_dialog_new, container, false );

        // AppCompatButton07 is not wired here; onSurveyLoaded attaches its listener only when the
        // survey is ready.
        viewAnimator = (ViewAnimator) view.findViewById( R.id.ViewAnimator01 );
        ( (Button) view.findViewById( R.id.AppCompatButton04 ) ).setOnClickListener( this );
        ( (Button) view.findViewById( R.id.AppCompatButton05 ) ).setOnClickListener( this );
        ( (Button) view.findViewById( R.id.AppCompatButton06 ) ).setOnClickListener( this );
        ( (Button) view.findViewById( R.id.AppCompatButton08 ) ).setOnClickListener( this );
        ( (Button) view.findViewById( R.id.AppCompatButton09 ) ).setOnClickListener( this );

        // The on-screen back arrow goes through the dialog's onBackPressed, so it behaves exactly
        // like the hardware back key.
        view.findViewById( R.id.ImageViewBackButton01 )
            .setOnClickListener( this );

        mUserEmail = (TextView) view.findViewById( R.id.emailInput );
        mUserFeedback = (TextView) view.findViewById( R.id.feedbackInput );

        return view;
    }

    @Override
    public void onViewCreated( final View view, final Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        Log.i( TAG, "onViewCreated" );

        // Probe only once per process after success; otherwise restore the button from the flags,
        // hiding it once the survey was opened, and skip the animation.
        if ( !surveyLoaded ) {
            loadSurvey();
        }
        else {
            onSurveyLoaded( surveyAvailable && !surveyClicked, false );
        }
    }

    @Override
    public void onAttach( final Activity activity ) {
        super.onAttach( activity );
        // Tagged here instead of in onCreate, since the tracker needs the activity.
        mTracker = AdobeImageAnalyticsTracker.getInstance( activity );
        mTracker.tagEvent( "in_app_feedback: opened" );
    }

    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState ) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // On a sub page, back first returns to the main page; only from child 0 does it
                // count as a cancel and close the dialog.
                if (viewAnimator.getDisplayedChild() != 0) {
                    setDisplayedChild(0);
                }
                else {
                    mTracker.tagEvent("in_app_feedback: cancelled");
                    this.dismiss();
                }
            }
        };
    }

    @Override
    public void onClick( final View v ) {
        final int id = v.getId();

        // Each branch tags its event before acting, so the event is logged even if the action then
        // fails.
        if ( id == R.id.AppCompatButton04 ) {
            // positive
            mTracker.tagEvent( "in_app_feedback_love: opened" );
            processRate();
        }
        else if ( id == R.id.AppCompatButton05 ) {
            // negative
            mTracker.tagEvent( "in_app_feedback_dislike: opened" );
            // Dislike leads to the written feedback page, child 2.
            setDisplayedChild( 2 );
        }
        else if ( id == R.id.AppCompatButton06 ) {
            // bug
            mTracker.tagEvent( "in_app_feedback_bug: opened" );
            // Bug leads to child 1, whose AppCompatButton08 sends the log collection request.
            setDisplayedChild( 1 );
        }
        else if ( id == R.id.AppCompatButton07 ) {
            // survey
            mTracker.tagEvent( "in_app_feedback_survey: opened" );
            processSurvey();
        }
        else if ( id == R.id.AppCompatButton08 ) {
            mTracker.tagEvent( "in_app_feedback_bug: succeded" );
            takeBugReport();
        }
        else if ( id == R.id.AppCompatButton09 ) {
            mTracker.tagEvent( "in_app_feedback_dislike: succeeded" );
            sendFeedback();
        }
        else if ( id == R.id.ImageViewBackButton01 ) {
            getDialog().onBackPressed();
        }
    }

    /**
     * Set the displayed view
     *
     * @param position
     *     the view position
     */
    public void setDisplayedChild( int position ) {
        // Choosing the page already shown does nothing, so no animation replays.
        boolean changed = position != viewAnimator.getDisplayedChild();

        if(changed) {
            // Going back to the main page slides the current page out to the right while the main
            // page appears without motion; going forward slides the new page in from the right
            // over a still page.
            if(position == 0) {
                viewAnimator.setInAnimation(getActivity(), R.anim.com_adobe_image_void_animation);
                viewAnimator.setOutAnimation(getActivity(), R.anim.com_adobe_image_slide_out_right_fast);
            } else {
                viewAnimator.setInAnimation(getActivity(), R.anim.com_adobe_image_slide_in_right_fast);
                viewAnimator.setOutAnimation(getActivity(), R.anim.com_adobe_image_void_animation);
            }
            viewAnimator.setDisplayedChild(position);
        }
    }

    private void sendFeedback(){

        // The method reads the TextInputLayouts from the view, so it does nothing once the view is
        // gone.
        if(getView() == null) return;

        final String email = mUserEmail.getText().toString();
        final String feedback = mUserFeedback.getText().toString();

        ((TextInputLayout)getView().findViewById(R.id.emailInput_Layout)).setErrorEnabled(false);
        ((TextInputLayout)getView().findViewById(R.id.feedbackInput_Layout)).setErrorEnabled(false);
        // Old errors are cleared first, so only the current problem is shown. An empty or
        // malformed email marks the email field; a valid email with empty text marks the feedback
        // field instead.
        if(!TextUtils.isEmpty(email) && StringUtils.isValidEmail(email)){
            if(TextUtils.isEmpty(feedback)){
                ((TextInputLayout)getView().findViewById(R.id.feedbackInput_Layout)).setErrorEnabled(true);
                ((TextInputLayout)getView().findViewById(R.id.feedbackInput_Layout)).setError(getString(R.string.feather_email_feedback_empty));
                return;
            }

            // No request is tried while offline; the user is asked to connect and retry.
            if(!ConnectionUtils.isConnectedOrConnecting(getActivity(), true)) {
                Toast.makeText(getActivity(), R.string.feather_try_again_connected, Toast.LENGTH_SHORT).show();
                return;
            }

            // A task that is pending or running blocks a second submission; after FINISHED a new
            // task may be built.
            if(null != mAsyncTask && mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) return;

            mAsyncTask = new AsyncTask<Void, Void, Response>() {

                @Override
                protected Response doInBackground(Void... params) {
                    JSONObject jsonObject = new JSONObject();

                    try{
                        // The body is an object with "email" and "data", sent as UTF-8 JSON.
                        jsonObject.put("email", email);
                        jsonObject.put("data", feedback);

                       return HttpUtils.postUriRequest(FEEDBACK_URI,
                                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                                        jsonObject.toString()));

                    }catch (JSONException | IOException e){
                        e.printStackTrace();
                    }


                    // A JSON or IO failure returns null, which onPostExecute reports as a failed
                    // post.
                    return null;
                }

                @Override
                protected void onPostExecute(Response response) {
                    super.onPostExecute(response);

                    // A reply that arrives after the dialog was closed is dropped.
                    if(!isAdded()) return;

                    // The dialog closes before the result is known, so every outcome is reported
                    // by a Toast.
                    dismiss();
                    if(response == null) {
                        Toast.makeText(getActivity(), R.string.feather_feedback_posted_failure, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // The body is read fully as a string before it is closed. A "code" of 0
                        // counts as success; any other code is a failure. A body that is not JSON,
                        // or has no integer "code", ends in the catch block and shows the
                        // exception's message.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        IOUtils.closeSilently(response.body());

                        if(jsonObject.getInt("code") == 0){
                            Toast.makeText(getActivity(), R.string.feather_feedback_posted_success, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(), R.string.feather_feedback_posted_failure, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            };

            mAsyncTask.execute();
        }else{
            ((TextInputLayout)getView().findViewById(R.id.emailInput_Layout)).setErrorEnabled(true);
            ((TextInputLayout)getView().findViewById(R.id.emailInput_Layout)).setError(getString(R.string.feather_email_email_invalid));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // With no dialog, as when the fragment is shown embedded, no resizing is done.
        if ( getDialog() == null ) {
            return;
        }

        updateDialogLayoutSize();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        // Recomputed on rotation because the screen height changes.
        updateDialogLayoutSize();
    }


    /**
     * Starts the logs collector service with the aviary.intent.action.COLLECT_LOGS action.
     */
    private void takeBugReport() {
        // Explicit component, so only the logs collector service receives this action.
        Intent intent = new Intent( "aviary.intent.action.COLLECT_LOGS" );
        intent.setComponent( AdobeImageIntent.getLogsCollectorComponent( getActivity() ) );

       try {
            getActivity().startService( intent );
        }
        catch ( SecurityException e ) {
            // A refused start is printed only; the dialog stays as it is.
            e.printStackTrace();
        }
    }

    private void processSurvey() {
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( SURVEY_URL ) );
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the opened page out of the back stack and the
        // recents list.
        intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );

        try {
            getActivity().startActivity( intent );
            surveyClicked = true;
        }
        catch ( ActivityNotFoundException e ) {
            Toast.makeText( getActivity(), R.string.feather_activity_not_found, Toast.LENGTH_SHORT ).show();
        }

        // Set even when no activity can open the page, so later dialogs hide the survey button in
        // both cases.
        surveyClicked = true;
    }

    private void processRate() {
        // A market URI built from this app's package name opens its store listing; without a store
        // app a Toast is shown.
        String storeUri = "market://details?id=" + getActivity().getPackageName();

        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( storeUri ) );
        intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
        Log.d( TAG, "intent: " + intent.getData() );

        try {
            getActivity().startActivity( intent );
        }
        catch ( ActivityNotFoundException e ) {
            Toast.makeText( getActivity(), R.string.feather_activity_not_found, Toast.LENGTH_SHORT ).show();
        }
    }

    private void updateDialogLayoutSize() {
        // Only tablets get a fixed height; on phones the layout's own height stays.
        if ( ScreenUtils.isTablet( getActivity() ) ) {
            Resources res = getResources();

            // With base and pbase both 1, the raw fraction is returned. If it were 0.8 on a
            // 1600-pixel-high screen, the height would be (int)(1600 * 0.8) = 1280.
            float fraction = res.getFraction( R.fraction.com_adobe_image_editor_store_container_height, 1, 1 );
            int measuredHeight = res.getDisplayMetrics().heightPixels;

            int height = (int) ( measuredHeight * fraction );

            View dialogView = getView();
            if ( null != dialogView ) {
                dialogView.getLayoutParams().height = height;
            }
        }

    }

    /**
     * Check to see if survey is available
     */
    private void loadSurvey() {
        Log.i(TAG, "loadSurvey");

        // The probe runs on a new thread, is delayed by 500 ms and is delivered on the main
        // thread. It is unsubscribed when the view is destroyed, so no result reaches a gone view.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Log.d(TAG, "loadSurvey::call");

                URL url;
                try {
                    url = new URL(SURVEY_URL);
                } catch (MalformedURLException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                    return;
                }

                HttpURLConnection connection = null;
                // The status stays 0 unless the response code is read. Any IO error goes to
                // onError, which reports no survey and leaves surveyLoaded false.
                int status = 0;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    status =  connection.getResponseCode();
                } catch (IOException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                    return;
                } finally {
                    if (connection != null) {
                        // The connection is closed on both success and failure; only the status
                        // code is used.
                        connection.disconnect();
                    }
                }

                if (!subscriber.isUnsubscribed()) {
                    // Only an exact 200 counts as available; redirects and other codes hide the
                    // survey.
                    subscriber.onNext(status == HttpURLConnection.HTTP_OK);
                    subscriber.onCompleted();
                }
            }
        }).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Both outcomes are stored statically for later dialogs, and this result
                        // is shown with animation.
                        surveyLoaded = true;
                        FeedBackDialogFragment.surveyAvailable = (Boolean) o;
                        onSurveyLoaded(surveyAvailable, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        // Keeps the probe retryable and hides the survey button without animation.
                        surveyLoaded = false;
                        onSurveyLoaded(false, false);
                    }
                });
    }

    private void onSurveyLoaded(boolean isReady, boolean animate) {

        // A result can arrive before a view exists or after it is gone; then nothing is shown.
        final View view = getView();
        if (null == view) {
            return;
        }

        ViewAnimator viewanim02 = (ViewAnimator) view.findViewById(R.id.ViewAnimator02);
        // INVISIBLE, not GONE, so the survey slot keeps its space whether or not it is shown.
        viewanim02.setVisibility(isReady ? View.VISIBLE : View.INVISIBLE);


        // Without animation, the restored or failed state appears at once instead of animating in.
        if (!animate) {
            viewanim02.setAnimateFirstView(false);
            viewanim02.setInAnimation(null);
            viewanim02.setOutAnimation(null);
        }

        if (isReady) {
            // Child 1 holds AppCompatButton07; its listener is set only here, so the survey cannot
            // be opened until it is reported available.
            viewanim02.setDisplayedChild(1);

            View button = viewanim02.findViewById(R.id.AppCompatButton07);
            button.setOnClickListener(this);
        }
        else {
            viewanim02.setDisplayedChild(0);
        }
    }
}
