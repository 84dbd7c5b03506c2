/*
 * Shows the company's staff in a swipeable list and lets a row be removed. initEvents asks the
 * WorkerController for the staff list. onGetStaffList stores a non-empty result in mDatas, shows
 * the loaded count and calls setData, which builds the adapter, the row click that opens a detail
 * screen, and the swipe-menu click that asks the StaffController to delete. The menu click saves
 * the row position in mCurrenPosition, and onDeleteStaff removes that position from mAdapter, so
 * delete results depend on setData having run.
 */
package cn.velravo.webexpo.butler;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.callback.IStaffCallback;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.StaffController;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;

import com.google.gson.Gson;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

public class EmployeeNewActivity extends WebExpoActivity implements IWorkerCallback, IStaffCallback {
    static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView tvCompanyAndTitle;
        TextView tvSource;
    }

    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private WorkerController mWorkerController = new WorkerController(this, this);
    private StaffController mStaffController = new StaffController(this, this);

    private ArrayList<Staff> mDatas;
    private SwipeAdapter<Staff> mAdapter;
    /**
     * Set only by the swipe-menu click, and read by onDeleteStaff to pick the adapter row to
     * remove.
     */
    private int mCurrenPosition; //列表选中的item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_employee_new);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("公司人员");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Requests the staff list with every filter argument set to -1 or an empty string;
        // onGetStaffList handles the reply.
        mWorkerController.getStaffList(-1, -1, -1, -1L, -1L, "");
    }

    @Override
    public void onAddWorker(boolean status, String msg) {

    }

    @Override
    public void onGetWorkerList(boolean status, ArrayList<Worker> datas, Pagination pagination, String msg) {

    }

    @Override
    public void onGetStaffList(boolean status, ArrayList<Staff> datas, Pagination pagination, String msg) {
        // datas is read only when status is true. An empty or failed result leaves the count text,
        // mDatas and any existing adapter unchanged, and shows no error.
        if (status && datas.size() > 0) {
            tvCount.setText("已加载" + datas.size() + "人");
            mDatas = datas;
            setData();
        }
    }

    @Override
    public void onDeleteStaff(boolean status, String msg) {
        // mAdapter exists here because a delete can only be requested from a menu that setData
        // attached. The removed row is the last one whose menu was clicked.
        if (status) {
            showCustomToast("删除成功");
            mAdapter.remove(mCurrenPosition);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onSetStaffAuth(boolean status, String msg) {

    }

    @Override
    public void onIsAuthExist(boolean status, long uid, String msg) {

    }

    private void setData() {
        mListView.setAdapter(mAdapter = new SwipeAdapter<Staff>(this, mDatas) {
            @Override
            public View getView(int position, View v, ViewGroup root) {
                Staff item = getItem(position);
                ViewHolder mHolder;
                // A null v means there is no row to reuse, so one is inflated and its holder
                // stored in the tag; otherwise the holder is read back from the tag.
                if (v == null) {
                    mHolder = new ViewHolder();
                    v = View.inflate(mContext, R.layout.adapter_item_team_member, null);
                    mHolder.avatarView = (ImageView) v.findViewById(R.id.avatar);
                    mHolder.nameView = (TextView) v.findViewById(R.id.name);
                    mHolder.tvCompanyAndTitle = (TextView) v.findViewById(R.id.tv_company_title);
                    mHolder.tvSource = (TextView) v.findViewById(R.id.tv_source);
                    v.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) v.getTag();
                }
                // The menu is rebuilt on every bind, new or recycled, and ends with one remove
                // button whose id R.id.tv_remove is what the menu listener checks.
                init(v, position);
                removeAllMenu(v);
                addMenuView(v, createView("移除", Color.rgb(255, 66, 0), R.id.tv_remove));
                mHolder.tvSource.setVisibility(View.VISIBLE);
                mHolder.tvSource.setTextColor(Color.rgb(0xff, 0xb9, 0x5c));
                NetworkUtils.displayPicture((item.avatarurl), R.drawable.default_img, mHolder.avatarView);
                // The name falls back from realname to fullname, then to empty text, so a recycled
                // row never keeps the previous person's name.
                if (!TextUtils.isEmpty(item.realname))
                    mHolder.nameView.setText(item.realname);
                else if (!TextUtils.isEmpty(item.fullname))
                    mHolder.nameView.setText(item.fullname);
                else
                    mHolder.nameView.setText("");
                // A null company or title is shown as empty text.
                mHolder.tvCompanyAndTitle.setText((item.company == null ? "" : item.company) + "  "
                        + (item.title == null ? "" : item.title));
                // Role 100 shows 管理员, 50 shows 员工 and 0 shows 兼职. Any other value clears the label
                // text while the label stays visible.
                if (item.role == 100) {
                    mHolder.tvSource.setText("管理员");
                } else if (item.role == 50) {
                    mHolder.tvSource.setText("员工");
                } else if (item.role == 0) {
                    mHolder.tvSource.setText("兼职");
                } else {
                    mHolder.tvSource.setText("");
                }
                return v;
            }
        });

        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The whole Staff object goes to PersonDetailActivity as JSON under key_contact,
                // with fromPage set to 1.
                Staff contact = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(contact));
                bundle.putInt("fromPage", 1);
                EmployeeNewActivity.this.startActivity(PersonDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(final int position, View v) {
                final Staff contact = mDatas.get(position);
                // Saved before the request so that onDeleteStaff removes the same row; a second
                // menu click before the reply overwrites it.
                mCurrenPosition = position;
                if (v.getId() == R.id.tv_remove) {
                    mStaffController.deleteStaff(contact.id);
                }
            }
        });
    }

    /**
     * Builds a swipe-menu button with centered white 16sp text, 50-pixel side padding, the given
     * background color and an id the menu listener matches on.
     */
    private View createView(String text, int color, int id) {
        TextView tv = new TextView(this);
        // 设置布局 和宽高
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(50, 0, 50, 0);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setBackgroundColor(color);
        tv.setId(id);
        return tv;
    }
}
