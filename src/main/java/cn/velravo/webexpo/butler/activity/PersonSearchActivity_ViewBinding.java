/*
 * Connects PersonSearchActivity's @BindView fields to views in a layout. The constructor looks up
 * each required view by id under a root view and casts it to the field's type, and a missing or
 * mistyped view throws. unbind sets the fields to null and drops the target, so a second unbind
 * throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonSearchActivity_ViewBinding implements Unbinder {
  private PersonSearchActivity target;

  public PersonSearchActivity_ViewBinding(PersonSearchActivity target) {
    // With no root given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonSearchActivity_ViewBinding(PersonSearchActivity target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_search_person, "field 'rvPerson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonSearchActivity target = this.target;
    // Checking target first makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.rvPerson = null;
  }
}
