/*
 * Lists the staff members of the user's organization and shows, for each, the total reported by a
 * person listing filtered by that member's uid. initViews builds the row adapter and its click
 * handler, and initEvents then calls getPersonList. getPersonList fills the adapter and then calls
 * getPersonListCount. That method sends one request per member and writes each reply's total into
 * the matching row. Tapping a row opens PersonStatisticsActivity for that member.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerStatisticsActivity extends WebExpoActivity
{
    @BindView(R.id.rv_person) RecyclerView rvPerson;

    /**
     * Row adapter; after getPersonList it holds the same members in the same order as personList,
     * and getPersonListCount relies on that to address rows by index.
     */
    private BaseRecyclerViewAdapter<Person> mAdapter;
    /**
     * Replaced wholesale by each getPersonList response; getPersonListCount iterates this field,
     * not the adapter's own list.
     */
    private ArrayList<Person> personList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_customer_statistics);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setTitle("成员客户统计");

        // The adapter starts empty; rows only appear once getPersonList's response arrives.
        mAdapter = new BaseRecyclerViewAdapter<Person>(CustomerStatisticsActivity.this, new ArrayList<Person>()){
            @Override
            public View createView(ViewGroup parent, int viewType)
            {
                return mInflater.inflate(R.layout.adapter_item_person_statistics, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position)
            {
                final Person person = getItem(position);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView tvName = (TextView) holder.get(R.id.name);
                TextView tvCreateTime = (TextView) holder.get(R.id.tv_create_time);
                TextView tvCompany_Title = (TextView) holder.get(R.id.tv_company_title);
                TextView tvCount = (TextView) holder.get(R.id.tv_count);

                // Avatar is loaded at 60 dp converted to pixels, with gender passed alongside the
                // URL.
                NetworkUtils.displayAvatar(person.avatarurl, person.gender, avatar, PixelUtil.dp2px(50 + 10));
                // Prefers realname and falls back to fullname when realname is null or empty.
                if (!TextUtils.isEmpty(person.realname))
                {
                    tvName.setText(person.realname);
                } else
                {
                    tvName.setText(person.fullname);
                }
                tvCompany_Title.setText(person.company + "  " + person.title);
                // Shows whatever getPersonListCount last stored in count; concatenating with an
                // empty string turns the number into text.
                tvCount.setText(person.count + "");
            }
        };

        // Clicks anywhere in a row's root_container open that member's statistics screen.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener(){
            @Override
            public void onClick(View v, View ItemView, Integer position, Object model)
            {
                final Person person = (Person) model;
                Bundle bundle = new Bundle();
                // The whole Person goes across as JSON under key_contact, with its id also passed
                // on its own as uid.
                bundle.putString("key_contact", new Gson().toJson(person));
                bundle.putLong("uid", person.id);
                startActivity(PersonStatisticsActivity.class, bundle);
            }
        });

        rvPerson.setLayoutManager(new LinearLayoutManager(this));
        rvPerson.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents()
    {
        super.initEvents();
        getPersonList();
    }

    public void getPersonList()
    {
        // Uses only the system parameters from HttpConfig; no paging or filter values are added.
        HttpRequest.get("/v1/organization/staff/listing", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this, true){
            @Override
            public void onSuccess(JSONObject response)
            {
                super.onSuccess(response);
                try
                {
                    if (HttpConfig.isHttpResultSuccess(CustomerStatisticsActivity.this, response))
                    {
                        // The list array of the response is parsed into Person objects and stored
                        // in personList.
                        personList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>(){}.getType());
                        mAdapter.addAllWithoutDuplicate(personList);
                        // Counts are only requested when at least one member came back.
                        if (personList.size() > 0)
                        {
                            getPersonListCount();
                        }
                        // The empty-state message depends on the adapter's item count after the
                        // add, not on the raw response size.
                        if (mAdapter.getItemCount() == 0)
                        {
                            showLoadFaiedUI("暂无相关数据");
                        } else
                        {
                            hideLoadFailedUI();
                        }
                    } else
                    {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse)
            {
                super.onFailure(statusCode, errorResponse);

            }
        });

    }

    /**
     * Sends one request per member in personList. Each reply sets that member's count and redraws
     * the list. The replies run independently and may finish in any order.
     */
    public void getPersonListCount()
    {
        RequestParams params = HttpConfig.getSystemParams();
        for (int i = 0; i < personList.size(); i++)
        {
            params.put("uid", personList.get(i).id);
            // Each handler captures its own index so that a reply updates the row it was sent for,
            // whatever order replies arrive in.
            final int finalI = i;
            HttpRequest.get("/v1/user/person/listing", params, new HttpRequest.HttpResponseHandler(this, true){
                @Override
                public void onSuccess(JSONObject response)
                {
                    super.onSuccess(response);
                    try
                    {
                        if (HttpConfig.isHttpResultSuccess(CustomerStatisticsActivity.this, response))
                        {
                            ArrayList<Person> listbean = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>(){}
                                    .getType());
                            // The pagination object supplies the overall total, which can exceed
                            // the number of entries on the returned page.
                            Pagination pageBean = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                            // For example, a reply with 20 list entries and pagination total 57
                            // sets count to 57; a reply with an empty list sets 0 without reading
                            // the total.
                            if (listbean.size() > 0)
                            {
                                mAdapter.getList().get(finalI).count = pageBean.total;
                            } else
                            {
                                mAdapter.getList().get(finalI).count = 0;
                            }
                            // Redraws the whole list once for every reply that comes back.
                            mAdapter.notifyDataSetChanged();
                        } else
                        {
                            String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, JSONObject errorResponse)
                {
                    super.onFailure(statusCode, errorResponse);
                }
            });
        }
    }
}
