/*
 * Drives the assistant home screen: a person list whose header shows the current event (cover,
 * name, address, dates) and three counters for guests, workers and products. The header widgets
 * exist only once the adapter binds its head view, so the fragment keeps them in fields that stay
 * null until then. updateInfo both requests the counts and fills whichever widgets are already
 * bound. Counts come back asynchronously through the worker, product and exhibitor callbacks, each
 * writing pagination.total into its counter. Refresh and load-more page through the exhibitor
 * reception list using the page cursor in mPageArray, and everything reads the event and company
 * from MainTabActivity's static fields.
 */
package cn.velravo.webexpo.assistant.fragment;

import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.assistant.activity.ProductListActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

public class AssistantHomeFragment extends BasePdaScanFragment implements IWorkerCallback, IProductCallback, View.OnClickListener {

    /**
     * Both controllers report back to this fragment through IWorkerCallback and IProductCallback,
     * which is why onGetWorkerList and onGetProductList update the header counters.
     */
    private WorkerController mWorkerController = new WorkerController(mActivity, this);
    private ProductController mProductController = new ProductController(mActivity, this);

    private EventStats mEventStats;

    /**
     * These header widgets are assigned in bindHeadView and stay null until the head row is bound,
     * so every use below checks for null first.
     */
    ImageView ivEventCover;
    TextView tvEventName;
    TextView tvEventLocation;
    TextView tvEventDate;

    TextView tvGuestCount;
    LinearLayout llGuestContainer;

    TextView tvProductCount;
    LinearLayout llProductContainer;

    TextView tvWorkerCount;
    LinearLayout llWorker;

