/*
 * Shows the people of one company as a paged list. initViews parses the company from the "company"
 * extra, requests the first page and builds the adapter, whose rows open PersonDetailActivity when
 * tapped. getCompanyEmployee fetches one page from a start cursor. It updates mStart,
 * isHasLoadedAll, the adapter and the count label, all shared with BaseListActivity's load cycle.
 * onRefresh resets that state and reloads, and onLoadMore continues from the cursor.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司下人员
 *
 */
public class EmployeeActivity extends BaseListActivity {
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;

    /**
     * Null when the "company" extra is missing or empty; then initViews makes no first request.
     */
    public Company mCompany = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_employee);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("公司人员");

        // The layout's search box is not used on this screen; the loaded count is shown instead.
        searchContainer.setVisibility(View.GONE);
        tvTotalCount.setVisibility(View.VISIBLE);

        mCompany = new Gson().fromJson(getIntent().getStringExtra("company"), Company.class);
        if (mCompany != null) {
            // Uses mStart as inherited from BaseListActivity for the first page.
            getCompanyEmployee(mStart, mCompany.id);
        }

        // The adapter starts empty and is filled by getCompanyEmployee responses.
        mAdapter = new BaseRecyclerViewAdapter<Person>(EmployeeActivity.this, new ArrayList<Person>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final Person item = getItem(position);

                ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView createTime = holder.get(R.id.tv_create_time);
                TextView companyTitle = holder.get(R.id.tv_company_title);
                TextView source = holder.get(R.id.tv_source);

                NetworkUtils.displayPicture(item.avatarurl, R.drawable.exhibition_logo, avatar);
                // realname is preferred, and fullname is the fallback when realname is null or
                // empty.
                if (!TextUtils.isEmpty(item.realname)) {
                    name.setText(item.realname);
                } else {
                    name.setText(item.fullname);
                }
                // Two spaces separate company and title; Java string concatenation prints a null
                // field as "null".
                companyTitle.setText(item.company + "  " + item.title);
                // ctime is in seconds, so it is multiplied by 1000L in long arithmetic before
                // formatting; for example 1500000000 s becomes 1500000000000 ms.
                createTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                // The source label is hidden when the person has no app, so a recycled row does
                // not keep a label from an earlier person.
                if (item.app != null) {
                    source.setText(item.app.name);
                    source.setVisibility(View.VISIBLE);
                } else {
                    source.setVisibility(View.GONE);
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };
        // A tap anywhere on the row's root_container opens the detail screen; the values object
        // from the adapter is passed as JSON under "key_contact".
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(values));
                startActivity(PersonDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 获取公司员工列表
     *
     * @param start
     * @param companyId
     */
    public void getCompanyEmployee(int start, long companyId) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("companyid", companyId);
        // start is the cursor that the previous response returned as pagination.next, or the
        // initial mStart.
        params.put("start", start); // 起始值
        // The page size comes from NetworkConfig.COUNT_PER_PAGE.
        params.put("num", NetworkConfig.COUNT_PER_PAGE);

        HttpRequest.get("/v1/company/user/listing", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // Called before parsing, so the loading state ends on every successful HTTP
                // response, whatever its body holds.
                onLoadfinished();
                ArrayList<Person> personList = new ArrayList<>();
                try {
                    if (NetworkConfig.isHttpResultSuccess(EmployeeActivity.this, result)) {
                        // "list" holds this page's people; Gson needs the TypeToken to keep Person
                        // as the element type of the generic list.
                        personList = new Gson().fromJson(result.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                        }.getType());

                        // The next page starts at the server's next cursor; -1 marks the last
                        // page, so load-more stops.
                        mStart = result.getJSONObject("pagination").getInt("next");
                        if (mStart == -1) {
                            isHasLoadedAll = true;
                        }
                        // Pages are appended; onRefresh empties the list before the first one.
                        mAdapter.addAllWithoutDuplicate(personList);
                        // The count shows all people loaded so far.
                        tvTotalCount.setText("已加载" + mAdapter.getItemCount() + "人");
                        // The empty message shows only when nothing has been loaded at all, not
                        // when a later page adds no rows.
                        if (mAdapter.getItemCount() == 0) {
                            tvNoContent = (TextView) findViewById(R.id.tv_no_content);
                            tvNoContent.setText("暂无数据");
                            tvNoContent.setVisibility(View.VISIBLE);
                        } else {
                            tvNoContent.setVisibility(View.GONE);
                        }
                    } else {
                        String message = result.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject result) {
                super.onFailure(statusCode, result);

            }
        });
    }

    @Override
    public void onRefresh() {
        // resetLoadState runs first, so the request below uses the reset start value.
        resetLoadState();
        getCompanyEmployee(mStart, mCompany.id);
    }

    @Override
    public void onLoadMore() {
        // mStart holds the next cursor of the last page loaded.
        getCompanyEmployee(mStart, mCompany.id);
    }
}
