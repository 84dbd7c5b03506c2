/*
 * Connects EditExhibitorActivity's annotated view fields to the views in its layout and later
 * clears them. Construction looks up each id under a source view, checks that the view exists and
 * has the expected type, and assigns it to the matching field. unbind nulls every field and drops
 * the activity reference, so the views are no longer reachable through this object. It keeps no
 * other state.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EditExhibitorActivity_ViewBinding implements Unbinder {
  private EditExhibitorActivity target;

  /**
   * Uses the window's decor view as the root, so the lookup covers all content the activity has
   * added. It must therefore run after the layout is in place, or the required lookups fail.
   */
  public EditExhibitorActivity_ViewBinding(EditExhibitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a missing id or a view of the wrong class throws. The quoted
   * field description appears in that exception's message, which shows which field failed.
   */
  public EditExhibitorActivity_ViewBinding(EditExhibitorActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etCompanySummary = Utils.findRequiredViewAsType(source, R.id.et_company_summary, "field 'etCompanySummary'", EditText.class);
    target.mCompanyBoothLayout = Utils.findRequiredViewAsType(source, R.id.company_booth_layout, "field 'mCompanyBoothLayout'", LinearLayout.class);
    target.etCompanyBooth = Utils.findRequiredViewAsType(source, R.id.et_company_booth, "field 'etCompanyBooth'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etWebAddress = Utils.findRequiredViewAsType(source, R.id.et_web_address, "field 'etWebAddress'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    target.etEnCompany = Utils.findRequiredViewAsType(source, R.id.et_en_company, "field 'etEnCompany'", EditText.class);
    // etEnAbbrname is bound to the id et_en_company_summary, so a change to that layout id must be
    // made here as well.
    target.etEnAbbrname = Utils.findRequiredViewAsType(source, R.id.et_en_company_summary, "field 'etEnAbbrname'", EditText.class);
    target.etEnAddress = Utils.findRequiredViewAsType(source, R.id.et_en_address, "field 'etEnAddress'", EditText.class);
    target.etEnSummary = Utils.findRequiredViewAsType(source, R.id.et_en_summary, "field 'etEnSummary'", EditText.class);
    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llTakeBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_take_business_card_container, "field 'llTakeBusinessCardContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditExhibitorActivity target = this.target;
    // A second call throws, because the target is cleared on the first call. The reference is
    // cleared before the fields, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, one for one. A field added there must also be
    // cleared here.
    target.ivAvatar = null;
    target.etCompany = null;
    target.etCompanySummary = null;
    target.mCompanyBoothLayout = null;
    target.etCompanyBooth = null;
    target.etAddress = null;
    target.etTelephone = null;
    target.etEmail = null;
    target.etFax = null;
    target.etWebAddress = null;
    target.etCountry = null;
    target.etCity = null;
    target.etSummary = null;
    target.etEnCompany = null;
    target.etEnAbbrname = null;
    target.etEnAddress = null;
    target.etEnSummary = null;
    target.ivBusinessCard = null;
    target.tvSubmit = null;
    target.llTakeBusinessCardContainer = null;
  }
}
