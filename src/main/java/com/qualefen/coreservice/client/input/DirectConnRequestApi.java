/*
 * Binds to the core service's direct-connection registry and turns motion, navigation, head and
 * query calls into commands sent through it. connectApi starts an asynchronous bind. When
 * onServiceConnected runs, it stores the registry proxy and registers any callback already given
 * to registerCallBack, so the callback can be set before or after connecting. Straight motions
 * build a JSON payload with direction, distance and linear_speed, and turns first convert degrees
 * to radians in motionAngle. Every command method uses mDirectConnRegistry directly, so it must
 * only be called between onServiceConnected and onServiceDisconnected.
 */
package com.qualefen.coreservice.client.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qualefen.coreservice.IDirectConnRegistry;
import com.qualefen.coreservice.client.BaseApi;
import com.qualefen.coreservice.client.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectConnRequestApi extends BaseApi {
    //机器人透传
    private DirectConnCallBackApi mDirectConnCallBack;
    /**
     * Holds the Binder proxy only while bound: null until onServiceConnected and set back to null
     * in onServiceDisconnected.
     */
    private IDirectConnRegistry mDirectConnRegistry = null;
    //转圈为360度
    private float CIRCLEDEGREE = 360;


    public DirectConnRequestApi(Context context) {
        super(context);
    }

    @Override
    public void connectApi() {
        Intent apiIntent = IntentUtil.createExplicitIntent(
                "com.qualefen.coreservice.service.CoreService",
                IDirectConnRegistry.class.getName());
        // The bind completes later, so the registry cannot be used as soon as this returns;
        // readiness is signalled through notifyEventApiConnected.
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
            mDirectConnRegistry = IDirectConnRegistry.Stub.asInterface(service);
            try {
                // mDirectConnCallBack is still null here if registerCallBack has not been called
                // yet, and it is passed on as is.
                mDirectConnRegistry.registerCallBack(mDirectConnCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The connected flag is set even when callback registration failed with a
            // RemoteException.
            mIsServiceConnected = true;
            notifyEventApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mIsServiceConnected = false;
            notifyEventApiDisconnected();
            // The proxy is cleared only after listeners are notified, so code reacting to the
            // disconnect event still sees the old reference.
            mDirectConnRegistry = null;
        }

    };

    /**
     * The callback is stored so that each later connection registers it again, and it is
     * registered right away if the registry is already bound.
     */
    public void registerCallBack(DirectConnCallBackApi callBack) {
        mDirectConnCallBack = callBack;
        if(mDirectConnRegistry != null){
            try {
                mDirectConnRegistry.registerCallBack(callBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 后退
     *
     * @param speed 速度
     */
    public int goBackward(float speed) {
        // Without a distance, Float.MAX_VALUE is sent unchanged as the distance value.
        return goBackward(speed, Float.MAX_VALUE);
    }

    /**
     * 后退
     *
     * @param speed    速度
     * @param distance 距离
     */
    public int goBackward(float speed, float distance) {
        return motionLine("backward", speed, distance);
    }

    /**
     * 前进
     *
     * @param speed 速度
     */
    public int goForward(float speed) {
        return goForward(speed, Float.MAX_VALUE);
    }

    /**
     * 前进
     *
     * @param speed    速度
     * @param distance 距离
     */
    public int goForward(float speed, float distance) {
        return motionLine("forward", speed, distance);
    }

    /**
     * 左转
     *
     * @param speed 速度
     */
    public int turnLeft(float speed) {
        return turnLeft(speed, Float.MAX_VALUE);
    }

    /**
     * 左转
     *
     * @param speed 速度
     * @param angle 转过的角度（度），发送前换算为弧度
     */
    public int turnLeft(float speed, float angle) {
        // The angle is converted to radians in motionAngle before it is sent, for example 90
        // becomes about 1.5708.
        return motionAngle("turn_left", speed, angle);
    }

    /**
     * 右转
     *
     * @param speed 速度
     */
    public int turnRight(float speed) {
        return turnRight(speed, Float.MAX_VALUE);
    }

    /**
     * 右转
     *
     * @param speed 速度
     * @param angle 转过的角度（度），发送前换算为弧度
     */
    public int turnRight(float speed, float angle) {
        return motionAngle("turn_right", speed, angle);
    }

    /**
     * 原地掉头
     *
     * @param speed 速度
     */
    public int turnBack(float speed) {
        // Passes a fixed 180 degrees, which motionAngle sends as about 3.1416 (π).
        return motionAngle("turn_back", speed, 180);
    }

    /**
     * 转圈
     *
     * @param speed 速度
     */
    public int rotate(float speed) {
        // Float.MAX_VALUE skips the radian conversion in motionAngle and reaches the payload
        // unchanged.
        return motionAngle("rotate", speed, Float.MAX_VALUE);
    }

    /**
     * Converts a degree value to radians and reuses motionLine, so turns are sent with the same
     * command and keys as straight moves, with the angle under "distance".
     */
    private int motionAngle(String direction, float speed, float value) {
        // Float.MAX_VALUE serves as the no-limit marker and is left unscaled; scaling it would
        // turn it into a different finite number.
        if (value != Float.MAX_VALUE) {
            // Computed in double and cast to float, for example 45 degrees gives 2π/360·45 ≈
            // 0.7854.
            value = (float) (2 * Math.PI / CIRCLEDEGREE * value);
        }
        return motionLine(direction, speed, value);
    }

    /**
     * Returns the service's result for cmd_navi_move_direction, or -3 when building the JSON or
     * the remote call fails.
     */
    private int motionLine(String direction, float speed, float value) {
        try {
            JSONObject json = new JSONObject();
            json.put("direction", direction);
            json.put("distance", value);
            json.put("linear_speed", speed);
            // Only JSON and remote failures are mapped to -3, so the registry must be bound before
            // this runs.
            return mDirectConnRegistry.sendCmdWithType("cmd_navi_move_direction", json.toString());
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
     */
    public int motionArc(float velLinear, float velRadius) {
        try {
            JSONObject json = new JSONObject();
            json.put("linear_speed", velLinear);
            json.put("angular_speed", velRadius);
            return mDirectConnRegistry.sendCmdWithType("cmd_navi_move_direction_angle", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -3;
    }

    /**
     * 弧线运动
     *
     * @param velLinear  线速度
     * @param distance   距离
     * @param psi        角度
     */
    public int motionArc(float distance, float psi, float velLinear ) {
        try {
            JSONObject json = new JSONObject();
            json.put("distance", distance);
            json.put("angle", psi);
            json.put("linear_speed", velLinear);
            return mDirectConnRegistry.sendCmdWithType("cmd_navi_move_distance_angle", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -3;
    }

    /**
     * 停止移动
     */
    public int stopMove() {
        // The command carries a null argument.
        return sendCommandWithOneParam("cmd_navi_stop_move", null);
    }



    /**
     * 停止导航
     */
    public int stopNavigation() {
        return sendCommandWithOneParam("cmd_navi_stop_navigation", null);
    }

    /**
     * 去地点
     */
    public int goPlace(String place) {
        return sendCommandWithOneParam("cmd_navi_go_location", place);
    }

    /**
     * 设置当前地点
     */
    public int setLocation(String place) {
        return sendCommandWithOneParam("cmd_navi_set_location", place);
    }

    /**
     * 获取当前位置
     */
    public int getLocation() {
        return sendCommandWithOneParam("cmd_navi_get_location", null);
    }

    /**
     * Sends a command name with an optional plain string argument, with no JSON. Returns -1 on a
     * remote failure, where the motion methods return -3.
     */
    private int sendCommandWithOneParam(String cmd, String in) {
        try {
            return mDirectConnRegistry.sendCmdWithType(cmd, in);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 获取参数列表
     * @param name 名称
     * */

    public  List<String> getParamList(String name){
        try {
            return mDirectConnRegistry.getParamList(name);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote failure yields a new empty list instead of null.
            return new ArrayList<>();
        }
    }

    /**
     * Returns the service's status value for the given type and id, or -1 on a remote failure.
     */
    public int getHWStatus(int type,int id){
        try {
            return mDirectConnRegistry.getHWStatus(type,id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 头部运动
     *
     * @param horizontal 水平值
     * @param vertical   垂直值
     */
    public int moveHead(int horizontal, int vertical) {
        try {
            JSONObject json = new JSONObject();
            // Both axes use "relative" mode. Unlike the motion methods, which return -3 on
            // failure, this returns -1.
            json.put("hmode", "relative");
            json.put("vmode", "relative");
            json.put("horizontal", horizontal);
            json.put("vertical", vertical);

            return mDirectConnRegistry.sendCmdWithType("cmd_head_move_head", json.toString());
        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
