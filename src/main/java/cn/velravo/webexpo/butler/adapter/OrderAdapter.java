/*
 * Shows a person's ticket orders in a RecyclerView, with an optional header row at position 0
 * whose binding is handed to a callback once. Each row takes buyer details from the order's person
 * when present, otherwise from the order's own fields. The promo and recommender for a row are
 * loaded lazily: the first bind caches a blank placeholder and starts a request, and the
 * controller callback stores the real object and redraws the list. Tapping the action icon stores
 * the order in mCurrentOrder and opens a menu. onPopupItemClick then opens a detail screen or
 * deletes the order, which posts a note and refreshes a PersonActivity host.
 */
package cn.velravo.webexpo.butler.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayOrderDetailActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.service.OrderService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 按个人查询订单列表适配器
 */
public class OrderAdapter extends BaseRecyclerViewAdapter<Order> implements ITicketCallback,
        CommonPopupListWindow.OnPopupItemClickListener, IPersonCallback {

    /**
     * Host activity, used to start screens, show toasts and reach PersonActivity's fragment after
     * a delete.
     */
    private BaseActivity mActivity;

    /**
     * Promo cache keyed by the promo id as a string; a blank Promos (id 0) means the detail is
     * still pending.
     */
    private HashMap<String, Promos> mPromosMap = new HashMap<>();

    /**
     * Recommender cache keyed by rcmduid; a blank Person (id 0) means a request was started and no
     * successful result has come back yet.
     */
    private HashMap<Long, Person> mRecommendMap= new HashMap<>();

    /**
     * Fetches promo details; results return to onGetPromosDetail on this adapter.
     */
    private TicketController mTicketController;

    /**
     * When non-null, position 0 holds a blank placeholder Order that is rendered as the header.
     */
    private PersonAdapter.IBindHeadViewCallback mCallback;

    private static final int VIEW_HEADER = 0;

    private static final int VIEW_ITEM = 1;

    /**
     * Keeps bindHeadView to a single call until clear() resets it.
     */
    private boolean mIsHeadBinded;

    public OrderAdapter(BaseActivity activity, ArrayList<Order> list, long events, PersonAdapter.IBindHeadViewCallback headcallback) {
        super(activity, list);

        mActivity = activity;
        mCallback = headcallback;

        // The placeholder shifts real orders to position 1 onward, which getItemViewType relies on
        // to treat position 0 as the header.
        if (mCallback != null) {
            this.list.add(0, new Order());
        }
        mTicketController = new TicketController(activity, this);

        setOnInViewClickListener(R.id.ll_root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                Order mbean = (Order) values;
                // The row opens the poster list only when person is not a JSON null; otherwise the
                // tap does nothing.
                if (!mbean.person.isJsonNull()){
                    LogUtil.d("devlog order person:"+new Gson().toJson(mbean.getPerson()));
                    bundle.putSerializable("person", mbean.getPerson());
                    bundle.putInt("delay", 0);
                    // Reads the static MainTabActivity.sEvent, so that event must already be set
                    // when a row is tapped.
                    bundle.putLong("eventid", MainTabActivity.sEvent.id);
                    bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                    bundle.putString("order", new Gson().toJson(mbean));
                    // Admission is added only when getPerson() returns an object, even though the
                    // JSON check above already passed.
                    if (mbean.getPerson() != null){
                        bundle.putString("admission", new Gson().toJson(mbean.getPerson().admission));
                    }

                    bundle.putInt("type", 2);
                    activity.startActivity(PosterListActivity.class, bundle);
                }
            }
        });
        // The menu order fixes the indexes read by onPopupItemClick: 0 order details, 1 personal
        // info, 2 delete order, and delete is added only for super managers.
        setOnInViewClickListener(R.id.iv_action, new OnInternalClickListener() {

            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {

                // Saved before the popup appears so the menu handler and the delete callback know
                // which order was chosen.
                mCurrentOrder = (Order) values;

                ArrayList<String> menu = new ArrayList<>();
                menu.add("订单详细");
                menu.add("个人信息");
                if(MainTabActivity.sInstance.mIsSuperManager) {
                    menu.add("删除订单");
                }
                CommonPopupListWindow popupListWindow = new CommonPopupListWindow(mContext, v, -1, ViewGroup.LayoutParams.WRAP_CONTENT,
                        menu, null, R.layout.layout_action_window_popup_list_item);
                popupListWindow.setOnPopupItemClickListener(OrderAdapter.this);
                popupListWindow.showAsDropDown(parentV.findViewById(R.id.ll_root_container));
            }
        });
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mIsHeadBinded = false;
        if (mCallback != null){
            add(new Order());
        }
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_HEADER) {
            // The header is bound once per data load; later binds of position 0 skip the callback.
            if (!mIsHeadBinded) {
                if (mCallback != null) {
                    mCallback.bindHeadView(holder);
                }
                mIsHeadBinded = true;
            }
        } else {
            holder.setVisibility(true);

            Order bean = getItem(position);
            TextView type = holder.get(R.id.tv_order_type);
            ImageView avatar = holder.get(R.id.iv_avatar);
            TextView name = holder.get(R.id.tv_name);
            TextView mobile = holder.get(R.id.tv_mobile);
            TextView company = holder.get(R.id.tv_company_and_title);
            TextView count = holder.get(R.id.tv_order_count);
            TextView cost = holder.get(R.id.tv_order_cost);
            TextView state = holder.get(R.id.tv_order_status);
            TextView orderTime = holder.get(R.id.tv_date);
            TextView orderId = holder.get(R.id.tv_order_id);
            TextView tvPromos = holder.get(R.id.tv_promos);
            TextView tvCreator = holder.get(R.id.tv_creator);
            TextView tvRecommendor = holder.get(R.id.tv_recommendor);
            TextView tvOriginPrice = holder.get(R.id.tv_origin_price);
            ImageView iv_action = holder.get(R.id.iv_action);

            type.setText("票名: " + bean.subject);
            if (bean.getPerson() != null){
                Person person = bean.getPerson();
                NetworkUtils.displayAvatar(person.avatarurl, person.gender, avatar, PixelUtil.dp2px(60));
                // A blank realname falls back to fullname.
                if (!TextUtils.isEmpty(person.realname)){
                    name.setText(person.realname);
                }else{
                    name.setText(person.fullname);
                }

                // Super managers see the raw phone number; everyone else sees it passed through
                // Utils.settingphone.
                if(MainTabActivity.sInstance.mIsSuperManager) {
                    mobile.setText(person.cellphone);
                }else{
                    mobile.setText(Utils.settingphone(person.cellphone));
                }

                // A null company or title becomes an empty string, with a space between them.
                company.setText(((person.company != null) ? person.company:"") + " " + ((person.title != null) ? person.title:""));
            }
            else{
                // Without a person, the order's own realname, cellphone, corp and title fill the
                // same views.
                name.setText(bean.realname);
                if(MainTabActivity.sInstance.mIsSuperManager) {
                    mobile.setText(bean.cellphone);
                }else{
                    mobile.setText(Utils.settingphone(bean.cellphone));
                }
                company.setText(((bean.corp != null) ? bean.corp:"") + " " + ((bean.title != null) ? bean.title:""));
            }
            count.setText(bean.summary);
            // The deal amount is divided by 100 and shown with two decimals.
            cost.setText("订单金额: ¥" + String.format("%.2f", bean.dealamount / 100));
            orderTime.setText("创建时间：" + Utils.getDateString(bean.mtime));
            orderId.setText("订单号：" + bean.id);

            List<Person> creatorlist = bean.getCreatorList();
            // Only the first creator's name is shown; an empty list or a null first entry clears
            // the text so a recycled row shows no stale name.
            if (creatorlist.size() > 0 && creatorlist.get(0) != null) {
                tvCreator.setText("创建人：" + creatorlist.get(0).realname);
            } else {
                tvCreator.setText("");
            }
            
            // Hidden by default; shown only once the cache holds a fetched Person with a nonzero
            // id.
            tvRecommendor.setVisibility(View.GONE);
            if (mRecommendMap.get(bean.rcmduid) == null || mRecommendMap.get(bean.rcmduid).id == 0) {
                // First sight of a rcmduid stores a placeholder and starts one request; later
                // binds while it is pending do nothing. A failed request leaves the placeholder in
                // place, so it is not retried.
                if (mRecommendMap.get(bean.rcmduid) == null) {
                    mRecommendMap.put(bean.rcmduid, new Person());
                    new PersonController(mActivity, this).getPersonDetail(bean.rcmduid);
                }
            } else {
                tvRecommendor.setText("推荐人："+Utils.getName(mRecommendMap.get(bean.rcmduid)));
                tvRecommendor.setVisibility(View.VISIBLE);
            }
            // The struck-through original price appears only when the deal amount differs from the
            // amount, for example amount 12345 shows "¥ 123.45".
            if(bean.dealamount != bean.amount){
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvOriginPrice.setText("¥ " + Utility.formatDouble((float) bean.amount/100, 2));
            }else{
                tvOriginPrice.setVisibility(View.GONE);
            }
            // While the placeholder (id 0) is cached the promo line stays hidden, until
            // onGetPromosDetail stores the real promo.
            Promos temp = getPromos(""+bean.promosid);
            if (temp.id != 0) {
                tvPromos.setText(temp.code+" "+temp.title);
                tvPromos.setVisibility(View.VISIBLE);
            } else {
                tvPromos.setVisibility(View.GONE);
            }

            // paystatus 100 shows paid and 4 shows offline payment; every other value shows
            // awaiting payment.
            switch (bean.paystatus) {
                case 100:
                    state.setText("已付款");
                    break;
                case 4:
                    state.setText("线下支付");
                    break;
                default:
                    state.setText("待付款");
                    break;
            }
        }
    }

    private Order mCurrentOrder;
    @Override
    public void onPopupItemClick(View anchorView, int position) {
        Bundle bundle = new Bundle();
        switch (position){
            case 0:
                bundle.putString("key_contact", new Gson().toJson(mCurrentOrder));
                mActivity.startActivity(PayOrderDetailActivity.class, bundle);
                break;
            case 1:
                // Personal info opens only when person is not a JSON null.
                if (!mCurrentOrder.person.isJsonNull()){
                    bundle.putString("key_contact", new Gson().toJson(mCurrentOrder.getPerson()));
                    mActivity.startActivity(PersonDetailStatisticsActivity.class, bundle);
                }
                break;
            case 2://删除订单
                // The delete request runs asynchronously, and its callback reads mCurrentOrder
                // when the response arrives, not when the request was sent.
                OrderService orderService = WebExpoApplication.retrofit.create(OrderService.class);
                LogUtil.d("devlog order delete");
                Call<BaseResponse> call = orderService.deleteOrder(mCurrentOrder.id, NetworkConfig.getQueryMap());
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        int code = response.code();
                        // Only HTTP 200 counts as success; other codes show nothing.
                        if(code==200){
                            mActivity.showCustomToast("订单删除成功");
                            // Only a PersonActivity host is refreshed; other hosts keep the
                            // deleted row until they reload.
                            if(mActivity instanceof PersonActivity) {
                                ((PersonActivity) mActivity).mFragment.onRefresh();
                            }
                            //note log
                            String content = "删除了【"+mCurrentOrder.realname+" "+mCurrentOrder.cellphone+"】的【"+mCurrentOrder.subject+"】的订单。\n订单号："+mCurrentOrder.id;
                            // The note's own callbacks are empty, so its outcome is not reported.
                            NoteController noteController = new NoteController(mActivity, new INoteCallback() {
                                @Override
                                public void onGetNoteList(boolean success, ArrayList<Note> list, Pagination page, String msg) {

                                }

                                @Override
                                public void onPostNote(boolean success, String msg) {

                                }
                            });
                            // The note about the deletion is filed under the order's uid.
                            noteController.postNote(content, 0, 0, mCurrentOrder.uid, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A failed call is only logged; the user sees no message.
                        LogUtil.d("devlog deleteOrder t:"+t.getMessage());
                        t.printStackTrace();
                    }
                });
                break;
        }
    }

    @Override
    public void onFeedback(boolean result, String message) {

    }

    @Override
    public void onGetTicketDetail(boolean result, Admission.Ticket bean, String message) {

    }

    @Override
    public void onGetTicketListing(boolean result, ArrayList<Admission.Ticket> list, String message) {

    }

    @Override
    public void onGetPromosList(boolean result, ArrayList<Promos> list, String msg) {
    }

    @Override
    public void onGetModifyPromos(boolean result, Promos promo, String message) {

    }

    @Override
    public void onGetPromosDetail(boolean result, Promos promo, String key, String msg) {
        // On success the promo is cached under its returned id and the list redraws. On failure
        // the placeholder is removed, so the next bind of that row requests the promo again.
        if (result) {
            mPromosMap.put("" + promo.id, promo);
            notifyDataSetChanged();
        } else {
            mPromosMap.remove(key);
        }
    }

    /**
     * Returns the cached promo or a new placeholder. Only the first lookup for a key sends a
     * request, and until it completes callers see id 0.
     */
    private Promos getPromos(String promosKey){
        Promos promos = mPromosMap.get(promosKey);
        if(promos == null){
            promos = new Promos();
            mPromosMap.put(promosKey, promos);
            mTicketController.getPromosDetail(promosKey + "", null);
        }
        return promos;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        View view = null;
        // The header row and the order rows use different layouts.
        if (viewType == VIEW_HEADER) {
            view = mInflater.inflate(R.layout.layout_person_order_header, parent, false);
        } else {
            view = mInflater.inflate(R.layout.adapter_item_person_order, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when a header callback exists; otherwise every position is
        // an order.
        if (position == 0 && mCallback != null) {
            return VIEW_HEADER;
        } else {
            return VIEW_ITEM;
        }
    }

    @Override
    public void onGetPersonList(boolean result, ArrayList<Profile> list, Pagination page, String msg) {

    }

    @Override
    public void onGetPersonDetail(boolean result, Person bean, String message) {
        // Stores the recommender under its returned id and redraws; on failure the placeholder
        // stays in the cache.
        if (result) {
            mRecommendMap.put(bean.id, bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchPerson(boolean result, ArrayList<Profile> list, Pagination page, String msg) {

    }

    @Override
    public void onSetPerson(boolean result, Person bean, String message) {

    }

    @Override
    public void onGetPersonProfile(boolean result, Profile bean, String message) {

    }
}
