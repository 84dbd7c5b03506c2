/*
 * Lets a user browse food in four categories and build a cart before going to the order screen.
 * initViews fetches the food list through FoodService and sorts each item into one of four lists
 * by its category name. initEvents builds the category list, whose taps swap the matching list
 * into the food adapter, and the food list, whose add and reduce buttons change each Food's count
 * along with the running total count and price. Prices are whole hundredths, shown divided by 100.
 * Settlement passes the selected foods to FoodOrderActivity, and an OK result from it closes this
 * screen too.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.FoodOrderActivity;
import cn.velravo.webexpo.butler.service.FoodService;
import cn.velravo.webexpo.model.Food;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyFoodActivity extends WebExpoActivity {

    @BindView(R.id.grid_view)
    GridView gridView;

    @BindView(R.id.lv_product_type)
    ListView lvProductType;

    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    @BindView(R.id.ll_product_container)
    LinearLayout llProductContainer;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_settlement)
    TextView tvSettlement;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.iv_cart)
    ImageView ivCart;

    private BaseListAdapter<FoodCategory> mCategoryAdapter;
    private FoodCategory mCurrentCategory;
    /**
     * Starts at 0, so the first category (bread) is highlighted, matching the bread list shown
     * after loading.
     */
    private int mSelectedCategoryPosition;

    private FoodService mFoodService = WebExpoApplication.retrofit.create(FoodService.class);

    private BaseRecyclerViewAdapter<Food> mFoodAdapter;

    /**
     * One list per category, filled by the load in initViews. Switching category copies one of
     * them into mFoodAdapter, so the same Food objects, with their count values, are shared and
     * keep their counts across switches.
     */
    private ArrayList<Food> mBreadList = new ArrayList<>();
    private ArrayList<Food> mCakeList = new ArrayList<>();
    private ArrayList<Food> mDrinkList = new ArrayList<>();
    private ArrayList<Food> mCoffeeList = new ArrayList<>();

    /**
     * These must equal the catename text in the response. Food with any other category name goes
     * into no list and is never shown.
     */
    private static final String BREAD = "面包";
    private static final String CAKE = "蛋糕";
    private static final String DRINK = "饮料";
    private static final String COFFEE = "咖啡";

    /**
     * Sums in hundredths. For example, adding one item priced 350 and one priced 1200 gives 1550,
     * which is passed to formatDouble2 as 15.5.
     */
    private int mTotalPrice;
    private int mTotalCount;

    /**
     * Holds each Food whose count is above 0. The add and reduce handlers remove the item and then
     * re-add it, so a food added twice is one entry with count 2.
     */
    private ArrayList<Food> mFoodSelectedList = new ArrayList<>();


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_buy_food);
    }

    @Override protected void initViews() {
        super.initViews();
        setTitle("国博 美食廊");
        Call<ListResult<Food>> foodCall = mFoodService.getFoodList(NetworkConfig.getQueryMap(), 1521565584L);
        foodCall.enqueue(new Callback<ListResult<Food>>() {

            @Override public void onResponse(Call<ListResult<Food>> call, Response<ListResult<Food>> response) {
                // A null body leaves all four lists empty. Either way, the bread list is then
                // shown as the first category.
                if (response.body() != null) {
                    ListResult<Food> result = response.body();
                    for (Food food : result.list) {
                        switch (food.catename) {
                            case BREAD:
                                mBreadList.add(food);
                                break;

                            case CAKE:
                                mCakeList.add(food);
                                break;

                            case DRINK:
                                mDrinkList.add(food);
                                break;

                            case COFFEE:
                                mCoffeeList.add(food);
                                break;
                        }
                    }
                }
                // Bread is shown first to match the default selected position 0.
                mFoodAdapter.addAll(mBreadList);
            }

            @Override public void onFailure(Call<ListResult<Food>> call, Throwable t) {

            }
        });
    }

    @Override protected void initEvents() {
        super.initEvents();
        ArrayList<FoodCategory> categories = new ArrayList<>();
        FoodCategory breadCategory = new FoodCategory();
        breadCategory.food = BREAD;
        breadCategory.resId = R.drawable.mb_cat_icon;
        categories.add(breadCategory);

        FoodCategory caKeCategory = new FoodCategory();
        caKeCategory.food = CAKE;
        caKeCategory.resId = R.drawable.dangao_cat_icon;
        categories.add(caKeCategory);

        FoodCategory drinkCategory = new FoodCategory();
        drinkCategory.food = DRINK;
        drinkCategory.resId = R.drawable.yinliao_cat_icon;
        categories.add(drinkCategory);

        FoodCategory coffeeCategory = new FoodCategory();
        coffeeCategory.food = COFFEE;
        coffeeCategory.resId = R.drawable.coffee_cat_icon;
        categories.add(coffeeCategory);

        mCategoryAdapter = new BaseListAdapter<FoodCategory>(this, categories) {

            @Override public View bindView(final int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when there is one, and inflates a category row only when
                // there is none.
                convertView = convertView == null ? BuyFoodActivity.this.getLayoutInflater().inflate(R.layout.adapter_item_food_category, parent, false) : convertView;
                final FoodCategory category = getItem(position);
                TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_product_name);
                tvTitle.setText(category.food);
                // The category icon is drawn in the top slot, above the title text.
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, category.resId, 0, 0);
                // The selected row is white and the others take the page background colour, so the
                // highlight follows mSelectedCategoryPosition on each redraw.
                if (position == mSelectedCategoryPosition) {
                    tvTitle.setBackgroundColor(0xFFFFFFFF);
                } else {
                    tvTitle.setBackgroundColor(BuyFoodActivity.this.getResources().getColor(R.color.global_bg));
                }
                return convertView;
            }
        };

        mCategoryAdapter.setOnInViewClickListener(R.id.tv_product_name, new BaseListAdapter.OnInternalClickListener() {

            @Override public void onClick(View v, View item, Integer position, Object obj) {
                mCurrentCategory = (FoodCategory) obj;
                mCategoryAdapter.notifyDataSetChanged();
                mSelectedCategoryPosition = position;
                // The food adapter is emptied and refilled with the tapped category's list. The
                // Food objects keep their counts, so a category visited again shows the same
                // quantities.
                mFoodAdapter.clear();
                switch (mCurrentCategory.food) {
                    case BREAD:
                        mFoodAdapter.addAll(mBreadList);
                        break;

                    case CAKE:
                        mFoodAdapter.addAll(mCakeList);
                        break;
                    case DRINK:
                        mFoodAdapter.addAll(mDrinkList);
                        break;

                    case COFFEE:
                        mFoodAdapter.addAll(mCoffeeList);
                        break;
                }
            }
        });

        lvProductType.setAdapter(mCategoryAdapter);

        mFoodAdapter = new BaseRecyclerViewAdapter<Food>(this, new ArrayList<Food>()) {

            @Override public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivFood = (ImageView) holder.get(R.id.iv_picture);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvSaleCount = (TextView) holder.get(R.id.tv_sale_count);
                TextView tvPrice = (TextView) holder.get(R.id.tv_price);
                ImageView ivAdd = (ImageView) holder.get(R.id.iv_add);
                ImageView ivReduce = (ImageView) holder.get(R.id.iv_reduce);
                TextView tvCount = (TextView) holder.get(R.id.tv_count);

                Food food = getItem(position);
                tvName.setText(food.title);
                // saleprice is in hundredths. For example, 1250 becomes 12.5 before formatting.
                tvPrice.setText("¥" + Utility.formatDouble2(food.saleprice / 100f));
                // Only the first cover URL is shown. With none, the image stays hidden but keeps
                // its space (INVISIBLE rather than GONE).
                if (food.coverurl != null && food.coverurl.size() > 0) {
                    NetworkUtils.displayPictureWithoutResize(food.coverurl.get(0), R.drawable.default_img, ivFood);
                    ivFood.setVisibility(View.VISIBLE);
                } else {
                    ivFood.setVisibility(View.INVISIBLE);
                }
                // A stock of 0 hides both buttons and replaces the count with "已售完". Otherwise
                // add is shown, and reduce only once the count is above 0.
                ivReduce.setVisibility(food.count > 0 ? View.VISIBLE : View.INVISIBLE);
                tvCount.setText("" + food.count);
                if (food.stock == 0) { // 已售完
                    ivAdd.setVisibility(View.GONE);
                    ivReduce.setVisibility(View.GONE);
                    tvCount.setText("已售完");

                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }

            @Override public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.adapter_item_buy_food, viewGroup, false);
            }
        };

        mFoodAdapter.setOnInViewClickListener(R.id.iv_add, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override public void onClick(View parentV, View v, Integer position, Object values) {
                Food food = (Food) values;
                // Each tap adds one unit. For example, two taps on a 1250 item give mTotalCount 2
                // and mTotalPrice 2500, and the cart badge and settlement button are shown.
                mTotalCount++;
                tvCount.setText("" + mTotalCount);
                tvCount.setVisibility(View.VISIBLE);
                tvSettlement.setVisibility(View.VISIBLE);
                mTotalPrice += food.saleprice;
                tvPrice.setText("¥" + Utility.formatDouble2(mTotalPrice / 100f));
                food.count++;
                mFoodAdapter.notifyDataSetChanged();
                // Removing before adding keeps one entry per food and moves it to the end of the
                // selection.
                mFoodSelectedList.remove(food);
                mFoodSelectedList.add(food);
            }
        });



        mFoodAdapter.setOnInViewClickListener(R.id.iv_reduce, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override public void onClick(View parentV, View v, Integer position, Object values) {
                Food food = (Food) values;
                // nothing to remove for an item that is not in the cart
                if (food.count <= 0) {
                    return;
                }
                // Mirrors the add handler: one unit and its price come off the totals. When the
                // total count reaches 0, the badge and settlement button are hidden.
                food.count--;
                mTotalCount--;
                tvCount.setText("" + mTotalCount);
                mTotalPrice -= food.saleprice;
                tvPrice.setText("¥" + Utility.formatDouble2(mTotalPrice / 100f));
                if (mTotalCount <= 0) {
                    tvCount.setVisibility(View.INVISIBLE);
                    tvSettlement.setVisibility(View.INVISIBLE);
                }
                tvCount.setText("" + mTotalCount);
                mFoodAdapter.notifyDataSetChanged();
                // The food leaves the selection once its own count reaches 0. Otherwise it is
                // re-added at the end.
                mFoodSelectedList.remove(food);
                if (food.count > 0) {
                    mFoodSelectedList.add(food);
                }
            }
        });

        // A vertical, non-reversed list for the food items.
        RecyclerView.LayoutManager layoutManager
                = new android.support.v7.widget.LinearLayoutManager(this, android.support.v7.widget.LinearLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(layoutManager);
        rvProduct.setAdapter(mFoodAdapter);


    }

    @Override public void onClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.tv_settlement:
                // The selection goes in the bundle as a Serializable under "foods". It can mix
                // items from every category, since counts survive category switches.
                data.putSerializable("foods", mFoodSelectedList);
                startActivityForResult(FoodOrderActivity.class, data, FoodOrderActivity.REQUEST_CODE_FOOD_ORDER);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order placed on the order screen closes this one too.
        if (requestCode == FoodOrderActivity.REQUEST_CODE_FOOD_ORDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Pairs a category's display name (one of the four constants above) with its drawable icon id.
     * The name also picks the list to show in the category click handler.
     */
    private static class FoodCategory {
        public int resId;
        public String food;
    }
}
