/*
 * Lets the user fill in a product form and hands the result to mProductController for saving. The
 * form starts blank, or filled from the product JSON passed in the "product" extra. Text fields
 * are copied into the shared mProduct only on save. The category and cover image are written into
 * mProduct earlier, as results come back from ProductCategoryListActivity and EditPictureActivity.
 * Picking a cover runs: iv_logo click, permission check in
 * AddProductActivityPermissionsDispatcher, selectFromAlbum, the image picker, EditPictureActivity,
 * then onActivityResult. onSetProduct closes the screen with RESULT_OK on success or shows the
 * message on failure.
 */
package cn.velravo.webexpo.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EditPictureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProductCategoryListActivity;
import cn.velravo.webexpo.activity.base.BaseProductActivity;
import cn.velravo.webexpo.adapter.PictureAdapter;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class AddProductActivity extends BaseProductActivity {

    public static final int REQUEST_CODE_ADD_PRODUCT = 444;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.et_brand)
    EditText etBrand;
    @BindView(R.id.et_specifications)
    EditText etSpecifications;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_origin_price)
    EditText etOriginPrice;
    @BindView(R.id.et_price_unit)
    EditText etPriceUnit;
    @BindView(R.id.et_category)
    TextView etCategory;
    @BindView(R.id.et_summary)
    EditText etSummary;
    @BindView(R.id.rv_product_picture)
    RecyclerViewForScrollView rvProductPicture;
    /**
     * Holds the picture strings shown in a three-column grid; on save its list, minus the empty
     * entry, becomes sliderurls.
     */
    private BaseRecyclerViewAdapter<String> mAdapter;

    /**
     * Starts as an empty Product for adding and is replaced by the parsed extra when editing.
     * Every later step writes into this one object, so a cateid or coverurl chosen before saving
     * is still there in onRightClicked.
     */
    private Product mProduct = new Product();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_product);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("添加产品");
        mTopView.setRightText("保存");

        // An absent or empty "product" extra means add mode. Otherwise the parsed product replaces
        // mProduct, so fields the form never shows keep their loaded values and are sent back on
        // save.
        final String productJson = getIntent().getStringExtra("product");
        if (!TextUtils.isEmpty(productJson)) {
            mProduct = new Gson().fromJson(productJson, Product.class);

            setTitle("编辑产品");
            Utils.displayAvatar(this, ivLogo, mProduct.coverurl, PixelUtil.dp2px(90));
            etProductName.setText(mProduct.name);
            etBrand.setText(mProduct.brand);
            etSpecifications.setText(mProduct.scale);
            // Prices are stored in hundredths and typed in whole units, so they are shown divided
            // by 100; a saved price of 2500 shows as 25.
            etPrice.setText(mProduct.price / 100 + "");
            etOriginPrice.setText(mProduct.oprice / 100 + "");
            etPriceUnit.setText(mProduct.pcs);
            // The category is parsed into a ProductCategory only when it is a JSON object; in any
            // other form, or when the product has none, the category text stays empty.
            if (mProduct.category != null && mProduct.category.isJsonObject()) {
                etCategory.setText(new Gson().fromJson(mProduct.category, ProductCategory.class).name);
            }
            etSummary.setText(mProduct.summary);
        }

        mAdapter = new PictureAdapter(this, new ArrayList<String>());
        rvProductPicture.setLayoutManager(new GridLayoutManager(this, 3));
        rvProductPicture.setAdapter(mAdapter);
        // Appends one empty entry to the picture list; onRightClicked removes it before the list
        // is saved.
        mAdapter.add("");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        // Name and summary are the only required fields. Both checks return before mProduct is
        // touched, so a rejected save leaves it unchanged.
        if (TextUtils.isEmpty(etProductName.getText().toString())) {
            showCustomToast("产品名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(etSummary.getText().toString())) {
            showCustomToast("产品简介不能为空");
            return;
        }

        mProduct.name = etProductName.getText().toString();
        mProduct.brand = etBrand.getText().toString();
        mProduct.scale = etSpecifications.getText().toString();
        // A blank price field keeps whatever price mProduct already holds, which is the loaded one
        // when editing. The field must hold a whole number: "25" becomes 2500, while Long.valueOf
        // throws NumberFormatException on text such as "25.5".
        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
            mProduct.price = Long.valueOf(etPrice.getText().toString()) * 100;
        }
        if (!TextUtils.isEmpty(etOriginPrice.getText().toString())) {
            mProduct.oprice = Long.valueOf(etOriginPrice.getText().toString()) * 100;
        }
        mProduct.pcs = etPriceUnit.getText().toString();
        mProduct.summary = etSummary.getText().toString();
        // The adapter's list is copied first so removing from it leaves the grid unchanged.
        // List.remove(Object) drops only the first empty entry.
        mProduct.sliderurls = new ArrayList<>(mAdapter.getList());
        mProduct.sliderurls.remove("");

        // The company id comes from the "company_id" extra, falling back to
        // MainTabActivity.sCompanyId when the extra is absent.
        mProductController.setProduct(mProduct, getIntent().getLongExtra("company_id", MainTabActivity.sCompanyId), MainTabActivity.sEvent.id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                AddProductActivityPermissionsDispatcher.selectFromAlbumWithPermissionCheck(this);
                break;
            case R.id.et_category:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_selecting", true);
                // This request code is matched in onActivityResult to receive the chosen category's
                // id and name.
                startActivityForResult(ProductCategoryListActivity.class, bundle, ProductCategoryListActivity.REQUEST_CODE_SELECT_PRODUCT_CATEGORY);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because non-OK results return here, a cancelled result for any request code, including
        // ones meant for super, never reaches super.onActivityResult.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ProductCategoryListActivity.REQUEST_CODE_SELECT_PRODUCT_CATEGORY:
                // A result without "category_id" sets cateid to -1.
                mProduct.cateid = data.getLongExtra("category_id", -1);
                etCategory.setText(data.getStringExtra("category_name"));
                break;
            case EditPictureActivity.REQUEST_CODE_EDIT_PICTURE:
                // This request returns from EditPictureActivity with the edited image's file path
                // under "result". The image is shown, saved again, and that saved path becomes the
                // cover URL.
                Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(data.getStringExtra("result"));
                Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bitmap.toString());
                ivLogo.setImageBitmap(bitmap);
                mProduct.coverurl = PhotoUtils.savePhotoToSDCard(bitmap);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSetProduct(boolean ok, Product data, String msg) {
        if (ok) {
            // The title is "添加产品" or "编辑产品", depending on the mode chosen in initViews, so the
            // toast names the action that succeeded.
            showCustomToast(getTitle() + "成功！");
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(msg);
        }
    }

    /** Hands the answer to the permission request on, so a granted request opens the picker. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddProductActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Public so the permission dispatcher can call it once access is granted; only the first
     * picked item's path is passed on for editing.
     */
    public void selectFromAlbum() {
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                if (items.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", items.get(0).path);
                    startActivityForResult(EditPictureActivity.class, bundle, EditPictureActivity.REQUEST_CODE_EDIT_PICTURE);
                }
            }
        });
    }

}
