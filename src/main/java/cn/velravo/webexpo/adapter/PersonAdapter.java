/*
 * Backs a RecyclerView list of people for event screens, where each row is a Person or a
 * PotentialPerson that wraps one. When a header callback is given, a blank Person sits at index 0
 * and is drawn once as a header. Row content depends on mType, the build flavor and extras on the
 * hosting activity's intent. Taps start detail or schedule screens, or return a JSON result to the
 * caller. The add button registers the person as an attendee over the network.
 */
package cn.velravo.webexpo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.ChoosePersonActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.model.schedule.Flight;
import cn.velravo.webexpo.model.schedule.Hotel;
import cn.velravo.webexpo.model.schedule.Seat;
import cn.velravo.webexpo.model.schedule.Train;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Person;
import network.user.model.Schedule;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseRecyclerViewAdapter, using its shared `list`, `getItem` and in-view click
 * registration; every handler reads state set in init.
 */
public class PersonAdapter extends BaseRecyclerViewAdapter {

    /**
     * View types returned by getItemViewType: VIEW_HEADER only for position 0 with a callback,
     * VIEW_ITEM otherwise.
     */
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ITEM = 1;

    private long mEventId;
    private BaseActivity mActivity;
    /**
     * Set through showCheckbox; setCheckStatus reads it on each bind to show or hide the row's
     * checkbox.
     */
    private boolean mShowCheckBox;

    /**
     * Keeps the header callback to a single call; clear resets it so a refilled list binds the
     * header again.
     */
    private boolean mIsHeadBinded;
    /**
     * Non-null means the list carries a placeholder header item at index 0, added in init and
     * again after clear.
     */
    private IBindHeadViewCallback mCallback;

    /**
     * Implemented by the host to fill the header view; it gets the holder once per fill of the
     * list.
     */
    public interface IBindHeadViewCallback {
        void bindHeadView(RecyclerViewHolder holder);
    }

    /**
     * Selects both the row layout branch in bindView and the tap target in the root click handler;
     * the constructors overwrite this default.
     */
    private String mType = "type_person";
    /**
     * Stored from the constructor; nothing in this adapter reads it afterward.
     */
    private boolean mShowScanCount;

    public PersonAdapter(BaseActivity activity, ArrayList list, long eventId, String type, IBindHeadViewCallback callback) {
        super(activity, list);
        init(activity, eventId, type, callback, false);
    }

    /**
     * Same as the first constructor but lets the caller pass showScanCount explicitly.
     */
    public PersonAdapter(BaseActivity activity, ArrayList list, long eventId, String type, IBindHeadViewCallback callback, boolean showScanCount) {
        super(activity, list);
        init(activity, eventId, type, callback, showScanCount);
    }

