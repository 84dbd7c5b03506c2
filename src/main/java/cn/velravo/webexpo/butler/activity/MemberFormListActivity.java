/*
 * Loads the paged list of membership applications from the member service and hands each page to
 * the base list activity. That base class owns the adapter, the offset mStart and the
 * isHasLoadedAll flag. Refresh and load-more send the same request, and each override calls its
 * base method before fetching.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseWebExpoListActivity;
import cn.velravo.webexpo.butler.adapter.MemberFormAdapter;
import cn.velravo.webexpo.butler.model.MemberPerson;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.BaseListResponse;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberFormListActivity extends BaseWebExpoListActivity {

    /**
     * The service is built when the activity instance is constructed, so
     * WebExpoApplication.retrofit must already be set by then.
     */
    private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会员申请");
        mAdapter = new MemberFormAdapter(this, new ArrayList<MemberPerson>());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getFormList();
    }

    private void getFormList() {
        // One page request is made from the shared query map, the fixed page size and the current
        // mStart offset. It runs asynchronously, and its callback reports back into the base list
        // state.
        mMemberService.getFormMemberList(NetworkConfig.getQueryMap(), NetworkConfig.COUNT_PER_PAGE, mStart).enqueue(new Callback<BaseListResponse<MemberPerson>>() {
            @Override
            public void onResponse(Call<BaseListResponse<MemberPerson>> call, Response<BaseListResponse<MemberPerson>> response) {
                BaseListResponse<MemberPerson> respResult = response.body();
                if (respResult != null) {
                    onGetListResult(respResult);
                } else {
                    // A response with no body shows the server error, ends loading and sets
                    // isHasLoadedAll. The failure callback below leaves the list in the same
                    // state, only without the toast.
                    WebExpoApplication.toastErrorMsg(response);
                    onLoadfinished();
                    isHasLoadedAll = true;
                }
            }

            @Override
            public void onFailure(Call<BaseListResponse<MemberPerson>> call, Throwable t) {
                onLoadfinished();
                isHasLoadedAll = true;
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getFormList();
    }
}
