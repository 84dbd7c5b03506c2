/*
 * Displays a person's QR card for an event, with voucher, ticket, order and poster-share details,
 * and offers saving, poster generation, printing and voiding of the voucher. initViews reads the
 * event, title, summary, admission and poster extras and fills the card, falling back to
 * MainTabActivity.sEvent when no event is passed. It also starts an order detail request, whose
 * answer lands in onGetOrderDetail. initEvents asks for poster share counts when an event is
 * known. Voiding goes through a confirmation screen under request code 125 and is carried out in
 * onActivityResult, which then posts a note.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseQRCodeActivity;
import cn.velravo.webexpo.butler.activity.PrinterListActivity;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.controller.PrinterController;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmissionQRCodeActivity extends BaseQRCodeActivity implements IPosterCallback, IOrderCallback,
    IPrinterCallback {

  @BindView(R.id.avatar)
  ImageView avatar;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.tv_company_and_title)
  TextView tvCompanyAndTitle;
  @BindView(R.id.tv_summary)
  TextView tvSummary;
  @BindView(R.id.ll_poster_container)
  LinearLayout llPosterContainer;
  @BindView(R.id.tv_event_name)
  TextView tvEventName;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.ll_ticket_container)
  LinearLayout llTicketContainer;
  @BindView(R.id.tv_ticket_name)
  TextView tvTicketName;
  @BindView(R.id.tv_order_no)
  TextView tvOrderNo;
  @BindView(R.id.tv_create_date)
  TextView tvCreateDate;
  @BindView(R.id.tv_generate_poster)
  TextView tvGeneratePoster;
  @BindView(R.id.ll_qr_container)
  LinearLayout llQrContainer;
  @BindView(R.id.tv_share_num)
  TextView tvShareNum;
  @BindView(R.id.tv_read_num)
  TextView tvReadNum;
  @BindView(R.id.tv_account_num)
  TextView tvAccountNum;
  @BindView(R.id.tv_order_price)
  TextView tvOrderPrice;
  @BindView(R.id.tv_pay_method)
  TextView tvPayMethod;
  @BindView(R.id.tv_order_status)
  TextView tvOrderStatus;

  /**
   * Event shown on the card. When it is null, the event rows and poster controls are hidden and
   * the share-count request is skipped.
   */
  private EventItem mEvent;

  private PosterController mPosterController = new PosterController(this, this);
  /**
   * Retrofit service created from the shared application instance; here it is used only to delete
   * a voided admission.
   */
  private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
  private PrinterController mPrinterController = new PrinterController(this, this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_admission_qr_code);
  }

  @Override
  protected void initViews() {
    super.initViews();

    mEvent = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
    if (mEvent == null) {
      // Without an event extra, the event held statically by MainTabActivity is used; it may also
      // be null, which the checks below handle.
      mEvent = MainTabActivity.sEvent;
    }

    LogUtil.d("devlogs mEvent qrcode:" + new Gson().toJson(mEvent));

    String title = getIntent().getStringExtra("title");

    // Only a screen opened with a title gets the 保存 action on the right. onRightClicked matches
    // that text, so without a title, saving is not offered.
    if (TextUtils.isEmpty(title)) {
      setTitle("我的二维码");
    } else {
      setTitle(title);
      mTopView.setRightText("保存");
      mTopView.setRightTextColor(R.color.colorAccent);
    }

    displayAvatar();
    // The real name is preferred, with fullname as the fallback. Likewise, corp is used before
    // company, each joined to the title with a space.
    if (!TextUtils.isEmpty(mPerson.realname)) {
      name.setText(mPerson.realname);
    } else {
      name.setText(mPerson.fullname);
    }

    if (!TextUtils.isEmpty(mPerson.corp)) {
      tvCompanyAndTitle.setText(mPerson.corp + " " + mPerson.title);
    } else {
      tvCompanyAndTitle.setText(mPerson.company + " " + mPerson.title);
    }


    String summary = getIntent().getStringExtra("summary");
    if (!TextUtils.isEmpty(summary)) {
      tvSummary.setText(summary);
    }

    if (mEvent != null) {
      tvEventName.setText(mEvent.fullname);
      // 参观时段
      tvDate.setText(Utils.getDateString(mEvent.opentime, mEvent.closetime));
      tvAddress.setText(mEvent.address);
    } else {
      tvEventName.setVisibility(View.GONE);
      tvDate.setVisibility(View.GONE);
      tvAddress.setVisibility(View.GONE);
      findViewById(R.id.ll_poster_container).setVisibility(View.GONE);
      tvGeneratePoster.setVisibility(View.GONE);
    }

    String admissionStr = getIntent().getStringExtra("admission");
    if (!TextUtils.isEmpty(admissionStr)) {
      Admission admission = new Gson().fromJson(admissionStr, Admission.class);
      if (admission != null) {
        // The order detail is fetched asynchronously; price, payment method and status are filled
        // in later by onGetOrderDetail.
        new OrderController(this, this).getOrderDetail(admission.orderid);
      }
      // 证件号
      if (!TextUtils.isEmpty(admission.certno)) {
        tvSummary.append("\n" + Utility.getSecretCertNo(admission.certno));
      }

      if (admission.ticket != null) {
        llTicketContainer.setVisibility(View.VISIBLE);
        tvTicketName.setText("票名：" + admission.ticket.name);
        tvOrderNo.setText("订单号：" + admission.orderid);
        // ctime is multiplied by 1000L, so a value of 1,700,000,000 becomes the long
        // 1,700,000,000,000 as a millisecond count before formatting.
        tvCreateDate.setText("创建时间：" + Utility.getDateTimeByMillisecond(admission.ctime * 1000L, new SimpleDateFormat
            ("yyyy-MM-dd HH:mm:ss")));
      }
    }

    String posterJson = getIntent().getStringExtra("poster");
    // Only a null extra is skipped here. The share and read counts from it stay shown until
    // onGetPosterShare replaces them.
    if (posterJson != null) {
      LogUtil.d("devlog poster:" + posterJson);
      PosterShare posterShare = new Gson().fromJson(posterJson, PosterShare.class);
      if (posterShare != null) {
        tvShareNum.setText(posterShare.sharenum + "");
        tvReadNum.setText(posterShare.readnum + "");
      }
    }

    if (mPerson != null) {
      // balance is divided by 100 before formatting, so a stored 12345 is passed on as 123.45.
      tvAccountNum.setText(Utility.formatDouble2(mPerson.balance / 100f) + "");
    }
  }

  @Override
  public void onRightClicked(View v) {
    // The right text doubles as the mode flag: it reads 保存 only when a title was passed in
    // initViews.
    if (TextUtils.equals("保存", mTopView.getRightView().getText().toString())) {
      // Only the ll_qr_container area is captured. An empty path skips both saving to the gallery
      // and the confirmation.
      String bitmapPath = Utility.getViewScreenshot(this, findViewById(R.id.ll_qr_container));
      if (!TextUtils.isEmpty(bitmapPath)) {
        PhotoUtils.saveImgToGallery(bitmapPath);
        ConfirmActivity.startActivity(this, "成功保存到手机！");
      }
    }
  }

  @Override
  public void onGetPosterShare(boolean result, PosterShare posterShare, String message) {
    if (result) {
      tvShareNum.setText(posterShare.sharenum + "");
      tvReadNum.setText(posterShare.readnum + "");

      // The balance is refreshed here too, with the same division by 100 as in initViews.
      tvAccountNum.setText(Utility.formatDouble2(mPerson.balance / 100f) + "");
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onClick(View v) {
    // One bundle serves every branch, and each case fills only the keys it sends.
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.tv_generate_poster: // 生成海报
        if (mEvent != null) {
          // eventid is left out when no event is known; the poster screen then receives only
          // person, admission and delay.
          bundle.putLong("eventid", mEvent.id);
        }
        bundle.putSerializable("person", mPerson);
        bundle.putString("admission", getIntent().getStringExtra("admission"));
        bundle.putInt("delay", 0);
        startActivity(PayResultPosterActivity.class, bundle);
        break;
      case R.id.tv_print_certificate: // 打印凭证

        // Printing needs a printer chosen in settings. The admission is decoded again from the
        // intent extra and queued by its id on that printer.
        Printer printer = Utils.getPrinter();
        if (printer == null) {
          showCustomToast("请先在\"设置\"中设置远程连接的打印机!");
        } else {
          Admission admission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);
          if (admission != null) {
            mPrinterController.addToPrinterPool(printer.id, admission.id);
          }
        }
        break;
      case R.id.tv_invalid_certificate: // 作废凭证
        bundle.putString("admission", getIntent().getStringExtra("admission"));
        // Request code 125 ties the confirmation back to onActivityResult. The bundle carries the
        // admission JSON, so it returns in the result data.
        ConfirmActivity.startActivity(this, "", "作废凭证?", "确定", "取消", 125, bundle);
        break;
      default:
        super.onClick(v);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result that is not RESULT_OK is dropped here without reaching super, whatever its
    // request code.
    if (resultCode != RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case 123:
        // Result 123 opens the printer list in selecting mode under code 124. Code 124 itself is
        // not handled here and goes to super.
        Bundle bundle = new Bundle();
        bundle.putBoolean("selecting", true);
        startActivityForResult(PrinterListActivity.class, bundle, 124);
        break;
      case 125: // 作废凭证
        Admission admission = new Gson().fromJson(data.getStringExtra
            ("admission"), Admission.class);
        // Deletion is asynchronous. Any response with a non-null body counts as success without
        // its content being inspected, and onFailure does nothing.
        mAdmissionService.deleteAdmission(admission.id, NetworkConfig.getQueryMap()).enqueue(new Callback<BaseResponse>() {
          @Override
          public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null) {
              showCustomToast("凭证已作废");

              // 添加到笔记中
              String content = "作废了【" + admission.realname + "】的【" + mAdmission.ticket.name + "】的凭证";
              // Both note callbacks are empty, so the outcome of posting the note is not reported
              // on screen.
              new NoteController(AdmissionQRCodeActivity.this, new INoteCallback() {
                @Override
                public void onGetNoteList(boolean result, ArrayList<Note> noteItems, Pagination pagination, String
                    message) {

                }

                @Override
                public void onPostNote(boolean result, String message) {

                }
              }).postNote(content, 0, 0, admission.uid, null);
            }
          }

          @Override
          public void onFailure(Call<BaseResponse> call, Throwable t) {

          }
        });
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  private void displayAvatar() {
    ImageLoader.getInstance().displayImage(mPerson.avatarurl, avatar, ImageLoadOptions.getOptions());
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    if (mEvent != null) {
      // Share counts are requested only for a known event; the answer arrives in onGetPosterShare.
      mPosterController.getPosterShareCount(mEvent.id, mPerson.id);
    }


  }

  /**
   * Order creation has no effect on this screen; this and the other empty callbacks below only
   * satisfy the implemented interfaces.
   */
  @Override
  public void onCreateOrder(boolean result, OrderDetail orderDetail, String message) {

  }

  @Override
  public void onGetOrderDetail(boolean result, OrderDetail orderDetail, String message) {
    // A failed request or a null detail leaves the order fields as they were.
    if (result) {
      if (orderDetail != null) {
        // dealamount is divided by 100 and shown with two decimals, so 2550 reads ¥25.50.
        tvOrderPrice.setText("订单金额: ¥" + String.format("%.2f", orderDetail.dealamount / 100f));
        // Only paysource 1 sets a payment method label; any other value leaves the view's existing
        // text.
        if (orderDetail.paysource == 1) {
          tvPayMethod.setText("支付方式: 微信支付");
        }
        // Status 4 shows offline payment. Status 100 shows paid, or free when dealamount is 0.
        // Every other status shows pending payment.
        switch (orderDetail.paystatus) {
          case 4:
            tvOrderStatus.setText("线下支付");
            break;
          case 100:
            tvOrderStatus.setText("已付款");
            if (orderDetail.dealamount == 0) {
              tvOrderStatus.setText("免费");
            }
            break;
          default:
            tvOrderStatus.setText("待付款");
            break;
        }
      }
    }
  }

  @Override
  public void onGetOrderList(boolean result, ArrayList<OrderDetail> items, Pagination pagination, String message) {

  }

  @Override
  public void onGetUserOrderList(boolean result, ArrayList<OrderDetail> items, Pagination pagination, String message) {

  }

  @Override
  public void onGetContact(boolean result, ShareContact shareContact, String message) {

  }

  @Override
  public void onSearchOrder(boolean result, ArrayList<OrderDetail> items, Pagination pagination, String message) {

  }

  @Override
  public void onGetOrderCatalogList(boolean result, ArrayList<Catalog> catalogItems, String message) {

  }

  /**
   * Poster results are not used on this screen.
   */
  @Override
  public void onGetEventPoster(boolean result, Poster poster, String message) {

  }

  @Override
  public void onGetEventPosters(boolean result, ArrayList<Poster> posterItems, String message) {

  }

  @Override
  public void onSetPoster(boolean result, String message) {

  }
}
