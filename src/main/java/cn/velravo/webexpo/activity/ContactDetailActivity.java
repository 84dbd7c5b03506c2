/*
 * Shows one contact's details. initViews decodes a Person from a JSON string extra under
 * KEY_CONTACT, and updatePersonUI fills the views from it, ending with showBusinessCard. A tap on
 * a row starts a call, SMS, email, web page, private chat or the company screen, and a long press
 * copies the field to the clipboard. In every style except ASSISTANT, the top-right button offers
 * friend deletion through FriendController. Its onDeleteFriend callback posts a DeleteFriendEvent,
 * removes the chat conversation and finishes with RESULT_OK; the other IPersonCallback methods do
 * nothing here.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.BottomPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseFriendActivity;
import cn.velravo.webexpo.butler.activity.MyCompanyActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.event.DeleteFriendEvent;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人详情
 */
public class ContactDetailActivity extends BaseFriendActivity implements IPersonCallback, View.OnLongClickListener {

    /** 联系人 */
    public static final String KEY_CONTACT = "key_contact";

    @BindView(R.id.iv_avatar) public ImageView ivAvatar;
    @BindView(R.id.tv_name) public TextView tvName;
    @BindView(R.id.tv_mobile) public TextView tvMobile;
    @BindView(R.id.iv_message) public ImageView ivMessage;
    @BindView(R.id.iv_call) public ImageView ivCall;
    @BindView(R.id.tv_send_msg) public TextView tvSendMsg;
    @BindView(R.id.tv_email) public TextView tvEmail;
    @BindView(R.id.iv_email) public ImageView ivEmail;
    @BindView(R.id.tv_address) public TextView tvAddress;
    @BindView(R.id.tv_website) public TextView tvWebsite;
    @BindView(R.id.ll_functions_container) public LinearLayout llFunctionsContainer;
    @BindView(R.id.ll_address_container) public LinearLayout llAddressContainer;
    @BindView(R.id.ll_website_container) public LinearLayout llWebsiteContainer;
    @BindView(R.id.ll_email_container) public LinearLayout llEmailContainer;
    @BindView(R.id.tv_person_title) public TextView tvPersonTitle;
    @BindView(R.id.tv_company) public TextView tvCompany;
    @BindView(R.id.iv_business_card) ImageView ivBusinessCard;
    @BindView(R.id.ll_business_card_container) LinearLayout llBusinessCardContainer;
    @BindView(R.id.tv_add_business_card) TextView tvAddBusinessCard;
    @BindView(R.id.tv_delete_contact) TextView tvDeleteContact;
    @BindView(R.id.tv_tag) public TextView tvTag;
    @BindView(R.id.tv_memo) public TextView tvMemo;
    @BindView(R.id.tv_note) public TextView tvNote;
    @BindView(R.id.tv_add_to_target_audience) public TextView tvAddToTargetAudience;
    @BindView(R.id.tv_add_to_target_exhibitor) public TextView tvAddToTargetExhibitor;
    @BindView(R.id.ll_set_printer) LinearLayout llPrintBadge;
    @BindView(R.id.tv_add_to_sign_up_audience) public TextView tvAddToSignUpAudience;
    @BindView(R.id.tv_set_ticket) TextView tvSetTicket;
    @BindView(R.id.lv_attend_event_list) public RecyclerView lvAttendEventList;
    @BindView(R.id.ll_attend_event_container) public LinearLayout llAttendEventContainer;
    @BindView(R.id.ll_butler_container) public LinearLayout llButlerContainer;
    @BindView(R.id.ll_mobile_container) LinearLayout llMobileContainer;
    @BindView(R.id.tv_creator) public TextView tvCreator;
    @BindView(R.id.tv_wechat) public TextView tvWechat;
    @BindView(R.id.ll_wechat_container) LinearLayout llWechatContainer;
    @BindView(R.id.tv_printer) TextView tvPrinter;
    @BindView(R.id.tv_extno) TextView tvExtno;
    @BindView(R.id.ll_add_extno) LinearLayout llAddExtno;
    @BindView(R.id.ll_add_sign_up_audience) LinearLayout llAddSignUpAudience;
    @BindView(R.id.ll_company_container) LinearLayout llCompanyContainer;
    @BindView(R.id.tv_create_time) TextView tvCreateTime;

    /**
     * Contact decoded in initViews; it stays null when the extra is absent, and most handlers
     * below read it without a null check.
     */
    protected Person mPerson;
    /**
     * Admission taken from mPerson in initViews; updatePersonUI writes it back onto mPerson before
     * it reads admission fields for the organizer override.
     */
    private Admission mAdmission;
    
    /**
     * Fallback source of the business-card image URL when the person has none; it may be null, and
     * showBusinessCard checks for that.
     */
    protected UserCompany mUserCompany;

    protected boolean mIsActivated = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_contact_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("联系人信息");

