package cn.velravo.webexpo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
 * Activity that previews a poster. It composes the background image and the person's details into
 * one bitmap shown in ivBackground.
 */
public class PosterPreviewTestActivity extends BasePayResultActivity
        implements IPosterCallback, IExhibitorCallback, CommonPopupListWindow.OnPopupItemClickListener {

    private Poster mPosterItem = null;
    private PosterInfo posterInfo = null;
    /**
     * Pixel width limit used when ellipsizing the company and title in the v2 layout.
     */
    private int imgWidth = 0;
    /**
     * The cx and cy fractions from the JSON are multiplied by these sizes. While they are 0, every
     * fraction-based position comes out as 0.
     */
    private int imgShowWidth = 0;
    private int imgShowHeight = 0;
    /**
     * A new canvas and bitmap replace these on every setShowPoster call. The async callbacks read
     * the fields when they run, so they draw on whichever instance is current at that moment.
     */
    private Canvas mShowCanvas;
    private Bitmap mShowBitmap;
    @BindView(R.id.ll_org_container) LinearLayout llOrgContainer;
    @BindView(R.id.iv_background) ImageView ivBackground;
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;


    /**
     * These paints are shared across calls and callbacks, and all of them are used on the UI
     * thread. mPicturePaint keeps its default settings for drawing bitmaps.
     */
    private Paint mPicturePaint = new Paint();
    private Paint mScanNoticePaint = new Paint();
    private Paint mNamePaint = new Paint();
    private Paint mAvatarPaint = new Paint();
    private Paint mCorpAndTitlePaint = new Paint();


    /**
     * Builds the preview poster on a copy of the given background. It overlays the QR code, the
     * scan tip, the person's name, company and title, and the avatar, placed by the JSON in
     * mPosterItem.extdata. scale multiplies every design size taken from that JSON: QR width, font
     * sizes and photo width. Positions instead come from the cx and cy fractions times
     * imgShowWidth and imgShowHeight. mPosterItem must be set before this is called. With empty
     * extdata only the plain copy is shown.
     */
    public void setShowPoster(Bitmap bitmap, final float scale) {

        // A Canvas needs a mutable bitmap. Drawing the input into a fresh ARGB_8888 copy works
        // even when the input is immutable and leaves the caller's bitmap untouched.
        mShowBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mShowCanvas = new Canvas(mShowBitmap);
        mShowCanvas.drawBitmap(bitmap, 0, 0, mPicturePaint);

        // TextUtils.isEmpty treats null as empty, so a missing extdata also skips every overlay.
        if (!TextUtils.isEmpty(mPosterItem.extdata)) {
            posterInfo = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);

            // Types 16 and 18 share the same steps as type 1016 below. Any other type shows only
            // the background copy.
            if (mPosterItem.type == 16 || mPosterItem.type == 18) {

                PixelUtil.dp2px(posterInfo.qr.w);
                final String filePath = QRCodeUtil.getQrFilePath();// 获取文件名称
                LogUtil.d("qr filePath:" + filePath);
                // setShowPoster returns before any overlay exists. The QR is built here, and every
                // later layer is drawn from its UI-thread callback, with the avatar drawn later
                // still, when Glide finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on a worker thread so that QR encoding and the file write do
                        // not block the UI thread. The QR side is qr.w times scale, truncated to
                        // int, so 200 at 1.5 gives 300 px. When this returns false nothing further
                        // is drawn at all: no QR, tip, name, company, title or avatar.
                        boolean success = QRCodeUtil.createQRImage( getQrUrl(), (int)(posterInfo.qr.w*scale), (int)(posterInfo.qr.w*scale), null, filePath);
                        LogUtil.d("qr filePath:" + filePath + " success:" + success);
                        if (success) {
                            // Drawing returns to the UI thread because this block also changes the
                            // visibility of views. Android allows that only on the thread that
                            // created them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap qrbp = BitmapFactory.decodeFile(filePath);
                                    int qrwidth = qrbp.getWidth();
                                    qrbp.getHeight();
                                    // qr.cx and qr.cy are centre fractions of the shown image
                                    // size. Example: imgShowWidth 1080, cx "0.5", qr.w 200 and
                                    // scale 1.5 give 540 - 150 = 390. Float.parseFloat throws
                                    // NumberFormatException for non-numeric text and
                                    // NullPointerException for null.
                                    int qrLeft = (int)((imgShowWidth * Float.parseFloat(posterInfo.qr.cx)) - (posterInfo.qr.w*0.5*scale));
                                    int qrTop = (int)((imgShowHeight * Float.parseFloat(posterInfo.qr.cy)) -(posterInfo.qr.w*0.5*scale));

                                    // This is an exact string comparison, so only the literal
                                    // "0.5" centres the QR by its decoded width. "0.50" or ".5"
                                    // take the computed-left path, which lands on the same spot
                                    // only when the decoded width equals qr.w times scale.
                                    if (posterInfo.qr.cx.equals("0.5")) {
                                        mShowCanvas.drawBitmap(qrbp, (imgShowWidth-qrwidth)/2, qrTop, mPicturePaint);
                                    } else {
                                        mShowCanvas.drawBitmap(qrbp, qrLeft, qrTop, mPicturePaint);
                                    }

                                    // The tip is always white. Its size is tips.fontsize times
                                    // scale, or a flat 18 px when fontsize is missing. Its
                                    // baseline sits a fixed 220 px below the QR top and is not
                                    // scaled, so a qrTop of 390 gives 610.
                                    if(posterInfo.tips != null && posterInfo.tips.text != null) {
                                        mScanNoticePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        if(posterInfo.tips.fontsize != null) {
                                            mScanNoticePaint.setTextSize(Float.valueOf(posterInfo.tips.fontsize) * scale);
                                        } else {
                                            mScanNoticePaint.setTextSize(18f);//设置字体大小
                                        }
                                        float scanNoticeFontWidth = mScanNoticePaint.measureText( posterInfo.tips.text, 0, posterInfo.tips.text.length());//测量字体宽度
                                        // The tip is centred on the whole image when the QR is
                                        // centred. Otherwise it is centred under the QR, using the
                                        // decoded QR width.
                                        if (posterInfo.qr.cx.equals("0.5")) {
                                            mShowCanvas.drawText(posterInfo.tips.text, (imgShowWidth-(int)scanNoticeFontWidth)/2, qrTop+220, mScanNoticePaint);
                                        } else {
                                            mShowCanvas.drawText(posterInfo.tips.text, qrLeft + (qrwidth-(int)scanNoticeFontWidth)/2, qrTop+220, mScanNoticePaint);
                                        }
                                    }

                                    // When v2 is present it always takes precedence. If v2.name is
                                    // missing or hidden, no name is drawn and the top-level name
                                    // is not consulted. hidden must be 0 to show the name; any
                                    // other value hides it.
                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.name != null && posterInfo.v2.name.hidden == 0) {
                                            if (posterInfo.v2.name.color != null) {
                                                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or
                                                // a colour name and throws IllegalArgumentException
                                                // for anything else. A null colour gives white.
                                                mNamePaint.setColor(Color.parseColor(posterInfo.v2.name.color));//设置颜色，默认为黑色
                                            } else {
                                                mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                            }
                                            if (posterInfo.v2.name.fontsize != null) {
                                                // fontsize is a numeric string multiplied by scale.
                                                // When it is missing the size is a flat 18 px,
                                                // whatever the scale.
                                                mNamePaint.setTextSize(Float.valueOf(posterInfo.v2.name.fontsize) * scale);//设置字体大小
                                            } else {
                                                mNamePaint.setTextSize(18f);//设置字体大小
                                            }
                                            String text = "";
                                            // realname is preferred, and fullname is used when
                                            // realname is null or empty.
                                            if (!TextUtils.isEmpty(mPerson.realname)) {
                                                text = mPerson.realname;
                                            } else {
                                                text = mPerson.fullname;
                                            }
                                            float fontWidth = mNamePaint.measureText( text, 0, text.length());//测量字体宽度

                                            // ag must not be null. "0" and "1" both draw with the
                                            // text's left edge at cx and its baseline at cy, with
                                            // no extra offset. Any ag other than "0", "1" or "2"
                                            // draws no name.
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
                                                // Mode "2" ignores cx and centres the measured text
                                                // across the whole image, with the baseline 16 px
                                                // below cy. Example: 1080 px wide with a 200 px text
                                                // gives x = 440.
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

                                    if (posterInfo.v2 != null) {
                                        // The container's visibility follows the same rule as the
                                        // canvas drawing: shown only for a v2.org that is present
                                        // with hidden 0.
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
                                                // Copying the paint into a TextPaint lets ellipsize
                                                // measure with the colour and size just set. Text
                                                // wider than imgWidth pixels is cut at the end and
                                                // gets an ellipsis.
                                                corp = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString();
                                            } else {
                                                // In the v2 layout an empty company leaves an empty
                                                // line. There is no fallback to corp as in the
                                                // top-level layout.
                                                corp = "";
                                            }
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString();

                                            float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                            float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                            // The company baseline is cy plus 16 px, and the title
                                            // baseline sits one scaled font size plus 20 px below
                                            // it. Example: top 800, font size "24" and scale 1.5
                                            // give baselines 816 and 872.
                                            if (posterInfo.v2.org.ag.equals("0")) {   // 0：从cx处开始绘制
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                // The title is drawn only when v2.title is present
                                                // and not hidden. The company is drawn whenever the
                                                // block is shown.
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {   // 1：同0
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {   // 2：水平居中
                                                int left = imgShowWidth;
                                                Float.parseFloat(posterInfo.v2.org.cx);
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                // In centred mode the company and the title are each
                                                // centred by their own measured width, so their left
                                                // edges can differ.
                                                mShowCanvas.drawText(corp, (imgShowWidth-(int)corpWidth)/2, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, (imgShowWidth-(int)titleWidth)/2, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.org != null) {
                                        llOrgContainer.setVisibility(View.VISIBLE);
                                        if (posterInfo.org.color != null) {
                                            mNamePaint.setColor(Color.parseColor(posterInfo.org.color));//设置颜色，默认为黑色
                                        } else {
                                            mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        }
                                        if (posterInfo.org.fontsize != null) {
                                            mNamePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize) * scale);//设置字体大小
                                        } else {
                                            mNamePaint.setTextSize(18f);//设置字体大小
                                        }


                                        String corp= "";
                                        if (!TextUtils.isEmpty(mPerson.company)) {
                                            // The top-level layout falls back to corp when company
                                            // is null or empty.
                                            corp = mPerson.company;
                                        } else {
                                            corp = mPerson.corp;
                                        }
                                        // Here the title is drawn at full length, without
                                        // ellipsizing.
                                        String title = mPerson.title;

                                        float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                        float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                        // The same ag rules as for the name apply. In this layout
                                        // the title line is always drawn.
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

                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            // Glide is given the application context, so the
                                            // request is not tied to this activity's lifecycle and
                                            // the callback can still arrive after the activity has
                                            // stopped. Glide delivers onResourceReady on the main
                                            // thread, which is where the rest of this drawing also
                                            // runs. Only the "/100x100.jpg" part is removed from
                                            // the avatar URL; a URL without it is loaded as it is.
                                            Glide.with(getApplicationContext())
                                                    .load(mPerson.avatarurl.replace("/100x100.jpg", ""))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            // cx and cy give the avatar's centre as fractions of
                                                            // the shown image, and half the scaled width is
                                                            // subtracted to get the top-left corner. With the
                                                            // numbers below that gives 540 - 75 = 465 and 576 -
                                                            // 75 = 501.
                                                            int avatarleft = (int)((imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)) - (posterInfo.v2.photo.w*0.5*scale));
                                                            int avatartop = (int)((imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)) - (posterInfo.v2.photo.w*0.5*scale));

                                                            Matrix scaleMatrix = new Matrix();
                                                            scaleMatrix.postScale(scale, scale);

                                                            // The first resize uses the same scale as the
                                                            // poster, with filtering, so a 400x400 download at
                                                            // scale 1.5 becomes 600x600. The parameter is
                                                            // reassigned, so every size below comes from the
                                                            // resized copy.
                                                            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), scaleMatrix, true);

                                                            int avatarshowWidth = resource.getWidth();
                                                            int avatarshowHeight = resource.getHeight();

                                                            Bitmap poutBitmap = Bitmap.createBitmap((int)(posterInfo.v2.photo.w*scale), (int)(posterInfo.v2.photo.w*scale), Bitmap.Config.ARGB_4444);
                                                            mShowCanvas.drawColor(Color.TRANSPARENT);


                                                            int avatarRadius = (int)(posterInfo.v2.photo.w*0.5*scale);

                                                            // 将画布裁剪为圆形头像区域
                                                            Path path = new Path();
                                                            // The circle is centred on the cx, cy point of the
                                                            // image, with a radius of half the scaled slot
                                                            // width. Example: a 1080x1920 image with cx 0.5, cy
                                                            // 0.3, w 100 and scale 1.5 gives centre (540, 576)
                                                            // and radius 75.
                                                            path.addCircle((int)(imgShowWidth * Float.parseFloat(posterInfo.v2.photo.cx)), (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.photo.cy)), avatarRadius, Path.Direction.CW);
                                                            mShowCanvas.clipPath(path);

                                                            // The avatar is resized a second time, through the
                                                            // canvas. The factor is the slot width (photo.w
                                                            // times scale) over the avatar's shorter side.
                                                            // Example: photo.w 100 and scale 1.5 give a 150 px
                                                            // slot. A 600x400 bitmap then gives squaresize 400
                                                            // and a factor of 0.375, so its shorter side lands
                                                            // at exactly 150 px and its longer side runs past
                                                            // the circle, where the clip hides it. A factor
                                                            // above 1 enlarges a small avatar the same way.
                                                            int squaresize = Math.min(avatarshowWidth, avatarshowHeight);
                                                            if (squaresize > posterInfo.v2.photo.w*scale) {
                                                                float scaleAvatar = (float) (posterInfo.v2.photo.w * scale * 1.0f / squaresize);
                                                                float centerW = avatarleft;
                                                                float centerH = avatartop;
                                                                // Canvas.scale with a pivot keeps the pivot point
                                                                // fixed. The pivot is the avatar's top-left corner,
                                                                // so the bitmap drawn at that same point keeps its
                                                                // corner there and grows or shrinks to the right and
                                                                // downward only.
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                            } else {
                                                                float scaleAvatar = (float) (posterInfo.v2.photo.w * scale * 1.0f / squaresize);
                                                                float centerW = avatarleft;
                                                                float centerH = avatartop;
                                                                mShowCanvas.scale(scaleAvatar, scaleAvatar, (int)centerW, (int) centerH);
                                                            }

                                                            // Drawn only after the circular clip and the scale
                                                            // are set, so only the part of the avatar inside the
                                                            // circle reaches the poster.
                                                            mShowCanvas.drawBitmap(resource, avatarleft, avatartop, mAvatarPaint);

                                                            mShowCanvas.drawBitmap(poutBitmap, avatarleft, avatartop, mAvatarPaint);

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
            } else if (mPosterItem.type == 1016) {
                // Same steps as for types 16 and 18: the QR is built off the UI thread and every
                // layer is drawn from its callback.
                PixelUtil.dp2px(posterInfo.qr.w);
                final String filePath = QRCodeUtil.getQrFilePath();// 获取文件名称
                LogUtil.d("qr filePath:" + filePath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // As above, a false result here means none of the overlays below are
                        // drawn.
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

                                    // Exact-string test again: only the literal "0.5" centres the
                                    // QR by its decoded width.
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

                                            // Same ag rules as the first block: "0" and "1" start
                                            // at cx, "2" centres with a 16 px baseline offset, and
                                            // other values draw nothing.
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
                                                corp = TextUtils.ellipsize(mPerson.company, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString();
                                            } else {
                                                corp = "";
                                            }
                                            String title = TextUtils.ellipsize(mPerson.title, new TextPaint(mCorpAndTitlePaint), imgWidth, TextUtils.TruncateAt.END).toString();

                                            float corpWidth = mCorpAndTitlePaint.measureText( corp, 0, corp.length());//测量字体宽度
                                            float titleWidth = mCorpAndTitlePaint.measureText( title, 0, title.length());//测量字体宽度

                                            // Same line spacing as above: the title baseline sits
                                            // one scaled font size plus 20 px below the company
                                            // baseline.
                                            if (posterInfo.v2.org.ag.equals("0")) {   // 0：从cx处开始绘制
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("1")) {   // 1：同0
                                                int left = (int)(imgShowWidth * Float.parseFloat(posterInfo.v2.org.cx));
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, left, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, left, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            } else if (posterInfo.v2.org.ag.equals("2")) {   // 2：水平居中
                                                int left = imgShowWidth;
                                                Float.parseFloat(posterInfo.v2.org.cx);
                                                int top = (int)(imgShowHeight * Float.parseFloat(posterInfo.v2.org.cy));
                                                mShowCanvas.drawText(corp, (imgShowWidth-(int)corpWidth)/2, top + 16, mCorpAndTitlePaint);
                                                if (posterInfo.v2.title != null && posterInfo.v2.title.hidden == 0) {
                                                    mShowCanvas.drawText(title, (imgShowWidth-(int)titleWidth)/2, top + 16 + (Float.valueOf(posterInfo.org.fontsize) * scale) + 20, mCorpAndTitlePaint);
                                                }
                                            }
                                        } else {
                                            llOrgContainer.setVisibility(View.GONE);
                                        }
                                    } else if(posterInfo.org != null) {
                                        llOrgContainer.setVisibility(View.VISIBLE);
                                        if (posterInfo.org.color != null) {
                                            mNamePaint.setColor(Color.parseColor(posterInfo.org.color));//设置颜色，默认为黑色
                                        } else {
                                            mNamePaint.setColor(Color.WHITE);//设置颜色，默认为黑色
                                        }
                                        if (posterInfo.org.fontsize != null) {
                                            mNamePaint.setTextSize(Float.valueOf(posterInfo.org.fontsize) * scale);//设置字体大小
                                        } else {
                                            mNamePaint.setTextSize(18f);//设置字体大小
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

                                    if (posterInfo.v2 != null) {
                                        if (posterInfo.v2.photo != null && posterInfo.v2.photo.hidden == 0) {
                                            ivAvatar.setVisibility(View.VISIBLE);
                                            // Same asynchronous Glide load as above. The callback
                                            // can arrive after the name and company are already
                                            // drawn, or after the activity has stopped.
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
            // Reached right after the worker thread starts, so the state saved here is the canvas
            // state before any overlay is drawn.
            mShowCanvas.save();
        }
        // This runs even when extdata is empty. The view receives mShowBitmap before the worker
        // and Glide callbacks finish, and those later draws go into this same bitmap object.
        ivBackground.setImageBitmap(mShowBitmap);
    }

}
