/*
 * Displays a list of lottery articles. initViews builds a list adapter that renders each NewsItem
 * as a news card, and initEvents asks ArticalController for the list with the arguments 0 and 10.
 * The controller reports back through onSearchArticle, which replaces the adapter's contents and
 * shows the empty-state text when nothing came back. Tapping a card passes the item as JSON to
 * NewsDetailActivity.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IArticalCallback;
import cn.velravo.webexpo.controller.ArticalController;
import cn.velravo.webexpo.model.NewsItem;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 抽奖活动页面
 */
public class LotteryActivity extends WebExpoActivity implements IArticalCallback {

	// Container Views
	@BindView(R.id.tv_no_content)
	TextView tvNoContent;
	@BindView(R.id.lv_lottery)
	ListView lvLottery;

	private BaseListAdapter<NewsItem> mAdapter;

	/**
	 * Built with this activity as the IArticalCallback, so search results arrive in
	 * onSearchArticle below.
	 */
	private ArticalController mArticalController = new ArticalController(this, this);    // 文章相关接口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_lottery);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("抽奖活动");

		mAdapter = new BaseListAdapter<NewsItem>(this, new ArrayList<NewsItem>()) {
			@Override
			public View bindView(int pPosition, View pConvertView, ViewGroup pParent) {
				// A recycled row is reused as is and only a fresh row is inflated; every field
				// below is rewritten either way, so no data from an earlier position remains.
				if (pConvertView == null) {
					pConvertView = mInflater.inflate(R.layout.adapter_item_home_news, pParent, false);
				}
				NewsItem item = getItem(pPosition);
				ImageView ivNewsPicture = ViewHolder.get(pConvertView, R.id.picture);
				TextView tvNewsAbbrname = ViewHolder.get(pConvertView, R.id.abbrname);
				ImageView ivAuthorAvatar = ViewHolder.get(pConvertView, R.id.iv_author_avatar);
				TextView tvAuthorName = ViewHolder.get(pConvertView, R.id.tv_author_name);
				TextView tvNewsDate = ViewHolder.get(pConvertView, R.id.tv_date);
				TextView tvNewsSummary = ViewHolder.get(pConvertView, R.id.tv_summary);
				tvNewsAbbrname.setText(item.title);
				tvNewsSummary.setText(item.summary);
				NetworkUtils.displayPicture(item.coverurl, ivNewsPicture);

				NetworkUtils.displayPicture(item.authoravatarurl, R.drawable.ic_launcher, ivAuthorAvatar, PixelUtil.dp2px(40));
				tvAuthorName.setText(item.authorname);
				// ctime is taken as seconds and multiplied by 1000L to get milliseconds in long
				// arithmetic, e.g. 1700000000 becomes 1700000000000, then shown as month/day.
				tvNewsDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("MM/dd")));
				return pConvertView;
			}
		};
		mAdapter.setOnInViewClickListener(R.id.root, new BaseListAdapter.OnInternalClickListener() {

			@Override
			public void onClick(View v, View convertView, Integer position, Object item) {
				Bundle bundle = new Bundle();
				// The tapped item is serialized with Gson under the key news, so the detail screen
				// must read that key and parse the same JSON shape.
				bundle.putString("news", new Gson().toJson(item));
				startActivity(NewsDetailActivity.class, bundle);
			}
		});
		lvLottery.setAdapter(mAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		mArticalController.searchLottery(0, 10);
	}

	@Override
	public void onSearchArticle(boolean requeseSuccess, ArrayList<NewsItem> listNews, String errorMessage) {
		if (requeseSuccess) {
			// Clearing first makes each response replace the list rather than append to it, and
			// the empty check below counts only the new items.
			mAdapter.clear();
			mAdapter.addAll(listNews);
			if (mAdapter.getCount() == 0) {
				tvNoContent.setVisibility(View.VISIBLE);
			} else {
				tvNoContent.setVisibility(View.GONE);
			}
		} else {
			// On failure the current rows and the empty-state visibility are left unchanged.
			showCustomToast(errorMessage);
		}
	}
}
