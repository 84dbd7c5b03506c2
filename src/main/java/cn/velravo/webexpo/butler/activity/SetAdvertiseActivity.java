/*
 * Creates or edits an advertisement. An Advertise given as JSON in the "advertise" extra puts the
 * screen in edit mode and fills the form. The user sets a name, a link, a type chosen on a wheel
 * and a picture from the camera or the gallery, or fills the name and link from a chosen coupon.
 * Publishing checks the form and passes it to AdvertiseController, whose onSetAdvertise callback
 * closes the screen with RESULT_OK on success. filePath holds the chosen picture and is shared by
 * the camera, gallery and publish paths.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IAdvertiseCallback;
import cn.velravo.webexpo.butler.controller.AdvertiseController;
import cn.velravo.webexpo.butler.model.Advertise;
import cn.velravo.webexpo.butler.model.Coupon;
import cn.velravo.webexpo.service.AdvertiseService;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetAdvertiseActivity extends WebExpoActivity
		implements CommonPopupListWindow.OnPopupItemClickListener, IAdvertiseCallback, View.OnClickListener {

	public static final int REQUEST_CODE_SET_ADVERTISE = 909;
	/**
	 * The coupon screen returns its choice as JSON in the "coupon" extra, and that fills the name
	 * and link fields.
	 */
	public static final int REQUEST_CODE_SELECT_COUPON = 102;

	@BindView(R.id.et_ad_name)
	EditText etAdName;
	@BindView(R.id.et_ad_link)
	EditText etAdLink;
	@BindView(R.id.iv_banner)
	ImageView ivBanner;
	@BindView(R.id.tv_ad_type)
	TextView tvAdType;
	@BindView(R.id.ll_ad_type)
	LinearLayout llAdType;
	@BindView(R.id.ll_banner_container)
	LinearLayout llBannerContainer;

	private String[] mAdvertiseType;
	private AdvertiseService mAdvertiseService = WebExpoApplication.retrofit.create
			(AdvertiseService.class);
	private AdvertiseController mAdvertiseController;
	private Advertise mAdvertise;

	private int mType = 0; // 0. Banner 1. 大图
	/**
	 * Holds the picture path from before a camera capture, so that a cancelled capture can put it
	 * back.
	 */
	private String mPreviousFilePath;

	public SetAdvertiseActivity() {
		// The activity is handed over as both arguments; the controller reports its result through
		// onSetAdvertise.
		mAdvertiseController = new AdvertiseController(this, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_set_advertise);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mAdvertiseType = new String[]{"banner", "大图"};

		// Gson returns null for a null JSON string, so a missing extra leaves mAdvertise null and
		// selects create mode.
		mAdvertise = new Gson().fromJson(getIntent().getStringExtra("advertise"), Advertise.class);

		// The title defaults to the edit text and is switched for create mode. onSetAdvertise
		// reuses the title in its toasts.
		setTitle("编辑广告");
		if (mAdvertise == null) {
			setTitle("创建广告");
		} else {
			etAdName.setText(mAdvertise.title);
			etAdLink.setText(mAdvertise.linkurl);
			ImageLoader.getInstance().displayImage(mAdvertise.coverurl, ivBanner, ImageLoadOptions
					.getOptions());

			// Any type other than 0 is shown with the large-image label.
			if (mAdvertise.type == 0) {
				tvAdType.setText("banner");
			} else {
				tvAdType.setText("大图");
			}
			// mType starts from the saved type, so publishing without touching the wheel keeps the
			// old type.
			mType = mAdvertise.type;
		}

		mTopView.setRightText("发布");
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		llBannerContainer.setOnClickListener(this);
		llAdType.setOnClickListener(this);
	}

	@Override
	public void onRightClicked(View v) {
		String name = etAdName.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showCustomToast("请输入名称");
			return;
		}
		String link = etAdLink.getText().toString();
		if (TextUtils.isEmpty(link)) {
			showCustomToast("请输入链接");
			return;
		}
		// A picture is required only when creating. An edit may keep the existing cover.
		if (mAdvertise == null && TextUtils.isEmpty(filePath)) {
			showCustomToast("请输入Banner");
			return;
		}
		// A new advertisement is sent with id 0, and an edit is sent with its stored id.
		long advertiseId = 0;
		if (mAdvertise != null) {
			advertiseId = mAdvertise.id;
		}
		if (mAdvertise == null) {
			mAdvertiseController.setAdvertise(advertiseId, name, link, mType, new File(filePath));
		} else {
			// In edit mode with no new picture, the file argument is null.
			if (TextUtils.isEmpty(filePath)) {
				mAdvertiseController.setAdvertise(advertiseId, name, link, mType, null);
			} else {
				mAdvertiseController.setAdvertise(advertiseId, name, link, mType, new File(
						filePath));
			}
		}
	}

	@Override
	public void onSetAdvertise(boolean success, Advertise advertise, String message) {
		if (success) {
			// The result toasts reuse the current title, which is either the create or the edit
			// text.
			showCustomToast("成功" + getTitle());
			setResult(RESULT_OK);
			finish();
		} else {
			showCustomToast(getTitle() + "失败");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the coupon branch puts anything into this bundle.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.ll_banner_container:
				ArrayList<String> list = new ArrayList<>();
				list.add("相机");
				list.add("相册");
				CommonPopupListWindow popListWin = new CommonPopupListWindow(this, v,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						list, null, R.layout.layout_action_window_popup_list_item);
				popListWin.setOnPopupItemClickListener(this);
				popListWin.showAtLocation((View) findViewById(R.id.ll_root_container),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.tv_product_select:
				break;
			case R.id.tv_event_select:
				break;
			case R.id.tv_coupon_select:
				bundle.putInt("type", 1);
				// The chosen coupon comes back in onActivityResult under
				// REQUEST_CODE_SELECT_COUPON.
				startActivityForResult(CouponManagerActivity.class, bundle,
						REQUEST_CODE_SELECT_COUPON);
				break;
			case R.id.ll_ad_type:
				// The wheel always opens at index 0, whatever mType holds. Saving stores the
				// chosen index in mType, so 0 is banner and 1 is the large image, matching the
				// order of mAdvertiseType.
				CommonWheelUtils.showWheelView(findViewById(R.id.ll_root_container), mAdvertiseType,
						0, new WheelUtils.OnWheelInfoSaveListener() {
							@Override
							public void onWheelInfoSave(int selected, String value) {
								tvAdType.setText(value);
								mType = selected;
							}

							@Override
							public void onWheelInfoSave(String year, String month, String day) {

							}
						});
				break;
			default:
				// Views not handled above go to the base class.
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onPopupItemClick(View v, int position) {
		switch (position) {
			case 0:
				// The camera path is stored before the picture exists. The previous path is
				// restored in onActivityResult if the capture does not return RESULT_OK.
				mPreviousFilePath = filePath;
				filePath = PhotoUtils.takePicture(this);
				break;
			case 1:
				// Picking from the gallery goes through the dispatcher. It calls selectPicture at
				// once if the permissions are held, or after they are granted.
				SetAdvertiseActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
				break;
			default:
				break;
		}
	}

	public void selectPicture() {
		AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker
				.OnImagePickCompleteListener() {
			@Override
			public void onImagePickComplete(List<ImageItem> items) {
				// Only the first picked item is used; the preview is then decoded straight from
				// that path.
				filePath = items.get(0).path;
				ivBanner.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			// taking a picture with the camera
			if (requestCode == PhotoUtils.REQUEST_CODE_TAKE_PICTURE) {
				filePath = mPreviousFilePath;
			}
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_SELECT_COUPON:
				// The coupon title becomes the name, and the coupon id is added to the end of a
				// fixed link prefix, so id 42 gives a link ending in @42.
				Coupon coupon = new Gson().fromJson(data.getStringExtra("coupon"), Coupon.class);
				etAdName.setText(coupon.title);
				etAdLink.setText("http://wx.example/qr@" + coupon.id);
				break;
			case PhotoUtils.REQUEST_CODE_TAKE_PICTURE:
				// The camera wrote to the path stored in onPopupItemClick, so the preview is read
				// back from filePath.
				ivBanner.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding this lets the dispatcher call selectPicture once the requested permissions
        // are granted.
        SetAdvertiseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
