package cn.velravo.webexpo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.model.Poster;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

/**
 * Preview screen that builds a poster bitmap. It draws the background image, a QR code, a scan
 * tip, and the attendee's name, company and title, and round avatar. Each element is placed by the
 * layout in the poster's extdata JSON.
 */
public class PosterPreviewTestActivity extends BasePayResultActivity
        implements IPosterCallback, IExhibitorCallback, CommonPopupListWindow.OnPopupItemClickListener {

    private Poster mPosterItem = null;

    private PosterInfo posterInfo = null;
    private int imgWidth = 0;
    private int imgHeight = 0;

    /**
     * Composite output. setPoster replaces it with a fresh copy of the background on every call,
     * and mCanvas always draws into it.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_org_container)
    LinearLayout llOrgContainer;

    /**
     * Default paint for bitmap draws (background and QR). No alpha, filtering or colour is set on
     * it here.
     */
    private Paint mPicturePaint = new Paint();
    private Paint mScanNoticePaint = new Paint();
    private Paint mNamePaint = new Paint();
    private Paint mAvatarPaint = new Paint();
    private Paint mCorpAndTitlePaint = new Paint();

    /**
     * Builds the composite from poster. mPosterItem must be set before this is called. With empty
     * extdata only the plain copy is made. Otherwise the QR and everything after it are drawn
     * later on the main thread, once the QR file is written, so mBitmap is not final when this
     * returns.
     */
    public void setPoster(final Bitmap poster) {
        // A Canvas needs a mutable bitmap. Copying into a new ARGB_8888 one lets the overlays be
        // drawn even when the decoded poster is immutable, and the source bitmap is left
        // untouched.
        mBitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(poster, 0, 0, mPicturePaint);
        String jsonStr = mPosterItem.extdata;
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            // Gson leaves fields absent from the JSON as null, and the null checks below rely on
            // that.
            posterInfo = gson.fromJson(jsonStr, PosterInfo.class);

            // Types 16 and 18 take the else branch. Of all other types only 1016 draws anything;
            // the rest end with the plain background copy.
            if (mPosterItem.type != 16 && mPosterItem.type != 18) {
                if (mPosterItem.type == 1016) {
                    PixelUtil.dp2px(posterInfo.qr.w);
                    // The same path is written by the worker thread and read back on the main
                    // thread.
                    final String filePath = QRCodeUtil.getQrFilePath();
                    LogUtil.d("qr filePath:" + filePath);
                    // QR encoding runs off the main thread. All drawing and view changes happen
                    // afterwards inside runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The QR is encoded at qr.w by qr.w pixels. If this fails, nothing
                            // further is drawn: no QR, tip, name, org or avatar.
                            boolean success = QRCodeUtil.createQRImage(getQrUrl(), posterInfo.qr.w, posterInfo.qr.w,
                                    null, filePath);
                            LogUtil.d("qr filePath:" + filePath + " success:" + success);
                            if (success) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The decoded width, not qr.w, is used for centring below,
                                        // so it follows the size createQRImage actually wrote.
                                        Bitmap qr = BitmapFactory.decodeFile(filePath);
                                        int qrWidth = qr.getWidth();
                                        qr.getHeight();

                                        // cx and cy are fractions of the poster size marking the
                                        // QR centre. Subtracting half of qr.w gives the top-left
                                        // corner. Example: imgWidth 750, cx "0.3" and w 200 give
                                        // 225 - 100 = 125.
                                        int offsetW = (int) (imgWidth * Float.parseFloat(posterInfo.qr.cx) - posterInfo.qr.w * 0.5);//宽偏移值
                                        int offsetH = (int) (imgHeight * Float.parseFloat(posterInfo.qr.cy) - posterInfo.qr.w * 0.5);//高偏移值

                                        // This is an exact string match. Only "0.5" takes the
                                        // centred path; "0.50" or ".5" fall back to offsetW.
                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            mCanvas.drawBitmap(qr, (imgWidth - qrWidth) / 2, offsetH, mPicturePaint);
                                        } else {
                                            mCanvas.drawBitmap(qr, offsetW, offsetH, mPicturePaint);
                                        }

                                        //添加提示语
                                        if (posterInfo.tips != null) {
                                            if (posterInfo.tips.text != null) {
                                                // The tip colour is always white and only its size
                                                // comes from the layout. Sizes are raw pixels, with
                                                // a default of 18.
                                                mScanNoticePaint.setColor(Color.WHITE);
                                                if (posterInfo.tips.fontsize != null) {
                                                    mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize));
                                                } else {
                                                    mScanNoticePaint.setTextSize(18);
                                                }
                                                // The width is measured after the text size is set,
                                                // so centring matches what is drawn.
                                                float length = mScanNoticePaint.measureText(posterInfo.tips.text, 0, posterInfo.tips.text.length());
                                                if (posterInfo.qr.cx.equals("0.5")) {
                                                    // The baseline sits a fixed 220 px below the QR top
                                                    // whatever qr.w is. Example: offsetH 900 puts the
                                                    // tip baseline at 1120.
                                                    mCanvas.drawText(posterInfo.tips.text, (imgWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                                } else {
                                                    // Centred under the QR. With qrWidth 200 and a text
                                                    // width of 120, the tip starts at offsetW + 40.
                                                    mCanvas.drawText(posterInfo.tips.text, offsetW + (qrWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                                }
                                            }
                                        }

                                        // 判断参会者姓名
                                        if (posterInfo.v2 != null) {
                                            // v2 layouts carry a hidden flag per element, and 0
                                            // means shown. Without v2, a legacy element is shown
                                            // whenever it is present.
                                            if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {
                                                if (posterInfo.v2.name.color != null) {
                                                    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB"
                                                    // and a few colour names. Anything else throws
                                                    // IllegalArgumentException.
                                                    mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));
                                                } else {
                                                    mNamePaint.setColor(Color.WHITE);
                                                }
                                                if (posterInfo.v2.name.fontsize != null) {
                                                    // Float.valueOf throws NumberFormatException on a
                                                    // non-numeric size string.
                                                    mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize));
                                                } else {
                                                    mNamePaint.setTextSize(18);
                                                }
                                                // realname wins when non-empty. Otherwise fullname
                                                // is used as is, and it must be non-null for
                                                // measureText.
                                                String name = "";
                                                if (!TextUtils.isEmpty(mPerson.realname)) {
                                                    name = mPerson.realname;
                                                } else {
                                                    name = mPerson.fullname;
                                                }
                                                float length = mNamePaint.measureText(name, 0, name.length());
                                                // ag picks the alignment and must be non-null. "0"
                                                // and "1" both draw with (cx, cy) as start and
                                                // baseline. "2" centres horizontally, ignores cx and
                                                // drops the baseline 33 px. Any other value draws no
                                                // name.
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
                                                    // Example: imgWidth 750 and a measured width of 150
                                                    // give x = 300.
                                                    mCanvas.drawText(name, (imgWidth - (int) length) / 2, nameY + 33, mNamePaint);
                                                }
                                            } else {
                                                // Only the view is hidden. Nothing is drawn into the
                                                // bitmap for a missing or hidden name.
                                                tvName.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // Legacy layout. It follows the same rules as v2 but
                                            // has no hidden flag, and the centred baseline offset
                                            // is 32 instead of 33.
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
                                            // The title is drawn only as a second line under the
                                            // company. If org is absent or hidden, the title is
                                            // skipped even when v2.title is shown.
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
                                                // Company stays "" when empty, so an empty string is
                                                // drawn and measured at zero width.
                                                String company = "";
                                                if (!TextUtils.isEmpty(mPerson.company)) {
                                                    // The company is cut with a trailing ellipsis to the
                                                    // full poster width. The TextPaint copy carries the
                                                    // current size, so the measured width matches the
                                                    // drawn text.
                                                    company = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                                }
                                                // The title is ellipsized whether or not it will be
                                                // drawn, so mPerson.title must be non-null here.
                                                String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                                float com_len = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                                float tit_len = mCorpAndTitlePaint.measureText(title, 0, title.length());
                                                // ag follows the same rules as the name. "0" and "1"
                                                // start at (cx, cy), and "2" centres each line on
                                                // its own measured width.
                                                if (posterInfo.v2.org.ag.equals("0")) {
                                                    int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                    int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                    // The company baseline sits 32 px below cy.
                                                    mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                    if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                        // The title goes one font size plus 20 px below the
                                                        // company. Example: fontsize "24" and comY 1000 give
                                                        // baselines 1032 and 1076. This reparses
                                                        // org.fontsize, so fontsize must be present whenever
                                                        // a title is drawn; the default of 18 above does not
                                                        // apply here.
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
                                            // Legacy org: company falls back to corp, and the
                                            // title is always drawn with no ellipsis, so both must
                                            // be non-null.
                                            if (posterInfo.org != null) {
                                                llOrgContainer.setVisibility(View.VISIBLE);
                                                if (posterInfo.org.color != null) {
                                                    mNamePaint.setColor(Color.parseColor(posterInfo.org.color));
                                                } else {
                                                    mNamePaint.setColor(Color.WHITE);
                                                }
                                                if (posterInfo.org.fontsize != null) {
                                                    mNamePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize));
                                                } else {
                                                    mNamePaint.setTextSize(18);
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
                                                    // This reparses org.fontsize as well, so it must be
                                                    // present here.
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
                                            // The avatar is drawn asynchronously once Glide
                                            // delivers the bitmap, so it lands after the text and
                                            // after this runnable returns.
                                            if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                                ivAvatar.setVisibility(View.VISIBLE);
                                                Glide
                                                        .with(getApplicationContext())
                                                        .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                // The pivot is the top-left of a w by w square
                                                                // centred on (cx, cy). Example: imgWidth 750, cx
                                                                // "0.5" and w 120 give 375 - 60 = 315.
                                                                int pivotX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx) - posterInfo.v2.photo.w * 0.5);
                                                                int pivotY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy) - posterInfo.v2.photo.w * 0.5);
                                                                int w = bitmap.getWidth();
                                                                int h = bitmap.getHeight();
                                                                //创建遮罩
                                                                Bitmap overlay_bmp = Bitmap.createBitmap(posterInfo.v2.photo.w, posterInfo.v2.photo.w, Bitmap.Config.ARGB_4444);
                                                                mCanvas.drawColor(Color.TRANSPARENT);
                                                                float radius = (int) (posterInfo.v2.photo.w * 0.5);
                                                                Path path = new Path();
                                                                // The clip circle is centred on (cx, cy) with radius
                                                                // w/2, so only the part of the avatar inside it
                                                                // shows. Example: w 120 gives a radius of 60.
                                                                path.addCircle((int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx)), //x坐标
                                                                        (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy)),//y坐标
                                                                        radius,//半径
                                                                        Path.Direction.CW); //圆形clip
                                                                mCanvas.clipPath(path);//按圆形裁剪

                                                                // The scale fits the shorter side to w, shrinking or
                                                                // enlarging, and both branches use the same ratio.
                                                                // Example: a 480x640 image with w 120 gives 0.25,
                                                                // and a 60x80 image gives 2. A bitmap with a zero
                                                                // side gives an infinite scale.
                                                                int min = Math.min(w, h);
                                                                if (min > posterInfo.v2.photo.w) {//如果短边大于配置宽度
                                                                    float scale = posterInfo.v2.photo.w * 1.0f / min; //计算缩放比例
                                                                    // Scaling about the pivot keeps the pivot fixed. The
                                                                    // bitmap drawn at (pivotX, pivotY) therefore keeps
                                                                    // its top-left there, and its short side spans w.
                                                                    mCanvas.scale(scale, scale, pivotX, pivotY);//以pivotX,pivotY为缩放基点
                                                                } else {
                                                                    float scale = posterInfo.v2.photo.w * 1.0f / min; //计算缩放比例
                                                                    mCanvas.scale(scale, scale, pivotX, pivotY);
                                                                }
                                                                // The avatar is drawn first, then the overlay bitmap
                                                                // over the same corner.
                                                                mCanvas.drawBitmap(bitmap, pivotX, pivotY, mAvatarPaint);
                                                                mCanvas.drawBitmap(overlay_bmp, pivotX, pivotY, mAvatarPaint);
                                                            }
                                                        });
                                            } else {
                                                ivAvatar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // Legacy photo: same placement, clip and scale as v2,
                                            // with no hidden flag.
                                            if (posterInfo.photo != null) {
                                                ivAvatar.setVisibility(View.VISIBLE);
                                                Glide
                                                        .with(getApplicationContext())
                                                        .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                // Example: imgHeight 1334, cy "0.25" and w 120 give
                                                                // 333 - 60 = 273.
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

                                                                // Same fit as v2: scale = w / shorter side, applied
                                                                // about the pivot.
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
                // Types 16 and 18 get the same QR, tip, name, org and avatar drawing as type 1016
                // above.
                PixelUtil.dp2px(posterInfo.qr.w);
                final String filePath = QRCodeUtil.getQrFilePath();
                LogUtil.d("qr filePath:" + filePath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure nothing is drawn on top of the background copy.
                        boolean success = QRCodeUtil.createQRImage(getQrUrl(), posterInfo.qr.w, posterInfo.qr.w,
                                null, filePath);
                        LogUtil.d("qr filePath:" + filePath + " success:" + success);
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread because it changes view visibility
                                    // and writes into the shared mCanvas.
                                    Bitmap qr = BitmapFactory.decodeFile(filePath);
                                    int qrWidth = qr.getWidth();
                                    qr.getHeight();

                                    // Top-left of the QR, from its centre fractions and half of
                                    // qr.w.
                                    int offsetW = (int) (imgWidth * Float.parseFloat(posterInfo.qr.cx) - posterInfo.qr.w * 0.5);//宽偏移值
                                    int offsetH = (int) (imgHeight * Float.parseFloat(posterInfo.qr.cy) - posterInfo.qr.w * 0.5);//高偏移值

                                    // Only the exact string "0.5" centres on the poster width.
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
                                                // The tip baseline is 220 px below the QR top.
                                                mCanvas.drawText(posterInfo.tips.text, (imgWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                            } else {
                                                mCanvas.drawText(posterInfo.tips.text, offsetW + (qrWidth - (int) length) / 2, offsetH + 220, mScanNoticePaint);
                                            }
                                        }
                                    }

                                    // 判断参会者姓名
                                    if (posterInfo.v2 != null) {
                                        // hidden == 0 means shown; the legacy layout below has no
                                        // such flag.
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
                                            // "0" and "1" draw from (cx, cy); "2" centres and
                                            // drops the baseline 33 px; any other value draws
                                            // nothing.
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
                                            // Same as v2, except the centred baseline offset is
                                            // 32.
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
                                        // The title line depends on org being shown.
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
                                            // mPerson.title must be non-null even when the title
                                            // is hidden.
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString(); //添加省略号
                                            float com_len = mCorpAndTitlePaint.measureText(company, 0, company.length());
                                            float tit_len = mCorpAndTitlePaint.measureText(title, 0, title.length());
                                            if (posterInfo.v2.org.ag.equals("0")) {
                                                int comX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.org.cx)); //x轴坐标
                                                int comY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.org.cy));//y轴坐标
                                                mCanvas.drawText(company, comX, comY + 32, mCorpAndTitlePaint);
                                                // Title baseline = comY + 32 + fontsize + 20, and
                                                // org.fontsize must be present whenever this runs.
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
                                        // Company falls back to corp, and the title is always
                                        // drawn without an ellipsis.
                                        if (posterInfo.org != null) {
                                            llOrgContainer.setVisibility(View.VISIBLE);
                                            if (posterInfo.org.color != null) {
                                                mNamePaint.setColor(Color.parseColor(posterInfo.org.color));
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);
                                            }
                                            if (posterInfo.org.fontsize != null) {
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize));
                                            } else {
                                                mNamePaint.setTextSize(18);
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
                                                // org.fontsize must be present here too.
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
                                        // Drawn later, when Glide delivers the bitmap.
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            Glide
                                                    .with(getApplicationContext())
                                                    .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            // Top-left of a w by w square centred on (cx, cy).
                                                            int pivotX = (int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx) - posterInfo.v2.photo.w * 0.5);
                                                            int pivotY = (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy) - posterInfo.v2.photo.w * 0.5);
                                                            int w = bitmap.getWidth();
                                                            int h = bitmap.getHeight();
                                                            //创建遮罩
                                                            Bitmap overlay_bmp = Bitmap.createBitmap(posterInfo.v2.photo.w, posterInfo.v2.photo.w, Bitmap.Config.ARGB_4444);
                                                            mCanvas.drawColor(Color.TRANSPARENT);
                                                            float radius = (int) (posterInfo.v2.photo.w * 0.5);
                                                            Path path = new Path();
                                                            // Radius w/2 circle centred on (cx, cy) limits the
                                                            // avatar to a disc.
                                                            path.addCircle((int) (imgWidth * Float.parseFloat(posterInfo.v2.photo.cx)), //x坐标
                                                                    (int) (imgHeight * Float.parseFloat(posterInfo.v2.photo.cy)),//y坐标
                                                                    radius,//半径
                                                                    Path.Direction.CW); //圆形clip
                                                            mCanvas.clipPath(path);//按圆形裁剪

                                                            // Fits the shorter side to w; for example 480x640
                                                            // with w 120 gives 0.25.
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
                                                            // Same placement as the v2 avatar, from the legacy
                                                            // photo fields.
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

                                                            // Fits the shorter side to w, scaling about the
                                                            // pivot.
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

}
