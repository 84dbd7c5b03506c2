/*
 * Shows the user's Roledex contacts in an alphabet-indexed list with a text filter, and loads them
 * through RoledexController. initViews builds the adapter and the search listeners, initEvents
 * creates the controller, and onResume asks it for the list. The answer arrives in
 * onGetRoledexList, which replaces what the adapter holds. Searching works against a snapshot,
 * mOriginList, which the first non-empty query takes and clearSearch drops. When the detail screen
 * (request 117) or the card capture screen (request 113) returns RESULT_OK, the list is loaded
 * again.
 */
package cn.velravo.webexpo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.fragment.BaseAlphabetFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.RoledexDetailActivity;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.model.Roledex;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * 名片夹
 */

public class BusinessCardHolderFragment extends BaseAlphabetFragment implements IRoledexCallback {
	private RoledexController mRoledexController;

	@BindView(R.id.search)
	EditText search;
	@BindView(R.id.cancel_search)
	TextView cancelSearch;
	@BindView(R.id.search_container)
	LinearLayout searchContainer;

	@BindView(R.id.capture_business_card)
	ImageView captureBusinessCard;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView and the ButterKnife bindings are set before the base onCreateView runs, and the
		// value that call returns becomes the fragment's view.
		mView = inflater.inflate(R.layout.fragment_business_card_holder, container, false);
		unbinder = ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Each row shows fullname, then company and title joined by one space; a null company or
		// title prints as the text "null" through string concatenation.
		mAlphaAdapter = new AlphabetAdapter<Roledex>(mActivity, new ArrayList<Roledex>(), true) {
			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				View itemView = convertView;
				if (itemView == null) {
					itemView = mInflater.inflate(R.layout.adapter_item_roledex, parent, false);
				}
				TextView tv_name = (TextView) android.pattern.adapter.ViewHolder.get(itemView, R.id.tv_name);
				TextView tv_company = (TextView) android.pattern.adapter.ViewHolder.get(itemView, R.id.tv_company);

				Roledex contact = (Roledex) getItem(position);
				tv_name.setText(contact.fullname);
				tv_company.setText(contact.company + " " + contact.title);
				return itemView;
			}
		};
		mAlphaAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View ItemView, Integer position, Object object) {
				Bundle bundle = new Bundle();
				// The clicked contact is passed as JSON under "key_contact", and request code 117
				// makes onActivityResult reload the list when the detail screen returns RESULT_OK.
				bundle.putString("key_contact", new Gson().toJson(object));
				startActivityForResult(RoledexDetailActivity.class, bundle, 117);
			}
		});
		mListView.setAdapter(mAlphaAdapter);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				searchContacts(editable.toString());
			}
		});
		cancelSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchContacts("");
			}
		});
	}

	/**
	 * Holds the full list while a search runs; null means no search is active.
	 */
	private ArrayList<Roledex> mOriginList;

	/**
	 * Filters by a case-sensitive substring match on fullname against the snapshot, never against
	 * the already filtered adapter, so the query can both narrow and widen. Example: with the
	 * names "Ann", "Joanne" and an empty name, the query "ann" keeps only "Joanne" and "Ann" keeps
	 * only "Ann"; the empty name is always skipped.
	 */
	public void searchContacts(String searchContent) {
		// An empty query restores the snapshot and ends the search; with no snapshot it does
		// nothing.
		if (TextUtils.isEmpty(searchContent)) {
			if (null != mOriginList) {
				mAlphaAdapter.clear();
				mAlphaAdapter.addAll(mOriginList);
				clearSearch();
			}
		} else {
			// On the first character typed, the current list is saved and the screen enters search
			// mode: the cancel button shows and the letter index hides.
			if (null == mOriginList) {
				mOriginList = new ArrayList<>();
				mOriginList.addAll(mAlphaAdapter.getList());
				cancelSearch.setVisibility(View.VISIBLE);
				mRightLetter.setVisibility(View.GONE);
			}
			ArrayList<Roledex> matchedContacts = new ArrayList<>();
			for (Roledex contact : mOriginList) {
				if (TextUtils.isEmpty(contact.fullname)) continue;
				if (contact.fullname.contains(searchContent)) {
					matchedContacts.add(contact);
				}
			}
			mAlphaAdapter.clear();
			mAlphaAdapter.addAll(matchedContacts);
		}
	}

	/**
	 * The snapshot is dropped before the text is cleared, so the afterTextChanged call that
	 * setText("") triggers finds mOriginList null and leaves the adapter contents unchanged.
	 */
	private void clearSearch() {
		mOriginList = null;
		mRightLetter.setVisibility(View.VISIBLE);
		cancelSearch.setVisibility(View.GONE);
		EditText editText = (EditText) findViewById(R.id.search);
		if (null != editText) {
			editText.setText("");
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		mRoledexController = new RoledexController(mActivity, this);
		captureBusinessCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("from", 1);
				startActivityForResult(BusinessCardActivity.class, bundle, 113);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so contacts changed on other screens show when the fragment
		// comes back.
		mRoledexController.getRoledexList(false);
	}

	@Override
	public void onUpdateBusinessCard(boolean success, Roledex roledex, String message) {

	}

	@Override
	public void onGetRoledexList(boolean success, ArrayList<Roledex> roledexes, String message) {
		// A successful load replaces the whole adapter list; a failure only shows the message and
		// keeps the rows already shown.
		if (success) {
			mAlphaAdapter.clear();
			mAlphaAdapter.addAll(roledexes);
			filledData();
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onSetRoledex(boolean success, Roledex roledex, String message) {

	}

	@Override
	public void onGetUserList(boolean success, ArrayList<Profile> userList, Pagination pagination, String message) {

	}

	@Override
	public void onGetOrganizationRoledexList(boolean success, ArrayList<Profile> userList, Pagination pagination, String message) {

	}

	@Override
	public void onSearchOrganizationRoledex(boolean success, ArrayList<Profile> userList, String message) {

	}

	@Override
	public void onDeleteRoledex(boolean success, String message) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that is not OK returns here, whatever its request code, so such results never
		// reach super.onActivityResult.
		if (resultCode != mActivity.RESULT_OK) return;
		switch (requestCode) {
			// 113 has no break and falls through to 117, so a card capture result and a contact
			// detail result trigger the same reload.
			case 113:
				// TODO 扫描名片结果
			case 117:
				mRoledexController.getRoledexList(false);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
}
