/*
 * Hosts an exhibitor list fragment for one event and offers a top-right menu for sharing,
 * exhibitor posters and poster read ranking. initViews sets the title from the "title" extra or a
 * string resource. It then adds the fragment with the event id, alphabet and selection flags from
 * the intent, unless the container already holds one. The right button builds a new drop-down each
 * time, and its choice, matched by label text, either opens a share popup or starts one of two
 * screens. Share links and poster arguments come from the static MainTabActivity.sEvent and
 * sProfile.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v4.app.FragmentManager;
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
import cn.velravo.webexpo.fragment.ExhibitorListFragment;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 展商名录
 */

public class ExhibitorListActivity extends WebExpoActivity implements CommonDropDownWindow.OnDropDownItemClickListener {

    /**
     * Replaced with a new window on every right-button click.
     */
    private CommonDropDownWindow mDropDownWindow;

    @BindView(R.id.activity_root_container)
    LinearLayout activityRootContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_exhibitor_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // When the extras are absent, the defaults are no selection mode, event id -1 and no
        // alphabet.
        boolean isSelect = getIntent().getBooleanExtra("isSelect", false);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(getString(R.string.exhibitors));
        }

        long eventid_long = getIntent().getLongExtra("event_id", -1);
        boolean show_alphabet = getIntent().getBooleanExtra("show_alphabet", false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored after recreation already sits in the container, so a second one is
        // not added.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, ExhibitorListFragment.newInstance(eventid_long, show_alphabet, isSelect));
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View rightImgView) {
        // onDropDownItemClick matches these labels as text, so a label changed here must be
        // changed there too.
        ArrayList<String> list = new ArrayList<>();
        list.add("分享");
        list.add("展商海报浏览");
        list.add("海报阅读排行");
        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, list, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(rightImgView, 0, 0);
    }

    @Override
    public void onDropDownItemClick(int position, String text) {
        // Only the poster case fills this bundle.
        Bundle bundle = new Bundle();
        switch (text) {
            case "分享": {
                ArrayList<String> list = new ArrayList<>();
                list.add("拷贝链接");
                list.add("微信");
                CommonPopupListWindow popupListWindow = new CommonPopupListWindow(this, activityRootContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, list, null, R.layout.layout_action_window_popup_list_item);
                popupListWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View view, int position) {
                        // For example, an event whose shareurl is S and whose id is 7 gives
                        // S/exhibitor/listing?eventid=7; both popup choices use it.
                        String shareurl = MainTabActivity.sEvent.shareurl + "/exhibitor/listing" + "?eventid=" + MainTabActivity.sEvent.id;
                        // Positions follow the order of the list above: 0 copies the link, and 1
                        // opens sharing with the event's name, summary and logo.
                        switch (position) {
                            case 0: {
                                Utility.copy(shareurl, ExhibitorListActivity.this);
                                break;
                            }
                            case 1: {
                                ShareUtils.showShare(ExhibitorListActivity.this, shareurl, MainTabActivity.sEvent.fullname, MainTabActivity.sEvent.summary, MainTabActivity.sEvent.logourl, true);
                                break;
                            }
                        }
                    }
                });
                // The popup is placed at the bottom centre of the root container.
                popupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            case "展商海报浏览": {

                Person profile = MainTabActivity.sProfile;
                // The admission is sent as JSON only when present; the profile itself goes in as a
                // Serializable.
                if (profile.admission != null) {
                    bundle.putString("admission", new Gson().toJson(profile.admission));
                }
                bundle.putSerializable("person", profile);
                bundle.putString("title", "海报预览");
                boolean isCompany = true;
                bundle.putBoolean("company", isCompany);
                // The same value 2 goes under "type" as an int and under "kind" as a long.
                int ROLE_COMPANY = 2;
                bundle.putInt("type", ROLE_COMPANY);
                long kind = ROLE_COMPANY;
                bundle.putLong("kind", kind);

                startActivity(ExhibitorPosterListActivity.class, bundle);
                break;
            }
            case "海报阅读排行": {
                startActivity(ExhibitorPosterRankActivity.class);
                break;
            }
            default:
                break;
        }
    }
}
