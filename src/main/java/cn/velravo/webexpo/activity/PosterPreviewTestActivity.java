/*
 * Composes a personalised poster from a background image and the layout JSON in the poster's
 * extdata. setData loads the background with Glide and passes it to two methods: setShowPoster
 * paints a copy scaled to the screen and shown in ivBackground, and setPoster paints the same
 * elements at full size into mBitmap, which saving and sharing use. Each writes a QR image on a
 * worker thread, then draws the text back on the UI thread, and avatars arrive through later Glide
 * callbacks, so both bitmaps fill in over several steps. initEvents starts drawing at once, or in
 * company mode only after an exhibitor contact is found.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.widget.CommonPopupListWindow;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.EnterprisePosterInfo;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import network.user.model.Profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Environment;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.BitmapUtil;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.project.shoppingcart.model.Product;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.model.ShortLink;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.CircleTransformation;
import network.user.util.NetworkUtils;

/**
 * Activity that previews a poster. It composes the background image and the person's details into
 * one bitmap shown in ivBackground.
 *
 * Preview screen that builds a poster bitmap. It draws the background image, a QR code, a scan
 * tip, and the attendee's name, company and title, and round avatar. Each element is placed by the
 * layout in the poster's extdata JSON.
 *
 * Preview screen that lays out a poster: a background image, with the QR code, name, avatar and
 * organisation views positioned from the JSON layout in the poster's extdata.
 *
 * Poster preview screen. Its right button opens a menu for copying the link, saving the image, SMS
 * and WeChat, and it handles the replies from the poster and exhibitor controllers.
 */
public class PosterPreviewTestActivity extends BasePayResultActivity implements IPosterCallback, IExhibitorCallback, CommonPopupListWindow.OnPopupItemClickListener {
    /**
     * Request code for the person search started in onClick. onActivityResult matches this value
     * to read the chosen profile. Any other request code that arrives with RESULT_OK falls to the
     * default case and changes nothing.
     */
    public static final int TYPE_SET_CONTACT = 100;

    @BindView(R.id.poster_container) LinearLayout posterContainer;
    @BindView(R.id.pay_result_root_container) FrameLayout payResultRootContainer;
    /**
     * Receives mShowBitmap before the QR, text and avatar are painted on it. Later steps change
     * the same bitmap in place and then call invalidate on this view so the new pixels appear;
     * without those calls the view could keep showing the plain background.
     */
    @BindView(R.id.iv_background) ImageView ivBackground;
    @BindView(R.id.ll_poster_root)  LinearLayout llPosterRoot;

