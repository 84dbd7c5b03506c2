/*
 * Lists member types (Dues entries) and opens SetMemberTypeActivity either to add a new one or to
 * edit a tapped one. Both paths use the same request code. When that screen returns RESULT_OK,
 * onRefresh reloads the list, which leads back to getList and the DuesController. The controller
 * reports through onGetDuesList, which wraps the whole list in a ListResult for the base list
 * activity.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MemberTypeManageActivity extends WebExpoListActivity implements IDuesCallback {

    /**
     * The add and edit launches share this code, so onActivityResult cannot tell which one
     * finished and refreshes in either case.
     */
    private static final int REQUEST_CODE_SET_MEMBER_TYPE = 509;

    private DuesController mDuesController = new DuesController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("会员类型管理");
        // The right-hand text in the top bar is the add action, handled in onRightClicked.
        mTopView.setRightText("新增");

        // 会员类型列表的Adapter
        mAdapter = new BaseRecyclerViewAdapter<Dues>(this, new ArrayList<Dues>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_member_type, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Dues dues = getItem(position);
                TextView tv_title = (TextView) holder.get(R.id.tv_title);
                TextView tv_summary = (TextView) holder.get(R.id.tv_summary);
                TextView tv_price = (TextView) holder.get(R.id.tv_price);

                tv_title.setText(dues.name);
                tv_summary.setText(dues.summary);
                // The price is divided by 100 before formatting, so a price of 9900 is formatted
                // from 99.0.
                tv_price.setText("¥" + Utility.formatDouble2(dues.price / 100f));
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // The tapped item (values) is turned back into JSON under "member_type" so the
                // edit screen receives the existing entry. The add path sends no bundle at all.
                bundle.putString("member_type", new Gson().toJson(values));
                startActivityForResult(SetMemberTypeActivity.class, bundle, REQUEST_CODE_SET_MEMBER_TYPE);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        mDuesController.getDuesList();
    }

    @Override
    public void onRightClicked(View v) {
        startActivityForResult(SetMemberTypeActivity.class, REQUEST_CODE_SET_MEMBER_TYPE);
    }

    @Override
    public void onGetDuesList(boolean done, ArrayList<Dues> duesList, String msg) {
        if (done) {
            ListResult<Dues> listResult = new ListResult<>();
            listResult.list = duesList;
            // The dues list arrives in one piece, so no pagination is attached.
            listResult.pagination = null;
            onGetListResult(listResult);
        } else {
            onGetListResult(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns here before the switch, so such results never reach the
        // base class's handler, whatever their request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {

            case REQUEST_CODE_SET_MEMBER_TYPE:
                onRefresh();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
