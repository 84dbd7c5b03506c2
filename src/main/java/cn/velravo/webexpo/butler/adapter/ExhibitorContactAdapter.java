/*
 * Lists an exhibitor's contact people with name, title, phone, email and avatar, and lets the user
 * call a contact or open its detail screen. Phone numbers are masked unless the viewer is a super
 * manager or, once setBoothOrderData has supplied an order, that order's creator. The manager row
 * and contact rows differ in call button, label and delete icon. Whether a contact's delete icon
 * shows depends on how many contacts the whole list holds.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.List;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class ExhibitorContactAdapter extends BaseListAdapter<Person> {

    private BaseActivity mActivity;
    /**
     * Optional booth order whose creator JSON decides who sees full phone numbers; it stays null
     * until setBoothOrderData is called.
     */
    private BoothOrder mBoothOrder;

    public ExhibitorContactAdapter(final BaseActivity activity, List<Person> data) {
        super(activity, data);
        mActivity = activity;

        this.setOnInViewClickListener(R.id.iv_call, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                // Reads the row from the list by position rather than from the values argument.
                Person person = getItem(position);
                Utility.callPhone(activity, person.cellphone);
            }
        });

        this.setOnInViewClickListener(R.id.ll_exhibitor_contact_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Person person = getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen gets uid as the id when uid is non-zero. This changes the
                // Person object held in the list itself.
                if(person.uid != 0){
                    person.id = person.uid;
                }
                bundle.putString("key_contact", new Gson().toJson(person));
                // The event id is taken from MainTabActivity.sEvent at click time.
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                mActivity.startActivity(PersonDetailActivity.class, bundle);
            }
        });

    }

    /**
     * Does not redraw the list; the new order takes effect from the next bind onward.
     */
    public void setBoothOrderData(BoothOrder boothOrder) {
        mBoothOrder = boothOrder;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.adapter_item_exhibitor_contact_list, parent, false);
        }

        Person person = getItem(position);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_cellphone = ViewHolder.get(convertView,R.id.tv_cellphone);
        TextView tv_mail = ViewHolder.get(convertView, R.id.tv_mail);
        TextView tv_exhibitor_contact = ViewHolder.get(convertView, R.id.tv_exhibitor_contact);
        ImageView iv_avatar = ViewHolder.get(convertView, R.id.iv_avatar);
        ImageView iv_call = ViewHolder.get(convertView, R.id.iv_call);
        ImageView iv_delete = ViewHolder.get(convertView, R.id.iv_delete);

        if(!TextUtils.isEmpty(person.realname)){
            tv_name.setText(person.realname);
        }else {
            tv_name.setText(person.fullname);
        }
        tv_title.setText(person.title);
        if(MainTabActivity.sInstance.mIsSuperManager){
            tv_cellphone.setText(person.cellphone);
        }else {
            if(mBoothOrder == null){
                tv_cellphone.setText(Utils.settingphone(person.cellphone));
            }else{
                // The creator JSON is parsed on every bind; only a profile id equal to the
                // creator's id shows the full number.
                Person creator = new Gson().fromJson(mBoothOrder.creator, Person.class);
                if(MainTabActivity.sProfile.id == creator.id){
                    tv_cellphone.setText(person.cellphone);
                }else {
                    tv_cellphone.setText(Utils.settingphone(person.cellphone));
                }
            }
        }
        NetworkUtils.displayPicture(person.avatarurl, iv_avatar, PixelUtil.dp2px(60));
        if(TextUtils.isEmpty(person.email)) {
            tv_mail.setVisibility(View.GONE);
        }else {
            tv_mail.setVisibility(View.VISIBLE);
            tv_mail.setText(person.email);
        }

        // Reset to visible first, because a converted view keeps the state of the row it last
        // showed.
        iv_delete.setVisibility(View.VISIBLE);
        if(TextUtils.equals(person.role, "manager")) {
            // INVISIBLE keeps the icon's space, so the manager row stays aligned with contact
            // rows.
            iv_call.setVisibility(View.INVISIBLE);
            tv_exhibitor_contact.setText("负责人");
        }else {
            iv_call.setVisibility(View.VISIBLE);
            tv_exhibitor_contact.setText("展商联系人");

            // With one manager and one "contactor", count is 1, so that contact's delete icon is
            // hidden while the manager's stays visible.
            int count = getContactCount();
            if(count <= 1) {
                iv_delete.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Counts rows whose role is exactly "contactor" across the whole list; it runs once for each
     * contact row bound.
     */
    private int getContactCount() {
        int count = 0;
        for(Person p : list) {
            if(TextUtils.equals(p.role, "contactor")) {
                count++;
            }
        }
        return count;
    }
}
