/*
 * Shows a person's schedule entries as rows of four kinds: flight, train, hotel and seat. The kind
 * comes from each Schedule's type field, which getItemViewType returns directly. createView
 * inflates a shared row shell and adds that kind's sub-layout into its content container. bindView
 * then indexes AttendeeSchedule with the same type, parses the Schedule's extdata JSON into the
 * matching model and fills the fields, before showing or hiding the assistant and contact blocks.
 * Tapping a row serializes the Schedule to JSON and opens AddPersonScheduleActivity or
 * EventDetailActivity, depending on the app style constant.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.PayResultPosterActivity;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.model.AttendeeSchedule;
import cn.velravo.webexpo.model.schedule.Flight;
import cn.velravo.webexpo.model.schedule.Hotel;
import cn.velravo.webexpo.model.schedule.Seat;
import cn.velravo.webexpo.model.schedule.Train;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.List;

import network.user.model.Schedule;

/**
 * 人员日程 Adapter
 */
public class PersonScheduleAdapter extends BaseRecyclerViewAdapter<Schedule> {

    /**
     * Kept for its layout inflater, which createView uses to build both the shell and the
     * type-specific sub-layout.
     */
    private PersonScheduleActivity mActivity;

    public PersonScheduleAdapter(final PersonScheduleActivity activity, List<Schedule> list) {
        super(activity, list);

        mActivity = activity;

        // The listener is bound to the view with id root, and values is the Schedule bound to that
        // row.
        setOnInViewClickListener(R.id.root, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                Schedule schedule = (Schedule) values;

                Bundle bundle = new Bundle();
                // Both branches receive the Schedule under "event"; the BUTLER branch also adds it
                // under "schedule", together with the activity's current mScheduleType.
                String jsonEvent = new Gson().toJson(values);
                bundle.putString("event", jsonEvent);

                if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    bundle.putString("schedule", new Gson().toJson(schedule));
                    bundle.putInt("schedule_type", activity.mScheduleType);
                    activity.startActivity(AddPersonScheduleActivity.class, bundle);
                }else{
                    bundle.putString("title", activity.getString(R.string.conference_agenda));
                    activity.startActivity(EventDetailActivity.class, bundle);
                }

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type is used as the view type, so it must be a valid ordinal of
        // AttendeeSchedule; an out-of-range value throws ArrayIndexOutOfBoundsException in both
        // createView and bindView.
        return getItem(position).type;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Schedule schedule = getItem(position);

        TextView tvTitle = holder.get(R.id.tv_title);

        ViewGroup personContainerLay = holder.get(R.id.ll_person_container);
        ViewGroup assistantLay = holder.get(R.id.ll_assistant_container);
        ViewGroup contactLay = holder.get(R.id.ll_contact_container);
        TextView assistantTv = holder.get(R.id.tv_assistant_name);
        ImageView assistantAvatar = holder.get(R.id.iv_assistant_avatar);
        TextView contactTv = holder.get(R.id.tv_contact_name);
        ImageView contactAvatar = holder.get(R.id.iv_contact_avatar);

        // The mapping is by ordinal, so the declaration order of AttendeeSchedule must match the
        // type values carried by Schedule. For example, type 0 selects whichever constant is
        // declared first.
        AttendeeSchedule attendeeSchedule = AttendeeSchedule.values()[schedule.type];

        switch (attendeeSchedule){
            case Flight:
                // When extdata is null, Gson returns null and the field reads below throw
                // NullPointerException; each case depends on extdata holding JSON of the matching
                // model.
                Flight flight = new Gson().fromJson(schedule.extdata, Flight.class);

                // These ids exist only because createView added the flight sub-layout for this
                // view type.
                TextView tvStartStation = holder.get(R.id.tv_start_station);
                TextView tvStartTime = holder.get(R.id.tv_from_time);
                TextView tvEndStation = holder.get(R.id.tv_to_station);
                TextView tvEndTime = holder.get(R.id.tv_arrive_time);

                tvTitle.setText(flight.airline + " " + flight.flightNo + " " + flight.from + "-" + flight.to);
                tvStartStation.setText(flight.from);
                tvEndStation.setText(flight.to);
                tvStartTime.setText(Utils.getDateString(flight.fromTime));
                tvEndTime.setText(Utils.getDateString(flight.arriveTime));
                break;
            case Train:
                Train train = new Gson().fromJson(schedule.extdata, Train.class);

                TextView tvStartStation1 = holder.get(R.id.tv_start_station);
                TextView tvStartTime1 = holder.get(R.id.tv_from_time);
                TextView tvEndStation1 = holder.get(R.id.tv_to_station);
                TextView tvEndTime1 = holder.get(R.id.tv_arrive_time);

                tvTitle.setText(train.train_no + " " + train.from + "-" + train.to);
                tvStartStation1.setText(train.from);
                tvEndStation1.setText(train.to);
                tvStartTime1.setText(Utils.getDateString(train.fromTime));
                tvEndTime1.setText(Utils.getDateString(train.arriveTime));
                break;
            case Hotel:
                Hotel hotel = new Gson().fromJson(schedule.extdata, Hotel.class);

                TextView tvStartTime2 = holder.get(R.id.tv_from_time);
                TextView tvEndTime2 = holder.get(R.id.tv_arrive_time);
                // The hotel sub-layout reuses tv_cost to show the cost type, prefixed with a fixed
                // label.
                TextView tvCost = holder.get(R.id.tv_cost);

                tvTitle.setText(hotel.hotel + " " + hotel.address);
                tvStartTime2.setText(Utils.getDateString(hotel.fromTime));
                tvEndTime2.setText(Utils.getDateString(hotel.arriveTime));
                tvCost.setText("费用: " + hotel.costtype);
                break;
            case Seat:
                Seat seat = new Gson().fromJson(schedule.extdata, Seat.class);

                TextView tvStartTime3 = holder.get(R.id.tv_from_time);
                TextView tvSeatNum = holder.get(R.id.tv_seat);

                // The event name and address go on two lines of the same title view.
                tvTitle.setText(seat.eventname + "\n" + seat.address);
                tvStartTime3.setText(Utils.getDateString(seat.fromTime));
                // Combines seatnum and seatline into one label, with fixed text between them.
                tvSeatNum.setText("座号: " + seat.seatnum + "桌/排" + seat.seatline);
                break;
        }

        // && binds tighter than ||, so the container shows when there is a non-null assistant with
        // a non-zero id, a non-null contact with a non-zero id, or both. An id of 0 counts as no
        // person.
        if(schedule.assist!=null && schedule.assist.id!=0 ||
                schedule.contact!=null && schedule.contact.id!=0){
            personContainerLay.setVisibility(View.VISIBLE);
        }else{
            personContainerLay.setVisibility(View.GONE);
            // The early return skips the inner blocks, which is harmless because hiding the parent
            // container hides both of them.
            return;
        }

        // Each block is set visible or gone on every bind because holders are recycled between
        // schedules.
        if(schedule.assist!=null && schedule.assist.id!=0){
            assistantLay.setVisibility(View.VISIBLE);
            Utils.setNameView(assistantTv, schedule.assist);
            PayResultPosterActivity.displayAvatar(schedule.assist.avatarurl, R.drawable.default_avatar, assistantAvatar);
        }else{
            assistantLay.setVisibility(View.GONE);
        }

        if(schedule.contact!=null && schedule.contact.id!=0){
            contactLay.setVisibility(View.VISIBLE);
            Utils.setNameView(contactTv, schedule.contact);
            PayResultPosterActivity.displayAvatar(schedule.contact.avatarurl, R.drawable.default_avatar, contactAvatar);
        }else{
            contactLay.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        ViewGroup convertView = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.adapter_item_person_schedule, parent, false);

        ViewGroup llContainer = (ViewGroup) convertView.findViewById(R.id.ll_content_container);

        // viewType is the Schedule type from getItemViewType, so a holder built here is only
        // rebound to schedules of the same kind.
        AttendeeSchedule attendeeSchedule = AttendeeSchedule.values()[viewType];

        switch (attendeeSchedule){
            case Flight:
                // attachToRoot is true here so the sub-layout is added straight into llContainer.
                mActivity.getLayoutInflater().inflate(R.layout.adapter_item_person_schedule_flight, llContainer, true);
                break;
            case Train:
                mActivity.getLayoutInflater().inflate(R.layout.adapter_item_person_schedule_train, llContainer, true);
                break;
            case Hotel:
                mActivity.getLayoutInflater().inflate(R.layout.adapter_item_person_schedule_hotel, llContainer, true);
                break;
            case Seat:
                mActivity.getLayoutInflater().inflate(R.layout.adapter_item_person_schedule_seat, llContainer, true);
                break;
        }

        return convertView;
    }

}
