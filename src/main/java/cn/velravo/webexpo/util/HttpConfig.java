/*
 * Resolves the base addresses the app talks to and holds the relative API paths used with them.
 * getBaseAppUrl and outside both consult one server setting, read from a system property and
 * otherwise from stored preferences; when it is empty they return the production base or the given
 * URL unchanged, and when it is set they aim at the configured server. Both base-URL getters
 * reload the global DEBUG flag from preferences on each call. The path constants are plain
 * strings, each starting with a slash.
 */
package cn.velravo.webexpo.util;

import android.pattern.BaseApplication;
import android.pattern.util.Preferences;

import network.user.util.NetworkConfig;

public class HttpConfig extends NetworkConfig {

    /**
     * 获取 App 接口基础地址
     */
    public static String getBaseAppUrl() {
        BaseApplication.getInstance();
        // Reads the debug preference on every call, defaulting to false when it was never stored,
        // and writes it into the shared static BaseApplication.DEBUG, so code reading that flag
        // sees the value as of the latest URL lookup.
        BaseApplication.DEBUG = Preferences.getInstance().getBoolean("key_is_debug_mode", false);
        String server = serverSetting();
        // An empty setting falls back to the production base; a non-empty one replaces the whole
        // base as-is, so it must carry scheme and host and, for the paths below to join with one
        // slash, no trailing slash.
        return server.isEmpty() ? ONLINE_BASE_APP_URL : server;
    }

    /** The setting (system property, else Preferences key) that points the app at another server. */
    public static final String KEY_SERVER_URL = "webexpo.server";

    /**
     * A JVM system property of this name takes priority; only when it is absent is the stored
     * preference of the same key used, with the empty string as its default, which is what callers
     * test for meaning not set.
     */
    private static String serverSetting() {
        return System.getProperty(KEY_SERVER_URL, Preferences.getInstance().getString(KEY_SERVER_URL, ""));
    }

    /** An outside service's URL (short link, card OCR, push server); the setting moves it to the stand-in. */
    public static String outside(String url) {
        String server = serverSetting();
        return server.isEmpty() ? url : server + url.replaceFirst("^[a-z]+://[^/]+", "");
    }

    public static String getBaseShareUrl() {
        BaseApplication.getInstance();
        BaseApplication.DEBUG = Preferences.getInstance().getBoolean("key_is_debug_mode", false);
        // Returns the production share base whatever the server setting or the debug flag just
        // loaded; only the app base and outside URLs follow the setting.
        return ONLINE_BASE_SHARE_URL;
    }

    /**
     * 开发版测试服务器访问地址
     */
    public static final String DEV_BASE_APP_URL = "http://devapi.service.example";

    /**
     * Unlike the app bases, both share bases end in a slash, so anything joined to them should not
     * start with one.
     */
    public static final String DEV_BASE_SHARE_URL = "http://devwx.service.example/";

    /**
     * 线上版正式服务器访问地址
     */
    public static final String ONLINE_BASE_APP_URL = "https://api.service.example";

    /**
     * This base carries a path segment after the host, so text joined to it lands under that
     * segment rather than at the host root.
     */
    public static final String ONLINE_BASE_SHARE_URL = "http://wx.service.example/0000000000/";

    /**
     * Equals the HTTP status code for Unauthorized, held as an int so it compares directly with a
     * numeric response code.
     */
    public static final int ERROR_CODE_RELOGIN = 401;

    /** 用户相关 */
    public static final String API_WECHAT_USER_BND = "/v1/wechat/user/bind";

    /**
     * Each path below is relative, begins with a /v1 or /v2 version segment, and has no trailing
     * slash unless noted, so appending it to a base without a trailing slash gives exactly one
     * slash between them.
     */
    public static final String API_WECHAT_USER_LISTING = "/v1/wechat/user/listing";

    public static final String API_USER_ORDER_RECOMMENDS_LISTING = "/v1/user/order/rcmds";

    public static final String API_USER_ORDER_LISTING = "/v1/user/order/listing";

    /**
     * API_ORGANIZATION_ROLEDEX_LISTING further down holds this same path, so both names reach one
     * endpoint.
     */
    public static final String API_USER_LISTING = "/v1/user/listing";

