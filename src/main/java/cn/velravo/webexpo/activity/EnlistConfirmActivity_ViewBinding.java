/*
 * Binds the views of EnlistConfirmActivity by id: 40 lookups in the constructor and 40 matching
 * null assignments in unbind. Each lookup writes directly into a field of the same name on the
 * activity, so those fields must stay visible within the package and keep the declared types. One
 * missing id or mismatched view type in the layout makes the constructor fail, so the layout must
 * contain every id listed here. Adding or removing a bound view means editing both the constructor
 * and unbind, keeping the two lists in step.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EnlistConfirmActivity_ViewBinding implements Unbinder {
  private EnlistConfirmActivity target;

  public EnlistConfirmActivity_ViewBinding(EnlistConfirmActivity target) {
    // With no explicit root, lookups run under the window's decor view, so the activity's content
    // must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public EnlistConfirmActivity_ViewBinding(EnlistConfirmActivity target, View source) {
    this.target = target;

    // The event header ids are logo, name, date and address, bound as one ImageView and three
    // TextViews.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
    target.tvEventAddress = Utils.findRequiredViewAsType(source, R.id.tv_event_address, "field 'tvEventAddress'", TextView.class);
    // The ticket ids: name, price, count and total price are plain TextViews, and the selection
    // area is a LinearLayout, so code using them can only set text or visibility, not read typed
    // input.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tvTicketCount'", TextView.class);
    target.llTicketSelectContainer = Utils.findRequiredViewAsType(source, R.id.ll_ticket_select_container, "field 'llTicketSelectContainer'", LinearLayout.class);
    target.tvTicketTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_total_price, "field 'tvTicketTotalPrice'", TextView.class);
    // Typed inputs are EditTexts: contact person, mobile, unit and title here, and the
    // preferential code, receipt title, post address and remark below.
    target.etContactPerson = Utils.findRequiredViewAsType(source, R.id.et_contact_person, "field 'etContactPerson'", EditText.class);
    target.etContactMobile = Utils.findRequiredViewAsType(source, R.id.et_contact_mobile, "field 'etContactMobile'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvTicketReward = Utils.findRequiredViewAsType(source, R.id.tv_ticket_reward, "field 'tvTicketReward'", TextView.class);
    target.etPreferentialCode = Utils.findRequiredViewAsType(source, R.id.et_preferential_code, "field 'etPreferentialCode'", EditText.class);
    target.etReceiptTitle = Utils.findRequiredViewAsType(source, R.id.et_receipt_title, "field 'etReceiptTitle'", EditText.class);
    target.etPostAddress = Utils.findRequiredViewAsType(source, R.id.et_post_address, "field 'etPostAddress'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The fapiao container is a LinearLayout holding the receipt views, bound separately so it can
    // be shown or hidden as one block.
    target.llFapiaoContainer = Utils.findRequiredViewAsType(source, R.id.ll_fapiao_container, "field 'llFapiaoContainer'", LinearLayout.class);
    target.tvConfirmEnlist = Utils.findRequiredViewAsType(source, R.id.tv_confirm_enlist, "field 'tvConfirmEnlist'", TextView.class);
    target.ivTypeArrow = Utils.findRequiredViewAsType(source, R.id.iv_type_arrow, "field 'ivTypeArrow'", ImageView.class);
    // The discount price TextView and its LinearLayout container are bound separately, so the
    // price text and the visibility of the whole row can be set on their own.
    target.tvTicketDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_discount_price, "field 'tvTicketDiscountPrice'", TextView.class);
    target.llTicketDiscountContainer = Utils.findRequiredViewAsType(source, R.id.ll_ticket_discount_container, "field 'llTicketDiscountContainer'", LinearLayout.class);
    // The identify line, input and container are bound together; the container can show or hide
    // the input as a block.
    target.ivIdentifyLine = Utils.findRequiredViewAsType(source, R.id.iv_identify_line, "field 'ivIdentifyLine'", ImageView.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    target.llIdentifyContainer = Utils.findRequiredViewAsType(source, R.id.ll_identify_container, "field 'llIdentifyContainer'", LinearLayout.class);
    target.etParent = Utils.findRequiredViewAsType(source, R.id.et_parent, "field 'etParent'", EditText.class);
    target.etFirstChildName = Utils.findRequiredViewAsType(source, R.id.et_first_child_name, "field 'etFirstChildName'", EditText.class);
    // Both gender ids are bound as Switch and both birthday ids as TextView, not EditText, so
    // gender is a two-state toggle and birthdays are shown as text rather than typed.
    target.sFirstChildGender = Utils.findRequiredViewAsType(source, R.id.s_first_child_gender, "field 'sFirstChildGender'", Switch.class);
    target.tvFirstChildBirthday = Utils.findRequiredViewAsType(source, R.id.tv_first_child_birthday, "field 'tvFirstChildBirthday'", TextView.class);
    target.etSecondChildName = Utils.findRequiredViewAsType(source, R.id.et_second_child_name, "field 'etSecondChildName'", EditText.class);
    target.sSecondChildGender = Utils.findRequiredViewAsType(source, R.id.s_second_child_gender, "field 'sSecondChildGender'", Switch.class);
    target.tvSecondChildBirthday = Utils.findRequiredViewAsType(source, R.id.tv_second_child_birthday, "field 'tvSecondChildBirthday'", TextView.class);
    target.llFamilyInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_family_info_container, "field 'llFamilyInfoContainer'", LinearLayout.class);
    // tv_preferential_code is a TextView bound apart from the et_preferential_code EditText above;
    // both fields exist on the activity.
    target.tvPreferentialCode = Utils.findRequiredViewAsType(source, R.id.tv_preferential_code, "field 'tvPreferentialCode'", TextView.class);
    target.llFirstChildBirthdayContainer = Utils.findRequiredViewAsType(source, R.id.ll_first_child_birthday_container, "field 'llFirstChildBirthdayContainer'", LinearLayout.class);
    target.llSecondChildBirthdayContainer = Utils.findRequiredViewAsType(source, R.id.ll_second_child_birthday_container, "field 'llSecondChildBirthdayContainer'", LinearLayout.class);
    target.llSecondChildInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_second_child_info_container, "field 'llSecondChildInfoContainer'", LinearLayout.class);
    // The reduce and add ids are ImageViews, bound last in this list.
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnlistConfirmActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field here releases the views with the binding; any field added to the
    // constructor must also be cleared in this list.
    target.ivLogo = null;
    target.tvEventName = null;
    target.tvEventDate = null;
    target.tvEventAddress = null;
    target.tvTicketName = null;
    target.tvTicketPrice = null;
    target.tvTicketCount = null;
    target.llTicketSelectContainer = null;
    target.tvTicketTotalPrice = null;
    target.etContactPerson = null;
    target.etContactMobile = null;
    target.etUnit = null;
    target.etTitle = null;
    target.tvTicketReward = null;
    target.etPreferentialCode = null;
    target.etReceiptTitle = null;
    target.etPostAddress = null;
    target.etRemark = null;
    target.llFapiaoContainer = null;
    target.tvConfirmEnlist = null;
    target.ivTypeArrow = null;
    target.tvTicketDiscountPrice = null;
    target.llTicketDiscountContainer = null;
    target.ivIdentifyLine = null;
    target.etIdentify = null;
    target.llIdentifyContainer = null;
    target.etParent = null;
    target.etFirstChildName = null;
    target.sFirstChildGender = null;
    target.tvFirstChildBirthday = null;
    target.etSecondChildName = null;
    target.sSecondChildGender = null;
    target.tvSecondChildBirthday = null;
    target.llFamilyInfoContainer = null;
    target.tvPreferentialCode = null;
    target.llFirstChildBirthdayContainer = null;
    target.llSecondChildBirthdayContainer = null;
    target.llSecondChildInfoContainer = null;
    target.ivReduce = null;
    target.ivAdd = null;
  }
}
