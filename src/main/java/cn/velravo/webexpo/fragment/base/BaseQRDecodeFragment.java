/*
 * Turns decoded QR results into navigation. Each handler that acts does so only when isJson is
 * true: it serializes the decoded object to a JSON string with Gson and puts it in a Bundle under
 * the key the target screen reads, usually with the raw code under qr_code. It then starts the
 * matching detail activity. Invalid and emergency-code results produce no action, and of the list
 * callbacks only refresh does anything, resetting the load state.
 */
package cn.velravo.webexpo.fragment.base;

import android.os.Bundle;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AddFriendActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.activity.ProductDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.callback.IQRCallback;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.NewsItem;

import com.google.gson.Gson;

import network.user.model.Person;
import network.user.model.Profile;

public class BaseQRDecodeFragment extends android.pattern.fragment.BaseListFragment implements IQRCallback {
	@Override
	public void onProductDecode(boolean isJson, Product product, String msg, String qrcode) {
		if(isJson) {
			Bundle args = new Bundle();
			args.putString("product", new Gson().toJson(product));
			args.putString("qr_code", qrcode);
			startActivity(ProductDetailActivity.class, args);
		}
	}

	@Override
	public void onEventDecode(boolean isJson, EventItem event, String msg, String qrcode) {
		if(isJson) {
			Bundle args = new Bundle();
			args.putString("event", new Gson().toJson(event));
			args.putString("qr_code", qrcode);
			startActivity(EventDetailActivity.class, args);
		}
	}

	/**
	 * A decoded user profile opens the add-friend screen instead of a detail page and is passed
	 * under the key contact.
	 */
	@Override
	public void onUserDecode(boolean isJson, Profile user, String msg, String qrcode) {
		if(isJson) {
			Bundle args = new Bundle();
			args.putString("contact", new Gson().toJson(user));
			args.putString("qr_code", qrcode);
			startActivity(AddFriendActivity.class, args);
		}
	}

	@Override
	public void onInvlideDecode(String msg, String qrCode) {
	}

	@Override
	public void onNewsDecode(boolean isJson, NewsItem news, String msg, String qrcode) {
		if(isJson) {
			Bundle args = new Bundle();
			args.putString("news", new Gson().toJson(news));
			args.putString("qr_code", qrcode);
			startActivity(NewsDetailActivity.class, args);
		}
	}

	/**
	 * Unlike the other handlers, this passes only the person JSON, under key_contact, without the
	 * raw QR code.
	 */
	@Override
	public void onPersonDecode(boolean isJson, Person person, String msg, String qrcode) {
		if(isJson) {
			Bundle args = new Bundle();
			args.putString("key_contact", new Gson().toJson(person));
			startActivity(PersonDetailActivity.class, args);
		}
	}

	@Override
	public void onEmergencyCodeDecode(boolean isJson, String role, String msg, EmergencyCode emergency) {

	}

	/**
	 * Refresh only clears the parent's load state; this class fetches nothing itself.
	 */
	@Override
	public void onRefresh() {
		resetLoadState();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void showCustomToast(String msg) {
		WebExpoApplication.showCustomToast(msg);
	}
}