    public static final String API_USER_ACCOUNT = "/v1/user/account";

    public static final String API_USER_ROLEDEX = "/v1/user/roledex";

    /**
     * Many paths come in pairs, a base and the same base followed by /listing, as here and for
     * events, attendees and companies; the listing form is its own constant, not built from the
     * base.
     */
    public static final String API_USER_ROLEDEX_LISTING = "/v1/user/roledex/listing";

    public static final String API_USER_PERSON_LISTING = "/v1/user/person/listing";

    public static final String API_USER_EVENT_AUTH = "/v1/user/event/auth";

    public static final String API_USER_EVENT_LISTING = "/v1/user/event/listing";

    /** 公共接口 */
    public static final String API_UTILITY_U2P = "/v1/utility/u2p";

    /** 二维码 */
    public static final String API_QR = "/v1/qr";

    /** 展会相关接口 */
    public static final String API_STATS_TOP_ADMISSION_CHKIN = "/v1/stats/top/admission/chkin";

    public static final String API_RECORD = "/v1/record";

    public static final String API_EVENT = "/v1/event";

    /**
     * Version 2 of the event listing; API_EVENT_LISTING just below is the /v1 form of the same
     * path, so choosing the constant chooses the version.
     */
    public static final String API_V2_EVENT_LISTING = "/v2/event/listing";

    public static final String API_EVENT_LISTING = "/v1/event/listing";

    public static final String API_EVENT_SETTING_LISTING = "/v1/event/setting/listing";

    public static final String API_EVENT_FILE_LISTING = "/v1/event/file/listing";

    public static final String API_EVENT_SPONSOR_LISTING = "/v1/event/sponsor/listing";

    /**
     * Points at /v2 although the name carries no version marker, as does API_EVENT_GUEST_LISTING.
     */
    public static final String API_EVENT_GUEST = "/v2/event/guest";

    public static final String API_EVENT_GUEST_LISTING = "/v2/event/guest/listing";

    public static final String API_EVENT_MANAGER = "/v1/event/manager";

    public static final String API_EVENT_PARTICIPANT = "/v1/event/participant";

    public static final String API_EVENT_PARTICIPANT_LISTING = "/v1/event/participant/listing";

    public static final String API_APPROVAL_LISTING = "/v1/approval/listing";

    public static final String API_DUES_LISTING = "/v1/dues/listing";

    public static final String API_ORDER_CATALOG_LISTING = "/v1/order/catalog/listing";

    public static final String API_APP = "/v1/app";

    public static final String API_APP_LISTING = "/v1/app/listing";

    public static final String API_ORGANIZATION_LISTING = "/v1/organization/listing";

    /**
     * Same value as API_USER_LISTING; the organization wording in the name does not appear in the
     * path.
     */
    public static final String API_ORGANIZATION_ROLEDEX_LISTING = "/v1/user/listing";

    public static final String API_ADMISSION = "/v1/admission";

    public static final String API_ADMISSION_LISTING = "/v1/admission/listing";

    /**
     * Ends with a slash, unlike most paths, so whatever is appended follows directly without
     * adding one.
     */
    public static final String API_ADMISSION_PERSON = "/v1/admission/person/";

    public static final String API_ADMISSION_REGISTER = "/v1/admission/register";

    /**
     * The /v2 counterpart of API_ADMISSION_REGISTER above; only the constant name, not a shared
     * prefix, tells the two apart.
     */
    public static final String API_ADMISSION_REGISTER_WITH_TICKET = "/v2/admission/register";

    /**
     * The check-in and history paths sit under /v1/admission, not /v1/attendee, despite the
     * ATTENDEE prefix in their names.
     */
    public static final String API_ATTENDEE_CHECKIN = "/v1/admission/chkin";

    public static final String API_ATTENDEE_HISTORY = "/v1/admission/history";

    public static final String API_ATTENDEE = "/v1/attendee";

    public static final String API_ATTENDEE_APPLICATION = "/v1/attendee/application";

    public static final String API_ATTENDEE_LISTING = "/v1/attendee/listing";

