/*
 * Shows the outcome of a ticket or product payment on the shared pay-result screen and lets a paid
 * product be shared. The base class drives the two update hooks and the order-detail callback.
 * This class fills the matching panel and sets RESULT_OK on success. Sharing is lazy: a right-bar
 * click fetches the product through mProductController, onGetProductDetail caches it in mProduct
 * and calls shareToFriends, which loads the cover image, saves it to storage and opens the share
 * sheet.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;

public class PayResultActivity extends BasePayResultActivity implements IProductCallback {

    @BindView(R.id.tv_cost)
    TextView tvCost;

    @BindView(R.id.ll_ticket_pay_success)
    LinearLayout llTicketPaySuccess;

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @BindView(R.id.ll_product_pay_success)
    LinearLayout llProductPaySuccess;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @BindView(R.id.tv_back_to_main_ui)
    TextView tvBackToMainUi;

    /**
     * Built at field initialisation with this activity as both context and callback, so product
     * results come back to the IProductCallback methods below.
     */
    private ProductController mProductController = new ProductController(this, this);
    /**
     * Null until the first successful product-detail fetch; later share clicks reuse it instead of
     * fetching again.
     */
    private Product mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_result);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void updateTicketPayResult(boolean isSuccess, Admission ticket, String errorMsg) {
        super.updateTicketPayResult(isSuccess, ticket, errorMsg);
        // On success ticket must be non-null, since its id is encoded into the QR code image.
        if (isSuccess) {
            setResult(RESULT_OK);
            QRCodeUtil.displayQRCode(this, String.valueOf(ticket.id), ivQrcode);
            llTicketPaySuccess.setVisibility(View.VISIBLE);
        } else {
            llPayFailed.setVisibility(View.VISIBLE);
            showCustomToast(errorMsg);
        }
    }

    @Override
    protected void updateProductPayResult() {
        super.updateProductPayResult();
        setResult(RESULT_OK);
        tvOrderNo.setText(mOrderDetail.id + "");
        // dealamount is divided by 100 before formatting, so 1999 becomes 19.99 before
        // formatDouble2 formats it.
        tvPayAmount.setText("¥ " + Utility.formatDouble2(mOrderDetail.dealamount / 100.0f));
        // Shows the share icon on the top bar; its clicks land in onRightClicked.
        mTopView.setRightBackground(R.drawable.icon_share_red);
        llProductPaySuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRightClicked(View view) {
        // Ignores clicks until the order detail has loaded, and acts only for orders whose type is
        // 1.
        if (mOrderDetail == null || mOrderDetail.type != 1) return;

        if (mProduct == null) {
            mProductController.getProductDetail(mProductId);
        } else {
            shareToFriends();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_to_main_ui:
                startActivity(MainTabActivity.class);
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onGetOrderDetail(boolean isSuccess, OrderDetail orderDetail, String errorMsg) {
        super.onGetOrderDetail(isSuccess, orderDetail, errorMsg);
        // Only orders whose paystatus is 100 change the text. A zero amount gets the sign-up
        // message; otherwise the raw float is appended, so 500 shows as 5.0 yuan.
        if (isSuccess && orderDetail.paystatus == 100) {
            if (orderDetail.dealamount == 0) {
                tvCost.setText("您已成功报名活动！");
            } else {
                tvCost.setText("您已成功支付" + (orderDetail.dealamount / 100.0f) + "元!");
            }
        }
    }

    private void shareToFriends() {
        // Without a logged-in user a confirmation dialog is shown instead and nothing is shared.
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
            return;
        }

        // The cover loads asynchronously and only onLoadingComplete goes on to share, so a failed
        // or cancelled load shows no share sheet.
        ImageLoader.getInstance().loadImage(mProduct.coverurl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The share sheet takes a file path, so the bitmap is written to storage first;
                // the product name serves as both title and text.
                final String imagePath = PhotoUtils.savePhotoToSDCard(bitmap);

                ShareUtils.showShare(PayResultActivity.this, getShareUrl(), mProduct.name, mProduct.name, imagePath, true);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        LogUtil.d("zheng:" + mProduct.coverurl);
    }

    private String getShareUrl(){
        // For product 12 and order 345 this yields the base share URL followed by
        // product/item?id=12&orderid=345.
        return HttpConfig.getBaseShareUrl() + "product/item?id=" + mProductId + "&orderid=" + mOrderDetail.id;
    }

    /**
     * The list, category, search and set callbacks are left empty because this screen only
     * requests product detail.
     */
    @Override
    public void onGetProductList(boolean isSuccess, ArrayList<Product> productList, Pagination pagination, String errorMsg) {

    }

    @Override
    public void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> productCategories, Pagination pagination, String errorMsg) {

    }

    @Override
    public void onGetProductDetail(boolean isSuccess, Product product, String errorMsg) {
        if (isSuccess) {
            mProduct = product;
            shareToFriends();
        } else {
            // On failure mProduct stays null, so the next share click retries the fetch.
            showCustomToast(errorMsg);
        }
    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> productList, String errorMsg) {

    }

    @Override
    public void onSetProduct(boolean isSuccess, Product product, String errorMsg) {

    }

}
