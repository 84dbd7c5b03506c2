/*
 * Binds to the core service's network registry and forwards requests, remote-control start and
 * stop, status listeners, status-socket control, motion and head commands, and hardware reports to
 * it. Motion and head commands build JSON payloads and send them through sendCmd2Dev. A status
 * listener is wrapped in a StatusDispatcher from the inherited mMessageDispatcher and registered
 * with the service, and the dispatcher is then tied to the id the service returns. Unregistering
 * removes both by that id. mNetworkRegistry is null before onServiceConnected and after
 * onServiceDisconnected, so the forwarding methods need a live connection.
 */
package com.qualefen.coreservice.client.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qualefen.coreservice.IHWCallback;
import com.qualefen.coreservice.INetworkRegistry;
import com.qualefen.coreservice.client.BaseApi;
import com.qualefen.coreservice.client.IntentUtil;
import com.qualefen.coreservice.client.StatusListener;
import com.qualefen.coreservice.client.messagedispatcher.StatusDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入的透传类服务
 */
public class NetworkApi extends BaseApi {

    /**
     * Binder proxy set in onServiceConnected and cleared in onServiceDisconnected.
     */
    private INetworkRegistry mNetworkRegistry;

    public NetworkApi(Context context) {
        super(context);
    }

    @Override
    public void connectApi() {
        Intent apiIntent = IntentUtil.createExplicitIntent(
                "com.qualefen.coreservice.service.CoreService",
                INetworkRegistry.class.getName());
        ctx.bindService(apiIntent, apiConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void disconnectApi() {
        try {
            ctx.unbindService(apiConnection);
        } catch (IllegalArgumentException e) {
            // 服务未绑定，忽略
        }
    }

    protected ServiceConnection apiConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // No callback is registered on connect; callers add listeners and hardware callbacks
            // through the methods below.
            mNetworkRegistry = INetworkRegistry.Stub.asInterface(service);
            mIsServiceConnected = true;
            notifyEventApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mIsServiceConnected = false;
            notifyEventApiDisconnected();
            // Cleared after the disconnect event is sent, so listeners still see the old proxy
            // while handling it.
            mNetworkRegistry = null;
        }

    };

