/*
 * Recognises a scanned business card and turns the result into a contact. With no filePath extra
 * it starts the camera through PhotoUtils and keeps the returned path; with one it uploads the
 * image at once. On confirm, a card with no cellphone goes straight to createPerson. A card with a
 * valid cellphone first searches existing people by that number, and onSearchPerson then chooses
 * between picking a match and creating a new card.
 */
package cn.velravo.webexpo.dialog;

import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity;
import cn.velravo.webexpo.butler.activity.ChoosePersonActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * 名片扫描识别
 */
public class BusinessCardParseActivity extends BaseBusinessCardActivity {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_parse, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The path stays in filePath because createPerson and onSearchPerson both pass it on
        // later.
        filePath = getIntent().getStringExtra("filePath");
        if (TextUtils.isEmpty(filePath)) {
            filePath = PhotoUtils.takePicture(this);
        } else {
            uploadToGetResult(filePath);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Confirm reads the edited fields back into mPerson; an invalid cellphone shows a
                // toast and leaves the screen open with no result set.
                mPerson = getRoledexData();
                if (TextUtils.isEmpty(mPerson.cellphone)) {
                    createPerson();
                } else {
                    if (!Utility.matchPhone(mPerson.cellphone)) {
                        showCustomToast("请输入有效手机号");
                        return;
                    }
                    // The answer arrives later in onSearchPerson, which opens the next screen.
                    mPersonController.searchPerson(0, null, mPerson.cellphone);
                }
                setResult(RESULT_OK);
                break;
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * 创建名片
     */
    private void createPerson() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("camera", false);
        // The contact goes to BusinessCardActivity as Gson JSON under key_contact, with camera set
        // to false and the image path passed through getRotateBizCard.
        bundle.putString("key_contact", new Gson().toJson(mPerson));
        filePath = getRotateBizCard(this, filePath);
        bundle.putString("filePath", filePath);
        startActivity(BusinessCardActivity.class, bundle);
        finish();
    }

    @Override
    public void onSearchPerson(boolean state, ArrayList<Profile> persons, Pagination pagination, String errorMsg) {
        // Any match, for example one profile with the same cellphone, opens ChoosePersonActivity
        // with the list and the image path under request code 400. A failed search or an empty
        // list falls back to creating a new card.
        if (state && persons != null && persons.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("persons", persons);
            filePath = getRotateBizCard(this, filePath);
            bundle.putString("filePath", filePath);
            startActivityForResult(ChoosePersonActivity.class, bundle, 400);
            finish();
        } else {
            createPerson();
        }
    }


}
