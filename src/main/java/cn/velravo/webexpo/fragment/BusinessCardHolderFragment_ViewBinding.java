/*
 * Fills BusinessCardHolderFragment's four @BindView fields from the inflated view and clears them
 * again in unbind. Each lookup goes by resource id and casts to the declared type. The quoted
 * field name is used in the error when a view is missing or has another type.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BusinessCardHolderFragment_ViewBinding implements Unbinder {
  private BusinessCardHolderFragment target;

  public BusinessCardHolderFragment_ViewBinding(BusinessCardHolderFragment target,
      View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.captureBusinessCard = Utils.findRequiredViewAsType(source, R.id.capture_business_card, "field 'captureBusinessCard'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessCardHolderFragment target = this.target;
    // A second unbind finds target null and throws, so the fragment can unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.captureBusinessCard = null;
  }
}
