/*
 * Shows one news article and lets the butler style manage it. The JSON article from the "news"
 * extra is drawn at once by showNews, and its id is then sent to NewsController.getNewsDetail. The
 * reply comes back through onGetNewsDetail, which replaces mNews and draws it again. mNews is
 * shared by every step: while it is null nothing is drawn, no request is sent and the right button
 * does nothing. After a successful edit, the same detail request runs again so the page shows the
 * changes.
 */
package cn.velravo.webexpo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import flavor.constants.Constants;

import flavors.FlavorConstants;

/**
 * One article: its title, author and date, and its content (or its link when it has no content).
 * The article comes as JSON in the "news" extra and is then read again from the server. In the
 * butler style the right button manages it: edit, link to events, read ranking.
 */
public class NewsDetailActivity extends WebExpoActivity implements INewsCallback {
    /**
     * Marks the edit screen's result so onActivityResult can tell it apart and reload the article.
     */
    private static final int REQUEST_CODE_EDIT = 301;

    private NewsItem mNews;
    private NewsController mNewsController;
    private TextView tvTitle;
    private TextView tvInfo;
    private WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("详情");
        tvTitle = (TextView) findViewById(R.id.tv_news_title);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        wvContent = (WebView) findViewById(R.id.wv_content);
        // Only the butler style gets the right button text; onRightClicked itself checks only that
        // an article is loaded.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            mTopView.setRightText("管理");
        }
        // A missing extra gives a null string, and Gson returns null for it, so mNews stays null
        // and the screens below skip their work.
        mNews = new Gson().fromJson(getIntent().getStringExtra("news"), NewsItem.class);
        showNews();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The controller reports back to this activity through INewsCallback, so replies arrive in
        // onGetNewsDetail.
        mNewsController = new NewsController(this, this);
        if (mNews != null) {
            mNewsController.getNewsDetail(mNews.id);
        }
    }

    private void showNews() {
        if (mNews == null) {
            return;
        }
        tvTitle.setText(mNews.title);
        // A present author name is followed by two spaces before the date; a null name leaves only
        // the date.
        String author = mNews.authorname == null ? "" : mNews.authorname + "  ";
        // ctime is in seconds. The 1000L makes the product a long, so 1,500,000,000 becomes
        // 1,500,000,000,000 ms with no int overflow. A ctime of 0 or less shows no date.
        tvInfo.setText(author + (mNews.ctime > 0 ? Utility.getDateTimeByMillisecond(mNews.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd")) : ""));
        // HTML content wins over the link. When both are empty, the WebView keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(mNews.content)) {
            wvContent.loadDataWithBaseURL(null, mNews.content, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(mNews.linkurl)) {
            wvContent.loadUrl(mNews.linkurl);
        }
    }

    @Override
    public void onRightClicked(View v) {
        if (mNews == null) {
            return;
        }
        // The index of each item is the "which" value handled in the switch below.
        final String[] items = {"编辑", "关联活动", "阅读排行"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                // Every target gets the whole article as JSON under "key_contact".
                bundle.putString("key_contact", new Gson().toJson(mNews));
                switch (which) {
                    case 0:
                        startActivityForResult(NewsEditActivity.class, bundle, REQUEST_CODE_EDIT);
                        break;
                    case 1:
                        startActivity(NewsBindEventActivity.class, bundle);
                        break;
                    // Index 2, the read ranking, also needs the article id as a separate long.
                    default:
                        bundle.putLong("id", mNews.id);
                        startActivity(NewsReadRankActivity.class, bundle);
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed edit reloads the article; any other result goes on to the base class.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK && mNews != null) {
            mNewsController.getNewsDetail(mNews.id);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This screen asks for no lists, so this callback has nothing to do.
     */
    @Override
    public void onGetNewsList(boolean isSuccess, NewsBean data, int channel, String msg) {
    }

    @Override
    public void onGetNewsDetail(boolean isSuccess, NewsItem news, String msg) {
        // On failure or a null article the page keeps showing the last article and no message is
        // given.
        if (isSuccess && news != null) {
            mNews = news;
            showNews();
        }
    }
}
