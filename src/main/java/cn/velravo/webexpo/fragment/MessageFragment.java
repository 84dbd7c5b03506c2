/*
 * Lists the signed-in user's friends and opens a RongIM private chat with the one tapped.
 * onRefresh asks FriendController for the whole list. onGetFriendList fills the adapter, records
 * each friend in the shared static map and marks loading as complete, since the list has no pages.
 * The fragment uses only the list reply, so its other friend callbacks do nothing.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.controller.FriendController;
import io.rong.imkit.RongIM;
import network.user.model.Person;
import network.user.util.NetworkUtils;

/**
 * 消息：可以私聊的好友列表，点一行进入与他的会话。
 */
public class MessageFragment extends BaseListFragment implements IFriendCallback {

    /** The chat partners by person id, read by the conversation screen for names and avatars. */
    public static Map<String, Person> mFriendMap = new ConcurrentHashMap<>();

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseRecyclerViewAdapter<Person>(mActivity, new ArrayList<Person>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person person = getItem(position);
                ((TextView) holder.get(R.id.name)).setText(person.getName());
                NetworkUtils.displayAvatar(person.avatarurl, person.gender, (ImageView) holder.get(R.id.avatar));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_contact, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener<Person>() {
            @Override
            public void onClick(View v, View itemView, Integer position, Person person) {
                // The id is turned into a string because RongIM names chat partners by a string
                // id; it matches the keys of mFriendMap.
                RongIM.getInstance().startPrivateChat(mActivity, person.id + "", person.getName());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a signed-in user no request is sent, and the refresh is ended at once.
        resetLoadState();
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            onLoadfinished();
            return;
        }
        new FriendController(mActivity, this).getFriendList(false);
    }

    /**
     * Empty because the whole list arrives in one reply, and onGetFriendList sets isHasLoadedAll
     * whatever the outcome.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onGetFriendList(boolean isSuccess, ArrayList<Person> list, String msg) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (isSuccess) {
            for (Person person : list) {
                // Keys are the id as text. A friend already in the map is replaced by the newer
                // object, and no entry is removed here.
                mFriendMap.put(person.id + "", person);
            }
            mAdapter.addAll(list);
        } else {
            showCustomToast(msg);
        }
        // The empty notice follows the adapter's total count, so it also shows after a failed
        // first load.
        tvNoContent.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetFriendInvitorList(boolean isSuccess, ArrayList<Person> list, String msg) {
    }

    @Override
    public void onGetFriendship(boolean isSuccess, int friendship, String msg) {
    }

    @Override
    public void onAcceptFriend(boolean isSuccess, String msg) {
    }

    @Override
    public void onInviteFriend(boolean isSuccess, String key, String msg) {
    }

    @Override
    public void onDeclineFriend(boolean isSuccess, String msg) {
    }

    @Override
    public void onDeleteFriend(boolean isSuccess, long id, String msg) {
    }
}
