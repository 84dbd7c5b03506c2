/*
 * Paged list fragment for events. Each request asks for the page stored for the current tab,
 * filtered by mEventId. Each response saves the next page number, marks the list complete when
 * that number is -1, and adds the items without duplicates. Refresh resets the load state before
 * fetching, while load-more fetches the stored next page. The empty-state text is updated after
 * every response, whether it succeeded or failed.
 */
package cn.velravo.webexpo.activity.base;

import android.content.Context;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.view.View;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 公用 活动（展会）列表
 */

public class BaseEventListFragment extends BaseListFragment implements IEventCallback {

    /**
     * Passed as the last argument of every list request.
     */
    protected long mEventId;

    /**
     * Created once the fragment is attached, so that mActivity is set.
     */
    protected EventController mEventController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here and not when the fields initialize, so the controller gets the attached
        // activity as its context; getEventList needs onAttach to have run first.
        mEventController = new EventController(mActivity, this);
    }

    //获取活动列表

    protected void getEventList() {
        // Requests the page stored for the current tab, with the configured page size.
        mEventController.getEventList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE, 0, mEventId);
    }

    @Override
    public void onGetEventList(boolean success, EventBean eventBean, String message) {
        LogUtil.d("onGetEventLists success:" + success + new Gson().toJson(eventBean));
        onLoadfinished();
        if (success) {
            // Saves the server's next page number for this tab, so the next load-more continues
            // from there.
            mPageArray[mCurrentTabPosition] = eventBean.pagination.next;
            // A next value of -1 means no further pages, so further loading stops.
            if (eventBean.pagination.next == -1) {
                isHasLoadedAll = true;
            }
            // Items already in the adapter are skipped, so a page that is requested twice adds no
            // duplicates.
            mAdapter.addAllWithoutDuplicate(eventBean.list);
        } else {
            showCustomToast(message);
        }
        // Runs after both success and failure, so an empty adapter always shows the no-content
        // text.
        if (mAdapter.getItemCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText("暂无相关活动");
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load state is reset before the fetch, so the refresh starts over with the saved page
        // cleared.
        resetLoadState();
        getEventList();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        getEventList();
    }

    @Override
    public void showCustomToast(String message) {
        // Toasts go through the application, so they do not depend on the fragment's own host.
        WebExpoApplication.showCustomToast(message);
    }

    /**
     * The remaining event callbacks do nothing here.
     */
    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> list, String message) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem eventItem, String message) {

    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> list, String message) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> list, String message) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean eventParticipantBean, String message) {

    }

    @Override
    public void onParticipantEvent(boolean success, String message) {

    }

    @Override
    public void onPublishEvent(boolean success, String message) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem data, String message) {

    }
}