    /**
     * Shared setup for both constructors: stores the arguments, inserts the header placeholder and
     * registers click handlers for the root, allocation and add views.
     */
    private void init(final BaseActivity activity, long eventId, String type,
                      IBindHeadViewCallback callback, boolean showScanCount) {
        mActivity = activity;
        mEventId = eventId;
        mCallback = callback;
        // The placeholder goes into the caller's list itself, so positions in that list shift by
        // one while a callback is present.
        if (mCallback != null) {
            list.add(0, new Person());
        }
        mShowScanCount = showScanCount;
        mType = type;
        setOnInViewClickListener(R.id.btn_allocation, new OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
            }
        });
        // Row tap; values is the item at the tapped position, and what happens depends on mType
        // and the launching intent.
        setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // The schedule types open the schedule screen; import returns the item to the
                // caller; every other type opens a detail screen or returns an import result.
                switch (mType) {
                    case "type_hotel":
                    case "type_traffic":
                    case "type_seat":
                        // Uses the type argument captured by init, which holds the same value as
                        // mType unless mType is changed later.
                        bundle.putString("type", type);
                        Person person = (Person) values;
                        // The schedule type is read into the bundle first because the schedule is
                        // left out of the JSON below. The Person passed to the detail screen carries
                        // no schedule.
                        bundle.putInt("schedule_type", person.schedule.type);
                        // The schedule points back at this person, so it is taken off while the
                        // JSON is made and put back after, for later binds and taps.
                        Schedule schedule = person.schedule;
                        person.schedule = null;
                        bundle.putString("person", new Gson().toJson(person));
                        person.schedule = schedule;
                        activity.startActivity(PersonScheduleActivity.class, bundle);
                        break;
                    // The tapped item is serialized whole and handed back with importType 2, then
                    // this screen closes.
                    case "type_import_persons":
                        intent.putExtra("result", new Gson().toJson(values));
                        intent.putExtra("importType", 2);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                        break;
                    default:
                        LogUtil.d("devA mType:" + mType);
                        // When the host was started with the importing extra, the tapped item is
                        // treated as a PotentialPerson and only its inner person is returned.
                        if (mActivity.getIntent().getBooleanExtra("importing", false)) {
                            PotentialPerson potentialPerson = (PotentialPerson) values;
                            intent.putExtra("result", new Gson().toJson(potentialPerson.person));
                            intent.putExtra("importType", 2);
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        } else {
                            // For target persons the inner person is unwrapped if present;
                            // otherwise the item is serialized as is.
                            if (TextUtils.equals(mType, "type_target_person")) {
                                if (values instanceof PotentialPerson) {
                                    PotentialPerson potentialPerson = (PotentialPerson) values;
                                    bundle.putString("key_contact", new Gson().toJson(potentialPerson.person));
                                } else {
                                    bundle.putString("key_contact", new Gson().toJson(values));
                                }
                                LogUtil.d("devA TYPE_POTENTIAL_PERSON person:" + bundle.getString("key_contact"));
                            } else {
                                // For the other types the item at the tapped position is
                                // serialized as the contact.
                                bundle.putString("key_contact", new Gson().toJson(getItem(position)));
                            }
                            bundle.putLong("event_id", mEventId);
                            // The assistant style opens the contact screen; other styles open the
                            // person detail screen with extra flags.
                            if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT){
                                activity.startActivity(ContactDetailActivity.class, bundle);
                            }else{
                                LogUtil.d("devA person:" + bundle.getString("key_contact"));
                                // show_poster is forwarded from the host's own intent, and
                                // import_organization carries the current global search mode.
                                bundle.putBoolean("show_poster",mActivity.getIntent().getBooleanExtra("show_poster",false));
                                bundle.putBoolean("import_organization",mIsInGlobalSearchMode);
                                activity.startActivity(PersonDetailActivity.class, bundle);
                            }
                        }
                } // end of switch
            }
        });
        // Add button; it is shown only when the host was started with is_adding, see bindView.
        setOnInViewClickListener(R.id.tv_add, new OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Person entity = (Person) values;

                AttendeeService attendeeService = WebExpoApplication.retrofit.create(AttendeeService.class);
                // The attendee type comes from the host's typeAttendee extra, defaulting to the
                // guest type, and the same value is echoed back in the result.
                attendeeService.addAttendee(NetworkConfig.getQueryMap(), mEventId, entity.id, mActivity.getIntent().getIntExtra("typeAttendee", Utils.TYPE_ATTEND_GUEST))
                        .enqueue(new Callback<ResponseResult>() {
                            @Override
                            public void onResponse(Call<ResponseResult> call,
                                                   Response<ResponseResult> response) {
                                // The screen returns RESULT_OK and closes only when a body came
                                // back. A null body or a network failure leaves the screen open.
                                if (response.body() != null) {
                                    mActivity.showCustomToast("来宾添加成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("type", mActivity.getIntent().getIntExtra("typeAttendee", Utils.TYPE_ATTEND_GUEST));
                                    mActivity.setResult(Activity.RESULT_OK, intent);
                                    mActivity.finish();
                                } else {
                                    mActivity.showCustomToast("来宾添加失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseResult> call, Throwable t) {
                                mActivity.showCustomToast("来宾添加失败");
                            }
                        });
            }
        });
    }

    /**
     * 设置列表显示Checkbox
     */
    public void showCheckbox(boolean show) {
        // The new flag takes effect when notifyDataSetChanged rebinds the rows.
        mShowCheckBox = show;
        notifyDataSetChanged();
    }

    /**
     * Set by setSearchMode; bindView uses it to show the social row, and the detail screen
     * receives it as import_organization.
     */
    private boolean mIsInGlobalSearchMode;

    public void setSearchMode(boolean isSearchMode) {
        mIsInGlobalSearchMode = isSearchMode;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        // After super.clear empties the list, the header flag is reset and the placeholder is put
        // back so position 0 is still the header.
        mIsHeadBinded = false;
        if (mCallback != null) {
            add(new Person());
        }
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        // The header row only calls the callback on its first bind; later binds return without
        // touching the view.
        if (getItemViewType(position) == VIEW_HEADER) { //区分设置头标签
            if (!mIsHeadBinded) {
                if (mCallback != null) {
                    mCallback.bindHeadView(holder);
                }
                mIsHeadBinded = true;
            }
            return;
        }

        // Holders are recycled, so visibility is restored before the null checks below may hide
        // the row again.
        holder.setVisibility(true);
        final Person person;

        // A PotentialPerson with no inner person, or a null item, hides the row and skips all
        // binding.
        if (getItem(position) instanceof PotentialPerson) {
            PotentialPerson contact = (PotentialPerson) getItem(position);
            person = contact.person;
            if (person == null) {
                holder.setVisibility(false);
                LogUtil.d("devA PotentialPerson:" + new Gson().toJson(getItem(position)));
                return;
            }
        } else if (getItem(position) == null) {
            holder.setVisibility(false);
            return;
        } else {
            LogUtil.d("devB item:" + getItem(position).getClass().getName());
            person = (Person) getItem(position);
        }


        ImageView avatar = (ImageView) holder.get(R.id.avatar);
        TextView name = (TextView) holder.get(R.id.name);
        ImageView verified = (ImageView) holder.get(R.id.iv_verified);
        TextView createTime = (TextView) holder.get(R.id.tv_create_time);
        TextView title = (TextView) holder.get(R.id.tv_company_title);
        TextView type = (TextView) holder.get(R.id.btn_allocation);
        TextView signInCount = (TextView) holder.get(R.id.tv_sign_in_count);
        TextView source = (TextView) holder.get(R.id.tv_source);
        TextView certNo = (TextView) holder.get(R.id.tv_cert_no);
        CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
        TextView signInStatus = (TextView) holder.get(R.id.tv_sign_in_status);
        TextView review = (TextView) holder.get(R.id.tv_review);
        TextView add = (TextView) holder.get(R.id.tv_add);
        TextView arrtibute = (TextView) holder.get(R.id.tv_guest_info);
        TextView timeInfo = (TextView) holder.get(R.id.tv_guest_summary);
        TextView social = (TextView) holder.get(R.id.tv_social);

        // The add button is only ever made visible here, never hidden.
        if (mActivity.getIntent().getBooleanExtra("is_adding", false)) {
            add.setVisibility(View.VISIBLE);
        }

        // A status of 100 shows the verified mark; any other status hides it.
        if (person.status == 100) {
            verified.setVisibility(View.VISIBLE);
        } else {
            verified.setVisibility(View.GONE);
        }

        // The review label changes only on the rolodex screen of PersonActivity; elsewhere its
        // visibility is left as the layout or a previous bind set it.
        if (mActivity instanceof PersonActivity && TextUtils.equals(((PersonActivity) mActivity).mType, "type_roledex")) {
            if (person.status == 1) {
                review.setVisibility(View.VISIBLE);
            } else {
                review.setVisibility(View.GONE);
            }
        }

        ImageLoader.getInstance().displayImage(person.avatarurl, avatar,
                ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_avatar));

        // Schedule types parse person.schedule.extdata as JSON into a model for their kind; a null
        // schedule skips that part of the row.
        switch (mType) {
            case "type_hotel":
            case "type_hotel_allocated":
                if (person.schedule == null) break;
                Hotel hotel = new Gson().fromJson(person.schedule.extdata, Hotel.class);
                type.setVisibility(View.VISIBLE);
                createTime.setVisibility(View.GONE);
                // The allocation view is reused here to show the hotel cost type.
                type.setText(hotel.costtype);

                arrtibute.setText(hotel.hotel);
                arrtibute.setVisibility(View.VISIBLE);
                
                timeInfo.setVisibility(View.VISIBLE);
                // fromTime and arriveTime are in seconds; multiplying by the long literal 1000L
                // gives milliseconds as a long product.
                String inTime = Utility.getDateTimeByMillisecond(hotel.fromTime*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                String outTime = Utility.getDateTimeByMillisecond(hotel.arriveTime*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                timeInfo.setText("入住时间: " + inTime);
                timeInfo.append("\n离店时间: " + outTime + "前");
                break;
            case "type_traffic":
            case "type_traffic_allocated":
                if (person.schedule == null) break;
                type.setVisibility(View.GONE);
                arrtibute.setVisibility(View.VISIBLE);
                timeInfo.setVisibility(View.VISIBLE);
                createTime.setVisibility(View.GONE);
                // schedule type 1 is a flight, otherwise a train
                if (person.schedule.type == Utils.SCHEDULE_TYPE_FLIGHT) {
                    Flight flight = new Gson().fromJson(person.schedule.extdata, Flight.class);
                    arrtibute.setText("航班: " + flight.flightNo + ", " + flight.from + "至" + flight.to);
                } else {
                    Train train = new Gson().fromJson(person.schedule.extdata, Train.class);
                    arrtibute.setText("车次: " + train.train_no + ", " + train.from + "至" + train.to);
                }
                break;
            case "type_seat":
            case "type_seat_allocated":
                if (person.schedule == null) break;
                Seat seat = new Gson().fromJson(person.schedule.extdata, Seat.class);
                type.setVisibility(View.GONE);
                arrtibute.setVisibility(View.VISIBLE);
                createTime.setVisibility(View.GONE);
                timeInfo.setVisibility(View.VISIBLE);
                arrtibute.setText("桌号: " + seat.seatnum + "桌/排" + seat.seatline);
                break;
            case "type_sign_up":
            case "type_badge":
                source.setVisibility(View.VISIBLE);
                source.setText(person.ticketname);
                break;
            default:
                source.setVisibility(View.VISIBLE);
                break;
        }


        // Done before the texts below so the checkbox state matches this row's person.
        setCheckStatus(cbSelect, person);

        // When the person has an app, its name replaces the source text set in the switch, such as
        // the ticket name for sign-up and badge.
        if (person.app != null) {
            source.setText(person.app.name);
        }

        title.setText(person.company + "  " + person.title);

        // ctime is in seconds; for example ctime 1 becomes 1000 ms before formatting as a full
        // date and time.
        String text = Utility.getDateTimeByMillisecond(person.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        createTime.setText("注册时间：" + text);
        // Badge and province sign-in rows show chkin_time instead, but the 1970 check below still
        // looks at the registration text.
        if (mType.equals("type_badge")) {
            createTime.setText("制证时间：" + Utility.getDateTimeByMillisecond(person.chkin_time * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        }

        if (mType.equals("type_country_province_sign_in")) {
            createTime.setText("签到时间：" + Utility.getDateTimeByMillisecond(person.chkin_time * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        }

        // A ctime of 0 or near it formats to a 1970 date, which is treated as unset and hidden.
        if (text != null && text.contains("1970")) {
            createTime.setVisibility(View.GONE);
        }
        // These flavors hide the time and source lines whatever was set above.
        if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA){
            createTime.setVisibility(View.GONE);
            source.setVisibility(View.GONE);
        }
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA) {
            signInCount.setVisibility(View.VISIBLE);
            signInStatus.setVisibility(View.VISIBLE);
        }

        // Runs after the flavor and 1970 checks, so a ChoosePersonActivity host always shows the
        // time line.
        if (mActivity instanceof ChoosePersonActivity) {
            createTime.setVisibility(View.VISIBLE);
        }

        // Hidden here after the earlier PDA branch showed it; it is shown again just below only
        // when the person has an admission.
        signInStatus.setVisibility(View.GONE);

        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA) {
            if (person.admission != null) {
                signInStatus.setVisibility(View.VISIBLE);
                signInStatus.setText(person.admission.ticket.name);
                // The stored chkin count is shown plus one, so chkin 2 displays as 签到次数:3.
                signInCount.setText("签到次数:" + (person.admission.chkin + 1));
                if (person.admission.chkintime != 0) {
                    signInCount.append("\n签到时间:" + Utility.getDateTimeByMillisecond(person.admission.chkintime * 1000L));
                }
                // The ID number appears only in PDA mode and only when certno is non-empty;
                // otherwise the view is hidden so recycled rows drop it.
                if (person.admission != null && !TextUtils.isEmpty(person.admission.certno) && Utils.isPdaMode()) {
                    certNo.setText("身份证号：" + person.admission.certno);
                    certNo.setVisibility(View.VISIBLE);
                } else {
                    certNo.setVisibility(View.GONE);
                }
            } else {
                signInCount.setText("");
                certNo.setVisibility(View.GONE);
            }
        }

        Utils.setNameView(name, person);

        //全局搜索时显示社团
        if (mIsInGlobalSearchMode) {
            social.setVisibility(View.VISIBLE);
            // orgid is turned into a string to compare with social_id, for example 42 becomes
            // "42".
            social.setText(getSocial(person.orgid + ""));
        } else {
            social.setVisibility(View.GONE);
        }
    }

    /**
     * 全局搜索列表下显示社团名字
     */
    public static String getSocial(String orgid) {
        LogUtil.d("devA socialId:" + orgid);
        // Linear scan of MainTabActivity.sLocalProjects; the first matching social_id wins and no
        // match gives an empty string.
        for (ProjectLocal projectLocal : MainTabActivity.sLocalProjects) {
            LogUtil.d("devA projectLocal:" + new Gson().toJson(projectLocal));
            if (TextUtils.equals(orgid, projectLocal.social_id)) {
                LogUtil.d("devA key:" + Constants.APP_KEY);
                return projectLocal.social;
            }
        }
        return "";
    }

    /**
     * Checkbox state for one row, making the list single-choice across all items.
     */
    private void setCheckStatus(CheckBox cbSelect, final Person person) {
        if (mShowCheckBox) {
            cbSelect.setVisibility(View.VISIBLE);
            // The old listener is removed first so setChecked on a recycled view does not fire the
            // previous row's handler.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(person.checked);
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every person, wrapped or not, is unchecked before the tapped one takes the
                    // new state, leaving at most one checked.
                    for (Object item : list) {
                        if (item instanceof PotentialPerson) {
                            if (((PotentialPerson) item).person != null) {
                                ((PotentialPerson) item).person.checked = false;
                            }
                        } else if (item instanceof Person) {
                            ((Person) item).checked = false;
                        }
                    }
                    person.checked = isChecked;
                    notifyDataSetChanged();
                }
            });
        } else {
            cbSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // The header layout depends on the app style; all other rows share one item layout.
        if (viewType == VIEW_HEADER) {
            if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT){
                return mInflater.inflate(R.layout.layout_assistant_header, parent, false);
            }else{
                return mInflater.inflate(R.layout.layout_person_header, parent, false);
            }
        } else {
            return mInflater.inflate(R.layout.adapter_item_person, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mCallback != null) {
            return VIEW_HEADER;
        } else {
            return VIEW_ITEM;
        }
    }

    /**
     * Maps source codes 0 to 4 to display labels; any other code gives an empty string.
     */
    public static String getSourceType(int source_type) {
        String sourceType;
        switch (source_type) {
            case 0:
                sourceType = "后台录入";
                break;
            case 1:
                sourceType = "苹果APP";
                break;
            case 2:
                sourceType = "安卓APP";
                break;
            case 3:
                sourceType = "Portal网站";
                break;
            case 4:
                sourceType = "微信";
                break;
            default:
                sourceType = "";
                break;
        }
        return sourceType;
    }
}
