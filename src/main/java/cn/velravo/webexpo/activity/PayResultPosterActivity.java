/*
 * Lists the event's posters once a ticket payment succeeds. The base pay result flow calls
 * updateTicketPayResult. On success it asks PosterController for the event's posters for the
 * current person, and onGetEventPosters sorts the reply into two horizontal lists: types 16 and 18
 * go to rvPoster, every other type to rvTemplate. Both lists use one adapter class, which picks a
 * layout per poster type and opens the preview screen with the poster, the event id and the person
 * when a poster is tapped.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ShareContact;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Person;

/**
 * Poster page shown after a ticket is paid, when the event has posters: once the pay result is
 * in, the event's posters for the buyer are listed, personal invitations (types 16 and 18) in
 * rvPoster and the others in rvTemplate. A tap opens the poster's preview for sharing.
 */
public class PayResultPosterActivity extends BasePayResultActivity implements IPosterCallback {

    /**
     * rvPoster and rvTemplate are filled by ButterKnife.bind in onCreate, which has to run before
     * initViews uses them.
     */
    @BindView(R.id.rv_poster)
    RecyclerView rvPoster;
    @BindView(R.id.rv_template)
    RecyclerView rvTemplate;

    /**
     * Built when the activity object is built, with this activity as its context and as its
     * callback.
     */
    private PosterController mPosterController = new PosterController(this, this);
    private PosterAdapter mPosterAdapter;
    private PosterAdapter mTemplateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_result_poster);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Both adapters are created and attached before the base initViews runs, so they exist
        // before onGetEventPosters can fill them.
        mPosterAdapter = new PosterAdapter(new ArrayList<Poster>());
        mTemplateAdapter = new PosterAdapter(new ArrayList<Poster>());
        // Both lists scroll sideways and are not reversed.
        rvPoster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPoster.setAdapter(mPosterAdapter);
        rvTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTemplate.setAdapter(mTemplateAdapter);
        super.initViews();
    }

    /** The same text message as the poster preview sends. */
    public static void sendMsg(BaseActivity activity, Person person, String url, Promos promo) {
        // Sends the same message that PosterPreviewTestActivity.sendMsg sends, so callers can
        // reach it through this class.
        PosterPreviewTestActivity.sendMsg(activity, person, url, promo);
    }

    @Override
    protected void updateTicketPayResult(boolean success, Admission admission, String msg) {
        // The base class handles the pay result first; this screen only adds the failure panel or
        // the poster request.
        super.updateTicketPayResult(success, admission, msg);
        if (!success) {
            // The failure panel may be absent from the layout, so it is shown only when it was
            // found.
            if (llPayFailed != null) llPayFailed.setVisibility(View.VISIBLE);
            return;
        }
        // With no person loaded, -1 is sent in place of the person id.
        mPosterController.getV2EventPoster(mEventId, mPerson == null ? -1 : mPerson.id, -1, -1);
    }

    @Override
    public void onGetEventPosters(boolean isSuccess, ArrayList<Poster> list, String msg) {
        // On failure, or when the list is null, the message is shown and both lists keep their old
        // posters.
        if (!isSuccess || list == null) {
            showCustomToast(msg);
            return;
        }
        // Both lists are emptied before they are refilled, so a second reply replaces the posters
        // instead of adding to them.
        mPosterAdapter.clear();
        mTemplateAdapter.clear();
        // For example, posters of types 16, 1016 and 18 give rvPoster the 16 and the 18, and
        // rvTemplate the 1016, in reply order.
        for (Poster poster : list) {
            if (poster.type == 16 || poster.type == 18) mPosterAdapter.add(poster);
            else mTemplateAdapter.add(poster);
        }
        // Both lists are redrawn in full once they are filled.
        mPosterAdapter.notifyDataSetChanged();
        mTemplateAdapter.notifyDataSetChanged();
    }

    /**
     * This screen requests only the event's poster list, so this callback and the ones below do
     * nothing.
     */
    @Override
    public void onGetEventPoster(boolean isSuccess, Poster data, String msg) {
    }

    @Override
    public void onGetContact(boolean isSuccess, ShareContact contact, String msg) {
    }

    @Override
    public void onGetPosterShare(boolean isSuccess, PosterShare share, String msg) {
    }

    @Override
    public void onSetPoster(boolean isSuccess, String id) {
    }

    /**
     * Turns a list of Poster into background image cells that open the preview when tapped.
     */
    private class PosterAdapter extends BaseRecyclerViewAdapter<Poster> {
        PosterAdapter(ArrayList<Poster> list) {
            super(PayResultPosterActivity.this, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Only type 1016 gets its own layout. Every other type, 18 included, shares the type
            // 16 layout.
            return getItem(position).type == 1016 ? 1016 : 16;
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            // The view type from getItemViewType picks which item layout is inflated.
            return mInflater.inflate(viewType == 1016 ? R.layout.adapter_item_pay_result_poster_type_1016
                    : R.layout.adapter_item_pay_result_poster_type_16, parent, false);
        }

        @Override
        public void bindView(RecyclerViewHolder holder, int position) {
            // final, so the click listener below can use the poster of this position.
            final Poster poster = getItem(position);
            ImageView ivBackground = holder.get(R.id.iv_background);
            ImageLoader.getInstance().displayImage(poster.bgimgurl, ivBackground);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The preview gets the poster as JSON, the event id and the person, which may
                    // be null.
                    bundle.putString("mPosterItem", new Gson().toJson(poster));
                    bundle.putLong("eventid", mEventId);
                    bundle.putSerializable("person", mPerson);
                    startActivity(PosterPreviewTestActivity.class, bundle);
                }
            });
        }
    }
}
