/*
 * Base fragment that owns an EventController wired back to itself. It implements every
 * IEventCallback method as an empty method, so subclasses override only the callbacks for the
 * requests they make.
 */
package cn.velravo.webexpo.fragment.base;

import android.content.Context;

import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * 活动基类
 */
public class BaseEventFragment extends WebExpoFragment implements IEventCallback {
    /**
     * Created once the fragment is attached, with this fragment as the callback, so results of
     * calls made through it arrive at the methods below.
     */
    protected EventController mBaseEventController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseEventController = new EventController(mActivity, this);
    }


    /**
     * All callbacks here are empty: results are dropped unless a subclass overrides the matching
     * method.
     */
    @Override
    public void onPublishEvent(boolean success, String errorMessage) {

    }

    @Override
    public void onParticipantEvent(boolean success, String errorMessage) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> eventItems, String errorMessage) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem updatedEvent, String errorMessage) {

    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> organizers, String errorMessage) {

    }

    @Override
    public void onGetEventList(boolean success, EventBean eventBean, String errorMessage) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem eventItem, String errorMessage) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> eventFiles, String errorMessage) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean eventParticipantBean, String errorMessage) {

    }
}