    private boolean mNeedUpdateInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound with ButterKnife before delegating, so mView is already
        // set when the base class runs.
        mView = inflater.inflate(R.layout.fragment_assistant_home, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // At this point no header is bound yet, so this call only sends the count requests;
        // replies that arrive before binding are dropped by the null checks.
        updateInfo();
        // The adapter gets the current event id and the "type_person" tag; its head-view callback
        // is where all the header widget fields come from.
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Person>(), MainTabActivity.sEvent.id, "type_person", new PersonAdapter.IBindHeadViewCallback() {
            @Override
            public void bindHeadView(RecyclerViewHolder holder) {
                ivEventCover = (ImageView) holder.get(R.id.iv_event_cover);
                tvEventName = (TextView) holder.get(R.id.tv_event_name);
                tvEventLocation = (TextView) holder.get(R.id.tv_event_location);
                tvEventDate = (TextView) holder.get(R.id.tv_event_date);

                tvGuestCount = (TextView) holder.get(R.id.tv_guest_count);
                llGuestContainer = (LinearLayout) holder.get(R.id.ll_guest_container);
                tvProductCount = (TextView) holder.get(R.id.tv_product_count);
                llProductContainer = (LinearLayout) holder.get(R.id.ll_product_container);
                tvWorkerCount = (TextView) holder.get(R.id.tv_worker_count);
                llWorker = (LinearLayout) holder.get(R.id.ll_worker);

                // All three containers share this listener; onClick opens the workers' list and
                // the product list, whose query is the one the product count makes.
                llWorker.setOnClickListener(AssistantHomeFragment.this);
                llProductContainer.setOnClickListener(AssistantHomeFragment.this);
                llGuestContainer.setOnClickListener(AssistantHomeFragment.this);

                // Calling updateInfo again once the widgets exist fills the event details and
                // re-requests the counts, so results lost while the fields were null are fetched
                // again.
                updateInfo();
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_worker) {
            startActivity(WorkerActivity.class);
        } else if (v.getId() == R.id.ll_product_container) {
            startActivity(ProductListActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        // The load state is reset before the request so that the fetch reads the page cursor as it
        // stands after the reset.
        super.onRefresh();
        resetLoadState();
        getExhibitorReceptionList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load-more fetches with whatever cursor is currently stored in mPageArray for the current
        // tab.
        getExhibitorReceptionList();
    }

    /**
     * Requests one page of receptions for the current event and company; the reply arrives in this
     * fragment's onGetExhibitorReceptionList.
     */
    private void getExhibitorReceptionList() {
        mExhibitorController.getExhibitorReceptionList(MainTabActivity.sEvent.id, MainTabActivity.sCompanyId, mPageArray[mCurrentTabPosition]);
    }

    @Override
    public void updateInfo() {
        super.updateInfo();
        // Without an inflated view or a current event there is nothing to show or query, so the
        // call only records that an update is pending.
        if (mView == null || MainTabActivity.sEvent == null) {
            mNeedUpdateInfo = true;
            return;
        }
        // A separate ExhibitorController with its own callback is used for the guest count, so
        // this reply only sets the counter and never reaches the fragment's own
        // onGetExhibitorReceptionList, which also hands the page to the base class.
        new ExhibitorController(mActivity, new IExhibitorCallback() {
            @Override
            public void onGetExhibitorReceptionList(boolean isSuccess, ArrayList<Person> exhibitorReceptions, Pagination pagination, String message) {
                // The count is set only on success and only once the header widget exists.
                if (isSuccess && tvGuestCount != null) {
                    tvGuestCount.setText("" + pagination.total);
                }
            }

            @Override
            public void onAddExhibitorReception(boolean success, String qrcode, Person exhibitorReception, String errorMessage) {

            }

            @Override
            public void onSetExhibitorContact(boolean isSuccess, String message) {

            }

            @Override
            public void onGetExhibitorList(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {

            }

            @Override
            public void onApplyExhibitor(boolean isSuccess, Exhibitor exhibitor, String message) {

            }

            @Override
            public void onGetExhibitorContactList(boolean isSuccess, ArrayList<Person> exhibitorContacts, String message) {

            }

            @Override
            public void onRemoveExhibitorContact(boolean isSuccess, String message) {

            }

            @Override
            public void onSearchExhibitor(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {

            }
        }).getExhibitorReceptionList(MainTabActivity.sEvent.id, MainTabActivity.sCompanyId, mPageArray[mCurrentTabPosition], 1);
        // Only pagination.total from the worker and product replies is used, in onGetWorkerList
        // and onGetProductList.
        mWorkerController.getWorkerList(0, 1, 1, MainTabActivity.sCompanyId, MainTabActivity.sEvent.id);
        mProductController.getProductList(0, 3, MainTabActivity.sCompanyId, -1, MainTabActivity.sEvent.id);
        LogUtil.d("zheng updateInfo sEvent:" + new Gson().toJson(MainTabActivity.sEvent));
        // Any exception from the image loader is swallowed so the event text below is still
        // filled.
        try {
            if (ivEventCover != null) {
                ImageLoader.getInstance().displayImage(MainTabActivity.sEvent.logourl, ivEventCover, ImageLoadOptions.getOptions());
            }
        } catch (Exception e) {
        }
        LogUtil.d("event/listing CurrentEventFragment updateInfo");

        // The four event widgets are assigned together in bindHeadView, so checking tvEventName
        // stands for all of them.
        if (tvEventName != null) {
            tvEventName.setText(MainTabActivity.sEvent.fullname);
            tvEventLocation.setText(MainTabActivity.sEvent.address);
            // Utils.getDateString builds the displayed range from the event's open and close
            // times.
            tvEventDate.setText(Utils.getDateString(MainTabActivity.sEvent.opentime, MainTabActivity.sEvent.closetime));
        }
        mNeedUpdateInfo = false;
    }

    @Override
    public void onAddWorker(boolean success, String message) {

    }

    @Override
    public void onGetStaffList(boolean success, ArrayList<Staff> staffs, Pagination pagination, String message) {

    }

    @Override
    public void onGetWorkerList(boolean success, ArrayList<Worker> workers, Pagination pagination, String message) {
        // The worker list itself is ignored; the null check drops replies that arrive before the
        // header is bound.
        if (success && tvWorkerCount != null) {
            tvWorkerCount.setText(pagination.total + "");
        }
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination pagination, String message) {
        // Same guard as the worker count: only the total is shown, and the product list is not
        // used here.
        if (success && tvProductCount != null) {
            tvProductCount.setText(pagination.total + "");
        }
    }

    @Override
    public void onGetProductDetail(boolean bReturn, Product product, String message) {

    }

    @Override
    public void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> productCategories, Pagination pagination, String message) {

    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> products, String message) {

    }

    @Override
    public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> exhibitorReceptions, Pagination pagination, String message) {
        // The base class gets the full reply first, and then, on success, the header guest counter
        // is set from the same pagination total.
        super.onGetExhibitorReceptionList(success, exhibitorReceptions, pagination, message);
        if (success && tvGuestCount != null) {
            tvGuestCount.setText("" + pagination.total);
        }
    }


    @Override
    public void onSetProduct(boolean success, Product product, String message) {

    }
}
