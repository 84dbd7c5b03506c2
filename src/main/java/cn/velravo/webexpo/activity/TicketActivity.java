/*
 * Purchase screen that hosts a TicketFragment. It passes the fragment the event currently held in
 * MainTabActivity.sEvent, serialised as JSON under "event".
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.TicketFragment;

import com.google.gson.Gson;

public class TicketActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("购票");
        Bundle bundle = new Bundle();
        // Reads the shared static event at this moment, so it must already be set before this
        // screen opens.
        bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, TicketFragment.newInstance(bundle));
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

}
