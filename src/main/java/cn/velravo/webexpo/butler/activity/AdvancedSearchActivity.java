/*
 * Advanced person-search screen that hosts an AdvancedSearchFragment seeded with name, title,
 * company and address criteria from the intent. The right-hand navigation button opens a
 * full-screen filter popup prefilled with the same four values. The popup's search button sends
 * the edited values to PersonController.searchAllPerson. A result for request 607 carries a Task
 * as JSON, and its id is handed to the fragment as a filter.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.fragment.AdvancedSearchFragment;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class AdvancedSearchActivity extends BaseEventActivity implements IPersonCallback {

    /**
     * These criteria are read from the intent once, in initViews, and the popup never writes back
     * to them. Reopening the popup therefore shows the original values, not the last search.
     */
    public String mAddress;
    public String mCompany;
    public AdvancedSearchFragment mFragment;
    public String mName;
    public String mTitle;
    public String mType;
    private PersonController mPersonController;

    /**
     * The controller is created in the constructor, with this activity passed as both arguments.
     */
    public AdvancedSearchActivity() {
        mPersonController = new PersonController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_person);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("高级搜索");
        mTopView.setRightBackground(R.drawable.icon_person_filter);

        // Missing extras come back as null and are passed on as null values in the fragment's
        // arguments.
        mName = getIntent().getStringExtra("name");
        mTitle = getIntent().getStringExtra("title");
        mCompany = getIntent().getStringExtra("company");
        mAddress = getIntent().getStringExtra("address");

        this.mFragment = (AdvancedSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (this.mFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("name", this.mName);
        args.putString("title", this.mTitle);
        args.putString("company", this.mCompany);
        args.putString("address", this.mAddress);

        this.mFragment = AdvancedSearchFragment.newInstance(args);
        transaction.add(R.id.fragment_container, this.mFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved. The cost is that this fragment may be absent from that saved state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View view) {
        view.getId();
        super.onClick(view);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns early, so the base class never sees cancelled results for any
        // request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TaskActivity.REQUEST_CODE_SELECT_TASK: {
                // The request expects a "result" extra holding a Task as JSON; only the task's id
                // reaches the fragment's getFilterTask.
                String taskJson = data.getStringExtra("result");
                Task task = new Gson().fromJson(taskJson, Task.class);
                mFragment.getFilterTask(task.id);
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRightClicked(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_person_search_filter, null);
        // The popup fills the screen and is made focusable, so its EditTexts can take keyboard
        // input. The coloured background sits behind the fields.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.Popup_Animation_Alpha);
        // Anchored to navibar_layout, so the popup opens just under the navigation bar.
        popupWindow.showAsDropDown(findViewById(R.id.navibar_layout));

        final EditText etName = ((EditText) popupView.findViewById(R.id.et_search_name));
        final EditText etTitle = ((EditText) popupView.findViewById(R.id.et_search_title));
        final EditText etCompany = ((EditText) popupView.findViewById(R.id.et_search_company));
        final EditText etAddress = ((EditText) popupView.findViewById(R.id.et_search_address));

        // Prefilled from the intent values; a null value shows as an empty field.
        etName.setText(mName);
        etTitle.setText(mTitle);
        etCompany.setText(mCompany);
        etAddress.setText(mAddress);

        popupView.findViewById(R.id.tv_allsearch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The four field texts are read at tap time, and the remaining arguments are fixed
                // literals. The popup closes right after the request is issued.
                mPersonController.searchAllPerson(0, (etName).getText().toString(),
                        etTitle.getText().toString(),
                        etCompany.getText().toString(),
                        etAddress.getText().toString(),
                        "", "", -1, -1
                );
                popupWindow.dismiss();
            }
        });
        // Tapping bottom_layout closes the popup without searching.
        popupView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onGetPersonList(boolean b, ArrayList<Profile> profiles, Pagination pagination, String s) {

    }

    @Override
    public void onGetPersonDetail(boolean b, Person person, String s) {

    }

    @Override
    public void onSearchPerson(boolean b, ArrayList<Profile> profiles, Pagination pagination, String s) {

    }

    @Override
    public void onFeedback(boolean b, String s) {

    }

    @Override
    public void onSetPerson(boolean b, Person person, String s) {

    }

    @Override
    public void onGetPersonProfile(boolean b, Profile profile, String s) {

    }
}
