/*
 * Shows a RongIM chat whose peer id and title come from query parameters on the launching intent's
 * data URI. Names and avatars come from a user-info provider and from cache entries for both chat
 * parties, looked up in MessageFragment.mFriendMap. Each MessageReceivedEvent from EventBus
 * rebuilds the conversation fragment from the same URI. The EventBus subscription lasts until
 * onDestroy.
 */
package cn.velravo.webexpo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.util.Log;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.event.MessageReceivedEvent;
import cn.velravo.webexpo.fragment.MessageFragment;
import cn.velravo.webexpo.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import network.user.model.Person;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationActivity extends WebExpoActivity {

    private Uri mUri;
    private Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
    private String mTargetId;
    private String mTargetIds;

    //提供会话中的用户头像和名称
    protected RongIM.UserInfoProvider mUserInfoProvider = new RongIM.UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String usrid) {
            Log.d("devlog", "usrid: " + usrid);
            // Only the shared friend map is consulted here, so an id missing from it returns null
            // and RongIM gets no name or avatar for that user from this provider.
            Person person = MessageFragment.mFriendMap.get(usrid);

            if (person == null) {
                return null;
            }

            return new UserInfo(usrid, person.fullname, Uri.parse(person.avatarurl));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.conversation);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getIntent().getData().getQueryParameter("title"));

        // cacheUserInfo in initEvents reads this field, so it has to be set before that call.
        mTargetId = getIntent().getData().getQueryParameter("targetId");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        enterFragment();
        // The matching unregister in onDestroy matters, because the bus would otherwise keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);

        RongIM.setUserInfoProvider(mUserInfoProvider, true);

        //缓存对方和自己的头像信息
        cacheUserInfo(mTargetId);
        cacheUserInfo(WebExpoApplication.getInstance().getUser_2().userid);
    }

    /**
     * Tries the in-memory friend map first and falls back to Utils.getFriend. When both give null,
     * nothing is cached for that id.
     */
    private void cacheUserInfo(String targetId) {
        Person person = MessageFragment.mFriendMap.get(targetId);

        if(person == null){
            person = Utils.getFriend(targetId); // 好友查询接口（userid）
        }

        if (person != null) {
            UserInfo userInfo = new UserInfo(targetId, person.fullname,
                    Uri.parse(person.avatarurl));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    @Subscribe
    public void onEvent(MessageReceivedEvent event) {
        LogUtil.d("devlog MessageReceivedEvent");
        enterFragment();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void enterFragment() {

        ConversationFragment fragment = new ConversationFragment();
        this.mFragment = fragment;

        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved, which can happen when an event arrives while the screen is in the background.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.conversation, fragment).commitAllowingStateLoss();

        this.mFragment.setUri(getIntent().getData());
    }

    private ConversationFragment mFragment;
}
