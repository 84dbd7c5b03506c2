/*
 * Base activity for event screens that receives every event callback with an empty handler, so
 * subclasses override only the results they use. The controller is built while the fields
 * initialize, with this activity as both context and callback, so its results come back to these
 * methods.
 */
package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * 活动相关
 */

public class BaseEventActivity extends BaseQRDecodeActivity implements IEventCallback {

    /**
     * Shared by subclasses; requests made through it report to the callbacks below.
     */
    protected EventController mBaseEventController = new EventController(this, this);

    /**
     * Each handler below does nothing unless a subclass overrides it.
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
    public void onGetEventList(boolean success, EventBean eventBean, String message) {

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
