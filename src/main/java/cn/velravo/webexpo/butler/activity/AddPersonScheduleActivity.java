/*
 * Screen for adding one kind of schedule entry for a person. It shows eight tabbed fragments, one
 * per entry type, in a ViewPager and opens on the tab the caller chose. initViews decodes the
 * schedule and person JSON extras, builds every fragment from the same intent extras, hooks the
 * tabs to the pager and selects the requested tab. Tab titles and fragments are built in two
 * parallel lists, so their positions must stay in step.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.adapter.FragmentStatePagerAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.fragment.schedule.CarFragment;
import cn.velravo.webexpo.butler.fragment.schedule.FlightFragment;
import cn.velravo.webexpo.butler.fragment.schedule.FoodFragment;
import cn.velravo.webexpo.butler.fragment.schedule.HotelFragment;
import cn.velravo.webexpo.butler.fragment.schedule.PickupFragment;
import cn.velravo.webexpo.butler.fragment.schedule.RemarkFragment;
import cn.velravo.webexpo.butler.fragment.schedule.SeatFragment;
import cn.velravo.webexpo.butler.fragment.schedule.TrainFragment;
import cn.velravo.webexpo.model.AttendeeSchedule;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.model.Schedule;

public class AddPersonScheduleActivity extends WebExpoActivity {

    /**
     * Public request code for callers that start this screen for a result; this class never reads
     * it.
     */
    public static final int REQUEST_CODE_ADD_PERSON_SCHEDULE = 0x328;

    @BindView(R.id.ll_root_container)
    LinearLayout             llRootContainer;

    private FragmentStatePagerAdapter mPageAdapter;

    @BindView(R.id.tab_layout)
    TabLayout                tabLayout;

    @BindView(R.id.vp_view)
    ViewPager                vpView;

    /**
     * Filled once in initViews. Index i here pairs with title i in the titles list and with tab i.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList();
    /**
     * Decoded from the "person" extra. It is null when that extra is absent, because Gson returns
     * null for a null string.
     */
    public Person mPerson;
    private Schedule mSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_viewpager);
        // Binding must follow setContentView, because ButterKnife searches the decor view for
        // tab_layout, vp_view and ll_root_container.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("添加行程");

        mSchedule = new Gson().fromJson(getIntent().getStringExtra("schedule"), Schedule.class);
        mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);

        // Eight titles whose order fixes the tab indices: 0 is 备忘, 1 is 航班, and so on through 7,
        // which is 座位.
        ArrayList titles = new ArrayList();
        titles.add("备忘");
        titles.add("航班");
        titles.add("火车");
        titles.add("接送机");
        titles.add("派车");
        titles.add("酒店");
        titles.add("派餐");
        titles.add("座位");
        // Every fragment receives the full intent extras, unfiltered, plus its own
        // AttendeeSchedule type constant.
        Bundle bundle = getIntent().getExtras();

        mFragments.add(RemarkFragment.newInstance(bundle, AttendeeSchedule.Remark));
        mFragments.add(FlightFragment.newInstance(bundle, AttendeeSchedule.Flight));
        mFragments.add(TrainFragment.newInstance(bundle, AttendeeSchedule.Train));
        mFragments.add(PickupFragment.newInstance(bundle, AttendeeSchedule.Pickup));
        mFragments.add(CarFragment.newInstance(bundle, AttendeeSchedule.Car));
        mFragments.add(HotelFragment.newInstance(bundle, AttendeeSchedule.Hotel));
        mFragments.add(FoodFragment.newInstance(bundle, AttendeeSchedule.Food));
        mFragments.add(SeatFragment.newInstance(bundle, AttendeeSchedule.Seat));

        mPageAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), titles, mFragments);

        tabLayout.setupWithViewPager(vpView);
        vpView.setAdapter(mPageAdapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // schedule_type is used directly as a tab index and defaults to 0. It must be between 0
        // and 7; for example, 1 opens the 航班 tab, which holds FlightFragment.
        int scheduleType = getIntent().getIntExtra("schedule_type", 0);
        TabLayout.Tab tabAt = tabLayout.getTabAt(scheduleType);
        tabAt.select();

    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

}
