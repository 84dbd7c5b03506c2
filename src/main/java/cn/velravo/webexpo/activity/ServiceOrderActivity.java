/*
 * Shows a list of service orders, limited to one company when a "company" JSON extra is given and
 * otherwise unfiltered. getList asks the ServiceController for orders, and onGetServiceList fills
 * the count label, the paging cursor and the adapter from the reply. The add button opens
 * AddServiceOrderActivity, and the top-right button opens ServiceTypeManageActivity. Results from
 * the add screen trigger a reload through onRefresh. Without a company the add button is hidden,
 * so every order started from here carries a company.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.ServiceTypeManageActivity;
import cn.velravo.webexpo.butler.adapter.OrderServiceAdapter;
import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.callback.IServiceCallback;
import cn.velravo.webexpo.controller.ServiceController;
import cn.velravo.webexpo.model.Company;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;

/**************************
 * <p>
 * Introduce：
 * </p>
 * <p>
 * 服务订单列表
 * </p>
 **************************/

public class ServiceOrderActivity extends WebExpoListActivity implements IServiceCallback, View.OnClickListener {

    private ServiceOrderService mService = WebExpoApplication.retrofit.create(ServiceOrderService.class);

    @BindView(R.id.tv_order_count)
    TextView tvOrderCount; // 订单数量

    @BindView(R.id.fab_add_person)
    ImageView fabAddPerson; // 新增服务订单

    private Company mCompany; // 限定某个公司
    /**
     * This activity is passed as both arguments; as an IServiceCallback it handles the list that
     * getList requests in onGetServiceList.
     */
    private ServiceController mServiceController = new ServiceController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_service_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("服务订单");

        mTopView.setRightBackground(R.drawable.ic_shezhi);

        // A missing extra gives a null string, and Gson returns null for it, so mCompany stays
        // null, the add button is hidden and getList asks for -1L instead of a company id.
        String company = getIntent().getStringExtra("company");
        mCompany = new Gson().fromJson(company, Company.class);

        if (null == mCompany)
            fabAddPerson.setVisibility(View.GONE);

        mAdapter = new OrderServiceAdapter(ServiceOrderActivity.this, new ArrayList<ServiceOrder>(), false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        fabAddPerson.setOnClickListener(ServiceOrderActivity.this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.fab_add_person:
                // The company goes out under the key "exhibitor". This branch only runs when
                // mCompany is set, because the button is hidden otherwise.
                bundle.putString("exhibitor", new Gson().toJson(mCompany));

                startActivityForResult(AddServiceOrderActivity.class, bundle, 403);
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        startActivityForResult(ServiceTypeManageActivity.class, ServiceTypeManageActivity.REQUEST_CODE_SERVICE_TYPE_MANAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results stop here, so they never reach the super call in the default branch
        // either.
        if (resultCode != RESULT_OK) return;

        // Results for 909 are consumed without reloading; 403 and 404 trigger a refresh.
        switch (requestCode) {
            case 403:
                onRefresh();
                break;

            case ServiceTypeManageActivity.REQUEST_CODE_SERVICE_TYPE_MANAGE:
                break;
            case 404:
                onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void getList() {
        if (null != mCompany) {
            // Both branches pass the same 9999; only the id changes, and -1L is sent when no
            // company is set.
            mServiceController.getServiceList(mCompany.id, 9999);
        } else {
            mServiceController.getServiceList(-1L, 9999);
        }
    }

    @Override
    public void onGetServiceList(boolean status, ArrayList<ServiceOrder> serviceOrderList, Pagination pagination, String message) {
        // Loading ends before status is checked, so a failed call also clears the loading state;
        // on failure nothing else changes and message is not shown.
        onLoadfinished();

        if (status) {

            tvOrderCount.setText("共" + pagination.total + "个订单");

            // The server's next cursor becomes the start of the next page; a value of -1 marks the
            // list as fully loaded, so no further page is asked for.
            mStart = pagination.next;
            if (mStart == -1)
                isHasLoadedAll = true;

            // New orders are merged into what the adapter already holds, and the empty check below
            // counts that merged total rather than just this page.
            mAdapter.addAllWithoutDuplicate(serviceOrderList);

            if (mAdapter.getItemCount() == 0)
                showLoadFaiedUI("暂无相关数据");
            else
                hideLoadFailedUI();
        }

    }

    @Override
    public void onCreateService(boolean status, String message) {

    }
}
