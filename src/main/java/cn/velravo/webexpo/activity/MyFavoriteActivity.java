/*
 * Shows the user's saved favorites in one list that can switch between events, exhibitors and
 * products. The three adapters share one row layout and the single ListView. In the exhibition app
 * style, a segmented tab swaps the adapter and asks FavoriteController for that type; other styles
 * only ever show events. The controller answers through the IFavoriteCallback methods, each of
 * which refills its own adapter and sets the empty-state label. Tapping a row serializes the item
 * with Gson and opens its detail screen.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class MyFavoriteActivity extends WebExpoActivity implements IFavoriteCallback {

    @BindView(R.id.lv_favorites)
    ListView lvFavorites;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    // Fields
    private FavoriteController mFavoriteController = new FavoriteController(this, this);
    /**
     * The adapters live as long as the activity, so switching tabs reattaches rows already loaded.
     * Each adapter is filled only by its matching callback.
     */
    private BaseListAdapter<EventItem> mEventAdapter;
    private BaseListAdapter<Company> mExhibitorAdapter;
    private BaseListAdapter<Product> mProductAdapter;

    // Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_favorite);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The tab labels come from a string array. Tab positions 0..2 must line up with favorite
        // types 1..3 below, so reordering the array changes which list each label opens.
        String[] favorites = getResources().getStringArray(R.array.favorite_list);
        // Only the exhibition style gets tabs. In every other style the list stays on events, the
        // one type initEvents requests.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.EXHIBITION) {
            mTopView.setSegmentedTab(favorites, new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Favorite types: 1 = event, 2 = exhibitor, 3 = product
                    int type = tab.getPosition() + 1;
                    // Example: the third tab has position 2, giving type 3, so the product adapter
                    // is attached and products are requested. A position outside 0..2 leaves the
                    // current adapter attached but still sends the request.
                    switch (type) {
                        case 1:
                            lvFavorites.setAdapter(mEventAdapter);
                            break;
                        case 2:
                            lvFavorites.setAdapter(mExhibitorAdapter);
                            break;
                        case 3:
                            lvFavorites.setAdapter(mProductAdapter);
                            break;
                    }
                    // The adapter is swapped before the request goes out, so rows from the last
                    // fetch of this type show until the callback replaces them.
                    mFavoriteController.getFavoriteList(0, type);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            setTitle("我的收藏");
        }

        (mProductAdapter = new BaseListAdapter<Product>(this, new ArrayList<Product>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Recycled rows skip inflation, and ViewHolder.get finds the child views inside
                // whichever row is passed.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_favorite, parent, false);
                }
                Product product = getItem(position);

                ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
                TextView nameText = ViewHolder.get(convertView, R.id.tv_name);

                NetworkUtils.displayPicture(product.coverurl, ivAvatar);
                nameText.setText(product.name);
                return convertView;
            }
        }).setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Bundle data = new Bundle();
                // The clicked item is passed as a JSON string under the "product" key of the
                // extras bundle.
                data.putString("product", new Gson().toJson(values));
                startActivity(ProductDetailActivity.class, data);
            }
        });

        // Uses the same row layout as products, filled with the event's logo URL and full name.
        mEventAdapter = new BaseListAdapter<EventItem>(this, new ArrayList<EventItem>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_favorite, parent, false);
                }
                EventItem event = getItem(position);

                ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
                TextView nameText = ViewHolder.get(convertView, R.id.tv_name);

                NetworkUtils.displayPicture(event.logourl, ivAvatar);
                nameText.setText(event.fullname);

                return convertView;
            }
        };
        mEventAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Bundle data = new Bundle();
                // The event is passed as JSON under the "event" key.
                data.putString("event", new Gson().toJson(values));
                startActivity(EventDetailActivity.class, data);
            }
        });

        (mExhibitorAdapter = new BaseListAdapter<Company>(this, new ArrayList<Company>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_favorite, parent, false);
                }
                Company exhibitor = getItem(position);

                ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
                TextView nameText = ViewHolder.get(convertView, R.id.tv_name);

                // Unlike the other two adapters, the logo and name are both set by the shared
                // helper rather than directly.
                Utils.setCompanyLogoAndName(exhibitor, nameText, ivAvatar);
                return convertView;
            }
        }).setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Bundle data = new Bundle();
                // The company is passed as JSON under the "company" key.
                data.putString("company", new Gson().toJson(values));
                startActivity(CompanyActivity.class, data);
            }
        });

        // Events are the list shown first, matching the type 1 request made in initEvents.
        lvFavorites.setAdapter(mEventAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Loads type 1, events, for the default list, with the same first argument 0 that the tab
        // handler passes.
        mFavoriteController.getFavoriteList(0, 1);
    }

    /**
     * Adding and removing favorites are not acted on here; both results are ignored.
     */
    @Override
    public void onAddFavorite(boolean isSuccess, String result) {
    }

    @Override
    public void onRemoveFavorite(boolean isSuccess, String result) {
    }

    @Override
    public void onGetFavoriteEventList(boolean isSuccess, ArrayList<EventItem> eventList, String result) {
        // On failure the previous rows are kept, so the label below reflects whatever the adapter
        // already held.
        if (isSuccess) {
            mEventAdapter.clear();
            mEventAdapter.addAll(eventList);
        }

        // The empty label is set from the event adapter's count alone. For example, zero events
        // shows it and one or more hides it.
        if (mEventAdapter.getCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same refresh and empty-label rule as the event callback, applied to exhibitors.
     */
    @Override
    public void onGetFavoriteExhibitorList(boolean isSuccess, ArrayList<Company> exhibitorList, String result) {
        if (isSuccess) {
            mExhibitorAdapter.clear();
            mExhibitorAdapter.addAll(exhibitorList);
        }

        if (mExhibitorAdapter.getCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same refresh and empty-label rule as the event callback, applied to products.
     */
    @Override
    public void onGetFavoriteProductList(boolean isSuccess, ArrayList<Product> productList, String result) {
        if (isSuccess) {
            mProductAdapter.clear();
            mProductAdapter.addAll(productList);
        }

        if (mProductAdapter.getCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

}