        // ASSISTANT style hides the whole function row and sets no "more" icon, which matches the
        // early return in onRightClicked for the same style.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            llFunctionsContainer.setVisibility(View.GONE);
        } else {
            mTopView.setRightBackground(R.drawable.open_more);
        }

        // Gson yields null for a null string, so everything after depends on the null check below;
        // deserializing also gives this screen its own Person instance, separate from the
        // sender's.
        mPerson = new Gson().fromJson(getIntent().getStringExtra(KEY_CONTACT), Person.class);
        LogUtil.d("pperson : " + new Gson().toJson(mPerson));
        if (mPerson != null) {
            // When the contact is the signed-in user (profile id equals contact id), the function
            // row is hidden; this is the same view as llFunctionsContainer, looked up by id.
            if (MainTabActivity.sProfile != null && MainTabActivity.sProfile.id == mPerson.id) {
                findViewById(R.id.ll_functions_container).setVisibility(View.GONE);
            }
            mAdmission = mPerson.admission;
            updatePersonUI();
            LogUtil.d("zhengpeter cuid:" + mPerson.cuid);
        }
    }

    protected void updatePersonUI() {
        if (mPerson == null) return;
        // Labels are plain text and values are wrapped in a blue font tag; a null memo becomes an
        // empty string so that the word null never appears.
        tvTag.setText(Html.fromHtml("标签   <font color='#3a93f4'>" + Utils.getTags(mPerson.tags) + "</font>"));
        tvMemo.setText(Html.fromHtml("备注   <font color='#3a93f4'>" + (mPerson.memo == null ? "" : mPerson.memo) + "</font>"));

        ImageLoader.getInstance().displayImage(mPerson.avatarurl, ivAvatar, ImageLoadOptions.getOptions(R.drawable.default_avatar));

        Utils.setNameView(tvName, mPerson);

        // Each contact row is only ever switched to VISIBLE when its field is non-empty; nothing
        // here hides a row, so rows for empty fields keep whatever visibility the layout gives
        // them.
        if (! TextUtils.isEmpty(mPerson.cellphone)) {

            // Super managers see the stored number as is; everyone else sees it after
            // Utils.settingphone.
            if (MainTabActivity.sInstance.mIsSuperManager) {
                tvMobile.setText(mPerson.cellphone);
            } else {
                tvMobile.setText(Utils.settingphone(mPerson.cellphone));
            }
            llMobileContainer.setVisibility(View.VISIBLE);
        }
        if (! TextUtils.isEmpty(mPerson.email)) {
            tvEmail.setText(mPerson.email);
            llEmailContainer.setVisibility(View.VISIBLE);
        }
        if (! TextUtils.isEmpty(mPerson.address)) {
            tvAddress.setText(mPerson.address);
            llAddressContainer.setVisibility(View.VISIBLE);
        }
        if (! TextUtils.isEmpty(mPerson.url)) {
            tvWebsite.setText(mPerson.url);
            llWebsiteContainer.setVisibility(View.VISIBLE);
        }
        if (! TextUtils.isEmpty(mPerson.wechat)) {
            tvWechat.setText(mPerson.wechat);
            llWechatContainer.setVisibility(View.VISIBLE);
        }

        // Company and title are set even when null, which clears any earlier text.
        tvCompany.setText(mPerson.company);
        tvPersonTitle.setText(mPerson.title);
        LogUtil.d("zhengzj mPerson.admission:" + new Gson().toJson(mPerson.admission));
        // for this organizer, show the admission data instead of the profile data
        if (mAdmission != null &&
                MainTabActivity.sEvent.orgid == 1467721032L) {
            // Reassigns the saved admission, so if mPerson has been replaced since initViews, the
            // current object carries it too.
            mPerson.admission = mAdmission;
            // The raw number is used for super managers or when the admission number is empty, so
            // settingphone never sees an empty value. Row visibility was decided above from the
            // profile fields: if the profile has no email but the admission has one, the text is
            // set while the row stays hidden.
            if (MainTabActivity.sInstance.mIsSuperManager || TextUtils.isEmpty(mPerson.admission.cellphone)) {
                tvMobile.setText(mPerson.admission.cellphone);
            } else {
                tvMobile.setText(Utils.settingphone(mPerson.admission.cellphone));
            }
            tvEmail.setText(mPerson.admission.email);
            tvAddress.setText(mPerson.admission.address);
            // The name is replaced only by a non-empty realname; company and title are replaced
            // even when empty.
            if (!TextUtils.isEmpty(mPerson.admission.realname)) {
                tvName.setText(mPerson.admission.realname);
            }
            tvCompany.setText(mPerson.admission.company);
            tvPersonTitle.setText(mPerson.admission.title);
        }

        // BUTLER and ASSISTANT styles swap "send message" for "add business card"; every other
        // style shows the reverse pair.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER
                || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            tvSendMsg.setVisibility(View.GONE);
            tvAddBusinessCard.setVisibility(View.VISIBLE);
        } else {
            tvSendMsg.setVisibility(View.VISIBLE);
            tvAddBusinessCard.setVisibility(View.GONE);
        }

        showBusinessCard();
    }

    protected void showBusinessCard() {
        // Hidden first, so a later call with no URL left removes a card that was shown before.
        llBusinessCardContainer.setVisibility(View.GONE);

        if (MainTabActivity.sInstance != null) {
            LogUtil.d("mIsSuperManager:" +  MainTabActivity.sInstance.mIsSuperManager);
        }
        LogUtil.d("mPerson.bizcardurl:" + mPerson.bizcardurl);

        // The person's own URL wins; the company URL is used only when the person's is empty and
        // mUserCompany is set.
        String bizcardurl = mPerson.bizcardurl;
        if (TextUtils.isEmpty(bizcardurl) &&
                mUserCompany != null) {
            bizcardurl = mUserCompany.bizcardurl;
        }

        if (! TextUtils.isEmpty(bizcardurl)) {
            ImageLoader.getInstance().displayImage(bizcardurl, ivBusinessCard, ImageLoadOptions.getOptions());
            llBusinessCardContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llCompanyContainer.setOnLongClickListener(this);
        llMobileContainer.setOnLongClickListener(this);
        llWechatContainer.setOnLongClickListener(this);
        llWebsiteContainer.setOnLongClickListener(this);
        llEmailContainer.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Each case copies the raw mPerson field, not the text on screen, so the clipboard gets
        // the unmasked number and ignores admission overrides. Returning true consumes the long
        // press; unknown ids return false.
        switch (v.getId()) {
            case R.id.ll_mobile_container:
                Utility.copy(mPerson.cellphone, this);
                showCustomToast("手机号已复制到剪贴板");
                break;
            case R.id.ll_wechat_container:
                Utility.copy(mPerson.wechat, this);
                showCustomToast("微信号已复制到剪贴板");
                break;
            case R.id.ll_website_container:
                Utility.copy(mPerson.url, this);
                showCustomToast("网址已复制到剪贴板");
                break;
            case R.id.ll_email_container:
                Utility.copy(mPerson.email, this);
                showCustomToast("邮箱已复制到剪贴板");
                break;
            case R.id.ll_company_container:
                Utility.copy(mPerson.company, this);
                showCustomToast("公司名已复制到剪贴板");
                break;
            default :
                return false;
        }
        return true;
    }

    @Override
    public void onRightClicked(View v) {

        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) return;

        // The popup has a single red item, and any click on it, whatever its position, deletes.
        // This activity is both context and callback, so the outcome arrives in onDeleteFriend.
        new BottomPopupWindow().popUpFromBottom(this, mRootView, "删除好友\"" + Utils.getName(mPerson) + "\"", new String[]{"删除"},
                android.R.color.holo_red_light, new BottomPopupWindow.OnBottomPopupWindowItemClickedListener() {
                    @Override
                    public void OnBottomPopupWindowItemClicked(int position) {
                        new FriendController(ContactDetailActivity.this, ContactDetailActivity.this).deleteFriend(mPerson.id, "UID");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the company and business-card cases put anything in this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_company_container:
                // Hands the Person on as a Serializable object under the same key, not as the JSON
                // string this screen receives.
                bundle.putSerializable(KEY_CONTACT, mPerson);
                startActivity(MyCompanyActivity.class, bundle);
                break;
            case R.id.tv_add_business_card:
                bundle.putInt("from", 1);
                // Opens the business-card screen with from=1 and request code 113.
                startActivityForResult(BusinessCardActivity.class, bundle, 113);
                break;
            case R.id.tv_send_msg:
                // The chat starts only when RongIM has an instance; the target id is the contact
                // id as a string and the title is the display name.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(this, mPerson.id + "", Utils.getName(mPerson));
                }
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mPerson.cellphone);
                break;
            case R.id.iv_message:
                Utility.sendMessage(this, mPerson.cellphone, "");
                break;
            case R.id.iv_email:
                Utility.sendEmail(this, mPerson.email, "", "");
                break;
            case R.id.ll_website_container:
                Utility.viewWebUrl(this, mPerson.url);
                break;
        }
        // The base handler runs for every click, after the local case, including ids not matched
        // above.
        super.onClick(v);
    }

    @Override
    public void onDeleteFriend(boolean success, long uid, String error) {
        // On success, broadcasts DeleteFriendEvent on the default EventBus, drops the chat and
        // returns cancel_friend=true to the caller before closing. On failure, it shows the error
        // text and the screen stays open.
        if (success) {
            EventBus.getDefault().post(new DeleteFriendEvent());
            showCustomToast("您已成功取消好友");
            // Uses the uid reported by the callback, not mPerson.id, as the conversation target.
            removeConversation(uid + "");
            Intent intent = new Intent();
            intent.putExtra("cancel_friend", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(error);
        }
    }


    /**
     * Deletes the local private conversation with the removed friend; the outcome is only logged.
     */
    private void removeConversation(String targetUserId) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
                targetUserId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil.d("removeConversation success");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtil.d("removeConversation failed");
                    }
                });
    }

    /**
     * This screen uses only onDeleteFriend from IPersonCallback; these callbacks are left empty.
     */
    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String error) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String error) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String error) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String error) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination pagination, String error) {

    }

    @Override
    public void onFeedback(boolean success, String error) {

    }

}
