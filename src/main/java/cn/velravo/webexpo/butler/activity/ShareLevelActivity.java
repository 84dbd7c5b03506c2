/*
 * Lists a contact's chain of parent persons, with an entry built for the contact appended as the
 * last row. static startActivity passes the contact as JSON under "key_contact". initViews decodes
 * it into mPerson and appends that entry, and initEvents then builds the adapter over
 * mPerson.parent, so initViews must run first. Tapping a row copies a name to the clipboard, and
 * tv_close returns RESULT_OK with the original intent.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.WXUser;

import com.google.gson.Gson;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class ShareLevelActivity extends BaseActivity {

	/**
	 * Request code used by startActivity, so callers can recognise this screen's result in
	 * onActivityResult.
	 */
	public static final int ACTIVITY_REQUEST_CONFIRM = 200;

	@BindView(R.id.rv_share_level) RecyclerViewForScrollView rvShareLevel;
	private Person mPerson;
	private BaseRecyclerViewAdapter<Person> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_level, false);
		// Binding fills rvShareLevel from the layout set on the line above, so it must come after
		// setContentView.
		ButterKnife.bind(this);
	}

	@Override protected void initViews() {
		Person person = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
		mPerson = person;
		// The appended entry takes its fields from the nested person when there is one; otherwise
		// it uses the wxuser JSON, and only the first branch copies an id.
		Person root = new Person();
		if (person.person != null) {
			root.id = person.person.id;
			root.avatarurl = person.person.avatarurl;
			root.realname = person.person.realname;
			root.fullname = person.person.fullname;
		} else {
			// In this branch wxuser is a JSON string, and the decoded nickname fills both realname
			// and fullname.
			WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);
			root.avatarurl = wxUser.avatarurl;
			root.realname = wxUser.nickname;
			root.fullname = wxUser.nickname;
		}
		// Appending puts the contact's own entry last, which is the row whose depth icon bindView
		// hides.
		person.parent.add(root);
	}

	@Override protected void initEvents() {
		// The adapter shows mPerson.parent itself, so the entry appended in initViews is included.
		mAdapter = new BaseRecyclerViewAdapter<Person>(this, mPerson.parent) {
			@Override public void bindView(RecyclerViewHolder holder, int position) {
				final ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
				final TextView tvName = (TextView) holder.get(R.id.tv_name);
				final ImageView ivDepth = (ImageView) holder.get(R.id.iv_depth);
				TextView tvCopyNick = (TextView) holder.get(R.id.tv_copy_nick);

				final Person item = getItem(position);
				NetworkUtils.displayAvatar(item.avatarurl, item.gender, ivAvatar, PixelUtil.dp2px(40));
				tvName.setText(item.realname);
				// The last position is the contact's own entry, so no depth indicator is drawn
				// below it.
				if (position == mPerson.parent.size() - 1) {
					ivDepth.setVisibility(View.GONE);
				}
			}

			@Override public View createView(ViewGroup parent, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_share_level, parent, false);
			}
		};
		// Clicks on a row's container give the row's Person as values.
		mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override public void onClick(View v, View itemView, Integer position, Object values) {
				Person item = (Person) values;
				WXUser wxUser = new Gson().fromJson(item.wxuser, WXUser.class);
				// A person without wxuser JSON decodes to null, so realname is copied instead of
				// the nickname.
				if (wxUser == null) {
					Utility.copy(item.realname, ShareLevelActivity.this);
				} else {
					Utility.copy(wxUser.nickname, ShareLevelActivity.this);
				}
				showCustomToast("已复制到剪贴板");
			}
		});

		rvShareLevel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvShareLevel.setAdapter(mAdapter);
	}

	@Override public void finish() {
		super.finish();
		// Fades out the same way startActivity fades the screen in.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_close:
				// Gives back the launching intent unchanged as the result data.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	public static void startActivity(BaseActivity activity, Person contact, Bundle bundle) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		// The JSON String is stored with putSerializable, and initViews reads it back with
		// getStringExtra because the stored object is a String.
		bundle.putSerializable("key_contact", new Gson().toJson(contact));
		activity.startActivityForResult(ShareLevelActivity.class, bundle, ACTIVITY_REQUEST_CONFIRM);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
