/*
 * Binds AddProductActivity's annotated view fields: the constructor finds each view by id under
 * the source view and assigns it to the matching field, and unbind clears them all again. Binding
 * must happen after the layout is in place, because findRequiredViewAsType throws when a view is
 * missing or has another type. The string passed with each id names the field in that error.
 */
package cn.velravo.webexpo.assistant.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // With no source given, the search starts at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
    target.etSpecifications = Utils.findRequiredViewAsType(source, R.id.et_specifications, "field 'etSpecifications'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etOriginPrice = Utils.findRequiredViewAsType(source, R.id.et_origin_price, "field 'etOriginPrice'", EditText.class);
    target.etPriceUnit = Utils.findRequiredViewAsType(source, R.id.et_price_unit, "field 'etPriceUnit'", EditText.class);
    target.etCategory = Utils.findRequiredViewAsType(source, R.id.et_category, "field 'etCategory'", TextView.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    target.rvProductPicture = Utils.findRequiredViewAsType(source, R.id.rv_product_picture, "field 'rvProductPicture'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    AddProductActivity target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.etProductName = null;
    target.etBrand = null;
    target.etSpecifications = null;
    target.etPrice = null;
    target.etOriginPrice = null;
    target.etPriceUnit = null;
    target.etCategory = null;
    target.etSummary = null;
    target.rvProductPicture = null;
  }
}
