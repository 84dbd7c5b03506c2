/*
 * Shows a dialog for handling a to-do. The caller passes the to-do as JSON, its list position and
 * a list of result options. The user picks one option, with the first preselected, types a note
 * and can attach photos. Tapping later or complete returns these as RESULT_OK extras and
 * re-serializes the to-do; cancel just finishes. mSelectPosition is shared by the row renderer,
 * the row click handler and the result builder. mImagePath and imgList hold the photo state, which
 * decides whether tapping the photo picks images or browses them.
 */
package cn.velravo.webexpo.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.util.BitmapUtil;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.model.ToDo;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class TodoHandleActivity extends BaseDialogActivity {

    public static final int REQUEST_CODE_TODO_HANDLE = 0x19a;

    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_later) TextView tvLater;
    @BindView(R.id.tv_complete) TextView tvComplete;
    @BindView(R.id.rootView) LinearLayout rootView;
    @BindView(R.id.lv_results) ListView lvResults;
    @BindView(R.id.et_note) EditText etNote;
    @BindView(R.id.iv_photo) ImageView ivPhoto;
    @BindView(R.id.tv_img_count) TextView tvCount;

    /**
     * Holds the result options as shown. mSelectPosition indexes this adapter's list, not the raw
     * results extra, because both the checkmark and result_str are read from the adapter.
     */
    private BaseListAdapter<String> mAdapter;
    private ArrayList<String> results;
    private int mPosition;
    /**
     * -1 means no option is chosen. It stays -1 only when results is null or empty; otherwise
     * initViews sets it to 0.
     */
    private int mSelectPosition = -1;

    private ToDo mTodo;
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Null until the first picked image is shown. Once set, tapping iv_photo opens the image
     * browser instead of the picker.
     */
    private String mImagePath;  // 照片

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_handle, false);
        // Binding must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override protected void initViews() {
        super.initViews();

        // Echoed back as the "position" extra on both paths; it stays -1 when the caller omits it.
        mPosition = getIntent().getIntExtra("mPosition", -1);
        mTodo = new Gson().fromJson(getIntent().getStringExtra("todo"), ToDo.class);

        results = getIntent().getStringArrayListExtra("results");
        LogUtil.d("tester results:" + new Gson().toJson(results));
        (mAdapter = new BaseListAdapter<String>(this, new ArrayList<>()) {
            // Reuses the recycled row when there is one. A row shows the checkmark only when its
            // index equals mSelectPosition; INVISIBLE rather than GONE keeps every row's text in
            // the same place.
            @Override public View bindView(int i, View view, ViewGroup viewGroup) {
                if(view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_task_result, viewGroup, false);
                }

                String result = getItem(i);
                // An empty option string is displayed as 完成, but result_str still returns the
                // empty string stored in the adapter.
                if(TextUtils.isEmpty(result)) {
                    result = "完成";
                }

                ImageView ivSelect = ViewHolder.get(view, R.id.iv_select);
                TextView tvResult = ViewHolder.get(view, R.id.tv_result);

                if(mSelectPosition == i) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.INVISIBLE);
                }
                tvResult.setText(result);

                return view;
            }
        }).setOnInViewClickListener(R.id.ll_root_result_container,
                new BaseListAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View view, View v, Integer position, Object o) {
                        // Tapping a row container just moves the selection and redraws all rows,
                        // so exactly one checkmark is visible.
                        mSelectPosition = position;
                        mAdapter.notifyDataSetChanged();
                    }
                });

        mAdapter.clear();
        // If there are no options, the list stays empty and no result_str is ever sent.
        if(results != null && results.size() > 0) {
            mSelectPosition = 0;
            mAdapter.addAllWithoutDuplicate(results);
        }

        lvResults.setAdapter(mAdapter);
    }

    @Override protected void initEvents() {
        super.initEvents();
    }

    @Override public void onClick(View view) {
        Intent intent = new Intent();
        String note = etNote.getText().toString();
        int id = view.getId();
        switch(id) {
            case R.id.iv_cancel:
            // Finishes without setResult, so the caller receives the platform default cancelled
            // result and no extras.
            case R.id.tv_cancel:
                // 取消
                finish();
                break;
            case R.id.tv_later:
                // 稍后继续
                intent.putExtra("note", note);
                intent.putExtra("complete", false);
                // "result" is the selected index, or -1, and result_str is added only when an
                // option is selected.
                intent.putExtra("result", mSelectPosition);
                if(mSelectPosition != -1) {
                    intent.putExtra("result_str", mAdapter.getItem(mSelectPosition));
                }
                intent.putExtra("position", mPosition);
                intent.putExtra("todo", new Gson().toJson(mTodo));

                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_complete:
                // 完成
                intent.putExtra("note", note);
                // Unlike the later path, completion also sends the image extras.
                intent.putExtra("complete", true);
                intent.putExtra("position", mPosition);
                intent.putExtra("result", mSelectPosition);
                if(mSelectPosition != -1) {
                    intent.putExtra("result_str", mAdapter.getItem(mSelectPosition));
                }

                intent.putExtra("todo", new Gson().toJson(mTodo));
                intent.putExtra("image", mImagePath);
                // images holds every picked path, while image holds only the first one, the one
                // shown in ivPhoto.
                intent.putStringArrayListExtra("images", imgList);

                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_photo:
                // 照片
                if(mImagePath == null) {
                    // Only the first item is previewed, but every path is appended to imgList.
                    // With three items the counter reads 3张 and imgList grows by three.
                    AndroidImagePicker.getInstance().pickMulti(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                        @Override public void onImagePickComplete(List<ImageItem> items) {
                            if (items != null && items.size() > 0) {
                                Log.i(TAG, "=====OnImagePickCompleteListener (get bitmap="
                                        + items.get(0).path);
                                onCroppedPhotoSaved(items.get(0).path);
                                tvCount.setVisibility(View.VISIBLE);
                                tvCount.setText(items.size() + "张");
                                for (int i=0; i<items.size(); i++){
                                    imgList.add(items.get(i).path);
                                }
                            }
                        }
                    });
                } else {
                    // Passes a copy of imgList with editable false, so the browser receives its
                    // own list.
                    Intent handleIntent = new Intent(this, ImageBrowserActivity.class);
                    ArrayList<String> imgs = new ArrayList<String>();
                    for (int i = 0; i < imgList.size(); i++) {
                        imgs.add(imgList.get(i));
                    }
                    handleIntent.putStringArrayListExtra("photos", imgs);
                    handleIntent.putExtra("editable", false);
                    startActivity(handleIntent);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    // 获取到照片
    @Override protected void onCroppedPhotoSaved(String filePath) {
        // An empty path is ignored, which leaves mImagePath null so the next tap on the photo
        // opens the picker again.
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        mImagePath = filePath;
        Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(filePath);
        ivPhoto.setImageBitmap(bitmap);
    }
}
