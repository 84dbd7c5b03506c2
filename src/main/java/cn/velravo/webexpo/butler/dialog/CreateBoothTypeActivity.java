/*
 * Dialog for creating or editing a booth type: name, price, currency, base quantity and unit.
 * initViews fills the fields from a "booth_type" extra or starts a blank BoothType. Tapping the
 * currency row opens a wheel whose choice comes back through onWheelInfoSave(int, String). Confirm
 * copies the fields into the object and hands it to BoothTypeController. The dialog closes only
 * when the controller reports success through onSetBoothType, returning the saved type as
 * "result".
 */
package cn.velravo.webexpo.butler.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.IBoothTypeCallback;
import cn.velravo.webexpo.butler.controller.BoothTypeController;
import cn.velravo.webexpo.butler.model.BoothType;

import java.util.ArrayList;
import java.util.Arrays;

public class CreateBoothTypeActivity extends BaseDialogActivity implements WheelUtils.OnWheelInfoSaveListener, IBoothTypeCallback {
    @BindView(R.id.et_exhibition_type)
    EditText etExhibitionType;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_closing_unit)
    TextView tvClosingUnit;
    @BindView(R.id.ll_closing_unit)
    LinearLayout llClosingUnit;
    @BindView(R.id.et_booth_price_base)
    EditText etPriceBase;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Passes this activity as both the context and the IBoothTypeCallback, so the controller's
     * results arrive in onSetBoothType and onGetBoothTypeList below.
     */
    private BoothTypeController mBoothTypeController = new BoothTypeController(this, this);
    private BoothType mBoothType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_booth_type, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mBoothType = (BoothType) getIntent().getSerializableExtra("booth_type");
        if (mBoothType != null) {
            etExhibitionType.setText(mBoothType.name);
            // Appending "" turns the numeric price into the string the EditText needs; the same is
            // done for base two lines below.
            etPrice.setText(mBoothType.price + "");
            tvClosingUnit.setText(mBoothType.currency);
            etPriceBase.setText(mBoothType.base + "");
            etUnit.setText(mBoothType.pcs);
        } else {
            mBoothType = new BoothType();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_closing_unit:
                String unit = tvClosingUnit.getText().toString();
                String[] data = new String[]{"RMB", "USD"};
                // indexOf returns -1 when the current label is neither "RMB" nor "USD", for
                // example when a new type has no currency yet. That -1 is what the wheel receives
                // as its starting position.
                CommonWheelUtils.showWheelView(findViewById(R.id.rootView), data, Arrays.asList(data).indexOf(unit), this);
                break;

            case R.id.tv_confirm:
                if (TextUtils.isEmpty(etExhibitionType.getText().toString())) {
                    showCustomToast("请输入展位类型");
                    return;
                }

                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    showCustomToast("请输入价格");
                    return;
                }

                if (TextUtils.isEmpty(etPriceBase.getText().toString())) {
                    showCustomToast("请输入计价数量");
                    return;
                }

                // base and price are parsed as whole numbers, so the price field holds an integer
                // amount.
                mBoothType.base = Integer.valueOf(etPriceBase.getText().toString());
                mBoothType.currency = tvClosingUnit.getText().toString();
                mBoothType.name = etExhibitionType.getEditableText().toString();
                mBoothType.price = Integer.valueOf(etPrice.getEditableText().toString());
                mBoothType.pcs = etUnit.getEditableText().toString();
                // The summary combines the name, base and unit. For example, name "标准", base 9 and
                // unit "m" give "标准(9m)".
                mBoothType.summary = mBoothType.name + "(" + mBoothType.base + mBoothType.pcs + ")";
                // The call only starts the save; the result is returned to the caller from
                // onSetBoothType, not here.
                mBoothTypeController.setBoothType(MainTabActivity.sEvent.id, mBoothType);

                break;

            case R.id.tv_cancel:
                finish();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onWheelInfoSave(String s, String s2, String s3) {

    }

    @Override
    public void onWheelInfoSave(int p, String s) {
        // The wheel reports the chosen entry's position and label; only the label is kept, and it
        // is read back on confirm.
        tvClosingUnit.setText(s);
    }

    @Override
    public void onSetBoothType(boolean success, BoothType data, String message) {
        // On failure nothing is shown and the dialog stays open, so the user can press confirm
        // again.
        if (success) {
            Intent result = new Intent();
            result.putExtra("result", data);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onGetBoothTypeList(boolean success, ArrayList<BoothType> boothTypes, String message) {

    }
}
