/*
 * Hosts EventDetailFragment, taking the title from the "title" extra or a default string, and adds
 * the fragment with the event JSON and id from the intent. When an encoded "TouristInfo" extra is
 * present, it is decoded and split before the same fragment setup runs. The share button and
 * activity results act on that fragment.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.util.DesUtils;

public class EventDetailActivity extends WebExpoActivity {

    public static final int REQUEST_CODE_EVENT_DETAIL = 422;

    private EventDetailFragment mEventDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle(getString(R.string.event_detail));
        } else {
            setTitle(title);
        }

        String touristInfo = getIntent().getStringExtra("TouristInfo");
        if (TextUtils.isEmpty(touristInfo)) {
            setupFragment();
        } else {
            // Decoded with DesUtils and a fixed key, then split on "&". The fragment is set up on
            // both branches, whatever the parts contain.
            String infoArr = DesUtils.decode("bigdata2018", touristInfo);
            String[] arrInfo = infoArr.split("&");
            if (arrInfo.length >= 3) {
                String Appid = arrInfo[1];
                String Encryption = arrInfo[2];

            }
            setupFragment();
        }
    }

    private void setupFragment() {
        // A fragment already held by the manager is reused, and the intent is not read again.
        mEventDetailFragment = (EventDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mEventDetailFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("event", getIntent().getStringExtra("event"));
        // A missing "event_id" extra becomes 0.
        bundle.putLong("event_id", getIntent().getLongExtra("event_id", 0));
        transaction.add(R.id.fragment_container, mEventDetailFragment = EventDetailFragment.newInstance(bundle));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRightClicked(View view) {
        // Clicks that come before the fragment exists are ignored.
        if (mEventDetailFragment == null) {
            return;
        }
        EventDetailFragment.shareToFriends(this, mEventDetailFragment.mEventItem);
    }


    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 200 leads to the sign-in screen; every other OK result refreshes ticket
        // data through the fragment's static method.
        if (requestCode == 200) {
            startActivity(SignInActivity.class);
        } else {
            EventDetailFragment.refreshTicketData();
        }

    }


}
