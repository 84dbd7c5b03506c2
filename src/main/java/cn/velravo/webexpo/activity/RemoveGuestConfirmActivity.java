/*
 * Confirms removing a customer. It shows the person passed in the person extra and requires a
 * reason, then asks PersonService to move that person. Once the server returns a body, it posts a
 * note with the person's name, company, title and the reason. The activity closes only when that
 * note post succeeds, through onPostNote.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.service.PersonService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class RemoveGuestConfirmActivity extends WebExpoActivity implements INoteCallback {
  @BindView(R.id.tv_remove_name)
  TextView tvRemoveName;
  @BindView(R.id.et_content)
  EditText etContent;
  private Person mPerson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.activity_remove_guest_confirm);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("移客户");
    mTopView.setRightText("确定");

    mPerson = (Person) getIntent().getSerializableExtra("person");
    // The person extra is required; realname is read without a null check.
    tvRemoveName.setText("将要移出客户 " + mPerson.realname);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onRightClicked(View view) {
    // An empty reason stops here, before any network call is made.
    if (TextUtils.isEmpty(etContent.getText().toString())) {
      showCustomToast("请先输入理由");
      return;
    }

    PersonService personService = WebExpoApplication.retrofit.create(PersonService.class);
    LogUtil.d("person:" + new Gson().toJson(mPerson));
    // The call is enqueued, so the reply arrives later on the callback instead of blocking the
    // click.
    Call<Person> call = personService.postMovePersonTo(NetworkConfig.getQueryMap(), 100l, mPerson.id);
    call.enqueue(new retrofit2.Callback<Person>() {
      @Override
      public void onResponse(Call<Person> call, Response<Person> response) {
        // A response without a body leaves the screen open and shows no message.
        if (response.body() != null) {
          showCustomToast("已移出！");

          NoteController noteController = new NoteController(RemoveGuestConfirmActivity.this, RemoveGuestConfirmActivity.this);
          // The note reads etContent again at reply time, so the reason shown in the field is what
          // gets recorded; the author id comes from MainTabActivity.sProfile.
          noteController.postNote("移除了客户：" + Utils.getName(mPerson) + "(" + mPerson.company + mPerson.title + ")\n" +
                  etContent.getText().toString(), 404, 1, MainTabActivity.sProfile.id, null);
        }
      }

      @Override
      public void onFailure(Call<Person> call, Throwable t) {
        showCustomToast("移出失败，请重试");
      }
    });
  }

  @Override
  public void onPostNote(boolean successful, String message) {
    if (successful) {
      // Closing waits for the note; a failed post keeps the screen open.
      finish();
    }
  }

  @Override
  public void onGetNoteList(boolean successful, ArrayList<Note> notes, Pagination pagination, String message) {

  }
}
