package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TodoActivity_ViewBinding implements Unbinder {
  private TodoActivity target;

  public TodoActivity_ViewBinding(TodoActivity target) {
    // The window's decor view is the default root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TodoActivity_ViewBinding(TodoActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type fails binding here, and the
    // field name in the message identifies which view failed.
    target.tvHandling = Utils.findRequiredViewAsType(source, R.id.tv_handling, "field 'tvHandling'", TextView.class);
    target.ivTodo = Utils.findRequiredViewAsType(source, R.id.iv_todo, "field 'ivTodo'", ImageView.class);
    target.tvHandled = Utils.findRequiredViewAsType(source, R.id.tv_handled, "field 'tvHandled'", TextView.class);
    target.ivImport = Utils.findRequiredViewAsType(source, R.id.iv_import, "field 'ivImport'", ImageView.class);
    // The search field, its cancel button and the container that holds them are bound separately
    // so that each can be shown or used on its own.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    // The empty-state text, the remove icon and the notice container are the last views bound.
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.llNoticeContainer = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'llNoticeContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodoActivity target = this.target;
    // Guards against a second unbind; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHandling = null;
    target.ivTodo = null;
    target.tvHandled = null;
    target.ivImport = null;
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvNoContent = null;
    target.ivRemove = null;
    target.llNoticeContainer = null;
  }
}