    public static final String API_ATTENDEE_SEATS = "/v1/attendee/seats";

    public static final String API_ATTENDEE_HOTELS = "/v1/attendee/hotels";

    public static final String API_ATTENDEE_TRAFFICS = "/v1/attendee/traffics";

    public static final String API_CHANNEL_COUNT = "/v1/channel/count";

    public static final String API_CHANNEL_LOG_LISTING = "/v1/channel/log/listing";

    public static final String API_COMPANY = "/v1/company";

    public static final String API_COMPANY_LISTING = "/v1/company/listing";

    public static final String API_USER_COMPANY = "/v1/user/company";

    public static final String API_USER_COMPANY_LISTING = "/v1/user/company/listing";

    public static final String API_COMPANY_USER_LISTING = "/v1/company/user/listing";

    public static final String API_COMPANY_USER_NOTES = "/v1/company/user/notes";

    public static final String API_COMPANY_USER_ADMISSIONS = "/v1/company/user/admissions";

    public static final String API_TICKET = "/v1/ticket";

    public static final String API_TICKET_LISTING = "/v1/ticket/listing";

    public static final String API_ORDER = "/v1/order";

    public static final String API_ORDER_LISTING = "/v1/order/listing";

    public static final String API_BTHORDER_FOLLOW = "/v1/bthorder/follow";

    public static final String API_BTHORDER_LISTING = "/v1/bthorder/listing";

    public static final String API_SEARCH_ATTENDEE = "/v1/search/attendee";

    public static final String API_SEARCH_ADMISSION = "/v1/search/admission";

    public static final String API_SEARCH_ADV_PERSON = "/v1/search/advperson";

    public static final String API_SEARCH_PERSON = "/v1/search/person";

    public static final String API_PERSON = "/v1/person";

    public static final String API_PERSON_MERGE = "/v1/person/merge";

    public static final String API_PERSON_TAG = "/v1/person/tag";

    public static final String API_PERSON_MARKS = "/v1/person/marks";

    public static final String API_PERSON_LISTING = "/v1/person/listing";

    public static final String API_TAGS_PERSON = "/v1/tags/person";

    public static final String API_WECHAT_FANS_LISTING = "/v1/wechat/fans/listing";

    public static final String API_WECHAT_FANS = "/v1/wechat/fans";

    public static final String API_STAFF = "/v1/organization/staff";

    public static final String API_STAFF_LISTING = "/v1/organization/staff/listing";

    public static final String API_FANS_LISTING = "/v1/organization/fans/listing";

    public static final String API_PROMOS_LISTING = "/v1/promos/listing";

    public static final String API_PROMOS = "/v1/promos";

    public static final String API_FRIEND_INVITOR = "/v1/friend/invitor";

    public static final String API_FRIEND = "/v1/friend";

    public static final String API_FRIEND_LISTING = "/v1/friend/listing";

    public static final String API_FRIEND_SHIP = "/v1/friend/ship";

    public static final String API_ACCEPT_FRIEND = "/v1/friend/accept";

    public static final String API_DECLINE_FRIEND = "/v1/friend/decline";

    public static final String API_SEARCH_COMPANY = "/v1/search/company";

    /**
     * The /v2 form of company search; API_SEARCH_COMPANY above keeps the /v1 path.
     */
    public static final String API_V2_SEARCH_COMPANY = "/v2/search/company";

    public static final String API_SEARCH_ORGANIZATION_ROLEDEX = "/v1/search/user";

    public static final String API_SEARCH_PROCEEDING = "/v1/search/proceeding";

    public static final String API_SEARCH_ORDER = "/v1/search/order";

    public static final String API_SEARCH_PRODUCT = "/v1/search/product";

    public static final String API_SEARCH_ARTICLE = "/v1/search/article";

    public static final String API_SEARCH_FANS = "/v1/search/organization/fans";

    public static final String API_SEARCH_EXHIBITOR = "/v1/search/exhibitor";

    public static final String API_EXHIBITOR = "/v1/exhibitor";

    public static final String API_EXHIBITOR_LISTING = "/v1/exhibitor/listing";

