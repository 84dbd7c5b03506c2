/*
 * Lets a user change an existing news article and send the edit. initViews parses the article from
 * the JSON extra "key_contact", fills the form and sets the starting channel. The channel wheel
 * and the image picker then change mChannel and filePath. The save button in the top bar checks
 * the fields and passes them, with the cover file, to NewsController. When onGetNewsDetail reports
 * success, the article id goes back to the caller with RESULT_OK and the screen closes.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 新闻编辑
 */
public class NewsEditActivity extends WebExpoActivity implements INewsCallback {

    @BindView(R.id.fl_background)
    FrameLayout flBackground;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.et_article_title)
    EditText etArticleTitle;
    @BindView(R.id.et_article_order)
    EditText etArticleOrder;
    @BindView(R.id.et_article_author)
    EditText etArticleAuthor;
    @BindView(R.id.et_article_editor)
    EditText etArticleEditor;
    @BindView(R.id.tv_article_channel)
    TextView tvArticleChannel;

    private NewsController mNewsController = new NewsController(this, this);

    /**
     * The article being edited, parsed in initViews; its id names the article when saving.
     */
    private NewsItem mNews;
    /**
     * Channel labels by wheel position: positions 0 to 6 are channels 0 to 6 and position 7 is
     * channel 10, the mapping that initViews and the wheel listener both apply.
     */
    private String[] mType = new String[]{"默认", "头条", "展会", "行业", "展商", "系统消息", "案例", "攻略"};
    private int[] mTypeNumber = new int[]{0, 1, 2, 3, 4, 5, 6, 10};
    /**
     * Channel sent on save; it starts as the loaded article's channel and changes when a wheel
     * item is picked.
     */
    private int mChannel;
    /**
     * Sort order sent on save; it is read from the order field each time save is pressed, and is 0
     * when the field is empty.
     */
    private int mOrder = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_news_edit);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("编辑新闻");
        mTopView.setRightText("保存");
        // The lines below read mNews directly, so the "key_contact" extra must hold an article.
        mNews = new Gson().fromJson(getIntent().getStringExtra("key_contact"), NewsItem.class);
        //设置值
        ImageLoader.getInstance().displayImage(mNews.coverurl, ivBackground, ImageLoadOptions.getOptions());
        etArticleTitle.setText(mNews.title);
        // Concatenating with an empty string turns the int into text, so order 5 shows "5".
        etArticleOrder.setText("" + mNews.order);
        etArticleAuthor.setText(mNews.authorname);
        etArticleEditor.setText(mNews.editor);
        mChannel = mNews.channel;
        // The wheel opens at this channel's position: its number, except channel 10 at index 7.
        initIndex = mNews.channel == 10 ? 7 : mNews.channel;
        // Channel 10 shows the last label; any other channel indexes mType directly, so channel 3
        // shows 行业.
        if (mNews.channel == 10) {
            tvArticleChannel.setText("攻略");
        } else {
            tvArticleChannel.setText(mType[mNews.channel]);
        }
    }

    @Override
    public void onGetNewsList(boolean success, NewsBean newsBean, int channel, String message) {

    }

    @Override
    public void onGetNewsDetail(boolean success, NewsItem newsItem, String message) {
        // Only a successful result closes the screen; otherwise the form stays open with its
        // input. The caller receives the article id under "newsId".
        if (success) {
            //设置返回值
            Intent rtn = new Intent();
            rtn.putExtra("newsId", newsItem.id);
            setResult(RESULT_OK, rtn);
            finish();
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Checks run in field order, and the first failure shows a toast and returns, so nothing
        // is sent until every check passes.
        super.onRightClicked(v);
        String title = etArticleTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showCustomToast("请输入新闻标题");
            return;
        }
        // An empty field means 0. Text that Integer.valueOf rejects, such as "abc", " 7" or a
        // number past the int range, stops the save.
        String orderStr = etArticleOrder.getText().toString();
        if (TextUtils.isEmpty(orderStr)) {
            mOrder = 0;
        } else {
            try {
                mOrder = Integer.valueOf(orderStr);
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的新闻排序");
                return;
            }
        }
        String author = etArticleAuthor.getText().toString();
        if (TextUtils.isEmpty(author)) {
            showCustomToast("请输入新闻作者/来源");
            return;
        }
        String editor = etArticleEditor.getText().toString();
        if (TextUtils.isEmpty(editor)) {
            showCustomToast("请输入新闻责任编辑");
            return;
        }
        // A local cover file path is required, and the article's existing cover URL does not
        // count, so the user must pick a picture before saving.
        if (TextUtils.isEmpty(filePath)) {
            showCustomToast("请上传封面图片");
            return;
        }
        File file = new File(filePath);
        mNewsController.getEditNews(mNews.id, title, mOrder, author, editor, mChannel, file);
    }

    /**
     * Wheel position to open at, set once in initViews; picking in the wheel does not change it,
     * so the wheel reopens at the loaded channel.
     */
    private int initIndex = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Goes through the permission dispatcher, which opens the picker at once or after the
            // permissions are granted.
            case R.id.fl_background:
                //选择背景图片
                NewsEditActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.title_article_channel:
            case R.id.fl_article_channel:
                // The wheel lists the same array, so a reported position maps to a channel by the
                // same rule as initViews: position 7 gives channel 10, others give their own
                // number.
                String[] items = mType;
                CommonWheelUtils.showWheelView(findViewById(R.id.ll_root_container), items, initIndex, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String prefix, String infoFirst, String infoLast) {

                    }

                    @Override
                    public void onWheelInfoSave(int position, String info) {
                        tvArticleChannel.setText(info);
                        if (position == 7) {
                            mChannel = 10;
                        } else {
                            mChannel = position;
                        }
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    //选择封面图片
    public void selectPicture() {
        // Asks for a single image and uses only the first returned item. Its path feeds the
        // preview and becomes the cover file sent on save.
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
                // The preview is decoded from the local file, while the initial cover was loaded
                // from its URL.
                Bitmap bm = BitmapUtil.getBitmapFromSDcard(filePath);
                ivBackground.setImageBitmap(bm);
            }
        });
    }

    /** Hands the answer to the permission request on, so a granted request opens the picker. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
