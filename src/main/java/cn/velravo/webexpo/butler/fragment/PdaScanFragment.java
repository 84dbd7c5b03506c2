/*
 * Runs a check-in scan screen. Text in the scan field is searched on its own once it has stopped
 * changing for 100 ms, or, when manual mode is checked, only on the keyboard search action.
 * onDecode handles the result: it moves the scanned person to the top of the list, copies scan
 * counts from the cached offline record and redraws the totals line. allowAccess and denyAccess
 * add a valid or invalid sound to the base behaviour. saveToCache empties the scan field and
 * denies access when nothing was cached.
 */
package cn.velravo.webexpo.butler.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Person;

public class PdaScanFragment extends BasePdaScanFragment {

	@BindView(R.id.cb_manually)
	CheckBox cbManually;
	@BindView(R.id.tv_total_count)
	TextView tvTotalCount;

	/**
	 * Sound players for accepted and rejected scans. They exist from initViews until onDestroyView
	 * and are null outside that span, which the null checks in allowAccess and denyAccess rely on.
	 */
	private MediaPlayer mValidMp;
	private MediaPlayer mInValidMp;

	/**
	 * Stores the id under the "event_id" key. initViews in this class sets the shared event id
	 * from a string resource instead.
	 */
	public static PdaScanFragment newInstance( long event_id ) {
		PdaScanFragment fragment = new PdaScanFragment();
		Bundle args = new Bundle();
		args.putLong( "event_id", event_id );
		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// The layout is inflated and bound into mView and unbinder before the superclass runs, and
		// this method returns whatever the superclass returns.
		this.mView = inflater.inflate( R.layout.fragment_pda_scan, container, false );
		this.unbinder = ButterKnife.bind( this, this.mView );
		return super.onCreateView( inflater, container, savedInstanceState );
	}

