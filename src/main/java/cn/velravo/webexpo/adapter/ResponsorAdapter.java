/*
 * ListView adapter that receives only person ids and shows each person's name, title, avatar and
 * mobile number. Details load lazily through PersonController and are cached in a static map keyed
 * by id, which every instance shares. On first sight of an id, bindView stores an empty
 * placeholder Person, requests the details and keeps the row hidden. When onGetPersonDetail
 * succeeds it caches the real person and calls notifyDataSetChanged, so the row is rebound and
 * shown. A failed request leaves the placeholder in place, so that id stays hidden and is not
 * requested again while the map holds it.
 */
package cn.velravo.webexpo.adapter;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * 任务负责人 Adapter
 */
public class ResponsorAdapter extends BaseListAdapter<Long> implements IPersonCallback {

    private PersonController mPersonController;
    /**
     * Being static, the cache outlives this adapter and is shared by every ResponsorAdapter.
     */
    public static HashMap<Long, Person> mPersonMap = new HashMap<>();

    public ResponsorAdapter(BaseActivity activity, ArrayList list) {
        super(activity, list);
        mPersonController = new PersonController(activity, this);
    }

    @Override
    public View bindView(int position, View contentView, ViewGroup parent) {
        View convertView = contentView;
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.adapter_item_task_responsor, parent, false);
        }

        // Rows start hidden, and only a loaded person with a non-zero id makes them visible.
        convertView.setVisibility(View.GONE);

        Long personId = getItem(position);

        Person person = mPersonMap.get(personId);
        if(person==null){
            // 占位，避免重复请求
            mPersonMap.put(personId, new Person());
            mPersonController.getPersonDetail(personId);

        }else if(person.id==0){
            return convertView;

        }else{
            convertView.setVisibility(View.VISIBLE);

            TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
            TextView tvTitle = ViewHolder.get(convertView, R.id.tv_person_title);
            ImageView vAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
            TextView tvMobile = ViewHolder.get(convertView, R.id.tv_mobile);

            Utils.setNameView(tvName, person);

            tvTitle.setText(person.title);
            NetworkUtils.displayPicture(person.avatarurl, R.drawable.default_avatar, vAvatar);
            tvMobile.setText("手机："+person.cellphone);
        }

        return convertView;
    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String message) {
        if(success){
            // The person is stored under its own id, which must equal the requested id for
            // bindView to find it.
            mPersonMap.put(person.id, person);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> personLists, Pagination pagination, String message) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> personLists, Pagination pagination, String message) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String message) {

    }

    @Override
    public void onFeedback(boolean success, String message) {

    }

}
