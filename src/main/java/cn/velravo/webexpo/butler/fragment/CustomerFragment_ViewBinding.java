/*
 * Binds the five annotated fields of CustomerFragment from its inflated view and sets them to null
 * on unbind. The ids here must match both the @BindView annotations and the fragment_customer
 * layout the fragment inflates before ButterKnife.bind returns this object as its Unbinder.
 */
package cn.velravo.webexpo.butler.fragment;

import android.pattern.widget.ExtendEditText;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.lvCustomer = Utils.findRequiredViewAsType(source, R.id.lv_customer, "field 'lvCustomer'", ListView.class);
    target.fabAddPerson = Utils.findRequiredViewAsType(source, R.id.fab_add_customer, "field 'fabAddPerson'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.lvCustomer = null;
    target.fabAddPerson = null;
  }
}
