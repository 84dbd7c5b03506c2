/*
 * Binds BigshotTopicActivity's etTopic field to its EditText under the given view, defaulting to
 * the window decor view, and nulls it in unbind. A second unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BigshotTopicActivity_ViewBinding implements Unbinder {
  private BigshotTopicActivity target;

  public BigshotTopicActivity_ViewBinding(BigshotTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigshotTopicActivity_ViewBinding(BigshotTopicActivity target, View source) {
    this.target = target;

    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
  }

  @Override
  public void unbind() {
    BigshotTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTopic = null;
  }
}
