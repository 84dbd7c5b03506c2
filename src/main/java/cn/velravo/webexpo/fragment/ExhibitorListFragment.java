/*
 * Shows the exhibitors of one event as a list that can carry an alphabet index. It builds on a
 * base search fragment that owns the adapter, the list data and the load state. newInstance packs
 * the event id and two flags into arguments, and initViews reads them back and creates the
 * controller and the adapter. A refresh asks the controller for the list, and onGetExhibitorList
 * replaces the adapter contents.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.ExhibitorAdapter;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.fragment.base.BaseExhibitorSearchFragment;
import cn.velravo.webexpo.model.Exhibitor;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;

public class ExhibitorListFragment extends BaseExhibitorSearchFragment implements IExhibitorCallback, View.OnClickListener {
  @BindView(R.id.tv_total_counts) TextView tvTotalCounts;
  @BindView(R.id.tv_all_exhibitor) TextView tvAllExhibitor;

  private ExhibitorController mExhibitorController;
  /**
   * -1 means no event id was passed; initViews then takes the id from MainTabActivity.sEvent.
   */
  private long mEventId = -1;
  private boolean mShowAlphabet = true;
  private boolean mSelect = false;

  public ExhibitorListFragment() {
  }

  public static ExhibitorListFragment newInstance(long eventId) {
    // Shortcut that shows the alphabet and turns selection mode off.
    return newInstance(eventId, true, false);
  }

  public static ExhibitorListFragment newInstance(long eventId, boolean showAlphabet, boolean isSelector) {
    ExhibitorListFragment fragment = new ExhibitorListFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("event_id", eventId);
    bundle.putBoolean("show_alphabet", showAlphabet);
    bundle.putBoolean("isSelect", isSelector);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_exhibitor_list, container, false);
    ButterKnife.bind(this, mView);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initViews() {
    super.initViews();

    if(getArguments()!=null)
    {
      // The defaults match the fields' initial values, so a missing key leaves that field
      // unchanged.
      mEventId = getArguments().getLong("event_id", -1);
      mShowAlphabet = getArguments().getBoolean("show_alphabet", true);
      mSelect = getArguments().getBoolean("isSelect", false);
    }

    // The top-right search image is set only in the BUTLER style and only outside selection mode.
    if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
      if (!mSelect) {
        mActivity.mTopView.setRightBackground(R.drawable.more_search);
      }
    }
    if (mEventId == -1) mEventId = MainTabActivity.sEvent.id;
    tvAllExhibitor.setText("查看签约展商>>");
    mExhibitorController = new ExhibitorController(mActivity, this);
    // The adapter starts empty and is filled later by onGetExhibitorList.
    mAdapter = new ExhibitorAdapter(mActivity, new ArrayList<Exhibitor>(), showAlphabet());
    ((ExhibitorAdapter) mAdapter).setSelect(mSelect);

    // When the index is off, the right_letter side bar is hidden as well.
    if (!showAlphabet()) {
      findViewById(R.id.right_letter).setVisibility(View.GONE);
    }
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    tvAllExhibitor.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.tv_all_exhibitor:
        bundle.putLong("event_id", mEventId);
        bundle.putString("title", "全部展商");
        startActivity(EnterpriseActivity.class, bundle);
        break;
    }
  }

  /**
   * Returns false only when the caller turned the alphabet off and the style is BUTLER. For
   * example, newInstance(5, false, true) hides the index in the BUTLER style but still shows it in
   * any other style.
   */
  private boolean showAlphabet() {
    return mShowAlphabet || FlavorConstants.APP_STYLE.BUTLER != Constants.APP_STYLE_2;
  }

  @Override
  public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination page, String message) {
    onLoadfinished();
    // Every reply, including a failed one, marks the list as fully loaded, so no further pages are
    // requested.
    isHasLoadedAll = true;
    LogUtil.d("dev onGetExhibitorList success: " + success);
    if (success) {
      tvTotalCounts.setText("全部" + page.total + "家");
      // mExhibitors is set before filledData runs. The adapter is cleared first, so a refresh
      // replaces its rows instead of appending to them.
      mExhibitors = exhibitors;
      mAdapter.clear();
      mAdapter.addAllWithoutDuplicate(exhibitors);
      if (showAlphabet()) {
        filledData();
      }
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String message) {

  }

  @Override
  public void onRefresh() {
    resetLoadState();
    // The result comes back through onGetExhibitorList.
    mExhibitorController.getExhibitorList(mEventId, -1, -1);
  }
}
