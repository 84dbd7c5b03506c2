/*
 * Lets the user create or edit an event's poster record. The URL, type and extension-data fields
 * come from the intent, are edited through SetPosterInputActivity or a type picker, and are then
 * saved through PosterController or deleted through PosterService. For an existing poster,
 * initViews waits for ivBackground's layout, loads the background with Glide, scales it to the
 * container height and passes it to setShowPoster. That method copies the image into mShowBitmap
 * and builds a QR image on a worker thread. On the UI thread it then draws the QR, tip, name,
 * company, title and round avatar into that same bitmap. getQrUrl supplies the encoded link from
 * intent flags.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.PosterPreviewTestActivity;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.EnterprisePosterInfo;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.butler.service.PosterService;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.util.Utils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class SetPosterActivity extends WebExpoActivity {

    @BindView(R.id.ll_poster_root)
    LinearLayout llPosterRoot;
    @BindView(R.id.iv_poster_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_poster_url)
    TextView tvPosterUrl;
    @BindView(R.id.tv_poster_type)
    TextView tvPosterType;
    @BindView(R.id.tv_poster_expansion)
    TextView tvPosterExpansion;
    @BindView(R.id.tv_del_poster)
    TextView tvDelPoster;

    /**
     * Request codes for the two SetPosterInputActivity launches in onClick. onActivityResult
     * switches on them to put the returned result string into either the URL field or the
     * extension-data field.
     */
    public static final int REQUEST_CODE_POSTER_URL = 201;
    public static final int REQUEST_CODE_POSTER_EXPANSION = 202;
    public static final int REQUEST_CODE_POSTER_LAYOUT = 203;

    /**
     * Built in the field initializer, so WebExpoApplication.retrofit has to exist before this
     * activity is instantiated. In this class the service is used only by the delete button;
     * saving goes through PosterController instead.
     */
    private PosterService mPosterService = WebExpoApplication.retrofit.create(PosterService.class);

    /**
     * Filled once in initViews from the JSON in the admission extra. A missing extra leaves it
     * null, and getQrUrl then links with the person's qr value under the u parameter instead of
     * the admission's qr value.
     */
    protected Admission mAdmission;

    /**
     * Parsed from the mPosterItem extra; null means a new poster. It decides whether the delete
     * button shows, whether a preview is composed, which id onRightClicked sends and which success
     * toast appears. setShowPoster, showView and getQrUrl dereference it without a null check, so
     * they need a non-null poster.
     */
    private Poster mPosterItem = null;
    /**
     * Parsed from the event extra. Its id goes into every save, delete and most QR links, and
     * create mode reads its orgid in initViews, so callers must supply this extra.
     */
    public EventItem mEventItem = null;
    /**
     * Source of the name, company, corp, title, avatar URL, uid, orgid and qr value that the
     * preview draws and getQrUrl embeds.
     */
    private Person mPerson;

    /**
     * Passed unchanged to setEventPoster. Both default to -1 when the caller leaves the extra out.
     */
    public long objid, kind;

    /**
     * Sent with setEventPoster: -1 for a new poster, otherwise the existing poster's id.
     * onRightClicked assigns it just before saving.
     */
    private long posterId = -1;
    /**
     * Prefilled into the extension-data field for a new poster. Its qr and tips keys are the ones
     * setShowPoster and showView read back. cx and cy are parsed with Float.parseFloat as
     * fractions of the poster size, so they must stay numeric strings; the empty tips cx and cy
     * are not parsed on the paths shown.
     */
    private String defaultExtData = "{\"qr\":{\"cx\":\"0.5\",\"cy\":\"0.82\",\"w\":\"100\"},\"tips\":{\"text\":\"扫一扫，在线报名\",\"cx\":\"\",\"cy\":\"\",\"color\":\"#000000\"}}";

    /**
     * Optional host prefix for a new poster's URL. initViews treats an empty value, null and the
     * literal text null as absent and then uses the built-in host; the event's orgid is appended
     * after a slash either way.
     */
    private String urlhost = "";

    private List<String> typeList = new ArrayList<>();

    /**
     * Labels shown in the type picker, matched by index with posterTypeNumber below. Both arrays
     * need the same order and length: picking index 1 writes 1016 into the type field.
     */
    private String[] posterType = {"自定义海报，格式为扩展数据", "自定义企业海报", "小程序专用海报"};
    private String[] posterTypeNumber = {"16", "1016", "18"};
    /**
     * Parsed from mPosterItem.extdata in setShowPoster. It is then read by the worker thread, the
     * UI-thread runnable and the Glide callbacks that method starts, so replacing it while those
     * run changes what they draw.
     */
    private PosterInfo posterInfo = null;
    private EnterprisePosterInfo ePosterInfo = null;

    /**
     * Background URL with any /1200x900.jpg segment removed. initViews sets it before loading, and
     * showView recomputes it the same way.
     */
    private String imgUrl = "";

    /**
     * Pixel size of the background as decoded by Glide, set in the loading callback. showView
     * divides by imgHeight, so that callback must have run first; with the initial 0 the division
     * throws ArithmeticException.
     */
    private int imgWidth = 0, imgHeight = 0;
    /**
     * Size of the background after scaling to the container height. Every fractional position from
     * the extension data is multiplied by these, so they must be set before setShowPoster draws.
     */
    private int imgShowWidth = 0, imgShowHeight = 0;

    /**
     * Recreated on each setShowPoster call. The QR, text and avatar callbacks finish later and
     * draw into this same bitmap and canvas after it has already been handed to ivBackground.
     */
    private Bitmap mShowBitmap;
    private Canvas mShowCanvas;
    /**
     * The paints are kept across calls. A color or text size set for one element stays in effect
     * until the next setColor or setTextSize on that paint.
     */
    private Paint mPicturePaint = new Paint();
    private Paint mScanNoticePaint = new Paint();
    private Paint mNamePaint = new Paint();
    private Paint mAvatarPaint = new Paint();
    private Paint mCorpAndTitlePaint = new Paint();


    private int windowWidth;
    private int windowHeight;


    /**
     * Taken from ivBackground's laid-out height. Every preview is scaled to this height, and a
     * value of 0 means no image is loaded at all.
     */
    private int posterContainerHeight;     // 图片背景的高度

    private int[] newImgUrls;

    /**
     * Overlay views that showView positions with FrameLayout margins. On the setShowPoster path
     * only tvName, llOrgContainer and ivAvatar visibility is changed, because the real content is
     * painted into the bitmap.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_scan_notice)
    TextView tvScanNotice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_corp)
    TextView tvCorp;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_org_container)
    LinearLayout llOrgContainer;
    @BindView(R.id.ll_qr_container)
    LinearLayout llQrContainer;
    @BindView(R.id.pay_result_root_container)
    FrameLayout payResultRootContainer;


    /**
     * Supplies the screen layout through the base class's addContentView; view lookups and
     * initViews depend on that layout's ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_poster);
    }

    /**
     * Reads all inputs from the intent, decides between create and edit mode, fills the three text
     * fields and, in edit mode, schedules loading and composing the preview. The type picker's
     * list is also built here, so the picker is empty if this has not run.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTitle("设置海报");
        mTopView.setRightText("保存");


        // Both extras carry JSON text. A missing extra gives null from Gson, which is what
        // switches the screen to create mode for the poster.
        mPosterItem = new Gson().fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);

        // getLongExtra falls back to -1, so a caller that omits these still saves, with -1 sent
        // for both.
        objid = getIntent().getLongExtra("objid", -1);
        kind = getIntent().getLongExtra("kind", -1);


        // When the caller passes no person, the static MainTabActivity.sProfile is used. The
        // drawing code reads many of its fields, so it must be non-null by the time a preview is
        // composed.
        mPerson = (Person) getIntent().getSerializableExtra("person");
        if (mPerson == null) {
            mPerson = MainTabActivity.sProfile;
        }

        // Only fills mAdmission if nothing set it earlier. A missing admission extra leaves it
        // null, which getQrUrl handles by falling back to the person.
        if (mAdmission == null) {                                                   // 查询与会者资料
            String admission = getIntent().getStringExtra("admission");
            mAdmission = new Gson().fromJson(admission, Admission.class);
        }

        // Edit mode shows the delete action and copies the stored values into the fields. The int
        // type becomes text by string concatenation so onRightClicked can parse it back.
        if (mPosterItem != null) {
            tvDelPoster.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivPicture, ImageLoadOptions.getOptions());
            tvPosterUrl.setText(mPosterItem.wxurl);
            tvPosterType.setText(mPosterItem.type + "");
            tvPosterExpansion.setText(mPosterItem.extdata);
        } else {
            tvDelPoster.setVisibility(View.GONE);
            // The literal-first equals calls tolerate a null urlhost, so the null test after them
            // is reached only for non-empty values. With host h and orgid 7 the field reads h/7.
            if (!"".equals(urlhost) && urlhost != null && !"null".equals(urlhost)) {
                tvPosterUrl.setText(urlhost + "/" + mEventItem.orgid);
            } else {
                tvPosterUrl.setText("http://poster.example/" + mEventItem.orgid);
            }
            // A new poster starts as type 16 with defaultExtData, the first picker entry and the
            // layout whose keys the preview code reads.
            tvPosterType.setText("16");
            tvPosterExpansion.setText(defaultExtData);
        }

        // Copies the labels into the List that OptionsPickerView.setPicker takes; index order is
        // preserved so the selection index lines up with posterTypeNumber.
        for (int i = 0; i < posterType.length; i++) {
            typeList.add(posterType[i]);
        }


        if (mPosterItem != null) {

            // String.replace removes every occurrence of the segment. A URL ending in
            // /a/1200x900.jpg becomes one ending in /a, and a URL without the segment is used
            // unchanged.
            if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
                imgUrl = mPosterItem.bgimgurl;
            } else {
                imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg", "");
            }

            // post defers the work until after ivBackground has been measured; before layout
            // getHeight returns 0 and no target size would be known.
            ivBackground.post(new Runnable() {
                @Override
                public void run() {
                    posterContainerHeight = ivBackground.getHeight();
                    // If the view still has zero height, nothing is loaded and the preview stays
                    // empty, since scaling to 0 is impossible.
                    if (posterContainerHeight != 0) {
                        // Glide decodes the image off the main thread and calls onResourceReady on
                        // the main thread, so the fields and canvas set below are only touched
                        // from the UI thread here.
                        Glide.with(getApplicationContext())
                                .load(imgUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        imgWidth = resource.getWidth();                 // 原始宽度
                                        imgHeight = resource.getHeight();               // 原始高度

                                        // Scaling is driven by height only. The image is resized
                                        // uniformly so its height equals posterContainerHeight and
                                        // the width follows the aspect ratio; for example, a
                                        // 1200x1800 image in a 900-pixel container gives scale 0.5
                                        // and a 600x900 bitmap.
                                        int newHeight = imgHeight;


                                        //获取想要缩放的matrix
                                        Matrix matrix = new Matrix();
                                        //计算缩放比例
                                        float scaleHeight = (posterContainerHeight * 1.0f) / newHeight;
                                        //取得想要缩放的matrix参数
                                        matrix.postScale(scaleHeight, scaleHeight);
                                        //得到新的图片
                                        Bitmap newbm = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                        imgShowWidth = newbm.getWidth();                       // 显示宽度
                                        imgShowHeight = newbm.getHeight();                     // 显示高度


                                        // The same scale is passed on so that every pixel size
                                        // stored in the extension data (widths and font sizes) is
                                        // shrunk by the same factor as the background.
                                        setShowPoster(newbm, scaleHeight);
                                    }
                                });
                    }
                }
            });

        }
    }

    /**
     * Composes the edit-mode preview. It copies the scaled background into a new ARGB_8888 bitmap
     * and parses extdata. For types 16, 18 and 1016 it starts a worker that writes a QR image to a
     * file; on success a UI-thread runnable draws the QR, tip, name, company and title, and starts
     * an avatar load that draws later. The bitmap is shown right away, before any overlay exists.
     * It needs mPosterItem and imgShowWidth/imgShowHeight to be set.
     */
    public void setShowPoster(Bitmap resource, final float scale) {

        mShowBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);   // 新海报
        mShowCanvas = new Canvas(mShowBitmap);
        mShowCanvas.drawBitmap(resource, 0, 0, mPicturePaint);                                                // 画海报底图

        // Empty extension data means nothing is drawn over the background. Malformed JSON makes
        // Gson throw JsonSyntaxException here.
        if (!TextUtils.isEmpty(mPosterItem.extdata)) {                                                        // 海报数据

            posterInfo = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);

            // Types 16 and 18 share this path. Type 1016 has its own copy of the same steps below,
            // and any other type gets only the plain background.
            if (mPosterItem.type == 16 || mPosterItem.type == 18) {

                final int qrsize = PixelUtil.dp2px(posterInfo.qr.w);
                // The path is captured as final so that both the worker thread and the UI runnable
                // use the same file: one writes it and the other decodes it.
                final String picPath = QRCodeUtil.getQrFilePath();
                LogUtil.d("qr filePath:" + picPath);
                // QR encoding and the file write run on a new thread to keep them off the UI
                // thread. All canvas and view work is handed back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The requested size is qr.w times scale, truncated to int; for example,
                        // 100 at scale 0.5 asks for a 50 by 50 image. If creation fails, nothing
                        // further is drawn for this poster.
                        final boolean success = QRCodeUtil.createQRImage(getQrUrl(),
                                (int) (posterInfo.qr.w * scale), (int) (posterInfo.qr.w * scale), null, picPath);
                        LogUtil.d("qr filePath:" + picPath + " success:" + success);
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 二维码设置
                                    Bitmap qrBitmap = BitmapFactory.decodeFile(picPath);
                                    int q_width = qrBitmap.getWidth();                                    // 原宽
                                    int q_height = qrBitmap.getHeight();                                  // 原高

                                    // 新的二维码位置
                                    int rend_qr_left = (int) (Float.parseFloat(posterInfo.qr.cx) * imgShowWidth - 0.5 * posterInfo.qr.w * scale);
                                    // Each position is the fraction times the displayed size,
                                    // minus half the scaled QR size, which gives the QR's top-left
                                    // corner. With cx 0.3, cy 0.82, a 600x900 preview, w 100 and
                                    // scale 0.5, left is 180 - 25 = 155 and top is 738 - 25 = 713.
                                    int rend_qr_top = (int) (Float.parseFloat(posterInfo.qr.cy) * imgShowHeight - 0.5 * posterInfo.qr.w * scale);
                                    // A cx of exactly the text 0.5 is centered using the decoded
                                    // width, so rounding in the QR size cannot push it off-center.
                                    // For a 600-wide preview and a 50-wide QR, x is 275. Other
                                    // spellings such as 0.50 use the computed left instead.
                                    if (posterInfo.qr.cx.equals("0.5")) {
                                        mShowCanvas.drawBitmap(qrBitmap, (imgShowWidth - q_width) / 2, rend_qr_top, mPicturePaint);
                                    } else {
                                        mShowCanvas.drawBitmap(qrBitmap, rend_qr_left, rend_qr_top, mPicturePaint);
                                    }

                                    ivBackground.invalidate();
                                    // 查找签到提示
                                    if (posterInfo.tips != null && posterInfo.tips.text != null) {
                                        // On this path the tip is painted white; tips.color is
                                        // read only by showView.
                                        mScanNoticePaint.setColor(Color.WHITE);
                                        // The font size text is parsed with Float.valueOf and
                                        // multiplied by scale, so a non-numeric value throws
                                        // NumberFormatException. Without it the paint uses 18
                                        // pixels, not scaled.
                                        if (posterInfo.tips.fontsize != null) {
                                            mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize) * scale);
                                        } else {
                                            mScanNoticePaint.setTextSize(18);                   // 默认18px
                                        }

                                        // The measured width is used to center the tip, either
                                        // across the whole preview or under the QR.
                                        float tip_text_width = mScanNoticePaint.measureText(posterInfo.tips.text, 0, posterInfo.tips.text.length());

                                        // The baseline sits a fixed 220 pixels below the QR's top
                                        // edge, independent of scale.
                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            mShowCanvas.drawText(posterInfo.tips.text, (imgShowWidth - (int) tip_text_width) / 2, rend_qr_top + 220, mScanNoticePaint);
                                        } else {
                                            // This centers the tip under the QR's own left edge.
                                            // With left 155, a 50-wide QR and an 80-wide text, x
                                            // is 155 + (50 - 80) / 2 = 140.
                                            mShowCanvas.drawText(posterInfo.tips.text, rend_qr_left + (q_width - (int) tip_text_width) / 2, rend_qr_top + 220, mScanNoticePaint);
                                        }
                                    }

                                    // 姓名
                                    if (posterInfo.v2 != null) {
                                        // A v2 object takes priority over the top-level name
                                        // entry. Within it, the name is drawn only when its entry
                                        // exists and hidden is 0; otherwise tvName is hidden.
                                        if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {

                                            // Color.parseColor accepts forms such as #RRGGBB or
                                            // #AARRGGBB and throws IllegalArgumentException for
                                            // anything else.
                                            if (posterInfo.v2.name.color != null) {
                                                mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.v2.name.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize) * scale);
                                            } else {
                                                mNamePaint.setTextSize(18);                   // 默认18px
                                            }

                                            // realname is preferred and fullname is the fallback
                                            // whenever realname is null or empty.
                                            String name = "";
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                name = mPerson.realname;
                                            } else {
                                                name = mPerson.fullname;
                                            }

                                            float w = mNamePaint.measureText(name, 0, name.length());

                                            // ag values 0 and 1 draw the same way, with the text
                                            // starting at the cx fraction and its baseline at the
                                            // cy fraction. Value 2 centers horizontally and puts
                                            // the baseline 16 pixels lower. Any other value draws
                                            // no name.
                                            if (posterInfo.v2.name.ag.equals("0")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("1")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("2")) {     // 水平居中
                                                int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                // Centering ignores cx. For a 600-wide preview and a
                                                // 120-wide name, x is 240; with cy 0.5 on a 900-high
                                                // preview the baseline is 450 + 16 = 466.
                                                mShowCanvas.drawText(name, (imgShowWidth - (int) w) / 2, rend_name_cy + 16, mNamePaint);
                                            }
                                        } else {
                                            tvName.setVisibility(View.GONE);
                                        }
                                    } else if (posterInfo.name != null) {

                                        // Reached only when the extension data has no v2 object.
                                        // The top-level name entry has no hidden flag, but its
                                        // color, font size and ag rules match the v2 version.
                                        if (posterInfo.name.color != null) {
                                            mNamePaint.setColor(Color.parseColor(posterInfo.name.color));
                                        } else {
                                            mNamePaint.setColor(Color.WHITE);
                                        }
                                        if (posterInfo.name.fontsize != null) {
                                            mNamePaint.setTextSize(Float.valueOf(posterInfo.name.fontsize) * scale);
                                        } else {
                                            mNamePaint.setTextSize(18);                   // 默认18px
                                        }

                                        String name = "";
                                        if (!TextUtils.isEmpty(mPerson.realname)) {
                                            name = mPerson.realname;
                                        } else {
                                            name = mPerson.fullname;
                                        }

                                        float w = mNamePaint.measureText(name, 0, name.length());

                                        if (posterInfo.name.ag.equals("0")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("1")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("2")) {     // 水平居中
                                            int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(name, (imgShowWidth - (int) w) / 2, rend_name_cy + 16, mNamePaint);
                                        }
                                    } else {
                                        // With neither a v2 object nor a top-level name entry, the
                                        // name view is hidden and no name is drawn.
                                        tvName.setVisibility(View.GONE);
                                    }

                                    // 显示公司
                                    if (posterInfo.v2 != null) {
                                        // The v2 company block is drawn only when the org entry
                                        // exists and hidden is 0, and its container view is made
                                        // visible to match.
                                        if (posterInfo.v2.org != null && posterInfo.v2.org.hidden == 0) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.v2.org.color != null) {
                                                mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.v2.org.color));
                                            } else {
                                                mCorpAndTitlePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.v2.org.fontsize != null) {
                                                mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.v2.org.fontsize) * scale);
                                            } else {
                                                mCorpAndTitlePaint.setTextSize(18);                   // 默认18px
                                            }

                                            // With an empty company the text stays empty.
                                            // Otherwise it is cut with an ending ellipsis to fit
                                            // imgShowWidth pixels, measured with the current company
                                            // paint.
                                            String company = "";
                                            if (!TextUtils.isEmpty(mPerson.company)) {
                                                company = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint),
                                                        imgShowWidth, TextUtils.TruncateAt.END).toString();
                                            }

                                            // 职务名字
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint),
                                                    imgShowWidth, TextUtils.TruncateAt.END).toString();

                                            // These widths matter only for ag value 2, where both
                                            // lines are centered across the preview.
                                            float ctp_w = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                            float ttp_w = mCorpAndTitlePaint.measureText(title, 0, title.length());

                                            // ag 0 and 1 both left-align at the cx fraction, with
                                            // the company baseline 16 pixels below the cy
                                            // fraction. For example, cx 0.1 and cy 0.6 on a
                                            // 600x900 preview put it at x 60, baseline 556.
                                            if (posterInfo.v2.org.ag.equals("0")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));

                                                mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);

                                                // The company line is always drawn in this branch,
                                                // while the title line is added only when v2 has a
                                                // visible title entry.
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + mCorpAndTitlePaint.getTextSize() + 20,
                                                            mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + mCorpAndTitlePaint.getTextSize() + 20,
                                                            mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {     // 水平居中
                                                int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                // Both lines are centered on the preview width
                                                // independently, so lines of different lengths each
                                                // sit in the middle.
                                                mShowCanvas.drawText(company, (imgShowWidth - (int) ctp_w) / 2, rend_name_cy + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, (imgShowWidth - (int) ttp_w) / 2, rend_name_cy + 16 + mCorpAndTitlePaint.getTextSize() + 20,
                                                            mCorpAndTitlePaint);
                                                }
                                            }
                                        } else {
                                            // A missing or hidden org entry in v2 hides the
                                            // company container and draws neither company nor
                                            // title.
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else if (posterInfo.org != null) {

                                        llOrgContainer.setVisibility(View.VISIBLE);
                                        if (posterInfo.org.color != null) {
                                            mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.org.color));
                                        } else {
                                            mCorpAndTitlePaint.setColor(Color.WHITE);
                                        }
                                        if (posterInfo.org.fontsize != null) {
                                            mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize) * scale);
                                        } else {
                                            mCorpAndTitlePaint.setTextSize(18);                   // 默认18px
                                        }

                                        String company = "", title = "";
                                        // The top-level org path prefers mPerson.company and falls
                                        // back to mPerson.corp. Neither value is shortened here.
                                        if (!TextUtils.isEmpty(mPerson.company)) {
                                            company = mPerson.company;
                                        } else {
                                            company = mPerson.corp;
                                        }
                                        title = mPerson.title;
                                        float ctp_w = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                        float ttp_w = mCorpAndTitlePaint.measureText(title, 0, title.length());

                                        // Company and title are both drawn. The title's baseline
                                        // is the company's plus fontsize times scale plus 20: with
                                        // a cy pixel of 500, font size 20 and scale 0.5, the
                                        // baselines are 516 and 546.
                                        if (posterInfo.org.ag.equals("0")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + Float.valueOf(posterInfo.org.fontsize) * scale + 20,
                                                    mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("1")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + Float.valueOf(posterInfo.org.fontsize) * scale + 20,
                                                    mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("2")) {     // 水平居中
                                            int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(company, (imgShowWidth - (int) ctp_w) / 2, rend_name_cy + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, (imgShowWidth - (int) ttp_w) / 2, rend_name_cy + 16 + Float.valueOf(posterInfo.org.fontsize) * scale + 20,
                                                    mCorpAndTitlePaint);
                                        }
                                    } else {
                                        llOrgContainer.setVisibility(View.GONE);
                                    }

                                    // 头像
                                    if (posterInfo.v2 != null) {
                                        // The avatar is drawn only for a visible v2 photo entry.
                                        // The /100x100.jpg segment is removed from the avatar URL
                                        // before it is loaded with Glide, so this drawing happens
                                        // in a second asynchronous step, after the QR and text.
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {

                                            ivAvatar.setVisibility(View.VISIBLE);

                                            String url = mPerson.avatarurl.replace("/100x100.jpg", "");

                                            Glide.with(getApplicationContext())
                                                    .load(url)
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            // The top-left corner is the center fraction times
                                                            // the preview size minus half the scaled photo size.
                                                            // With cx 0.5, cy 0.2 on a 600x900 preview, w 80 and
                                                            // scale 0.5, it is (280, 160).
                                                            int rend_avatar_left = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx) - 0.5 * posterInfo.v2.photo.w * scale);
                                                            int rend_avatar_top = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy) - 0.5 * posterInfo.v2.photo.w * scale);

                                                            // The downloaded avatar is first shrunk by the same
                                                            // scale as the background, before any fitting to the
                                                            // circle.
                                                            Matrix matrixEx = new Matrix();
                                                            //取得想要缩放的matrix参数
                                                            matrixEx.postScale(scale, scale);
                                                            //得到新的图片
                                                            Bitmap ex_avatar = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrixEx, true);

                                                            // 新的图片大小
                                                            int widthAvatarEx = ex_avatar.getWidth();
                                                            int heightAvatarEx = ex_avatar.getHeight();

                                                            Bitmap maskAvatar = Bitmap.createBitmap((int) (posterInfo.v2.photo.w * scale),
                                                                    (int) (posterInfo.v2.photo.w * scale), Bitmap.Config.ARGB_4444);
                                                            mShowCanvas.drawColor(Color.TRANSPARENT);

                                                            // The radius is half the scaled size, truncated to
                                                            // an int. For example, w 80 at scale 0.5 gives 20.
                                                            float dir_avatar = (int) (posterInfo.v2.photo.w * 0.5 * scale);                        // 圆半径

                                                            // 截取头像圆形
                                                            Path path = new Path();
                                                            // The circle is centered on the fractional center
                                                            // point itself. With the example above it sits at
                                                            // (300, 180) with radius 20, which matches the
                                                            // square that starts at the top-left corner computed
                                                            // earlier.
                                                            path.addCircle((int) (imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)),
                                                                    (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)),
                                                                    dir_avatar, Path.Direction.CW);

                                                            mShowCanvas.clipPath(path);

                                                            // The shorter side of the scaled avatar is compared
                                                            // with the target size, and both branches set the
                                                            // factor to target divided by that side. A 200x150
                                                            // avatar and a target of 40 give about 0.267, so the
                                                            // short side just fills the circle's diameter.
                                                            int biggerSize = Math.min(widthAvatarEx, heightAvatarEx);

                                                            float scaleAvatar = 1.0f;

                                                            if (biggerSize > posterInfo.v2.photo.w * scale) {
                                                                scaleAvatar = (posterInfo.v2.photo.w * scale * 1.0f) / biggerSize;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                            } else {
                                                                scaleAvatar = (posterInfo.v2.photo.w * scale * 1.0f) / biggerSize;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                            }

                                                            // The scale pivots on this same corner, so the
                                                            // avatar's top-left stays on the circle's bounding
                                                            // box while its size shrinks to fit.
                                                            mShowCanvas.drawBitmap(ex_avatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                            mShowCanvas.drawBitmap(maskAvatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                            ivBackground.invalidate();
                                                        }
                                                    });
                                        } else {
                                            // A missing or hidden v2 photo entry hides the avatar
                                            // view and starts no avatar download.
                                            ivAvatar.setVisibility(View.GONE);
                                        }
                                    } else if (posterInfo.photo != null) {

                                        // Reached only when there is no v2 object but a top-level
                                        // photo entry exists.
                                        ivAvatar.setVisibility(View.VISIBLE);

                                        String url = mPerson.avatarurl.replace("/100x100.jpg", "");

                                        Glide.with(getApplicationContext())
                                                .load(url)
                                                .asBitmap()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        int rend_avatar_left = (int) (imgShowWidth * Float.parseFloat(posterInfo.photo.cx) - 0.5 * posterInfo.photo.w * scale);
                                                        int rend_avatar_top = (int) (imgShowHeight * Float.parseFloat(posterInfo.photo.cy) - 0.5 * posterInfo.photo.w * scale);

                                                        Matrix matrixEx = new Matrix();
                                                        //取得想要缩放的matrix参数
                                                        matrixEx.postScale(scale, scale);
                                                        //得到新的图片
                                                        Bitmap ex_avatar = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrixEx, true);

                                                        // 新的图片大小
                                                        int widthAvatarEx = ex_avatar.getWidth();
                                                        int heightAvatarEx = ex_avatar.getHeight();

                                                        Bitmap maskAvatar = Bitmap.createBitmap((int) (posterInfo.photo.w * scale),
                                                                (int) (posterInfo.photo.w * scale), Bitmap.Config.ARGB_4444);
                                                        mShowCanvas.drawColor(Color.TRANSPARENT);

                                                        float dir_avatar = (int) (posterInfo.photo.w * 0.5 * scale);                        // 圆半径

                                                        // 截取头像圆形
                                                        Path path = new Path();
                                                        path.addCircle((int) (imgShowWidth * Float.parseFloat(posterInfo.photo.cx)),
                                                                (int) (imgShowHeight * Float.parseFloat(posterInfo.photo.cy)),
                                                                dir_avatar, Path.Direction.CW);

                                                        mShowCanvas.clipPath(path);

                                                        int biggerSize = Math.min(widthAvatarEx, heightAvatarEx);

                                                        float scaleAvatar = 1.0f;

                                                        if (biggerSize > posterInfo.photo.w * scale) {
                                                            scaleAvatar = (posterInfo.photo.w * scale * 1.0f) / biggerSize;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                        } else {
                                                            scaleAvatar = (posterInfo.photo.w * scale * 1.0f) / biggerSize;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                        }

                                                        mShowCanvas.drawBitmap(ex_avatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                        mShowCanvas.drawBitmap(maskAvatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                        ivBackground.invalidate();
                                                    }
                                                });
                                    } else {
                                        // With neither photo form present, the avatar view is
                                        // hidden and nothing is loaded.
                                        ivAvatar.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }
                    }
                }).start();

            } else if (mPosterItem.type == 1016) {

                final int qrsize = PixelUtil.dp2px(posterInfo.qr.w);
                // Type 1016 repeats the 16/18 sequence: a QR file on a worker thread, then on the
                // UI thread the QR, tip, name, company and title, and avatar. Here too the
                // extension data is read as PosterInfo, while showView reads type 1016 through
                // EnterprisePosterInfo.
                final String picPath = QRCodeUtil.getQrFilePath();
                LogUtil.d("qr filePath:" + picPath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // As above, the QR image is qr.w times scale pixels on each side; a false
                        // result skips every overlay for this poster.
                        final boolean success = QRCodeUtil.createQRImage(getQrUrl(), (int) (posterInfo.qr.w * scale),
                                (int) (posterInfo.qr.w * scale), null, picPath);
                        LogUtil.d("qr filePath:" + picPath + " success:" + success);
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 二维码设置
                                    Bitmap qrBitmap = BitmapFactory.decodeFile(picPath);
                                    int q_width = qrBitmap.getWidth();                                    // 原宽
                                    int q_height = qrBitmap.getHeight();                                  // 原高

                                    // 新的二维码位置
                                    int rend_qr_left = (int) (Float.parseFloat(posterInfo.qr.cx) * imgShowWidth - 0.5 * posterInfo.qr.w * scale);
                                    // The same corner formula applies: fraction times preview size
                                    // minus half the scaled QR size.
                                    int rend_qr_top = (int) (Float.parseFloat(posterInfo.qr.cy) * imgShowHeight - 0.5 * posterInfo.qr.w * scale);
                                    if (posterInfo.qr.cx.equals("0.5")) {
                                        mShowCanvas.drawBitmap(qrBitmap, (imgShowWidth - q_width) / 2, rend_qr_top, mPicturePaint);
                                    } else {
                                        mShowCanvas.drawBitmap(qrBitmap, rend_qr_left, rend_qr_top, mPicturePaint);
                                    }

                                    ivBackground.invalidate();
                                    // 查找签到提示
                                    if (posterInfo.tips != null && posterInfo.tips.text != null) {
                                        mScanNoticePaint.setColor(Color.WHITE);
                                        if (posterInfo.tips.fontsize != null) {
                                            mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize) * scale);
                                        } else {
                                            mScanNoticePaint.setTextSize(18);                   // 默认18px
                                        }

                                        float tip_text_width = mScanNoticePaint.measureText(posterInfo.tips.text, 0, posterInfo.tips.text.length());

                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            // The tip baseline is again placed 220 pixels below
                                            // the QR's top, centered across the preview when cx is
                                            // the text 0.5.
                                            mShowCanvas.drawText(posterInfo.tips.text, (imgShowWidth - (int) tip_text_width) / 2, rend_qr_top + 220, mScanNoticePaint);
                                        } else {
                                            mShowCanvas.drawText(posterInfo.tips.text, rend_qr_left + (q_width - (int) tip_text_width) / 2, rend_qr_top + 220, mScanNoticePaint);
                                        }
                                    }

                                    // 姓名
                                    if (posterInfo.v2 != null) {
                                        // The v2 name entry wins over the top-level one and is
                                        // drawn only when hidden is 0, using the ag rules
                                        // described for types 16 and 18.
                                        if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {

                                            if (posterInfo.v2.name.color != null) {
                                                mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.v2.name.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize) * scale);
                                            } else {
                                                mNamePaint.setTextSize(18);                   // 默认18px
                                            }

                                            String name = "";
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                name = mPerson.realname;
                                            } else {
                                                name = mPerson.fullname;
                                            }

                                            float w = mNamePaint.measureText(name, 0, name.length());

                                            if (posterInfo.v2.name.ag.equals("0")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("1")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                            } else if (posterInfo.v2.name.ag.equals("2")) {     // 水平居中
                                                int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.name.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.name.cy));
                                                mShowCanvas.drawText(name, (imgShowWidth - (int) w) / 2, rend_name_cy + 16, mNamePaint);
                                            }
                                        } else {
                                            tvName.setVisibility(View.GONE);
                                        }
                                    } else if (posterInfo.name != null) {

                                        if (posterInfo.name.color != null) {
                                            mNamePaint.setColor(Color.parseColor(posterInfo.name.color));
                                        } else {
                                            mNamePaint.setColor(Color.WHITE);
                                        }
                                        if (posterInfo.name.fontsize != null) {
                                            mNamePaint.setTextSize(Float.valueOf(posterInfo.name.fontsize) * scale);
                                        } else {
                                            mNamePaint.setTextSize(18);                   // 默认18px
                                        }

                                        String name = "";
                                        if (!TextUtils.isEmpty(mPerson.realname)) {
                                            name = mPerson.realname;
                                        } else {
                                            name = mPerson.fullname;
                                        }

                                        float w = mNamePaint.measureText(name, 0, name.length());

                                        if (posterInfo.name.ag.equals("0")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("1")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(name, rend_name_cx, rend_name_cy, mNamePaint);
                                        } else if (posterInfo.name.ag.equals("2")) {     // 水平居中
                                            int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.name.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.name.cy));
                                            mShowCanvas.drawText(name, (imgShowWidth - (int) w) / 2, rend_name_cy + 16, mNamePaint);
                                        }
                                    } else {
                                        tvName.setVisibility(View.GONE);
                                    }

                                    // 显示公司
                                    if (posterInfo.v2 != null) {
                                        // The visible v2 org entry shows the container and draws
                                        // the ellipsized company, plus the title when v2 has a
                                        // visible title entry.
                                        if (posterInfo.v2.org != null && posterInfo.v2.org.hidden == 0) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.v2.org.color != null) {
                                                mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.v2.org.color));
                                            } else {
                                                mCorpAndTitlePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.v2.org.fontsize != null) {
                                                mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.v2.org.fontsize) * scale);
                                            } else {
                                                mCorpAndTitlePaint.setTextSize(18);                   // 默认18px
                                            }

                                            String company = "";
                                            if (!TextUtils.isEmpty(mPerson.company)) {
                                                company = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint),
                                                        imgShowWidth, TextUtils.TruncateAt.END).toString();
                                            }

                                            // 职务名字
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint),
                                                    imgShowWidth, TextUtils.TruncateAt.END).toString();

                                            float ctp_w = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                            float ttp_w = mCorpAndTitlePaint.measureText(title, 0, title.length());

                                            if (posterInfo.v2.org.ag.equals("0")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + mCorpAndTitlePaint.getTextSize() + 20,
                                                            mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {
                                                int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + mCorpAndTitlePaint.getTextSize() + 20,
                                                            mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {     // 水平居中
                                                int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(company, (imgShowWidth - (int) ctp_w) / 2, rend_name_cy + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, (imgShowWidth - (int) ttp_w) / 2, rend_name_cy + 16 + mCorpAndTitlePaint.getTextSize() + 20,
                                                            mCorpAndTitlePaint);
                                                }
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else if (posterInfo.org != null) {

                                        // This is the top-level org fallback: company prefers
                                        // mPerson.company, then mPerson.corp, and both lines are
                                        // always drawn.
                                        llOrgContainer.setVisibility(View.VISIBLE);
                                        if (posterInfo.org.color != null) {
                                            mCorpAndTitlePaint.setColor(Color.parseColor(posterInfo.org.color));
                                        } else {
                                            mCorpAndTitlePaint.setColor(Color.WHITE);
                                        }
                                        if (posterInfo.org.fontsize != null) {
                                            mCorpAndTitlePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize) * scale);
                                        } else {
                                            mCorpAndTitlePaint.setTextSize(18);                   // 默认18px
                                        }

                                        String company = "", title = "";
                                        if (!TextUtils.isEmpty(mPerson.company)) {
                                            company = mPerson.company;
                                        } else {
                                            company = mPerson.corp;
                                        }
                                        title = mPerson.title;

                                        float ctp_w = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                        float ttp_w = mCorpAndTitlePaint.measureText(title, 0, title.length());

                                        if (posterInfo.org.ag.equals("0")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + Float.valueOf(posterInfo.org.fontsize) * scale + 20,
                                                    mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("1")) {
                                            int rend_name_cx = (int) (imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(company, rend_name_cx, rend_name_cy + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, rend_name_cx, rend_name_cy + 16 + Float.valueOf(posterInfo.org.fontsize) * scale + 20,
                                                    mCorpAndTitlePaint);
                                        } else if (posterInfo.org.ag.equals("2")) {     // 水平居中
                                            int rend_name_cx = imgShowWidth - (int) (imgShowWidth * Float.parseFloat(posterInfo.org.cx));
                                            int rend_name_cy = (int) (imgShowHeight * Float.parseFloat(posterInfo.org.cy));
                                            mShowCanvas.drawText(company, (imgShowWidth - (int) ctp_w) / 2, rend_name_cy + 16, mCorpAndTitlePaint);
                                            mShowCanvas.drawText(title, (imgShowWidth - (int) ttp_w) / 2, rend_name_cy + 16 + Float.valueOf(posterInfo.org.fontsize) * scale + 20,
                                                    mCorpAndTitlePaint);
                                        }
                                    } else {
                                        llOrgContainer.setVisibility(View.GONE);
                                    }

                                    // 头像
                                    if (posterInfo.v2 != null) {
                                        // The avatar is again fetched by Glide with the size
                                        // segment stripped, then clipped to a circle whose
                                        // diameter is photo.w times scale.
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {

                                            ivAvatar.setVisibility(View.VISIBLE);

                                            String url = mPerson.avatarurl.replace("/100x100.jpg", "");

                                            Glide.with(getApplicationContext())
                                                    .load(url)
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            int rend_avatar_left = (int) (imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx) - 0.5 * posterInfo.v2.photo.w * scale);
                                                            int rend_avatar_top = (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy) - 0.5 * posterInfo.v2.photo.w * scale);

                                                            Matrix matrixEx = new Matrix();
                                                            //取得想要缩放的matrix参数
                                                            matrixEx.postScale(scale, scale);
                                                            //得到新的图片
                                                            Bitmap ex_avatar = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrixEx, true);

                                                            // 新的图片大小
                                                            int widthAvatarEx = ex_avatar.getWidth();
                                                            int heightAvatarEx = ex_avatar.getHeight();

                                                            Bitmap maskAvatar = Bitmap.createBitmap((int) (posterInfo.v2.photo.w * scale),
                                                                    (int) (posterInfo.v2.photo.w * scale), Bitmap.Config.ARGB_4444);
                                                            mShowCanvas.drawColor(Color.TRANSPARENT);

                                                            float dir_avatar = (int) (posterInfo.v2.photo.w * 0.5 * scale);                        // 圆半径

                                                            // 截取头像圆形
                                                            Path path = new Path();
                                                            path.addCircle((int) (imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)),
                                                                    (int) (imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)),
                                                                    dir_avatar, Path.Direction.CW);

                                                            mShowCanvas.clipPath(path);

                                                            int biggerSize = Math.min(widthAvatarEx, heightAvatarEx);

                                                            float scaleAvatar = 1.0f;

                                                            if (biggerSize > posterInfo.v2.photo.w * scale) {
                                                                scaleAvatar = (posterInfo.v2.photo.w * scale * 1.0f) / biggerSize;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                            } else {
                                                                scaleAvatar = (posterInfo.v2.photo.w * scale * 1.0f) / biggerSize;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                            }

                                                            mShowCanvas.drawBitmap(ex_avatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                            mShowCanvas.drawBitmap(maskAvatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                            ivBackground.invalidate();
                                                        }
                                                    });
                                        } else {
                                            ivAvatar.setVisibility(View.GONE);
                                        }
                                    } else if (posterInfo.photo != null) {

                                        ivAvatar.setVisibility(View.VISIBLE);

                                        String url = mPerson.avatarurl.replace("/100x100.jpg", "");

                                        Glide.with(getApplicationContext())
                                                .load(url)
                                                .asBitmap()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        int rend_avatar_left = (int) (imgShowWidth * Float.parseFloat(posterInfo.photo.cx) - 0.5 * posterInfo.photo.w * scale);
                                                        int rend_avatar_top = (int) (imgShowHeight * Float.parseFloat(posterInfo.photo.cy) - 0.5 * posterInfo.photo.w * scale);

                                                        Matrix matrixEx = new Matrix();
                                                        //取得想要缩放的matrix参数
                                                        matrixEx.postScale(scale, scale);
                                                        //得到新的图片
                                                        Bitmap ex_avatar = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrixEx, true);

                                                        // 新的图片大小
                                                        int widthAvatarEx = ex_avatar.getWidth();
                                                        int heightAvatarEx = ex_avatar.getHeight();

                                                        Bitmap maskAvatar = Bitmap.createBitmap((int) (posterInfo.photo.w * scale),
                                                                (int) (posterInfo.photo.w * scale), Bitmap.Config.ARGB_4444);
                                                        mShowCanvas.drawColor(Color.TRANSPARENT);

                                                        float dir_avatar = (int) (posterInfo.photo.w * 0.5 * scale);                        // 圆半径

                                                        // 截取头像圆形
                                                        Path path = new Path();
                                                        path.addCircle((int) (imgShowWidth * Float.parseFloat(posterInfo.photo.cx)),
                                                                (int) (imgShowHeight * Float.parseFloat(posterInfo.photo.cy)),
                                                                dir_avatar, Path.Direction.CW);

                                                        mShowCanvas.clipPath(path);

                                                        int biggerSize = Math.min(widthAvatarEx, heightAvatarEx);

                                                        float scaleAvatar = 1.0f;

                                                        if (biggerSize > posterInfo.photo.w * scale) {
                                                            scaleAvatar = (posterInfo.photo.w * scale * 1.0f) / biggerSize;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                        } else {
                                                            scaleAvatar = (posterInfo.photo.w * scale * 1.0f) / biggerSize;
                                                            mShowCanvas.scale(scaleAvatar, scaleAvatar, rend_avatar_left, rend_avatar_top);
                                                        }

                                                        mShowCanvas.drawBitmap(ex_avatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                        mShowCanvas.drawBitmap(maskAvatar, rend_avatar_left, rend_avatar_top, mAvatarPaint);
                                                        ivBackground.invalidate();
                                                    }
                                                });
                                    } else {
                                        ivAvatar.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }
                    }
                }).start();
            }

            // save runs synchronously, right after the worker thread is started and before any
            // asynchronous drawing, so it records the canvas state with no clip or scale applied.
            mShowCanvas.save();
        }

        // The bitmap is attached while it holds only the background. Overlays drawn later by the
        // callbacks go into this same bitmap object, and each callback invalidates the view.
        ivBackground.setImageBitmap(mShowBitmap);                                                                            // 海报设置
    }

    /**
     * 显示界面
     */
    public void showView() {

        // Date and address are filled only when an event was supplied. Utils.getDateString formats
        // the open and close times together.
        if (mEventItem != null) {
            tvDate.setText("时间:" + Utils.getDateString(mEventItem.opentime, mEventItem.closetime));
            tvAddress.setText("地点:" + mEventItem.address);
        }

        String ext = "";
        // This is the same suffix stripping as in initViews; the result replaces imgUrl.
        if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
            ext = mPosterItem.bgimgurl;
        } else {
            ext = mPosterItem.bgimgurl.replace("/1200x900.jpg", "");
        }
        imgUrl = ext;

        // The same JSON is parsed into both PosterInfo and EnterprisePosterInfo. Type 16 reads the
        // first, type 1016 mostly the second, and any other type just shows the raw text.
        if (!TextUtils.isEmpty(mPosterItem.extdata)) {
            PosterInfo posterInfo = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);
            final EnterprisePosterInfo ePosterInfo = new Gson().fromJson(mPosterItem.extdata, EnterprisePosterInfo.class);

            if (mPosterItem.type == 16) {

                // The tip view is shown with the tips text and, when present, its color. An
                // invalid color string makes parseColor throw.
                if (posterInfo.tips != null) {
                    tvScanNotice.setVisibility(View.VISIBLE);
                    tvScanNotice.setText(posterInfo.tips.text);
                    if (posterInfo.tips.color != null) {
                        tvScanNotice.setTextColor(Color.parseColor(posterInfo.tips.color));
                    }
                }

                // newWidth is the image width at a reference height of 200. Multiplying before
                // dividing keeps precision: 1200 * 200 / 900 = 266.
                int newWidth = imgWidth * 200 / imgHeight;

                int qrwidth = PixelUtil.dp2px(posterInfo.qr.w);
                // The QR width is dp2px of qr.w, scaled by newWidth / imgWidth with integer math.
                // A dp2px result of 300 gives 300 * 266 / 1200 = 66.
                int rend_qr_width = qrwidth * newWidth / imgWidth;

                ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
                layoutParams.width = rend_qr_width;
                layoutParams.height = rend_qr_width;
                ivQrcode.setLayoutParams(layoutParams);

                // 设置二维码上下左右
                int rend_qr_left = (int) (newWidth * Float.parseFloat(posterInfo.qr.cx) * 3 - 0.5 * rend_qr_width);
                // Margins are computed on three times the 200-high reference frame, minus half the
                // QR width. With cx 0.3 and cy 0.82, left is about 206 and top about 459.
                int rend_qr_top = (int) (200 * Float.parseFloat(posterInfo.qr.cy) * 3 - 0.5 * rend_qr_width);

                float cx = Float.parseFloat(posterInfo.qr.cx);
                float cy = Float.parseFloat(posterInfo.qr.cy);

                FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();

                // A cx of exactly the text 0.5 centers the container at 3 * newWidth / 2 minus
                // half its width: 399 - 33 = 366 in the example. Other values use the computed
                // left.
                if (posterInfo.qr.cx.equals("0.5")) {
                    rootParam.setMargins(3 * newWidth / 2 - rend_qr_width / 2, rend_qr_top, rootParam.rightMargin, rootParam.bottomMargin);
                    LogUtil.d("dbg qr left1:"
                            + (3 * newWidth / 2 - rend_qr_width / 2) + " top:" + rend_qr_top);
                } else {
                    rootParam.setMargins(rend_qr_left, rend_qr_top, rootParam.rightMargin, rootParam.bottomMargin);
                }
                // setLayoutParams is needed for the new margins to trigger a new layout; changing
                // the params object alone does not.
                llQrContainer.setLayoutParams(rootParam);

            } else if (mPosterItem.type == 1016) {

                if (posterInfo.tips != null) {
                    tvScanNotice.setVisibility(View.VISIBLE);
                    tvScanNotice.setText(ePosterInfo.tips.text);
                    if (ePosterInfo.tips.color != null) {
                        tvScanNotice.setTextColor(Color.parseColor(ePosterInfo.tips.color));
                    }
                }

                // Type 1016 uses the same frame and formulas as type 16, but reads the size and
                // position from ePosterInfo.
                int newWidth = imgWidth * 200 / imgHeight;

                int qrwidth = PixelUtil.dp2px(ePosterInfo.qr.w);
                int rend_qr_width = qrwidth * newWidth / imgWidth;

                ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
                layoutParams.width = rend_qr_width;
                layoutParams.height = rend_qr_width;
                ivQrcode.setLayoutParams(layoutParams);

                // 设置二维码上下左右
                int rend_qr_left = (int) (newWidth * Float.parseFloat(ePosterInfo.qr.cx) * 3 - 0.5 * rend_qr_width);
                int rend_qr_top = (int) (200 * Float.parseFloat(ePosterInfo.qr.cy) * 3 - 0.5 * rend_qr_width);

                LogUtil.d("dbg top:" + rend_qr_top + " left:" + rend_qr_left);

                FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                // As for type 16, a cx of exactly 0.5 centers horizontally; otherwise the computed
                // left margin is used. The top margin is the same in both cases.
                if (ePosterInfo.qr.cx.equals("0.5")) {
                    rootParam.setMargins(3 * newWidth / 2 - rend_qr_width / 2, rend_qr_top, rootParam.rightMargin, rootParam.bottomMargin);
                    LogUtil.d("dbg qr left1:"
                            + (3 * newWidth / 2 - rend_qr_width / 2) + " top:" + rend_qr_top);
                } else {
                    rootParam.setMargins(rend_qr_left, rend_qr_top, rootParam.rightMargin, rootParam.bottomMargin);
                    LogUtil.d("dbg qr left2:" + rend_qr_left + " top:" + rend_qr_top);
                }

                llQrContainer.setLayoutParams(rootParam);

                // 姓名
                if (ePosterInfo.name != null) {
                    FrameLayout.LayoutParams rootParam1 = (FrameLayout.LayoutParams) tvName.getLayoutParams();

                    // The name's left margin is the x fraction of newWidth minus half of tvName's
                    // current width, which is 0 before layout. The top is the y fraction of 200,
                    // not multiplied by 3; for example, x 0.25 and y 0.6 give 66 and 120.
                    int rend_name_left = (int) (newWidth * Float.parseFloat(ePosterInfo.name.x)) - tvName.getWidth() / 2;
                    int rend_name_top = (int) (200 * Float.parseFloat(ePosterInfo.name.y));
                    // An x of exactly 0.5 keeps the view's existing left margin, so the layout's
                    // own horizontal placement is left as it is.
                    if (ePosterInfo.name.x.equals("0.5")) {
                        LogUtil.d("dbg name left1:" + rend_name_left + " top:" + rend_name_top);
                        rend_name_left = rootParam1.leftMargin;
                    } else {
                        LogUtil.d("dbg name left2:" + rend_name_left + " top:" + rend_name_top);
                    }

                    // The name entry must carry a color, because parseColor is called
                    // unconditionally. The font size must be an integer string, applied by
                    // TextView.setTextSize in sp.
                    tvName.setTextColor(Color.parseColor(ePosterInfo.name.color));
                    if (ePosterInfo.name.fontsize != null) {
                        tvName.setTextSize(Integer.parseInt(ePosterInfo.name.fontsize));
                    }
                    tvName.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams rootParam2 = (FrameLayout.LayoutParams) tvName.getLayoutParams();

                    // The right margin confines the text to a width of newWidth times w, starting
                    // at the left margin. With newWidth 266, w 0.5 and left 66, it is 266 - 133 -
                    // 66 = 67.
                    rootParam2.setMargins(rend_name_left, rend_name_top, newWidth
                            - (int) (newWidth * Float.parseFloat(ePosterInfo.name.w)) - rend_name_left, rootParam2.bottomMargin);
                    tvName.setLayoutParams(rootParam2);

                } else {
                    tvName.setVisibility(View.GONE);
                }

                // 显示展位
                if (ePosterInfo.booth != null) {
                    FrameLayout.LayoutParams rootParam1 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();

                    // The booth text uses the same left rule as the name, with its top shifted 19
                    // pixels further down. For example, y 0.7 gives a top of 140 + 19 = 159.
                    int rend_name_left = (int) (newWidth * Float.parseFloat(ePosterInfo.booth.x)) - tvTitle.getWidth() / 2;
                    int rend_name_top = (int) (200 * Float.parseFloat(ePosterInfo.booth.y) + 19);

                    if (ePosterInfo.booth.x.equals("0.5")) {
                        LogUtil.d("dbg name left1:" + rend_name_left + " top:" + rend_name_top);
                        rend_name_left = rootParam1.leftMargin;
                    } else {
                        LogUtil.d("dbg name left2:" + rend_name_left + " top:" + rend_name_top);
                    }

                    // Like the name, the booth entry needs a color and an integer font size
                    // string, otherwise parsing throws.
                    tvTitle.setTextColor(Color.parseColor(ePosterInfo.booth.color));
                    if (ePosterInfo.booth.fontsize != null) {
                        tvTitle.setTextSize(Integer.parseInt(ePosterInfo.booth.fontsize));
                    }

                    tvTitle.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams rootParam2 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                    rootParam2.setMargins(rend_name_left, rend_name_top, rootParam2.rightMargin, rootParam2.bottomMargin);

                    tvTitle.setLayoutParams(rootParam2);

                } else {
                    tvTitle.setVisibility(View.GONE);
                }


            } else {
                // For any type other than 16 and 1016, the extension data itself is shown as the
                // tip text.
                if (!TextUtils.isEmpty(mPosterItem.extdata)) {
                    tvScanNotice.setText(mPosterItem.extdata);
                } else {
                    tvScanNotice.setText("扫一扫，在线报名");
                }
            }
        }

        // An empty background URL shows the bundled default_img as the view background. Otherwise
        // Universal Image Loader shows the URL with the /1200x900.jpg segment removed.
        if (TextUtils.isEmpty(mPosterItem.bgimgurl)) {
            ivBackground.setBackgroundResource(R.drawable.default_img);
        } else {
            if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
                ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivBackground, ImageLoadOptions
                        .getOptions());
            } else {
                ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl.replace("/1200x900.jpg", ""), ivBackground, ImageLoadOptions
                        .getOptions());
            }
        }

        // The overlay QR view gets the same link that getQrUrl produces for the composed preview.
        QRCodeUtil.displayQRCode(SetPosterActivity.this, getQrUrl(), ivQrcode);

    }

    /**
     * 生成二维码需要的Url
     *
     * @return 二维码URL
     */
    private String getQrUrl() {
        // Intent flags are tried in a fixed order: company, guest, isProduct, then the plain event
        // link. Every branch concatenates mPosterItem.wxurl in front of a format pattern, so
        // mPosterItem must be non-null, and every branch except the product one also needs
        // mEventItem.
        String url = null;

        Poster item = mPosterItem;
        if (getIntent().getBooleanExtra("company", false)) {
            Exhibitor boothItem = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
            LogUtil.d("dbg companyid:" + boothItem.companyid);
            // Company links are produced only for types of 1000 or more, such as 1016. Lower types
            // return null. With wxurl W, event 5, companyid 9 and qr abc, the result is
            // W/exhibitor/item?eventid=5&id=9&qr=abc.
            if (item.type >= 1000) {
                url = String.format(item.wxurl + "/exhibitor/item?eventid=%d&id=%d&qr=%s", mEventItem.id, boothItem.companyid, mPerson.qr);
            } else {
                url = null;
            }
        } else if (getIntent().getBooleanExtra("guest", false)) {
            // %d needs integral ids, so uid, orgid and the event id must be integer types, or
            // String.format throws IllegalFormatConversionException.
            url = String.format(item.wxurl + "/event/guest/item?eventid=%d&uid=%d&orgid=%d", mEventItem.id, mPerson.uid, mPerson.orgid);
        } else if (getIntent().getBooleanExtra("isProduct", false)){
            Product product = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
            // Product links come from the product extra's id plus the person's qr value and do not
            // read the event.
            url = String.format(item.wxurl + "/product/item?id=%d&u=%s", product.id, mPerson.qr);
        }else {
            // An admission's qr value is preferred under the qr parameter. Without one, the
            // person's qr value is sent under the u parameter.
            if (mAdmission != null) {
                url = String.format(item.wxurl + "/event/item?id=%d&qr=%s", mEventItem.id, mAdmission.qr);
            } else {
                url = String.format(item.wxurl + "/event/item?id=%d&u=%s", mEventItem.id, mPerson.qr);
            }
            // A non-empty coupon extra is appended only to the event link, always with ctype=0.
            String coupon = getIntent().getStringExtra("coupon");
            if (!TextUtils.isEmpty(coupon)) {
                url += "&coupon=" + coupon + "&ctype=0";
            }
        }
        return url;
    }


    /**
     * Saves the form. posterId is taken from mPosterItem, then URL, type and extension data are
     * checked in that order, and the first empty one shows a toast and stops the save. The event
     * id must be available because it is sent with every request.
     */
    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);

        if (mPosterItem == null) {
            posterId = -1;
        } else {
            posterId = mPosterItem.id;
        }
        // The File wraps filePath, which selectPicture sets to the path of the picked image.
        File file = new File(filePath);
        String url = tvPosterUrl.getText().toString();
        if (TextUtils.isEmpty(url)) {
            showCustomToast("请输入海报URL");
            return;
        }
        // Integer.valueOf below needs this text to be numeric. The field is only filled from
        // posterTypeNumber or from the existing poster's int type.
        String type = tvPosterType.getText().toString();
        if (TextUtils.isEmpty(type)) {
            showCustomToast("请选择海报类型");
            return;
        }
        String expansion = tvPosterExpansion.getText().toString();
        if (TextUtils.isEmpty(expansion)) {
            showCustomToast("请输入扩展字段");
            return;
        }

        // Only onSetPoster is handled here. On success the activity returns RESULT_OK with an
        // empty intent and closes; on failure nothing happens and the form stays open.
        new PosterController(SetPosterActivity.this, new IPosterCallback() {
            @Override
            public void onSetPoster(boolean success, String msg) {
                if (success) {
                    if (mPosterItem == null) {
                        showCustomToast("设置海报成功");
                    } else {
                        showCustomToast("编辑海报成功");
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onGetPosterShare(boolean success, PosterShare data, String msg) {
            }

            @Override
            public void onGetEventPosters(boolean success, ArrayList<Poster> data, String msg) {
            }

            @Override
            public void onGetContact(boolean success, ShareContact contact, String msg) {
            }

            @Override
            public void onGetEventPoster(boolean success, Poster data, String msg) {
            }
        }).setEventPoster(posterId, objid, kind, mEventItem.id, url, Integer.valueOf(type), expansion, file);
    }

    /**
     * Routes taps by view id. The Bundle is shared by the cases that launch SetPosterInputActivity
     * and carries the current text as result and a screen title.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_poster_picture:
            case R.id.fl_poster_picture:
                // selectPicture is reached through the permission-check helper rather than being
                // called directly.
                SetPosterActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.ll_poster_expansion:                              // 进入扩展数据编辑页面
                // The edit screen receives the current extension data and sends back its result
                // extra, which onActivityResult writes into the field on RESULT_OK.
                bundle.putString("result", tvPosterExpansion.getText().toString());
                bundle.putString("title", "扩展数据");
                startActivityForResult(SetPosterInputActivity.class, bundle, REQUEST_CODE_POSTER_EXPANSION);

                break;
            case R.id.ll_poster_layout:
                // The layout preview draws the poster being edited.
                bundle.putString("mPosterItem", new Gson().toJson(mPosterItem));
                startActivity(PosterPreviewTestActivity.class, bundle);
                break;
            case R.id.ll_poster_url:                                    // 进入URL编辑页面
                bundle.putString("result", tvPosterUrl.getText().toString());
                bundle.putString("title", "分享链接URL");
                // The URL is edited the same way and comes back under request code
                // REQUEST_CODE_POSTER_URL.
                startActivityForResult(SetPosterInputActivity.class, bundle, REQUEST_CODE_POSTER_URL);
                break;
            case R.id.ll_poster_type:
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                        .OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the picked row, so choosing the third label writes 18. Only
                        // the type text changes; the extension data is left untouched.
                        tvPosterType.setText(posterTypeNumber[options1] + "");
                    }
                }).setTitleText("请选择类型")
                        .setContentTextSize(15)
                        .build();
                pvOptions.setPicker(typeList);                                                  //条件数据
                pvOptions.show();
                break;
            case R.id.tv_del_poster:
                // The delete call sends the shown poster's id, the shared query map and the event
                // id. A body whose code is 0 counts as removed. Any response then closes the screen
                // with RESULT_OK, while a transport failure does nothing.
                mPosterService.deleteEventPoster(mPosterItem.id, NetworkConfig.getQueryMap(), mEventItem.id)
                        .enqueue(new retrofit2.Callback<JsonElement>() {
                            @Override
                            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                if (response.body() != null) {
                                    if (response.body().getAsJsonObject().get("code").getAsInt() == 0) {
                                        showCustomToast("本数据已移除");
                                    } else {
                                        showCustomToast("移除数据失败");
                                    }
                                } else {
                                    showCustomToast("移除数据失败");
                                }
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {

                            }
                        });
                break;
            default:
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed edits are ignored, so the data intent is read only for RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_POSTER_URL:                               // URL返回
                tvPosterUrl.setText(data.getStringExtra("result"));
                break;
            case REQUEST_CODE_POSTER_EXPANSION:                         // 扩展数据返回
                tvPosterExpansion.setText(data.getStringExtra("result"));
                break;
        }
    }

    /**
     * Opens the image picker for one image. The first returned item's path becomes filePath, which
     * onRightClicked later uploads, and is decoded into the small preview.
     */
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(this, true, new
                AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        filePath = items.get(0).path;
                        ivPicture.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SetPosterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
