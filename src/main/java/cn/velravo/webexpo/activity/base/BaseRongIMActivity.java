/*
 * Connects the signed-in user to the RongIM chat service and reacts to its events. After
 * loginSuccess, RongIMController fetches a token. onGetRongIMToken stores the token on the
 * application user, registers the message listener and calls connect. A successful connect
 * installs the connection-status and unread-count listeners. Each incoming message is re-posted on
 * EventBus and raised as a vibrating system notification, and it triggers an unread-count
 * broadcast. Being kicked offline, or an OK result for request 120, leads to logout. Logout wipes
 * stored credentials, leaves RongIM and returns to the sign-in screen.
 */
package cn.velravo.webexpo.activity.base;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.event.MessageReceivedEvent;
import cn.velravo.webexpo.event.UpdateContactsEvent;
import cn.velravo.webexpo.fragment.BaseMineFragment;
import cn.velravo.webexpo.fragment.MessageFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import network.user.callback.IRongIMCallback;
import network.user.controller.RongIMController;
import network.user.model.Person;
import network.user.model.User;

import org.greenrobot.eventbus.EventBus;

// 用于处理RongIM callback
public class BaseRongIMActivity extends BaseEventActivity implements IRongIMCallback {

    protected BaseMineFragment mMineFragment;
    /**
     * A new controller is created on each loginSuccess and holds this activity as its
     * IRongIMCallback, which is how onGetRongIMToken gets called.
     */
    private RongIMController mRongIMController;

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        //用于功能性的IM处理，如获取token
        mRongIMController = new RongIMController(BaseRongIMActivity.this, this);
        mRongIMController.getRongIMToken(false);
    }


    //======================= RongIMCallBack实现 Begin ===========================//
    @Override
    public void onGetRongIMToken(boolean success, String response, String errString) {
        if (!success) {
            return;
        }
        LogUtil.d("linqyjack rong token received");
        // The token is stored on the shared application user first, and connect then reads it back
        // from there.
        WebExpoApplication.getInstance().getUser_2().rongToken = response;
        // The receive listener is registered before connect is called, so it is already in place
        // when the connection starts delivering messages.
        RongIMClient.setOnReceiveMessageListener(new ReceiveRongMessageListener());
        connect(WebExpoApplication.getInstance().getUser_2().rongToken);
    }

    /**
     * 融云消息监听
     */
    public class ReceiveRongMessageListener implements RongIMClient.OnReceiveMessageListener {

        /**
         * 收到消息的处理。
         *
         * @param message 收到的消息实体。
         * @param left    剩余未拉取消息数目。
         * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
         */
        @Override
        public boolean onReceived(Message message, int left) {

            LogUtil.d("linqyjack send MessageReceivedEvent:" + left);

            // These steps run in a fixed order for every message. First subscribers get
            // MessageReceivedEvent, then a notification is raised. Last, RongIM is asked for the
            // unread total across private and group chats, and that total is broadcast.
            MessageReceivedEvent receivedEvent = new MessageReceivedEvent(message, left);
            EventBus.getDefault().post(receivedEvent);
            notifyChat(message, MainTabActivity.class);

            // This count covers PRIVATE and GROUP, while the observer in initRongIMListener
            // watches PRIVATE only. If the query fails, onError sends no broadcast.
            RongIM.getInstance().getUnreadCount(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP}, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    sendUnreadCount(integer);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            //更新通讯录，接收聊天
            if (message.getContent() instanceof InformationNotificationMessage) {
                InformationNotificationMessage notificationMessage = (InformationNotificationMessage) message.getContent();

                String messageContent = notificationMessage.getMessage();
                // A system information message whose text contains the phrase 开始聊天 is the signal
                // to refresh contact lists through UpdateContactsEvent. Other message types never
                // reach this check.
                if (!TextUtils.isEmpty(messageContent) && messageContent.contains("开始聊天")) {
                    LogUtil.d("lin send UpdateContactsEvent");
                    EventBus.getDefault().post(new UpdateContactsEvent());
                }
            }
            // false keeps RongIM's default handling, in addition to the notification that
            // notifyChat has already raised.
            return false;
        }
    }

    /**
     * 开启融云推送，包括收消息，被挤下线，与服务器的连接状态变化
     *
     * @param token
     */
    protected void connect(String token) {

        String packageName = this.getApplicationInfo().packageName;
        String currentProcessName = Utility.getCurProcessName(this.getApplicationContext());

        // Connects only in the app's main process, whose name equals the package name; in any
        // other process of the same app this method does nothing.
        if (packageName.equals(currentProcessName)) {
            LogUtil.d("linqyjack --start connect");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.d("linqyjack --onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    // On success, the id string RongIM returns is stored as the user's userid,
                    // skipped if the user is already null. The status and unread listeners are
                    // then installed, only after a successful connection.
                    User user = WebExpoApplication.getInstance().getUser_2();
                    if (user != null) {
                        user.userid = s;
                    }
                    LogUtil.d("linqyjack --onSuccess---" + s);
                    RongIM rongIM = RongIM.getInstance();
                    rongIM.getRongIMClient();
                    //受到的服务器的异步信息的监听设置
                    initRongIMListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    LogUtil.d("linqyjack --onError" + e);
                }
            });
        }

    }

    /**
     * Installs a connection-status listener that logs the user out when another client takes over
     * the account. It then has user info attached to messages and observes the private-chat unread
     * count, rebroadcasting every change through sendUnreadCount.
     */
    private void initRongIMListener() {
        /**
         * 设置连接监听状态
         *
         * 状态 监听
         *
         */
        RongIM.getInstance();
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

            @Override
            public void onChanged(ConnectionStatus connectionStatus) {

                if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    // The toast and logout are posted to the UI thread, because logout starts an
                    // activity and finishes this one.
                    BaseRongIMActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BaseRongIMActivity.this, "您的账号已经被其他人登陆或帐号已过期，请尝试重新登陆!", Toast.LENGTH_LONG).show();
                            logout();
                        }
                    });
                    Log.d("linqyjack", "KICKED_OFFLINE_BY_OTHER_CLIENT");
                }
            }
        });

        LogUtil.d("linqyjack setOnReceiveMessageListener");
        RongIMClient.init(this);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        /**
         * 设置未读消息监听，主要用于获取融云的未读消息
         *
         */
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                LogUtil.d("linqyjacks onMessageIncreased:" + i);
                sendUnreadCount(i);
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private void sendUnreadCount(int i) {
        // The broadcast goes out through the application context with action
        // "Rong.IM.action.unreadCount" and extra "unread_count", so it does not depend on which
        // activity is in front.
        Intent unreadCount = new Intent("Rong.IM.action.unreadCount");
        unreadCount.putExtra("unread_count", i);
        BaseApplication.getInstance().sendBroadcast(unreadCount);
    }

    //=======================================================//

    private void notifyChat(Message message, Class activity) {

        Context applicationContext = BaseApplication.getInstance().getApplicationContext();
        ActivityManager systemService = (ActivityManager) applicationContext
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(1);
        if (runningTasks != null) {
            runningTasks.get(0).topActivity.getClassName();
        }

        // Tapping the notification opens the given activity with extra tab=3; onReceived always
        // passes MainTabActivity.
        Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), activity);

        intent.putExtra("tab", 3);
        // The message id is both the PendingIntent request code and the notification id, so each
        // message gets its own notification and intent. If the same id repeats,
        // FLAG_UPDATE_CURRENT refreshes the extras.
        PendingIntent pt = PendingIntent.getActivity(applicationContext,
                message.getMessageId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder = new Notification.Builder(applicationContext)
                .setAutoCancel(true)
                .setContentTitle(BaseApplication.getInstance().getApplicationContext().getText(R.string.app_name))
                .setContentIntent(pt)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());

        String text = getMessageContent(message);
        builder.setContentText(text);
        Notification notification = builder.getNotification();

        // defaults and flags are assigned, not OR-ed, so the default sound is the only default and
        // auto-cancel the only flag.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 通过通知管理器来发起通知。如果id不同，则每click，在statu那里增加一个提示
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getApplicationContext()
                .getSystemService(NOTIFICATION_SERVICE);
        manager.notify(message.getMessageId(), notification);

        Vibrator vibrator = (Vibrator) BaseApplication.getInstance().getApplicationContext()
                .getSystemService(VIBRATOR_SERVICE);
        // The pattern is no delay, 350 ms on, 220 ms off, 350 ms on; repeat index -1 plays it
        // once.
        vibrator.vibrate(new long[]{0, 350, 220, 350}, -1);

    }

    /**
     * A TextMessage shows its body, voice and image messages show fixed labels, and any other type
     * gets the generic new-message text. The sender label is the current user's fullname if they
     * sent it, else the friend's fullname from the map, else again the user's own. Example: a
     * TextMessage "hi" from a friend whose fullname is F gives "F: hi".
     */
    private String getMessageContent(Message message) {
        MessageContent messageContent = message.getContent();
        String text = "";
        if (messageContent instanceof TextMessage) {
            text = ((TextMessage) messageContent).getContent();
        } else if (messageContent instanceof VoiceMessage) {
            text = "[语音]";
        } else if (messageContent instanceof ImageMessage) {
            text = "[图片]";
        }

        String fromName = "";
        if (TextUtils.equals(message.getSenderUserId(), MainTabActivity.sProfile.id + "")) {
            fromName = MainTabActivity.sProfile.fullname;
        } else if (getCurrentFriend(message) != null) {
            fromName = getCurrentFriend(message).fullname;
        } else {
            fromName = MainTabActivity.sProfile.fullname;
        }
        if (TextUtils.isEmpty(text)) {
            text = "您有新的消息";
        } else {
            if (!TextUtils.isEmpty(fromName)) {
                text = fromName + ": " + text;
            } else {
                text = "您有新的消息: " + text;
            }
        }
        return text;
    }

    /**
     * Returns the other party of a one-to-one chat. If the message targets the current user, the
     * friend is the sender; otherwise the friend is the target. Returns null when that id is not a
     * key in MessageFragment.mFriendMap.
     */
    public static Person getCurrentFriend(Message message) {

        if (TextUtils.equals(message.getTargetId(), MainTabActivity.sProfile.id + "")) {
            return MessageFragment.mFriendMap.get(message.getSenderUserId());
        }
        return MessageFragment.mFriendMap.get(message.getTargetId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here, even for request 120, without calling super. Only an OK
        // result for request 120 logs out, and other OK results go to the superclass.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 120:
                logout();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 退出登录
     * 1、清除登录密码
     * 2、清除公司id
     * 3、清除全局的user对象
     * 4、清除存储的user对象
     * 5、断开并退出融云
     * 6、关闭当前页面，跳转到登录页
     */
    public void logout() {
        // Stored values are overwritten with an empty string and 0 rather than removed, so code
        // reading them must treat those values as signed out.
        Preferences.getInstance().putString("key_login_password", "");
        Preferences.getInstance().putLong("company_id", 0);
        WebExpoApplication.getInstance().setUser(null);
        Preferences.getInstance().putString("key_user", "");
        RongIMClient.getInstance().disconnect();
        RongIMClient.getInstance().logout();
        Utility.clearNotification();
        // SignInActivity is started before finish, so the sign-in screen replaces this one.
        startActivity(SignInActivity.class);
        finish();
    }

    @Override
    public void showCustomToast(String msg) {
        WebExpoApplication.showCustomToast(msg);
    }
}
