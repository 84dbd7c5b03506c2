/*
 * Binds the organiser's account of the expo interface (the older system that DepthSearchActivity
 * searches): signs in there with the typed account and password, keeps the returned UserId, Token
 * and ExpoId with the account name in MDataAccess, and returns the name as "result" (request 300
 * of ButlerMineFragment).
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.common.http.async.RequestParams;
import com.jalvonex.common.net.HttpResponse;
import com.jalvonex.common.net.RequestDataHandler;

import java.util.List;

public class BindExpoAccountActivity extends WebExpoActivity {
  /** The sign-in record of the expo interface. */
  public static class ExpoAccount {
    /**
     * The field names UserId, Token and ExpoId match the keys they are saved under in MDataAccess
     * after a successful sign-in.
     */
    public String UserId;
    public String Token;
    public String ExpoId;
  }

  private EditText etAccount;
  private EditText etPassword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_bind_expo_account);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("绑定账号");
    etAccount = (EditText) findViewById(R.id.et_account);
    etPassword = (EditText) findViewById(R.id.et_password);
    // Fills in the account name saved by an earlier successful bind, so binding again needs only
    // the password.
    etAccount.setText(MDataAccess.getStringValueByKey("UserName"));
    findViewById(R.id.tv_submit).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() != R.id.tv_submit) {
      super.onClick(v);
      return;
    }
    // The account is trimmed but the password is not, so spaces typed in the password are sent as
    // they are.
    final String account = etAccount.getText().toString().trim();
    String password = etPassword.getText().toString();
    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
      showCustomToast("请输入账号和密码");
      return;
    }
    RequestParams params = new RequestParams();
    params.put("Method", "ExpoInterface;WebExpoTecInterface.ExpoInterface;Login");
    params.put("UserName", account);
    params.put("Password", password);
    // Only onSuccess is handled here: the result is read as a list of ExpoAccount records, and
    // only the first record is used.
    new HttpResponse(this).get(ExpoAccount.class, params, true, true, new RequestDataHandler() {
      @Override
      public void onSuccess(Object result) {
        List<?> list = (List<?>) result;
        // A missing or empty list counts as a wrong account or password, and nothing is saved, so
        // any earlier binding stays in place.
        if (list == null || list.isEmpty()) {
          showCustomToast("账号或密码错误");
          return;
        }
        ExpoAccount info = (ExpoAccount) list.get(0);
        // The account name is saved only after the sign-in returned a record, together with that
        // record's three values.
        MDataAccess.saveValueByKey("UserName", account);
        MDataAccess.saveValueByKey("UserId", info.UserId);
        MDataAccess.saveValueByKey("Token", info.Token);
        MDataAccess.saveValueByKey("ExpoId", info.ExpoId);
        // The caller reads the bound account name from the "result" extra.
        setResult(RESULT_OK, new Intent().putExtra("result", account));
        finish();
      }
    });
  }
}