    /**
     * 按类型发送请求
     *
     * @return 返回值
     */
    public int sendRequestWithType(String type, String in) {
        try {
            // Returns the service's result, or -1 if the remote call fails.
            return mNetworkRegistry.sendRequestWithType(type, in);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 启动遥控
     *
     * @return 返回值
     */
    public int startRemoteControl(String in) {
        try {
            // Returns 0 on a remote failure, where sendRequestWithType returns -1.
            return mNetworkRegistry.startRemoteControl(in);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 结束遥控
     *
     * @return 返回值
     */
    public int stopRemoteControl() {
        try {
            return mNetworkRegistry.stopRemoteControl();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 注册状态变化监听
     *
     * @param statusName     监听状态名称
     * @param statusListener 监听回调
     * @return StatusListener id
     */
    public String registerStatusListener(String statusName, StatusListener statusListener) {
        try {
            // A null listener still registers with the service, passing a null dispatcher, and in
            // that case nothing is tied locally.
            StatusDispatcher statusDispatcher = statusListener == null ? null : mMessageDispatcher.obtainStatusDispatcher(statusListener);
            // The id only exists after the service answers, so the dispatcher is obtained first
            // and linked to the id afterwards.
            String listenerId = mNetworkRegistry.registerStatusListener(statusName, statusDispatcher);
            if (statusDispatcher != null) {
                statusDispatcher.register(listenerId);
            }
            return listenerId;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消监听状态变化
     *
     * @param listenerId 注册时返回的监听 id
     */
    public boolean unregisterStatusListener(String listenerId) {
        try {
            // The service is asked first. The local dispatcher is then dropped whatever the
            // result, but if the remote call throws, the local dispatcher stays registered.
            boolean success = mNetworkRegistry.unregisterStatusListener(listenerId);
            mMessageDispatcher.unregisterStatusDispatcher(listenerId);
            return success;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 动态启动状态推送
     *
     * @param ip   ip 地址
     * @param port 端口
     * @return 是否启动成功
     */
    public boolean startStatusSocket(String ip, int port) {
        try {
            // Returns the service's answer, or false if the remote call fails.
            return mNetworkRegistry.startStatusSocket(ip, port);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 动态关闭状态推送
     *
     * @param ip   ip 地址
     * @param port 端口
     * @return 是否关闭成功
     */
    public boolean closeStatusSocket(String ip, int port) {
        try {
            // Mirrors startStatusSocket for the same address and port, and is false on a remote
            // failure.
            return mNetworkRegistry.closeStatusSocket(ip, port);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 直线运动
     *
     * @param direction 方向
     * @param velLinear 线速度
     * @param distance  距离
     */
    public int moveLine(String direction, float velLinear, float distance) {
        try {
            JSONObject json = new JSONObject();
            // The distance is sent exactly as given, with no conversion. Failures return -3.
            json.put("direction", direction);
            json.put("distance", distance);
            json.put("linear_speed", velLinear);
            return mNetworkRegistry.sendCmd2Dev("cmd_navi_move_direction", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -3;
    }

    /**
     * 弧线运动
     *
     * @param velLinear  线速度
     * @param velRadius  角速度
     * @param isContinue 是否连续
     */
    public int moveArc(float velLinear, float velRadius, boolean isContinue) {
        try {
            JSONObject json = new JSONObject();
            json.put("linear_speed", velLinear);
            json.put("angular_speed", velRadius);
            // The isContinue flag is sent as a boolean under the key "acceleration_speed".
            json.put("acceleration_speed", isContinue);
            return mNetworkRegistry.sendCmd2Dev("cmd_navi_move_direction_angle", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -3;
    }

    /**
     * 弧线运动
     *
     * @param velLinear  线速度
     * @param velRadius  角速度
     * @param isContinue 是否连续
     */
    public int moveArcSoft(float velLinear, float velRadius, boolean isContinue) {
        try {
            JSONObject json = new JSONObject();
            json.put("linear_speed", velLinear);
            json.put("angular_speed", velRadius);
            json.put("acceleration_speed", isContinue);
            // The payload is identical to moveArc; only the command name differs.
            return mNetworkRegistry.sendCmd2Dev("cmd_navi_move_direction_angle_soft", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -3;
    }


    /**
     * 头部运动
     *
     * @param horizontal 水平值
     * @param vertical   垂直值
     * @param hSpeed     水平速度
     * @param vSpeed     垂直速度
     */
    public int moveHead(int horizontal, int vertical, int hSpeed, int vSpeed) {
        try {
            JSONObject json = new JSONObject();
            json.put("hmode", "relative");
            json.put("vmode", "relative");
            json.put("horizontal", horizontal);
            json.put("vertical", vertical);
            // Adds per-axis speeds to the relative head move. Failures return -1.
            json.put("hspeed", hSpeed);
            json.put("vspeed", vSpeed);

            return mNetworkRegistry.sendCmd2Dev("cmd_head_move_head", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 注册硬件
     * */

    public void registerHWService(int id,IHWCallback callback,String name) throws RemoteException {

        // This is the only method here that lets a RemoteException reach the caller.
        mNetworkRegistry.registerHWCallback(id,callback,name);
    }

    /**
     * 发送异步响应
     * */
    public void sendAsyncResponse(String seq,String result){
        try {
            // Has no result; a remote failure is only logged.
            mNetworkRegistry.sendAsyncResponse(seq,result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报硬件状态
     * */

    public void sendHWReport(int id,String seq,int status,String result){
        try {
            mNetworkRegistry.sendHWReport(id,seq,status,result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 远程控制状态变更
     * */

    public void onRemoteStatusUpdate(String seq,String reason){
        try {
            // Reuses the hardware report with fixed id 5 and status 0, sending the reason as the
            // result string.
            mNetworkRegistry.sendHWReport(5,seq,0,reason);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
