/*
 * A single shared instance binds to the core service's OTA registry and exposes upgrade requests,
 * progress updates and version or update commands for the navigation, head and CAN parts.
 * getInstance returns that instance, and connectApi(Context) stores the context before binding;
 * the registry proxy arrives later in onServiceConnected. Upgrade requests go through
 * sendOtaRequest with a request name and one string. Component commands go through sendOtaCommand
 * with a command name, an optional argument and a boolean flag. Methods that return a number give
 * the service's value, or -1 when the remote call fails, and every method needs the registry to be
 * bound first.
 */
package com.qualefen.coreservice.client.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qualefen.coreservice.IOtaRegistry;
import com.qualefen.coreservice.client.BaseApi;
import com.qualefen.coreservice.client.IntentUtil;
import com.qualefen.coreservice.client.StatusListener;
import com.qualefen.coreservice.client.messagedispatcher.StatusDispatcher;

public class OtaApi extends BaseApi {

    /**
     * Null until onServiceConnected and reset to null on disconnect.
     */
    private IOtaRegistry mOtaRegistry;

    /**
     * Created eagerly when the class loads, so getInstance normally returns this object.
     */
    private static OtaApi mOtaApi = new OtaApi();

    /**
     * Private, with no context; one is supplied later through connectApi(Context).
     */
    private OtaApi() {
    }

    public static OtaApi getInstance() {
        // Creates the instance only if the static field is null.
        if (mOtaApi == null) {
            mOtaApi = new OtaApi();
        }
        return mOtaApi;
    }

    /**
     * Takes the context here instead of in the constructor. It is stored before binding so that
     * disconnectApi can unbind with the same context.
     */
    public void connectApi(Context ctx) {
        Intent apiIntent = IntentUtil.createExplicitIntent(
                "com.qualefen.coreservice.service.CoreService",
                IOtaRegistry.class.getName());
        this.ctx = ctx;
        ctx.bindService(apiIntent, apiConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void disconnectApi() {
        try {
            ctx.unbindService(apiConnection);
        } catch (IllegalArgumentException e) {
            // Unbinding when not bound throws IllegalArgumentException, which is logged here
            // instead of being silently ignored.
            e.printStackTrace();
        }
    }

    private ServiceConnection apiConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mOtaRegistry = IOtaRegistry.Stub.asInterface(service);
            // No callback is registered on connect; registerCallBack must be called after this
            // point.
            mIsServiceConnected = true;
            // 发出服务已连接事件
            notifyEventApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mIsServiceConnected = false;
            // 发出服务已断开事件
            notifyEventApiDisconnected();
            mOtaRegistry = null;
        }

    };