	@Override
	protected void initViews() {
		super.initViews();
		// MediaPlayer.create returns null when the sound can't be prepared, so either field may
		// stay null.
		mValidMp = MediaPlayer.create( mActivity, R.raw.valid_ticket );
		mInValidMp = MediaPlayer.create( mActivity, R.raw.invalid_ticket );
		getArguments();

		// Overwrites the shared event id with the number parsed from the main_event_id string.
		// Long.valueOf throws NumberFormatException if that string is not numeric.
		MainTabActivity.sEvent.id = Long.valueOf(this.getString(R.string.main_event_id));

		// The scanned-person list starts empty and onDecode fills it one scan at a time.
		mAdapter = new PersonAdapter( mActivity, new ArrayList<Person>(), MainTabActivity.sEvent.id, "type_person", null, true );

		// 应急码列表
		mEmergencyCodeAdapter = new BaseRecyclerViewAdapter<EmergencyCode>( mActivity, new ArrayList<EmergencyCode>() ) {
			@Override
			public void bindView( RecyclerViewHolder holder, int position ) {
				TextView tvCode = (TextView) holder.get( R.id.tv_code );
				TextView tvCount = (TextView) holder.get( R.id.tv_count );
				TextView tvTime = (TextView) holder.get( R.id.tv_time );

				EmergencyCode item = getItem( position );
				// The labels read "emergency code:" and "check-in count:" in front of the values.
				tvCode.setText( "应急码：" + item.getQrcode() );
				tvCount.setText( "签到次数：" + item.chkin );
			}

			@Override
			public View createView( ViewGroup parent, int viewType ) {
				return mInflater.inflate( R.layout.adapter_item_emergency_code, parent, false );
			}
		};

		// Fills the totals line from the cached counts before any scan arrives.
		updateCheckInCount();

		etScanResult.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {


			}

			@Override
			public void afterTextChanged( Editable s ) {
				Log.d( "PdaScan", "afterTextChanged:" + s.toString() );
				// In manual mode, typed text is not searched as it changes; the user presses the
				// keyboard search action instead.
				if (cbManually.isChecked()) {
					return;
				}

				// Every change schedules a check, including the emptying done by saveToCache and
				// clearContent. A check on an empty field ends without searching.
				checkInput();
			}
		} );

		etScanResult.setOnEditorActionListener( new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
				// Only the search action is handled. Returning false leaves other actions to
				// default handling. An empty entry shows the "enter the access barcode" toast.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keywords = v.getText().toString().trim();
					if (TextUtils.isEmpty( keywords )) {
						showCustomToast( "请输入门禁条码" );
						return false;
					}

					searchQr( keywords );
					Utility.hideSoftInput( mActivity );

					return true;
				}
				return false;
			}
		} );
	}

	/**
	 * Waits until the field stops changing: the text is captured now and compared 100 ms later on
	 * the activity's handler. Example: if "AB" is followed 40 ms later by "ABC", the check for
	 * "AB" finds different text, so "AB" is never searched. "ABC" is searched once it has stayed
	 * unchanged for 100 ms.
	 */
	private void checkInput() {
		final String content = etScanResult.getEditableText().toString().trim();
		((BaseActivity) mActivity).mHandler.postDelayed( new Runnable() {

			@Override
			public void run() {
				// 说明还在输入阶段
				String currentContent = etScanResult.getEditableText().toString().trim();
				if (!TextUtils.equals( content, currentContent )) {
					// Calling checkInput again captures the newer text and waits another 100 ms.
					checkInput();
					return;
				}

				// Reached after the field is cleared, so clearing never triggers a search.
				if (TextUtils.isEmpty( currentContent )) {
					return;
				}

				searchQr( currentContent );
			}
		}, 100 );
	}

	@Override
	protected void allowAccess() {
		super.allowAccess();
		// Plays after the base class grants access. It is skipped when the player was never
		// created or has been released.
		if (mValidMp != null) {
			mValidMp.start();
		}
	}

	@Override
	protected void denyAccess() {
		super.denyAccess();
		if (mInValidMp != null) {
			mInValidMp.start();
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	protected QrOffLine saveToCache( String qrCode, boolean isValid, boolean isManuallyInput ) {
		// The field is emptied before caching so the next scan starts blank. The resulting text
		// change schedules a check that ends without searching.
		if (etScanResult != null) {
			etScanResult.setText( "" );
		}
		QrOffLine qrOffLine = super.saveToCache( qrCode, isValid, isManuallyInput );
		// A null record from the base cache means the scan wasn't stored, so the rejection path
		// and its sound follow.
		if (qrOffLine == null) {
			denyAccess();
		}
		return qrOffLine;
	}

	/**
	 * Empties the scan field and the scanned-person list, then redraws the totals line from the
	 * cached counts.
	 */
	public void clearContent() {
		if (etScanResult != null) {
			etScanResult.setText( "" );
		}

		mAdapter.clear();
		updateCheckInCount();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Load state is reset before fetching. onLoadMore skips the reset and fetches with the
		// page already held for the current tab.
		resetLoadState();
		getExhibitorReceptionList();
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		getExhibitorReceptionList();
	}

	private void getExhibitorReceptionList() {
		// The page number is read from mPageArray at the current tab's index.
		mExhibitorController.getExhibitorReceptionList( MainTabActivity.sEvent.id, MainTabActivity.sCompanyId, mPageArray[mCurrentTabPosition] );
	}

	@Override
	protected void updateCheckInCount() {
		// Skipped when the fragment isn't attached, because getString needs a context and the
		// views may be gone.
		if (!this.isAdded() || this.isDetached()) return;
		ProjectLocal projectLocal = MainTabActivity.getCurrentProject();

		String query_people = this.getString( R.string.attendee_people_count );
		// With 5 cached people and 7 cached times, the text reads: the people label, "5", a space,
		// the times label, then "7".
		String count = query_people + mCachedCount + " " + this.getString( R.string.attendee_people_times ) + mCachedTime;

		if (projectLocal != null) {
			tvTotalCount.setText( count );
			return;
		}
		tvTotalCount.setText( count );
	}

	@Override
	protected void onDecode( boolean isValid, Person person, String msg, String qrCode, EmergencyCode emergencyCode ) {
		super.onDecode( isValid, person, msg, qrCode, emergencyCode );
		// An invalid result shows the decoder's message and leaves the list unchanged.
		if (isValid) {
			QrOffLine qrOffLine = null;
			// Looks up the offline record for this code. greenDAO's unique() throws if more than
			// one row matches, and any exception here is treated as no record.
			try {
				QrOffLineDao qrOffLineDao = GreenDaoManager.getInstance().getQrOfflineDao();
				qrOffLine = (QrOffLine) qrOffLineDao.queryBuilder().where( QrOffLineDao.Properties.QrCode.eq( qrCode ) )
						.build().unique();
			} catch (Exception e) {
				qrOffLine = null;
			}

			if (null != person) {
				// If the adapter already holds a matching entry, that instance is removed and
				// reused. A repeated scan therefore moves the existing row to the top instead of
				// adding a second one.
				Person personInList = (Person) mAdapter.get( person );
				if (null != personInList) {
					mAdapter.remove( personInList );
					person = personInList;
				}
				mAdapter.getList().add( 0, person );
				// Counts from the offline record replace those on the person. Outside the BUTLER
				// style, one is then added to the total, so a stored total of 3 shows as 4.
				if (qrOffLine != null) {
					person.totalScanCount = qrOffLine.totalScanCount;
					person.offlineScanCount = qrOffLine.offlineScanCount;
				}
				if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
					person.totalScanCount = person.totalScanCount + 1;
				}
			}

			// The totals line and the list are refreshed after every valid decode, even when no
			// person came back.
			updateCheckInCount();
			mAdapter.notifyDataSetChanged();
		} else {
			showCustomToast( msg );
		}
	}

	@Override
	public void onDestroyView() {
		// Releasing and nulling both players keeps later allowAccess or denyAccess calls from
		// using a released player.
		if (mValidMp != null) {
			mValidMp.release();
			mValidMp = null;
		}
		if (mInValidMp != null) {
			mInValidMp.release();
			mInValidMp = null;
		}
		super.onDestroyView();
	}

	public void updateAssistantGuestList() {
	}
}
