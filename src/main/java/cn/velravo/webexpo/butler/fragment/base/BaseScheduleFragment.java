/*
 * Base for the pages that add a person's schedule. newInstance picks the concrete fragment from an
 * AttendeeSchedule value. Each subclass binds its own form, sets mType in initViews, and calls
 * addSchedule with a filled model. addSchedule posts the JSON to the schedule service and, on HTTP
 * 200, closes the host activity with RESULT_OK. The host must be an AddPersonScheduleActivity,
 * because initViews casts to it and reads the person from it.
 */
package cn.velravo.webexpo.butler.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.fragment.schedule.CarFragment;
import cn.velravo.webexpo.butler.fragment.schedule.FlightFragment;
import cn.velravo.webexpo.butler.fragment.schedule.FoodFragment;
import cn.velravo.webexpo.butler.fragment.schedule.HotelFragment;
import cn.velravo.webexpo.butler.fragment.schedule.PickupFragment;
import cn.velravo.webexpo.butler.fragment.schedule.RemarkFragment;
import cn.velravo.webexpo.butler.fragment.schedule.SeatFragment;
import cn.velravo.webexpo.butler.fragment.schedule.TrainFragment;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.AttendeeSchedule;
import cn.velravo.webexpo.model.schedule.BaseScheduleType;
import cn.velravo.webexpo.service.ScheduleService;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Map;

import network.user.model.Person;
import network.user.model.Schedule;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseScheduleFragment extends WebExpoFragment implements View.OnClickListener {
    
    @BindView(R.id.tv_assistant)
    TextView tvAssistant;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_add_to_schedule)
    TextView tvAddToSchedule;
    
    /**
     * Host activity, set in initViews. Subclasses pass it to pickers and use it to finish the
     * page.
     */
    protected AddPersonScheduleActivity mActivity;
    
    protected Person mPerson;
    protected Person mAssistant;
    protected Person mContact;
    
    /**
     * Holds the ordinal of the AttendeeSchedule constant that a subclass sets in initViews.
     * addSchedule indexes values() with it and also sends it as the type.
     */
    protected int mType; // 当前类型
    
    // 服务器接口
    protected ScheduleService mScheduleService = WebExpoApplication.retrofit.create(ScheduleService.class);
    
    // 计划出发时间
    protected Calendar mFromCalendar = Calendar.getInstance();
    // 到达时间
    protected Calendar mArriveCalendar = Calendar.getInstance();
    
    /**
     * Maps each listed schedule kind to its subclass and attaches the caller's bundle as
     * arguments. For example, Hotel gives a HotelFragment whose initViews can prefill from that
     * bundle.
     */
    public static BaseScheduleFragment newInstance(Bundle bundle, AttendeeSchedule schedule) {
        BaseScheduleFragment fragment = null;
        
        switch (schedule) {
            
            case Remark:
                fragment = new RemarkFragment();
                break;
            case Flight:
                fragment = new FlightFragment();
                break;
            case Train:
                fragment = new TrainFragment();
                break;
            case Pickup:
                fragment = new PickupFragment();
                break;
            case Car:
                fragment = new CarFragment();
                break;
            case Hotel:
                fragment = new HotelFragment();
                break;
            case Food:
                fragment = new FoodFragment();
                break;
            case Seat:
                fragment = new SeatFragment();
                break;
            default:
                break;
        }
        
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // Casting here ties every subclass to AddPersonScheduleActivity as its host. mPerson
        // becomes the person whose id addSchedule sends.
        mActivity = (AddPersonScheduleActivity) getActivity();
        mPerson = mActivity.mPerson;
    }
    
    @Override
    protected void initEvents() {
        super.initEvents();
        // The three views are bound with optional lookups and may be absent from a given layout,
        // so each listener is set only when its view exists.
        if (tvAssistant != null) tvAssistant.setOnClickListener(this);
        if (tvContact != null) tvContact.setOnClickListener(this);
        if (tvAddToSchedule != null) tvAddToSchedule.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        // Subclasses handle their own ids first and fall through to here. The assistant and
        // contact ids reach this switch but currently trigger nothing.
        switch (view.getId()) {
            case R.id.tv_assistant:
                break;
            case R.id.tv_contact:
                break;
        }
    }
    
    /**
     * Copies the assistant and contact ids into the content, then serialises it with Gson. These
     * ids are also sent as separate parameters, or null when unset. The title is derived from the
     * type, for example mType for Flight gives "航班日程", and the same string goes in both title
     * slots, together with the current event id from MainTabActivity.
     */
    protected void addSchedule(BaseScheduleType content, Long fromTime, Long arriveTime) {
        if (mAssistant != null) content.assistuid = mAssistant.id;
        if (mContact != null) content.contactuid = mContact.id;
        
        String title = "";
        switch (AttendeeSchedule.values()[mType]) {
            
            case Remark:
                title = "备忘";
                break;
            case Flight:
                title = "航班日程";
                break;
            case Train:
                title = "火车日程";
                break;
            case Pickup:
                title = "接送机";
                break;
            case Car:
                title = "派车";
                break;
            case Hotel:
                title = "酒店";
                break;
            case Food:
                title = "派餐";
                break;
            case Seat:
                title = "座位";
                break;
            default:
                break;
        }
        
        mScheduleService.addPersonSchedule(NetworkConfig.getQueryMap(), mType,
                mPerson.id, new Gson().toJson(content), mAssistant != null ? mAssistant.id : null,
                mContact != null ? mContact.id : null, fromTime, arriveTime, title, title,
                MainTabActivity.sEvent.id)
                .enqueue(new Callback<Schedule>() {
                    @Override
                    public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                        // Only status 200 counts as success. Any other HTTP status, even another
                        // 2xx, shows the failure toast and keeps the page open.
                        if (response.code() == 200) {
                            showCustomToast("您已成功添加行程");
                            mActivity.setResult(AddPersonScheduleActivity.RESULT_OK);
                            mActivity.finish();
                        }
                        else
                            showCustomToast("添加行程失败");
                        
                    }
                    
                    @Override
                    public void onFailure(Call<Schedule> call, Throwable t) {
                        // Reached on transport errors such as no connection, as opposed to a
                        // non-200 reply, which is handled in onResponse.
                        showCustomToast("添加行程失败.");
                    }
                });
    }
}
