/*
 * Stand-in for the chat SDK's client (io.rong.imlib.RongIMClient). The chat server can't be had,
 * so this replacement keeps conversations and messages on this device in a SQLite database, per
 * signed-in user. connect() takes the token that the app's server hands out at /v1/rong/token
 * ("im-<userId>", see stubs/server/AuthRoutes) and signs that user in. A private message that is
 * sent is kept for the sender (read) and delivered to the peer's store on this device (unread).
 * Messages that reach the app as "io.rong.push.intent.MESSAGE_ARRIVED" broadcasts (the push
 * adapters in io.rong.push.platform send them) are stored as received, handed to the receive
 * listener and counted as unread; the unread observers are told every change of their count.
 */
package io.rong.imlib;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replaces the SDK's server connection with a SQLite table on this device, holding one row per
 * message and owner, and with a broadcast receiver for arriving messages. connect() only reads the
 * user id out of an "im-" token, then registers that receiver, reports CONNECTED and pushes unread
 * counts to the observers. Most calls that need a signed-in user report NOT_CONNECTED or do
 * nothing before connect and after logout. The SDK's calls report back asynchronously from its
 * server, but every callback here runs before the call returns.
 */
public class RongIMClient {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    private static final String TOKEN_PREFIX = "im-";

    private static final RongIMClient sInstance = new RongIMClient();
    private static Context sContext;
    private static OnReceiveMessageListener sReceiveListener;
    private static ConnectionStatusListener sStatusListener;

