/*
 * Lists the ticket types of an event that is passed as JSON under "event". Tapping a row returns
 * that ticket as JSON under "ticket" with RESULT_OK and closes the screen, so a caller must start
 * this screen for a result to receive the choice.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

import network.user.model.Admission;

public class TicketSelectActivity extends WebExpoActivity {

    @BindView(R.id.list_view)
    ListView listView;

    private EventItem mEventItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_ticket_select);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择票种");
        // The event's ticketlist directly backs the adapter, one row per ticket.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        BaseListAdapter<Admission.Ticket> adapter = new BaseListAdapter<Admission.Ticket>(this, mEventItem.ticketlist) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Recycled row views are reused, and only freshly needed rows are inflated.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_ticket_select, parent, false);
                }
                Admission.Ticket ticket = getItem(position);

                TextView tvTicketName = (TextView) ViewHolder.get(convertView, R.id.tv_ticket_name);

                // The price is divided by 100 as a float; for example, 1999 shows as "19.99" and
                // 2000 as "20.0".
                tvTicketName.setText(ticket.name + " ￥" + ticket.price / 100f);

                return convertView;
            }
        };

        // The whole row reacts to taps; the item passed in is the Admission.Ticket for that row.
        adapter.setOnInViewClickListener(R.id.ticket_root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                Intent intent = new Intent();
                intent.putExtra("ticket", new Gson().toJson(item));
                // Pressing back instead leaves the result unset, so the caller gets no ticket.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

}
