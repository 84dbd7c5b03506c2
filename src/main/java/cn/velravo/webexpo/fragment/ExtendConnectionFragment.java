/*
 * Lists contacts page by page, shows an add-friend state on each row, and supports searching
 * through the roledex controller. Refresh and load-more fetch pages, and
 * updateOrganizationRoledexList appends each reply. A search first snapshots the shown rows into
 * mOriginList and then replaces them with the results; clearing the search puts the snapshot back.
 * Invites go through the friend controller, and each success is saved in preferences so later
 * binds can show it.
 */
package cn.velravo.webexpo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AddFriendActivity;
import cn.velravo.webexpo.activity.ExtendConnectionActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class ExtendConnectionFragment extends BaseListFragment implements IRoledexCallback, IFriendCallback {

  /**
   * Non-null only while a search is active; it holds the rows that were shown before the search
   * began.
   */
  private ArrayList<Person> mOriginList;
  private RoledexController mRoledexController;
  private FriendController mFriendController;
  /**
   * Suffix that initViews turns into a preferences name by putting the app name in front of it.
   */
  private String KEY_INVITE = "_invite";

  public ExtendConnectionFragment() {
  }

  @Override
  protected void initViews() {
    // Set before super.initViews() so the value is in place while the base method runs; paging
    // starts at 0.
    INIT_PAGE_NUMBER = 0;
    super.initViews();
    KEY_INVITE = getString(R.string.app_name) + KEY_INVITE;
    mAdapter = new BaseRecyclerViewAdapter<Profile>(mActivity, new ArrayList<Profile>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        final Profile profile = getItem(position);

        ImageView avatar;
        TextView fullname, add_friend, company;

        avatar = (ImageView) holder.get(R.id.avatar);
        fullname = (TextView) holder.get(R.id.name);
        add_friend = (TextView) holder.get(R.id.add_friend);
        company = (TextView) holder.get(R.id.tv_company_title);
        fullname.setText(profile.fullname);
        company.setText(profile.company + "  " + profile.title);

        // The row state is checked in this order: the activity's friend list, then an invite flag
        // stored under the profile id, then isFriend. Only the final branch shows the add button.
        if (((ExtendConnectionActivity) ExtendConnectionFragment.this.mActivity).mFriendList.contains(profile)) {
          add_friend.setText("已添加");
          add_friend.setBackgroundColor(0);
          add_friend.setTextColor(Color.DKGRAY);
        } else if (Preferences.getInstance(KEY_INVITE).getBoolean("" + profile.id)) {
          add_friend.setText("已邀请");
          add_friend.setBackgroundColor(0);
          add_friend.setTextColor(Color.DKGRAY);
        } else if(isFriend(profile)) {
          add_friend.setText("已添加");
          add_friend.setBackgroundColor(0);
          add_friend.setTextColor(Color.DKGRAY);
        } else {
          add_friend.setText(R.string.add_friend);
          add_friend.setBackgroundResource(R.drawable.btn_accent_empty_rectangle_selector);
          add_friend.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        ImageLoader.getInstance().displayImage(profile.avatarurl, avatar, ImageLoadOptions.getOptions());
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_extend_connection, parent, false);
      }
    };
    mAdapter.setOnInViewClickListener(R.id.add_friend, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View parentV, View v, Integer position, Object obj) {
        TextView textView = (TextView) v;
        // Acts only while the button shows the add-friend text, so taps on rows already added or
        // invited do nothing.
        if (TextUtils.equals(textView.getText(), getString(R.string.add_friend))) {
          Profile profile = (Profile) obj;
          mFriendController.inviteFriend("UID", "" + profile.id);
        }
      }
    });
    mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View parentV, View v, Integer position, Object obj) {
        Bundle bundle = new Bundle();
        // The clicked row object is passed to AddFriendActivity as JSON under the key "contact".
        bundle.putString("contact", new Gson().toJson(obj));
        startActivity(AddFriendActivity.class, bundle);
      }
    });
    mRoledexController = new RoledexController(mActivity, this);
    mFriendController = new FriendController(mActivity, this);
  }

  /**
   * Checks the cached flag first, then scans ContactsFragment.sFriendList by id. A match is cached
   * on the profile so later binds skip the scan, and a null list gives false.
   */
  private boolean isFriend(Profile profile) {
    if (profile.isFriend) return true;
    if (ContactsFragment.sFriendList != null) {
      for (Person p : ContactsFragment.sFriendList) {
        if (p.id == profile.id) {
          profile.isFriend = true;
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  public void searchFans(String keywords) {
    // Empty keywords restore the rows only when a search snapshot exists.
    if (TextUtils.isEmpty(keywords)) {
      if (mOriginList != null) clearSearch();
    } else {
      // The snapshot is taken only on the first search, so later searches still restore the
      // original rows.
      if (mOriginList ==null){
        mOriginList =new ArrayList<>();
        mOriginList.addAll(mAdapter.getList());
      }
      mRoledexController.searchOrganizationRoledex(0, keywords);
    }
  }

  /**
   * The snapshot is copied back before mOriginList is nulled, and only then is the activity told
   * that the search has ended.
   */
  private void clearSearch() {
    mAdapter.clear();
    mAdapter.addAll( mOriginList);
    mOriginList = null;
    ((ExtendConnectionActivity) mActivity).clearSearch();
  }

  @Override
  public void onRefresh() {
    resetLoadState();
    getFansList();
  }

  @Override
  public void onLoadMore() {
    getFansList();
  }

  private void getFansList() {
    // Requests the page stored for the current tab, so this one call serves both refresh (after
    // resetLoadState) and load-more.
    mRoledexController.getOrganizationRoledexList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE);
  }

  @Override
  public void onGetUserList(boolean success, ArrayList<Profile> userList, Pagination page, String message) {

  }

  @Override
  public void onGetOrganizationRoledexList(boolean success, ArrayList<Profile> contacts, Pagination page, String message) {
    updateOrganizationRoledexList(success, contacts, page, message);
  }

  @Override
  public void onSetRoledex(boolean success, Roledex roledex, String message) {

  }

  @Override
  public void onSearchOrganizationRoledex(boolean success, ArrayList<Profile> contacts, String message) {
    if (success) {
      // Search results replace the rows instead of being appended; the earlier rows wait in
      // mOriginList.
      mAdapter.clear();
      mAdapter.addAll(contacts);
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onGetRoledexList(boolean success, ArrayList<Roledex> roledexes, String message) {

  }

  @Override
  public void onDeleteRoledex(boolean success, String message) {

  }

  @Override
  public void onUpdateBusinessCard(boolean success, Roledex roledex, String message) {

  }

  private void updateOrganizationRoledexList(boolean success, ArrayList<Profile> contacts, Pagination page, String message) {
    onLoadfinished();
    if (success) {
      // page.next becomes the next page to request. For example, next 2 makes the following load
      // ask for page 2, while next -1 or a missing page marks the list as complete.
      if (page != null) mPageArray[mCurrentTabPosition] = page.next;
      if (mPageArray[mCurrentTabPosition] == -1 || page == null)
        isHasLoadedAll = true;
      // Appending without duplicates stops rows from repeating across pages. While a search is
      // active the page is kept in the snapshot so it shows once the search ends.
      if (mOriginList != null) {
        // removeAll changes the passed list in place, using Profile's equals to drop rows the
        // snapshot already holds.
        contacts.removeAll(mOriginList);
        mOriginList.addAll(contacts);
      } else mAdapter.addAllWithoutDuplicate(contacts);
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onGetFriendInvitorList(boolean success, ArrayList<Person> profiles, String message) {

  }

  @Override
  public void onGetFriendList(boolean success, ArrayList<Person> dataList, String message) {

  }

  @Override
  public void onGetFriendship(boolean success, int status, String message) {

  }

  @Override
  public void onInviteFriend(boolean success, String memberInviteId, String message) {
    if (success) {
      showCustomToast("您已发送验证申请");
      // The key is the memberInviteId from the reply, while bindView looks up by profile id, so a
      // row reads as invited only when the two values match.
      Preferences.getInstance(KEY_INVITE).putBoolean(memberInviteId, true);
      // Rebinding every row lets the new invite flag show.
      mAdapter.notifyDataSetChanged();
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onAcceptFriend(boolean success, String message) {

  }

  @Override
  public void onDeclineFriend(boolean success, String message) {

  }

  @Override
  public void onDeleteFriend(boolean success, long id, String message) {

  }
}
