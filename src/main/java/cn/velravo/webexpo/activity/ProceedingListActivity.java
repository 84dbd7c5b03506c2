/*
 * Hosts the exhibitor list fragment and a right-button menu of exhibitor actions. initViews reads
 * the title, event id, alphabet flag and selection flag from the launching intent. It adds one
 * ProceedingListFragment unless the container already holds one. The right button opens a
 * drop-down of four text entries, and onDropDownItemClick dispatches on the clicked text to open a
 * share popup or start another activity with extras. The share and staff actions read
 * MainTabActivity.sEvent and the poster action reads MainTabActivity.sProfile, so these must be
 * set before those entries are chosen.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.ExhibitorPosterListActivity;
import cn.velravo.webexpo.fragment.ProceedingListFragment;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;

public class ProceedingListActivity extends WebExpoActivity implements CommonDropDownWindow.OnDropDownItemClickListener {

    /**
     * Serves as both the anchor and the parent view for the share popup.
     */
    @BindView(R.id.activity_root_container)
    LinearLayout activityRootContainer;

    /**
     * Replaced by a new window on every right-button click; only the latest one is kept.
     */
    private CommonDropDownWindow mDropDownWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_proceeding_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        boolean isSelect = getIntent().getBooleanExtra("isSelect", false);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the exhibitors string resource.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(getString(R.string.exhibitors));
        }
        // Missing extras become -1 for the event id and false for both flags, and are passed
        // unchanged into the fragment.
        long eventId = getIntent().getLongExtra("event_id", -1);
        boolean showAlphabet = getIntent().getBooleanExtra("show_alphabet", false);

        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // this container, so adding another here would stack two list fragments.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, ProceedingListFragment.newInstance(eventId, showAlphabet, isSelect));
        // Allows the commit even after the activity's state has been saved, at the cost that the
        // transaction can be lost if the activity is killed before it runs.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // The dispatch in onDropDownItemClick matches these exact strings, so an entry renamed
        // here must also be renamed there.
        ArrayList<String> list = new ArrayList<>();
        list.add("分享");
        list.add("展商海报浏览");
        list.add("海报阅读排行");
        list.add("展商工作人员统计");
        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, list, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onDropDownItemClick(int position, String item) {
        Bundle bundle = new Bundle();
        // Switches on the entry text, not its position, so reordering the list does not change
        // which action runs.
        switch (item) {
            case "分享":
                ArrayList<String> list = new ArrayList<>();
                list.add("拷贝链接");
                list.add("微信");
                final CommonPopupListWindow window = new CommonPopupListWindow(this, activityRootContainer,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        list, null, R.layout.layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        // Built at click time from the current event: a shareurl of S and an id of
                        // 42 give S/exhibitor/listing?eventid=42. Position 0 copies this URL, and
                        // position 1 passes it, together with the event's name, summary and logo,
                        // to the share dialog.
                        String url = MainTabActivity.sEvent.shareurl + "/exhibitor/listing?eventid=" + MainTabActivity.sEvent.id;
                        switch (position) {
                            case 0:
                                Utility.copy(url, ProceedingListActivity.this);
                                break;
                            case 1:
                                ShareUtils.showShare(ProceedingListActivity.this, url
                                        , MainTabActivity.sEvent.fullname, MainTabActivity.sEvent.summary
                                        , MainTabActivity.sEvent.logourl, true);
                                break;
                        }
                    }
                });
                window.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "展商海报浏览":
                Person currentProfile = MainTabActivity.sProfile;
                // The admission object is sent as a JSON string and only when present, so the
                // receiver must treat that extra as optional.
                if (currentProfile.admission != null) {
                    bundle.putString("admission", new Gson().toJson(currentProfile.admission));
                }
                bundle.putSerializable("person", currentProfile);
                bundle.putString("title", "海报预览");
                bundle.putBoolean("company", true);
                bundle.putInt("type", 2);
                // Stored as a long, so the receiver must read kind with getLong; reading it as an
                // int would return the default instead.
                bundle.putLong("kind", 2);
                startActivity(ExhibitorPosterListActivity.class, bundle);
                break;
            case "海报阅读排行":
                startActivity(ExhibitorPosterRankActivity.class);
                break;
            case "展商工作人员统计":
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putString("title", "全部展商");
                startActivity(ExhibitorListActivity.class, bundle);
                break;
            case "排序":
                break;
        }
    }

}
