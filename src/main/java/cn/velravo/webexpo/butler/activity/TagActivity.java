/*
 * Edits the tags of the Person passed as "key_contact". Chosen tags are TextView chips kept in
 * llNewTagsContainer, each inserted just before the container's last child, which stays last.
 * Chips come from the person's current tags, from tapping a suggestion, or from pressing Done on
 * typed text; backspace on an empty field removes the newest. Suggestions load once through
 * mTagController.getTags into mAllTags and are filtered as the user types. Save collects the chip
 * texts into a JSON array and sends them with the person's id, and onSetPersonTags closes the
 * screen with RESULT_OK on success.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.butler.controller.TagController;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Tag;

public class TagActivity extends WebExpoActivity implements ITagCallback {

    public static final int REQUEST_CODE_SET_TAG = 809;
    @BindView(R.id.et_tag)
    EditText etTag;
    @BindView(R.id.ll_new_tags_container)
    GridLayout llNewTagsContainer;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    private BaseRecyclerViewAdapter<Tag> mAdapter;
    private TagController mTagController = new TagController(this, this);
    /**
     * Suggestions from the last successful onGetPersonTags. The filter in afterTextChanged works
     * on a copy and never changes this list. It is empty until that callback arrives, so no
     * suggestions show before then.
     */
    private ArrayList<Tag> mAllTags = new ArrayList<>();
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_tag);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("标签");
        mTopView.setRightText("保存");
        // The extra must hold a Person whose tags list is non-null, since both are used without a
        // check.
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        ArrayList<String> tagstrs = mPerson.tags;
        for (String tagStr : tagstrs) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
            textView.setText(tagStr);
            // Inserting at getChildCount() - 1 keeps the trailing child last: with chips A and B
            // present the count is 3, so the next chip goes to index 2.
            llNewTagsContainer.addView(textView, llNewTagsContainer.getChildCount() - 1);
        }
        mAdapter = new BaseRecyclerViewAdapter<Tag>(this, new ArrayList<Tag>()) {
            @Override
            public void bindView(RecyclerViewHolder recyclerViewHolder, int i) {
                Tag tag = getItem(i);
                TextView tagItem = recyclerViewHolder.get(R.id.tag_item);
                tagItem.setText(tag.name);
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.grid_item_tag, viewGroup, false);
            }
        };
        // A tapped suggestion is added as a chip even if the same text is already a chip; nothing
        // checks for duplicates.
        mAdapter.setOnInViewClickListener(R.id.tag_item, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object model) {
                // Clearing the field fires afterTextChanged with empty text, which refills the
                // list with every suggestion.
                etTag.setText("");
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                Tag tag = (Tag) model;
                textView.setText(tag.name);
                llNewTagsContainer.addView(textView, llNewTagsContainer.getChildCount() - 1);

                // The column count of the whole grid follows only the latest tapped tag. A name
                // over 15 chars gives 1 column, 9 to 15 chars gives 2, and up to 8 chars gives 3;
                // a 10-char name, for example, sets 2 columns.
                if (tag.name.length() > 15) {
                    llNewTagsContainer.setColumnCount(1);
                } else if (tag.name.length() <= 15 && tag.name.length() > 8) {
                    llNewTagsContainer.setColumnCount(2);
                } else {
                    llNewTagsContainer.setColumnCount(3);
                }
            }
        });
        rvTags.setLayoutManager(new GridLayoutManager(this, 3));
        rvTags.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action adds a chip. The text isn't trimmed, so spaces alone count
                // as a tag. Returning false for empty text leaves the action to the default
                // handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    String tag = textView.getText().toString();
                    if (!TextUtils.isEmpty(tag)) {
                        TextView chip = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                        chip.setText(tag);
                        llNewTagsContainer.addView(chip, llNewTagsContainer.getChildCount() - 1);
                        etTag.setText("");
                        return true;
                    } else {
                        showCustomToast("请输入标签内容");
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    etTag.setBackgroundResource(R.drawable.edit_tag_bg);
                } else {
                    etTag.setBackgroundResource(0);
                }
                // Filtering starts at 2 characters: each tag whose name doesn't contain the
                // trimmed input is dropped, case-sensitively as String.contains is. With 0 or 1
                // character, all suggestions show again.
                if(s.length()>1) {
                    ArrayList<Tag> matchingTags = new ArrayList<>();
                    matchingTags.addAll(mAllTags);
                    Iterator<Tag> iterator = matchingTags.iterator();
                    while (iterator.hasNext()){
                        Tag tag = iterator.next();
                        if(!tag.name.contains(s.toString().trim())){
                            iterator.remove();
                        }
                    }
                    mAdapter.clear();
                    mAdapter.addAll(matchingTags);
                }else{
                    mAdapter.clear();
                    mAdapter.addAll(mAllTags);
                }
            }
        });
        etTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Backspace on an empty field with at least one chip removes the chip just before
                // the trailing child, which is the newest one. Checking ACTION_DOWN keeps a single
                // press from also removing a second chip on its up event.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && TextUtils.isEmpty(etTag.getText().toString()) && llNewTagsContainer.getChildCount() > 1) {
                    llNewTagsContainer.removeViewAt(llNewTagsContainer.getChildCount() - 2);
                    return true;
                }
                return false;
            }
        });

        etTag.requestFocus();
        mTagController.getTags();
    }

    @Override
    public void onRightClicked(View v) {
        // Chip texts are read in container order from every child but the last, each cast to
        // TextView. With no chips a toast shows and nothing is sent. Gson turns chips VIP and
        // Speaker into ["VIP","Speaker"].
        ArrayList<String> tags = new ArrayList<>();
        if (llNewTagsContainer.getChildCount() > 1) {
            for (int i = 0; i < llNewTagsContainer.getChildCount() - 1; i++) {
                TextView chip = (TextView) llNewTagsContainer.getChildAt(i);
                tags.add(chip.getText().toString());
            }
        }
        if (tags.size() == 0) {
            showCustomToast("请输入至少一个标签");
            return;
        }
        String json = new Gson().toJson(tags);
        mTagController.setTags(json, mPerson.id);
    }

    @Override
    public void onGetPersonTags(boolean success, ArrayList<Tag> tags, Pagination pagination, String msg) {
        // Tags whose names are blank after trimming are dropped before display. On failure or a
        // null list, the earlier suggestions stay, and mAllTags afterwards refers to this filtered
        // list.
        if (success) {
            if (tags != null) {
                Iterator<Tag> iterator = tags.iterator();
                while (iterator.hasNext()){
                    Tag tag = iterator.next();
                    if(TextUtils.isEmpty(tag.name.trim())){
                        iterator.remove();
                    }
                }
                mAdapter.clear();
                mAdapter.addAll(tags);
                this.mAllTags = tags;
            }
        }
    }

    @Override
    public void onSetPersonTags(boolean success, String msg) {
        // On failure the message shows and the screen stays open with its chips.
        if (success) {
            showCustomToast("成功添加标签");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onDeleteTag(boolean success, String msg) {

    }
}
