/*
 * Lists incoming friend requests and lets the user accept each one. The people already counted as
 * friends arrive as JSON in the "friend_list" extra, and they decide whether a row shows an accept
 * button or an accepted label. FriendController reloads the requests on every resume and after
 * each acceptance. Each reply replaces the adapter's contents and is cached as JSON in Preferences
 * under "invitor_list".
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Preferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseFriendActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.controller.FriendController;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

public class NewMessageActivity extends BaseFriendActivity implements IFriendCallback {

    @BindView(R.id.list_view)
    ListView listView;
    // Fields
    private FriendController mFriendController = new FriendController(this, this);
    /**
     * The adapter uses a raw type but holds Person rows, which is why the click handler casts its
     * values back to Person.
     */
    private BaseListAdapter mAdapter;
    /**
     * Set once from the intent in initViews; after that, only bindView reads it.
     */
    private List<Person> mFriendList;

    // Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_new_message);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("好友请求列表");

        String friendListJson = getIntent().getStringExtra("friend_list");
        Gson gson = new Gson();
        // The TypeToken tells Gson to build a List<Person> from the extra; a missing extra gives
        // null.
        mFriendList = gson.fromJson(friendListJson, new TypeToken<List<Person>>() {
        }.getType());
        mAdapter = new BaseListAdapter<Person>(this, new ArrayList<Person>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_friend_invitor, parent, false);
                }

                ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
                TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
                TextView tvAccept = ViewHolder.get(convertView, R.id.tv_accept_friend);

                Person person = getItem(position);
                ImageLoader.getInstance().displayImage(person.avatarurl, ivAvatar, ImageLoadOptions.getOptions());
                tvName.setText(person.fullname);

                // contains compares with Person.equals, so a row counts as accepted only if it is
                // equal to an entry in the list from the intent.
                if (mFriendList.contains(person)) {
                    tvAccept.setText("已接受");
                    // Both branches set the text, background and color, because a recycled row may
                    // arrive in either state.
                    tvAccept.setBackgroundColor(0);
                    tvAccept.setTextColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    tvAccept.setText("接受");
                    tvAccept.setBackgroundResource(R.drawable.btn_add_friend);
                    // The button's text is opaque white on the button drawable.
                    tvAccept.setTextColor(0xFFffffff);
                }

                return convertView;
            }
        };
        mAdapter.setOnInViewClickListener(R.id.tv_accept_friend, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Person person = (Person) values;
                // String concatenation turns the id into its decimal text before it is sent.
                mFriendController.acceptFriend(person.id + "");
            }
        });

        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Requests are fetched again on every resume with true; the acceptance path below passes
        // false.
        mFriendController.getFriendInvitorList(true);
    }

    @Override
    public void onGetFriendInvitorList(boolean isSuccess, ArrayList<Person> friendInvitorList, String result) {
        if (isSuccess) {
            mAdapter.clear();
            mAdapter.addAll(friendInvitorList);
            // The new list is also stored as JSON under "invitor_list", replacing the earlier
            // copy.
            Preferences.getInstance().putString("invitor_list", new Gson().toJson(friendInvitorList));
        } else {
            // On failure the current rows stay and the result text is shown as a toast.
            showCustomToast(result);
        }
    }

    @Override
    public void onAcceptFriend(boolean isSuccess, String result) {
        // The base class handles the acceptance first; this screen then shows a toast and reloads
        // the requests.
        super.onAcceptFriend(isSuccess, result);
        if (isSuccess) {
            showCustomToast("已接受好友邀请");
            mFriendController.getFriendInvitorList(false);
        } else {
            showCustomToast(result);
        }
    }

}
