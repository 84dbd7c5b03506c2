/*
 * Shows submitted member forms as recycler rows with name, title, company and time. A confirm icon
 * on each row asks MemberService to mark that person as a potential member. Tapping the row opens
 * MemberFormInfoActivity with the form as JSON. Both actions are set up in the constructor and use
 * the row object passed to the listener.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.MemberFormInfoActivity;
import cn.velravo.webexpo.butler.model.MemberPerson;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberFormAdapter extends BaseRecyclerViewAdapter<MemberPerson> {

    private BaseActivity mActivity;
    private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);

    public MemberFormAdapter(BaseActivity activity, ArrayList<MemberPerson> data) {
        super(activity, data);
        mActivity = activity;

        //添加监听
        this.setOnInViewClickListener(R.id.tv_confirm, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                // Sends the row's uid and type; the row itself is not changed or removed after the
                // request.
                MemberPerson memberPerson = (MemberPerson) values;
                //设置为潜在会员
                mMemberService.setPotentialMember(NetworkConfig.getQueryMap(), memberPerson.uid, memberPerson.type)
                        .enqueue(new Callback<MemberPerson>() {
                            @Override
                            public void onResponse(Call<MemberPerson> call, Response<MemberPerson> response) {
                                // A success toast shows only when the response has a body; empty
                                // bodies produce no message.
                                MemberPerson member = response.body();
                                if(member != null){
                                    BaseApplication.showCustomToast("已添加");
                                    LogUtil.d("zheng REQUEST_CODE_ADD_MEMBER success");
                                }
                            }

                            @Override
                            public void onFailure(Call<MemberPerson> call, Throwable t) {
                                BaseApplication.showCustomToast("添加失败");
                            }
                        });

            }
        });

        this.setOnInViewClickListener(R.id.ll_root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // The listener's values object is serialized whole under "key_contact".
                bundle.putString("key_contact", new Gson().toJson(values));
                mActivity.startActivity(MemberFormInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public View createView(ViewGroup viewGroup, int position) {
        return mInflater.inflate(R.layout.adapter_item_member_form, viewGroup, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        MemberPerson memberPerson = getItem(position);
        TextView tv_name = (TextView) holder.get(R.id.tv_name);
        TextView tv_title = (TextView) holder.get(R.id.tv_title);
        TextView tv_company = (TextView) holder.get(R.id.tv_company);
        TextView tv_date = (TextView) holder.get(R.id.tv_date);

        // Name formatting is left to Utils.setNameView.
        Utils.setNameView(tv_name, memberPerson);
        // The title is always wrapped in parentheses; a null title prints as "(null)".
        tv_title.setText("(" + memberPerson.title + ")");
        tv_company.setText(memberPerson.corpname);
        // Shows month-day and hour-minute only, such as "03-05 14:30", so the year does not
        // appear.
        tv_date.setText(Utils.getDateString(memberPerson.ctime, new SimpleDateFormat("MM-dd HH:mm")));
    }


}
