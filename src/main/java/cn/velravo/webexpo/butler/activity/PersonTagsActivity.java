/*
 * Lets the user browse, filter and pick a contact tag, lists the contacts that carry it, and can
 * import them. initEvents asks TagController for all tags. onGetPersonTags drops unnamed tags and
 * keeps the rest in mAllTags, which the search box filters locally. Tapping a tag calls
 * PersonController.searchPerson, and onSearchPerson fills the contact list and the count. In
 * import mode, the import button asks for confirmation through ConfirmActivity with request code
 * 400. onActivityResult then either runs an import search tied to mTask and returns the task, or
 * hands the caller a search Command for the tag.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.butler.controller.TagController;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.model.Tag;

public class PersonTagsActivity extends WebExpoActivity implements IPersonCallback, ITagCallback {
    private PersonController mPersonController;
    /**
     * 所有标签
     */
    private BaseRecyclerViewAdapter<Tag> mAdapter;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    /**
     * Last tapped tag; null until a tag is tapped, and both import paths read its name.
     */
    private Tag mSelectedTag;
    private BaseRecyclerViewAdapter mPersonAdapter;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    /**
     * Full named-tag list from the server and the only source for local filtering; null until
     * onGetPersonTags succeeds.
     */
    private ArrayList<Tag> mAllTags;
    private TagController mTagController;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    private boolean mIsImportingPersons;
    @BindView(R.id.ll_import_container)
    LinearLayout llImportContainer;
    @BindView(R.id.tv_import_persons)
    TextView tvImportPersons;
    public Task mTask = null;
    /**
     * True while an import search is pending, so onSearchPerson returns the task instead of
     * listing contacts.
     */
    private boolean import_custom = false;
    /**
     * "type_tag_person" makes the import run here. Any other value returns a Command to the
     * caller. The default is replaced by the intent extra in initViews.
     */
    private String mType = "type_person";
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;

    public PersonTagsActivity() {
        mPersonController = new PersonController(this, this);
        mTagController = new TagController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_person_tag);
    }

    @BindView(R.id.tv_all_tag)
    TextView tvAllTag;

    @Override
    protected void initViews() {
        super.initViews();

        mTopView.setRightText("管理");
        setTitle("客户标签");
        search.setHint("搜索标签");

        mType = getIntent().getStringExtra("type");
        mIsImportingPersons = getIntent().getBooleanExtra("importing", false);

        // The task comes from the "task" extra and is later returned with the import result.
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        if (mIsImportingPersons) {
            llImportContainer.setVisibility(View.VISIBLE);
            tvRemind.setVisibility(View.GONE);
        }

        // Clearing the text fires afterTextChanged, which restores the full tag grid.
        findViewById(R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftInput(PersonTagsActivity.this);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                search.setText("");
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean openSearch = false;
                // Only the search key is consumed, which shows the cancel button; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 按下搜索键
                    findViewById(R.id.cancel_search).setVisibility(View.VISIBLE);
                    openSearch = true;
                }
                return openSearch;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.tv_all_tag).setVisibility(View.VISIBLE);
                rvTags.setVisibility(View.VISIBLE);

                mPersonAdapter.clear();

                if (!TextUtils.isEmpty(s.toString())) {
                    tvAllTag.setText("包含\"" + s.toString() + "\"的标签");
                    mAdapter.clear();
                    if (mAllTags != null && mAllTags.size() > 0) {
                        // Iterates over a copy of mAllTags.
                        ArrayList<Tag> tags = new ArrayList<>(mAllTags);
                        for (Tag t : tags) {
                            if (!TextUtils.isEmpty(t.name) && t.name.contains(s.toString())) {
                                mAdapter.addWithoutDuplicate(t);
                            }
                        }
                    }
                } else {
                    tvAllTag.setText("所有标签");
                    mAdapter.clear();
                    mAdapter.addAllWithoutDuplicate(mAllTags);
                }
            }
        });

        mAdapter = new BaseRecyclerViewAdapter<Tag>(this, new ArrayList<Tag>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Tag tag = getItem(position);
                ((TextView) holder.get(R.id.tag_item)).setText(tag.name);
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.grid_item_tag, viewGroup, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.tag_item, new BaseRecyclerViewAdapter.OnInternalClickListener<Tag>() {
            @Override
            public void onClick(View v, View inView, Integer position, Tag values) {
                mSelectedTag = values;
                mPersonController.searchPerson(0, mSelectedTag.name, null);
                // The search request goes out first. setText then fires afterTextChanged, which
                // clears the contact list and narrows the grid to tags containing this name.
                search.setText(mSelectedTag.name);
                // Puts the cursor after the inserted name.
                search.setSelection(mSelectedTag.name.length());
            }
        });
        // Tags are laid out in a three-column grid.
        rvTags.setLayoutManager(new GridLayoutManager(this, 3));
        rvTags.setAdapter(mAdapter);

        // The contact adapter's row mode follows whether this screen was opened for importing.
        String adapterType = mIsImportingPersons ? "type_import_persons" : "type_person";
        mPersonAdapter = new PersonAdapter(this, new ArrayList(), MainTabActivity.sEvent.id, adapterType, null);
        rvPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPerson.setAdapter(mPersonAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Loads the tag list once the views exist; the result arrives in onGetPersonTags.
        mTagController.getTags();
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        // The "管理" button opens tag management.
        startActivity(TagsManageActivity.class);
    }

    @Override
    public void onGetPersonTags(boolean isSuccess, ArrayList<Tag> list, Pagination pagination, String message) {
        if (isSuccess) {
            mAdapter.clear();

            // Removing through the iterator drops tags with null or empty names during iteration.
            // mAllTags then refers to this same filtered list.
            Iterator<Tag> iterator = list.iterator();
            while (iterator.hasNext()) {
                Tag tag = iterator.next();
                if (TextUtils.isEmpty(tag.name)) {
                    iterator.remove();
                }
            }
            mAdapter.addAllWithoutDuplicate(list);

            mAllTags = list;
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSetPersonTags(boolean isSuccess, String message) {

    }

    @Override
    public void onDeleteTag(boolean isSuccess, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_import_persons:
                // Needs a tapped tag and a non-empty tag grid. The prompt's count comes from the
                // last listing search, and 400 is matched in onActivityResult.
                if (mSelectedTag != null && mAdapter.getItemCount() != 0) {
                    ConfirmActivity.startActivity(this, "", "确定导入" + mTagCount + "个客户？", "确定", "取消", 400);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled confirmation, or any other non-OK result, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 400:
                if (mType.equals("type_tag_person")) {
                    // Set before the request so that its response is treated as import completion.
                    import_custom = true;
                    mPersonController.searchPerson(0, mSelectedTag.name, null, -1L, -1, mTask.id.longValue(), 0);
                } else {
                    // The caller gets a search Command with the tag as its parameter and
                    // importType 2, and performs the import itself.
                    Intent intent = new Intent();
                    Command method = new Command();
                    method.uri = "/v1/search/person";
                    method.param.put("tag", mSelectedTag.name);
                    intent.putExtra("method", method);
                    intent.putExtra("importType", 2);
                    setResult(RESULT_OK, intent);

                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Total from the last successful listing search, shown in the import confirmation.
     */
    private int mTagCount = 0;

    @Override
    public void onSearchPerson(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String message) {
        if (isSuccess) {
            if (import_custom) {
                Intent intent = new Intent();
                // Returns the task as JSON to the caller and closes this screen.
                intent.putExtra("task", new Gson().toJson(mTask));
                setResult(RESULT_OK, intent);
                finish();

                showCustomToast("导入完成");
            } else {
                // Replaces rather than appends, so only the first page of results (start 0) is
                // shown.
                mPersonAdapter.clear();
                mPersonAdapter.addAll(list);

                mTagCount = pagination.total;
                if (mSelectedTag != null) {
                    tvRemind.setText(mSelectedTag.name + " " + "共" + pagination.total + "人");
                    if (tvSearchResult != null) {
                        tvSearchResult.setText(tvRemind.getText().toString());
                    }
                }

                // The tag grid is hidden only when the tag has contacts; with zero results the
                // grid stays visible.
                if (pagination.total > 0) {
                    findViewById(R.id.tv_all_tag).setVisibility(View.GONE);
                    rvTags.setVisibility(View.GONE);
                }
            }
        } else {
            // Clears the pending-import flag so the next response is treated as a listing.
            import_custom = false;
            showCustomToast(message);
        }

        // Runs for every outcome, so the empty view always reflects the contact list.
        if (mPersonAdapter.getItemCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetPerson(boolean isSuccess, Person person, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean isSuccess, Person person, String message) {

    }

    @Override
    public void onGetPersonList(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String message) {

    }

    @Override
    public void onGetPersonProfile(boolean isSuccess, Profile person, String message) {

    }

    @Override
    public void onFeedback(boolean issuccess, String message) {

    }
}
