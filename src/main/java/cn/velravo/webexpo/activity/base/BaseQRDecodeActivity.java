/*
 * Turns decoded QR results into navigation. Each typed callback from IQRCallback serializes the
 * decoded model to JSON with Gson. It puts that JSON in a Bundle and opens the matching screen
 * with startActivity. Most callbacks also put the raw scanned code in the Bundle under "qr_code".
 * A failed decode returns without navigating, and an unrecognized code is only logged and shown as
 * a toast. Subclasses get this routing by extending this class instead of WebExpoActivity.
 */
package cn.velravo.webexpo.activity.base;

import android.os.Bundle;
import android.pattern.util.LogUtil;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.activity.AddFriendActivity;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.activity.ProductDetailActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.callback.IQRCallback;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.NewsItem;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import network.user.model.Person;
import network.user.model.Profile;

public class BaseQRDecodeActivity extends WebExpoActivity implements IQRCallback {


    /**
     * 产品二维码码回调
     *
     * @param success
     * @param response
     * @param errString
     * @param code
     */
    @Override
    public void onProductDecode(boolean success, Product response, String errString, String code) {
        // A failed decode returns silently: errString is never shown, so the user sees no message
        // from this method.
        if (!success) {
            return;
        }
        Bundle bundle = new Bundle();
        // The product travels as a JSON string under the key "product", so ProductDetailActivity
        // must read that key and parse it back into a Product; renaming the key breaks the
        // hand-off.
        bundle.putString("product", new Gson().toJson(response));
        bundle.putString("qr_code", code);
        startActivity(ProductDetailActivity.class, bundle);
    }

    /**
     * 活动二维码回调
     *
     * @param success
     * @param event
     * @param errString
     * @param code
     */
    @Override
    public void onEventDecode(boolean success, EventItem event, String errString, String code) {
        if (!success) {
            return;
        }
        Bundle bundle = new Bundle();
        // Same pattern as products: the target screen must read key "event" and parse it as an
        // EventItem.
        bundle.putString("event", new Gson().toJson(event));
        bundle.putString("qr_code", code);
        startActivity(EventDetailActivity.class, bundle);

    }

    /**
     * 名片二维码回调
     *
     * @param success
     * @param profile
     * @param errString
     * @param code
     */
    @Override
    public void onUserDecode(boolean success, Profile profile, String errString, String code) {
        if (!success) {
            return;
        }
        Bundle bundle = new Bundle();
        // A scanned card's Profile goes under "contact" to AddFriendActivity rather than to a
        // detail screen, so scanning a card starts adding that user.
        bundle.putString("contact", new Gson().toJson(profile));
        bundle.putString("qr_code", code);
        startActivity(AddFriendActivity.class, bundle);
    }

    /**
     * 新闻二维码回调
     *
     * @param success
     * @param newsItem
     * @param errString
     * @param code
     */
    @Override
    public void onNewsDecode(boolean success, NewsItem newsItem, String errString, String code) {
        if (!success) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("news", new Gson().toJson(newsItem));
        bundle.putString("qr_code", code);
        startActivity(NewsDetailActivity.class, bundle);
    }

    /**
     * 非指定格式二维码回调
     *
     * @param code
     */
    @Override
    public void onInvlideDecode(String message, String qrCode) {
        // The first argument is both logged and used as the toast text; qrCode is not read here.
        LogUtil.d("linqy invalid code:" + message);
        showCustomToast(message);
    }

    @Override
    public void onPersonDecode(boolean success, Person person, String errString, String code) {
        if (!success) {
            return;
        }
        Bundle bundle = new Bundle();
        // The Person goes under "key_contact", not "contact", and no "qr_code" is added. The
        // screen depends on the build flavor: the BUTLER style opens PersonDetailActivity, and
        // every other style opens ContactDetailActivity.
        bundle.putString("key_contact", new Gson().toJson(person));
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            startActivity(PersonDetailActivity.class, bundle);
        } else {
            startActivity(ContactDetailActivity.class, bundle);
        }
    }

    @Override
    public void onEmergencyCodeDecode(boolean success, String errString, String code, EmergencyCode emergencyCode) {

    }
}
