/*
 * Shows one person's admission vouchers in a vertical list. initViews decodes the contact record
 * and the person from JSON intent extras and builds the adapter around the person. initEvents then
 * requests the list using both ids, and onGetAdmissionList fills the adapter. When a voucher void
 * is confirmed, the void is sent and initEvents runs again to reload the list.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.adapter.NewAdmissionAdapter;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.model.AdmissionHistory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

/**
* 凭证信息
*/
public class AdmissionInfoActivity extends WebExpoActivity implements IAdmissionCallback {
  
  @BindView(R.id.rv_addmission_list)
  public RecyclerView rvAddmissionList;
  
  /**
   * The activity is passed as both context and callback, so list results arrive in
   * onGetAdmissionList below.
   */
  private AdmissionController mAdmissionController = new AdmissionController(this, this);
  private BaseRecyclerViewAdapter<Admission> mNewAdmissionAdapter;
  
  private AdmissionHistory mAdmissionHistory;
  private Person mPerson;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_admission_info);
  }
  
  @Override
  protected void initViews() {
    super.initViews();
    setTitle("凭证信息");
    
    // Both extras must hold valid JSON. A missing one leaves its field null, and initEvents reads
    // the id of each without a check.
    mAdmissionHistory = new Gson().fromJson(getIntent().getStringExtra("key_contact"), AdmissionHistory.class);
    mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);
    
    // Starts with an empty list; rows arrive only after the request in initEvents returns.
    mNewAdmissionAdapter = new NewAdmissionAdapter(this, mPerson, new ArrayList<>());
    
    rvAddmissionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rvAddmissionList.setAdapter(mNewAdmissionAdapter);
  }
  
  @Override
  protected void initEvents() {
    super.initEvents();
  
    // Apart from the leading 0, the contact record id, the person id and the literal 1, every
    // argument is -1, -1L or null.
    mAdmissionController.getAdmissionList(0, mAdmissionHistory.id, mPerson.id, -1, -1, -1, -1, -1, null, null, -1L,
        -1, 1, -1L, -1);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != 125 || resultCode != RESULT_OK) { // 125: 作废凭证, confirmed from NewAdmissionAdapter
      super.onActivityResult(requestCode, resultCode, data);
      return;
    }
    // Passing initEvents as the completion action repeats the list request after the void, so the
    // list is rebuilt from the server.
    mAdmissionController.voidAdmission(data, this::initEvents);
  }
  
  /**
   * 凭证列表
   *
   * @param result success---true:获取成功；false:获取失败
   * @param list
   * @param pagination
   * @param message 错误信息
   */
  @Override
  public void onGetAdmissionList(boolean result, List<Admission> list, Pagination pagination, String message) {
    if (result) {
      // A successful but empty list is ignored, so the rows already shown stay. A non-empty list
      // clears the adapter first and then goes through addAllWithoutDuplicate.
      if (list.size() > 0) {
        mNewAdmissionAdapter.clear();
        mNewAdmissionAdapter.addAllWithoutDuplicate(list);
        mNewAdmissionAdapter.notifyDataSetChanged();
      }
    } else {
      // A failure only shows the server message; the current rows are kept.
      showCustomToast(message);
    }
  }
  
  /**
   * 新增一个凭证
   *
   * @param result success---true:获取成功；false:获取失败
   * @param admission 数据
   * @param message 错误信息
   */
  @Override
  public void onCreateAdmission(boolean result, Admission admission, String message) {
  
  }
  
  @Override
  public void onRegisterAdmission(boolean result, Admission admission, String message) {
  
  }
  
  /**
   * 注册凭证
   *
   * @param result success---true:获取成功；false:获取失败
   * @param admission 数据
   * @param message 错误信息
   */
  @Override
  public void onRegisterAdmissionWithTicket(boolean result, Admission admission, String message) {
  
  }
  
  /**
   * 更改凭证信息
   *
   * @param result success---true:获取成功；false:获取失败
   * @param admission 数据
   * @param message 错误信息
   */
  @Override
  public void onUpdatePersonAdmission(boolean result, Admission admission, String message) {
  
  }
  
}
