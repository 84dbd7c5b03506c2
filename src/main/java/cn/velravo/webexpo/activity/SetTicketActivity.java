/*
 * Lets the user pick a ticket type for an event contact. In the default add mode the choice leads
 * to an admission being registered, and the resulting admission is returned to the caller. The
 * ticket list is fetched through TicketController, whose callbacks land in the on… methods here.
 * Confirm either registers at once or first opens IdentifyActivity for a certificate number or
 * SetTicketRightsActivity for event rights. Those screens' answers come back through
 * onActivityResult into registerTicket, and a successful registration reaches handleResult, which
 * sets the result and finishes. In the other mode rows toggle on and off, and confirm returns the
 * chosen ids without calling the server.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseAdmissionActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.dialog.IdentifyActivity;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Admission.Ticket;
import network.user.model.Person;

public class SetTicketActivity extends BaseAdmissionActivity implements ITicketCallback {
	@BindView(R.id.lv_ticket)
	ListView lvTicket;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;

	@BindView(R.id.rootView)
	LinearLayout rootView;

	@BindView(R.id.cb_need_activate)
	CheckBox cbNeedActivate;
	@BindView(R.id.cb_send_sms)
	CheckBox cbSendSms;

	private TicketController mTicketController;
	private BaseListAdapter<Ticket> mAdapter;
	/**
	 * True selects single-choice add mode, false multi-toggle mode. It drives checkbox visibility,
	 * row highlighting, click handling and the confirm path.
	 */
	private boolean mIsAddTicket;
	/**
	 * Contact read from the "key_contact" extra and may be null. Its id scopes the ticket query,
	 * and registerTicket reads mPerson.id in add mode.
	 */
	private Person mPerson;
	/**
	 * -1 means nothing has been picked yet. Confirm refuses to continue while it is still -1.
	 */
	private int mSelectTicketPosition = -1;
	private long mEventId;

	public static final int REQUEST_CODE_SET_TICKET = 601;

	public SetTicketActivity() {
		super();

		// Built in the constructor with this activity as both context and callback, so its results
		// arrive in the ITicketCallback methods below.
		mTicketController = new TicketController(this, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_set_ticket, false);
		// Runs after the layout is set so SetTicketActivity_ViewBinding can find every annotated
		// view.
		ButterKnife.bind(this);

	}

	@Override
	protected void initViews() {
		super.initViews();

		// A missing extra means add mode.
		mIsAddTicket = getIntent().getBooleanExtra("is_add_ticket", true);

		// Activation and SMS options only feed registerTicket, so they are hidden outside add
		// mode.
		cbNeedActivate.setVisibility(mIsAddTicket ? View.VISIBLE : View.GONE);
		cbSendSms.setVisibility(mIsAddTicket ? View.VISIBLE : View.GONE);

		(mAdapter = new BaseListAdapter<Ticket>(this, new ArrayList<>()) {
			@Override
			public View bindView(int position, View view, ViewGroup parent) {
				if(view == null) {
					view = mInflater.inflate(R.layout.adapter_item_ticket_type, parent, false);
				}

				TextView tvName = (TextView) ViewHolder.get(view, R.id.tv_ticket_name);
				TextView tvPrice = (TextView) ViewHolder.get(view, R.id.tv_ticket_price);

				ImageView ivSelected = (ImageView) ViewHolder.get(view, R.id.iv_selected);

				Ticket ticket = getItem(position);

				// Add mode highlights only the row at mSelectTicketPosition; the other mode
				// highlights every row whose selected flag is set.
				if(mIsAddTicket) {
					if(position == mSelectTicketPosition) {
						ivSelected.setVisibility(View.VISIBLE);
					} else {
						ivSelected.setVisibility(View.GONE);
					}
				} else {
					if(ticket.selected) {
						ivSelected.setVisibility(View.VISIBLE);
					} else {
						ivSelected.setVisibility(View.GONE);
					}
				}

				tvName.setText(ticket.name);
				// A visible value of 0 shows a blue staff-only label instead of a price.
				if(ticket.visible == 0) {
					tvPrice.setText("仅工作人员可见");
					tvPrice.setTextColor(Color.BLUE);
				} else {
					// The price is divided by 100 before formatting, so a stored 12800 is shown
					// from 128.0.
					tvPrice.setText("CNY " + Utility.formatDouble2(ticket.price / 100F));
					tvPrice.setTextColor(Color.RED);
				}

				return view;

			}
		}).setOnInViewClickListener(R.id.fl_root_container, new BaseListAdapter.OnInternalClickListener() {

			@Override
			public void onClick(View internalView, View parentView, Integer position, Object extraObject) {
				// Both modes record the clicked row. The other mode also flips that ticket's flag,
				// so the recorded row may be one just deselected.
				if (mIsAddTicket) {
					mSelectTicketPosition = position;
				} else {
					mSelectTicketPosition = position;
					Ticket ticket = (Ticket) extraObject;
					ticket.selected = !ticket.selected;
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		lvTicket.setAdapter(mAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		// The default is evaluated before the lookup, so MainTabActivity.sEvent must be non-null
		// even when "eventid" is supplied.
		mEventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);

		mPerson = (Person) getIntent().getSerializableExtra("key_contact");

		// -1 is sent as the person id when no contact was passed.
		mTicketController.getTicketList(mEventId, mPerson == null ? -1L : mPerson.id);

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_confirm:
				if(mIsAddTicket) {
					if(mSelectTicketPosition == -1) {
						showCustomToast("请选择票务种类");
						return;
					}
					Ticket ticket = mAdapter.getItem(mSelectTicketPosition);
					// Kind 0 registers directly or after an identity step, kind 1 first picks
					// event rights, and any other kind does nothing.
					if (ticket.kind == 0){
						LogUtil.d("xyz setticketactivity eventid:" + mEventId);
						// Forum tickets need a certificate number first; the caller's "cert_no" is
						// forwarded, and the answer returns in onActivityResult.
						if (EnlistConfirmActivity.isForumTicket(mEventId)) {
							Bundle bundle = new Bundle();
							bundle.putString("cert_no", getIntent().getStringExtra("cert_no"));
							startActivityForResult(IdentifyActivity.class, bundle, IdentifyActivity.REQUEST_CODE_ADD_IDENTIFY_NUMBER);
						} else {
							registerTicket("", "");
						}

					}else if (ticket.kind == 1){
						Bundle bundle = new Bundle();
						// The ticket goes under "key_contact", the key SetTicketRightsActivity
						// reads its ticket from.
						bundle.putSerializable("key_contact", ticket);
						startActivityForResult(SetTicketRightsActivity.class, bundle, SetTicketRightsActivity.REQUEST_CODE_ADD_EVENT_RIGHTS);
					}

				} else {
					// Collects the id of every flagged row, turning each long into an Integer
					// through its string form, e.g. 42L becomes "42" then 42.
					ArrayList<Integer> list = new ArrayList<>();
					for(int i=0;i<mAdapter.getList().size();i++){
						if (mAdapter.getList().get(i).selected)
							list.add(Integer.valueOf(String.valueOf(mAdapter.getList().get(i).id)));
					}
					// The callers read the returned "ticket", so a row must have been clicked.
					if(mSelectTicketPosition == -1) {
						showCustomToast("请选择票务种类");
						return;
					}
					Intent intent = new Intent();
					intent.putIntegerArrayListExtra("tickets", list);
					intent.putExtra("ticket", mAdapter.getItem(mSelectTicketPosition));
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	/**
	 * Uses the row at mSelectTicketPosition, so it must only run after a row was chosen. In add
	 * mode the server's answer arrives in onRegisterAdmissionWithTicket.
	 */
	private void registerTicket(String cert,String ticketids){
		Ticket ticket = mAdapter.getItem(mSelectTicketPosition);
		if (mIsAddTicket) {
			// -2 when activation is required, otherwise 0.
			Integer ticketAllocate = cbNeedActivate.isChecked() ? -2 : 0;
			// 0 sends the SMS notification, 1 skips it
			int m通知 = cbSendSms.isChecked() ? 0 : 1;

			mAdmissionController.registerAdmissionWithTicket(mPerson.id, mEventId, ticketids, ticket.id, 0, cert, ticketAllocate, m通知, MainTabActivity.sProfile.rcmdcode);

		} else {
			handleResult(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled child screen leaves this one open with its selection intact.
		if(resultCode != RESULT_OK)
			return;

		switch(requestCode) {
			case IdentifyActivity.REQUEST_CODE_ADD_IDENTIFY_NUMBER:
				// The identity path sends a certificate number and no rights ids.
				String certNo = data.getStringExtra("result");
				String ticketids = "";
				registerTicket(certNo,ticketids);
				break;
			case SetTicketRightsActivity.REQUEST_CODE_ADD_EVENT_RIGHTS:
				ArrayList<Integer> ticketIds = data.getIntegerArrayListExtra("result");
				String json = ticketIds.toString();
				String cert = "";
				// The rights path sends the ids as a JSON array, e.g. [3, 7] becomes "[3,7]", with
				// an empty certificate.
				registerTicket(cert,new Gson().toJson(ticketIds));
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * "result" is added only for a non-null admission, with the chosen ticket attached, while
	 * "ticket" is always added from mSelectTicketPosition.
	 */
	private void handleResult(Admission object) {
		Intent intent = new Intent();
		if(object != null) {
			showCustomToast("成功生成凭证.");
			object.ticket = mAdapter.getItem(mSelectTicketPosition);
			intent.putExtra("result", object);
		}
		intent.putExtra("ticket", mAdapter.getItem(mSelectTicketPosition));
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void onGetTicketDetail(boolean success, Ticket object, String responseMessage) {

	}
	@Override
	public void onGetTicketListing(boolean success, ArrayList<Ticket> list, String responseMessage) {
		if(success) {
			// Rebuilds the list on success, keeping only tickets with status 1; a failure leaves
			// the current rows. Selected positions index this filtered list.
			mAdapter.clear();
			for(Ticket ticket : list) {
				if(ticket.status == 1) {
					mAdapter.addWithoutDuplicate(ticket);
				}
			}
		}
	}

	@Override
	public void onRegisterAdmissionWithTicket(boolean success, Admission object, String responseMessage) {
		// A failed registration leaves the screen open so confirm can be retried.
		if(success) {
			handleResult(object);
		}
	}

	/**
	 * Promo callbacks belong to ITicketCallback and need no handling on this screen.
	 */
	@Override
	public void onGetPromosList(boolean success, ArrayList<Promos> list, String responseMessage) {

	}

	@Override
	public void onGetPromosDetail(boolean success, Promos object, String responseMesage, String code) {

	}

	@Override
	public void onGetModifyPromos(boolean success, Promos objcet, String responseMessage) {

	}
}