    /**
     * 注册Ota回调
     *
     * @param otaCallback Ota回调接口
     */
    public void registerCallBack(OtaCallback otaCallback) {
        try {
            // Requires a bound registry, since mOtaRegistry is null before onServiceConnected.
            mOtaRegistry.registerCallback(otaCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册状态变化监听
     *
     * @param statusName     监听状态名称
     * @param statusListener 监听回调
     * @return StatusListener id
     */
    public String registerStatusListener(String statusName, StatusListener statusListener) {
        // A null listener returns null without contacting the service.
        if (statusListener == null) {
            return null;
        }
        try {
            StatusDispatcher statusDispatcher = mMessageDispatcher.obtainStatusDispatcher(statusListener);
            String listenerId = mOtaRegistry.registerStatusListener(statusName, statusDispatcher);
            // The dispatcher is linked only after the service has returned the listener id.
            statusDispatcher.register(listenerId);
            return listenerId;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消监听状态变化
     *
     * @param statusListener 监听回调
     */
    public boolean unregisterStatusListener(StatusListener statusListener) {
        if (statusListener == null) {
            return false;
        }
        try {
            // The local dispatcher is removed before the remote call, so it is gone even when the
            // service call then fails. Both lookups use the listener's own id.
            mMessageDispatcher.unregisterStatusDispatcher(statusListener.getId());
            return mOtaRegistry.unregisterStatusListener(statusListener.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上层通知升级
     *
     * @return 结果
     */
    public int sendOtaEvent(boolean isForce, String version) {
        try {
            // isForce chooses between the forced and the normal upgrade request name, and version
            // is sent as the request data.
            return mOtaRegistry
                    .sendOtaRequest(isForce ? "req_ota_upgrade_force" :
                            "req_ota_upgrade", version);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 上层通知ota版本更新
     *
     * @return 结果
     */
    public int finishOtaUpgrade(String version) {
        try {
            // Uses the same request channel with the finish request name.
            return mOtaRegistry.sendOtaRequest("req_ota_finish", version);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public void updateProgress(String info) {
        try {
            // Has no result; a remote failure is only logged.
            mOtaRegistry.updateProgress(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始全量OTA包下载；
     *
     * @return -1：执行异常；
     */
    public int startDownloadFullPack(String md5) {
        try {
            // The md5 string is sent as the data of the download request.
            return mOtaRegistry.sendOtaRequest("req_ota_download", md5);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始获取导航系统当前版本号
     *
     * @return -1：执行异常；
     */
    public int getNavigationVersion() {
        try {
            // The third argument is false here and in most commands. Only startHeadUpdate and
            // getCanOtaState pass true.
            return mOtaRegistry.sendOtaCommand("cmd_navi_get_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始导航系统升级
     *
     * @return -1：执行异常；
     */
    public int startNavigationUpdate(String patchPath) {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_navi_start_update", patchPath, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取导航系统升级参数
     *
     * @return -1：执行异常；
     */
    public int getNavigationUpdateParams() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_navi_get_update_params", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }



    /**
     * 开始获取头部系统当前版本号
     *
     * @return -1：执行异常；
     */
    public int getHeadVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_get_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始向头部传输升级包
     *
     * @return -1：执行异常；
     */
    public int startHeadScp(String patchPath) {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_start_scp", patchPath, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始获取头部OTA系统当前版本号
     *
     * @return -1：执行异常；
     */
    public int getOtaHeadVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_ota_get_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始头部系统升级
     *
     * @return -1：执行异常；
     */
    public int startHeadUpdate(String patchPath) {
        try {
            // One of the two commands that pass true as the third argument.
            return mOtaRegistry.sendOtaCommand("cmd_head_start_update", patchPath, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取头部系统升级参数
     *
     * @return -1：执行异常；
     */
    public int getHeadUpdateParams() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_get_update_params", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始Can系统升级
     *
     * @return -1：执行异常；
     */
    public int startCanUpdate(String patchPath) {
        try {
            // The patch path is sent as the command argument.
            return mOtaRegistry.sendOtaCommand("cmd_can_ota_start", patchPath, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取OTA状态
     *
     * @return -1：执行异常；
     */
    public int getCanOtaState() {
        try {
            // Passes true, like startHeadUpdate, and sends no argument.
            return mOtaRegistry.sendOtaCommand("cmd_can_ota_get_state", null, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取各个主板的版本号
     *
     * @return -1：执行异常；
     */
    public int getCanBoardVersion(String boardCode) {
        try {
            // The board code is sent as the command argument and is not checked locally.
            return mOtaRegistry.sendOtaCommand("cmd_can_get_board_version", boardCode, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取Can的水平版本号
     *
     * @return -1：执行异常；
     */
    public int getCanMotorHorizontalVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_motor_h_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取Can的垂直版本号
     *
     * @return -1：执行异常；
     */
    public int getCanMotorVerticalVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_motor_v_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取PSB板的版本号
     *
     * @return -1：执行异常；
     */
    public int getCanPsbVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_psb_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取充电板的版本号
     *
     * @return -1：执行异常；
     */
    public int getCanAutoChargeVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_auto_charge_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取电池板的版本号
     *
     * @return -1：执行异常；
     */
    public int getCanBatteryVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_battery_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询头部是否已连接
     *
     * @return -1：执行异常；
     */
    public int isHeadConnected() {
        try {
            // Returns the service's result for the head-connected query, or -1 on a remote
            // failure.
            return mOtaRegistry.sendOtaCommand("cmd_head_is_header_connected", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
