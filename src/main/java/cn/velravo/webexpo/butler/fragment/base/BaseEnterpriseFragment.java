/*
 * Base fragment for enterprise list pages: it extends the list fragment and answers the exhibitor
 * and event callbacks with empty bodies. A subclass overrides only the results it uses, and any
 * callback it leaves alone is received and dropped.
 */
package cn.velravo.webexpo.butler.fragment.base;

import android.pattern.fragment.BaseListFragment;

import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * 基础企业信息页
 */
public abstract class BaseEnterpriseFragment extends BaseListFragment implements IExhibitorCallback, IEventCallback {
    
    @Override
    public void onParticipantEvent(boolean isSuccess, String message) {
    
    }
    
    @Override
    public void onGetEventFileList(boolean isSuccess, ArrayList<EventFile> files, String message) {
    
    }
    
    @Override
    public void onGetUserEventList(boolean isSuccess, ArrayList<EventItem> eventItems, String message) {
    
    }
    
    @Override
    public void onGetEventDetail(boolean isSuccess, EventItem eventItem, String message) {
    
    }
    
    @Override
    public void onCreateOrModifyEvent(boolean isSuccess, EventItem eventItem, String message) {
    
    }
    
    @Override
    public void onApplyExhibitor(boolean isSuccess, Exhibitor exhibitor, String message) {
    
    }
    
    /**
     * Note that the success flag here is named success, unlike the isSuccess used by the other
     * callbacks; the body is empty all the same.
     */
    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean list, String message) {
    
    }
}
