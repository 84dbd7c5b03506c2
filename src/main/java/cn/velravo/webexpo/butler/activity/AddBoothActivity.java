/*
 * Lets the user create a new booth or edit an existing one, then hands the result back to the
 * calling screen. initViews picks the mode from the optional "catalog" extra and fills the form.
 * initEvents loads booth types and exhibition areas for the two pickers. onRightClicked validates
 * the form, converts the entries into mCatalog and sends it through BoothController; onCreateBooth
 * then returns the catalog to the caller. Amounts and sizes are kept in mCatalog as hundredths:
 * the form divides them by 100 when showing them and multiplies by 100 when saving.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IBoothCallback;
import cn.velravo.webexpo.butler.callback.IBoothTypeCallback;
import cn.velravo.webexpo.butler.controller.BoothController;
import cn.velravo.webexpo.butler.controller.BoothTypeController;
import cn.velravo.webexpo.butler.model.BoothArea;
import cn.velravo.webexpo.butler.model.BoothType;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.service.ButlerService;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加、修改展位
 */
public class AddBoothActivity extends WebExpoActivity implements IBoothCallback, IBoothTypeCallback {

    /**
     * Filled in by AddBoothActivity_ViewBinding from the layout views with the matching ids.
     */
    @BindView(R.id.et_exhibition_hall_no)
    EditText etExhibitionHallNo;
    @BindView(R.id.ll_exhibit_area)
    LinearLayout llExhibitArea;
    @BindView(R.id.tv_exhibit_area)
    TextView tvExhibitArea;
    @BindView(R.id.ll_exhibit_position_type)
    LinearLayout llExhibitPositionType;
    @BindView(R.id.tv_exhibit_position_type)
    TextView tvExhibitPositionType;
    @BindView(R.id.et_exhibit_position_length)
    EditText etExhibitPositionLength;
    @BindView(R.id.et_exhibit_position_width)
    EditText etExhibitPositionWidth;
    @BindView(R.id.et_exhibit_position_area)
    EditText etExhibitPositionArea;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_deduction)
    EditText etDeduction;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_exhibition_position_no)
    EditText etExhibitionPositionNo;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /**
     * The booth being edited or created. Every picker and the save step write into this one
     * object, and it is the object sent to createBooth and put back in the result intent.
     */
    private Catalog mCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_booth);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("保存");
        mCatalog = ((Catalog) getIntent().getSerializableExtra("catalog"));
        LogUtil.d("catalog:" + new Gson().toJson(mCatalog));
        // No extra means add mode: an empty Catalog is used and the delete button stays in its
        // layout default state.
        if (mCatalog == null) {
            mCatalog = new Catalog();
            setTitle("添加展位");
        } else {
            setTitle("修改展位");
            btnDelete.setVisibility(View.VISIBLE);
            etExhibitionPositionNo.setText(mCatalog.sn);
            etExhibitionHallNo.setText(mCatalog.hallno);
            // num holds the area in hundredths, so a stored 1250 is shown as 12.5 after
            // formatting.
            etExhibitPositionArea.setText("" + Utility.formatDouble2(mCatalog.num / 100F));
            if (!TextUtils.isEmpty(mCatalog.memo)) {
                // memo holds "lengthxwidth", for example "3x4" fills length 3 and width 4. Any
                // other shape leaves both fields empty.
                String[] sizes = mCatalog.memo.split("x");
                if (sizes.length == 2) {
                    etExhibitPositionLength.setText(sizes[0]);
                    etExhibitPositionWidth.setText(sizes[1]);
                }
            }
            // Zero is treated as "not set", so the field keeps its hint instead of showing 0.
            if (mCatalog.discount != 0) {
                etDiscount.setText("" + (100 - mCatalog.discount));
            }
            if (mCatalog.deduction != 0) {
                etDeduction.setText("" + Utility.formatDouble2(mCatalog.deduction / 100F));
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The booth type list arrives in onGetBoothTypeList. The area list is stored by the
        // callback below. If that request fails, mBoothAreas stays null and the area picker shows
        // a toast.
        mBoothTypeController.getBoothTypeList(MainTabActivity.sEvent.id);
        mService.getBoothAreaList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id).enqueue(new Callback<ListResult<BoothArea>>() {
            @Override
            public void onResponse(Call<ListResult<BoothArea>> call, Response<ListResult<BoothArea>> response) {
                if (response.body() != null) {
                    mBoothAreas = response.body().list;
                }
            }

            @Override
            public void onFailure(Call<ListResult<BoothArea>> call, Throwable throwable) {

            }
        });
    }

    /**
     * 作用：保存当前展位的信息，比如面积等
     */
    @Override
    public void onRightClicked(View view) {
        if (TextUtils.isEmpty(etExhibitPositionWidth.getText().toString()) || TextUtils.isEmpty(etExhibitPositionLength.getText().toString())) {
            showCustomToast("请输入展位长宽");
            return;
        }
        // "选择" is the placeholder label, so it means no booth type has been picked yet.
        if (TextUtils.equals(tvExhibitPositionType.getText(), "选择")) {
            showCustomToast("请输入展位类型");
            return;
        }
        if (TextUtils.isEmpty(etExhibitPositionArea.getText())) {
            showCustomToast("请输入展位面积");
            return;
        }
        mCatalog.sn = etExhibitionPositionNo.getText().toString();
        mCatalog.hallno = etExhibitionHallNo.getText().toString();
        try {
            mCatalog.memo = Utility.formatDouble2(Float.valueOf(etExhibitPositionLength.getText().toString())) + "x" + Utility.formatDouble2(Float.valueOf(etExhibitPositionWidth.getText()
                    .toString()));
            // The area is stored as a string of hundredths, for example 12.5 becomes "1250". num gets
            // the same value as a long.
            mCatalog.area = Math.round(Double.valueOf(etExhibitPositionArea.getText().toString()) * 100) + "";
            mCatalog.length = Math.round(Double.valueOf(etExhibitPositionLength.getText().toString()) * 100) + "";
            mCatalog.width = Math.round(Double.valueOf(etExhibitPositionWidth.getText().toString()) * 100) + "";
        } catch (NumberFormatException e) {
            showCustomToast("请输入有效的展位长宽和面积");
            return;
        }
        mCatalog.num = Long.valueOf(mCatalog.area);
        // The deduction is stored in hundredths, rounded; an empty field clears it, and "0.004"
        // rounds to 0.
        String deduction = etDeduction.getText().toString();
        mCatalog.deduction = TextUtils.isEmpty(deduction) ? 0 : (int) Math.round(Double.valueOf(deduction) * 100);
        // The discount is read only when there is no deduction, so a deduction wins when both are
        // filled. The saved value is 100 minus the typed integer, so typing 80 stores 20. Fields
        // already written above stay in mCatalog if this check returns.
        if (mCatalog.deduction == 0 && !TextUtils.isEmpty(etDiscount.getText().toString())) {
            if (etDiscount.getText().toString().contains(".")) {
                showCustomToast("折扣只能填写整数");
                return;
            }
            mCatalog.discount = 100 - Integer.valueOf(etDiscount.getText().toString());
        } else {
            mCatalog.discount = 0;
        }

        // Both add and edit go through createBooth. The reply arrives in onCreateBooth.
        mBoothController.createBooth(MainTabActivity.sEvent.id, mCatalog);
    }

    /**
     * Both controllers get this activity as their context and as their callback.
     */
    private BoothController mBoothController = new BoothController(this, this);
    private BoothTypeController mBoothTypeController = new BoothTypeController(this, this);
    private ArrayList<BoothType> mBoothTypes;
    private List<BoothArea> mBoothAreas;
    private ButlerService mService = WebExpoApplication.retrofit.create(ButlerService.class);

    @Override
    public void onCreateBooth(boolean state, String message) {
        if (!state) {
            showCustomToast(TextUtils.isEmpty(message) ? getTitle() + "失败" : message);
            return;
        }
        // The toast adds "成功" to the current title, so it reads "添加展位成功" or "修改展位成功". The catalog
        // goes back to the caller as "result" with RESULT_OK.
        showCustomToast(getTitle() + "成功");
        Intent intent = new Intent();
        intent.putExtra("result", mCatalog);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获得所有展位类型列表
     */
    @Override
    public void onGetBoothTypeList(boolean state, ArrayList<BoothType> boothTypes, String message) {
        // In edit mode, this finds the type whose id equals the catalog's goodid and shows its
        // label, so the picker opens on it.
        if (state) {
            mBoothTypes = boothTypes;
            for (BoothType boothType : boothTypes) {
                if (boothType.id == mCatalog.goodid) {
                    tvExhibitPositionType.setText(getBoothTypeContent(boothType));
                    break;
                }
            }
        }
    }

    @Override
    public void onGetBoothList(boolean state, ArrayList<Catalog> boothList, String message) {

    }

    @Override
    public void onSetBoothType(boolean state, BoothType boothType, String message) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_exhibit_position_type:
                // mBoothTypes is set only after a successful type list reply, so until then the
                // picker cannot open.
                if (mBoothTypes == null || mBoothTypes.isEmpty()) {
                    showCustomToast("暂无展位类型可供选择");
                    return;
                }
                String currentType = tvExhibitPositionType.getText().toString();
                String[] boothTypeNames = new String[mBoothTypes.size()];
                int i = 0;
                for (BoothType mBoothType : mBoothTypes) {
                    boothTypeNames[i++] = getBoothTypeContent(mBoothType);
                }
                // With nothing chosen yet, the wheel starts at the first type. Otherwise it starts
                // at the label shown now, found by matching text.
                if (TextUtils.equals(currentType, "选择")) {
                    currentType = boothTypeNames[0];
                }
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), boothTypeNames,
                        Arrays.asList(boothTypeNames).indexOf(currentType), new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int index, String currentText) {
                                tvExhibitPositionType.setText(currentText);
                                // The chosen type id is written to both goodid and type.
                                mCatalog.goodid = mBoothTypes.get(index).id;
                                mCatalog.type = mCatalog.goodid;
                            }

                            @Override
                            public void onWheelInfoSave(String a, String b, String c) {
                            }
                        });
                break;
            case R.id.ll_exhibit_area:
                // The area wheel always starts at index 0. Choosing an area stores its id as
                // regionid.
                if (mBoothAreas == null || mBoothAreas.size() == 0) {
                    showCustomToast("请先创建展区数据");
                    return;
                }
                String[] areaNames = new String[mBoothAreas.size()];
                int a = 0;
                for (BoothArea mBoothArea : mBoothAreas) {
                    areaNames[a++] = mBoothArea.name;
                }
                LogUtil.d("jdoe area:" + new Gson().toJson(areaNames));
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), areaNames, 0, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int index, String currentText) {
                        tvExhibitArea.setText(currentText);
                        mCatalog.regionid = mBoothAreas.get(index).id;
                    }

                    @Override
                    public void onWheelInfoSave(String a, String b, String c) {
                    }
                });
                break;
            case R.id.btn_delete:
                // No request is made here. The caller gets "deleted" = true together with the
                // catalog under "result".
                showCustomToast("您已成功删除展位");
                Intent intent = new Intent();
                intent.putExtra("deleted", true);
                intent.putExtra("result", mCatalog);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                super.onClick(view);
        }
    }

    private String getBoothTypeContent(BoothType boothType) {
        // The price is divided by 100 for display, so a price of 50000 in currency CNY on a type
        // named Standard gives "Standard 500(CNY)".
        return boothType.name + " " + boothType.price / 100L + "(" + boothType.currency + ")";
    }
}
