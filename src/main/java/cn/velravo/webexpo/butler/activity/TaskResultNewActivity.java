/*
 * Lets the user review, add and edit result strings in a list, then return them. The incoming
 * "results" extra becomes the list the adapter displays, so adding, editing and deleting all
 * change that one list; a copy of the starting entries decides which rows may be deleted.
 * mPosition switches the text field between add mode (-1) and edit mode (the index of the tapped
 * row), and while editing each keystroke is written straight into that row. The save button
 * returns every row as the "result" extra with RESULT_OK, or shows a toast when the list is empty.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskResultNewActivity extends WebExpoActivity {

    private EditText etTag;
    private ListView resultList;

    private ListAdapter mAdapter;
    /**
     * Same list object the adapter holds as mDatas, so changes through either reference are seen
     * by both.
     */
    public ArrayList<String> results;
    /**
     * Snapshot of the entries passed in; its size marks where rows added on this screen begin.
     */
    private List<String> originalDatas = new ArrayList<String>();
    /**
     * -1 means add mode; any other value is the list index the field is editing.
     */
    private int mPosition = -1;
    /**
     * Set when Done ends an edit, so the next text change clears the field once more and resets
     * the flag.
     */
    private boolean isClear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_task_result_new);
    }

    @Override
    protected void initViews() {

        super.initViews();

        setTitle("任务结果");
        etTag = (EditText) findViewById(R.id.et_tag);
        etTag.setInputType(InputType.TYPE_CLASS_TEXT);
        resultList = (ListView) findViewById(R.id.result_list);
        mTopView.setRightText("保存");

        results = getIntent().getStringArrayListExtra("results");
        if (results != null) {
            originalDatas.addAll(results);
        } else {
            results = new ArrayList<String>();
        }

        mAdapter = new ListAdapter(this, results);
        resultList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {

        super.initEvents();
        // One-element array so the anonymous listener can assign to a captured local, which Java
        // allows only through a final reference.
        final String content[]={""};
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    content[0] = v.getText().toString();
                    if (TextUtils.isEmpty(content[0])) {
                        // Empty text is ignored and the default Done handling runs.
                        return false;
                    }
                    // Done appends in add mode. In edit mode it writes the text into the row at
                    // mPosition, returns to add mode and clears etTag.
                    if (mPosition == -1){
                        results.add(content[0]);
                        mAdapter.notifyDataSetChanged();
                        etTag.setText("");
                    }else {
                        updateView(mPosition,content[0]);
                        // mPosition is reset before setText("") so the text watcher, which fires
                        // on that call, sees add mode and does not write an empty string into the
                        // edited row.
                        mPosition = -1;
                        isClear = true;
                        etTag.setText("");
                    }
                    // The keyboard is hidden after any non-empty entry, whether it added or edited
                    // a row.
                    hideSoftInputView();
                    return true;
                }

                return false;
            }
        });

        etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Tapping a row also lands here, because setting the field's text fires this
                // watcher and rewrites the row with the same text.
                String content = etTag.getText().toString();
                // Every keystroke is copied into the row being edited. In add mode mPosition is
                // -1, so updateView does nothing.
                updateView(mPosition,content);
                if (isClear) {
                    isClear = false;
                    etTag.setText("");
                }
            }
        });
    }

    private void updateView(int position, String data) {

        int visiblePosition = resultList.getFirstVisiblePosition();//获取当前可见的选项
        // Example: with first visible row 3 and position 5 the offset is 2, the third child on
        // screen.
        int offset = position - visiblePosition;
        // A row outside the visible range yields a null child; the adapter's updateView then
        // updates only the list.
        if (position >= 0){
            //只有当要更新的view在可见的位置时才更新
            View view = offset >= 0 ? resultList.getChildAt(offset) : null;
            mAdapter.updateView(view,position,data);
        }
    }

    //***************************************************
    // 界面事件处理
    //***************************************************

    @Override
    public void onRightClicked(View v) {

        ArrayList<String> tags = new ArrayList<String>();
        for (int i=0;i<mAdapter.getCount();i++){
            tags.add(mAdapter.getItem(i).toString());
        }
        if (tags.size() == 0) {
            showCustomToast("请输入至少一个结果");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("result", tags);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Binds the shared list to rows with a title and a delete control; row clicks and deletes act
     * on the position the row was bound with.
     */
    class ListAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<String> mDatas = null;

        public ListAdapter(Context context,ArrayList<String> datas){
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            if (mDatas == null) return 0;
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_single_str,parent,false);
                holder = new ViewHolder();
                holder.mTextView = (TextView) convertView.findViewById(R.id.id_tv_title);
                holder.mDel = (TextView) convertView.findViewById(R.id.result_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTextView.setText(mDatas.get(position));
            // Only the last row, and only if it was added here, shows delete: with 2 original
            // entries and one new, position 2 is last and not below 2, so it shows; original rows
            // never do.
            if (position == mDatas.size()-1 && position >= originalDatas.size()){
                holder.mDel.setVisibility(View.VISIBLE);
            }else {
                holder.mDel.setVisibility(View.GONE);
            }
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enters edit mode for this row and puts its text in the field with the cursor
                    // at the end.
                    mPosition = position;
                    etTag.setText(mDatas.get(position));
                    etTag.setSelection(mDatas.get(position).length());
                    notifyDataSetChanged();
                }
            });
            holder.mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the shared list, so the next save no longer includes this
                    // entry.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        public void updateView(View view ,int position,String data){
            mDatas.set(position,data);
            // Without a visible row the list value is still set but no refresh is requested here.
            if (view == null) return;
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.mTextView = (TextView) view.findViewById(R.id.id_tv_title);
            holder.mTextView.setText(mDatas.get(position));
            notifyDataSetChanged();
        }

        /**
         * Cached child views stored as each row's tag so recycled rows skip the lookups.
         */
        private final class ViewHolder{
            TextView mDel;
            TextView mTextView;
        }
    }
}
