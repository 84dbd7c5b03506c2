/*
 * Shows the events attached to a ticket as a toggle list and returns the ids the user keeps. The
 * ticket comes from SetTicketActivity under "key_contact". When an "admission" extra is present,
 * its ticket's events are listed instead, preselected from the admission's eventids. Each event is
 * fetched with its own GET request and appended to eventList, which feeds the adapter. The save
 * button gathers the selected ids into "result" and finishes.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Admission;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTicketRightsActivity extends WebExpoActivity {

	@BindView(R.id.rv_ticket_event)
	RecyclerView rvTicketEvent;
	/**
	 * Rows in response arrival order; toggles change these items.
	 */
	private ArrayList<EventItem> eventList = new ArrayList<>();
	private BaseRecyclerViewAdapter<EventItem> mAdapter;
	private Admission.Ticket mTicket;
	private int mSelectTicketPosition = -1;
	private ArrayList<Integer> mList = new ArrayList<>();
	private Admission mAdmission = null;
	/**
	 * Request code SetTicketActivity uses when starting this screen and matches in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_ADD_EVENT_RIGHTS = 200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentView(R.layout.activity_set_ticket_rights);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("设置凭证的活动权益");
		mTopView.setRightText("保存");
		mTicket = (Admission.Ticket) getIntent().getSerializableExtra("key_contact");
		// Optional; when set, it replaces mTicket as the source of event ids.
		mAdmission = (Admission) getIntent().getSerializableExtra("admission");
		(mAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int listPosition) {
				EventItem event = getItem(listPosition);
				ImageView ivSelected = (ImageView) holder.get(R.id.iv_selected);
				TextView tvEventName = (TextView) holder.get(R.id.tv_event_name);
				if (event.isSelected) {
					ivSelected.setVisibility(View.VISIBLE);
				} else {
					ivSelected.setVisibility(View.GONE);
				}
				tvEventName.setText(event.fullname);
			}

			@Override
			public View createView(ViewGroup parent, int itemType) {
				return mInflater.inflate(R.layout.adapter_item_ticket_rights, parent, false);
			}
		}).setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View internalView, View parentView, Integer position, Object extraObject) {
				// Indexes eventList with the adapter's position, so both must hold rows in the
				// same order.
				if (!eventList.get(position).isSelected){
					eventList.get(position).isSelected = true;
				}else {
					eventList.get(position).isSelected = false;
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		rvTicketEvent.setLayoutManager(new LinearLayoutManager(this));
		rvTicketEvent.setAdapter(mAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		getEventDetail(0);
	}

	@Override
	public void onRightClicked(View view) {
		super.onRightClicked(view);
		// Selected event ids are converted through their string form, e.g. selecting 5 and 9
		// yields [5, 9].
		for (int i=0;i<eventList.size();i++){
			if (eventList.get(i).isSelected){
				mList.add(Integer.valueOf(String.valueOf(eventList.get(i).id)));
			}
		}
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra("result",mList);
		setResult(RESULT_OK, intent);
		finish();
	}
	public void getEventDetail(int id){

		// Every request shares these params with scopes set to id; for id 7 the language param is
		// replaced with "zh-cn".
		RequestParams params = HttpConfig.getSystemParams();
		params.put("scopes",id);
		if(id == 7) {
			params.remove("i18n_lang");
			params.put("i18n_lang", "zh-cn");
		}

		if (mAdmission == null){
			// One request per event id; responses arrive independently, so row order follows
			// completion order.
			for (int i=0;i<mTicket.selevts.length;i++){
				HttpRequest.get("/v1/event/" + mTicket.selevts[i], params, new HttpRequest.HttpResponseHandler(this, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							if(HttpConfig.isHttpResultSuccess(SetTicketRightsActivity.this, response)) {
								// The whole response body is parsed as one EventItem.
								EventItem event = new Gson().fromJson(response.toString(), EventItem.class);
								eventList.add(event);
								// The full eventList is offered again after each response, so rows
								// already held depend on addAllWithoutDuplicate to avoid doubling.
								mAdapter.addAllWithoutDuplicate(eventList);
								mAdapter.notifyDataSetChanged();
							} else {
								String responseMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch(JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
					}
				});
			}
		}else {
			for (int i=0;i<mAdmission.ticket.selevts.length;i++){
				HttpRequest.get("/v1/event/" + mAdmission.ticket.selevts[i], params, new HttpRequest.HttpResponseHandler(this, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							if(HttpConfig.isHttpResultSuccess(SetTicketRightsActivity.this, response)) {
								EventItem event = new Gson().fromJson(response.toString(), EventItem.class);
								// Preselects the event when its id appears in the admission's
								// eventids.
								if (mAdmission.eventids.indexOf(Long.valueOf(event.id)) != -1){
									event.isSelected = true;
								}else {
									event.isSelected = false;
								}
								eventList.add(event);
								mAdapter.addAllWithoutDuplicate(eventList);
								mAdapter.notifyDataSetChanged();
							} else {
								String responseMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch(JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
					}
				});
			}
		}
	}

}
