/*
 * Renders a poster preview: a background image with a QR code and the user's name, avatar,
 * company, title or booth laid over it, which can then be copied as a link, saved, sent by SMS or
 * shared. onCreate decodes the Poster from the intent. initEvents asks the controller for the
 * saved contact and calls setData, which loads the background as a bitmap whose size drives every
 * overlay margin. For types 16 and 1016 the layout comes from JSON in the poster's extdata. The
 * share menu, contact picker and SMS path reuse the URL builders at the end, and createShortUrl
 * shortens a link over HTTP before it goes into a stored SMS template.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.butler.model.EnterprisePosterInfo;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.model.ShortLink;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

public class PosterPreviewActivity extends BasePayResultActivity implements IPosterCallback, CommonPopupListWindow.OnPopupItemClickListener {
    /**
     * Request code shared by onClick, which starts the person search, and onActivityResult, which
     * matches the returned profile by this value.
     */
    public static final int TYPE_SET_CONTACT = 100;

    /**
     * Decoded from the "mPosterItem" JSON extra in onCreate and read by setData and every URL
     * builder, so it must be non-null before initEvents runs.
     */
    private Poster mPosterItem = null;
    /**
     * Taken from MainTabActivity.sEvent in initViews; its id goes into the contact calls and into
     * getMessageUrl.
     */
    public EventItem mEventItem = null;
    /**
     * Stays null until a contact is picked in onActivityResult; the checkbox listener only posts
     * to the server once it is set.
     */
    public Profile mProfile = null;

    /**
     * Built at field initialisation with this activity as both arguments; its results come back
     * through the IPosterCallback methods at the end of the class.
     */
    private PosterController mPosterController = new PosterController(this, this);
    /**
     * Both this and ePosterInfo are parsed from the same extdata string; type 16 reads this one
     * and type 1016 reads ePosterInfo.
     */
    private PosterInfo posterInfo = null;
    private EnterprisePosterInfo ePosterInfo = null;
    /**
     * Background URL with any "/1200x900.jpg" segment removed; this is what Glide measures in
     * setData.
     */
    private String imgUrl = "";
    /**
     * imgWidth and imgHeight are the measured bitmap size used to scale every overlay; the window
     * size is read from the default display in initEvents.
     */
    private int imgWidth = 0, imgHeight = 0, windowWidth = 0, windowHeight = 0;
    private int[] newImgUrls;
    /**
     * Mirrors the checkbox: 1 when checked, 0 otherwise. It is sent with every setPosterContact
     * call, including the one after a contact is picked.
     */
    public int isPublic = 0;

    /**
     * ButterKnife fills these fields from the layout; initViews already dereferences checkContact,
     * so binding has to be complete before initViews runs.
     */
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.ll_qr_container)
    LinearLayout llQrContainer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_corp)
    TextView tvCorp;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_scan_notice)
    TextView tvScanNotice;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Also the click target handled in onClick; it shows the picked contact's avatar at 40dp.
     */
    @BindView(R.id.iv_contact_avatar)
    ImageView ivContactAvatar;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.ll_org_container)
    LinearLayout llOrgContainer;
    @BindView(R.id.ll_poster_root)
    LinearLayout llPosterRoot;
    @BindView(R.id.check_contact)
    CheckBox checkContact;
    /**
     * The view captured by getViewScreenshot for both the "save image" and WeChat menu items, so
     * the saved poster contains only what is inside it.
     */
    @BindView(R.id.pay_result_root_container)
    FrameLayout payResultRootContainer;
    /**
     * The poster is decoded before the layout is added. If the "mPosterItem" extra is absent, Gson
     * returns null and later reads of mPosterItem would fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosterItem = new Gson().fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);
        addContentView(R.layout.activity_poster_preview);
    }

    /**
     * Sets the title and the right-hand "share" action. It also wires the public-contact checkbox,
     * whose changes are only pushed to the server once a contact profile exists.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报预览");
        mTopView.setRightText("分享");
        // Static event from the main tab; every later use of mEventItem.id assumes it was loaded
        // before this screen opened.
        mEventItem = MainTabActivity.sEvent;

        checkContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Converts the checkbox state to the 0/1 flag expected by setPosterContact.
                if (isChecked){
                    isPublic = 1;
                }else {
                    isPublic = 0;
                }
                // Without a picked contact only the flag is stored; onActivityResult sends it
                // together with the contact later.
                if (mProfile != null){
                    mPosterController.setPosterContact(mPerson.id,mProfile.id,mEventItem.id, 0, isPublic);
                }

            }
        });


    }

    /**
     * Reads the display size, then asks the controller for this user's poster contact for the
     * event, passing 0 as its last argument, and renders the poster.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        Display display = getWindowManager().getDefaultDisplay();
        windowWidth = display.getWidth();
        windowHeight = display.getHeight();

        // The reply arrives through onGetContact, which does nothing here, so any stored contact
        // is not shown.
        mPosterController.getPosterContact(mPerson.id,mEventItem.id, 0);
        setData();
    }

    /**
     * Loads the background as a bitmap and does all layout inside the Glide callback, because
     * every overlay position is scaled by the bitmap's pixel size. Views are therefore positioned
     * only after the image arrives.
     */
    public void setData(){


        // Removes the size segment from the URL: "a/b/1200x900.jpg" becomes "a/b", and any URL
        // without that segment is used unchanged.
        if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1){
            imgUrl = mPosterItem.bgimgurl;
        }else {
            imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg", "");
        }
        // Uses the application context, so the request is tied to the application lifecycle rather
        // than to this activity's.
        Glide.with(getApplicationContext())
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {


                        // Raw pixel size of the loaded bitmap; both layout branches divide by
                        // these values.
                        imgWidth = resource.getWidth();
                        imgHeight = resource.getHeight();

                        // Both models are parsed from the same JSON and share field names such as
                        // qr, name, photo and org. Which model is read depends on the poster type.
                        if (!TextUtils.isEmpty(mPosterItem.extdata)) {

                            ePosterInfo = new Gson().fromJson(mPosterItem.extdata, EnterprisePosterInfo.class);
                            posterInfo = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);


                            // Type 16 places the QR code, name, avatar and org block using
                            // fractional cx/cy coordinates from PosterInfo, against a
                            // 250-unit-wide reference scaled by the image's aspect ratio.
                            if (mPosterItem.type == 16) {

                                tvScanNotice.setVisibility(View.VISIBLE);
                                tvScanNotice.setText(posterInfo.tips.text);
                                if (posterInfo.tips.color != null) {

                                    tvScanNotice.setTextColor(Color.parseColor(posterInfo.tips.color));
                                }

                                // Reference height keeps the image's aspect ratio with integer
                                // division; for a 1080x1920 bitmap, tHeight = 1920*250/1080 = 444.
                                int tWidth = 250;
                                int tHeight = imgHeight * tWidth / imgWidth;
                                // QR side in pixels: the configured width in dp, converted to px,
                                // scaled by 250/imgWidth. With dp2px(w) = 300 and imgWidth = 1080,
                                // qrWidth = 75000/1080 = 69.
                                int qrWidth = (tWidth * PixelUtil.dp2px(posterInfo.qr.w) / imgWidth);
                                //二维码
                                ViewGroup.LayoutParams params = ivQrcode.getLayoutParams();
                                params.width = qrWidth;
                                params.height = qrWidth;
                                ivQrcode.setLayoutParams(params);


                                // Left and top margins place the QR centre at cx and cy of a
                                // reference box three times the size. With cx 0.2, cy 0.8 and
                                // qrWidth 69: l = 150-34.5 = 115, t = 1065.6-34.5 = 1031.
                                int l = (int) (Float.parseFloat(posterInfo.qr.cx) * tWidth * 3 - 0.5 * qrWidth);
                                int t = (int) (Float.parseFloat(posterInfo.qr.cy) * tHeight * 3 - 0.5 * qrWidth);

                                // r and b start with the same values as l and t. The name and org
                                // blocks below pass them on as right and bottom margins unless an
                                // ag value replaces them.
                                int r = (int) (Float.parseFloat(posterInfo.qr.cx) * tWidth * 3 - 0.5 * qrWidth);
                                int b = (int) (Float.parseFloat(posterInfo.qr.cy) * tHeight * 3 - 0.5 * qrWidth);


                                LogUtil.d("zhengzj top:" + t + " left:" + l);
                                // The cast requires the QR container's parent to be a FrameLayout;
                                // any other parent throws ClassCastException here.
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                                // Only the exact string "0.5" counts as centred; then left is
                                // recomputed in integers: 3*250/2 - 69/2 = 375 - 34 = 341.
                                if (posterInfo.qr.cx.equals("0.5")){
                                    l = 3*tWidth/2 - qrWidth/2;
                                    LogUtil.d("zheng qr left1:" + l + " top:" + t);
                                }else {
                                    LogUtil.d("zheng qr left2:" + l + " top:" + t);
                                }

                                // Only left and top come from the poster data; the container keeps
                                // its right and bottom margins from the layout.
                                layoutParams.setMargins(l, t, layoutParams.rightMargin, layoutParams.bottomMargin);

                                llQrContainer.setLayoutParams(layoutParams);

                                //昵称
                                if (posterInfo.name != null){
                                    if (posterInfo.name.ex != null){
                                        if (!TextUtils.isEmpty(mPerson.realname)){
                                            tvName.setText(mPerson.realname + posterInfo.name.ex);

                                        }else {
                                            tvName.setText(mPerson.fullname + posterInfo.name.ex);
                                        }
                                    }

                                    FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    // getWidth is 0 if the view has not been laid out yet, and
                                    // then no half-width is subtracted. Top is cy of the reference
                                    // height minus 15.
                                    l = (int)(tWidth * Float.parseFloat(posterInfo.name.cx)) - tvName.getWidth()/2;
                                    t = (int)(tHeight * Float.parseFloat(posterInfo.name.cy) - 15);
                                    // ag picks the alignment. "0" takes the left margin from
                                    // name.l, "1" computes a right margin, and "2" keeps the
                                    // layout's left, right and bottom. Top is always the computed
                                    // t, and any other value keeps l plus the r and b from the QR
                                    // step.
                                    if (!TextUtils.isEmpty(posterInfo.name.ag)){

                                        if (posterInfo.name.ag.equals("0")){
                                            l = Integer.valueOf(posterInfo.name.l);
                                            r = nameLayoutParams.rightMargin;
                                            b = nameLayoutParams.bottomMargin;
                                        }else if (posterInfo.name.ag.equals("1")){
                                            // Right margin from name.r plus half the text width,
                                            // shifted by -125+80. With width 200 and r "30":
                                            // 100+30-45 = 85. Integer.valueOf throws on a
                                            // non-numeric string.
                                            r = tvName.getWidth()/2+Integer.valueOf(posterInfo.name.r) - 125 + 80;
                                            l = nameLayoutParams.leftMargin;
                                            b = nameLayoutParams.bottomMargin;
                                        }else if (posterInfo.name.ag.equals("2")){
                                            l = nameLayoutParams.leftMargin;
                                            r = nameLayoutParams.rightMargin;
                                            b = nameLayoutParams.bottomMargin;
                                        }

                                    }else {
                                        // With no ag, a centred name keeps the layout's left
                                        // margin instead of the computed one.
                                        if (posterInfo.name.cx.equals("0.5")){
                                            LogUtil.d("zheng name left1:" + l + " top:" + t);
                                            l = nameLayoutParams.leftMargin;
                                        }else {
                                            LogUtil.d("zheng name left2:" + l + " top:" + t);
                                        }
                                    }
                                    // Color.parseColor throws on a missing or malformed colour
                                    // string, so name.color must be set whenever name is present.
                                    tvName.setTextColor(Color.parseColor(posterInfo.name.color));
                                    // fontsize is a numeric string; TextView.setTextSize(float)
                                    // reads it in sp.
                                    if(posterInfo.name.fontsize != null){
                                        tvName.setTextSize(Integer.valueOf(posterInfo.name.fontsize));
                                    }
                                    tvName.setVisibility(View.VISIBLE);
                                    // The params are read again from the view so the margins are
                                    // applied to its current LayoutParams object.
                                    nameLayoutParams = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    nameLayoutParams.setMargins(l, t, r, b);
                                    tvName.setLayoutParams(nameLayoutParams);
                                }else {
                                    tvName.setVisibility(View.GONE);
                                }

                                //头像
                                if(posterInfo.photo != null){
                                    ivAvatar.setVisibility(View.VISIBLE);
                                    displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
                                    FrameLayout.LayoutParams avatarLayoutParams = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    // Avatar box is 85% of photo.w, truncated: "100" gives 85.
                                    int avatarWidth = (int)(Integer.valueOf(posterInfo.photo.w) * 0.85f);
                                    // Centres the avatar at cx/cy of the reference box. The dp
                                    // size is converted to px and halved, so with tWidth 250, cx
                                    // 0.5 and dp2px(85) = 255, l = 125-127 = -2.
                                    l = (int)(tWidth * Float.parseFloat(posterInfo.photo.cx)) - PixelUtil.dp2px(avatarWidth)/2;
                                    t = (int)(tHeight * Float.parseFloat(posterInfo.photo.cy)) - PixelUtil.dp2px(avatarWidth)/2;
                                    // When the name's cx is "0.5", the avatar keeps its layout
                                    // left margin and ignores the computed l.
                                    if (posterInfo.name != null && posterInfo.name.cx.equals("0.5")){
                                        LogUtil.d("zheng name left1:" + l + " top:" + t);
                                        l = avatarLayoutParams.leftMargin;
                                    }else {
                                        LogUtil.d("zheng name left2:" + l + " top:" + t);
                                    }

                                    avatarLayoutParams = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    avatarLayoutParams.setMargins(l, t, avatarLayoutParams.rightMargin, avatarLayoutParams.bottomMargin);
                                    ivAvatar.setLayoutParams(avatarLayoutParams);

                                    // These caps receive avatarWidth as a pixel count, and
                                    // ImageView applies them only when adjustViewBounds is
                                    // enabled.
                                    ivAvatar.setMaxWidth(avatarWidth);
                                    ivAvatar.setMaxHeight(avatarWidth);

                                }else {
                                    ivAvatar.setVisibility(View.GONE);
                                }

                                // The org block holds company and title. It follows the same ag
                                // rules as the name, but with an offset of -125+75 in case "1":
                                // org.r "40" gives 40-50 = -10.
                                if (posterInfo.org != null){

                                    llOrgContainer.setVisibility(View.VISIBLE);
                                    l = (int)(Float.parseFloat(posterInfo.org.cx) * tWidth);
                                    t = (int)(tHeight * Float.parseFloat(posterInfo.org.cy));

                                    FrameLayout.LayoutParams orgLayoutParams = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
                                    if (!TextUtils.isEmpty(posterInfo.org.ag)){
                                        if (posterInfo.org.ag.equals("0")){
                                            l = Integer.valueOf(posterInfo.org.l);
                                            r = orgLayoutParams.rightMargin;
                                            b = orgLayoutParams.bottomMargin;
                                        }else if (posterInfo.org.ag.equals("1")){
                                            r = Integer.valueOf(posterInfo.org.r) - 125 + 75;
                                            l = orgLayoutParams.leftMargin;
                                            b = orgLayoutParams.bottomMargin;
                                        }else if (posterInfo.org.ag.equals("2")){
                                            l = orgLayoutParams.leftMargin;
                                            r = orgLayoutParams.rightMargin;
                                            b = orgLayoutParams.bottomMargin;
                                        }
                                    }else {
                                        if (posterInfo.org.cx.equals("0.5")){
                                            l = orgLayoutParams.leftMargin;
                                            LogUtil.d("zheng org left1:" + l + " top:" + t);
                                        }else {
                                            LogUtil.d("zheng org left2:" + l + " top:" + t);
                                        }
                                    }
                                    // r and b here are either the ag-chosen values or those left
                                    // over from the name or QR steps.
                                    orgLayoutParams.setMargins(l, t, r, b);
                                    llOrgContainer.setLayoutParams(orgLayoutParams);
                                    // Company and title always use 12sp text in the org colour,
                                    // whatever fontsize the JSON gives.
                                    tvCorp.setText(mPerson.company);
                                    tvTitle.setText(mPerson.title);
                                    tvCorp.setTextColor(Color.parseColor(posterInfo.org.color));
                                    tvTitle.setTextColor(Color.parseColor(posterInfo.org.color));
                                    tvCorp.setTextSize(12);
                                    tvTitle.setTextSize(12);

                                }else {
                                    llOrgContainer.setVisibility(View.GONE);
                                }
                            }else if (mPosterItem.type == 1016){

                                // Type 1016 reads EnterprisePosterInfo. Name, booth and org use
                                // x/y rather than cx/cy, and the reference width is 445.
                                tvScanNotice.setVisibility(View.VISIBLE);
                                tvScanNotice.setText(ePosterInfo.tips.text);
                                if (ePosterInfo.tips.color != null) {

                                    tvScanNotice.setTextColor(Color.parseColor(ePosterInfo.tips.color));
                                }
                                int tWidth = 445;
                                // Here the reference size comes from imgWidth over imgHeight. For
                                // a 1920x1080 bitmap, tHeight = 1920*445/1080 = 791 and serves as
                                // the horizontal base below.
                                int tHeight = imgWidth * tWidth / imgHeight;
                                // With dp2px(w) = 300 and imgWidth 1920: qrWidth = 791*300/1920 =
                                // 123.
                                int qrWidth = (tHeight * PixelUtil.dp2px(ePosterInfo.qr.w) / imgWidth);
                                //二维码
                                ViewGroup.LayoutParams params = ivQrcode.getLayoutParams();
                                params.width = qrWidth;
                                params.height = qrWidth;
                                ivQrcode.setLayoutParams(params);


                                // In this branch the left margin scales tHeight and the top scales
                                // tWidth, each times 3, minus half the QR side.
                                int l = (int) (Float.parseFloat(ePosterInfo.qr.cx) * tHeight * 3 - 0.5 * qrWidth);
                                int t = (int) (Float.parseFloat(ePosterInfo.qr.cy) * tWidth * 3 - 0.5 * qrWidth);

                                LogUtil.d("zhengzj top:" + t + " left:" + l);

                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                                if (ePosterInfo.qr.cx.equals("0.5")){
                                    // Centred QR: 791*3/2 - 123/2 = 1186 - 61 = 1125.
                                    l = tHeight*3/2 - qrWidth/2;
                                    LogUtil.d("zheng qr left1:" + l + " top:" + t);
                                }else {
                                    LogUtil.d("zheng qr left2:" + l + " top:" + t);
                                }

                                layoutParams.setMargins(l, t, layoutParams.rightMargin, layoutParams.bottomMargin);

                                llQrContainer.setLayoutParams(layoutParams);

                                //昵称
                                if (ePosterInfo.name != null){
                                    FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    l = (int)(tHeight * Float.parseFloat(ePosterInfo.name.x)) - tvName.getWidth()/2;
                                    t = (int)(tWidth * Float.parseFloat(ePosterInfo.name.y));
                                    if (ePosterInfo.name.x.equals("0.5")){
                                        LogUtil.d("zheng name left1:" + l + " top:" + t);
                                        l = nameLayoutParams.leftMargin;
                                    }else {
                                        LogUtil.d("zheng name left2:" + l + " top:" + t);
                                    }
                                    tvName.setTextColor(Color.parseColor(ePosterInfo.name.color));
                                    if(ePosterInfo.name.fontsize != null){
                                        tvName.setTextSize(Integer.parseInt(ePosterInfo.name.fontsize));
                                    }
                                    tvName.setVisibility(View.VISIBLE);
                                    nameLayoutParams = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    nameLayoutParams.setMargins(l, t,
                                            tHeight - (int)(Float.parseFloat(ePosterInfo.name.w) * tHeight) - l,
                                            nameLayoutParams.bottomMargin);
                                    tvName.setLayoutParams(nameLayoutParams);
                                }else {
                                    tvName.setVisibility(View.GONE);
                                }

                                //展位
                                if (ePosterInfo.booth != null){
                                    FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                                    l = (int)(tHeight* Float.parseFloat(ePosterInfo.booth.x)) - tvTitle.getWidth()/2;
                                    t = (int)(tWidth * Float.parseFloat(ePosterInfo.booth.y) + 19);
                                    if (ePosterInfo.booth.x.equals("0.5")){
                                        LogUtil.d("zheng name left1:" + l + " top:" + t);
                                        l = nameLayoutParams.leftMargin;
                                    }else {
                                        LogUtil.d("zheng name left2:" + l + " top:" + t);
                                    }
                                    tvTitle.setTextColor(Color.parseColor(ePosterInfo.booth.color));
                                    if(ePosterInfo.booth.fontsize != null){
                                        tvTitle.setTextSize(Integer.parseInt(ePosterInfo.booth.fontsize));
                                    }
                                    tvTitle.setVisibility(View.VISIBLE);
                                    nameLayoutParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                                    nameLayoutParams.setMargins(l, t, nameLayoutParams.rightMargin, nameLayoutParams.bottomMargin);
                                    tvTitle.setLayoutParams(nameLayoutParams);
                                }else {
                                    tvTitle.setVisibility(View.GONE);
                                }

                                //头像
                                if(ePosterInfo.photo != null){
                                    ivAvatar.setVisibility(View.VISIBLE);
                                    displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
                                    FrameLayout.LayoutParams avatarLayoutParams = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    int avatarWidth = (int)(Integer.valueOf(ePosterInfo.photo.w) * 0.85f);
                                    l = (int)(tHeight * Float.parseFloat(ePosterInfo.photo.cx)) - PixelUtil.dp2px(avatarWidth)/2;
                                    t = (int)(tWidth * Float.parseFloat(ePosterInfo.photo.cy)) - PixelUtil.dp2px(avatarWidth)/2;
                                    // When the name's x is "0.5", the avatar keeps its layout left
                                    // margin.
                                    if (ePosterInfo.name != null && ePosterInfo.name.x.equals("0.5")){
                                        LogUtil.d("zheng name left1:" + l + " top:" + t);
                                        l = avatarLayoutParams.leftMargin;
                                    }else {
                                        LogUtil.d("zheng name left2:" + l + " top:" + t);
                                    }

                                    avatarLayoutParams = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    avatarLayoutParams.setMargins(l, t, avatarLayoutParams.rightMargin, avatarLayoutParams.bottomMargin);
                                    ivAvatar.setLayoutParams(avatarLayoutParams);

                                    ivAvatar.setMaxWidth(avatarWidth);
                                    ivAvatar.setMaxHeight(avatarWidth);

                                }else {
                                    ivAvatar.setVisibility(View.GONE);
                                }

                                // The enterprise org block changes only left and top; the right
                                // and bottom margins stay as they are in the layout.
                                if (ePosterInfo.org != null){

                                    llOrgContainer.setVisibility(View.VISIBLE);
                                    l = (int)(Float.parseFloat(ePosterInfo.org.x) * tHeight);
                                    t = (int)(tWidth * Float.parseFloat(ePosterInfo.org.y));

                                    FrameLayout.LayoutParams orgLayoutParams = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
                                    if (ePosterInfo.org.x.equals("0.5")){
                                        l = orgLayoutParams.leftMargin;
                                        LogUtil.d("zheng org left1:" + l + " top:" + t);
                                    }else {
                                        LogUtil.d("zheng org left2:" + l + " top:" + t);
                                    }
                                    orgLayoutParams.setMargins(l, t, orgLayoutParams.rightMargin, orgLayoutParams.bottomMargin);
                                    llOrgContainer.setLayoutParams(orgLayoutParams);
                                    tvCorp.setText(mPerson.company);
                                    tvTitle.setText(mPerson.title);
                                    tvCorp.setTextColor(Color.parseColor(ePosterInfo.org.color));
                                    tvTitle.setTextColor(Color.parseColor(ePosterInfo.org.color));
                                    tvCorp.setTextSize(12);
                                    tvTitle.setTextSize(12);

                                }else {
                                    llOrgContainer.setVisibility(View.GONE);
                                }



                            }else {
                                // For types other than 16 and 1016, the extdata string itself is
                                // shown as the scan notice.
                                if (!TextUtils.isEmpty(mPosterItem.extdata)) {
                                    tvScanNotice.setText(mPosterItem.extdata);
                                } else {
                                    tvScanNotice.setText("扫一扫，在线报名");
                                }
                            }
                        }
                        // Runs for every type, including when extdata is empty. It shows the
                        // background through ImageLoader with the same suffix stripping, falling
                        // back to default_img when there is no URL.
                        if(TextUtils.isEmpty(mPosterItem.bgimgurl)){
                            ivBackground.setBackgroundResource(R.drawable.default_img);
                        }else {
                            if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1){
                                ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivBackground, getOptions(R.drawable.default_img));
                            }else {
                                ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl.replace("/1200x900.jpg", ""), ivBackground, getOptions(R.drawable.default_img));
                            }
                        }
                        // Type 20 loads the avatar without resizing; every other type goes through
                        // displayAvatar, which reloads the avatar already set in the photo blocks.
                        NetworkUtils.displayPictureWithoutResize(mPosterItem.logourl, R.drawable.default_img, ivLogo);
                        if (mPosterItem.type == 20) {
                            NetworkUtils.displayPictureWithoutResize(mPerson.avatarurl, R.drawable.ic_default_avatar, ivAvatar);
                        } else {
                            displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
                        }

                        // In company mode, the exhibitor decoded from the intent replaces the name
                        // and avatar, and tvTitle shows the booth number or nothing, overriding
                        // the texts set by the layout branches.
                        if (getIntent().getBooleanExtra("company", false)) {
                            Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);

                            if (TextUtils.isEmpty(exhibitor.boothid)) {
                                tvTitle.setText("");
                            } else {
                                tvTitle.setText("展位号: " + exhibitor.boothid);
                            }
                            Utils.setCompanyLogoAndName(exhibitor, tvName, ivAvatar);
                        } else {
                            // In personal mode the name is set again, with the PosterInfo suffix
                            // if there is one, and title and company come from mPerson.
                            Utils.setNameView(tvName, mPerson);
                            // posterInfo stays null when the poster has no extdata
                            if (posterInfo != null && posterInfo.name != null && posterInfo.name.ex != null){
                                if (!TextUtils.isEmpty(mPerson.realname)){
                                    tvName.setText(mPerson.realname + posterInfo.name.ex);

                                }else {
                                    tvName.setText(mPerson.fullname + posterInfo.name.ex);
                                }
                            }
                            tvTitle.setText(mPerson.title);
                            tvCorp.setText(mPerson.company);
                        }


                        // The QR encodes getQrUrl, which returns null in company mode when the
                        // poster type is below 1000.
                        String url = getQrUrl();

                        LogUtil.d("zhengzjs url:" + url);
                        QRCodeUtil.displayQRCode(PosterPreviewActivity.this, url, ivQrcode);



                    }
                });

    }

    /**
     * A guest poster shares a full-activity screenshot directly. Otherwise a four-item bottom
     * popup opens, and the order of items.add must match the case numbers in onPopupItemClick.
     */
    @Override
    public void onRightClicked(View view) {

        if (getIntent().getBooleanExtra("guest", false)) {
            //  分享嘉宾
            ShareUtils.showShare(PosterPreviewActivity.this, null, null, null, Utility.getViewScreenshot(PosterPreviewActivity.this, null, true), true);
        } else {
            ArrayList<String> items = new ArrayList<>();
            items.add("拷贝链接");
            items.add("保存图片");
            items.add("短信");
            items.add("微信");
            CommonPopupListWindow window = new CommonPopupListWindow(this, view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, items, null, R.layout.layout_action_window_popup_list_item);
            window.setOnPopupItemClickListener(this);
            window.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Only the contact avatar is handled: it opens the person search with type "1", and the result
     * comes back in onActivityResult under TYPE_SET_CONTACT.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_contact_avatar:
                mBundle.putString("title", "搜索用户");
                mBundle.putString("type", "1");
                startActivityForResult(PersonSearchActivity.class, mBundle, TYPE_SET_CONTACT);
                break;
        }
    }

    /**
     * Cancelled or failed results return early. On success data must hold a "profile" extra; it
     * becomes the poster contact and is sent with the current isPublic flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TYPE_SET_CONTACT:
                mProfile = (Profile) data.getSerializableExtra("profile");
                mPosterController.setPosterContact(mPerson.id,mProfile.id,mEventItem.id, 0, isPublic);
                String avatarurl = mProfile.avatarurl;
                String fullname = mProfile.fullname;
                String realname = mProfile.realname;
                // The avatar is sized at 40dp, and the gender passed along is the current user's,
                // not the contact's.
                NetworkUtils.displayAvatar(mProfile.avatarurl, mPerson.gender, ivContactAvatar, PixelUtil.dp2px(40));
                tvContactName.setText(mProfile.fullname);
                break;
        }
    }


    /**
     * Sends an SMS from the template saved under the current profile's preferences. When no ticket
     * is stored, it opens the template screen with the contact so one can be created.
     */
    public static void sendMsg(BaseActivity activity, Person person, String url, Promos coupon) {
        // The ticket JSON is read from preferences scoped by MainTabActivity.sProfile.id; a
        // missing entry makes the ticket null and leads to the else branch.
        Admission.Ticket ticket = new Gson().fromJson(Preferences.getInstance(MainTabActivity.sProfile.id + "").getString(PosterMmsTemplateActivity.KEY_TICKET), Admission.Ticket.class);
        if (ticket != null) {
            String smsContent = Preferences.getInstance(MainTabActivity.sProfile.id + "").getString(PosterMmsTemplateActivity.KEY_SMS_CONTENT);
            String phoneNumber = Preferences.getInstance(MainTabActivity.sProfile.id + "").getString(PosterMmsTemplateActivity.KEY_MOBILE_NUMBER);

            // A given person's cellphone replaces the stored number, so in-page sharing always
            // texts mPerson.
            if (person != null) {
                phoneNumber = person.cellphone;
            }

            if (!TextUtils.isEmpty(url)) {
                final String number = phoneNumber;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocks for a network round trip, so it runs on a worker thread, and the
                        // message goes out on the main thread once the answer is back. The link is
                        // requested with the validity string "1-year".
                        final String shortUrl = createShortUrl(url, "1-year");

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // createShortUrl returns "" on any failure, so the check falls back
                                // to the full URL in the %URL% placeholder.
                                if (shortUrl != null && !TextUtils.isEmpty(shortUrl)) {
                                    Utility.sendMessage(activity, number, smsContent.replace("%URL%", shortUrl));
                                } else {
                                    Utility.sendMessage(activity, number, smsContent.replace("%URL%", url));
                                }
                            }
                        });
                    }
                }).start();
            } else {
                Utility.sendMessage(activity, phoneNumber, smsContent);
            }


        } else {
            // The contact goes in under "key_contact" so the template screen can send to it after
            // setup.
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_contact", person);
            activity.startActivity(PosterMmsTemplateActivity.class, mBundle);
        }
    }

    /**
     * Sent as the Token request header on every shortening call.
     */
    static final String TOKEN = "YOUR_DWZ_TOKEN";

    /**
     * Every shortening call POSTs its JSON body to this endpoint.
     */
    static final String CREATE_API = HttpConfig.outside("https://dwz.cn/admin/v2/create");

    /**
     * POSTs a JSON body holding the URL and validity, reads the whole response, and parses it as
     * ShortLink. It returns ShortUrl when Code is 0, and "" on any other code or an IOException.
     */
    public static String createShortUrl(String url, String TermOfValidity) {

        // The URL and validity string are placed directly between quotes to form the JSON body.
        String jsonStr = "{\"Url\":\"" + url + "\",\"TermOfValidity\":\"" + TermOfValidity + "\"}";

        try {
            URL httpUrl = new URL(CREATE_API);
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Token", TOKEN);
            conn.connect();
            // The body is written as UTF-8 to match the declared JSON content type.
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8"); // utf-8编码
            out.append(jsonStr);
            out.flush();
            out.close();
            // 读取响应
            java.io.InputStream is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            String res = "";
            // readLine drops line breaks, so a multi-line JSON reply is joined into one string
            // before parsing.
            while ((line = reader.readLine()) != null) {
                res += line;
            }
            reader.close();

            ShortLink shortLink = new Gson().fromJson(res, ShortLink.class);
            // Code 0 means success; on any other code ErrMsg is printed and the empty string
            // signals failure to sendMsg.
            if (shortLink.Code == 0) {
                return shortLink.ShortUrl;
            } else {
                System.out.println(shortLink.ErrMsg);
                return "";
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the event link sent by SMS. It is keyed by mEventItem.id and uses the admission qr
     * when one exists, else the user's qr. For wxurl W and id 5 with qr "abc":
     * W/event/item?id=5&qr=abc&ctype=0.
     */
    private String getMessageUrl() {
        String url;
        url = String.format(mPosterItem.wxurl + "/event/item?id=%d&", mEventItem.id);
        if (mAdmission != null && !TextUtils.isEmpty(mAdmission.qr)) {
            url += "qr=" + mAdmission.qr;
        } else {
            url += "u=" + mPerson.qr;
        }
        url += "&ctype=0";
        return url;
    }

    /**
     * Builds the poster link copied by the first menu item from the inherited mEventId, the poster
     * id and the type. When a "coupon" extra exists it appends coupon and ctype=0.
     */
    private String getShareUrl() {
        String url;
        if (mAdmission != null) {
            url = String.format(mPosterItem.wxurl + "/event/poster?id=%d&qr=%s&posterid=%d&type=%d", mEventId, mAdmission.qr, mPosterItem.id, mPosterItem.type);
        } else {
            url = String.format(mPosterItem.wxurl + "/event/poster?id=%d&u=%s&posterid=%d&type=%d", mEventId, mPerson.qr, mPosterItem.id, mPosterItem.type);
        }

        String coupon = getIntent().getStringExtra("coupon");
        if (!TextUtils.isEmpty(coupon)) {
            url += "&coupon=" + coupon + "&ctype=0";
        }
        return url;
    }


    /**
     * Chooses what the QR encodes: an exhibitor page in company mode, a guest page in guest mode,
     * and otherwise the event page with the admission or user qr plus any coupon.
     */
    private String getQrUrl() {
        String url = null;
        if (getIntent().getBooleanExtra("company", false)) {
            Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
            LogUtil.d("zhengzj companyid:" + exhibitor.companyid);
            // In company mode only types of 1000 or more get a URL; below that url stays null.
            if (mPosterItem.type >= 1000) {
                url = String.format(mPosterItem.wxurl + "/exhibitor/item?eventid=%d&id=%d&qr=%s", mEventId, exhibitor.companyid, mPerson.qr);
            }
        } else if (getIntent().getBooleanExtra("guest", false)) {
            url = String.format(mPosterItem.wxurl + "/event/guest/item?eventid=%d&uid=%d&orgid=%d", mEventId, mPerson.uid, mPerson.orgid);

        } else {
            // mAdmission is inherited; when it is absent the user's own qr identifies the sharer.
            if (mAdmission != null) {
                url = String.format(mPosterItem.wxurl + "/event/item?id=%d&qr=%s", mEventId, mAdmission.qr);
            } else {
                url = String.format(mPosterItem.wxurl + "/event/item?id=%d&u=%s", mEventId, mPerson.qr);
            }

            String coupon = getIntent().getStringExtra("coupon");
            if (!TextUtils.isEmpty(coupon)) {
                url += "&coupon=" + coupon + "&ctype=0";
            }
        }
        return url;
    }

    /**
     * Positions match the order of items built in onRightClicked: copy link, save image, SMS,
     * WeChat.
     */
    @Override
    public void onPopupItemClick(View view, int position) {
        switch (position) {
            case 0:
                // 拷贝链接
                Utility.copy(getShareUrl(), PosterPreviewActivity.this);
                showCustomToast("链接已复制");
                break;
            case 1:
                // 保存图片
                LogUtil.d("img:" + Utility.getViewScreenshot(PosterPreviewActivity.this, payResultRootContainer, true));
                showCustomToast("图片已保存");
                break;
            case 2:
                // 短信通知
                String url = getMessageUrl();
                // Passing mPerson means the SMS always goes to the current user's cellphone when a
                // template exists.
                sendMsg(PosterPreviewActivity.this, mPerson, url, null);
                break;
            case 3:
                // 分享微信
                ShareUtils.showShare(PosterPreviewActivity.this, null, null, null, Utility.getViewScreenshot(PosterPreviewActivity.this, payResultRootContainer, true), true);
                break;
        }
    }

    /**
     * The controller's results land in these callbacks, which do nothing here, so replies to
     * getPosterContact and setPosterContact change nothing on screen.
     */
    @Override
    public void onSetPoster(boolean connected, String message) {

    }

    @Override
    public void onGetPosterShare(boolean connected, PosterShare ps, String message) {

    }

    @Override
    public void onGetEventPosters(boolean connected, ArrayList<Poster> posters, String message) {

    }

    @Override
    public void onGetEventPoster(boolean connected, Poster poster, String message) {

    }

    @Override
    public void onGetContact(boolean connected, ShareContact contact, String message) {

    }
}
