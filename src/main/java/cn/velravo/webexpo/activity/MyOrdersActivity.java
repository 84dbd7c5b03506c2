/*
 * Shows the user's orders through MyOrdersFragment instances, chosen by the "type" intent extra.
 * With the default type, every fragment goes into action-bar tabs, and the flavor decides the
 * labels and how many tabs there are. The other two types add a single fragment to the container.
 * After a payment result, updateOrderResult refreshes the fragment currently in view.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BasePayActivity;
import cn.velravo.webexpo.fragment.MyOrdersFragment;
import cn.velravo.webexpo.util.Utils;

import flavor.constants.Constants;

import flavors.FlavorConstants;

public class MyOrdersActivity extends BasePayActivity {

    /**
     * Values of the "type" extra; when the extra is missing it defaults to TYPE_ALL.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_TICKET = 2;

    // Fields
    private MyOrdersFragment[] mFragments = new MyOrdersFragment[]{
            MyOrdersFragment.newInstance(1), MyOrdersFragment.newInstance(0)};

    // Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_orders);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的订单");

        int index = getIntent().getIntExtra("type", TYPE_ALL);

        FragmentTransaction transaction;

        // If a single-fragment screen already has a fragment in the container, for example after
        // the activity is recreated, that fragment is kept and no second copy is added.
        if (index != TYPE_ALL && getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        switch (index) {
            case TYPE_ALL:
                // This flavor replaces the default pair with three fragments, so the label array
                // and the fragment array both have three entries.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                    mFragments = new MyOrdersFragment[]{
                            MyOrdersFragment.newInstance(1),
                            MyOrdersFragment.newInstance(5),
                            MyOrdersFragment.newInstance(6)};
                    Utils.updateActionBarTabUI(this, new String[]{"商品订单", "客房订单", "美食订单"}, mFragments);
                } else {
                    Utils.updateActionBarTabUI(this, new String[]{"产品订单", "票务订单"}, mFragments);
                }
                break;
            case TYPE_ORDER:
                transaction = getSupportFragmentManager().beginTransaction();
                // TYPE_ORDER shows the first fragment of the default pair, the one built with
                // argument 1.
                transaction.add(R.id.fragment_container, mFragments[0]);
                transaction.commitAllowingStateLoss();
                break;
            case TYPE_TICKET:
                transaction = getSupportFragmentManager().beginTransaction();
                // TYPE_TICKET shows the second fragment of the default pair, the one built with
                // argument 0.
                transaction.add(R.id.fragment_container, mFragments[1]);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Offline payment results need no handling on this screen.
     */
    @Override
    public void onCreateOfflinePay(boolean isSuccess, String result) {

    }

    @Override
    protected void updateOrderResult() {
        // In these two flavors, the fragment in the container is refreshed. In all other flavors,
        // the selected tab position indexes mFragments; for example, position 1 refreshes the
        // second fragment.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXPOPLUS || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY) {
            MyOrdersFragment needUpdateFragment = (MyOrdersFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            needUpdateFragment.onRefresh();
        } else {
            int whichTabSelected = mTopView.mTabLayout.getSelectedTabPosition();
            MyOrdersFragment needUpdateFragment = mFragments[whichTabSelected];
            needUpdateFragment.onRefresh();
        }
    }

}
