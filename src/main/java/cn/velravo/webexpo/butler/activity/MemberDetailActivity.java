/*
 * Shows one target member: name, company, title and avatar from the person passed in as JSON, plus
 * the communication notes that NoteController loads for that person. Taps open the person's
 * details, start adding an order, or ask to remove the member. Removal goes through
 * ConfirmActivity; on confirmation, onActivityResult calls MemberService.deletePotentialMember
 * and, when a body comes back, returns RESULT_OK and closes. mPerson is parsed in initViews and
 * read by initEvents, onClick and onActivityResult, so it must be set before they run.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.NoteAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.service.MemberService;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 会员详情
 *
 */
public class MemberDetailActivity extends WebExpoActivity implements INoteCallback {

  /**
   * Request code for the add-order screen; its result is accepted here but triggers no refresh.
   */
  public static final int REQUEST_CODE_ADD_ORDER = 505;//添加订单界面

  private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);
  private NoteController mNoteController = new NoteController(this, this);

  @BindView(R.id.iv_customer_avatar) ImageView ivCustomerAvatar;
  @BindView(R.id.tv_customer_name) TextView tvCustomerName;
  @BindView(R.id.tv_customer_position) TextView tvCustomerPosition;
  @BindView(R.id.ll_customer_container) LinearLayout llCustomerContainer;
  @BindView(R.id.tv_add_order) TextView tvAddOrder;
  @BindView(R.id.tv_delete) TextView tvDelete;
  @BindView(R.id.ll_delete_container) LinearLayout llDeleteContainer;
  @BindView(R.id.rv_note_list) RecyclerViewForScrollView rvNoteList;
  private NoteAdapter mAdapter;

  /**
   * Parsed from the person extra. Its person part may be null, in which case the header keeps the
   * layout defaults and no notes are requested.
   */
  private PotentialPerson mPerson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_member_detail);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("会员信息");

    mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), PotentialPerson.class);
    LogUtil.d("dev person potentil:" +new Gson().toJson(mPerson));
    if (mPerson.person != null) {
      tvCustomerName.setText(mPerson.person.realname);
      tvCustomerPosition.setText(mPerson.person.company + " " + mPerson.person.title);
      NetworkUtils.displayPicture(mPerson.person.avatarurl, R.drawable.default_avatar, ivCustomerAvatar);
    }

    // 沟通记录
    mAdapter = new NoteAdapter(this, new ArrayList<Note>(), MainTabActivity.sEvent.id);
    rvNoteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The adapter starts empty and is filled only by onGetNoteList.
    rvNoteList.setAdapter(mAdapter);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    if (mPerson.person != null) {
      // This is the only note request in this activity and is keyed by the person's id; without a
      // person it is never sent.
      mNoteController.getNoteList(0, NetworkConfig.COUNT_PER_PAGE, 0, mPerson.person.id, -1);
    }
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.ll_customer_container:// 查看 客户信息
        // PersonDetailActivity receives the person as JSON under key_contact.
        bundle.putString("key_contact", new Gson().toJson(mPerson.person));
        startActivity(PersonDetailActivity.class, bundle);
        break;
      case R.id.ll_add_order_container:// 添加 订单
      case R.id.tv_add_order:// 添加 订单
        // The order is prefilled from the person and sent as JSON in the order extra; its result
        // returns under REQUEST_CODE_ADD_ORDER.
        MemberOrder memberOrder = new MemberOrder(mPerson.person);
        bundle.putString("order", new Gson().toJson(memberOrder));
        startActivityForResult(AddMemberOrderActivity.class, bundle, REQUEST_CODE_ADD_ORDER);
        break;
      case R.id.ll_delete_container:// 移除目标会员
      case R.id.tv_delete:// 移除目标会员
        // The confirmation result comes back to onActivityResult as REQUEST_CODE_CONFIRM.
        ConfirmActivity.startActivity(this,
            "",
            "确定移除目标会员？",
            "确定",
            "取消");
        break;
      default:
        super.onClick(v);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case ConfirmActivity.REQUEST_CODE_CONFIRM:// 确认移除
        showLoadingDialog();
        // Removal uses mPerson.uid rather than the person's id. Success is judged only by a
        // non-null body; a null body or a failure just hides the loading dialog and keeps the
        // screen open.
        mMemberService.deletePotentialMember(NetworkConfig.getQueryMap(), mPerson.uid, 2).enqueue(new retrofit2.Callback<Person>() {
          @Override
          public void onResponse(Call<Person> call, Response<Person> response) {
            dismissLoadingDialog();
            if (response.body() != null) {
              showCustomToast("移除成功");
              // RESULT_OK tells the screen that started this one that the member was removed.
              setResult(Activity.RESULT_OK);
              finish();
            }
          }

          @Override
          public void onFailure(Call<Person> call, Throwable t) {
            dismissLoadingDialog();
          }
        });
        break;
      // This case is handled so the result never reaches the base class; nothing is reloaded.
      case REQUEST_CODE_ADD_ORDER:

        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  /**
   * The success flag is not checked; the received list goes straight to addAllWithoutDuplicate.
   */
  @Override
  public void onGetNoteList(boolean success, ArrayList<Note> list, Pagination page, String debugInfo) {
    // 添加 沟通记录
    mAdapter.addAllWithoutDuplicate(list);
  }

  /**
   * Nothing in this activity posts a note, so there is nothing to handle here.
   */
  @Override
  public void onPostNote(boolean success, String debugInfo) {

  }
}
