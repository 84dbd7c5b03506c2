/*
 * Wires the friend-search screen's six views onto its fields by id, failing at once if a view is
 * absent or of the wrong type. On unbind, it clears those same six fields.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // class; the quoted text names the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.llInviteScan = Utils.findRequiredViewAsType(source, R.id.ll_invite_scan, "field 'llInviteScan'", LinearLayout.class);
    target.llInviteWechat = Utils.findRequiredViewAsType(source, R.id.ll_invite_wechat, "field 'llInviteWechat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchFriendActivity target = this.target;
    // Unbinding twice throws; the first call drops the activity reference so the views can be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.listView = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.llInviteScan = null;
    target.llInviteWechat = null;
  }
}
