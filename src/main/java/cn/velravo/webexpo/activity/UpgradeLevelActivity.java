/*
 * Shows the membership dues tiers a user can upgrade to, and starts a paid upgrade. Two
 * asynchronous loads feed the screen: the dues list, fetched in initEvents, fills the adapter
 * sorted by price; the user account, fetched on every resume, sets the current level. Each
 * callback refreshes the header, which needs both. Tapping a row's upgrade button opens a
 * pay-channel popup, the chosen channel is stored and an order is created, and the order callback
 * starts the payment with that channel.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BasePayActivity;
import cn.velravo.webexpo.callback.IAccountCallback;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.AccountController;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.Account;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.widget.PayPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import network.user.util.NetworkUtils;

public class UpgradeLevelActivity extends BasePayActivity implements IAccountCallback, IDuesCallback, IOrderCallback {

  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.iv_level_role)
  ImageView ivLevelRole;
  @BindView(R.id.tv_upgrade_remind)
  TextView tvUpgradeRemind;
  @BindView(R.id.lv_upgrade)
  ListView lvUpgrade;

  private Account mAccount;
  /**
   * Set by the popup choice just before createOrder, and read later in onCreateOrder to pick the
   * payment channel.
   */
  private String mPayChannel;
  private BaseListAdapter<Dues> mDuesAdapter;
  private AccountController mAccountController = new AccountController(this, this);
  private DuesController mDuesController = new DuesController(this, this);
  private OrderController mOrderController = new OrderController(this, this);

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    addContentView(R.layout.activity_upgrade_level);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("升级身份");
    (mDuesAdapter = new BaseListAdapter<Dues>(this, new ArrayList<Dues>()) {
      @Override
      public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
          view = mInflater.inflate(R.layout.adapter_item_dues, parent, false);
        }

        final Dues dues = (Dues) getItem(position);

        TextView tvDuesName = ViewHolder.get(view, R.id.tv_dues_name);
        TextView tvDuesCost = ViewHolder.get(view, R.id.tv_dues_cost);
        TextView tvUpgrade = ViewHolder.get(view, R.id.tv_upgrade);
        tvDuesName.setText(dues.name);
        // Price is divided by 100 in integer arithmetic, so 2050 shows as ￥20.0/年; the fractional
        // part is always written as .0.
        tvDuesCost.setText("￥" + dues.price / 100 + ".0/年");

        // Tiers at or below the account's level are dimmed and disabled, so level 1 disables tiers
        // of level 0 and 1. mAccount is set by onGetUserAccount, which may answer after the dues;
        // the rows are drawn again then.
        if (mAccount != null && mAccount.level >= dues.level) {
          tvUpgrade.setEnabled(false);
          tvUpgrade.setAlpha(0.6f);
        } else {
          tvUpgrade.setEnabled(true);
          tvUpgrade.setAlpha(1.0f);
        }

        return view;
      }
    }).setOnInViewClickListener(R.id.tv_upgrade, new BaseListAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View view, View v, Integer position, Object values) {
        // 创建订单，支付
        final Dues dues = (Dues) values;
        PayPopupWindow payPopupWindow = new PayPopupWindow();
        // Each channel choice records mPayChannel before creating the order, because the payment
        // started in onCreateOrder reads it.
        payPopupWindow.popUpFromBottom(UpgradeLevelActivity.this, mRootView, "成为" + dues.name, new IPaySelectCallback() {
          @Override
          public void onAliPaySelected() {
            mPayChannel = "alipay";
            createOrder(dues);
          }

          @Override
          public void onWechatPaySelected() {
            mPayChannel = "wx";
            createOrder(dues);
          }
        });
      }
    });
    lvUpgrade.setAdapter(mDuesAdapter);
  }

  public interface IPaySelectCallback {
    void onAliPaySelected();

    void onWechatPaySelected();
  }


  // Sorts dues by price, highest first
  public static Comparator<Dues> mComparator = new Comparator<Dues>() {
    // Returns a positive number when obj2 costs more, so for prices 100 and 300 the 300 tier sorts
    // first.
    public int compare(Dues obj1, Dues obj2) {
      return obj2.price - obj1.price;
    }
  };

  private void updateUserInfo() {
    // Needs both the profile and the account. The dues list may still be empty, and then the level
    // name falls back to the default label.
    if (MainTabActivity.sProfile != null) {
      if (mAccount != null) {
        String userName = "";
        if (!TextUtils.isEmpty(MainTabActivity.sProfile.realname)) {
          userName = MainTabActivity.sProfile.realname;
        } else if (!TextUtils.isEmpty(MainTabActivity.sProfile.fullname)) {
          userName = MainTabActivity.sProfile.fullname;
        }
        // The name goes on one line and the level name on the next. realname wins over fullname,
        // and if both are empty only the newline and level remain.
        userName += "\n" + getCurrentLevelName();
        tvUpgradeRemind.setText(userName);
      }
    }
  }

  private String getCurrentLevelName() {
    // Returns the name of the first tier whose level equals the account level, or a fixed label
    // when none matches.
    List<Dues> duesList = mDuesAdapter.getList();
    for (Dues dues : duesList) {
      if (dues.level == mAccount.level) {
        return dues.name;
      }
    }
    return "看客";
  }

  private void createOrder(Dues dues) {
    // The order holds exactly one unit of the chosen tier, identified by its id.
    Order order = new Order();
    Order.Good good = new Order.Good();
    good.id = dues.id;
    good.num = 1;
    order.goods.add(good);
    // 创建“成为会员”的订单
    order.type = 2;
    mOrderController.createOrder(order, MainTabActivity.sProfile);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    // Dues and account load independently, and each callback calls updateUserInfo, so the header
    // is right whichever result arrives last.
    mDuesController.getDuesList();
    NetworkUtils.displayAvatar(MainTabActivity.sProfile.avatarurl, MainTabActivity.sProfile.gender, ivAvatar, PixelUtil.dp2px(60));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the level is read again each time the activity comes back to the
    // foreground.
    mAccountController.getUserAccount();
  }

  @Override
  public void onClick(View view) {
    view.getId();
    super.onClick(view);
  }

  @Override
  public void onGetUserAccount(boolean success, Account data, String errMsg) {
    if (success) {
      mAccount = data;
      // Only levels 0 and 1 change the role icon; any other level keeps the image already set.
      if (mAccount.level == 0) {
        ivLevelRole.setImageResource(R.drawable.role_icon);
      } else if (mAccount.level == 1) {
        ivLevelRole.setImageResource(R.drawable.role_icon_light);
      }
      // Redraws the rows so their enabled state follows the new level.
      mDuesAdapter.notifyDataSetChanged();
      updateUserInfo();
    }
  }

  @Override
  public void onGetDuesList(boolean success, ArrayList<Dues> list, String errMsg) {
    if (success) {
      mDuesAdapter.clear();
      Collections.sort(list, mComparator);
      mDuesAdapter.addAll(list);
      updateUserInfo();
    }
  }

  @Override
  public void onCreateOrder(boolean success, OrderDetail data, String errMsg) {
    if (success) {
      // The stored order's id and the channel chosen in the popup start the payment.
      mOrder = data;
      mPayController.createPingppPay(mOrder.id, mPayChannel, 0L, 0);
    }
  }
}
