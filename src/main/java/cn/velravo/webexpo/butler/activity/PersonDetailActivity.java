/*
 * The organiser's client card: the saved-contact screen of RoledexDetailActivity for a person sent
 * as JSON under "key_contact", with the printer, extension number and join-community rows of
 * activity_contact_detail. After the card is edited (request 113 in the parent) the person is
 * fetched again from the server and shown.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.util.ImageLoadOptions;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.RoledexDetailActivity;
import cn.velravo.webexpo.controller.PersonController;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.List;

import network.user.model.Person;

public class PersonDetailActivity extends RoledexDetailActivity {
  @BindView(R.id.tv_printer) public TextView tvPrinter;
  @BindView(R.id.tv_extno) public TextView tvExtno;
  @BindView(R.id.ll_add_extno) public LinearLayout llAddExtno;
  @BindView(R.id.ll_bottom_container) public LinearLayout llBottomContainer;
  @BindView(R.id.tv_join_organization) public TextView tvJoinOrganization;
  @BindView(R.id.ll_root_container) public LinearLayout llRootContainer;

  private PersonController mPersonController = new PersonController(this, this);

  @Override
  protected void getPersonDetail(long personId) {
    mPersonController.getPersonDetail(personId);
  }

  @Override
  public void onGetPersonDetail(boolean success, Person person, String error) {
    if (success && person != null) {
      mPerson = person;
      updatePersonUI();
    } else {
      showCustomToast(error);
    }
  }

  /** Picks one picture and shows it as the client's photo. */
  public void selectPicture() {
    AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
      @Override
      public void onImagePickComplete(List<ImageItem> items) {
        filePath = items.get(0).path;
        ImageLoader.getInstance().displayImage("file://" + filePath, ivAvatar, ImageLoadOptions.getOptions());
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PersonDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }
}
