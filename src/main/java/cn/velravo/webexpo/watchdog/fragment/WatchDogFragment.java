/*
 * Gate-check scan screen built on BasePdaScanFragment: it shows the most recently accepted
 * person's avatar, name, title and ticket name, and marks refused codes with a forbidden icon and
 * a sound. It overrides the base hooks saveToCache, onDecode and denyAccess. A null cache record
 * means refusal. A successful decode moves the person to the top of the adapter list and copies
 * scan counts from the local offline record for that QR code. Results from another screen with
 * request code 1000 carry a scanned code, which is passed to searchQr.
 */
package cn.velravo.webexpo.watchdog.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.widget.CircleImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;

import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Person;

public class WatchDogFragment extends BasePdaScanFragment implements View.OnClickListener
{
	@BindView(R.id.fl_watchdog_container)
	LinearLayout	flWatchdogContainer;
	@BindView(R.id.iv_avatar)
	CircleImageView	ivAvatar;
	@BindView(R.id.tv_name)
	TextView		tvName;
	@BindView(R.id.tv_rank)
	TextView		tvRank;
	@BindView(R.id.iv_forbidden)
	ImageView		ivForbidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is inflated into mView and its fields are bound before delegating; the view
		// actually returned comes from super.onCreateView.
		mView = inflater.inflate(R.layout.fragment_watchdog, container, false);
		ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		// The adapter starts empty and is tied to the current event id; onDecode fills it one
		// person at a time.
		mAdapter = new PersonAdapter(mActivity, new ArrayList<Person>(), MainTabActivity.sEvent.id, "type_person", null, true);
	}

	@Override
	protected void initEvents()
	{
		super.initEvents();
	}

	@Override
	protected void denyAccess()
	{
		super.denyAccess();
		// A new player is created on every denial, and the forbidden icon stays visible until a
		// later accepted scan or decode hides it.
		playInvalidTicketSound();
		ivForbidden.setVisibility(View.VISIBLE);
	}

	@Override
	protected QrOffLine saveToCache(String QRCode, boolean isCache, boolean isTry)
	{
		// The input field is cleared before processing, so the next scan does not append to the
		// old text.
		if (etScanResult != null)
			etScanResult.setText("");

		QrOffLine qr = super.saveToCache(QRCode, isCache, isTry);
		// A null record from the base cache counts as a refusal, with the message that attendance
		// requires review; any record hides the forbidden icon.
		if (qr == null)
		{
			denyAccess();
			mActivity.updateInfo("参会需审核");
		}
		else
			ivForbidden.setVisibility(View.GONE);
		return qr;
	}

	@Override
	protected void onDecode(boolean successed, Person person, String response, String QRCode, EmergencyCode data)
	{
		super.onDecode(successed, person, response, QRCode, data);
		if (successed)
		{
			QrOffLine qroffline = null;
			try
			{
				// Any exception from the lookup, including more than one matching row, leaves
				// qroffline null, so the cached counts are not copied.
				qroffline = GreenDaoManager.getInstance().getQrOfflineDao()
						.queryBuilder().where(QrOffLineDao.Properties.QrCode.eq(QRCode)).build().unique();
			}
			catch (Exception e)
			{

			}

			if (person != null)
			{
				updatePerson(person);
				// If the adapter already holds a matching person, that existing object is reused
				// and moved to the front, so a repeat scan does not add a second row.
				Person existing = (Person) mAdapter.get(person);
				if (existing != null)
				{
					mAdapter.remove(existing);
					person = existing;
				}
				mAdapter.getList().add(0, person);

				if (qroffline != null)
				{
					// Counts from the offline record replace whatever the person object carried.
					person.totalScanCount = qroffline.totalScanCount;
					person.offlineScanCount = qroffline.offlineScanCount;
				}
				// In non-butler styles this scan is added locally; for example, a cached total of
				// 3 shows as 4.
				if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER)
					person.totalScanCount++;
			}
			// The count and the list refresh even when the decode succeeded without a person.
			updateCheckInCount();

			mAdapter.notifyDataSetChanged();
			return;
		}
		// On failure only the response text is shown, and the person panel keeps its previous
		// content.
		showCustomToast(response);
	}

	private void updatePerson(Person person)
	{
		flWatchdogContainer.setVisibility(View.VISIBLE);
		ivForbidden.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(person.avatarurl, ivAvatar, ImageLoadOptions.getOptions());
		tvName.setText(person.realname);
		tvRank.setText(person.title);

		// The ticket name is shown only when both admission and ticket are present; otherwise the
		// info line is left as it was.
		if (person.admission != null && person.admission.ticket != null)
		{
			Admission.Ticket t = person.admission.ticket;
			mActivity.updateInfo(t.name);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Non-OK results are dropped for every request code, so super never receives them.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode)
		{
		case CaptureActivity.REQUEST_CODE_QR_CODE:
			// The scanned text comes back under the "QR_CODE" extra and is resolved through
			// searchQr, not through the cache path.
			String QRCode = data.getStringExtra("QR_CODE");
			searchQr(QRCode);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Registered as a click listener, but clicks have no effect.
	 */
	@Override
	public void onClick(View v)
	{

	}
}