    public static final String API_EXHIBITOR_AUTH = "/v1/exhibitor/auth";

    public static final String API_EXHIBITOR_AUTH_LISTING = "/v1/exhibitor/auth/listing";

    public static final String API_EXHIBITOR_CONTACT = "/v1/exhibitor/contact";

    public static final String API_EXHIBITOR_CONTACT_LISTING = "/v1/exhibitor/contact/listing";

    public static final String API_EXHIBITOR_RECEPTION = "/v1/exhibitor/reception";

    public static final String API_EXHIBITOR_RECEPTION_LISTING = "/v1/exhibitor/reception/listing";

    public static final String API_POTENTIAL_EXHIBITOR_LISTING = "/v1/potential/exhibitor/listing";

    public static final String API_POTENTIAL_EXHIBITOR = "/v1/potential/exhibitor";

    public static final String API_POTENTIAL_PERSON_LISTING = "/v1/potential/person/listing";

    public static final String API_POTENTIAL_PERSON = "/v1/potential/person";

    public static final String API_EXHIBITOR_APPLICATION = "/v1/exhibitor/application";

    public static final String API_SERVER_ORDER = "/v1/servorder";

    public static final String API_SERVER_ORDER_LIST = "/v1/servorder/listing";

    public static final String API_SERVER_TYPE_LIST = "/v1/servtype/listing";

    public static final String API_PRODUCT = "/v1/product";

    public static final String API_PRODUCT_LISTING = "/v1/product/listing";
    
    public static final String API_PRODUCT_CATEGORY = "/v1/product/category";

    public static final String API_ROOM = "/v1/wxapp/room";

    public static final String API_ROOM_SYNC = "/v1/wxapp/room/sync";

    public static final String API_ROOM_LISTING = "/v1/wxapp/room/listing";

    public static final String API_TRACK_LISTING = "/v1/tracking/listing";

    public static final String API_PROCEEDING = "/v1/proceeding";

    public static final String API_PROCEEDING_LISTING = "/v1/proceeding/listing";

    public static final String API_ITEM_LISTING = "/v1/item/listing";

    public static final String API_NOTES = "/v1/notes";

    public static final String API_NOTES_LISTING = "/v1/notes/listing";

    public static final String API_BOOTH_ORDER = "/v1/bthorder";

    public static final String API_BOOTH = "/v1/booth";

    public static final String API_BOOTH_LISTING = "/v1/booth/listing";

    /**
     * Ends with a slash while API_BOOTH_TYPE_LIST has none, so neither is formed from the other.
     */
    public static final String API_BOOTH_TYPE = "/v1/bthtype/";

    public static final String API_BOOTH_TYPE_LIST = "/v1/bthtype/listing";

    public static final String API_FAVORITES = "/v1/favorites";

    public static final String API_FAVORITES_LISTING = "/v1/favorites/listing";

    public static final String API_FEEDBACK = "/v1/feedback";

    public static final String API_ECOUPON_LISTING = "/v1/ecoupon/listing";

    public static final String API_ECOUPON = "/v1/ecoupon";

    public static final String API_ECOUPON_EXTLIST = "/v1/ecoupon/extlist";

    public static final String API_NEWS_CHANNELS = "/v1/article/channels";

    public static final String API_NEWS = "/v1/article";

    public static final String API_NEWS_LISTING = "/v1/article/listing";

    /**
     * Both pay paths end in /charge and differ only in the segment before it.
     */
    public static final String API_PAY_OFFLINE = "/v1/pay/offline/charge";

    public static final String API_PAY_PINGPP = "/v1/pay/pingpp/charge";

    public static final String API_PRINTER_LISTING = "/v1/printer/listing";

    public static final String API_PRINTER_POOL = "/v1/printer/pool";

    public static final String API_EMERGENCY_CODE = "/v1/exhibitor/emergcode";

    public static final String API_WORKER = "/v1/worker";

    /**
     * Last of the paths; like API_WORKER and the other pairs, this listing path is the base
     * followed by /listing.
     */
    public static final String API_WORKER_LISTING = "/v1/worker/listing";

}
