/*
 * Shows the current event's booth types in a list and sends the user on to create, edit or set
 * exhibit areas. initEvents asks BoothTypeController for the list of MainTabActivity.sEvent.id,
 * and the result returns through onGetBoothTypeList, which replaces the adapter's contents. A row
 * tap or the top-right button opens CreateBoothTypeActivity under REQUEST_CODE_EXHIBITION_TYPE,
 * and an OK result from it reloads the list. An OK result from the exhibit-area screen clears the
 * area count text.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IBoothTypeCallback;
import cn.velravo.webexpo.butler.controller.BoothTypeController;
import cn.velravo.webexpo.butler.dialog.CreateBoothTypeActivity;
import cn.velravo.webexpo.butler.model.BoothType;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 管家-展位管理-展位类型管理 Activity
 *
 * ## 功能说明
 * 1. 设置展区数量,点击【设置展区数量】跳转至新增展区 Activity
 * 2. 展示展位类型列表，点击展位类型进入修改展位类型 Activity 
 * 3. 点击展位管理界面右上角的新增按钮跳转新增展位类型 Activity 
 *
 */
public class BoothTypeManagementActivity extends WebExpoActivity implements IBoothTypeCallback
{
    /**
     * Gets this activity twice. Because the activity implements IBoothTypeCallback, list results
     * come back to onGetBoothTypeList below.
     */
    private BoothTypeController mBoothTypeController = new BoothTypeController(this, this);

    /**
     * Creating and editing share this one request code, so onActivityResult reloads the list after
     * either of them.
     */
    public static final int REQUEST_CODE_EXHIBITION_TYPE = 300;

    @BindView(R.id.lv_booth_type)
    ListView lvBoothType;
    @BindView(R.id.tv_exhibit_area_count)
    TextView tvExhibitAreaCount;
    @BindView(R.id.tv_set_exhibit_area)
    TextView tvSetExhibitArea;

    /**
     * Built in initViews. Its rows are replaced as a whole on each list reload.
     */
    private BaseListAdapter<BoothType> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_booth_type_management);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setTitle("展位类型管理");
        // This icon stands for the top bar's add action, which onRightClicked handles.
        mTopView.setRightCompoundDrawables(R.drawable.friend_add, 0, 0, 0);
        // 适配器
        mAdapter = new BaseListAdapter<BoothType>(this, new ArrayList<>())
        {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent)
            {
                View view = null;
                // Reuses a recycled row when the list supplies one and inflates the layout only
                // when it does not.
                if (convertView == null)
                {
                    view = mInflater.inflate(R.layout.adapter_item_booth_type, parent, false);
                } else
                {
                    view = convertView;
                }
                BoothType item = getItem(position);

                ImageView ivLogo = ViewHolder.get(view, R.id.iv_logo);
                TextView tvTypeName = ViewHolder.get(view, R.id.tv_type_name);
                TextView tvTypeDetail = ViewHolder.get(view, R.id.tv_type_detail);

                NetworkUtils.displayPicture(item.coverurl, ivLogo);
                tvTypeName.setText(item.name);
                // Division binds tighter than string concatenation, so price is divided by 100
                // first, then currency, a slash and pcs are appended.
                tvTypeDetail.setText(item.price / 100L + item.currency + "/" + item.pcs);

                return view;
            }
        };
        // A click inside a row's root_container gets that row's BoothType as Data and opens the
        // editor with it.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener()
        {
            @Override
            public void onClick(View v, View InternalView, Integer position, Object Data)
            {
                BoothType data = (BoothType) Data;
                Bundle bundle = new Bundle();
                // Only this path attaches "booth_type"; onRightClicked starts the same screen with
                // no bundle.
                bundle.putSerializable("booth_type", data);
                startActivityForResult(CreateBoothTypeActivity.class, bundle, REQUEST_CODE_EXHIBITION_TYPE);
            }
        });
        lvBoothType.setAdapter(mAdapter);
    }

    @Override
    public void onRightClicked(View view)
    {
        startActivityForResult(CreateBoothTypeActivity.class, REQUEST_CODE_EXHIBITION_TYPE);
    }

    @Override
    protected void initEvents()
    {
        super.initEvents();
	    // Needs MainTabActivity.sEvent to be set before this screen starts; a null event throws
	    // here.
	    mBoothTypeController.getBoothTypeList(MainTabActivity.sEvent.id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Drops every non-OK result, including a cancel, before the switch, so the default branch
        // only passes OK results to super.
        if (resultCode != RESULT_OK) return;
        switch (requestCode)
        {
            case REQUEST_CODE_EXHIBITION_TYPE:
	            mBoothTypeController.getBoothTypeList(MainTabActivity.sEvent.id);
                break;
            case SetExhibitAreaActivity.REQUEST_CODE_SET_EXHIBIT_AREA:
                // Clears the count instead of showing a new value.
                tvExhibitAreaCount.setText("");
	            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

	/**
	 * Left empty; this screen only requests the list.
	 */
	@Override
	public void onSetBoothType(boolean success, BoothType deskType, String message)
	{
		
	}

	@Override
	public void onGetBoothTypeList(boolean success, ArrayList<BoothType> list, String message)
	{
		if (success)
		{
			// Clearing before addAll keeps a reload after an edit from duplicating rows.
			mAdapter.clear();
			mAdapter.addAll(list);
		} else {
			showCustomToast(message);
		}
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_set_exhibit_area:
                // 跳转设置展区
                startActivityForResult(SetExhibitAreaActivity.class, SetExhibitAreaActivity.REQUEST_CODE_SET_EXHIBIT_AREA);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
