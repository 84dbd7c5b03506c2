/*
 * Extends the contact detail screen for a saved contact: it hides the send-message action, shows a
 * delete button and an edit button in the top bar, and loads the person's business card.
 * initEvents requests the card through UserCompanyController, and onGetUserCompanyList keeps the
 * returned list and shows its first entry. Editing opens BusinessCardActivity with request code
 * 113 and the contact serialised as JSON, and a successful result leads to getPersonDetail.
 * Deleting goes through RoledexController, and onDeleteRoledex reports RESULT_OK and closes on
 * success.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

public class RoledexDetailActivity extends ContactDetailActivity implements IRoledexCallback, IUserCompanyCallback {
  @BindView(R.id.ll_business_card_container)
  public LinearLayout llBusinessCardContainer;
  @BindView(R.id.iv_business_card)
  public ImageView ivBusinessCard;
  @BindView(R.id.tv_delete_contact)
  public TextView tvDeleteContact;

  protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);
  protected ArrayList<UserCompany> mUserCompanyList;

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("联系人信息");

    mTopView.setRightBackground(R.drawable.edit_card);

    tvSendMsg.setVisibility(View.GONE);
    tvDeleteContact.setVisibility(View.VISIBLE);
  }

  @Override
  public void onRightClicked(View v) {
    Bundle args = new Bundle();
    // from is 2 when the build's APP_STYLE_2 is the BUTLER style and 1 otherwise; it is passed to
    // BusinessCardActivity along with camera set to false.
    if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
      args.putInt("from", 2);
    } else {
      args.putInt("from", 1);
    }

    args.putBoolean("camera", false);
    // Only the PersonDetailActivity subclass gets a custom title; this class passes none.
    if (this instanceof PersonDetailActivity) {
      args.putString("title", "修改客户信息");
    }
    args.putString("key_contact", new Gson().toJson(mPerson));
    startActivityForResult(BusinessCardActivity.class, args, 113);
  }

  protected void getPersonDetail(long persoinId) {
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    // Without a person there is no id to look up, so the card request is skipped.
    if (mPerson != null) {
      mUserCompanyController.getBusinessCard(mPerson.id);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results that are not RESULT_OK are dropped for every request code, including those the
    // parent class would handle.
    if (resultCode != RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case 113:
        // mPerson.id is read before mPerson is cleared, so these two lines must stay in this
        // order.
        getPersonDetail(mPerson.id);
        mPerson = null;
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    // Deleting needs a loaded person; super.onClick still runs for every click, this one included.
    if (v.getId() == R.id.tv_delete_contact && mPerson != null) {
      new RoledexController(this, this).deleteRoledex(mPerson.id);
    }
    super.onClick(v);
  }

  @Override
  public void onSetRoledex(boolean successful, Roledex result, String message) {
    // 不使用
  }

  @Override
  public void onDeleteRoledex(boolean successful, String message) {
    if (successful) {
      showCustomToast("您已成功删除此联系人");
      setResult(RESULT_OK);
      finish();
    } else {
      // On failure the server's message is shown, and the screen stays open.
      showCustomToast(message);
    }
  }

  @Override
  public void onGetRoledexList(boolean successful, ArrayList<Roledex> result, String message) {

  }

  @Override
  public void onGetUserList(boolean successful, ArrayList<Profile> result, Pagination page, String message) {

  }

  @Override
  public void onGetOrganizationRoledexList(boolean successful, ArrayList<Profile> result, Pagination page, String message) {

  }

  @Override
  public void onSearchOrganizationRoledex(boolean successful, ArrayList<Profile> result, String message) {

  }

  @Override
  public void onUpdateBusinessCard(boolean successful, Roledex result, String message) {

  }

  @Override
  public void onGetUserCompanyList(boolean successful, ArrayList<UserCompany> result, String message) {
    // A failed, null or empty reply leaves the current card as it is; otherwise only the first
    // entry is displayed.
    if (successful && result != null && result.size() > 0) {
      mUserCompanyList = result;
      mUserCompany = mUserCompanyList.get(0);
      showBusinessCard();
    }
  }

  @Override
  public void onSetUserCompany(boolean successful, UserCompany result, String message) {

  }
}
