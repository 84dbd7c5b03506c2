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

public class PosterPreviewTestActivity extends BasePayResultActivity implements IPosterCallback, IExhibitorCallback, CommonPopupListWindow.OnPopupItemClickListener {
    public static final int TYPE_SET_CONTACT = 100;

    @BindView(R.id.poster_container) LinearLayout posterContainer;
    @BindView(R.id.pay_result_root_container) FrameLayout payResultRootContainer;
    @BindView(R.id.iv_background) ImageView ivBackground;
    @BindView(R.id.ll_poster_root)  LinearLayout llPosterRoot;

    @BindView(R.id.ll_qr_container) LinearLayout llQrContainer;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.ll_bottom_contact) LinearLayout llBottomContact;
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.ll_org_container) LinearLayout llOrgContainer;
    @BindView(R.id.tv_corp) TextView tvCorp;
    @BindView(R.id.iv_qrcode) ImageView ivQrcode;
    @BindView(R.id.tv_scan_notice) TextView tvScanNotice;

    @BindView(R.id.iv_contact_avatar) ImageView ivContactAvatar;
    @BindView(R.id.tv_contact_name) TextView tvContactName;
    @BindView(R.id.check_contact) CheckBox checkContact;

    static final String CREATE_API ="https://dwz.cn/admin/v2/create";
    static final String TOKEN = "YOUR_DWZ_TOKEN";

    private Poster mPosterItem = null;
    public EventItem mEventItem = null;
    public Profile mProfile = null;
    private PosterController mPosterController = new PosterController(this, this);

    private int posterContainerHeight;

    private PosterInfo posterInfo = null;
    private EnterprisePosterInfo ePosterInfo = null;

    private String imgUrl = "";
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int imgShowWidth = 0;
    private int imgShowHeight = 0;
    private int windowWidth;
    private int windowHeight;

    private int[] newImgUrls;

    public int isPublic = 0;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Bitmap mShowBitmap;
    private Canvas mShowCanvas;

    private Paint mPicturePaint = new Paint();
    private Paint mScanNoticePaint = new Paint();
    private Paint mNamePaint = new Paint();
    private Paint mAvatarPaint = new Paint();
    private Paint mCorpAndTitlePaint = new Paint();

    private EventItem mEventDetail = MainTabActivity.sEvent;

    private boolean isCompletedDraw = false;
    private boolean isWechatGroup = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry "mPosterItem". If it is missing, mPosterItem is null and the type
        // check below throws.
        mPosterItem = new Gson().fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);

        // Types 16 and 18 share one layout. Any other type adds no layout here.
        if(mPosterItem.type==16){
            addContentView(R.layout.adapter_item_pay_result_poster_type_16);
        }else if(mPosterItem.type==1016){
            addContentView(R.layout.adapter_item_pay_result_poster_type_1016);
        }else if(mPosterItem.type==18){
            addContentView(R.layout.adapter_item_pay_result_poster_type_16);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报预览");
        mTopView.setRightText("分享");
        // Wechat-group posters hide the contact bar. The personal branch of initEvents makes it
        // visible again.
        isWechatGroup = getIntent().getBooleanExtra("isWechatGroup", false);

        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        if(mEventItem == null){//如果传过来的是null，那么重新取对象
            mEventItem = MainTabActivity.sEvent;
        }
        if(isWechatGroup){
            llBottomContact.setVisibility(View.GONE);
        }

        checkContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPublic mirrors the checkbox as 1 or 0. It is only sent once a contact profile
                // has been loaded into mProfile.
                if (b){
                    isPublic = 1;
                }else {
                    isPublic = 0;
                }
                if(mProfile!=null){
                    mPosterController.setPosterContact(mPerson.id, mProfile.id, mEventItem.id, 0, isPublic);
                }
            }
        });

    }

    @Override
    protected void initEvents() {
        super.initEvents();

        Display display = getWindowManager().getDefaultDisplay();
        // The window size in pixels sets the bounds used to scale the poster background in
        // setData.
        windowWidth = display.getWidth() ;
        windowHeight= display.getHeight() ;

        // Company posters show exhibitor contacts. The exhibitor's companyid is used when
        // non-zero, and its own id otherwise.
        if(getIntent().getBooleanExtra("company", false)){
            Exhibitor mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
            if (mExhibitor != null) {
                if (mExhibitor.companyid != 0) {
                    new ExhibitorController(this, this).getExhibitorContactList(mEventItem.id, mExhibitor.companyid);
                } else {
                    new ExhibitorController(this, this).getExhibitorContactList(mEventItem.id, mExhibitor.id);
                }
            } else {//如果没有展商，就隐藏此处
                // Without an exhibitor the contact bar is hidden and setData is not called from
                // here.
                llBottomContact.setVisibility(View.GONE);
                showCustomToast("请先配置展商联系人");
            }
        }else{
            llBottomContact.setVisibility(View.VISIBLE);
            // Personal posters fetch the user's own contact and start loading the background at
            // once.
            mPosterController.getPosterContact(mPerson.id, mEventItem.id, 0);
            setData();
        }

    }

    public void setData(){
        // Recycles the bitmap from an earlier call before a new background is loaded, so repeated
        // calls do not keep the old one alive.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Drops every "/1200x900.jpg" segment from the background URL before loading. URLs without
        // it are used unchanged.
        if(mPosterItem.bgimgurl.indexOf("/1200x900.jpg")==-1){
            imgUrl = mPosterItem.bgimgurl;
        }else{
            imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg","");
        }

        // Posted so it runs after layout, when the bottom contact bar has a measured height. The
        // height is 0 if the bar is GONE or not yet laid out, and the first branch then scales
        // without reserving room for it.
        llBottomContact.post(new Runnable() {
            @Override
            public void run() {
                posterContainerHeight = llBottomContact.getHeight();
                if (posterContainerHeight == 0) {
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

                                    // Landscape images are fitted to the window width minus a 100
                                    // px margin. For example, a 1080 px window and a 2000 px wide
                                    // image give a scale of 980 / 2000 = 0.49. Square images take
                                    // the portrait branch.
                                    if (imgWidth > imgHeight) {
                                        scaleX = (windowWidth-100) * 1.0f / imgWidth;
                                        scaleY = scaleX;
                                    } else {
                                        scaleX = windowHeight * 1.0f / imgHeight;
                                        scaleY = scaleX;
                                    }

                                    matrix.postScale(scaleX, scaleY);

                                    // The scaled copy is only for display. The unscaled bitmap
                                    // still goes to setPoster, and setShowPoster gets the same
                                    // factor that was applied to the image.
                                    Bitmap showResource
                                            = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                    imgShowWidth = showResource.getWidth();
                                    imgShowHeight = showResource.getHeight();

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

                                    // Portrait and square images are fitted to the height left
                                    // above the contact bar. For example, a 1920 px window, a 200
                                    // px bar and a 1600 px high image give 1720 / 1600 = 1.075, so
                                    // the image is scaled up.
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

                                    setPoster(resource);
                                }
                            });
                }
            }
        });
    }
}
