/*
 * Binds the single crop view of EditPictureActivity by id and clears it again on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package cn.velravo.webexpo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class EditPictureActivity_ViewBinding implements Unbinder {
  private EditPictureActivity target;

  public EditPictureActivity_ViewBinding(EditPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPictureActivity_ViewBinding(EditPictureActivity target, View source) {
    this.target = target;

    // Fails if icv_picture is missing from the layout or is not an ImageCropView.
    target.icvPicture = Utils.findRequiredViewAsType(source, R.id.icv_picture, "field 'icvPicture'", ImageCropView.class);
  }

  @Override
  public void unbind() {
    EditPictureActivity target = this.target;
    // Calling unbind twice throws, since target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icvPicture = null;
  }
}
