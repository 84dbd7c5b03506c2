/*
 * Shows the member hub screen. initViews sets the title and three right-hand toolbar icons, and
 * onRightClicked opens the member form list, order list or member type management screen for
 * tv_right_0, tv_right_1 and tv_right_2.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.MemberFormListActivity;
import cn.velravo.webexpo.butler.activity.MemberOrderActivity;
import cn.velravo.webexpo.butler.activity.MemberTypeManageActivity;
import cn.velravo.webexpo.service.MemberService;

public class MemberActivity extends WebExpoActivity {
	/**
	 * A MemberService proxy created from the application's shared Retrofit instance when the
	 * activity object is built.
	 */
	private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_member);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("会员");
		mTopView.setRightBackground(R.drawable.memb_req);
		mTopView.setRightBackground1(R.drawable.memb_order);
		mTopView.setRightBackground2(R.drawable.memb_set);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onRightClicked(View pView) {
		Bundle bundle = new Bundle();
		// Ids other than the three right-hand views match no case and do nothing, and the base
		// handler is never called.
		switch (pView.getId()) {
			case R.id.tv_right_0:
				startActivity(MemberFormListActivity.class);
				break;
			case R.id.tv_right_1:
			startActivity(MemberOrderActivity.class);
				break;
			case R.id.tv_right_2:
			startActivity(MemberTypeManageActivity.class);
				break;
		}
	}
}
