package cn.velravo.webexpo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.BaseActivity;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.project.shoppingcart.model.Product;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.model.ShortLink;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * Poster preview screen. Its right button opens a menu for copying the link, saving the image, SMS
 * and WeChat, and it handles the replies from the poster and exhibitor controllers.
 */
public class PosterPreviewTestActivity extends BasePayResultActivity implements IPosterCallback, IExhibitorCallback, CommonPopupListWindow.OnPopupItemClickListener
{
	private Canvas mCanvas;

	private Poster mPosterItem = null;
	public EventItem mEventItem = null;

	// 海报接口控制器
	private PosterController mPosterController = new PosterController(this, this);
	public int isPublic = 0;
	public Profile mProfile = null;

	@BindView(R.id.iv_contact_avatar)
	ImageView ivContactAvatar;
	@BindView(R.id.ll_bottom_contact)
	LinearLayout llBottomContact;
	@BindView(R.id.tv_contact_name)
	TextView tvContactName;

	private Bitmap mBitmap;

	/**
	 * Unlike dip2px the result is not truncated, so it carries the extra 0.5. For example, 12sp at
	 * scale 2.0 gives 24.5.
	 */
	public static float sp2px(Context context, float spValue)
	{
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (spValue * fontScale + 0.5f);
	}

	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest. For example, 10dp at density 2.75
		// gives 27.5 + 0.5, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onRightClicked(View view)
	{
		// A guest poster skips the menu and shares a screenshot of the current view directly.
		if(getIntent().getBooleanExtra("guest", false)){
			ShareUtils.showShare(this, null, null, null,
					Utility.getViewScreenshot(this, null, true), true);
		}else{
			//底部弹窗
			ArrayList<String> pops = new ArrayList<>();
			pops.add("拷贝链接");
			pops.add("保存图片");
			if(!getIntent().getBooleanExtra("company", false)){
				pops.add("短信");
				pops.add("微信");
			}
			CommonPopupListWindow popupListWindow;
			popupListWindow = new CommonPopupListWindow(this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, pops, null, R.layout.layout_action_window_popup_list_item);
			popupListWindow.setOnPopupItemClickListener(this);
			//显示窗口
			popupListWindow.showAtLocation(findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		switch(v.getId())
		{
			case R.id.iv_contact_avatar: // 搜索展商接待人

				bundle.putString("title", "搜索用户");
				bundle.putString("type", "type_poster");
				bundle.putString("company", getIntent().getStringExtra("exhibitor"));
				startActivityForResult(PersonSearchActivity.class, bundle, 100);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode != RESULT_OK) return;

		switch(requestCode)
		{
			// 搜索展商接待人
			case 100 :

				mProfile = (Profile) data.getSerializableExtra("profile");
				// 调用接口，设置海报联系人
				mPosterController.setPosterContact(mPerson.id, mProfile.id, mEventItem.id, 0, isPublic);

				String avatarurl = mProfile.avatarurl;
				String fullname = mProfile.fullname;
				String realname = mProfile.realname;

				NetworkUtils.displayAvatar(mProfile.avatarurl, mPerson.gender, ivContactAvatar, PixelUtil.dp2px(40.0F));
				tvContactName.setText(mProfile.fullname);
				break;

			default :
				break;
		}
	}

	@Override
	public void onPopupItemClick(View popupView, int popupPosition)
	{
		// Positions follow the order of the list built in onRightClicked. When the "company" extra
		// is true only 0 and 1 are offered, so the SMS and WeChat cases are never reached.
		switch(popupPosition)
		{
			case 0 :
				String link = getShareUrl();
				Utility.copy(link, this);

				showCustomToast("链接已复制");
				break;
			case 1 :
				mCanvas.save();
				mCanvas.restore();
				// 以当前时间为文件名保存到图片目录
				String saveName = System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToSdcard(PosterPreviewTestActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separatorChar
								+ Environment.DIRECTORY_PICTURES + File.separatorChar,
						saveName,
						mBitmap,
						Bitmap.CompressFormat.JPEG, 100);

				showCustomToast("图片已保存");
				break;
			case 2 :
				String qrUrl = getMessageUrl();
				sendMsg(this, mPerson, qrUrl, null);
				break;
			case 3 :
				// The millisecond timestamp gives each save a new file name. The path returned by
				// the save is handed to the share sheet as the image.
				String saveName2 = System.currentTimeMillis() + ".jpg";
				ShareUtils.showShare(this, null, null, null,
						BitmapUtil.saveBitmapToSdcard(PosterPreviewTestActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath()
										+ File.separatorChar
										+ Environment.DIRECTORY_PICTURES + File.separatorChar,
								saveName2,
								mBitmap,
								Bitmap.CompressFormat.JPEG, 100), true);
				break;
			default :
				break;
		}
	}

	public static void sendMsg(BaseActivity activity, Person person, String qrUrl, Promos promo){

		Gson gson = new Gson();
		// Templates are stored per user, under a preferences file named by the current profile id.
		String ticketStr = Preferences.getInstance("" +
				MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_TICKET);
		Admission.Ticket ticket = gson.fromJson(ticketStr, Admission.Ticket.class);
		// With no saved ticket the user is sent to set up the SMS template instead of getting a
		// message.
		if(ticket == null){

			Bundle bundle = new Bundle();
			bundle.putSerializable("key_contact", person);
			activity.startActivity(PosterMmsTemplateActivity.class, bundle);
		} else{
			String smsUrl = Preferences.getInstance("" +
					MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_SMS_CONTENT);

			String mobile = Preferences.getInstance("" +
					MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_MOBILE_NUMBER);
			// A given contact's cellphone takes precedence over the saved default number.
			if(person != null){
				mobile = person.cellphone;
			}
			// 如果设置了 qrUrl ，则设置短链接为本次分享的 URL
			if(!TextUtils.isEmpty(qrUrl)){ // 设置短信内的变量

				// This is a blocking network call that returns only after the short-link service
				// answers.
				String shortUrl = createShortUrl(qrUrl, "1-year");
				// An empty result means the shortening failed, so the full URL is put into the
				// message instead.
				if(shortUrl == null || TextUtils.isEmpty(shortUrl)) shortUrl = qrUrl;

				// "%URL%" is the placeholder in the saved template that receives the link.
				smsUrl = smsUrl.replace("%URL%", shortUrl);
				Utility.sendMessage(activity, mobile, smsUrl);
			}else{
				Utility.sendMessage(activity, mobile, smsUrl);
			}
		}
	}

	// 创建短链接
	public static String createShortUrl(String qrUrl, String validDate){
		JsonObject postJson = new JsonObject();
		postJson.addProperty("Url", qrUrl);
		postJson.addProperty("TermOfValidity", validDate);
		String postData = postJson.toString();
		HttpURLConnection connection = null;
		URL url;
		String urlString = "https://dwz.cn/admin/v2/create";
		String token = "YOUR_DWZ_TOKEN";
		try {
			url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			//准备参数，向流中插入参数以post方式提交
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type","application/json");
			connection.setRequestProperty("Token",token);
			// The request body is written after connect(). The Token header authenticates with the
			// service.
			connection.connect();
			//post提交，参数放在流里面
			OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(),"UTF-8");
			wr.append(postData);
			wr.flush();
			wr.close();
			//获取响应
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));

			String response = "";
			String line;
			// Lines are joined without separators, which is harmless for a JSON body.
			while((line=br.readLine())!=null)
			{
				response += line;
			}

			br.close();
			// 解析返回数据
			Gson gson = new Gson();
			ShortLink shortLink = gson.fromJson(response, ShortLink.class);
			if(shortLink.Code ==0){
				return shortLink.ShortUrl;
			}else{
				System.out.println(shortLink.ErrMsg);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return "";
	}

	private String getMessageUrl(){

		Poster item = mPosterItem;
		// The admission qr is preferred. Without one the person's qr is sent as "u", e.g.
		// ".../event/item?id=12&u=abc&ctype=0".
		String result = String.format(item.wxurl + "/event/item?id=%d&", mEventItem.id)
				+ (mAdmission != null && !TextUtils.isEmpty(mAdmission.qr) ? "qr=" + mAdmission.qr : "u=" + mPerson.qr)+ "&ctype=0";
		return result;
	}

	private String getShareUrl()
	{
		String result = "";
		if(mAdmission != null)
		{
			// mEventId is used here, while getMessageUrl uses mEventItem.id.
			result = String.format(
					mPosterItem.wxurl + "/event/poster?id=%d&qr=%s&posterid=%d&type=%d",
					mEventId, mAdmission.qr, mPosterItem.id, mPosterItem.type);
		}
		else
		{
			result = String.format(
					mPosterItem.wxurl + "/event/poster?id=%d&u=%s&posterid=%d&type=%d",
					mEventId, mPerson.qr, mPosterItem.id, mPosterItem.type);
		}

		String coupon = getIntent().getStringExtra("coupon");
		// ctype=0 is appended only together with a coupon.
		if(!TextUtils.isEmpty(coupon)) result += "&coupon=" + coupon+"&ctype=0";

		return result;
	}

	/**
	 * The first matching extra wins, checked in this order: company, guest, isProduct, then the
	 * event default. A company poster with type below 1000 yields null.
	 */
	private String getQrUrl()
	{
		String result = null;
		Poster item = mPosterItem;
		if(getIntent().getBooleanExtra("company", false)){
			Gson gson = new Gson();
			Exhibitor exhibitor = gson.fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
			if(item.type >= 1000)
			{
				result = String.format(item.wxurl + "/exhibitor/item?eventid=%d&id=%d&qr=%s", mEventId, exhibitor
						.companyid, mPerson.qr);
			}
		}else if(getIntent().getBooleanExtra("guest", false)){
			result = String.format(
					item.wxurl + "/event/guest/item?eventid=%d&uid=%d&orgid=%d",
					mEventId, mPerson.uid, mPerson.orgid);
		}else if(getIntent().getBooleanExtra("isProduct", false)){
			Gson gson = new Gson();
			Product product = gson.fromJson(getIntent().getStringExtra("product"), Product.class);

			result = String.format(
					item.wxurl + "/product/item?id=%d&u=%s",
					product.id, mPerson.qr);
		}else{
			if(isWechatGroup){
				result = String.format(item.wxurl + "/event/info?id=%d", mEventItem.id);
			}else{
				if(mAdmission != null)
				{
					result = String.format(item.wxurl + "/event/item?id=%d&qr=%s", mEventId, mAdmission.qr);
				}
				else
				{
					result = String.format(item.wxurl + "/event/item?id=%d&u=%s", mEventId, mPerson.qr);
				}
				String coupon = getIntent().getStringExtra("coupon");
				if(!TextUtils.isEmpty(coupon)) result += "&coupon=" + coupon+"&ctype=0";
				else result += "&ctype=0";
				// In the default event link ctype=0 is always present, with or without a coupon,
				// and dp=0 always comes last.
				result += "&dp=0";
			}
		}
		return result;
	}

	@Override
	public void onSetPoster(boolean isSuccessful, String message)
	{
	}

	@Override
	public void onGetEventPoster(boolean isSuccessful, Poster poster, String message)
	{
	}

	@Override
	public void onGetEventPosters(boolean isSuccessful, ArrayList<Poster> posters, String message)
	{
	}

	@Override
	public void onGetPosterShare(boolean isSuccessful, PosterShare share, String message)
	{
	}

	@Override
	public void onGetContact(boolean successful, ShareContact contact, String message)
	{
		if(successful)
		{
			NetworkUtils.displayAvatar(contact.aliasperson.avatarurl, contact.aliasperson.gender, ivContactAvatar, PixelUtil.dp2px(40.0F));
			tvContactName.setText(contact.aliasperson.fullname);
		}
	}

	@Override
	public void onAddExhibitorReception(boolean b, String message, Person profile, String role)
	{

	}

	private boolean isWechatGroup = false;

	@Override
	public void onGetExhibitorContactList(boolean b, ArrayList<Person> persons, String s)
	{
		if(b)
		{
			if(persons.size() > 0)
			{
				Person contactPerson = null;
				for(int i = 0; i < persons.size(); i++){
					// The first person whose role is "manager" or "展商联系人" becomes the contact.
					// Later matches are ignored.
					if("manager".equals(persons.get(i).role) || "展商联系人".equals(persons.get(i).role)){
						contactPerson = persons.get(i);
						break;
					}
				}
				if(contactPerson != null){

					setData();

					NetworkUtils.displayAvatar(contactPerson.avatarurl, contactPerson.gender, ivContactAvatar, PixelUtil.dp2px(40.0F));
					tvContactName.setText(contactPerson.fullname);
					llBottomContact.setVisibility(View.VISIBLE);
				}else{
					llBottomContact.setVisibility(View.GONE);
					showCustomToast("请先配置展商联系人");
				}

			}else{
				llBottomContact.setVisibility(View.GONE);
				showCustomToast("请先配置展商联系人");
			}

		}
	}

	@Override
	public void onRemoveExhibitorContact(boolean b, String s)
	{

	}

	@Override
	public void onSetExhibitorContact(boolean b, String s)
	{

	}

	@Override
	public void onSearchExhibitor(boolean b, ArrayList<Exhibitor> exhibitors, Pagination pagination, String s)
	{

	}

	@Override
	public void onApplyExhibitor(boolean b, Exhibitor exhibitor, String s)
	{

	}

	@Override
	public void onGetExhibitorList(boolean b, ArrayList<Exhibitor> exhibitors, Pagination pagination, String s)
	{

	}

	@Override
	public void onGetExhibitorReceptionList(boolean b, ArrayList<Person> persons, Pagination pagination, String s)
	{

	}

}
