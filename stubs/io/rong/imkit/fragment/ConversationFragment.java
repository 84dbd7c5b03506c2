/*
 * Stand-in for the chat SDK's conversation screen (io.rong.imkit.fragment.ConversationFragment):
 * shows the messages of the conversation that its URI names (targetId query parameter, type from
 * the last path segment), marks them read, and sends what the user types as a text message
 * through the on-device chat replacement (io.rong.imlib.RongIMClient).
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Builds its own layout in code (a message list over a text box and a send button) and shows the
 * latest stored messages as plain "name: text" lines, reloaded on resume, on setUri once the view
 * exists, and after each successful send. The SDK's conversation screen draws message bubbles with
 * avatars and offers more than text input.
 */
public class ConversationFragment extends Fragment {

    private static final int PAGE = 100;

    private Uri mUri;
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private EditText mInput;

    public void setUri(Uri uri) {
        mUri = uri;
        if (mAdapter != null) {
            showMessages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(getActivity());
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getActivity());
        mInput = new EditText(getActivity());
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private Conversation.ConversationType type() {
        return Conversation.ConversationType.setValue(mUri.getLastPathSegment());
    }

    private String targetId() {
        return mUri.getQueryParameter("targetId");
    }

    private void showMessages() {
        if (mUri == null || mAdapter == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        mAdapter.clear();
        // At most PAGE messages are listed and no older ones load on scrolling, unlike the SDK's
        // screen, which pages back through history.
        for (Message message : client.getHistoryMessages(type(), targetId(), PAGE)) {
            mAdapter.add(line(message));
        }
        client.clearMessagesUnreadStatus(type(), targetId());
    }

    private void send() {
        String text = mInput.getText().toString();
        if (mUri == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIMClient.getInstance().sendMessage(type(), targetId(), TextMessage.obtain(text),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        mInput.setText("");
                        showMessages();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getActivity(), "发送失败: " + errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static String line(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof InformationNotificationMessage) {
            return "[" + ((InformationNotificationMessage) content).getMessage() + "]";
        }
        UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        String name = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : message.getSenderUserId();
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + content.getObjectName() + "]";
        return name + ": " + text;
    }
}