    private Store mStore;
    private String mUserId;
    private BroadcastReceiver mArrivalReceiver;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> mUnreadObservers = new LinkedHashMap<>();

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    /**
     * Signs in the user that the token names. A token without a user id gets onTokenIncorrect.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // The token is never checked with a server. "im-42" signs in user "42". A null token, a
        // token without the prefix or the bare "im-" gets onTokenIncorrect and leaves any earlier
        // user signed in.
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return sInstance;
        }
        RongIMClient client = sInstance;
        client.mUserId = token.substring(TOKEN_PREFIX.length());
        client.listenForArrivals();
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(client.mUserId);
        }
        client.notifyUnreadObservers();
        return client;
    }

    public void disconnect() {
        if (mArrivalReceiver != null) {
            try {
                context().unregisterReceiver(mArrivalReceiver);
            } catch (IllegalArgumentException ignored) {
                // already gone
            }
            mArrivalReceiver = null;
        }
        if (mUserId != null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Disconnects and forgets the signed-in user; the stored messages stay on the device. */
    public void logout() {
        disconnect();
        mUserId = null;
        mUnreadObservers.clear();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            ResultCallback<Message> callback) {
        if (mUserId == null) {
            if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        if (TextUtils.isEmpty(targetId) || content == null) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        long now = System.currentTimeMillis();
        Message sent = store().insert(mUserId, type, targetId, mUserId, content, now, true);
        // Where the SDK would send the message over the network, the peer's copy is written
        // straight into the same database under the peer as owner and marked unread, so it appears
        // once that user signs in on this device. Group messages and messages to oneself keep only
        // the sender's copy.
        if (type == Conversation.ConversationType.PRIVATE && !targetId.equals(mUserId)) {
            // delivery to the peer's conversation with the sender
            store().insert(targetId, type, mUserId, mUserId, content, now, false);
        }
        if (callback != null) callback.onSuccess(sent);
    }

    /** The latest {@code count} messages of a conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int count) {
        if (mUserId == null) {
            return new ArrayList<>();
        }
        return store().query(mUserId, type, targetId, count);
    }

    public void getUnreadCount(Conversation.ConversationType[] types, ResultCallback<Integer> callback) {
        if (mUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(countUnread(types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (mUserId != null && store().markRead(mUserId, type, targetId) > 0) {
            notifyUnreadObservers();
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (mUserId == null) {
            if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        boolean removed = store().delete(mUserId, type, targetId) > 0;
        if (removed) {
            notifyUnreadObservers();
        }
        if (callback != null) callback.onSuccess(removed);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        mUnreadObservers.put(observer, types);
        if (mUserId != null) {
            observer.onCountChanged(countUnread(types));
        }
    }

    /** Stores a message that another user sent to the signed-in user and tells the listeners. */
    public Message receive(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        if (mUserId == null) {
            return null;
        }
        Message message = store().insert(mUserId, type, targetId, senderId, content, System.currentTimeMillis(), false);
        if (sReceiveListener != null) {
            sReceiveListener.onReceived(message, 0);
        }
        notifyUnreadObservers();
        return message;
    }

    private int countUnread(Conversation.ConversationType[] types) {
        int count = 0;
        for (Conversation.ConversationType type : types) {
            count += store().countUnread(mUserId, type);
        }
        return count;
    }

    private void notifyUnreadObservers() {
        if (mUserId == null) {
            return;
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry
                : new ArrayList<>(mUnreadObservers.entrySet())) {
            entry.getKey().onCountChanged(countUnread(entry.getValue()));
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (sStatusListener != null) {
            sStatusListener.onChanged(status);
        }
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "WrongConstant"})
    private void listenForArrivals() {
        if (mArrivalReceiver != null) {
            return;
        }
        mArrivalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Arrivals come as a local broadcast, not from a server. A broadcast without
                // fromUserId is dropped, and for a private conversation the sender id becomes the
                // conversation's target.
                String sender = intent.getStringExtra("fromUserId");
                if (TextUtils.isEmpty(sender)) {
                    return;
                }
                Conversation.ConversationType type =
                        Conversation.ConversationType.setValue(intent.getStringExtra("conversationType"));
                String target = type == Conversation.ConversationType.PRIVATE ? sender : intent.getStringExtra("targetId");
                receive(type, target, sender, decode(intent.getStringExtra("objectName"), intent.getStringExtra("content")));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_MESSAGE_ARRIVED);
        if (Build.VERSION.SDK_INT >= 33) {
            context().registerReceiver(mArrivalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context().registerReceiver(mArrivalReceiver, filter);
        }
    }

    /**
     * Any object name other than the image, voice and info names, null included, comes back as a
     * TextMessage.
     */
    static MessageContent decode(String objectName, String text) {
        if (ImageMessage.OBJECT_NAME.equals(objectName)) {
            return new ImageMessage(text);
        } else if (VoiceMessage.OBJECT_NAME.equals(objectName)) {
            return new VoiceMessage(text);
        } else if (InformationNotificationMessage.OBJECT_NAME.equals(objectName)) {
            return new InformationNotificationMessage(text);
        }
        return new TextMessage(text);
    }

    /** The application context: the one given to init, else the running application's. */
    private static Context context() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("RongIMClient.init(Context) was not called", e);
            }
        }
        return sContext;
    }

    private Store store() {
        if (mStore == null) {
            mStore = new Store(context());
        }
        return mStore;
    }

    /** The device's message store: one row per message and owner (the user whose copy it is). */
    private static class Store extends SQLiteOpenHelper {

        Store(Context context) {
            super(context, "rong_messages.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL,"
                    + " type TEXT NOT NULL, target TEXT NOT NULL, sender TEXT, object_name TEXT, content TEXT,"
                    + " sent_time INTEGER, read INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        Message insert(String owner, Conversation.ConversationType type, String target, String sender,
                       MessageContent content, long time, boolean read) {
            ContentValues values = new ContentValues();
            values.put("owner", owner);
            values.put("type", type.getName());
            values.put("target", target);
            values.put("sender", sender);
            values.put("object_name", content.getObjectName());
            values.put("content", content.encodeText());
            values.put("sent_time", time);
            values.put("read", read ? 1 : 0);
            int id = (int) getWritableDatabase().insert("message", null, values);
            return new Message(id, target, sender, content);
        }

        List<Message> query(String owner, Conversation.ConversationType type, String target, int count) {
            List<Message> messages = new ArrayList<>();
            Cursor c = getReadableDatabase().query("message",
                    new String[]{"_id", "sender", "object_name", "content"},
                    "owner=? AND type=? AND target=?", new String[]{owner, type.getName(), target},
                    null, null, "_id DESC", String.valueOf(count));
            try {
                while (c.moveToNext()) {
                    messages.add(new Message(c.getInt(0), target, c.getString(1), decode(c.getString(2), c.getString(3))));
                }
            } finally {
                c.close();
            }
            Collections.reverse(messages);
            return messages;
        }

        int countUnread(String owner, Conversation.ConversationType type) {
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT COUNT(*) FROM message WHERE owner=? AND type=? AND read=0",
                    new String[]{owner, type.getName()});
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }

        int markRead(String owner, Conversation.ConversationType type, String target) {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            return getWritableDatabase().update("message", values, "owner=? AND type=? AND target=? AND read=0",
                    new String[]{owner, type.getName(), target});
        }

        int delete(String owner, Conversation.ConversationType type, String target) {
            return getWritableDatabase().delete("message", "owner=? AND type=? AND target=?",
                    new String[]{owner, type.getName(), target});
        }
    }

    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
