/*
 * Lets the user write a text note, with optional photos, about the contact passed in the
 * key_contact extra. Notes are saved through the base class's note controller. The camera icon
 * goes through NoteActivityPermissionsDispatcher, which calls selectPicture once permissions are
 * held, and the picked image path is added to a horizontal photo strip. The right-hand "保存" button
 * posts the text, kind, target id and photo paths. On success, onPostNote returns the text to the
 * caller and finishes.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.BitmapUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

public class NoteActivity extends BusinessCircleActivity implements INoteCallback {

    @BindView(R.id.et_content)
    EditText etContent;//内容
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;//照片
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;//操作
    @BindView(R.id.ll_word_btn)
    LinearLayout llWordBtn;//文字按钮
    @BindView(R.id.ll_bottom_list)
    LinearLayout llBottomList;//切换栏

    /**
     * Read from the key_contact extra in initViews and dereferenced right away, so the caller must
     * supply it.
     */
    private Person mPerson;
    public static final int REQUEST_CODE_NOTE = 2300;
    /**
     * 1 when the contact is the signed-in profile, 0 otherwise, and -1 until initViews runs.
     */
    private int kind = -1;
    /**
     * Holds the picked photo file paths in insertion order; its list is sent along with the note.
     */
    private BaseRecyclerViewAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_note);
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTitle("记录");
        mTopView.setRightText("保存");

        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        if (mPerson.id == MainTabActivity.sProfile.id) {
            kind = 1; //个人
        } else {
            kind = 0; //客户
        }

        mAdapter = new BaseRecyclerViewAdapter<String>(this, new ArrayList<String>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.layout_item_picture, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView imageView = (ImageView) holder.get(R.id.iv_photo);
                // Every bind decodes the bitmap again from its file path.
                Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(getItem(position));
                imageView.setImageBitmap(bitmap);
            }
        };
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Returning false lets each touch continue to the EditText's normal handling.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onRightClicked(View view) {
        // A note needs text; photos alone do not allow saving.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showCustomToast("您还没有输入内容");
        } else {
            // The target is mPerson.id, or mPerson.uid when id is 0. For example, a contact with
            // id 0 and uid 57 is posted for 57.
            mNoteController.postNote(etContent.getText().toString(), 0, kind, mPerson.id == 0 ? mPerson.uid : mPerson.id, mAdapter.getList());
        }
    }

    @Override
    protected void onCroppedPhotoSaved(String path) {
        // An empty path is ignored, and a path already in the strip is not added again.
        if (TextUtils.isEmpty(path))
            return;
        mAdapter.addWithoutDuplicate(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                NoteActivityPermissionsDispatcher.selectPictureWithPermissionCheck(NoteActivity.this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void selectPicture() {
        // Picks one image; only the first returned item's path is used.
        AndroidImagePicker.getInstance().pickSingle(NoteActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                if (items != null && items.size() > 0) {
                    Log.i(TAG, "=====OnImagePickCompleteListener (get bitmap=" + items.get(0).path);
                    onCroppedPhotoSaved(items.get(0).path);//裁剪完成
                }
            }
        });
    }

    @Override
    protected void getNoteList() {
        // Loads notes from the current offset with the shared page size, keyed by mPerson.id.
        mNoteController.getNoteList(mStart, HttpConfig.COUNT_PER_PAGE, 0, mPerson.id, -1);
    }


    @Override
    public void onPostNote(boolean isSuccess, String message) {
        if (isSuccess) {
            showCustomToast("记录已保存！");
            Intent intent = new Intent();
            // The typed text goes back to the caller as "result" with RESULT_OK.
            intent.putExtra("result", etContent.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher so that a granted request resumes selectPicture.
        NoteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
