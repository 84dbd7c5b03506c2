/*
 * Shows a list of customer categories from a string-array resource, each with a count fetched from
 * the server, and opens CustomerActivity when a category name is tapped. initViews builds the list
 * adapter. initEvents sends four requests: three attendee-list queries with different type codes
 * and one user-list query. Their callbacks put each pagination total into a map keyed by category
 * name, and the adapter reads that map when it binds a row. Most of the other callbacks of the two
 * interfaces have empty bodies.
 */
package cn.velravo.webexpo.butler.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CustomerActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Roledex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class CustomerFragment extends WebExpoFragment implements IAttendeeCallback, IRoledexCallback {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.lv_customer)
    ListView lvCustomer;
    @BindView(R.id.fab_add_customer)
    FloatingActionButton fabAddPerson;

    /**
     * Both controllers take this fragment as their callback, so their results come back through
     * the on... methods below.
     */
    private AttendeeController mAttendeeController;
    private RoledexController mRoledexController;
    /**
     * The callbacks index this array at fixed positions 0 to 3, so it needs at least four entries,
     * or they throw ArrayIndexOutOfBoundsException.
     */
    private String[] mCustomerTypes;
    /**
     * Maps a category name to its total count; a missing key means that count has not arrived, and
     * bindView then leaves tv_count untouched.
     */
    private HashMap<String, Integer> mCustomerCountMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_customer, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mAttendeeController = new AttendeeController(mActivity, this);
        mRoledexController = new RoledexController(mActivity, this);

        search.setHint("搜索客户／手机号／姓名／公司");

        fabAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // This one array is both the adapter's data and the source of the map keys, so row labels
        // and count keys always match.
        mCustomerTypes = getResources().getStringArray(R.array.customer_type_list);

        BaseListAdapter<String> adapter = new BaseListAdapter<String>(mActivity, Arrays.asList(mCustomerTypes)) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when no recycled view is passed in; ViewHolder.get then
                // finds the two text views inside it.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_customer_type, parent, false);
                }

                TextView tvCustomerType = ViewHolder.get(convertView, R.id.tv_customer_type);
                TextView tvCount = ViewHolder.get(convertView, R.id.tv_count);

                String item = getItem(position);
                tvCustomerType.setText(item);

                // Example: once the type-0 callback stores 12 under the first category name, that
                // row shows "12"; concatenating with "" turns the Integer into text.
                if (mCustomerCountMap.get(item) != null) {
                    tvCount.setText("" + mCustomerCountMap.get(item));
                }

                return convertView;
            }
        };
        // The click is attached to the tv_customer_type view inside each row, not the whole row;
        // the handler casts data to String and passes it to CustomerActivity as the "title" extra.
        adapter.setOnInViewClickListener(R.id.tv_customer_type, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentView, View v, Integer position, Object data) {
                Bundle bundle = new Bundle();
                bundle.putString("title", (String) data);
                CustomerFragment.this.startActivity(CustomerActivity.class, bundle);
            }
        });
        lvCustomer.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // These three requests differ only in the fourth argument (0, 10, 2), which matches the
        // type codes onGetAttendeeList handles; each total fills its own map entry.
        mAttendeeController.getAttendeeList(0, 1, 0, 0, MainTabActivity.sEvent.id);
        mAttendeeController.getAttendeeList(0, 1, 0, 10, MainTabActivity.sEvent.id);
        mAttendeeController.getAttendeeList(0, 1, 0, 2, MainTabActivity.sEvent.id);

        // Its total fills the third category through onGetUserList.
        mRoledexController.getUserList(0, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAddAttendee(boolean ok, Attendee attendee, String msg) {

    }

    @Override
    public void onDeleteUserAttendee(boolean ok, String msg) {

    }

    @Override
    public void onGetAttendeeList(boolean ok, ArrayList<Attendee> attendees, Pagination pagination, int type, long eventId, int scope, String msg) {
        // A failed response leaves the map unchanged.
        if (ok) {
            // Attendee type -> index into the customer type list
            switch (type) {
                case 0:
                    // Example: type 0 with a total of 12 stores 12 under mCustomerTypes[0]; a
                    // later response for the same type overwrites it.
                    mCustomerCountMap.put(mCustomerTypes[0], pagination.total);
                    break;
                case 10:
                    mCustomerCountMap.put(mCustomerTypes[1], pagination.total);
                    break;
                // Type 2 fills index 3 because index 2 is filled by onGetUserList; any other type
                // code is ignored.
                case 2:
                    mCustomerCountMap.put(mCustomerTypes[3], pagination.total);
                    break;
            }
            ((BaseAdapter) lvCustomer.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onGetUserAttendeeList(boolean ok, ArrayList<EventItem> events, String msg) {

    }

    @Override
    public void onSearchAttendee(boolean ok, ArrayList<Attendee> attendees, Pagination pagination, String msg) {

    }

    @Override
    public void onGetAttendeeDetail(boolean ok, Attendee attendee, String msg) {

    }

    @Override
    public void onUpdateBusinessCard(boolean ok, Roledex roledex, String msg) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean ok, ArrayList<Attendee> attendees, String msg) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean ok, ArrayList<Attendee> attendees, String msg) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean ok, ArrayList<Attendee> attendees, String msg) {

    }

    @Override
    public void onApplyAttendee(boolean ok, Attendee attendee, String msg) {

    }

    @Override
    public void onCheckInAttendee(boolean ok, Person person, String scanCode, String msg) {

    }

    @Override
    public void onSetRoledex(boolean ok, Roledex roledex, String msg) {

    }

    @Override
    public void onGetRoledexList(boolean ok, ArrayList<Roledex> roledexes, String msg) {

    }

    @Override
    public void onGetUserList(boolean ok, ArrayList<Profile> profiles, Pagination pagination, String msg) {
        if (ok) {
            // Index 2 is the one category filled from the user list instead of an attendee list.
            mCustomerCountMap.put(mCustomerTypes[2], pagination.total);
            ((BaseAdapter) lvCustomer.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteRoledex(boolean ok, String msg) {

    }

    @Override
    public void onSearchOrganizationRoledex(boolean ok, ArrayList<Profile> profiles, String msg) {

    }

    @Override
    public void onGetOrganizationRoledexList(boolean ok, ArrayList<Profile> profiles, Pagination pagination, String msg) {

    }

}
