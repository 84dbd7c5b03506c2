/*
 * Lists the events a person attends, one row per EventItem, with subject, open-to-close date
 * string, address and ticket name. The ticket name comes from getAdmission, which scans the
 * admissions list for the first admission whose eventids contain the event's id. Tapping a row
 * opens AdmissionQRCodeActivity with the person's QR value, the person, a fixed title and summary,
 * and the tapped event as JSON.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;

public class UserAttendeeAdapter extends BaseListAdapter<EventItem> {
    
    private Person mPerson;
    private List<Admission> mAdmissions;
    
    /**
     * The person must not be null by the time a row is tapped, since the click handler reads
     * mPerson.qr. The admissions list may be null, which leaves every ticket label empty.
     */
    public UserAttendeeAdapter(final BaseActivity context, ArrayList<EventItem> data, Person person, List<Admission> admissions) {
        super(context, data);
        mPerson = person;
        setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                LogUtil.d("janedoe event:"+new Gson().toJson(values));
                
                Bundle bundle = new Bundle();
                // String.valueOf turns the QR value into text for the qrcode key.
                bundle.putString("qrcode", String.valueOf(mPerson.qr));
                bundle.putSerializable("key_contact", mPerson);
                bundle.putString("title", "二维码");
                bundle.putString("summary", "入场凭证, 换取胸卡");
                bundle.putString("event", new Gson().toJson(values) );
                context.startActivity(AdmissionQRCodeActivity.class, bundle);
            }
        });
        
        mAdmissions = admissions;
    }
    
    @Override
    public View bindView(int position, View contentView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise the passed view is refilled in
        // place.
        if(null==contentView) {
            contentView = mInflater.inflate(R.layout.adapter_item_event_attendee, parent, false);
        }
        TextView tvSubject = ViewHolder.get(contentView, R.id.tv_subject);
        TextView tvTime = ViewHolder.get(contentView, R.id.tv_time);
        TextView tvLocation = ViewHolder.get(contentView, R.id.tv_location);
        TextView tvTicket = ViewHolder.get(contentView, R.id.tv_ticket);
        
        EventItem event = getItem(position);
        tvSubject.setText(event.fullname);
        tvTime.setText(Utils.getDateString(event.opentime, event.closetime));
        tvLocation.setText(event.address);
        
        // 绑定票名
        if(null!=getAdmission(event))
            tvTicket.setText( getAdmission(event).ticket.name);
        else
            tvTicket.setText("");
        
        return contentView;
    }
    
    /**
     * Returns the first admission in list order whose eventids contain the event's id. It returns
     * null when the list is null or nothing matches. bindView calls it twice per row, so each row
     * costs two linear scans.
     */
    private Admission getAdmission(EventItem item) {
        if(null==mAdmissions) return null;
        for(Admission admission : mAdmissions) {
            if(admission.eventids.contains(item.id)) {
                return admission;
            }
        }
        return null;
    }

}
