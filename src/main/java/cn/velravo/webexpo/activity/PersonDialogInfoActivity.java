/*
 * Shows a person's avatar, name and company on a confirm-or-cancel screen and reports the choice
 * as the activity result. The person arrives as a Serializable intent extra and is shown in
 * initViews; either button ends the activity.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import network.user.model.Person;

public class PersonDialogInfoActivity extends WebExpoActivity {
    public static final int REQUEST_CODE_PERSON_DIALOG_INFO = 0x1C7;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_company)
    public TextView tvCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_dialog_info, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The person extra must be present, since its fields are read without a null check.
        Person person = (Person) getIntent().getSerializableExtra("person");
        ImageLoader.getInstance().displayImage(person.avatarurl, ivAvatar, ImageLoadOptions.getOptions());
        Utils.setNameView(tvName, person);
        tvCompany.setText(person.company);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm returns RESULT_OK; cancel finishes without setting a result, so the caller
            // sees RESULT_CANCELED.
            case R.id.tv_confirm:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
