/*
 * Lists the organizations held in MainTabActivity.sOrganizationHashMap and lets the user pick one,
 * in one of two modes set by the "is_selecting" extra. In selecting mode a tap returns the
 * Organization as the "result" extra and closes the screen. Otherwise a tap makes it the current
 * project in the static sSelectedProjectSocialId, copies the current project's key and secret into
 * Constants, and opens SetCurrentEventActivity. onActivityResult then saves the choice per user
 * and restarts MainTabActivity on success, or restores the saved id and credentials on any other
 * result.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.butler.model.ProjectLocal;

import flavor.constants.Constants;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 切换项目（社群）
 */
public class SwitchProjectActivity extends WebExpoActivity {

    /**
     * Passed when opening SetCurrentEventActivity; onActivityResult saves or restores the project
     * only for this code.
     */
    public static final int REQUEST_CODE_SWITCH_PROJECT = 301;
    @BindView(R.id.lv_project)
    ListView lvProject;
    private BaseListAdapter<Organization> mAdapter;
    private boolean mIsSelecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_switch_project);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Default title; a non-empty "title" extra replaces it.
        setTitle("切换社群");
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title))
            setTitle(title);

        mIsSelecting = getIntent().getBooleanExtra("is_selecting", false);
        // The list is a copy of the map's values taken here, so later changes to the map are not
        // shown.
        mAdapter = new BaseListAdapter<Organization>(this, new ArrayList<>(MainTabActivity.sOrganizationHashMap.values())) {
            @Override
            public View bindView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_project, viewGroup, false);
                }
                Organization organization = getItem(i);
                ImageView ivLogo = ViewHolder.get(view, R.id.iv_logo);
                TextView tvProject = ViewHolder.get(view, R.id.tv_project);
                ImageView ivSelected = ViewHolder.get(view, R.id.iv_selected_item);
                // The check mark shows only on the row whose id, as a string, equals
                // sSelectedProjectSocialId (id 12 matches "12"), and never in selecting mode.
                if (TextUtils.equals(organization.id + "", MainTabActivity.sSelectedProjectSocialId) && !mIsSelecting)
                    ivSelected.setVisibility(View.VISIBLE);
                else
                    ivSelected.setVisibility(View.INVISIBLE);
                NetworkUtils.displayPicture(organization.logourl, ivLogo);
                tvProject.setText(organization.fullname);
                return view;
            }
        };
        mAdapter.setOnInViewClickListener(R.id.fl_root, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object model) {
                Organization organization = (Organization) model;
                if (mIsSelecting) {
                    Intent intent = new Intent();
                    intent.putExtra("result", organization);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The id is set before switchProject and before launching, so onActivityResult
                    // can keep it on success or roll it back from preferences otherwise.
                    MainTabActivity.sSelectedProjectSocialId = organization.id + "";
                    switchProject();
                    startActivityForResult(SetCurrentEventActivity.class, REQUEST_CODE_SWITCH_PROJECT);
                }
            }
        });
        lvProject.setAdapter(mAdapter);
    }

    /**
     * If MainTabActivity.getCurrentProject returns null, Constants keeps its previous key and
     * secret.
     */
    private void switchProject() {
        ProjectLocal project = MainTabActivity.getCurrentProject();
        if(project!=null){
            Constants.APP_KEY = project.key;
            Constants.APP_SECRET = project.secret;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SWITCH_PROJECT) {
                // Saved under "butler_current_project" in a preferences file named after the user;
                // a null userName gives the name "null".
                Preferences.getInstance(WebExpoApplication.getInstance().getUser_2().userName + "").putString("butler_current_project", MainTabActivity.sSelectedProjectSocialId);
                Bundle bundle = new Bundle();
                bundle.putBoolean("restart", true);
                startActivity(MainTabActivity.class, bundle);
            }
        } else {
            // Any non-OK result for this request, such as a cancel, restores the last saved id and
            // reapplies its credentials; non-OK results for any request return here without
            // reaching super.
            if (requestCode == REQUEST_CODE_SWITCH_PROJECT) {
                MainTabActivity.sSelectedProjectSocialId = Preferences.getInstance(WebExpoApplication.getInstance().getUser_2().userName + "").getString("butler_current_project");
                switchProject();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
