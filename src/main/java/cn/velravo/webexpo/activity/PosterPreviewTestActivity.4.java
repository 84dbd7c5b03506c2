package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.pattern.BaseApplication;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.EnterprisePosterInfo;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.util.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import network.user.util.CircleTransformation;
import network.user.util.NetworkUtils;

/**
 * Preview screen that lays out a poster: a background image, with the QR code, name, avatar and
 * organisation views positioned from the JSON layout in the poster's extdata.
 */
public class PosterPreviewTestActivity extends BasePayResultActivity implements IPosterCallback, IExhibitorCallback, CommonPopupListWindow.OnPopupItemClickListener {
	@BindView(R.id.iv_background)
	ImageView ivBackground;
	@BindView(R.id.iv_logo)
	ImageView ivLogo;
	@BindView(R.id.iv_qrcode)
	ImageView ivQrcode;
	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_scan_notice)
	TextView tvScanNotice;
	@BindView(R.id.ll_qr_container)
	LinearLayout llQrContainer;
	@BindView(R.id.tv_corp)
	TextView tvCorp;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_org_container)
	LinearLayout llOrgContainer;

	private Poster mPosterItem = null;
	private String imgUrl = "";
	private int imgWidth = 0;
	private int imgHeight = 0;
	/**
	 * Read once, when the activity is constructed; later changes to MainTabActivity.sEvent are not
	 * seen here.
	 */
	private EventItem mEventDetail = MainTabActivity.sEvent;

	// 显示海报预览
	public void showView() {
		if (mEventDetail != null) {
			tvDate.setText("时间:" + Utils.getDateString(mEventDetail.opentime, mEventDetail.closetime));
			tvAddress.setText("地点:" + mEventDetail.address);
		}
		// Drops the size suffix so the full-size image is used, e.g. ".../bg.jpg/1200x900.jpg"
		// becomes ".../bg.jpg".
		if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
			imgUrl = mPosterItem.bgimgurl;
		} else {
			imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg", "");
		}
		PosterInfo info = null;
		// The same JSON is parsed into both shapes. Type 16 reads PosterInfo and type 1016 reads
		// EnterprisePosterInfo; any other type ignores both and shows the raw extdata as text.
		if (!TextUtils.isEmpty(mPosterItem.extdata)) {
			info = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);
			EnterprisePosterInfo enterpriseInfo = new Gson().fromJson(mPosterItem.extdata, EnterprisePosterInfo.class);

			if (mPosterItem.type == 16) {
				if (info.tips != null) {
					tvScanNotice.setVisibility(View.VISIBLE);
					tvScanNotice.setText(info.tips.text);
					if (info.tips.color != null) {
						tvScanNotice.setTextColor(Color.parseColor(info.tips.color));
					}
				}
				// Width of the background once scaled to the 445-high canvas, keeping its aspect
				// ratio. For 1200x900 this is 534000/900 = 593, because integer division drops the
				// fraction.
				int tempImgWidth = imgWidth * 445/imgHeight;
				int qrWidth = tempImgWidth * PixelUtil.dp2px(info.qr.w) / imgWidth;
				ViewGroup.LayoutParams lp = ivQrcode.getLayoutParams();
				lp.width = qrWidth;
				lp.height = qrWidth;
				ivQrcode.setLayoutParams(lp);

				// cx and cy are fractions of the canvas, scaled by 3 and shifted by half the QR
				// width so the code is centred on them. For cx "0.25", width 593 and qrWidth 200:
				// 0.25*593*3 - 100 = 344.
				int left = (int) (Float.parseFloat(info.qr.cx) * tempImgWidth * 3 - qrWidth * 0.5);
				int top = (int) (Float.parseFloat(info.qr.cy) * 445 * 3 - qrWidth * 0.5);
				// 名字和公司控件的右、下边距默认取二维码的位置
				int right = left;
				int bottom = top;
				LogUtil.d("dbgtag top:" + top + " left:" +left);
				FrameLayout.LayoutParams qrParams = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
				// This is an exact string match, so "0.50" or "0.5000" falls through to the
				// computed left.
				if (info.qr.cx.equals("0.5")) {
					left = tempImgWidth* 3 /2 - qrWidth / 2;
					LogUtil.d("dbg qr left1:" + left + " top:" + top);
				} else {
					LogUtil.d("dbg qr left2:" + left + " top:" + top);
				}
				qrParams.setMargins(left, top, qrParams.rightMargin, qrParams.bottomMargin);
				llQrContainer.setLayoutParams(qrParams);

				if (info.name != null) {
					if (info.name.hidden == 0) {
						tvName.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(mPerson.realname)) {
							tvName.setText(mPerson.realname);
						} else {
							tvName.setText(mPerson.fullname);
						}
					}
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvName.getLayoutParams();
					left = (int) (Float.parseFloat(info.name.cx) *tempImgWidth);
					top = (int) (Float.parseFloat(info.name.cy) * 445 -15);
					// getWidth() is 0 until tvName has been laid out, so this offset only takes
					// effect on a later pass.
					left = left - tvName.getWidth() / 2;
					if (!TextUtils.isEmpty(info.name.ag)) {
						// ag "0" fixes left from l, "1" fixes right from r, and "2" recomputes top
						// from fontsize. Any other value keeps the computed left and top, with
						// right and bottom taken from the QR position. l, r and fontsize must be
						// integer strings, or Integer.valueOf throws NumberFormatException.
						if (info.name.ag.equals("0")) {
							left = Integer.valueOf(info.name.l);
							right = params.rightMargin;
							bottom = params.bottomMargin;
						} else if (info.name.ag.equals("1")) {
							right = Integer.valueOf(info.name.r) + tvName.getWidth() / 2 - tempImgWidth / 2 +80;
							left = params.leftMargin;
							bottom = params.bottomMargin;
						} else if (info.name.ag.equals("2")) {
							left = params.leftMargin;
							right = params.rightMargin;
							top = (int) (Float.parseFloat(info.name.cy) * 445 *3) -15 -(int)Math.ceil(Integer.valueOf(info.name.fontsize) * 445 / imgHeight);
							bottom = params.bottomMargin;
						}
					} else if (info.name.cx.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					// color must be a colour string that Color.parseColor accepts; otherwise it
					// throws.
					tvName.setTextColor(Color.parseColor(info.name.color));
					if (info.name.fontsize != null) {
						// Font size is scaled to the canvas. With fontsize 24 and imgHeight 900:
						// 10680/900 = 11.
						tvName.setTextSize(Float.valueOf((float) Math.ceil((Integer.valueOf(info.name.fontsize) * 445) / imgHeight)));
					}
					params = (FrameLayout.LayoutParams) tvName.getLayoutParams();
					params.setMargins(left, top, right, bottom);
					tvName.setLayoutParams(params);
				} else {
					tvName.setVisibility(View.GONE);
				}

				if (info.photo != null) {
					if (info.photo.hidden == 0) {
						ivAvatar.setVisibility(View.VISIBLE);
					}
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
					int avatar_width = (int)(info.photo.w * 445 / imgHeight);//445为画布高度
					left = (int) (Float.parseFloat(info.photo.cx) * tempImgWidth) - 1;
					top = (int) (Float.parseFloat(info.photo.cy) * 445);
					top = top + 20;
					// Reads info.name, so a photo entry also needs a name entry.
					if (info.name.cx.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					params = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
					params.setMargins(left, top, params.rightMargin, params.bottomMargin);
					// Side length is w scaled to the canvas and then by 3. With w 100 and
					// imgHeight 900: 44500/900 = 49, times 3 = 147.
					params.width = info.photo.w * 445 / imgHeight * 3;
					params.height =  info.photo.w * 445 / imgHeight * 3;
					ivAvatar.setLayoutParams(params);
					if (info.photo.round == 0) {
						Picasso.with(BaseApplication.getInstance()).load(mPerson.avatarurl.replace("/100x100.jpg", "")).resize(info.photo.w, info.photo.w).transform(new CircleTransformation()).placeholder(R.drawable.default_img).into(ivAvatar);
					} else {
						Picasso.with(BaseApplication.getInstance()).load(mPerson.avatarurl.replace("/100x100.jpg", "")).resize(info.photo.w, info.photo.w).transform(new CircleTransformation()).placeholder(R.drawable.default_img).into(ivAvatar);
					}
				} else {
					ivAvatar.setVisibility(View.GONE);
				}
				if (info.org != null) {
					if (info.org.hidden == 0) {
						llOrgContainer.setVisibility(View.VISIBLE);
						tvCorp.setText(mPerson.company);
						tvTitle.setText(mPerson.title);
					}
					left = (int) (tempImgWidth * Float.parseFloat(info.org.cx));
					top = (int)(Float.parseFloat(info.org.cy)*445);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
					if (!TextUtils.isEmpty(info.org.ag)) {
						if (info.org.ag.equals("0")) {
							left = Integer.valueOf(info.org.l);
							right = params.rightMargin;
							bottom = params.bottomMargin;
						} else if (info.org.ag.equals("1")) {
							right = Integer.valueOf(info.org.r) - tempImgWidth / 2 + 75;
							left = params.leftMargin;
							bottom = params.bottomMargin;
						} else if (info.org.ag.equals("2")) {
							left = params.leftMargin;
							right = params.rightMargin;
							top = (int) (445 * Float.parseFloat(info.org.cy) * 3) - 15 -(int)Math.ceil((Integer.valueOf(info.org.fontsize) * 445) / imgHeight);
							bottom = params.bottomMargin;
						}
					} else if (info.org.cx.equals("0.5")) {
						left = params.leftMargin;
						LogUtil.d("dbg org left1:" + left + " top:" + top);
					} else {
						LogUtil.d("dbg org left2:" + left + " top:" + top);
					}
					params.setMargins(left, top, right, bottom);
					llOrgContainer.setLayoutParams(params);
					tvCorp.setTextColor(Color.parseColor(info.org.color));
					tvTitle.setTextColor(Color.parseColor(info.org.color));
					if (info.org.fontsize != null) {
						tvCorp.setTextSize(Float.valueOf((float) Math.ceil((Integer.valueOf(info.org.fontsize) * 445) / imgHeight)));
						tvTitle.setTextSize(Float.valueOf((float) Math.ceil((Integer.valueOf(info.org.fontsize) * 445) / imgHeight)));
					}
				} else {
					llOrgContainer.setVisibility(View.GONE);
				}

			} else if(mPosterItem.type == 1016){
				if (enterpriseInfo.tips != null) {
					tvScanNotice.setVisibility(View.VISIBLE);
					tvScanNotice.setText(enterpriseInfo.tips.text);
					if (enterpriseInfo.tips.color != null) {
						tvScanNotice.setTextColor(Color.parseColor(enterpriseInfo.tips.color));
					}
				}
				// Uses the same canvas scaling as type 16; here qr.w is read from enterpriseInfo.
				int tempImgWidth = imgWidth * 445/imgHeight;
				int qrWidth = tempImgWidth * PixelUtil.dp2px(enterpriseInfo.qr.w) / imgWidth;
				ViewGroup.LayoutParams lp = ivQrcode.getLayoutParams();
				lp.width = qrWidth;
				lp.height = qrWidth;
				ivQrcode.setLayoutParams(lp);

				int left = (int) (Float.parseFloat(enterpriseInfo.qr.cx) * tempImgWidth * 3 - qrWidth * 0.5);
				int top = (int) (Float.parseFloat(enterpriseInfo.qr.cy) * 445 * 3 - qrWidth * 0.5);
				LogUtil.d("dbgtag top:" + top + " left:" +left);
				FrameLayout.LayoutParams qrParams = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
				if (enterpriseInfo.qr.cx.equals("0.5")) {
					left = tempImgWidth* 3 /2 - qrWidth / 2;
					LogUtil.d("dbg qr left1:" + left + " top:" + top);
				} else {
					LogUtil.d("dbg qr left2:" + left + " top:" + top);
				}
				qrParams.setMargins(left, top, qrParams.rightMargin, qrParams.bottomMargin);
				llQrContainer.setLayoutParams(qrParams);

				if (enterpriseInfo.name != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvName.getLayoutParams();
					left = (int) (Float.parseFloat(enterpriseInfo.name.x) *tempImgWidth);
					top = (int) (Float.parseFloat(enterpriseInfo.name.y) * 445);
					left = left - tvName.getWidth() / 2;
					if (enterpriseInfo.name.x.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					tvName.setTextColor(Color.parseColor(enterpriseInfo.name.color));
					if (enterpriseInfo.name.fontsize != null) {
						// Any non-null fontsize gives a fixed 18sp; the configured value itself is
						// not applied.
						tvName.setTextSize(18);
					}
					tvName.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) tvName.getLayoutParams();
					// The right margin limits the name to a w fraction of the canvas. With width
					// 593, w "0.5" and left 100: 593 - 296 - 100 = 197.
					params2.setMargins(left, top, tempImgWidth - (int)(Float.parseFloat(enterpriseInfo.name.w)*tempImgWidth) - left, params2.bottomMargin);
					tvName.setLayoutParams(params2);
				} else {
					tvName.setVisibility(View.GONE);
				}
				if (enterpriseInfo.booth != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
					left = (int) (Float.parseFloat(enterpriseInfo.booth.x) *tempImgWidth);
					top = (int) (Float.parseFloat(enterpriseInfo.booth.y) * 445 + 19);
					left = left - tvTitle.getWidth() / 2;
					if (enterpriseInfo.booth.x.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					tvTitle.setTextColor(Color.parseColor(enterpriseInfo.booth.color));
					if (enterpriseInfo.booth.fontsize != null) {
						tvTitle.setTextSize(Integer.parseInt(enterpriseInfo.booth.fontsize));
					}
					tvTitle.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
					params2.setMargins(left, top, params2.rightMargin, params2.bottomMargin);
					tvTitle.setLayoutParams(params2);
				} else {
					tvTitle.setVisibility(View.GONE);
				}

				if (enterpriseInfo.photo != null) {
					ivAvatar.setVisibility(View.VISIBLE);
					displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);

					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
					// The avatar is 85% of photo.w and is centred on cx/cy. For w "100": 85, then
					// it is shifted by half of dp2px(85).
					int avatar_width = (int)(Integer.valueOf(enterpriseInfo.photo.w) * 0.85f);
					left = (int) (Float.parseFloat(enterpriseInfo.photo.cx) * tempImgWidth);
					top = (int) (Float.parseFloat(enterpriseInfo.photo.cy) * 445);
					left = left - PixelUtil.dp2px(avatar_width) / 2;
					top = top - PixelUtil.dp2px(avatar_width) / 2;
					// Reads enterpriseInfo.name, so a photo entry requires a name entry.
					if (enterpriseInfo.name.x.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					params = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
					params.setMargins(left, top, params.rightMargin, params.bottomMargin);
					ivAvatar.setLayoutParams(params);
					ivAvatar.setMaxWidth(avatar_width);
					ivAvatar.setMaxHeight(avatar_width);
				} else {
					ivAvatar.setVisibility(View.GONE);
				}

				if (enterpriseInfo.org != null) {
					llOrgContainer.setVisibility(View.VISIBLE);
					left = (int)(Float.parseFloat(enterpriseInfo.org.x)*tempImgWidth);
					top = (int) (Float.parseFloat(enterpriseInfo.org.y)*445);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
					if (enterpriseInfo.org.x.equals("0.5")) {
						left = params.leftMargin;
						LogUtil.d("dbg org left1:" + left + " top:" + top);
					} else {
						LogUtil.d("dbg org left2:" + left + " top:" + top);
					}
					params.setMargins(left, top, params.rightMargin, params.bottomMargin);
					llOrgContainer.setLayoutParams(params);
					tvCorp.setText(mPerson.company);
					tvTitle.setText(mPerson.title);
					tvCorp.setTextColor(Color.parseColor(enterpriseInfo.org.color));
					tvTitle.setTextColor(Color.parseColor(enterpriseInfo.org.color));
					tvCorp.setTextSize(12);
					tvTitle.setTextSize(12);
				} else {
					llOrgContainer.setVisibility(View.GONE);
				}
			} else if (!TextUtils.isEmpty(mPosterItem.extdata)) {
				tvScanNotice.setText(mPosterItem.extdata);
			} else {
				tvScanNotice.setText("扫一扫，在线报名");
			}
		}
		// An empty URL shows the default image.
		if (TextUtils.isEmpty(mPosterItem.bgimgurl)) {
			ivBackground.setBackgroundResource(R.drawable.default_img);
		} else {
			if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
				ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivBackground, ImageLoadOptions.getOptions());
			} else {
				ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl.replace("/1200x900.jpg", ""), ivBackground, ImageLoadOptions.getOptions());
			}
		}
		NetworkUtils.displayPictureWithoutResize(mPosterItem.logourl, R.drawable.default_img, ivLogo);
		// This runs after the layout branches, so the avatar load requested here is the last one
		// made for ivAvatar.
		if (mPosterItem.type == 20) {
			NetworkUtils.displayPictureWithoutResize(mPerson.avatarurl, R.drawable.ic_default_avatar, ivAvatar);
		} else {
			displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
		}
		// Company mode replaces the name, avatar and title text set above, while keeping the
		// positions computed from extdata. When "company" is true, the "exhibitor" extra must hold
		// valid JSON, because Gson returns null for a null string.
		if (getIntent().getBooleanExtra("company", false)) {
			Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
			// With no booth id the title is cleared rather than showing an empty label.
			if (TextUtils.isEmpty(exhibitor.boothid)) {
				tvTitle.setText("");
			} else {
				tvTitle.setText("展位号: " + exhibitor.boothid);
			}
			Utils.setCompanyLogoAndName(exhibitor, tvName, ivAvatar);
		} else {
			Utils.setNameView(tvName, mPerson);
			// Appends the layout's suffix after setNameView has already filled the name. This
			// applies whenever extdata parsed, whatever the type.
			if (info != null && info.name != null && info.name.ex != null) {
				if (!TextUtils.isEmpty(mPerson.realname)) {
					tvName.setText(mPerson.realname + info.name.ex);
				} else {
					tvName.setText(mPerson.fullname + info.name.ex);
				}
			}
			tvTitle.setText(mPerson.title);
			tvCorp.setText(mPerson.company);
		}
		// The QR code is drawn last, after ivQrcode has its final size.
		String qrUrl = getQrUrl();
		LogUtil.d("dbgtags url:" + qrUrl);
		QRCodeUtil.displayQRCode(this, qrUrl, ivQrcode);//显示二维码
	}

}
