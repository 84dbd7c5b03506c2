/*
 * Shows the signed-in user's friends in an alphabet-indexed list, with local search, invitations,
 * QR scanning and links to connection and message screens. FriendController and PersonController
 * answer through the callback methods here, which refill the adapter, update the new-message badge
 * and update the authentication hint. Search keeps a snapshot of the full list in mOriginList, and
 * a null snapshot means no search is active. The EventBus registration made in initEvents is
 * paired with the unregister in onDestroyView. onResume and UpdateContactsEvent both trigger fresh
 * friend and invitor requests, but only when a user is signed in.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseAlphabetFragment;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AuthenticationActivity;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.ExtendConnectionActivity;
import cn.velravo.webexpo.activity.NewMessageActivity;
import cn.velravo.webexpo.activity.SearchFriendActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.dialog.ContactPopupWindow;
import cn.velravo.webexpo.event.UpdateContactsEvent;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for the add-friend popup and as the callback target for both controllers,
 * so the result of every request it starts arrives back in this class.
 */
public class ContactsFragment extends BaseAlphabetFragment implements ContactPopupWindow.OnContactPopupItemClickListener,
        IFriendCallback, IPersonCallback {
    /**
     * Static, so it keeps the last successfully loaded friend list beyond this fragment instance;
     * onGetFriendList replaces it on each success.
     */
    public static ArrayList<Person> sFriendList;

    private ContactPopupWindow mAddFriendPopupWindow;

    /* 顶部'新的朋友'和'搜索'部分 */
    private View mHeaderViewTool;
    /**
     * Hidden and shown by searchContacts and clearSearch, together with the invite header and
     * cancel button, to switch between browsing and search mode.
     */
    private View mHeaderViewSearch;
    private View mHeaderViewInvite;

    private FriendController mFriendController;
    private TextView mSearchWordView;
    private String mSearchWord;

    private EditText searchView;
    private TextView cancelSearchView;
    /**
     * Snapshot of the full adapter list taken on the first non-empty keyword; every later keyword
     * filters this snapshot, not the already-filtered adapter contents.
     */
    private ArrayList<Person> mOriginList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before the base onCreateView runs, and the base
        // method's return value becomes the fragment's view.
        mView = inflater.inflate(R.layout.fragment_contacts, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
        super.initViews();

        // With no signed-in user, a sign-in prompt container is shown; the remaining views are
        // still set up.
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            findViewById(R.id.ll_not_signin_container).setVisibility(View.VISIBLE);
        }

        mAddFriendPopupWindow = new ContactPopupWindow(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddFriendPopupWindow.setOnContactPopupItemClickListner(this);

        // Only these two flavors hide the attendee container.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            findViewById(R.id.ll_attendee_container).setVisibility(View.GONE);
        }

        // Rows reuse convertView when the list recycles one, and they bind only the full name and
        // the avatar loaded from avatarurl.
        mAlphaAdapter = new AlphabetAdapter<Person>(mActivity, new ArrayList<Person>(), true) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                final Person item = getItem(position);
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_contact, parent, false);
                }

                TextView name = android.pattern.adapter.ViewHolder.get(convertView, R.id.name);
                name.setText(item.fullname);

                ImageView avatar = android.pattern.adapter.ViewHolder.get(convertView, R.id.avatar);
                ImageLoader.getInstance().displayImage(item.avatarurl, avatar, ImageLoadOptions.getOptions());

                return convertView;
            }
        };
        mAlphaAdapter.setOnInViewClickListener(R.id.root, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Bundle args = new Bundle();
                // The clicked Person is passed to the detail screen as JSON, and its result comes
                // back under ACTIVITY_CONTACT_DETAIL.
                args.putString("key_contact", new Gson().toJson(values));
                startActivityForResult(ContactDetailActivity.class, args, ACTIVITY_CONTACT_DETAIL);
            }
        });

        mHeaderViewTool = findViewById(R.id.ll_header_tool);
        mHeaderViewSearch = findViewById(R.id.search_container);
        mHeaderViewInvite = findViewById(R.id.ll_header_invite);

        mListView.setAdapter(mAlphaAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Registered here and unregistered in onDestroyView, so events reach only a fragment that
        // still has its view.
        EventBus.getDefault().register(this);

        mFriendController = new FriendController(mActivity, this);

        mSearchWordView = (TextView) findViewById(R.id.searchWord);
        final TextView inviteAction = (TextView) findViewById(R.id.tv_invite);
        inviteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // auto_search together with the current keyword lets SearchFriendActivity start
                // with the same text the user typed.
                Bundle bundle = new Bundle();
                bundle.putBoolean("auto_search", true);
                bundle.putString("word", mSearchWord);
                startActivity(SearchFriendActivity.class, bundle);
            }
        });

        searchView = (EditText) findViewById(R.id.search);
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the list and mirrors the keyword into mSearchWordView; this
                // also runs when clearSearch empties the field.
                mSearchWord = s.toString();
                searchContacts(mSearchWord);
                mSearchWordView.setText(mSearchWord);
                // Inviting is only possible when the search word is an e-mail address or phone number
                if (Utility.matchEmail(mSearchWord) || Utility.matchPhone(mSearchWord)) {
                    inviteAction.setEnabled(true);
                    inviteAction.setActivated(true);
                } else {
                    inviteAction.setEnabled(false);
                    inviteAction.setActivated(false);
                }
            }
        });
        cancelSearchView = (TextView) findViewById(R.id.cancel_search);
        cancelSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless a search is active, because searchContacts("") only restores
                // when mOriginList is set.
                searchContacts("");
            }
        });

        View connectionContainer = findViewById(R.id.connection_container);
        connectionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Profile userProfile = WebExpoApplication.getInstance().mPersonProfile;
                if (userProfile == null) {
                    return;
                }
                // Any status other than 100 opens a confirmation dialog instead of the connection
                // screen; the matching result is handled by the REQUEST_CODE_CONFIRM case in
                // onActivityResult.
                if (userProfile.status != 100) {
                    ConfirmActivity.startActivity(ContactsFragment.this, "", "请先完成您的身份验证", "验证", "取消");
                    return;
                }

                Bundle bundle = new Bundle();
                // Passes the adapter's current list, so during a search only the filtered contacts
                // are sent.
                bundle.putString("friend_list", new Gson().toJson(mAlphaAdapter.getList()));
                startActivity(ExtendConnectionActivity.class, bundle);
            }
        });
        View newMessageContainer = findViewById(R.id.new_message_container);
        newMessageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("friend_list", new Gson().toJson(mAlphaAdapter.getList()));
                startActivity(NewMessageActivity.class, bundle);

                // Opening the message screen hides the badge that onGetFriendInvitorList may have
                // shown.
                findViewById(R.id.iv_new_message).setVisibility(View.GONE);
            }
        });

        if (WebExpoApplication.getInstance().getUser_2() != null) {
            mFriendController.getFriendInvitorList(false);
        }

        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(UpdateContactsEvent event) {
        LogUtil.d("zheng receive UpdateContactsEvent");
        // Events can arrive after the fragment is removed, and touching its views or controller
        // then would act on a detached fragment.
        if (!isAdded() || isDetached()) {
            return;
        }
        if (WebExpoApplication.getInstance().getUser_2() != null) {
            mFriendController.getFriendList(false);
            mFriendController.getFriendInvitorList(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a signed-in user nothing is refreshed, and the authentication hint keeps its
        // current state.
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            return;
        }
        mFriendController.getFriendList(false);
        mFriendController.getFriendInvitorList(false);

        // The profile is fetched only once per application instance; later resumes reuse the
        // cached mPersonProfile.
        if (WebExpoApplication.getInstance().mPersonProfile == null) {
            PersonController mPersonController = new PersonController(mActivity, this);
            mPersonController.getPersonProfile(false);
        } else {
            updateAuthenticationUI();
        }
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String info) {
        if (success) {
            // The profile is cached only on success; on failure mPersonProfile stays null and the
            // next onResume asks again.
            WebExpoApplication.getInstance().mPersonProfile = profile;
            updateAuthenticationUI();
        }
    }

    /**
     * Must run only after mPersonProfile is set, since status is read from it directly; both
     * callers ensure this.
     */
    private void updateAuthenticationUI() {
        TextView viewNeedAuth = (TextView) findViewById(R.id.tv_need_authentication);
        final Profile userProfile = WebExpoApplication.getInstance().mPersonProfile;
        if (userProfile.status != 100) { // 身份认证未通过
            viewNeedAuth.setVisibility(View.VISIBLE);
        } else {
            viewNeedAuth.setVisibility(View.GONE);
        }
    }

    /**
     * Non-empty keywords keep only contacts whose fullname, email or cellphone contains the
     * keyword, matching case-sensitively. Example: with the snapshot [Wang Lei, Li Na], the
     * keyword "Lei" leaves only Wang Lei, and then "Le" rebuilds from both and still matches only
     * Wang Lei, because filtering always starts from the full snapshot.
     */
    public void searchContacts(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            // An empty keyword restores the snapshot only if a search was active, and then leaves
            // search mode.
            if (mOriginList != null) {
                mAlphaAdapter.clear();
                mAlphaAdapter.addAll(mOriginList);
                mActivity.hideSoftInputView();

                clearSearch();
            }
        } else {
            // The snapshot and the switch to search mode happen once, on the first keyword of a
            // search, so later keystrokes do not overwrite the full list with a filtered one.
            if (mOriginList == null) {
                mOriginList = new ArrayList<>();
                mOriginList.addAll(mAlphaAdapter.getList());

                mHeaderViewInvite.setVisibility(View.VISIBLE);
                cancelSearchView.setVisibility(View.VISIBLE);
                mHeaderViewTool.setVisibility(View.GONE);
                mRightLetter.setVisibility(View.GONE);
            }
            ArrayList<Person> searchList = new ArrayList<Person>();
            for (Person item : mOriginList) {
                if ((!TextUtils.isEmpty(item.fullname) && item.fullname.contains(keywords))
                        || (!TextUtils.isEmpty(item.email) && item.email.contains(keywords))
                        || (!TextUtils.isEmpty(item.cellphone) && item.cellphone.contains(keywords)))
                    searchList.add(item);
            }

            mAlphaAdapter.clear();
            mAlphaAdapter.addAll(searchList);
        }
    }

    private void clearSearch() {
        // Nulling the snapshot first makes the setText("") below harmless: it calls
        // searchContacts(""), which finds no snapshot and returns without recursing.
        mOriginList = null;
        mHeaderViewTool.setVisibility(View.VISIBLE);
        mRightLetter.setVisibility(View.VISIBLE);
        mHeaderViewInvite.setVisibility(View.GONE);
        cancelSearchView.setVisibility(View.GONE);
        EditText searchView = (EditText) findViewById(R.id.search);
        if (searchView != null)
            searchView.setText("");
    }

    /* Implements IFriendCallback */
    private static final int ACTIVITY_CONTACT_DETAIL = 0x72;

    @Override
    public void onAcceptFriend(boolean success, String info) {
        if (success) {
            // Accepting a friend changes the list, so it is reloaded; a failure only shows the
            // server message.
            mFriendController.getFriendList(false);
        } else {
            showCustomToast(info);
        }
    }

    @Override
    public void onDeclineFriend(boolean success, String info) {

    }

    @Override
    public void onDeleteFriend(boolean success, long friend, String info) {

    }

    @Override
    public void onFeedback(boolean success, String info) {

    }

    @Override
    public void onGetFriendship(boolean success, int status, String info) {

    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> persons, String info) {
        if (success) {
            // Search mode is dropped before the new list is shown; otherwise the next empty
            // keyword would restore the stale snapshot over the fresh data.
            clearSearch();

            sFriendList = persons;
            mAlphaAdapter.clear();
            mAlphaAdapter.addAll(persons);
            filledData();
        } else {
            showCustomToast(info);
        }
    }

    @Override
    public void onInviteFriend(boolean success, String inviteKey, String info) {
        if (success) {
            // A successful invite, including one from a scanned QR code, reloads the friend list.
            mFriendController.getFriendList(false);
            showCustomToast("邀请已发送!");
        } else {
            showCustomToast(info);
        }
    }

    @Override
    public void onAddFriend(View v) {
        // Reached through the popup set up in initViews, like onScanFriend below.
        startActivityForResult(SearchFriendActivity.class, ACTIVITY_SEARCH_FRIEND);
    }

    @Override
    public void onScanFriend(View v) {
        startActivityForResult(new Intent(mActivity, CaptureActivity.class), SCAN_REQUEST_CODE);
    }

    public void showContactAddPopupWindow(View anchor) {
        mAddFriendPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    private static final int SCAN_REQUEST_CODE = 1000;
    private static final int ACTIVITY_SEARCH_FRIEND = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, so the cases below run
        // only on RESULT_OK.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case SCAN_REQUEST_CODE:
                String key = data.getStringExtra("QR_CODE");
                // The scanned text is sent as an invite of type "QR", and the reply arrives in
                // onInviteFriend.
                mFriendController.inviteFriend("QR", key);
                break;
            case ACTIVITY_CONTACT_DETAIL:
                // The list is reloaded only when the detail screen reports a removed friend;
                // cancel_friend defaults to false.
                boolean cancelFriend = data.getBooleanExtra("cancel_friend", false);
                if (cancelFriend) {
                    mFriendController.getFriendList(false);
                }
                break;
            // Opens authentication after the user confirms the dialog started from the connection
            // container.
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                startActivity(AuthenticationActivity.class);
        }
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> persons, Pagination pagination, String info) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> persons, Pagination pagination, String info) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String info) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String info) {

    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<Person> persons, String info) {
        if (success) {
            // A null or empty invitor list leaves the badge unchanged.
            if (persons != null && persons.size() != 0) {
                Preferences preferences = Preferences.getInstance();
                String invitorListJson = preferences.getString("invitor_list");
                String newListJson = new Gson().toJson(persons);

                // Show the new-message badge when the invitor list differs from the stored one
                if (!TextUtils.equals(invitorListJson, newListJson)) {
                    findViewById(R.id.iv_new_message).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_new_message).setVisibility(View.GONE);
                }
            }
        } else {
            showCustomToast(info);
        }
    }
}
