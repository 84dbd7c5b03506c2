/*
 * Shows a paged list of WeChat readers fetched from /v1/channel/log/listing. The list is filtered
 * by objid, an optional uid and type taken from the intent, and an optional search word. mStart is
 * the paging cursor shared by the search box and the request code. Each new search resets it to 0.
 * Each response moves it to the server's next offset, and -1 means the last page has arrived. A
 * tap on a row or on its share tag opens a binding screen, a contact screen or the share-level
 * screen. Which one opens depends on whether the reader is linked to a contact and on the share
 * depth.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.WXUser;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonListActivity extends WebExpoListActivity implements View.OnClickListener {

  @BindView(R.id.search)
  ExtendEditText search;
  @BindView(R.id.cancel_search)
  TextView cancelSearch;
  @BindView(R.id.search_container)
  LinearLayout searchContainer;

  @BindView(R.id.tv_log_count)
  TextView tvLogCount;

  /**
   * Always sent with the request, even when the extra is missing and it keeps the -1 default.
   */
  private long objid;
  /**
   * -1 means the uid parameter is left out of the request.
   */
  private long uid = -1;
  /**
   * -1 means the type parameter is left out of the request.
   */
  private int mType;
  /**
   * Offset of the next page: 0 asks for the first page and makes the response replace the list.
   */
  private int mStart = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    mUseDefaultLayout = false;
    super.onCreate(savedInstanceState);
    // The screen's own layout is added after the base onCreate, once the default layout has been
    // turned off.
    addContentView(R.layout.activity_person_list);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("微信用户阅读列表");

    uid = getIntent().getLongExtra("uid", -1);
    mType = getIntent().getIntExtra("type", -1);
    objid = getIntent().getLongExtra("objid", -1);

    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; any other action returns false and gets the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          final Editable e = v.getEditableText();
          final String key = e.toString();
          // An empty query shows a toast and returns false, so the keyboard stays open.
          if (TextUtils.isEmpty(key)) {
            showCustomToast("请输入搜索内容");
            return false;
          } else {
            // Resetting the cursor makes the response clear the old results.
            mStart = 0;
            startSearch(key);
            Utility.hideSoftInput(PersonListActivity.this);
            return true;
          }
        }
        return false;
      }
    });
    // Every edit starts a new query from offset 0, including the empty text set by cancelSearch.
    // Empty text sends no word, so the unfiltered list is reloaded.
    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        mStart = 0;
        startSearch(s.toString());
      }
    });

    mAdapter = new BaseRecyclerViewAdapter<Person>(this, new ArrayList<Person>()) {

      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Person person = getItem(position);
        // wxuser holds a JSON string, and it is parsed again each time a row is bound.
        WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);
        ImageView ivAvatar = (ImageView) holder.get(R.id.avatar);
        TextView tvName = (TextView) holder.get(R.id.name);
        ImageView ivAuthMark = (ImageView) holder.get(R.id.iv_auth_mark);
        TextView tvTime = (TextView) holder.get(R.id.tv_create_time);
        TextView tvDepth = (TextView) holder.get(R.id.tv_depth);
        TextView tvShareTag = (TextView) holder.get(R.id.tv_depth_source);

        ImageLoader.getInstance().displayImage(wxUser.avatarurl, ivAvatar, ImageLoadOptions
            .getRoundedBitmapOptions(R.drawable.default_img));
        tvName.setText(wxUser.nickname);
        // The auth mark appears only when the reader is linked to a contact.
        if (person.person != null)
          ivAuthMark.setVisibility(View.VISIBLE);
        else
          ivAuthMark.setVisibility(View.GONE);

        // INVISIBLE instead of GONE keeps the tag's space, so rows line up whatever their depth.
        if (person.depth > 0) {
          tvShareTag.setVisibility(View.VISIBLE);
        } else {
          tvShareTag.setVisibility(View.INVISIBLE);
        }
        // Depth is shown counting from one: the int sum runs before the concatenation, so depth 2
        // gives 2 + 1 = 3 and displays as 3级.
        tvDepth.setText(person.depth + 1 + "级");
        // mtime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        tvTime.setText("时间：" + Utility.getDateTimeByMillisecond(
            person.mtime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_wxread_user, parent, false);
      }
    };
    mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View itemView, Integer position, Object item) {
        Person person = (Person) item;
        WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);

        Bundle bundle = new Bundle();
        // A reader with no linked contact opens the binding screen. A linked one opens the
        // statistics detail.
        if (person.person == null) {
          bundle.putString("wxuser", new Gson().toJson(wxUser));
          PersonListActivity.this.startActivityForResult(WechatUserBindActivity.class, bundle, WechatUserBindActivity.BIND_WECHAT_USER);
        } else {
          bundle.putString("key_contact", new Gson().toJson(person.person));
          PersonListActivity.this.startActivity(PersonDetailStatisticsActivity.class, bundle);
        }
      }
    });

    // A tap on the share tag behaves like a row tap at depth 0, except that a linked reader opens
    // PersonDetailActivity. At depth above 0 it opens the share-level screen.
    mAdapter.setOnInViewClickListener(R.id.tv_depth_source, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View itemView, Integer position, Object item) {
        Person person = (Person) item;
        WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);

        Bundle bundle = new Bundle();
        if (person.depth == 0) {
          if (person.person == null) {
            bundle.putString("wxuser", new Gson().toJson(wxUser));
            PersonListActivity.this.startActivityForResult(WechatUserBindActivity.class, bundle, WechatUserBindActivity.BIND_WECHAT_USER);
          } else {
            bundle.putString("key_contact", new Gson().toJson(person.person));
            PersonListActivity.this.startActivity(PersonDetailActivity.class, bundle);
          }
        } else {
          ShareLevelActivity.startActivity(PersonListActivity.this, person, null);
        }
      }
    });
  }

  @Override
  protected void initEvents() {
    super.initEvents();

    cancelSearch.setOnClickListener(this);
  }

  private void startSearch(String key) {
    // The cancel button's visibility follows the box's current text, not the key argument. It is
    // only hidden again in cancelSearch.
    if (search != null && !TextUtils.isEmpty(search.getText())) {
      cancelSearch.setVisibility(View.VISIBLE);
    }

    getPersonList(key);
  }

  private void cancelSearch() {
    // Setting empty text fires the text watcher, which reloads the list from offset 0.
    search.setText("");
    Utility.hideSoftInput(this);
    findViewById(R.id.cancel_search).setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_search:
        cancelSearch();
        break;
      default:
        break;
    }
  }

  @Override
  protected void getList() {
    getPersonList(search.getText().toString());
  }

  public void getPersonList(String key) {
    final RequestParams params = HttpConfig.getSystemParams();
    params.put("objid", objid);
    params.put("start", mStart);
    // Captured before the request runs, because the response overwrites mStart. The callback needs
    // the offset this request was made with.
    final int start = mStart;
    params.put("num", NetworkConfig.COUNT_PER_PAGE);
    if (uid != -1)
      params.put("uid", uid);
    if (mType != -1)
      params.put("type", mType);
    if (!TextUtils.isEmpty(key)) {
      params.put("word", key);
    }

    HttpRequest.get(
        "/v1/channel/log/listing",
        params,
        new HttpRequest.HttpResponseHandler(PersonListActivity.this, false) {
          @Override
          public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // The loading state ends before the response is checked, so it also ends when the
            // server reports an error.
            onLoadfinished();
            try {
              if (HttpConfig.isHttpResultSuccess(PersonListActivity.this, response)) {

                final ArrayList<Person> personList = new Gson().fromJson(
                    response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                    }.getType()
                );

                Pagination pagination = new Gson().fromJson(
                    response.getJSONObject("pagination").toString(), Pagination.class);
                // The server's next offset becomes the cursor. A value of -1 marks the end, so
                // isHasLoadedAll stops further paging.
                mStart = pagination.next;
                isHasLoadedAll = mStart == -1;

                // A first page replaces the list; later pages, also of a search, are appended.
                if (start == 0) {
                  mAdapter.clear();
                }
                mAdapter.addAll(personList);
                // Checked after the merge, so the no-data message shows only when the whole list
                // is empty.
                if (mAdapter.getItemCount() == 0) {
                  showLoadFaiedUI("暂无相关数据");
                } else {
                  hideLoadFailedUI();
                }

                // The count comes from the server's total, not from the number of rows loaded so
                // far.
                tvLogCount.setText("共" + pagination.total + "人");

              } else {
                response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
              }
            } catch (JSONException e) {
              // A malformed response is only logged, and the list keeps its current rows.
              e.printStackTrace();
            }
          }

          @Override
          public void onFailure(int statusCode, JSONObject response) {
            super.onFailure(statusCode, response);
          }
        }
    );

  }

}