    /**
     * Only showView moves this container, by setting its margins from the layout's QR entry. The
     * two bitmap composers paint the QR into the image instead of using this view.
     */
    @BindView(R.id.ll_qr_container) LinearLayout llQrContainer;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_address) TextView tvAddress;
    /**
     * Its measured height is read in setData's posted runnable and subtracted from the window
     * height when a portrait background is scaled, so the picture and the bar fit on screen
     * together. It is hidden in group mode and when no exhibitor contact is found; its height then
     * reads as zero and no room is kept for it.
     */
    @BindView(R.id.ll_bottom_contact) LinearLayout llBottomContact;
    /**
     * The composers show or hide this view to match the layout's photo entry, although they paint
     * the avatar into the bitmap. Only showView positions it and loads an image into it.
     */
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    /**
     * Like ivAvatar, its visibility follows the org entry of the layout. tvCorp and tvTitle inside
     * it get their text only in showView.
     */
    @BindView(R.id.ll_org_container) LinearLayout llOrgContainer;
    @BindView(R.id.tv_corp) TextView tvCorp;
    @BindView(R.id.iv_qrcode) ImageView ivQrcode;
    @BindView(R.id.tv_scan_notice) TextView tvScanNotice;

    /**
     * Contact row at the bottom. Tapping the avatar opens the person search, the name shows the
     * contact that was loaded or picked, and the check box sets isPublic.
     */
    @BindView(R.id.iv_contact_avatar) ImageView ivContactAvatar;
    @BindView(R.id.tv_contact_name) TextView tvContactName;
    @BindView(R.id.check_contact) CheckBox checkContact;

    /**
     * Short-link endpoint, passed through HttpConfig.outside before use.
     */
    static final String CREATE_API = HttpConfig.outside("https://dwz.cn/admin/v2/create");
    static final String TOKEN = "YOUR_DWZ_TOKEN";

    /**
     * Parsed from the intent in onCreate. Every later step reads it without a null check, so the
     * activity needs the "mPosterItem" extra. Its type selects the layout and the drawing branch.
     * Its bgimgurl, extdata, wxurl and id feed the image load, the layout JSON and the links.
     */
    private Poster mPosterItem = null;
    /**
     * Taken from the "event" extra, or from MainTabActivity.sEvent when that extra is missing or
     * does not parse. Its id goes to the contact calls, to getMessageUrl and to the group link in
     * getQrUrl. getShareUrl and the other getQrUrl links use mEventId instead.
     */
    public EventItem mEventItem = null;
    /**
     * Stays null until a person is picked in the search. The check box listener uses it to decide
     * whether to send the contact setting again at once.
     */
    public Profile mProfile = null;
    // 海报接口控制器
    private PosterController mPosterController = new PosterController(this, this);

    /**
     * Height of the bottom contact bar, measured in setData's posted runnable. It is zero when the
     * bar is gone or has not been laid out.
     */
    private int posterContainerHeight;

    /**
     * setShowPoster and then setPoster both reparse it from the same extdata. The worker
     * runnables, UI runnables and Glide callbacks read it after those methods return, and they see
     * the same content whichever parse ran last.
     */
    private PosterInfo posterInfo = null;
    private EnterprisePosterInfo ePosterInfo = null;

    /**
     * Background address with the "/1200x900.jpg" suffix removed when present. Both Glide loads in
     * setData read it.
     */
    private String imgUrl = "";
    /**
     * Pixel size of the loaded background, set in the Glide callback; both values are zero until
     * then. setPoster places every element as a fraction of these, and showView divides by
     * imgHeight.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Size of the copy scaled to the screen; setShowPoster multiplies every layout fraction by
     * these. Example: a 750 by 1334 image scaled by about 1.2894 gives 967 by 1720.
     */
    private int imgShowWidth = 0;
    private int imgShowHeight = 0;
    /**
     * Filled in initEvents before setData can run, and used only to choose the preview scale.
     */
    private int windowWidth;
    private int windowHeight;

    private int[] newImgUrls;

    /**
     * 1 when the check box is ticked and 0 otherwise. It is sent as the last argument of
     * setPosterContact, both from the check box listener and from onActivityResult.
     */
    public int isPublic = 0;
    /**
     * Full-size composed poster that the save and share items write out. setData recycles and
     * clears it before loading again, and setPoster rebuilds it once the background arrives. In
     * between it is null, and the save item then does nothing.
     */
    private Bitmap mBitmap;
    /**
     * Canvas over mBitmap. The QR, text and avatar steps of setPoster draw through it after the
     * worker thread finishes.
     */
    private Canvas mCanvas;
    /**
     * Composed poster at screen size, shown in ivBackground. setData does not recycle it.
     */
    private Bitmap mShowBitmap;
    /**
     * Canvas over mShowBitmap. Every draw through it happens on the UI thread: in setShowPoster
     * itself, in the runnables posted back to the UI thread, and in Glide's callbacks.
     */
    private Canvas mShowCanvas;

    /**
     * These paints are shared across calls and callbacks, and all of them are used on the UI
     * thread. mPicturePaint keeps its default settings for drawing bitmaps.
     * Default paint for bitmap draws (background and QR). No alpha, filtering or colour is set on
     * it here.
     */
    private Paint mPicturePaint = new Paint();
    /**
     * Tip paint. setShowPoster gives it scaled sizes and setPoster unscaled ones, so each use sets
     * colour and size again before measuring or drawing, as every tip step here does.
     */
    private Paint mScanNoticePaint = new Paint();
    /**
     * Name paint. The preview and the full-size poster share it, and each name step sets colour
     * and size before it measures.
     */
    private Paint mNamePaint = new Paint();
    /**
     * Draws the avatar bitmaps only, with default settings.
     */
    private Paint mAvatarPaint = new Paint();
    /**
     * Company and title paint. TextUtils.ellipsize measures with its current colour and size
     * through the TextPaint copies made from it, so those are set before any ellipsizing.
     */
    private Paint mCorpAndTitlePaint = new Paint();

    /**
     * Read once, when the activity object is built, so a later change to MainTabActivity.sEvent is
     * not seen here. showView uses it for the date and address lines.
     */
    private EventItem mEventDetail = MainTabActivity.sEvent;

    private boolean isCompletedDraw = false;
    /**
     * Read from the "isWechatGroup" extra in initViews. When true, the contact bar is hidden and
     * getQrUrl returns the plain event info link, with no person or coupon parameters.
     */
    private boolean isWechatGroup = false;
    /**
     * Only the layout is chosen here; views are read later in initViews and initEvents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson yields null when the extra is absent, and the type checks below dereference the
        // result, so the caller must supply the poster JSON.
        mPosterItem = new Gson().fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);

        // Types 16 and 18 share one layout and 1016 has its own. Any other type adds no layout
        // here.
        if(mPosterItem.type==16){
            addContentView(R.layout.adapter_item_pay_result_poster_type_16);
        }else if(mPosterItem.type==1016){
            addContentView(R.layout.adapter_item_pay_result_poster_type_1016);
        }else if(mPosterItem.type==18){
            addContentView(R.layout.adapter_item_pay_result_poster_type_16);
        }
    }

    /**
     * Sets the title and the text of the right button, then reads the group flag and the event.
     * The event fallback matters because initEvents and the check box listener read mEventItem.id.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报预览");
        mTopView.setRightText("分享");
        // The default false keeps the contact bar and the personal links in getQrUrl.
        isWechatGroup = getIntent().getBooleanExtra("isWechatGroup", false);

        // The extra holds the event as JSON. When it is missing, Gson returns null and the static
        // event is used.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        if(mEventItem == null){//如果传过来的是null，那么重新取对象
            mEventItem = MainTabActivity.sEvent;
        }
        // Group posters carry no personal contact, so the bar is removed; its height then reads as
        // zero in setData.
        if(isWechatGroup){
            llBottomContact.setVisibility(View.GONE);
        }

        // Each toggle stores 1 or 0 in isPublic. The value is sent at once only after a contact
        // has been picked. Before that it waits and goes out with the setPosterContact call in
        // onActivityResult.
        checkContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isPublic = 1;
                }else {
                    isPublic = 0;
                }
                // The argument order matches onActivityResult: current person, chosen contact,
                // event, 0, then the visibility flag.
                if(mProfile!=null){
                    mPosterController.setPosterContact(mPerson.id, mProfile.id, mEventItem.id, 0, isPublic);
                }
            }
        });

    }

    /**
     * Records the window size first, because setData's scale depends on it, then branches on the
     * "company" extra.
     */
    @Override
    protected void initEvents() {
        super.initEvents();

        // The default display's width and height in pixels. setData measures the preview fit
        // against these.
        Display display = getWindowManager().getDefaultDisplay();
        windowWidth = display.getWidth() ;
        windowHeight= display.getHeight() ;

        // Company mode. setData is not called here; it is called from onGetExhibitorContactList
        // once a contact with a matching role is found.
        if(getIntent().getBooleanExtra("company", false)){
            Exhibitor mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
            if (mExhibitor != null) {
                // A non-zero companyid is preferred as the lookup key, otherwise the exhibitor's
                // own id is sent. getQrUrl uses the same rule when it builds the exhibitor link.
                if (mExhibitor.companyid != 0) {
                    new ExhibitorController(this, this).getExhibitorContactList(mEventItem.id, mExhibitor.companyid);
                } else {
                    new ExhibitorController(this, this).getExhibitorContactList(mEventItem.id, mExhibitor.id);
                }
            } else {//如果没有展商，就隐藏此处
                // With no exhibitor, nothing reaches setData, so no poster bitmap is composed on
                // this path.
                llBottomContact.setVisibility(View.GONE);
                showCustomToast("请先配置展商联系人");
            }
        }else{
            llBottomContact.setVisibility(View.VISIBLE);
            // The reply arrives in onGetContact, which fills the contact avatar and name. setData
            // below starts without waiting for it.
            mPosterController.getPosterContact(mPerson.id, mEventItem.id, 0);
            setData();
        }

    }

    /**
     * Reloads the background and starts both composers. It frees any previous full-size bitmap
     * first, so at most one is held between calls.
     */
    public void setData(){
        // Recycling releases the pixels of an earlier poster. The field is cleared afterwards so
        // that the save item's null check stops before it writes a recycled bitmap.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Example: an address ending in "/abc/1200x900.jpg" becomes one ending in "/abc"; an
        // address without the suffix is used as given. replace removes every occurrence, not only
        // a trailing one.
        if(mPosterItem.bgimgurl.indexOf("/1200x900.jpg")==-1){
            imgUrl = mPosterItem.bgimgurl;
        }else{
            imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg","");
        }

        // Posting defers the height read until the view has been laid out. Read directly during
        // initEvents, the bar would usually still report zero.
        llBottomContact.post(new Runnable() {
            @Override
            public void run() {
                posterContainerHeight = llBottomContact.getHeight();
                // A bar with no height takes the first branch. It differs from the second only by
                // not subtracting a height that is zero here, so both branches produce the same
                // scale and size.
                if (posterContainerHeight == 0) {
                    Glide.with(getApplicationContext())
                            .load(imgUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Original size, kept for setPoster's positions and for
                                    // showView's arithmetic.
                                    imgWidth = resource.getWidth();
                                    imgHeight = resource.getHeight();
                                    Matrix matrix = new Matrix();
                                    float scaleX = 0.0f, scaleY = 0.0f;

                                    // Images wider than tall fit the window width less 100 pixels;
                                    // all others, squares included, fit the height. Example: 1600
                                    // by 900 on a 1080-wide window gives 980 / 1600 = 0.6125 and a
                                    // 980 by 551 preview.
                                    if (imgWidth > imgHeight) {
                                        scaleX = (windowWidth-100) * 1.0f / imgWidth;
                                        scaleY = scaleX;
                                    } else {
                                        scaleX = windowHeight * 1.0f / imgHeight;
                                        scaleY = scaleX;
                                    }

                                    matrix.postScale(scaleX, scaleY);

                                    // createBitmap with a matrix returns a new scaled bitmap,
                                    // filtered for smoother scaling. The original resource stays
                                    // as it was, because setPoster still needs it.
                                    Bitmap showResource
                                            = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                    imgShowWidth = showResource.getWidth();
                                    imgShowHeight = showResource.getHeight();

                                    // The scale is passed on so that QR, font and avatar sizes get
                                    // the same factor as the background. The preview is started
                                    // before the full-size poster, both from this UI-thread
                                    // callback.
                                    setShowPoster(showResource, scaleX);

                                    setPoster(resource);
                                }
                            });

                } else {
                    Glide.with(getApplicationContext())
                            .load(imgUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    imgWidth = resource.getWidth();
                                    imgHeight = resource.getHeight();
                                    Matrix matrix = new Matrix();
                                    float scaleX = 0.0f, scaleY = 0.0f;

                                    // Example: 750 by 1334 on a 1080 by 1920 window with a
                                    // 200-pixel bar gives (1920 - 200) / 1334, about 1.2894, so
                                    // the preview becomes about 967 by 1720.
                                    if (imgWidth > imgHeight) {
                                        scaleX = (windowWidth-100) * 1.0f / imgWidth;
                                        scaleY = scaleX;
                                    } else {
                                        // leave room for the bottom contact bar
                                        scaleX = (windowHeight - posterContainerHeight) * 1.0f / imgHeight;
                                        scaleY = scaleX;
                                    }

                                    matrix.postScale(scaleX, scaleY);

                                    Bitmap showResource
                                            = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                    imgShowWidth = showResource.getWidth();
                                    imgShowHeight = showResource.getHeight();

                                    setShowPoster(showResource, scaleX);

                                    // Gets the unscaled resource, so the saved poster keeps the
                                    // background's full pixel size.
                                    setPoster(resource);
                                }
                            });
                }
            }
        });
    }

    /**
     * The scaled background is painted at once. For types 16, 18 and 1016 with a layout, the QR
     * and text follow after the worker thread writes the QR file, and the avatar follows after its
     * own download. Layout sizes are multiplied by scale, and positions are fractions of
     * imgShowWidth and imgShowHeight.
     */
    public void setShowPoster(Bitmap bitmap, final float scale) {

        // A new ARGB_8888 bitmap created this way is mutable, which Canvas requires. The
        // background is copied onto it at the origin.
        mShowBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mShowCanvas = new Canvas(mShowBitmap);
        mShowCanvas.drawBitmap(bitmap, 0, 0, mPicturePaint);

        // Without layout JSON only the background is shown, and no QR or text step starts.
        if (!TextUtils.isEmpty(mPosterItem.extdata)) {
            posterInfo = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);

            // Types 16 and 18 share this branch. The 1016 branch below repeats the same drawing
            // steps.
            if (mPosterItem.type == 16 || mPosterItem.type == 18) {

                PixelUtil.dp2px(posterInfo.qr.w);
                // The worker thread writes this file and the UI thread reads it back, so both use
                // this one path, captured as a final local.
                final String filePath = QRCodeUtil.getQrFilePath();// 获取文件名称
                LogUtil.d("qr filePath:" + filePath);
                // QR generation runs off the UI thread. All drawing onto mShowCanvas happens in
                // the runnable it posts back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getQrUrl runs here, on the worker thread. The QR side is the layout
                        // width times the scale: a width of 200 at scale 1.2894 gives 257 pixels.
                        boolean success = QRCodeUtil.createQRImage( getQrUrl(), (int)(posterInfo.qr.w*scale), (int)(posterInfo.qr.w*scale), null, filePath);
                        LogUtil.d("qr filePath:" + filePath + " success:" + success);
                        // If generation fails, nothing more is painted. The tip, name, company and
                        // avatar steps all sit inside this branch, so the preview stays a plain
                        // background.
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap qrbp = BitmapFactory.decodeFile(filePath);
                                    int qrwidth = qrbp.getWidth();
                                    qrbp.getHeight();
                                    // These values put the QR's centre on the layout point.
                                    // Example: preview 967 by 1720, cx "0.3", cy "0.8", width 200,
                                    // scale 1.2894: left = 290.1 - 128.9, about 161, and top =
                                    // 1376 - 128.9, about 1247.
                                    int qrLeft = (int)((imgShowWidth * Float.parseFloat(posterInfo.qr.cx)) - (posterInfo.qr.w*0.5*scale));
                                    int qrTop = (int)((imgShowHeight * Float.parseFloat(posterInfo.qr.cy)) -(posterInfo.qr.w*0.5*scale));

                                    // The centring test is an exact string match. "0.5" centres by
                                    // the decoded bitmap's width, (967 - 257) / 2 = 355, while
                                    // "0.50" takes the fractional path instead.
                                    if (posterInfo.qr.cx.equals("0.5")) {
                                        mShowCanvas.drawBitmap(qrbp, (imgShowWidth-qrwidth)/2, qrTop, mPicturePaint);
                                    } else {
                                        mShowCanvas.drawBitmap(qrbp, qrLeft, qrTop, mPicturePaint);
                                    }

                                    // The tip is painted only when a tips entry with text exists.
                                    // Its colour is set to white here, whatever the entry holds.
                                    if(posterInfo.tips != null && posterInfo.tips.text != null) {
                                        mScanNoticePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        if(posterInfo.tips.fontsize != null) {
                                            // The layout's font size is scaled like the other
                                            // sizes; the fallback of 18 is not.
                                            mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize) * scale);
                                        } else {
                                            mScanNoticePaint.setTextSize(18f);//设置字体大小
                                        }
                                        float scanNoticeFontWidth = mScanNoticePaint.measureText( posterInfo.tips.text, 0, posterInfo.tips.text.length());//测量字体宽度
                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            // The tip baseline sits 220 pixels below the QR's top,
                                            // centred on the poster for "0.5" and otherwise
                                            // centred under the QR. Example: qrTop 1247 puts the
                                            // baseline at 1467.
                                            mShowCanvas.drawText(posterInfo.tips.text, (imgShowWidth-(int)scanNoticeFontWidth)/2, qrTop+220, mScanNoticePaint);
                                        } else {
                                            mShowCanvas.drawText(posterInfo.tips.text, qrLeft + (qrwidth-(int)scanNoticeFontWidth)/2, qrTop+220, mScanNoticePaint);
                                        }
                                    }

                                    // A v2 block, when present, decides everything; the top-level
                                    // name entry is read only when v2 is null.
                                    if (posterInfo.v2 != null) {
                                        // A v2 name that is missing or hidden paints nothing and
                                        // hides tvName.
                                        if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {
                                            if (posterInfo.v2.name.color != null) {
                                                // Color.parseColor throws IllegalArgumentException
                                                // for a string it cannot read, so the layout's
                                                // colour must be in a form it accepts, such as
                                                // "#RRGGBB".
                                                mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));//设置颜色，默认为黑色
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                            }
                                            if (posterInfo.v2.name.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize) * scale);//设置字体大小
                                            } else {
                                                mNamePaint.setTextSize(18f);//设置字体大小
                                            }
                                            // realname is used when non-empty; otherwise fullname
                                            // is painted as given.
                                            String text = "";
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                text = mPerson.realname;
                                            } else {
                                                text = mPerson.fullname;
                                            }
                                            // The measured width is used only by the centred case
                                            // below.
                                            float fontWidth = mNamePaint.measureText( text, 0, text.length());//测量字体宽度

                                            // ag must be non-null, since equals is called on it. A
                                            // value other than "0", "1" or "2" paints no name at
                                            // all.
                                            if (posterInfo.v2.name.ag.equals("0")) {   // 0：从cx处开始绘制
                                                // Baseline start point from the fractions. Example:
                                                // cx "0.1" and cy "0.6" on a 967 by 1720 preview
                                                // give (96, 1032).
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(text, left, top, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("1")) {   // 1：同0
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(text, left, top, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("2")) {   // 2：水平居中
                                                int left = imgShowWidth;
                                                Float.parseFloat(posterInfo.v2.name.cx);
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                // Centring uses the measured width and only the cy
                                                // fraction, with the baseline 16 pixels lower.
                                                // Example: a 300-pixel-wide name on a 967-wide
                                                // preview starts at x 333; cy "0.6" puts the
                                                // baseline at 1048.
                                                mShowCanvas.drawText(text, (imgShowWidth-(int)fontWidth)/2, top+16, mNamePaint);
                                            }
                                        } else {
                                            tvName.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.name != null) {
                                        if (posterInfo.name.color != null) {
                                            mNamePaint.setColor(Color.parseColor(posterInfo.name.color));//设置颜色，默认为黑色
                                        } else {
                                            mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        }
                                        if (posterInfo.name.fontsize != null) {
                                            mNamePaint.setTextSize(Float.valueOf(posterInfo.name.fontsize) * scale);//设置字体大小
                                        } else {
                                            mNamePaint.setTextSize(18f);//设置字体大小
                                        }
                                        String text = "";
                                        if (!TextUtils.isEmpty(mPerson.realname)) {
                                            text = mPerson.realname;
                                        } else {
                                            text = mPerson.fullname;
                                        }
                                        float fontWidth = mNamePaint.measureText( text, 0, text.length());//测量字体宽度

                                        if (posterInfo.name.ag.equals("0")) {   // 0：从cx处开始绘制
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(text, left, top, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("1")) {   // 1：同0
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(text, left, top, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("2")) {   // 2：水平居中
                                            int left = imgShowWidth;
                                            Float.parseFloat(posterInfo.name.cx);
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(text, (imgShowWidth-(int)fontWidth)/2, top+16, mNamePaint);
                                        }
                                    } else {
                                        tvName.setVisibility(View.GONE);
                                    }

                                    // Company and title block, chosen the same way: the v2 org
                                    // entry when v2 exists, otherwise the top-level org entry.
                                    if (posterInfo.v2 != null) {
                                        // The container is shown here, although the text itself is
                                        // painted into the bitmap.
                                        if (posterInfo.v2.org != null && posterInfo.v2.org.hidden == 0) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.v2.org.color != null) {
                                                mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.v2.org.color));//设置颜色，默认为黑色
                                            } else {
                                                mCorpAndTitlePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                            }
                                            if (posterInfo.v2.org.fontsize != null) {
                                                mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.v2.org.fontsize) * scale);//设置字体大小
                                            } else {
                                                mCorpAndTitlePaint.setTextSize(18f);//设置字体大小
                                            }
                                            // An empty company is painted as an empty string. This
                                            // path does not fall back to mPerson.corp, unlike the
                                            // top-level org path below.
                                            String corp = "";
                                            if (!TextUtils.isEmpty(mPerson.company)) {
                                                // Copying the paint into a TextPaint lets ellipsize
                                                // measure with the colour and size just set. Text
                                                // wider than imgShowWidth pixels is cut at the end and
                                                // gets an ellipsis.
                                                corp = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgShowWidth, TextUtils.TruncateAt.END).toString();
                                            } else {
                                                corp = "";
                                            }
                                            // The title is cut the same way as the company: at the
                                            // preview width, with an ellipsis at the end.
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgShowWidth, TextUtils.TruncateAt.END).toString();

                                            // Widths are measured after ellipsizing, so centring
                                            // uses the text that is actually painted.
                                            float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                            float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                            // The company baseline sits 16 pixels below the point,
                                            // and the title sits one scaled font size plus 20
                                            // pixels further down. Example: top 1200, fontsize
                                            // "28", scale 1.2894: company at 1216, title at 1216 +
                                            // 36.1 + 20, about 1272.
                                            if (posterInfo.v2.org.ag.equals("0")) {   // 0：从cx处开始绘制
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                // The title line needs its own v2 title entry,
                                                // present and not hidden; the company line does not.
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.v2.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {   // 1：同0
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.v2.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {   // 2：水平居中
                                                int left = imgShowWidth;
                                                Float.parseFloat(posterInfo.v2.org.cx);
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, (imgShowWidth-(int)corpWidth)/2, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, (imgShowWidth-(int)titleWidth)/2, top + 16 + (Float.valueOf(posterInfo.v2.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.org != null) {
                                        llOrgContainer.setVisibility(View.VISIBLE);
                                        if (posterInfo.org.color != null) {
                                            mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.org.color));//设置颜色，默认为黑色
                                        } else {
                                            mCorpAndTitlePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        }
                                        if (posterInfo.org.fontsize != null) {
                                            mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize) * scale);//设置字体大小
                                        } else {
                                            mCorpAndTitlePaint.setTextSize(18f);//设置字体大小
                                        }


                                        String corp= "";
                                        if (!TextUtils.isEmpty(mPerson.company)) {
                                            corp = mPerson.company;
                                        } else {
                                            corp = mPerson.corp;
                                        }
                                        String title = mPerson.title;

                                        float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                        float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                        // The same three placements as in the v2 org block, with
                                        // the title line drawn every time.
                                        if (posterInfo.org.ag.equals("0")) {   // 0：从cx处开始绘制
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("1")) {   // 1：同0
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("2")) {   // 2：水平居中
                                            int left = imgShowWidth;
                                            Float.parseFloat(posterInfo.org.cx);
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(corp, (imgShowWidth-(int)corpWidth)/2, top + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, (imgShowWidth-(int)titleWidth)/2, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                        }
                                    } else {
                                        llOrgContainer.setVisibility(View.GONE);
                                    }

                                    // Avatar, again v2 first. The download is asynchronous, so the
                                    // avatar is painted after the rest of this runnable and after
                                    // the invalidate call at its end.
                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            // The "/100x100.jpg" suffix is removed from the avatar
                                            // address before loading, like the background suffix
                                            // in setData.
                                            Glide.with(getApplicationContext())
                                                    .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            // Top-left corner of the avatar square: the layout
                                                            // point minus half the scaled width. Example: cx
                                                            // "0.5", width 160, scale 1.2894 on a 967-wide
                                                            // preview: 483.5 - 103.2, about 380.
                                                            int avatarleft = (int)((imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)) - (posterInfo.v2.photo.w*0.5*scale));
                                                            int avatartop = (int)((imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)) - (posterInfo.v2.photo.w*0.5*scale));

                                                            Matrix scaleMatrix = new Matrix();
                                                            scaleMatrix.postScale(scale, scale);

                                                            // The avatar is first resized by the preview scale.
                                                            // For example, a 300-pixel image at 1.2894 becomes
                                                            // about 387 pixels.
                                                            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), scaleMatrix, true);

                                                            int avatarshowWidth = resource.getWidth();
                                                            int avatarshowHeight = resource.getHeight();

                                                            Bitmap poutBitmap = Bitmap.createBitmap((int)(posterInfo.v2.photo.w*scale), (int)(posterInfo.v2.photo.w*scale), Bitmap.Config.ARGB_4444);
                                                            mShowCanvas.drawColor(Color.TRANSPARENT);


                                                            // The radius is half the scaled width, truncated:
                                                            // 160 × 0.5 × 1.2894 gives 103.
                                                            int avatarRadius = (int)(posterInfo.v2.photo.w*0.5*scale);

                                                            // 将画布裁剪为圆形头像区域
                                                            Path path = new Path();
                                                            // The clip circle is centred on the layout point
                                                            // itself. The square drawn from avatarleft and
                                                            // avatartop then fits inside it once it has been
                                                            // scaled to the layout width.
                                                            path.addCircle((int)(imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)), (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)), avatarRadius, Path.Direction.CW);
                                                            mShowCanvas.clipPath(path);

                                                            // Both branches compute the same factor: layout
                                                            // width times scale, divided by the shorter side. A
                                                            // large avatar shrinks and a small one grows.
                                                            // Example: 206.3 / 387 gives about 0.533.
                                                            int squaresize = Math.min(avatarshowWidth, avatarshowHeight);
                                                            if (squaresize > posterInfo.v2.photo.w*scale) {
                                                                float scaleAvatar = (float) (posterInfo.v2.photo.w * scale * 1.0f / squaresize);
                                                                float centerW = avatarleft;
                                                                float centerH = avatartop;
                                                                // Scaling about the square's top-left corner keeps
                                                                // that corner fixed. The bitmap drawn there next
                                                                // therefore ends up exactly one scaled layout width
                                                                // across.
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                            } else {
                                                                float scaleAvatar = (float) (posterInfo.v2.photo.w * scale * 1.0f / squaresize);
                                                                float centerW = avatarleft;
                                                                float centerH = avatartop;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                            }

                                                            // Drawn at the pivot under the circular clip, so
                                                            // only the part inside the circle shows.
                                                            mShowCanvas.drawBitmap(resource, avatarleft, avatartop, mAvatarPaint);

                                                            mShowCanvas.drawBitmap(poutBitmap, avatarleft, avatartop, mAvatarPaint);
                                                            // Needed because this callback runs after the
                                                            // runnable's own invalidate call has already
                                                            // happened.
                                                            ivBackground.invalidate();

                                                        }
                                                    });

                                        } else {
                                            // A hidden or missing v2 photo hides ivAvatar and
                                            // starts no download.
                                            ivAvatar.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.photo != null) {
                                        ivAvatar.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext())
                                                .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                .asBitmap()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        int avatarleft = (int)((imgShowWidth * Float.parseFloat(posterInfo.photo.cx)) - (posterInfo.photo.w*0.5*scale));
                                                        int avatartop = (int)((imgShowHeight * Float.parseFloat(posterInfo.photo.cy)) - (posterInfo.photo.w*0.5*scale));

                                                        Matrix scaleMatrix = new Matrix();
                                                        scaleMatrix.postScale(scale, scale);

                                                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), scaleMatrix, true);

                                                        int avatarshowWidth = resource.getWidth();
                                                        int avatarshowHeight = resource.getHeight();

                                                        Bitmap poutBitmap = Bitmap.createBitmap((int)(posterInfo.photo.w*scale), (int)(posterInfo.photo.w*scale), Bitmap.Config.ARGB_4444);
                                                        mShowCanvas.drawColor(Color.TRANSPARENT);


                                                        int avatarRadius = (int)(posterInfo.photo.w*0.5*scale);

                                                        // 将画布裁剪为圆形头像区域
                                                        Path path = new Path();
                                                        path.addCircle((int)(imgShowWidth * Float.parseFloat(posterInfo.photo.cx)), (int)(imgShowHeight * Float.parseFloat(posterInfo.photo.cy)), avatarRadius, Path.Direction.CW);
                                                        mShowCanvas.clipPath(path);

                                                        int squaresize = Math.min(avatarshowWidth, avatarshowHeight);
                                                        if (squaresize > posterInfo.photo.w*scale) {
                                                            float scaleAvatar = (float) (posterInfo.photo.w * scale * 1.0f / squaresize);
                                                            float centerW = avatarleft;
                                                            float centerH = avatartop;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                        } else {
                                                            float scaleAvatar = (float) (posterInfo.photo.w * scale * 1.0f / squaresize);
                                                            float centerW = avatarleft;
                                                            float centerH = avatartop;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                        }

                                                        mShowCanvas.drawBitmap(resource, avatarleft, avatartop, mAvatarPaint);

                                                        mShowCanvas.drawBitmap(poutBitmap, avatarleft, avatartop, mAvatarPaint);
                                                        ivBackground.invalidate();

                                                    }
                                                });

                                    } else {
                                        ivAvatar.setVisibility(View.GONE);
                                    }

                                    // Refreshes the view for the QR and text painted above. The
                                    // avatar, if one is loading, refreshes the view itself later.
                                    ivBackground.invalidate();
                                }
                            });
                        }
                    }
                }).start();
            } else if (mPosterItem.type == 1016) {
                PixelUtil.dp2px(posterInfo.qr.w);
                final String filePath = QRCodeUtil.getQrFilePath();// 获取文件名称
                LogUtil.d("qr filePath:" + filePath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same QR generation at the scaled size, on a worker thread. A failure
                        // again leaves only the background.
                        boolean success = QRCodeUtil.createQRImage( getQrUrl(), (int)(posterInfo.qr.w*scale), (int)(posterInfo.qr.w*scale), null, filePath);
                        LogUtil.d("qr filePath:" + filePath + " success:" + success);
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap qrbp = BitmapFactory.decodeFile(filePath);
                                    int qrwidth = qrbp.getWidth();
                                    qrbp.getHeight();
                                    int qrLeft = (int)((imgShowWidth * Float.parseFloat(posterInfo.qr.cx)) - (posterInfo.qr.w*0.5*scale));
                                    int qrTop = (int)((imgShowHeight * Float.parseFloat(posterInfo.qr.cy)) -(posterInfo.qr.w*0.5*scale));

                                    // Same exact "0.5" test as in the branch for types 16 and 18.
                                    if (posterInfo.qr.cx.equals("0.5")) {
                                        mShowCanvas.drawBitmap(qrbp, (imgShowWidth-qrwidth)/2, qrTop, mPicturePaint);
                                    } else {
                                        mShowCanvas.drawBitmap(qrbp, qrLeft, qrTop, mPicturePaint);
                                    }

                                    if(posterInfo.tips != null && posterInfo.tips.text != null) {
                                        mScanNoticePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        if(posterInfo.tips.fontsize != null) {
                                            mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize) * scale);
                                        } else {
                                            mScanNoticePaint.setTextSize(18f);//设置字体大小
                                        }
                                        float scanNoticeFontWidth = mScanNoticePaint.measureText( posterInfo.tips.text, 0, posterInfo.tips.text.length());//测量字体宽度
                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            mShowCanvas.drawText(posterInfo.tips.text, (imgShowWidth-(int)scanNoticeFontWidth)/2, qrTop+220, mScanNoticePaint);
                                        } else {
                                            mShowCanvas.drawText(posterInfo.tips.text, qrLeft + (qrwidth-(int)scanNoticeFontWidth)/2, qrTop+220, mScanNoticePaint);
                                        }
                                    }

                                    // This name block is identical to the one for types 16 and 18,
                                    // including the v2 priority and the offset of 16 when centred.
                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {
                                            if (posterInfo.v2.name.color != null) {
                                                mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));//设置颜色，默认为黑色
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                            }
                                            if (posterInfo.v2.name.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize) * scale);//设置字体大小
                                            } else {
                                                mNamePaint.setTextSize(18f);//设置字体大小
                                            }
                                            String text = "";
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                text = mPerson.realname;
                                            } else {
                                                text = mPerson.fullname;
                                            }
                                            float fontWidth = mNamePaint.measureText( text, 0, text.length());//测量字体宽度

                                            if (posterInfo.v2.name.ag.equals("0")) {   // 0：从cx处开始绘制
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(text, left, top, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("1")) {   // 1：同0
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(text, left, top, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("2")) {   // 2：水平居中
                                                int left = imgShowWidth;
                                                Float.parseFloat(posterInfo.v2.name.cx);
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(text, (imgShowWidth-(int)fontWidth)/2, top+16, mNamePaint);
                                            }
                                        } else {
                                            tvName.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.name != null) {
                                        if (posterInfo.name.color != null) {
                                            mNamePaint.setColor(Color.parseColor(posterInfo.name.color));//设置颜色，默认为黑色
                                        } else {
                                            mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        }
                                        if (posterInfo.name.fontsize != null) {
                                            mNamePaint.setTextSize(Float.valueOf(posterInfo.name.fontsize) * scale);//设置字体大小
                                        } else {
                                            mNamePaint.setTextSize(18f);//设置字体大小
                                        }
                                        String text = "";
                                        if (!TextUtils.isEmpty(mPerson.realname)) {
                                            text = mPerson.realname;
                                        } else {
                                            text = mPerson.fullname;
                                        }
                                        float fontWidth = mNamePaint.measureText( text, 0, text.length());//测量字体宽度

                                        if (posterInfo.name.ag.equals("0")) {   // 0：从cx处开始绘制
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(text, left, top, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("1")) {   // 1：同0
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(text, left, top, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("2")) {   // 2：水平居中
                                            int left = imgShowWidth;
                                            Float.parseFloat(posterInfo.name.cx);
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(text, (imgShowWidth-(int)fontWidth)/2, top+16, mNamePaint);
                                        }
                                    } else {
                                        tvName.setVisibility(View.GONE);
                                    }

                                    // This company and title block is identical to the earlier
                                    // one: v2 ellipsizes to the preview width, and the top-level
                                    // entry falls back to corp.
                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.org != null && posterInfo.v2.org.hidden == 0) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.v2.org.color != null) {
                                                mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.v2.org.color));//设置颜色，默认为黑色
                                            } else {
                                                mCorpAndTitlePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                            }
                                            if (posterInfo.v2.org.fontsize != null) {
                                                mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.v2.org.fontsize) * scale);//设置字体大小
                                            } else {
                                                mCorpAndTitlePaint.setTextSize(18f);//设置字体大小
                                            }
                                            String corp = "";
                                            if (!TextUtils.isEmpty(mPerson.company)) {
                                                corp = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgShowWidth, TextUtils.TruncateAt.END).toString();
                                            } else {
                                                corp = "";
                                            }
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgShowWidth, TextUtils.TruncateAt.END).toString();

                                            float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                            float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                            if (posterInfo.v2.org.ag.equals("0")) {   // 0：从cx处开始绘制
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.v2.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {   // 1：同0
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.v2.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {   // 2：水平居中
                                                int left = imgShowWidth;
                                                Float.parseFloat(posterInfo.v2.org.cx);
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, (imgShowWidth-(int)corpWidth)/2, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, (imgShowWidth-(int)titleWidth)/2, top + 16 + (Float.valueOf(posterInfo.v2.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.org != null) {
                                        llOrgContainer.setVisibility(View.VISIBLE);
                                        if (posterInfo.org.color != null) {
                                            mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.org.color));//设置颜色，默认为黑色
                                        } else {
                                            mCorpAndTitlePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        }
                                        if (posterInfo.org.fontsize != null) {
                                            mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize) * scale);//设置字体大小
                                        } else {
                                            mCorpAndTitlePaint.setTextSize(18f);//设置字体大小
                                        }


                                        String corp= "";
                                        if (!TextUtils.isEmpty(mPerson.company)) {
                                            corp = mPerson.company;
                                        } else {
                                            corp = mPerson.corp;
                                        }
                                        String title = mPerson.title;

                                        float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                        float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                        if (posterInfo.org.ag.equals("0")) {   // 0：从cx处开始绘制
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("1")) {   // 1：同0
                                            int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("2")) {   // 2：水平居中
                                            int left = imgShowWidth;
                                            Float.parseFloat(posterInfo.org.cx);
                                            int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(corp, (imgShowWidth-(int)corpWidth)/2, top + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, (imgShowWidth-(int)titleWidth)/2, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                        }
                                    } else {
                                        llOrgContainer.setVisibility(View.GONE);
                                    }

                                    // These avatar steps are identical to the earlier ones, each
                                    // with its own late invalidate call.
                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            Glide.with(getApplicationContext())
                                                    .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            int avatarleft = (int)((imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)) - (posterInfo.v2.photo.w*0.5*scale));
                                                            int avatartop = (int)((imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)) - (posterInfo.v2.photo.w*0.5*scale));

                                                            Matrix scaleMatrix = new Matrix();
                                                            scaleMatrix.postScale(scale, scale);

                                                            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), scaleMatrix, true);

                                                            int avatarshowWidth = resource.getWidth();
                                                            int avatarshowHeight = resource.getHeight();

                                                            Bitmap poutBitmap = Bitmap.createBitmap((int)(posterInfo.v2.photo.w*scale), (int)(posterInfo.v2.photo.w*scale), Bitmap.Config.ARGB_4444);
                                                            mShowCanvas.drawColor(Color.TRANSPARENT);


                                                            int avatarRadius = (int)(posterInfo.v2.photo.w*0.5*scale);

                                                            // 将画布裁剪为圆形头像区域
                                                            Path path = new Path();
                                                            path.addCircle((int)(imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)), (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)), avatarRadius, Path.Direction.CW);
                                                            mShowCanvas.clipPath(path);

                                                            int squaresize = Math.min(avatarshowWidth, avatarshowHeight);
                                                            if (squaresize > posterInfo.v2.photo.w*scale) {
                                                                float scaleAvatar = (float) (posterInfo.v2.photo.w * scale * 1.0f / squaresize);
                                                                float centerW = avatarleft;
                                                                float centerH = avatartop;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                            } else {
                                                                float scaleAvatar = (float) (posterInfo.v2.photo.w * scale * 1.0f / squaresize);
                                                                float centerW = avatarleft;
                                                                float centerH = avatartop;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                            }

                                                            mShowCanvas.drawBitmap(resource, avatarleft, avatartop, mAvatarPaint);

                                                            mShowCanvas.drawBitmap(poutBitmap, avatarleft, avatartop, mAvatarPaint);
                                                            ivBackground.invalidate();

                                                        }
                                                    });

                                        } else {
                                            ivAvatar.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.photo != null) {
                                        ivAvatar.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext())
                                                .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                .asBitmap()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        int avatarleft = (int)((imgShowWidth * Float.parseFloat(posterInfo.photo.cx)) - (posterInfo.photo.w*0.5*scale));
                                                        int avatartop = (int)((imgShowHeight * Float.parseFloat(posterInfo.photo.cy)) - (posterInfo.photo.w*0.5*scale));

                                                        Matrix scaleMatrix = new Matrix();
                                                        scaleMatrix.postScale(scale, scale);

                                                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), scaleMatrix, true);

                                                        int avatarshowWidth = resource.getWidth();
                                                        int avatarshowHeight = resource.getHeight();

                                                        Bitmap poutBitmap = Bitmap.createBitmap((int)(posterInfo.photo.w*scale), (int)(posterInfo.photo.w*scale), Bitmap.Config.ARGB_4444);
                                                        mShowCanvas.drawColor(Color.TRANSPARENT);


                                                        int avatarRadius = (int)(posterInfo.photo.w*0.5*scale);

                                                        // 将画布裁剪为圆形头像区域
                                                        Path path = new Path();
                                                        path.addCircle((int)(imgShowWidth * Float.parseFloat(posterInfo.photo.cx)), (int)(imgShowHeight * Float.parseFloat(posterInfo.photo.cy)), avatarRadius, Path.Direction.CW);
                                                        mShowCanvas.clipPath(path);

                                                        int squaresize = Math.min(avatarshowWidth, avatarshowHeight);
                                                        if (squaresize > posterInfo.photo.w*scale) {
                                                            float scaleAvatar = (float) (posterInfo.photo.w * scale * 1.0f / squaresize);
                                                            float centerW = avatarleft;
                                                            float centerH = avatartop;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                        } else {
                                                            float scaleAvatar = (float) (posterInfo.photo.w * scale * 1.0f / squaresize);
                                                            float centerW = avatarleft;
                                                            float centerH = avatartop;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                        }

                                                        mShowCanvas.drawBitmap(resource, avatarleft, avatartop, mAvatarPaint);

                                                        mShowCanvas.drawBitmap(poutBitmap, avatarleft, avatartop, mAvatarPaint);
                                                        ivBackground.invalidate();

                                                    }
                                                });

                                    } else {
                                        ivAvatar.setVisibility(View.GONE);
                                    }

                                    ivBackground.invalidate();
                                }
                            });
                        }
                    }
                }).start();
            }
            // Runs right after the worker thread starts and before any posted drawing. Those
            // runnables go through the UI queue, so they can only run after this UI-thread method
            // returns.
            mShowCanvas.save();
        }
        // The view gets the bitmap now and shows the plain background. Later drawing changes the
        // same bitmap in place, and the invalidate calls make those changes visible.
        ivBackground.setImageBitmap(mShowBitmap);
    }

    /**
     * The full-size counterpart of setShowPoster: positions are fractions of imgWidth and
     * imgHeight, and layout sizes are used unscaled. No view is invalidated, since mBitmap is
     * never displayed. Saving before the worker thread and the avatar download finish stores a
     * poster without those parts.
     */
    public void setPoster(final Bitmap poster) {
        // Mutable ARGB_8888 copy at the background's own size, with the background drawn at the
        // origin.
        mBitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(poster, 0, 0, mPicturePaint);
        String jsonStr = mPosterItem.extdata;
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            posterInfo = gson.fromJson(jsonStr, PosterInfo.class);

            // Types 16, 18 and 1016 reach the same drawing code by two paths. Any other type keeps
            // only the background in mBitmap.
            if (mPosterItem.type != 16 && mPosterItem.type != 18) {
                if (mPosterItem.type == 1016) {
                    PixelUtil.dp2px(posterInfo.qr.w);
                    final String filePath = QRCodeUtil.getQrFilePath();
                    LogUtil.d("qr filePath:" + filePath);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The layout width is passed unchanged, so a width of 200 yields a
                            // 200-pixel QR in the saved poster.
                            boolean success = QRCodeUtil.createQRImage(getQrUrl(), posterInfo.qr.w, posterInfo.qr.w,
                                    null, filePath);
                            LogUtil.d("qr filePath:" + filePath + " success:" + success);
                            if (success) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap qr = BitmapFactory.decodeFile(filePath);
                                        int qrWidth = qr.getWidth();
                                        qr.getHeight();

                                        // Example on a 750 by 1334 image with cx "0.3", cy "0.8"
                                        // and width 200: offsetW = 225 - 100 = 125, and offsetH =
                                        // 1067.2 - 100, truncated to 967.
                                        int offsetW = (int) (imgWidth * Float.parseFloat(posterInfo.qr.cx) - posterInfo.qr.w * 0.5);//宽偏移值
                                        int offsetH = (int) (imgHeight * Float.parseFloat(posterInfo.qr.cy) - posterInfo.qr.w * 0.5);//高偏移值

                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            mCanvas.drawBitmap(qr, (imgWidth - qrWidth) / 2, offsetH, mPicturePaint);
                                        } else {
                                            mCanvas.drawBitmap(qr, offsetW, offsetH, mPicturePaint);
                                        }

                                        //添加提示语
                                        if (posterInfo.tips != null) {
                                            if (posterInfo.tips.text != null) {
                                                mScanNoticePaint.setColor(Color.WHITE);
                                                if (posterInfo.tips.fontsize != null) {
                                                    // Unscaled size. The tip baseline below is 220 image
                                                    // pixels under offsetH, so in the example it lands
                                                    // at 1187.
                                                    mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize));
                                                } else {
                                                    mScanNoticePaint.setTextSize(18);
                                                }
                                                float length = mScanNoticePaint.measureText(posterInfo.tips.text, 0, posterInfo.tips.text.length());
                                                if (posterInfo.qr.cx.equals("0.5")) {
                                                    mCanvas.drawText(posterInfo.tips.text, (imgWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                                } else {
                                                    mCanvas.drawText(posterInfo.tips.text, offsetW + (qrWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                                }
                                            }
                                        }

                                        // 判断参会者姓名
                                        if (posterInfo.v2 != null) {
                                            if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {
                                                if (posterInfo.v2.name.color != null) {
                                                    mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));
                                                } else {
                                                    mNamePaint.setColor(Color.WHITE);
                                                }
                                                if (posterInfo.v2.name.fontsize != null) {
                                                    mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize));
                                                } else {
                                                    mNamePaint.setTextSize(18);
                                                }
                                                String name = "";
                                                if (!TextUtils.isEmpty(mPerson.realname)) {
                                                    name = mPerson.realname;
                                                } else {
                                                    name = mPerson.fullname;
                                                }
                                                float length = mNamePaint.measureText(name, 0, name.length());
                                                if (posterInfo.v2.name.ag.equals("0")) {
                                                    int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.name.cx)); //x轴坐标
                                                    int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.name.cy)); //y轴坐标
                                                    mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                                } else if (posterInfo.v2.name.ag.equals("1")) {
                                                    int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.name.cx)); //x轴坐标
                                                    int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.name.cy)); //y轴坐标
                                                    mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                                } else if (posterInfo.v2.name.ag.equals("2")) { //居中
                                                    int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.name.cx)); //x轴坐标
                                                    int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.name.cy)); //y轴坐标
                                                    // In the full-size poster, a centred name sits 33
                                                    // pixels below its point, and 32 pixels in the
                                                    // top-level name path, against 16 in the preview.
                                                    mCanvas.drawText(name, (imgWidth - (int) length) / 2, nameY + 33, mNamePaint);
                                                }
                                            } else {
                                                tvName.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (posterInfo.name != null) {
                                                if (posterInfo.name.color != null) {
                                                    mNamePaint.setColor(Color.parseColor(posterInfo.name.color));
                                                } else {
                                                    mNamePaint.setColor(Color.WHITE);
                                                }
                                                if (posterInfo.name.fontsize != null) {
                                                    mNamePaint.setTextSize(Float.valueOf(posterInfo.name.fontsize));
                                                } else {
                                                    mNamePaint.setTextSize(18);
                                                }
                                                String name = "";
                                                if (!TextUtils.isEmpty(mPerson.realname)) {
                                                    name = mPerson.realname;
                                                } else {
                                                    name = mPerson.fullname;
                                                }
                                                float length = mNamePaint.measureText(name, 0, name.length());
                                                if (posterInfo.name.ag.equals("0")) {
                                                    int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.name.cx)); //x轴坐标
                                                    int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.name.cy)); //y轴坐标
                                                    mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                                } else if (posterInfo.name.ag.equals("1")) {
                                                    int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.name.cx)); //x轴坐标
                                                    int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.name.cy)); //y轴坐标
                                                    mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                                } else if (posterInfo.name.ag.equals("2")) { //居中
                                                    int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.name.cx)); //x轴坐标
                                                    int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.name.cy)); //y轴坐标
                                                    mCanvas.drawText(name, (imgWidth - (int) length) / 2, nameY + 32, mNamePaint);
                                                }
                                            } else {
                                                tvName.setVisibility(View.GONE);
                                            }
                                        }

                                        // 判断参会者单位和职位
                                        if (posterInfo.v2 != null) {
                                            if (posterInfo.v2.org != null && posterInfo.v2.org.hidden == 0) {
                                                llOrgContainer.setVisibility(View.VISIBLE);
                                                if (posterInfo.v2.org.color != null) {
                                                    mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.v2.org.color));
                                                } else {
                                                    mCorpAndTitlePaint.setColor(Color.WHITE);
                                                }
                                                if (posterInfo.v2.org.fontsize != null) {
                                                    mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.v2.org.fontsize));
                                                } else {
                                                    mCorpAndTitlePaint.setTextSize(18);
                                                }
                                                String company = "";
                                                if (!TextUtils.isEmpty(mPerson.company)) {
                                                    // Company and title are cut to the full image width
                                                    // before they are measured for centring.
                                                    company = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                                }
                                                String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                                float com_len = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                                float tit_len = mCorpAndTitlePaint.measureText(title, 0, title.length());
                                                if (posterInfo.v2.org.ag.equals("0")) {
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                    // The company baseline sits 32 pixels below the
                                                    // point; the title adds the raw font size plus 20.
                                                    // Example: comY 900 and fontsize "28" give 932 and
                                                    // 980.
                                                    mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                    if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                        mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.v2.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                    }
                                                } else if (posterInfo.v2.org.ag.equals("1")) {
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                    mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                    if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                        mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.v2.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                    }
                                                } else if (posterInfo.v2.org.ag.equals("2")) {//居中
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                    mCanvas.drawText(company, (imgWidth - (int) com_len) / 2, comY + 32, mCorpAndTitlePaint);
                                                    if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                        mCanvas.drawText(title, (imgWidth - (int) tit_len) / 2, comY + 32 + Float.valueOf(posterInfo.v2.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                    }
                                                }
                                            } else {
                                                llOrgContainer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (posterInfo.org != null) {
                                                llOrgContainer.setVisibility(View.VISIBLE);
                                                if (posterInfo.org.color != null) {
                                                    mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.org.color));
                                                } else {
                                                    mCorpAndTitlePaint.setColor(Color.WHITE);
                                                }
                                                if (posterInfo.org.fontsize != null) {
                                                    mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize));
                                                } else {
                                                    mCorpAndTitlePaint.setTextSize(18);
                                                }
                                                String company = "";
                                                if (!TextUtils.isEmpty(mPerson.company)) {
                                                    company = mPerson.company;
                                                } else {
                                                    company = mPerson.corp;
                                                }
                                                String title = mPerson.title;
                                                float com_len = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                                float tit_len = mCorpAndTitlePaint.measureText(title, 0, title.length());
                                                if (posterInfo.org.ag.equals("0")) {
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.org.cy));//y轴坐标
                                                    mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                    mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                } else if (posterInfo.org.ag.equals("1")) {
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.org.cy));//y轴坐标
                                                    mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                    mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                } else if (posterInfo.org.ag.equals("2")) {//居中
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.org.cy));//y轴坐标
                                                    mCanvas.drawText(company, (imgWidth - (int) com_len) / 2, comY + 32, mCorpAndTitlePaint);
                                                    mCanvas.drawText(title, (imgWidth - (int) tit_len) / 2, comY + 32 + Float.valueOf(posterInfo.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                }
                                            } else {
                                                llOrgContainer.setVisibility(View.GONE);
                                            }
                                        }

                                        // 判断头像
                                        if (posterInfo.v2 != null) {
                                            if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                                ivAvatar.setVisibility(View.VISIBLE);
                                                Glide
                                                        .with(getApplicationContext())
                                                        .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                // Top-left corner of the avatar square in image
                                                                // pixels. Example: cx "0.5", cy "0.3", width 160 on
                                                                // a 750 by 1334 image: pivot (295, 320).
                                                                int pivotX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx) - posterInfo.v2.photo.w * 0.5);
                                                                int pivotY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy) - posterInfo.v2.photo.w * 0.5);
                                                                int w = bitmap.getWidth();
                                                                int h = bitmap.getHeight();
                                                                //创建遮罩
                                                                Bitmap overlay_bmp = Bitmap.createBitmap(posterInfo.v2.photo.w, posterInfo.v2.photo.w, Bitmap.Config.ARGB_4444);
                                                                mCanvas.drawColor(Color.TRANSPARENT);
                                                                float radius = (int) (posterInfo.v2.photo.w * 0.5);
                                                                Path path = new Path();
                                                                // In that example the circle is centred at (375,
                                                                // 400) with radius 80. It spans 295 to 455 across
                                                                // and 320 to 480 down, the same square the avatar is
                                                                // scaled into.
                                                                path.addCircle((int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx)), //x坐标
                                                                        (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy)),//y坐标
                                                                        radius,//半径
                                                                        Path.Direction.CW); //圆形clip
                                                                mCanvas.clipPath(path);//按圆形裁剪

                                                                // In both branches the factor is the layout width
                                                                // over the avatar's shorter side. A 300 by 300
                                                                // avatar with width 160 gets 0.5333, so the
                                                                // 300-pixel bitmap drawn at the pivot covers 160
                                                                // pixels.
                                                                int min = Math.min(w, h);
                                                                if (min > posterInfo.v2.photo.w) {//如果短边大于配置宽度
                                                                    float scale = posterInfo.v2.photo.w * 1.0f / min; //计算缩放比例
                                                                    mCanvas.scale(scale, scale, pivotX, pivotY);//以pivotX,pivotY为缩放基点
                                                                } else {
                                                                    float scale = posterInfo.v2.photo.w * 1.0f / min; //计算缩放比例
                                                                    mCanvas.scale(scale, scale, pivotX, pivotY);
                                                                }
                                                                // Drawn at the pivot, which the scale keeps in
                                                                // place, inside the circular clip.
                                                                mCanvas.drawBitmap(bitmap, pivotX, pivotY, mAvatarPaint);
                                                                mCanvas.drawBitmap(overlay_bmp, pivotX, pivotY, mAvatarPaint);
                                                            }
                                                        });
                                            } else {
                                                ivAvatar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (posterInfo.photo != null) {
                                                ivAvatar.setVisibility(View.VISIBLE);
                                                Glide
                                                        .with(getApplicationContext())
                                                        .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                int pivotX = (int) (imgWidth * Float.parseFloat(posterInfo.photo.cx) - posterInfo.photo.w * 0.5);
                                                                int pivotY = (int) (imgHeight * Float.parseFloat(posterInfo.photo.cy) - posterInfo.photo.w * 0.5);
                                                                int w = bitmap.getWidth();
                                                                int h = bitmap.getHeight();
                                                                //创建遮罩
                                                                Bitmap overlay_bmp = Bitmap.createBitmap(posterInfo.photo.w, posterInfo.photo.w, Bitmap.Config.ARGB_4444);
                                                                mCanvas.drawColor(Color.TRANSPARENT);
                                                                float radius = (int) (posterInfo.photo.w * 0.5);
                                                                Path path = new Path();
                                                                path.addCircle((int) (imgWidth * Float.parseFloat(posterInfo.photo.cx)), //x坐标
                                                                        (int) (imgHeight * Float.parseFloat(posterInfo.photo.cy)),//y坐标
                                                                        radius,//半径
                                                                        Path.Direction.CW); //圆形clip
                                                                mCanvas.clipPath(path);//按圆形裁剪

                                                                int min = Math.min(w, h);
                                                                if (min > posterInfo.photo.w) {//如果短边大于配置宽度
                                                                    float scale = posterInfo.photo.w * 1.0f / min; //计算缩放比例
                                                                    mCanvas.scale(scale, scale, pivotX, pivotY);//以pivotX,pivotY为缩放基点
                                                                } else {
                                                                    float scale = posterInfo.photo.w * 1.0f / min; //计算缩放比例
                                                                    mCanvas.scale(scale, scale, pivotX, pivotY);
                                                                }
                                                                mCanvas.drawBitmap(bitmap, pivotX, pivotY, mAvatarPaint);
                                                                mCanvas.drawBitmap(overlay_bmp, pivotX, pivotY, mAvatarPaint);
                                                            }
                                                        });
                                            } else {
                                                ivAvatar.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } else {
                // Types 16 and 18 land here. The steps below match the 1016 path, step for step.
                PixelUtil.dp2px(posterInfo.qr.w);
                final String filePath = QRCodeUtil.getQrFilePath();
                LogUtil.d("qr filePath:" + filePath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same unscaled QR generation as the 1016 path, also started on its own
                        // worker thread.
                        boolean success = QRCodeUtil.createQRImage(getQrUrl(), posterInfo.qr.w, posterInfo.qr.w,
                                null, filePath);
                        LogUtil.d("qr filePath:" + filePath + " success:" + success);
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Decoded only after a successful write, on the UI thread,
                                    // from the path shared with the worker.
                                    Bitmap qr = BitmapFactory.decodeFile(filePath);
                                    int qrWidth = qr.getWidth();
                                    qr.getHeight();

                                    int offsetW = (int) (imgWidth * Float.parseFloat(posterInfo.qr.cx) - posterInfo.qr.w * 0.5);//宽偏移值
                                    int offsetH = (int) (imgHeight * Float.parseFloat(posterInfo.qr.cy) - posterInfo.qr.w * 0.5);//高偏移值

                                    if (posterInfo.qr.cx.equals("0.5")) {
                                        mCanvas.drawBitmap(qr, (imgWidth - qrWidth) / 2, offsetH, mPicturePaint);
                                    } else {
                                        mCanvas.drawBitmap(qr, offsetW, offsetH, mPicturePaint);
                                    }

                                    //添加提示语
                                    if (posterInfo.tips != null) {
                                        if (posterInfo.tips.text != null) {
                                            mScanNoticePaint.setColor(Color.WHITE);
                                            if (posterInfo.tips.fontsize != null) {
                                                mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize));
                                            } else {
                                                mScanNoticePaint.setTextSize(18);
                                            }
                                            float length = mScanNoticePaint.measureText(posterInfo.tips.text, 0, posterInfo.tips.text.length());
                                            if (posterInfo.qr.cx.equals("0.5")) {
                                                mCanvas.drawText(posterInfo.tips.text, (imgWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                            } else {
                                                mCanvas.drawText(posterInfo.tips.text, offsetW + (qrWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                            }
                                        }
                                    }

                                    // 判断参会者姓名
                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {
                                            if (posterInfo.v2.name.color != null) {
                                                mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.v2.name.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize));
                                            } else {
                                                mNamePaint.setTextSize(18);
                                            }
                                            String name = "";
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                name = mPerson.realname;
                                            } else {
                                                name = mPerson.fullname;
                                            }
                                            float length = mNamePaint.measureText(name, 0, name.length());
                                            if (posterInfo.v2.name.ag.equals("0")) {
                                                int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.name.cx)); //x轴坐标
                                                int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.name.cy)); //y轴坐标
                                                mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("1")) {
                                                int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.name.cx)); //x轴坐标
                                                int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.name.cy)); //y轴坐标
                                                mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("2")) { //居中
                                                int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.name.cx)); //x轴坐标
                                                int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.name.cy)); //y轴坐标
                                                mCanvas.drawText(name, (imgWidth - (int) length) / 2, nameY + 33, mNamePaint);
                                            }
                                        } else {
                                            tvName.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (posterInfo.name != null) {
                                            if (posterInfo.name.color != null) {
                                                mNamePaint.setColor(Color.parseColor(posterInfo.name.color));
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.name.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.name.fontsize));
                                            } else {
                                                mNamePaint.setTextSize(18);
                                            }
                                            String name = "";
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                name = mPerson.realname;
                                            } else {
                                                name = mPerson.fullname;
                                            }
                                            float length = mNamePaint.measureText(name, 0, name.length());
                                            if (posterInfo.name.ag.equals("0")) {
                                                int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.name.cx)); //x轴坐标
                                                int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.name.cy)); //y轴坐标
                                                mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                            } else if (posterInfo.name.ag.equals("1")) {
                                                int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.name.cx)); //x轴坐标
                                                int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.name.cy)); //y轴坐标
                                                mCanvas.drawText(name, nameX, nameY, mNamePaint);
                                            } else if (posterInfo.name.ag.equals("2")) { //居中
                                                int nameX = (int) (imgWidth * Float.parseFloat(posterInfo.name.cx)); //x轴坐标
                                                int nameY = (int) (imgHeight * Float.parseFloat(posterInfo.name.cy)); //y轴坐标
                                                mCanvas.drawText(name, (imgWidth - (int) length) / 2, nameY + 32, mNamePaint);
                                            }
                                        } else {
                                            tvName.setVisibility(View.GONE);
                                        }
                                    }

                                    // 判断参会者单位和职位
                                    if (posterInfo.v2 != null) {
                                        // Same company and title rules as the 1016 path: v2
                                        // ellipsizes to imgWidth and can hide the title; the
                                        // top-level entry falls back to corp.
                                        if (posterInfo.v2.org != null && posterInfo.v2.org.hidden == 0) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.v2.org.color != null) {
                                                mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.v2.org.color));
                                            } else {
                                                mCorpAndTitlePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.v2.org.fontsize != null) {
                                                mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.v2.org.fontsize));
                                            } else {
                                                mCorpAndTitlePaint.setTextSize(18);
                                            }
                                            String company = "";
                                            if (!TextUtils.isEmpty(mPerson.company)) {
                                                company = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                            }
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                            float com_len = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                            float tit_len = mCorpAndTitlePaint.measureText(title, 0, title.length());
                                            if (posterInfo.v2.org.ag.equals("0")) {
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.v2.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.v2.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {//居中
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                mCanvas.drawText(company, (imgWidth - (int) com_len) / 2, comY + 32, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mCanvas.drawText(title, (imgWidth - (int) tit_len) / 2, comY + 32 + Float.valueOf(posterInfo.v2.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                                }
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (posterInfo.org != null) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.org.color != null) {
                                                mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.org.color));
                                            } else {
                                                mCorpAndTitlePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.org.fontsize != null) {
                                                mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize));
                                            } else {
                                                mCorpAndTitlePaint.setTextSize(18);
                                            }
                                            String company = "";
                                            if (!TextUtils.isEmpty(mPerson.company)) {
                                                company = mPerson.company;
                                            } else {
                                                company = mPerson.corp;
                                            }
                                            String title = mPerson.title;
                                            float com_len = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                            float tit_len = mCorpAndTitlePaint.measureText(title, 0, title.length());
                                            if (posterInfo.org.ag.equals("0")) {
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.org.cy));//y轴坐标
                                                mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                            } else if (posterInfo.org.ag.equals("1")) {
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.org.cy));//y轴坐标
                                                mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                mCanvas.drawText(title, comX, comY + 32 + Float.valueOf(posterInfo.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                            } else if (posterInfo.org.ag.equals("2")) {//居中
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.org.cy));//y轴坐标
                                                mCanvas.drawText(company, (imgWidth - (int) com_len) / 2, comY + 32, mCorpAndTitlePaint);
                                                mCanvas.drawText(title, (imgWidth - (int) tit_len) / 2, comY + 32 + Float.valueOf(posterInfo.org.fontsize) + 20, mCorpAndTitlePaint);//绘制标题
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    }

                                    // 判断头像
                                    if (posterInfo.v2 != null) {
                                        // The avatar is drawn through Glide as in the 1016 path;
                                        // nothing refreshes a view because this bitmap is not
                                        // shown.
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            Glide
                                                    .with(getApplicationContext())
                                                    .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            int pivotX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx) - posterInfo.v2.photo.w * 0.5);
                                                            int pivotY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy) - posterInfo.v2.photo.w * 0.5);
                                                            int w = bitmap.getWidth();
                                                            int h = bitmap.getHeight();
                                                            //创建遮罩
                                                            Bitmap overlay_bmp = Bitmap.createBitmap(posterInfo.v2.photo.w, posterInfo.v2.photo.w, Bitmap.Config.ARGB_4444);
                                                            mCanvas.drawColor(Color.TRANSPARENT);
                                                            float radius = (int) (posterInfo.v2.photo.w * 0.5);
                                                            Path path = new Path();
                                                            path.addCircle((int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx)), //x坐标
                                                                    (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy)),//y坐标
                                                                    radius,//半径
                                                                    Path.Direction.CW); //圆形clip
                                                            mCanvas.clipPath(path);//按圆形裁剪

                                                            int min = Math.min(w, h);
                                                            if (min > posterInfo.v2.photo.w) {//如果短边大于配置宽度
                                                                float scale = posterInfo.v2.photo.w * 1.0f / min; //计算缩放比例
                                                                mCanvas.scale(scale, scale, pivotX, pivotY);//以pivotX,pivotY为缩放基点
                                                            } else {
                                                                float scale = posterInfo.v2.photo.w * 1.0f / min; //计算缩放比例
                                                                mCanvas.scale(scale, scale, pivotX, pivotY);
                                                            }
                                                            mCanvas.drawBitmap(bitmap, pivotX, pivotY, mAvatarPaint);
                                                            mCanvas.drawBitmap(overlay_bmp, pivotX, pivotY, mAvatarPaint);
                                                        }
                                                    });
                                        } else {
                                            ivAvatar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (posterInfo.photo != null) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            Glide
                                                    .with(getApplicationContext())
                                                    .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            int pivotX = (int) (imgWidth * Float.parseFloat(posterInfo.photo.cx) - posterInfo.photo.w * 0.5);
                                                            int pivotY = (int) (imgHeight * Float.parseFloat(posterInfo.photo.cy) - posterInfo.photo.w * 0.5);
                                                            int w = bitmap.getWidth();
                                                            int h = bitmap.getHeight();
                                                            //创建遮罩
                                                            Bitmap overlay_bmp = Bitmap.createBitmap(posterInfo.photo.w, posterInfo.photo.w, Bitmap.Config.ARGB_4444);
                                                            mCanvas.drawColor(Color.TRANSPARENT);
                                                            float radius = (int) (posterInfo.photo.w * 0.5);
                                                            Path path = new Path();
                                                            path.addCircle((int) (imgWidth * Float.parseFloat(posterInfo.photo.cx)), //x坐标
                                                                    (int) (imgHeight * Float.parseFloat(posterInfo.photo.cy)),//y坐标
                                                                    radius,//半径
                                                                    Path.Direction.CW); //圆形clip
                                                            mCanvas.clipPath(path);//按圆形裁剪

                                                            int min = Math.min(w, h);
                                                            if (min > posterInfo.photo.w) {//如果短边大于配置宽度
                                                                float scale = posterInfo.photo.w * 1.0f / min; //计算缩放比例
                                                                mCanvas.scale(scale, scale, pivotX, pivotY);//以pivotX,pivotY为缩放基点
                                                            } else {
                                                                float scale = posterInfo.photo.w * 1.0f / min; //计算缩放比例
                                                                mCanvas.scale(scale, scale, pivotX, pivotY);
                                                            }
                                                            mCanvas.drawBitmap(bitmap, pivotX, pivotY, mAvatarPaint);
                                                            mCanvas.drawBitmap(overlay_bmp, pivotX, pivotY, mAvatarPaint);
                                                        }
                                                    });
                                        } else {
                                            ivAvatar.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }

    }

	// 显示海报预览
	public void showView() {
		// Fills the layout's own views instead of a bitmap. For types 16 and 1016 with a layout,
		// it reads imgWidth and imgHeight, so setData's image callback must have run first; with
		// imgHeight still zero the first division throws ArithmeticException.
		if (mEventDetail != null) {
			// The date line comes from Utils.getDateString with the opening and closing times; the
			// address is shown as stored.
			tvDate.setText("时间:" + Utils.getDateString(mEventDetail.opentime, mEventDetail.closetime));
			tvAddress.setText("地点:" + mEventDetail.address);
		}
		// Same suffix rule as setData. The image load near the end reads bgimgurl directly rather
		// than this field.
		if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
			imgUrl = mPosterItem.bgimgurl;
		} else {
			imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg", "");
		}
		// Stays null when extdata is empty; the name-suffix check near the end allows for that.
		PosterInfo info = null;
		if (!TextUtils.isEmpty(mPosterItem.extdata)) {
			info = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);
			// The same JSON is parsed into two shapes: the plain shape is used for type 16 and the
			// enterprise shape for 1016.
			EnterprisePosterInfo enterpriseInfo = new Gson().fromJson(mPosterItem.extdata, EnterprisePosterInfo.class);

			if (mPosterItem.type == 16) {
				// The tip is shown as a view, and its colour is applied only when the entry gives
				// one.
				if (info.tips != null) {
					tvScanNotice.setVisibility(View.VISIBLE);
					tvScanNotice.setText(info.tips.text);
					if (info.tips.color != null) {
						tvScanNotice.setTextColor(Color.parseColor(info.tips.color));
					}
				}
				// All integer arithmetic. Example: a 750 by 1334 image gives 750 × 445 / 1334 =
				// 250.
				int tempImgWidth = imgWidth * 445/imgHeight;
				// Example: if dp2px returns 600 for a width of 200, qrWidth = 250 × 600 / 750 =
				// 200.
				int qrWidth = tempImgWidth * PixelUtil.dp2px(info.qr.w) / imgWidth;
				ViewGroup.LayoutParams lp = ivQrcode.getLayoutParams();
				lp.width = qrWidth;
				lp.height = qrWidth;
				ivQrcode.setLayoutParams(lp);

				// Example: cx "0.3" and cy "0.8" give left = 225 - 100 = 125 and top = 1068 - 100
				// = 968. The fractions here are multiplied by 3; most name and org margins below
				// are not.
				int left = (int) (Float.parseFloat(info.qr.cx) * tempImgWidth * 3 - qrWidth * 0.5);
				int top = (int) (Float.parseFloat(info.qr.cy) * 445 * 3 - qrWidth * 0.5);
				// 名字和公司控件的右、下边距默认取二维码的位置
				int right = left;
				int bottom = top;
				LogUtil.d("dbgtag top:" + top + " left:" +left);
				FrameLayout.LayoutParams qrParams = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
				// An exact "0.5" centres using the scaled width: 250 × 3 / 2 - 200 / 2 = 275, the
				// same as the fractional result would be for that value.
				if (info.qr.cx.equals("0.5")) {
					left = tempImgWidth* 3 /2 - qrWidth / 2;
					LogUtil.d("dbg qr left1:" + left + " top:" + top);
				} else {
					LogUtil.d("dbg qr left2:" + left + " top:" + top);
				}
				// Only left and top change; the container keeps its right and bottom margins.
				qrParams.setMargins(left, top, qrParams.rightMargin, qrParams.bottomMargin);
				llQrContainer.setLayoutParams(qrParams);

				if (info.name != null) {
					// A hidden name is not made visible, but it is still positioned and coloured
					// below.
					if (info.name.hidden == 0) {
						tvName.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(mPerson.realname)) {
							tvName.setText(mPerson.realname);
						} else {
							tvName.setText(mPerson.fullname);
						}
					}
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvName.getLayoutParams();
					// Example: cx "0.3" and cy "0.6" give left 75 and top 267 - 15 = 252. Half the
					// view's current width is then subtracted, and before the view is laid out
					// getWidth returns 0.
					left = (int) (Float.parseFloat(info.name.cx) *tempImgWidth);
					top = (int) (Float.parseFloat(info.name.cy) * 445 -15);
					left = left - tvName.getWidth() / 2;
					// ag chooses which margins come from the entry: "0" takes left from l, "1"
					// computes right from r, and "2" keeps both side margins and recomputes top.
					// With no ag, a cx of "0.5" keeps the layout's left margin.
					if (!TextUtils.isEmpty(info.name.ag)) {
						if (info.name.ag.equals("0")) {
							// Integer.valueOf throws NumberFormatException when l is not a whole
							// number.
							left = Integer.valueOf(info.name.l);
							right = params.rightMargin;
							bottom = params.bottomMargin;
						} else if (info.name.ag.equals("1")) {
							// Example: r "40", view width 200 and tempImgWidth 250 give 40 + 100 -
							// 125 + 80 = 95.
							right = Integer.valueOf(info.name.r) + tvName.getWidth() / 2 - tempImgWidth / 2 +80;
							left = params.leftMargin;
							bottom = params.bottomMargin;
						} else if (info.name.ag.equals("2")) {
							left = params.leftMargin;
							right = params.rightMargin;
							// Example: cy "0.6", fontsize "40" and imgHeight 1334 give 801 - 15 -
							// 13 = 773.
							top = (int) (Float.parseFloat(info.name.cy) * 445 *3) -15 -(int)Math.ceil(Integer.valueOf(info.name.fontsize) * 445 / imgHeight);
							bottom = params.bottomMargin;
						}
					} else if (info.name.cx.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					// This path needs a colour string in the name entry.
					tvName.setTextColor(Color.parseColor(info.name.color));
					if (info.name.fontsize != null) {
						// The integer division runs before Math.ceil: 40 × 445 / 1334 is already
						// 13, so the text size becomes 13.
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
					// Example: a width of 160 on a 1334-pixel-high image gives 71200 / 1334 = 53.
					int avatar_width = (int)(info.photo.w * 445 / imgHeight);//445为画布高度
					// Example: cx "0.5" gives 125 - 1 = 124, and cy "0.3" gives 133 + 20 = 153.
					left = (int) (Float.parseFloat(info.photo.cx) * tempImgWidth) - 1;
					top = (int) (Float.parseFloat(info.photo.cy) * 445);
					top = top + 20;
					// A centred name ("0.5") keeps the layout's left margin for the avatar too.
					if (info.name != null && info.name.cx.equals("0.5")) {
						LogUtil.d("dbg name left1:" + left + " top:" + top);
						left = params.leftMargin;
					} else {
						LogUtil.d("dbg name left2:" + left + " top:" + top);
					}
					params = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
					params.setMargins(left, top, params.rightMargin, params.bottomMargin);
					// Evaluated left to right: 160 × 445 / 1334 × 3 is 53 × 3 = 159 for both
					// sides.
					params.width = info.photo.w * 445 / imgHeight * 3;
					params.height =  info.photo.w * 445 / imgHeight * 3;
					ivAvatar.setLayoutParams(params);
					// Both round settings load the same way: resized to the layout width, cropped
					// by CircleTransformation, with default_img shown while loading.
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
					// Example: cx "0.2" and cy "0.7" on tempImgWidth 250 give left 50 and top 311.
					left = (int) (tempImgWidth * Float.parseFloat(info.org.cx));
					top = (int)(Float.parseFloat(info.org.cy)*445);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
					if (!TextUtils.isEmpty(info.org.ag)) {
						if (info.org.ag.equals("0")) {
							left = Integer.valueOf(info.org.l);
							right = params.rightMargin;
							bottom = params.bottomMargin;
						} else if (info.org.ag.equals("1")) {
							// Example: r "40" and tempImgWidth 250 give 40 - 125 + 75 = -10.
							right = Integer.valueOf(info.org.r) - tempImgWidth / 2 + 75;
							left = params.leftMargin;
							bottom = params.bottomMargin;
						} else if (info.org.ag.equals("2")) {
							left = params.leftMargin;
							right = params.rightMargin;
							// Same top formula as the name's ag "2" case, using the org font size.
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
					// Corp and title share the org entry's colour and, when given, its size.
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
				// The enterprise shape uses x and y fractions for name, booth and org where the
				// plain shape uses cx and cy, and several text sizes are fixed.
				if (enterpriseInfo.tips != null) {
					tvScanNotice.setVisibility(View.VISIBLE);
					tvScanNotice.setText(enterpriseInfo.tips.text);
					if (enterpriseInfo.tips.color != null) {
						tvScanNotice.setTextColor(Color.parseColor(enterpriseInfo.tips.color));
					}
				}
				// Same QR sizing and placement as type 16, read from the enterprise shape.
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
					// Example: x "0.2" and y "0.5" on tempImgWidth 250 give left 50 and top 222.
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
						// Any non-null font size sets 18, whatever its value.
						tvName.setTextSize(18);
					}
					tvName.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) tvName.getLayoutParams();
					// The right margin leaves room for the entry's width fraction. Example: w
					// "0.6" and left 50 give 250 - 150 - 50 = 50.
					params2.setMargins(left, top, tempImgWidth - (int)(Float.parseFloat(enterpriseInfo.name.w)*tempImgWidth) - left, params2.bottomMargin);
					tvName.setLayoutParams(params2);
				} else {
					tvName.setVisibility(View.GONE);
				}
				if (enterpriseInfo.booth != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
					left = (int) (Float.parseFloat(enterpriseInfo.booth.x) *tempImgWidth);
					// The booth text is placed through tvTitle, 19 pixels below its point. Later
					// steps in this method set tvTitle's text again.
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
						// Integer.parseInt throws NumberFormatException for a size that is not a
						// whole number.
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
					// Example: w "120" gives (int) 102.0 = 102. That value goes through dp2px for
					// the centring offset and is used unconverted as the view's maximum size.
					int avatar_width = (int)(Integer.valueOf(enterpriseInfo.photo.w) * 0.85f);
					left = (int) (Float.parseFloat(enterpriseInfo.photo.cx) * tempImgWidth);
					top = (int) (Float.parseFloat(enterpriseInfo.photo.cy) * 445);
					left = left - PixelUtil.dp2px(avatar_width) / 2;
					top = top - PixelUtil.dp2px(avatar_width) / 2;
					// A centred name ("0.5") keeps the layout's left margin for the avatar too.
					if (enterpriseInfo.name != null && enterpriseInfo.name.x.equals("0.5")) {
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

				// Org texts get a fixed size of 12 and the entry's colour; the entry's font size
				// is not read here.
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
		// The background is shown through ImageLoader with the same suffix rule. An empty address
		// shows default_img as the view's background.
		if (TextUtils.isEmpty(mPosterItem.bgimgurl)) {
			ivBackground.setBackgroundResource(R.drawable.default_img);
		} else {
			if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
				ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivBackground, ImageLoadOptions.getOptions());
			} else {
				ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl.replace("/1200x900.jpg", ""), ivBackground, ImageLoadOptions.getOptions());
			}
		}
		// Type 20 loads the avatar without resizing; other types go through displayAvatar.
		NetworkUtils.displayPictureWithoutResize(mPosterItem.logourl, R.drawable.default_img, ivLogo);
		if (mPosterItem.type == 20) {
			NetworkUtils.displayPictureWithoutResize(mPerson.avatarurl, R.drawable.ic_default_avatar, ivAvatar);
		} else {
			displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
		}
		// In company mode the name and avatar views show the exhibitor, and tvTitle shows the
		// booth when boothid is set. This parses the "exhibitor" extra again, so that extra must
		// be present.
		if (getIntent().getBooleanExtra("company", false)) {
			Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
			if (TextUtils.isEmpty(exhibitor.boothid)) {
				tvTitle.setText("");
			} else {
				tvTitle.setText("展位号: " + exhibitor.boothid);
			}
			Utils.setCompanyLogoAndName(exhibitor, tvName, ivAvatar);
		} else {
			// Utils.setNameView fills the name first. A layout ex value then replaces it with the
			// name plus that suffix, with realname preferred.
			Utils.setNameView(tvName, mPerson);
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
		// The QR shown here encodes the same getQrUrl result that the composers encode.
		String qrUrl = getQrUrl();
		LogUtil.d("dbgtags url:" + qrUrl);
		QRCodeUtil.displayQRCode(this, qrUrl, ivQrcode);//显示二维码
	}

	/**
	 * Multiplies by the font scale and adds 0.5 but keeps the float, so 14 sp at a scale of 2.0
	 * returns 28.5, not 29.
	 */
	public static float sp2px(Context context, float spValue)
	{
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (spValue * fontScale + 0.5f);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
	 * 27.5 + 0.5, truncated to 28.
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Guest posters share a screenshot straight away; all others open a bottom menu. The order in
	 * which entries are added fixes the positions that onPopupItemClick switches on.
	 */
	@Override
	public void onRightClicked(View view)
	{
		if(getIntent().getBooleanExtra("guest", false)){
			ShareUtils.showShare(this, null, null, null,
					Utility.getViewScreenshot(this, null, true), true);
		}else{
			//底部弹窗
			ArrayList<String> pops = new ArrayList<>();
			pops.add("拷贝链接");
			pops.add("保存图片");
			// In company mode only the first two entries exist, so positions 2 and 3 cannot be
			// chosen there.
			if(!getIntent().getBooleanExtra("company", false)){
				pops.add("短信");
				pops.add("微信");
			}
			CommonPopupListWindow popupListWindow;
			// A full-width list anchored on the clicked view, with this activity as the listener
			// for item clicks.
			popupListWindow = new CommonPopupListWindow(this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, pops, null, R.layout.layout_action_window_popup_list_item);
			popupListWindow.setOnPopupItemClickListener(this);
			//显示窗口
			popupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * Only the contact avatar is handled; for any other id the bundle is built and dropped.
	 */
	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		switch(v.getId())
		{
			case R.id.iv_contact_avatar: // 搜索展商接待人

				bundle.putString("title", "搜索用户");
				bundle.putString("type", "type_poster");
				bundle.putString("company", getIntent().getStringExtra("exhibitor"));
				// The result comes back to onActivityResult under TYPE_SET_CONTACT.
				startActivityForResult(PersonSearchActivity.class, bundle, TYPE_SET_CONTACT);
				break;
		}
	}

	/**
	 * A cancelled search returns early and changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode != RESULT_OK) return;

		switch(requestCode)
		{
			// 搜索展商接待人
			case TYPE_SET_CONTACT :

				// The search must put a Profile under "profile". It is kept in mProfile so that
				// later check box changes resend the contact setting.
				mProfile = (Profile) data.getSerializableExtra("profile");
				// 调用接口，设置海报联系人
				mPosterController.setPosterContact(mPerson.id, mProfile.id, mEventItem.id, 0, isPublic);

				String avatarurl = mProfile.avatarurl;
				String fullname = mProfile.fullname;
				String realname = mProfile.realname;

				NetworkUtils.displayAvatar(mProfile.avatarurl, mPerson.gender, ivContactAvatar, PixelUtil.dp2px(40.0F));
				tvContactName.setText(mProfile.fullname);
				break;

			default :
				break;
		}
	}

	/**
	 * Positions follow the order of the menu built in onRightClicked.
	 */
	@Override
	public void onPopupItemClick(View popupView, int popupPosition)
	{
		switch(popupPosition)
		{
			// Copies the poster page link built by getShareUrl to the clipboard through
			// Utility.copy.
			case 0 :
				String link = getShareUrl();
				Utility.copy(link, this);

				showCustomToast("链接已复制");
				break;
			case 1 :
				// Without a composed poster the item stops here and shows no message.
				if (mCanvas == null || mBitmap == null) break;
				mCanvas.save();
				mCanvas.restore();
				// 以当前时间为文件名保存到图片目录
				String saveName = System.currentTimeMillis() + ".jpg";
				// Written as a JPEG at quality 100 in the Pictures folder of external storage. The
				// file is named by the current time in milliseconds, so each save creates a new
				// file.
				BitmapUtil.saveBitmapToSdcard(PosterPreviewTestActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separatorChar
								+ Environment.DIRECTORY_PICTURES + File.separatorChar,
						saveName,
						mBitmap,
						Bitmap.CompressFormat.JPEG, 100);

				showCustomToast("图片已保存");
				break;
			// SMS with the event link from getMessageUrl, through sendMsg for the current person;
			// no promo is passed.
			case 2 :
				String qrUrl = getMessageUrl();
				sendMsg(this, mPerson, qrUrl, null);
				break;
			// Saves the poster under a new time-based name and passes the return value of
			// saveBitmapToSdcard to ShareUtils.showShare as the image argument.
			case 3 :
				String saveName2 = System.currentTimeMillis() + ".jpg";
				ShareUtils.showShare(this, null, null, null,
						BitmapUtil.saveBitmapToSdcard(PosterPreviewTestActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath()
										+ File.separatorChar
										+ Environment.DIRECTORY_PICTURES + File.separatorChar,
								saveName2,
								mBitmap,
								Bitmap.CompressFormat.JPEG, 100), true);
				break;
			default :
				break;
		}
	}

	/**
	 * Sends an SMS based on settings saved for the current profile. With no stored ticket it opens
	 * the template screen for the given person instead. Otherwise it reads the saved template and
	 * number, uses the person's cellphone when a person is given, and shortens qrUrl on a worker
	 * thread before putting it into the template.
	 */
	public static void sendMsg(BaseActivity activity, Person person, String qrUrl, Promos promo){

		Gson gson = new Gson();
		// The preferences are opened under the profile id converted to a string; the same store
		// serves all three keys.
		String ticketStr = Preferences.getInstance("" +
				MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_TICKET);
		Admission.Ticket ticket = gson.fromJson(ticketStr, Admission.Ticket.class);
		// Gson returns null for a missing string, so an unset ticket takes this branch.
		if(ticket == null){

			Bundle bundle = new Bundle();
			bundle.putSerializable("key_contact", person);
			activity.startActivity(PosterMmsTemplateActivity.class, bundle);
		} else{
			String smsUrl = Preferences.getInstance("" +
					MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_SMS_CONTENT);

			String mobile = Preferences.getInstance("" +
					MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_MOBILE_NUMBER);
			// A person given by the caller overrides the stored number, even when the person's
			// cellphone is empty.
			if(person != null){
				mobile = person.cellphone;
			}
			// 如果设置了 qrUrl ，则设置短链接为本次分享的 URL
			if(!TextUtils.isEmpty(qrUrl)){ // 设置短信内的变量
				// Final copies let the worker thread read these values.
				final BaseActivity act = activity;
				final String link = qrUrl;
				final String template = smsUrl;
				final String number = mobile;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// This is a blocking network call that returns only after the short-link service
						// answers, so it runs on a worker thread.
						String shortUrl = createShortUrl(link, "1-year");
						// An empty result, which createShortUrl returns on failure, falls back to
						// the long link.
						if(shortUrl == null || TextUtils.isEmpty(shortUrl)) shortUrl = link;

						// Every "%URL%" in the template is replaced by the link. Example: the
						// template "Join: %URL%" with the short link "S" gives "Join: S".
						final String content = template.replace("%URL%", shortUrl);
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Sending is posted back to the activity's UI thread.
								Utility.sendMessage(act, number, content);
							}
						});
					}
				}).start();
			}else{
				// Without a link, the stored template is sent unchanged.
				Utility.sendMessage(activity, mobile, smsUrl);
			}
		}
	}

	// 创建短链接
	public static String createShortUrl(String qrUrl, String validDate){
		// Sends a blocking POST to the short-link service. The JSON body holds Url and
		// TermOfValidity: ("L", "1-year") is sent as {"Url":"L","TermOfValidity":"1-year"}. It
		// returns ShortUrl when the reply's Code is 0, and an empty string otherwise, including on
		// IOException.
		JsonObject postJson = new JsonObject();
		postJson.addProperty("Url", qrUrl);
		postJson.addProperty("TermOfValidity", validDate);
		String postData = postJson.toString();
		HttpURLConnection connection = null;
		URL url;
		String urlString = HttpConfig.outside("https://dwz.cn/admin/v2/create");
		String token = "YOUR_DWZ_TOKEN";
		OutputStreamWriter wr = null;
		BufferedReader br = null;
		try {
			url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			//准备参数，向流中插入参数以post方式提交
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type","application/json");
			// The token goes in a request header named Token, alongside the JSON content type.
			connection.setRequestProperty("Token",token);
			// connect opens the connection before the body is written to its output stream.
			connection.connect();
			//post提交，参数放在流里面
			wr = new OutputStreamWriter(connection.getOutputStream(),"UTF-8");
			// The body is written as UTF-8. The close below finishes the request body before the
			// response stream is opened.
			wr.append(postData);
			wr.flush();
			wr.close();
			//获取响应
			br = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));

			String response = "";
			String line;
			// Lines are joined without separators; Gson accepts JSON joined that way.
			while((line=br.readLine())!=null)
			{
				response += line;
			}

			br.close();
			// 解析返回数据
			Gson gson = new Gson();
			ShortLink shortLink = gson.fromJson(response, ShortLink.class);
			// Code 0 counts as success. Any other code prints ErrMsg and falls through to the
			// empty return at the end.
			if(shortLink.Code ==0){
				return shortLink.ShortUrl;
			}else{
				System.out.println(shortLink.ErrMsg);
			}
		} catch (IOException e) {
			// Network and stream errors return an empty string, which sendMsg treats as no short
			// link.
			e.printStackTrace();
			return "";
		} finally {
			// Closing a stream that was already closed in the try block has no effect, and
			// disconnect releases the connection on every path out.
			if (wr != null) try { wr.close(); } catch (IOException ignored) {}
			if (br != null) try { br.close(); } catch (IOException ignored) {}
			if (connection != null) connection.disconnect();
		}
		return "";
	}

	/**
	 * Builds the event item link used for SMS, with the admission qr when set and otherwise the
	 * person's qr as u, plus ctype=0. Example: wxurl "W", event 42 and qr "abc" give
	 * "W/event/item?id=42&qr=abc&ctype=0".
	 */
	private String getMessageUrl(){

		Poster item = mPosterItem;
		// wxurl becomes part of the format string, and only the %d placeholder takes an argument.
		String result = String.format(item.wxurl + "/event/item?id=%d&", mEventItem.id)
				+ (mAdmission != null && !TextUtils.isEmpty(mAdmission.qr) ? "qr=" + mAdmission.qr : "u=" + mPerson.qr)+ "&ctype=0";
		return result;
	}

	/**
	 * Builds the poster page link from the event, the qr or u value, the poster id and the type.
	 * Example: event 42, admission qr "abc", poster 7, type 16:
	 * "W/event/poster?id=42&qr=abc&posterid=7&type=16".
	 */
	private String getShareUrl()
	{
		String result = "";
		if(mAdmission != null)
		{
			result = String.format(
					mPosterItem.wxurl + "/event/poster?id=%d&qr=%s&posterid=%d&type=%d",
					mEventId, mAdmission.qr, mPosterItem.id, mPosterItem.type);
		}
		else
		{
			result = String.format(
					mPosterItem.wxurl + "/event/poster?id=%d&u=%s&posterid=%d&type=%d",
					mEventId, mPerson.qr, mPosterItem.id, mPosterItem.type);
		}

		// Here ctype=0 is added only together with a coupon.
		String coupon = getIntent().getStringExtra("coupon");
		if(!TextUtils.isEmpty(coupon)) result += "&coupon=" + coupon+"&ctype=0";

		return result;
	}

	/**
	 * Chooses what the QR points to from the intent flags, checked in this order: company, guest,
	 * product, then the plain event case. The composers call it on worker threads, and showView
	 * calls it on the UI thread.
	 */
	private String getQrUrl()
	{
		String result = null;
		Poster item = mPosterItem;
		if(getIntent().getBooleanExtra("company", false)){
			Gson gson = new Gson();
			Exhibitor exhibitor = gson.fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
			// In company mode, a type below 1000 leaves the result null.
			if(item.type >= 1000)
			{
				result = String.format(item.wxurl + "/exhibitor/item?eventid=%d&id=%d&qr=%s", mEventId,
						exhibitor.companyid != 0 ? exhibitor.companyid : exhibitor.id, mPerson.qr);
			}
		}else if(getIntent().getBooleanExtra("guest", false)){
			// The guest link uses the person's uid and orgid rather than their qr.
			result = String.format(
					item.wxurl + "/event/guest/item?eventid=%d&uid=%d&orgid=%d",
					mEventId, mPerson.uid, mPerson.orgid);
		}else if(getIntent().getBooleanExtra("isProduct", false)){
			// Product mode needs a "product" extra; its id and the person's qr make up the link.
			Gson gson = new Gson();
			Product product = gson.fromJson(getIntent().getStringExtra("product"), Product.class);

			result = String.format(
					item.wxurl + "/product/item?id=%d&u=%s",
					product.id, mPerson.qr);
		}else{
			// Group mode links only to the event, with no personal or coupon part.
			if(isWechatGroup){
				result = String.format(item.wxurl + "/event/info?id=%d", mEventItem.id);
			}else{
				if(mAdmission != null)
				{
					result = String.format(item.wxurl + "/event/item?id=%d&qr=%s", mEventId, mAdmission.qr);
				}
				else
				{
					result = String.format(item.wxurl + "/event/item?id=%d&u=%s", mEventId, mPerson.qr);
				}
				// Example without a coupon: "W/event/item?id=42&qr=abc&ctype=0&dp=0". With coupon
				// "C": "W/event/item?id=42&qr=abc&coupon=C&ctype=0&dp=0".
				String coupon = getIntent().getStringExtra("coupon");
				if(!TextUtils.isEmpty(coupon)) result += "&coupon=" + coupon+"&ctype=0";
				else result += "&ctype=0";
				result += "&dp=0";
			}
		}
		return result;
	}

	/**
	 * These poster replies change nothing on this screen.
	 */
	@Override
	public void onSetPoster(boolean isSuccessful, String message)
	{
	}

	@Override
	public void onGetEventPoster(boolean isSuccessful, Poster poster, String message)
	{
	}

	@Override
	public void onGetEventPosters(boolean isSuccessful, ArrayList<Poster> posters, String message)
	{
	}

	@Override
	public void onGetPosterShare(boolean isSuccessful, PosterShare share, String message)
	{
	}

	/**
	 * Fills the contact row from the reply. A failed reply leaves the row as it was.
	 */
	@Override
	public void onGetContact(boolean successful, ShareContact contact, String message)
	{
		if(successful)
		{
			NetworkUtils.displayAvatar(contact.aliasperson.avatarurl, contact.aliasperson.gender, ivContactAvatar, PixelUtil.dp2px(40.0F));
			tvContactName.setText(contact.aliasperson.fullname);
		}
	}

	@Override
	public void onAddExhibitorReception(boolean b, String message, Person profile, String role)
	{

	}

	/**
	 * Picks the first person whose role is "manager" or the second role literal. A match starts
	 * setData and shows the contact row. No match, or an empty list, hides the row and asks for a
	 * contact to be set up. A failed reply changes nothing.
	 */
	@Override
	public void onGetExhibitorContactList(boolean b, ArrayList<Person> persons, String s)
	{
		if(b)
		{
			if(persons.size() > 0)
			{
				Person contactPerson = null;
				for(int i = 0; i < persons.size(); i++){
					if("manager".equals(persons.get(i).role) || "展商联系人".equals(persons.get(i).role)){
						contactPerson = persons.get(i);
						break;
					}
				}
				if(contactPerson != null){

					// This is where drawing starts in company mode; without a match the poster is
					// never composed.
					setData();

					NetworkUtils.displayAvatar(contactPerson.avatarurl, contactPerson.gender, ivContactAvatar, PixelUtil.dp2px(40.0F));
					tvContactName.setText(contactPerson.fullname);
					llBottomContact.setVisibility(View.VISIBLE);
				}else{
					llBottomContact.setVisibility(View.GONE);
					showCustomToast("请先配置展商联系人");
				}

			}else{
				llBottomContact.setVisibility(View.GONE);
				showCustomToast("请先配置展商联系人");
			}

		}
	}

	/**
	 * These exhibitor replies change nothing on this screen.
	 */
	@Override
	public void onRemoveExhibitorContact(boolean b, String s)
	{

	}

	@Override
	public void onSetExhibitorContact(boolean b, String s)
	{

	}

	@Override
	public void onSearchExhibitor(boolean b, ArrayList<Exhibitor> exhibitors, Pagination pagination, String s)
	{

	}

	@Override
	public void onApplyExhibitor(boolean b, Exhibitor exhibitor, String s)
	{

	}

	@Override
	public void onGetExhibitorList(boolean b, ArrayList<Exhibitor> exhibitors, Pagination pagination, String s)
	{

	}

	@Override
	public void onGetExhibitorReceptionList(boolean b, ArrayList<Person> persons, Pagination pagination, String s)
	{

	}
}
