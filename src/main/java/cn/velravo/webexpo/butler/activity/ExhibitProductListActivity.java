/*
 * Shows the current event's products as a paged list, where each row has a cover image, a name, a
 * price and a stock count. getList asks ProductController for a page, and the controller reports
 * back through the IProductCallback methods. onGetProductList wraps a successful page in a
 * ListResult and passes it to the base list activity, or passes null on failure. The top-right
 * button opens a popup menu that can open the category list or share a link to the event's product
 * listing. The share link and the product query both read MainTabActivity.sEvent, so that static
 * event must be set before this screen loads or shares.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProductCategoryListActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

public class ExhibitProductListActivity extends WebExpoListActivity implements IProductCallback {

  /**
   * Built with this activity as both its context and its callback, so every controller result
   * comes back into the on… methods below.
   */
  private ProductController mProductController = new ProductController(this, this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.fragment_base_list);

  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle(R.string.exhibit_product);
    mTopView.setRightEnabled(true);
    // Enabling the right view alone is not enough; it also needs the open_more icon as its left
    // drawable to show the menu affordance.
    mTopView.mRightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_more, 0, 0, 0);

    // Starts with an empty list; the base list activity fills it through onGetListResult.
    mAdapter = new BaseRecyclerViewAdapter<Product>(this, new ArrayList<Product>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Product item = getItem(position);
        ImageView ivPic = (ImageView) holder.get(R.id.picture);
        TextView tvName = (TextView) holder.get(R.id.tv_name);
        TextView tvSummary = (TextView) holder.get(R.id.tv_summary);
        // The stock count reuses the tv_expo_no view of the shared row layout, so its grey colour
        // is set here on every bind.
        TextView tvStock = (TextView) holder.get(R.id.tv_expo_no);
        ImageView ivRight = (ImageView) holder.get(R.id.right_img);

        ivRight.setVisibility(View.VISIBLE);
        NetworkUtils.displayPicture(item.coverurl, ivPic);
        tvName.setText(item.name);
        // The price is stored in hundredths and divided by 100 before formatting; for example,
        // 12345 becomes 123.45 and shows as ¥123.45.
        tvSummary.setText("¥" + Utility.formatDouble2(item.price / ((float) 100)));
        tvSummary.setTextColor(Color.rgb(241, 83, 32));
        tvStock.setText("库存: " + item.stock);
        tvStock.setTextColor(Color.rgb(170, 170, 170));
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_product, parent, false);
      }
    };

  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onRightClicked(View view) {
    ArrayList<String> mPopupItemArray = new ArrayList<>();
    mPopupItemArray.add("展品分类");
    mPopupItemArray.add("分享链接");
    mPopupItemArray.add("样品码");
    mPopupItemArray.add("零商品券海报");

    CommonPopupListWindow popupWin = new CommonPopupListWindow(this, view,
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
      mPopupItemArray, null, R.layout.layout_action_window_popup_list_item);
    popupWin.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
      @Override
      public void onPopupItemClick(View view, int position) {
        // The position is the index in mPopupItemArray, so reordering those adds changes which
        // entry triggers which action.
        switch (position) {
          case 0:
            startActivity(ProductCategoryListActivity.class);
            break;
          case 1:
            // The link is the event's shareurl followed by "/product/listing?eventid=" and the
            // event id, and it is shared together with the event's name, summary and logo.
            ShareUtils.showShare(ExhibitProductListActivity.this, MainTabActivity.sEvent.shareurl + "/product/listing?eventid=" + MainTabActivity.sEvent.id,
              MainTabActivity.sEvent.fullname + " 推荐展品", MainTabActivity.sEvent.summary, MainTabActivity.sEvent.logourl, true);
            break;
          default:
            break;
        }

      }
    });
    popupWin.showAsDropDown(view);

  }

  @Override
  protected void getList() {
    // Requests the page that starts at the base class's mStart offset for the current event, with
    // 5 as the second argument and -1 for the next two.
    mProductController.getProductList(mStart, 5, -1, -1, MainTabActivity.sEvent.id);
  }

  @Override
  public void onGetProductList(boolean result, ArrayList<Product> list, Pagination pagination, String message) {
    // On failure, null is passed on so that the base class can handle a failed load; a successful
    // page carries both the items and the server's pagination.
    if (result) {
      ListResult<Product> listResult = new ListResult<>();
      listResult.list = list;
      listResult.pagination = pagination;
      onGetListResult(listResult);
    } else {
      onGetListResult(null);
    }
  }

  /**
   * Required by IProductCallback; this screen only loads lists, so the other callbacks are left
   * empty.
   */
  @Override
  public void onGetProductDetail(boolean result, Product product, String message) {

  }

  @Override
  public void onSetProduct(boolean result, Product product, String message) {

  }

  @Override
  public void onSearchProduct(boolean result, ArrayList<Product> list, String message) {

  }

  @Override
  public void onGetProductCategoryList(boolean result, ArrayList<ProductCategory> list, Pagination pagination, String message) {

  }
}
