/*
 * Shows hard-coded booking details for either the exhibition-hall floors or the conference floors.
 * The "flag" extra chooses which list is visible. Both adapters are always built in initViews, and
 * the flag only switches their visibility. Each exhibition floor row nests a ListView of that
 * floor's halls. Tapping a floor's detail button or a conference card opens
 * FloorDetailInfoActivity with a title and a drawable id.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.widget.PhoneCallBottomPopupWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import java.util.ArrayList;

public class FieldBookDetailActivity extends WebExpoActivity {
    @BindView(R.id.rv_floor)
    RecyclerViewForScrollView rvFloor;
    @BindView(R.id.rv_conference)
    RecyclerViewForScrollView rvConference;
    private int flag;//flag=1表示展览中心，flag=2表示会议中心
    /**
     * Both adapters are filled once from fixed data in initViews and are not refreshed afterwards.
     */
    private BaseRecyclerViewAdapter<Conference> mConferenceAdapter;
    private BaseRecyclerViewAdapter<FloorInfo> mFloorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_field_book_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("场地预定");
        mTopView.setRightBackground(R.drawable.callphone);

        // A missing extra yields 0, which matches neither branch, so both lists keep the
        // visibility set in the layout.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            rvFloor.setVisibility(View.VISIBLE);
            rvConference.setVisibility(View.GONE);
        } else if (flag == 2) {
            rvFloor.setVisibility(View.GONE);
            rvConference.setVisibility(View.VISIBLE);
        }


        {
            // Each FloorInfo pairs a floor name and a detail drawable with its halls. Each hall is
            // given as name, area, length*width and height strings that are shown verbatim.
            ArrayList<FloorInfo> floors = new ArrayList<FloorInfo>();

            FloorInfo floor = new FloorInfo();
            floor.floorNo = "展厅一层";
            floor.floorDetailResId = R.drawable.zt_1f;
            floor.floors.add(new Floor("展厅1A", "9600", "107*72", "12"));
            floor.floors.add(new Floor("展厅1B", "8300", "116*72", "12"));
            floor.floors.add(new Floor("展厅1C", "9000", "125*72", "12"));
            floor.floors.add(new Floor("展厅1D", "9600", "134*72", "12"));
            floors.add(floor);

            floor = new FloorInfo();
            floor.floorNo = "展厅三层";
            floor.floorDetailResId = R.drawable.zt_3f;
            floor.floors.add(new Floor("展厅3B", "8300", "116*72", "12"));
            floor.floors.add(new Floor("展厅3C", "9000", "125*72", "12"));
            floor.floors.add(new Floor("展厅3D", "9600", "134*72", "12"));
            floors.add(floor);

            floor = new FloorInfo();
            floor.floorNo = "展厅四层";
            floor.floorDetailResId = R.drawable.zt_4f;
            floor.floors.add(new Floor("展厅4B", "8300", "116*72", "12"));
            floor.floors.add(new Floor("展厅4C", "9000", "125*72", "12"));
            floor.floors.add(new Floor("无柱多功能厅", "10000", "134*72", "12"));
            floors.add(floor);

            // Each row shows a floor name above a ListView of that floor's halls.
            mFloorAdapter = new BaseRecyclerViewAdapter<FloorInfo>(this, floors) {

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    return mInflater.inflate(R.layout.adapter_item_exhibition_floor, parent, false);
                }

                @Override
                public void bindView(RecyclerViewHolder holder, int position) {
                    FloorInfo obd = getItem(position);
                    final ListView lvInfo = holder.get(R.id.lv_info);
                    TextView tvFloor = holder.get(R.id.tv_floor);

                    tvFloor.setText(obd.floorNo);
                    // A fresh list adapter is created on every bind and wraps that FloorInfo's own
                    // halls list, so a recycled row always shows the halls of the floor it is now
                    // bound to.
                    BaseListAdapter<Floor> adapter = new BaseListAdapter<Floor>(FieldBookDetailActivity.this, obd.floors) {
                        @Override
                        public View bindView(int position, View convertView, ViewGroup parent) {
                            // The convertView is reused when the ListView supplies one; a new hall
                            // row is inflated only when it is null.
                            View view = convertView;
                            if (view == null) {
                                view = mInflater.inflate(R.layout.adapter_item_floor_info, parent, false);
                            }
                            final Floor floor = getItem(position);

                            TextView tvExhibitionInfo = ViewHolder.get(view, R.id.tv_exhibition_info);
                            TextView tvArea = ViewHolder.get(view, R.id.tv_area);
                            TextView tvLengthAndWidth = ViewHolder.get(view, R.id.tv_length_and_width);
                            TextView tvHeight = ViewHolder.get(view, R.id.tv_height);

                            tvExhibitionInfo.setText(floor.exhibtionInfo);
                            tvArea.setText(floor.area);
                            tvLengthAndWidth.setText(floor.lengthAndWidth);
                            tvHeight.setText(floor.height);

                            return view;
                        }
                    };
                    lvInfo.setAdapter(adapter);
                }

            };

            // Only the floor's detail button opens the detail screen. Tapping elsewhere on the row
            // does nothing here.
            mFloorAdapter.setOnInViewClickListener(R.id.tv_floor_detail, new BaseRecyclerViewAdapter.OnInternalClickListener() {
                @Override
                public void onClick(View v, View parent, Integer position, Object values) {
                    // The cast relies on the adapter passing the tapped row's item as values.
                    FloorInfo floorInfo = (FloorInfo) values;

                    Bundle bundle = new Bundle();
                    bundle.putString("title", floorInfo.floorNo);
                    // The detail screen receives the floor name as its title and the floor's
                    // detail drawable id under "floor_res_id".
                    bundle.putInt("floor_res_id", floorInfo.floorDetailResId);
                    startActivity(FloorDetailInfoActivity.class, bundle);
                }
            });

            rvFloor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvFloor.setAdapter(mFloorAdapter);
        }
        {
            // Each conference entry holds a floor name, the drawable shown as its card background,
            // and a separate drawable for the detail screen.
            ArrayList<Conference> conferences = new ArrayList<>();
            conferences.add(new Conference("会议区一层", R.drawable.hy_1f, R.drawable.hy_1f_booth));
            conferences.add(new Conference("会议区二层", R.drawable.hy_2f, R.drawable.hy_2f_booth));
            conferences.add(new Conference("会议区三层", R.drawable.hy_3f, R.drawable.hy_3f_booth));
            conferences.add(new Conference("会议区四层", R.drawable.hy_4f, R.drawable.hy_4f_booth));
            mConferenceAdapter = new BaseRecyclerViewAdapter<Conference>(this, conferences) {

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    return mInflater.inflate(R.layout.adapter_item_conference, parent, false);
                }

                @Override
                public void bindView(RecyclerViewHolder holder, int position) {
                    Conference conference = getItem(position);
                    TextView tvFloor = holder.get(R.id.tv_floor);
                    ImageView ivBg = holder.get(R.id.iv_background);

                    tvFloor.setText(conference.floor);
                    ivBg.setImageResource(conference.floorResId);
                }

            };
            // A card tap passes floorDetailResId, not the background floorResId, so the detail
            // screen shows a different image from the card.
            mConferenceAdapter.setOnInViewClickListener(R.id.card_view, new BaseRecyclerViewAdapter.OnInternalClickListener() {
                @Override
                public void onClick(View v, View parent, Integer position, Object values) {
                    Conference conference = (Conference) values;

                    Bundle bundle = new Bundle();
                    bundle.putString("title", conference.floor);
                    bundle.putInt("floor_res_id", conference.floorDetailResId);
                    startActivity(FloorDetailInfoActivity.class, bundle);
                }
            });
            rvConference.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvConference.setAdapter(mConferenceAdapter);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // Works the same as the booking list screen: it confirms a call to the same
        // customer-service number in a bottom popup.
        final String phone = "+86(000)0000 0000";
        PhoneCallBottomPopupWindow mSelectDialog = new PhoneCallBottomPopupWindow();
        mSelectDialog.popUpFromBottom(FieldBookDetailActivity.this, mRootView, phone, "是否要呼叫客服:\n" + phone + "?");
    }

    /**
     * Holds one hall's display strings. It is a private inner class, used only inside FloorInfo
     * lists and the nested hall adapter.
     */
    private class Floor {
        public String exhibtionInfo;
        public String area;
        public String lengthAndWidth;
        public String height;

        public Floor(String exhibtionInfo, String area, String lengthAndWidth, String height) {
            this.exhibtionInfo = exhibtionInfo;
            this.area = area;
            this.lengthAndWidth = lengthAndWidth;
            this.height = height;
        }
    }

    public static class FloorInfo {
        public String floorNo;
        public int floorDetailResId;
        /**
         * Initialised eagerly so that halls can be added straight after construction.
         */
        public ArrayList<Floor> floors = new ArrayList<>();
    }

    /**
     * Describes one conference floor card and the detail image that the card opens.
     */
    public static class Conference {
        public String floor;
        public int floorResId;
        public int floorDetailResId;

        public Conference(String floor, int floorResId, int floorDetailResId) {
            this.floor = floor;
            this.floorResId = floorResId;
            this.floorDetailResId = floorDetailResId;
        }
    }
}
