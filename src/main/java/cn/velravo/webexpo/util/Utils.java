/*
 * Static helpers and constant codes shared across the app. The helpers format second-based
 * timestamps for display, pick ticket prices from an event's ticket list, put company logos and
 * names into views, start screens such as the booth map, location, sign-in and QR scanner, and
 * query the locally stored offline QR records. Many helpers read global state held elsewhere: the
 * signed-in user on the application instance, MainTabActivity's current event and local projects,
 * and ContactsFragment's friend list, so their results depend on what those hold at call time. The
 * build flavor in Constants.APP_FLAVOR_2 switches behavior in several helpers.
 */
package cn.velravo.webexpo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.BaseFragment;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.GlideImageLoader;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.LocationActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.boothmap.BoothmapDescActivity;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;
import cn.velravo.webexpo.fragment.ContactsFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.NewsItem;

import com.aigestudio.wheelpicker.utils.DateWheelUtils;
import com.aigestudio.wheelpicker.utils.OnWheelInfoSaveListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvonex.common.utils.MActivityUtil;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class Utils {
    /**
     * Upper bound on the number of rows getCachedQRList returns from the offline QR table.
     */
    public static final int MAX_CACHE_COUNT = 800;

    public static final String BUTLER_CURRENT_EVENT = "butler_current_event";
    public static final String BUTLER_CURRENT_PROJECT_SOCIAL_ID = "butler_current_project";
    public static final String BUTLER_CURRENT_SUB_SCHEDULE = "butler_current_sub_schedule";

    public static final String PREFERENCE_KEY_INVITOR_LIST = "invitor_list";

    /**
     * Person type codes are not contiguous (0, 1, 2, 10, 20 and 50), so callers must not treat
     * them as array indexes; TYPE_ALL sits far outside them at 1000.
     */
    public static final int TYPE_AUDIENCE = 0;
    public static final int TYPE_TEMPORARY = 1;

    public static final int TYPE_EXHIBITION_WORKER = 2;

    public static final int TYPE_ATTEND_GUEST = 10; // 出席嘉宾
    public static final int TYPE_IMPORTANT_GUEST = 20; // 重要嘉宾
    public static final int TYPE_ALL = 1000;


    public static final int TYPE_WORKER = 50; // 工作人员

    public static final int ORDER_TYPE_TICKET = 0;
    public static final int ORDER_TYPE_PRODUCT = 1;

    /**
     * Negative status values mark the cancelled and revoked states, and positive ones mark
     * progress.
     */
    public static final int STATUS_PENGDING = 0; // 等待确认
    public static final int STATUS_CANCEL = -1; // 取消
    public static final int STATUS_CONFIRM = 2; // 确认
    public static final int STATUS_SIGNED = 3; // 已签到
    public static final int STATUS_FACED = 4; // 已见面
    public static final int STATUS_PARTNER = 5; // 发现伙伴
    public static final int STATUS_REVOKE = -2; // 撤销约见


    public static final int SATAUS_RESERVED = 1; // 预约


    public static final int ORDER_STATUS_PAY_OFFLINE = 4; // 线下付款中
    public static final int ORDER_STATUS_PAYED = 100; // 已支付
    public static final String KEY_USER = "key_user";
    public static final int ORDER_NOT_EXPIRED = 0; // 未过期
    public static final int ORDER_EXPIRED = 1; // 已过期

    public static final int FAVORITE_TYPE_EVENT = 1;
    public static final int FAVORITE_TYPE_EXHIBITOR = 2;
    public static final int FAVORITE_TYPE_PRODUCT = 3;
    public static final int FAVORITE_TYPE_NEWS = 4;

    public static final String ROLE_MANAGER = "manager";
    public static final String ROLE_CONTACTOR = "contactor";

    public static final int TASK_EXHIBITOR_TARGET = 1;
    public static final int TASK_EXHIBITOR_SIGN = 2;
    public static final int TASK_TICKET_ORDER = 3;

    public static final int SCOPE_ALL = 0;
    public static final int SCOPE_ONGOING = 1;
    public static final int SCOPE_FINISHED = 2;

    public static final int SCOPE_ALL_INCLUDE_OFFLINE = 100;

    public static final int SCOPE_FIRST = -2;

    // 0:备忘录 1:机票 2:火车票 3:接车 4:汽车票 5:酒店 6:宴会 7:会场餐位
    public final static int SCHEDULE_TYPE_MEMO = 0;
    public final static int SCHEDULE_TYPE_FLIGHT = 1;
    public final static int SCHEDULE_TYPE_TRAIN = 2;
    public final static int SCHEDULE_TYPE_PICKUP = 3;
    public static final int SCHEDULE_TYPE_CAR = 4;
    public static final int SCHEDULE_TYPE_HOTEL = 5;
    public static final int SCHEDULE_TYPE_FOOD = 6;
    public static final int SCHEDULE_TYPE_SEAT = 7;

    public static final String isFirstEnterApp = "isFirstEnterApp";

    /**
     * Returns an empty string when no user is loaded. getPrinter and savePrinter use this name to
     * choose the Preferences store, so printer settings are kept apart per user name.
     */
    public static String getUserName() {
        return WebExpoApplication.getInstance().getUser_2() == null ? "" : WebExpoApplication.getInstance().getUser_2().userName;
    }

    /**
     * 得到应用程序存储路径
     *
     * @return
     */
    public static String getPath(String imageName) {
        // Builds the path of imageName inside a FriendAppraise folder at the root of external
        // storage. Only the folder may be created here; the file itself is not created, and the
        // caller gets back just the path string.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FriendAppraise");
        if (!file.canExecute())
            file.mkdirs();
        file = new File(file, imageName);
        return file.toString();
    }

    /**
     * Returns 0 when no user is loaded. hasSignedIn instead treats an id of -1 as signed out, so 0
     * and -1 both mean no usable user.
     */
    public static long getUserId() {
        return WebExpoApplication.getInstance().getUser_2() == null ? 0 :
                WebExpoApplication.getInstance().getUser_2().id;
    }


    /**
     * Both inputs are in seconds and are scaled to milliseconds. The end part leaves out the year,
     * so a range that crosses a year boundary shows only the start year.
     */
    public static String getDateString(long beginTime, long endTime) {
        return Utility.getDateTimeByMillisecond(beginTime * 1000, new SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
                + " - " + Utility.getDateTimeByMillisecond(endTime * 1000, new SimpleDateFormat("MM月dd日 HH:mm"));
    }

    /**
     * Uses the default "yyyy-MM-dd HH:mm" format for a timestamp given in seconds.
     */
    public static String getDateString(long time) {
        return getDateString(time, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
    }

    public static String getDateString(long time, SimpleDateFormat simpleDateFormat) {
        return Utility.getDateTimeByMillisecond(time * 1000, simpleDateFormat);
    }

    /**
     * Shows only hours and minutes for both ends, so a range that spans several days gives no hint
     * of the date.
     */
    public static String getTimeString(long beginTime, long endTime) {
        return Utility.getDateTimeByMillisecond(beginTime * 1000, new SimpleDateFormat("HH:mm")) + "-"
                + Utility.getDateTimeByMillisecond(endTime * 1000, new SimpleDateFormat("HH:mm"));
    }

    /**
     * 获取时间
     */
    public static String getTime(long time) {
        // Picks a format by comparing formatted strings with the current time. On the same
        // calendar day it shows a "今天" prefix plus HH:mm. In the same year it shows MM-dd HH:mm.
        // Otherwise it shows the full yyyy-MM-dd HH:mm.
        time = time * 1000; // 转成毫秒
        String dateString = Utility.getDateTimeByMillisecond(time, new SimpleDateFormat("MM-dd HH:mm"));
        String date = Utility.getDateTimeByMillisecond(time, new SimpleDateFormat("yyyy-MM-dd"));
        String year = Utility.getDateTimeByMillisecond(time, new SimpleDateFormat("yyyy"));
        String todayDate = Utility.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        String todayYear = Utility.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy"));
        if (TextUtils.equals(date, todayDate)) {
            dateString = "今天 " + Utility.getDateTimeByMillisecond(time, new SimpleDateFormat("HH:mm"));
        } else if (TextUtils.equals(year, todayYear)) {
            dateString = dateString;
        } else {
            dateString = Utility.getDateTimeByMillisecond(time, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        }

        return dateString;
    }

    /**
     * Whitespace-only text counts as empty here because of trim, unlike TextUtils.isEmpty, which
     * the other helpers use.
     */
    public static boolean isStringNotEmpty(String string) {
        if (string != null && !"".equals(string.trim())) {
            return true;
        }

        return false;
    }

    /**
     * 获得最贵的票的价格
     *
     * @return
     */
    public static Admission.Ticket getMaxPriceTicket(EventItem event) {
        // event must not be null. A null or empty ticket list gives null. The test is strict, so
        // on equal prices the first ticket in the list is kept.
        Admission.Ticket maxPriceTicket = null;
        if (event.ticketlist != null && event.ticketlist.size() > 0) {
            for (Admission.Ticket t : event.ticketlist) {
                if (maxPriceTicket == null || t.price > maxPriceTicket.price) {
                    maxPriceTicket = t;
                }
            }
        }

        return maxPriceTicket;
    }

    /**
     * 获得最便宜的票的价格
     *
     * @param event
     * @return
     */
    public static Admission.Ticket getMinimumPriceTicket(EventItem event) {
        // Mirrors getMaxPriceTicket. It returns null when there are no tickets, and the first
        // ticket wins on equal lowest prices.
        Admission.Ticket minTicket = null;
        if (event.ticketlist != null && event.ticketlist.size() > 0) {
            for (Admission.Ticket t : event.ticketlist) {
                if (minTicket == null || t.price < minTicket.price) {
                    minTicket = t;
                }
            }
        }

        return minTicket;
    }

    /**
     * 获得所有票的总价
     *
     * @return
     */
    public static long getTotalPrice(EventItem event) {
        // Sums the price of every ticket, giving 0 when the list is null or empty. For prices 100,
        // 50 and 0 the result is 150.
        int price = 0;
        if (event.ticketlist != null && event.ticketlist.size() > 0) {
            for (Admission.Ticket t : event.ticketlist) {
                price += t.price;
            }
        }

        return price;

    }

    /**
     * 设置名片夹里公司的logo和公司名字
     *
     * @param cardinfo
     * @param tvCompanyName
     * @param ivCompanyLogo
     */
    public static void setCompanyLogoAndName(Company cardinfo, TextView tvCompanyName, ImageView ivCompanyLogo) {
        // A null card leaves both views unchanged. Here the full name is shown, not the
        // abbreviation.
        if (cardinfo != null) {
            NetworkUtils.displayPicture(cardinfo.logourl, ivCompanyLogo);
            tvCompanyName.setText(cardinfo.fullname);
        }
    }

    /**
     * 设置logo和公司简写名字
     *
     * @param exhibitor
     * @param tvCompanyName
     * @param ivCompanyLogo
     */
    public static void setCompanyLogoAndName(Exhibitor exhibitor, TextView tvCompanyName, ImageView ivCompanyLogo) {
        // The Chinese company info takes priority over the English one. Within the chosen info the
        // abbreviation is preferred and the full name is the fallback. The name view may be null,
        // but the image view is always passed on. When both company infos are null, nothing is set
        // and the views keep their previous content.
        if (exhibitor.company_zh != null) {
            NetworkUtils.displayPictureWithoutResize(exhibitor.company_zh.logourl,
                    R.drawable.exhibition_logo, ivCompanyLogo);
            if (tvCompanyName != null) {
                if (!TextUtils.isEmpty(exhibitor.company_zh.abbrname)) {
                    tvCompanyName.setText(exhibitor.company_zh.abbrname);
                } else {
                    tvCompanyName.setText(exhibitor.company_zh.fullname);
                }
            }
        } else if (exhibitor.company_en != null) {
            NetworkUtils.displayPictureWithoutResize(exhibitor.company_en.logourl,
                    R.drawable.exhibition_logo, ivCompanyLogo);
            if (tvCompanyName != null) {
                if (!TextUtils.isEmpty(exhibitor.company_en.abbrname)) {
                    tvCompanyName.setText(exhibitor.company_en.abbrname);
                } else {
                    tvCompanyName.setText(exhibitor.company_en.fullname);
                }
            }
        }
    }

    /**
     * 设置logo以及中文和英文公司名
     *
     * @param exhibitor
     * @param tvCompanyZhName
     * @param tvCompanyEnName
     * @param ivCompanyLogo
     */
    public static void setCompanyLogoAndName(Exhibitor exhibitor, TextView tvCompanyZhName,
                                             TextView tvCompanyEnName, ImageView ivCompanyLogo) {

        // The logo comes from the Chinese info when present, else from the English info. Each name
        // view is set independently: it is shown only when that language's full name is non-empty,
        // otherwise it is GONE, so both TextViews must be non-null.
        if (exhibitor.company_zh != null) {
            NetworkUtils.displayPictureWithoutResize(exhibitor.company_zh.logourl,
                    R.drawable.exhibition_logo, ivCompanyLogo);
        } else if (exhibitor.company_en != null) {
            NetworkUtils.displayPictureWithoutResize(exhibitor.company_en.logourl,
                    R.drawable.exhibition_logo, ivCompanyLogo);
        }

        if (exhibitor.company_zh != null && !TextUtils.isEmpty(exhibitor.company_zh.fullname)) {
            tvCompanyZhName.setText(exhibitor.company_zh.fullname);
            tvCompanyZhName.setVisibility(View.VISIBLE);
        } else {
            tvCompanyZhName.setVisibility(View.GONE);
        }

        if (exhibitor.company_en != null && !TextUtils.isEmpty(exhibitor.company_en.fullname)) {
            tvCompanyEnName.setText(exhibitor.company_en.fullname);
            tvCompanyEnName.setVisibility(View.VISIBLE);
        } else {
            tvCompanyEnName.setVisibility(View.GONE);
        }
    }

    /**
     * 显示展位所在展馆的地图
     *
     * @param activity
     * @param boothid  为空时不做任何处理
     */
    public static void viewBoothMap(Activity activity, String boothid) {
        LogUtil.d("zhengpp boothid:" + boothid);
        // A null or empty boothid starts nothing.
        if (!TextUtils.isEmpty(boothid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 0);
            // For a dashed id only the first segment names the hall, so "3-1-1" becomes "Hall 3".
            if (boothid.contains("-")) { // boothid是1-1-1的格式，取第一段作为展馆号
                bundle.putString("hallno", "Hall " + boothid.split("-")[0]);
            } else {
                // Ids without dashes are read per flavor. Take "5G12": it becomes "Hall 5" by
                // default and "5" for BIGDATA. CHILDWOMEN and REFRIGERATION use the whole id. An
                // id without "G" survives the split whole, so the default branch gives "Hall "
                // plus the full id.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN ||
                        Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION) { // 直接使用boothid作为展馆号
                    bundle.putString("hallno", boothid);
                } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
                    bundle.putString("hallno", "" + boothid.split("G")[0]);
                } else {
                    bundle.putString("hallno", "Hall " + boothid.split("G")[0]);
                }
            }

            MActivityUtil.startActivity(activity, BoothmapDescActivity.class, bundle);
        }
    }

    /**
     * 显示展会地址地图位置
     *
     * @param activity
     */
    public static void viewExhibitionLocation(BaseActivity activity) {
        Bundle bundle = new Bundle();
        // The location_coordinate resource must list longitude first and latitude second as
        // numeric strings; Double.valueOf throws on anything else.
        String[] location = activity.getResources().getStringArray(R.array.location_coordinate);
        bundle.putDouble("longtitude", Double.valueOf(location[0]));
        bundle.putDouble("latitude", Double.valueOf(location[1]));
        bundle.putString("title", "");
        bundle.putString("address", activity.getString(R.string.exhibition_address));
        activity.startActivity(LocationActivity.class, bundle);
    }

    /**
     * 展会是否过期
     *
     * @param event
     * @return
     */
    public static boolean isEventExpired(EventItem event) {
        // An event counts as expired only when it has a nonzero closetime, the current time in
        // seconds is past it, and it is not the event currently held in MainTabActivity.sEvent.
        // That last check dereferences sEvent, so sEvent must be set whenever the first three
        // checks pass.
        return event != null && event.closetime != 0 &&
                (System.currentTimeMillis() / 1000) > event.closetime && event.id != MainTabActivity.sEvent.id;
    }

    /**
     * 登录
     */
    public static void signIn(BaseActivity baseActivity, boolean showMain) {
        // Sign-in is started with request code 122. When showMain is true and the caller is the
        // main tab or PDA scan screen, the caller is finished right after, so the sign-in screen
        // replaces it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_main", showMain);
        baseActivity.startActivityForResult(SignInActivity.class, bundle, 122);
        if (showMain && (baseActivity instanceof MainTabActivity || baseActivity instanceof PdaScanActivity)) { // 如果已存在Mainactivity，则结束他
            baseActivity.finish();
        }
    }

    /**
     * 用户是否已登录
     *
     * @return
     */
    public static boolean hasSignedIn() {
        // Signed in means a user object exists and its id is not -1.
        return BaseApplication.getInstance().getUser_2() != null &&
                BaseApplication.getInstance().getUser_2().id != -1;
    }

    public static void updateActionBarTabUI(final BaseActivity activity, String[] tabTitles, final Fragment[] mFragments) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction();
        // Every fragment is added once and hidden, and only the first is shown, so mFragments must
        // not be empty. Tab positions index mFragments directly, so tabTitles and mFragments must
        // have the same length and order. On a recreated screen the restored fragments take the
        // place of the new ones in mFragments.
        for (int i = 0; i < mFragments.length; i++) {
            // Fragments are looked up by the tag "tab" plus index, which is the same tag used in
            // add below, so this lookup finds fragments added on an earlier run of this screen.
            Fragment restored = activity.getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                mFragments[i] = restored;
            } else {
                fragmentTransaction.add(R.id.fragment_container, mFragments[i], "tab" + i);
            }
            fragmentTransaction.hide(mFragments[i]);
        }
        fragmentTransaction.show(mFragments[0]);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

        /**
         * 设置ActionBar的tab，传入tab名称，选择tab后显示对应的fragment
         */
        activity.mTopView.setTabLayout(tabTitles, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection hides every fragment and then shows the one at the tab's
                // position, so exactly one is visible. mFragments is the array updated above,
                // which includes any restored fragments.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                        .beginTransaction();
                for (Fragment fragment : mFragments) {
                    fragmentTransaction.hide(fragment);
                }
                fragmentTransaction.show(mFragments[tab.getPosition()]);
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 根据照片数据更新首页banner
     *
     * @param photoList
     * @param rotateBanner
     */
    public static void updateBanner(ArrayList<NewsItem> photoList, Banner rotateBanner) {
        // URLs and titles are collected in the same order, so the banner pairs each image with its
        // title by index.
        ArrayList<String> galleryUrlList = new ArrayList<>();
        ArrayList<String> galleryTitleList = new ArrayList<>();
        for (NewsItem item : photoList) {
            galleryUrlList.add(item.coverurl);
            galleryTitleList.add(item.title);
            LogUtil.d("zhengzjs item.coverurl:" + item.coverurl + " screenwidth:" + BaseActivity.mScreenWidth
                    + " 1dp:" + PixelUtil.dp2px(1.0F)
            );
        }

        rotateBanner.setBannerStyle(3);
        // Each slide stays for five seconds.
        rotateBanner.setDelayTime(5 * 1000);
        rotateBanner.setImageLoader(new GlideImageLoader());
        rotateBanner.setImages(galleryUrlList);
        rotateBanner.setBannerTitles(galleryTitleList);
        rotateBanner.start();
    }

    public static Person getFriend(String personPubId) {
        // Scans the static friend list linearly and compares the decimal text of each numeric id
        // with personPubId. It returns null when no friend matches, and the list must not be null.
        for (Person person : ContactsFragment.sFriendList) {
            if (TextUtils.equals("" + person.id, personPubId)) {
                return person;
            }
        }
        return null;
    }

    /**
     * 把未读数设置到tab上
     */
    public static TextView updateUnreadImMessageCount(BaseActivity activity, int count) {
        // The badge view id depends on the flavor, and findViewById must find it in the activity
        // or the calls below throw.
        TextView textView;
        // 部分版本显示在第二个tab上
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED) {
            textView = (TextView) activity.findViewById(R.id.new_message_tab_2);
        } else {
            textView = (TextView) activity.findViewById(R.id.new_message);
        }
        // Zero or negative counts hide the badge. The view is returned so callers can adjust it
        // further.
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + count);
        } else {
            textView.setVisibility(View.GONE);
        }

        return textView;
    }

    /**
     * A null person gives "". The title is appended after a space, so with no company and title
     * "Manager" the result is " Manager".
     */
    public static String getCompanyAndTitle(Person person) {
        if (person == null) {
            return "";
        }
        String content = "";
        if (person.company != null) {
            content = person.company;
        }
        if (person.title != null) {
            content += " " + person.title;
        }
        return content;
    }

    /**
     * A null person clears the text. Otherwise the real name is preferred and the full name is the
     * fallback, the same rule getName and getPersonName use.
     */
    public static void setNameView(TextView tvName, Person person) {
        if (person == null) {
            tvName.setText("");
            return;
        }
        LogUtil.d("zheng person realname:" + person.realname + " fullname:" + person.fullname);
        if (!TextUtils.isEmpty(person.realname)) {
            tvName.setText(person.realname);
        } else {
            tvName.setText(person.fullname);
        }
    }

    public static String getName(Person person) {
        if (person == null) {
            return "";
        }
        if (!TextUtils.isEmpty(person.realname)) {
            return person.realname;
        } else {
            return person.fullname;
        }
    }

    /**
     * Every tag is followed by a space, including the last, so ["a", "b"] gives "a b ". A null
     * list gives "".
     */
    public static String getTags(ArrayList<String> tags) {
        if (tags == null) {
            return "";
        }
        String content = "";
        for (String tag : tags) {
            content += tag + " ";
        }
        return content;
    }

    /**
     * 开始扫描二维码
     *
     * @param activity
     */
    public static void startQRScan(Activity activity) {
        // Results come back with CaptureActivity.REQUEST_CODE_QR_CODE.
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, CaptureActivity.REQUEST_CODE_QR_CODE);
    }

    public static void startQRScan(BaseFragment fragment) {
        // Starting from the fragment sends the result to the fragment's onActivityResult rather
        // than the activity's. The fragment's mActivity serves only as the intent's context.
        Intent intent = new Intent(fragment.mActivity, CaptureActivity.class);
        fragment.startActivityForResult(intent, CaptureActivity.REQUEST_CODE_QR_CODE);
    }

    /**
     * 把展商的公司信息解析成中文和英文公司信息
     *
     * @param exhibitor
     */
    public static void assembleCompanyInfo(final Exhibitor exhibitor) {
        // Splits the raw company JSON into company_zh and company_en. Only a JSON object is
        // handled; an array or primitive leaves both fields untouched.
        if (exhibitor.company == null) {
            // null we don't need to assemble it
            return;
        }
        if (exhibitor.company.isJsonObject()) {
            JsonObject json = exhibitor.company.getAsJsonObject();
            if (json.has("zh-cn") && json.get("zh-cn").isJsonObject()) {
                /**
                 * 有中文名
                 */
                try {
                    // A parse failure of the zh-cn block is swallowed, leaving company_zh as it
                    // was.
                    exhibitor.company_zh = new Gson().fromJson(
                            json.get("zh-cn"), Company.class);
                } catch (Exception e) {
                }
            }
            if (json.has("en")) {
                /**
                 * 有英文名，可能是json数组，也可能是普通json对象
                 */
                LogUtil.d("zheng en:" + json.get("en"));
                JsonElement enInfo = null;
                // An English block given as an array uses only its first element. An empty array
                // leaves enInfo null, and Gson returns null for a null element, so company_en
                // becomes null.
                if (json.get("en").isJsonObject()) {
                    enInfo = json.get("en");
                } else {
                    JsonArray array = json.get("en").getAsJsonArray();
                    if (array.size() > 0) {
                        enInfo = array.get(0);
                    }
                }

                exhibitor.company_en = new Gson().fromJson(enInfo, Company.class);
            }
            // An object with neither key is read whole as the Chinese company info.
            if (!json.has("zh-cn") && !json.has("en")) {
                // 没有zh-cn也没有en的公司信息，当成中文名来处理
                exhibitor.company_zh = new Gson().fromJson(json, Company.class);
                LogUtil.d("assembleCompanyInfo to default zh-cn");
            }
        }
    }

    /**
     * 获得缓存的二维码，最多MAX_CACHE_COUNT条
     *
     * @return
     */
    public static List<QrOffLine> getCachedQRList() {
        // Returns at most MAX_CACHE_COUNT rows, with the highest OfflineScanCount first, so the
        // records scanned offline most often come first.
        return GreenDaoManager.getInstance().getQrOfflineDao().queryBuilder()
                .limit(Utils.MAX_CACHE_COUNT)
                .orderDesc(QrOffLineDao.Properties.OfflineScanCount)
                .build().list();
    }

    /**
     * 离线状态扫描的条数
     *
     * @return
     */
    public static int getOfflineScanCount() {
        // Counts the records scanned at least once offline. It loads the matching rows and takes
        // the list size rather than running a count query.
        return GreenDaoManager.getInstance().getQrOfflineDao().queryBuilder()
                .where(QrOffLineDao.Properties.OfflineScanCount.gt(0))
                .build().list().size();
    }

    public static int getTotalScanCount() {
        // Counts every cached QR record, including those never scanned offline.
        return GreenDaoManager.getInstance().getQrOfflineDao().queryBuilder().build().list().size();
    }

    /**
     * 获取本地项目
     *
     * @param projectSocialId
     * @return
     */
    public static ProjectLocal getProject(long projectSocialId) {
        // Matches the project by comparing its social_id text with the decimal text of
        // projectSocialId. It returns null when nothing matches, and sLocalProjects must not be
        // null.
        for (ProjectLocal project : MainTabActivity.sLocalProjects) {
            if (TextUtils.equals(project.social_id, "" + projectSocialId)) {
                return project;
            }
        }
        return null;
    }

    /**
     * 获取打印机
     *
     * @return
     */
    public static Printer getPrinter() {
        // The printer is stored as JSON under the key "printer" in the current user's preferences.
        // Gson returns null for a null string, so when nothing is saved the result is null.
        String printerJson = Preferences.getInstance(Utils.getUserName()).getString("printer");
        return new Gson().fromJson(printerJson, Printer.class);
    }

    public static void savePrinter(Printer printer) {
        Preferences.getInstance(Utils.getUserName()).putString("printer", new Gson().toJson(printer));
    }

    /**
     * PDA 展管家 模式
     */
    public static boolean isPdaMode() {
        // Only the two PDA flavors count as PDA mode.
        return Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION_ASSISTANT_PDA;
    }

    /**
     * 获取二维码中的展会id
     *
     * @param qrcode
     * @return
     */
    public static String getEventIdFromQrCode(String qrcode) {
        try {
            // Returns the text between the first and second "//" in the part before any "?". Any
            // failure, such as a null code or one without "//", yields "".
            String splits[] = qrcode.split("\\?"); // e.g. "http://qr.example//4950?n=..."
            return splits[0].split("//")[1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取二维码中的打印机Sn
     *
     * @param qrcode
     * @return
     */
    public static String getPrinterSnFromQrCode(String qrcode) {
        try {
            // Everything after the first "n=" up to a second "n=", if any, is returned. A code
            // without "n=" throws an index error inside the try and yields "".
            String splits[] = qrcode.split("n="); // e.g. "http://qr.example//4950?n=4567890-4-ddw3e"
            return splits[1]; // 4567890-4-ddw3e
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 验证是否应急号码
     *
     * @param no
     * @return
     */
    public static boolean isEmergencyNo(String no) {
        // 8位或9位号码，DC开头的号码，或者CIBAS应急号码
        return !TextUtils.isEmpty(no) &&
                (no.length() == 8 || no.length() == 9 || no.startsWith("DC") || isCibasEmergencyNo(no));
    }

    /**
     * CIBAS应急号码为7、4、2、3、5、6字头的8位数字
     *
     * @param id
     * @return
     */
    private static boolean isCibasEmergencyNo(String id) {
        return TextUtils.equals("1467721032", "1467720996")
                && !TextUtils.isEmpty(id)
                && id.length() == 8
                && Utility.isNumeric(id)
                && (id.startsWith("7") || id.startsWith("4") || id.startsWith("2")
                || id.startsWith("3") || id.startsWith("5") || id.startsWith("6"));
    }

    /**
     * Applies the same name rule as getName, but without the null guard, so person must not be
     * null.
     */
    public static String getPersonName(Person person) {
        return !TextUtils.isEmpty(person.realname) ?
                person.realname : person.fullname;
    }

    /**
     * 是否显示分享入口
     */
    public static boolean showShare() {
        // Every flavor except GMIC_SYDNEY shows sharing.
        return Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.GMIC_SYDNEY;
    }

    public static void selectTime(BaseActivity activity, View rootView, final Calendar calendar, final TextView tvDate) {
        // Uses the default "yyyy-MM-dd HH:mm" format for the displayed date.
        selectTime(activity, rootView, calendar, tvDate, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
    }

    public static void selectTime(BaseActivity activity, View rootView, final Calendar calendar, final TextView tvDate, final SimpleDateFormat simpleDateFormat) {
        // Hides the soft keyboard before the date wheel opens. The wheel starts at the calendar's
        // current date.
        Utility.hideSoftInput(activity);

        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH) + 1; // 系统的月份是0-11, 所以这里+1
        int startDay = calendar.get(Calendar.DATE);

        DateWheelUtils.showWheelView(rootView, new OnWheelInfoSaveListener() {
            @Override
            public void onWheelInfoSave(String year, String month, String day) {
                // The wheel hands back strings, and Integer.valueOf throws if any of them is not a
                // plain integer.
                int yearInt = Integer.valueOf(year);
                int monthInt = Integer.valueOf(month);
                int dayInt = Integer.valueOf(day);

                LogUtil.d("zhengzj year:" + yearInt + " month:" + monthInt + " day:" + dayInt);

                // Only year, month and day are set, so the calendar keeps its earlier time of day.
                // The calendar is changed in place, so the caller's object holds the chosen date
                // afterwards.
                calendar.set(yearInt, monthInt - 1, dayInt); // 系统的月份是0到11，但界面上是1-12

                String dateString = Utility.getDateTimeByMillisecond(calendar.getTimeInMillis(), simpleDateFormat);
                tvDate.setText(dateString);
            }

            // Hour and minute picks are ignored, so this picker changes only the date.
            @Override
            public void onWheelInfoSave(int hour, String minute) {
            }
        }, startYear, startMonth, startDay);
    }

    public static void displayAvatar(final Context context, final ImageView ivAvatar,
                                     String avatarUrl, int imageSize) {
        // Falls back to the default avatar drawable for both the placeholder and an empty URL.
        displayAvatar(context, ivAvatar, avatarUrl, imageSize, R.drawable.default_avatar);
    }

    public static void displayAvatar(final Context context, final ImageView ivAvatar,
                                     String avatarUrl, int imageSize, int defaultPicResId) {
        // Picasso shows the placeholder while loading, resizes the image to an imageSize square,
        // center-crops it and draws it as a circle. An empty URL skips loading and sets the
        // fallback image directly.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(context).load(avatarUrl)
                    .placeholder(defaultPicResId)
                    .resize(imageSize, imageSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(defaultPicResId);
        }
    }

    /**
     * 判断EditText是否为空的方法
     * 如果为空则弹出Toast并且此时hint的内容即为检测内容,为true则表示为空
     */
    public static boolean isEmpty(TextView textView) {
        // Shows a toast built from the hint when the text is empty and returns true. A hint "Name"
        // becomes "请输入Name", while a hint that already contains "请输入" is shown as is. The view
        // must have a hint, because getHint().toString() is called on it.
        String string = textView.getText().toString();
        if (TextUtils.isEmpty(string)) {
            String content = textView.getHint().toString();
            if (!content.contains("请输入")) {
                content = "请输入" + content;
            }
            WebExpoApplication.showCustomToast(content);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否允许提示该信息
     * @param content
     * @return
     */
    public static boolean allowToast(String content) {
        // Blocks null messages and any message containing the re-login or login-error phrases,
        // SSLHandshakeException text, or "未实现", so these never reach a toast.
        return  content != null &&
                !content.contains("重新登录") &&
                !content.contains("登录异常") &&
                !content.contains("SSLHandshakeException") &&
                !content.contains("未实现");
    }


    public static int[] getScreenSize(Context context) {
        // Returns {width, height} in pixels of the default display as reported by DisplayMetrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return new int[]{width, height};
    }

    public static String settingphone(String phone) {
        // Masks the middle four digits of each run of eleven digits, so "12345678901" becomes
        // "123****8901". Text without such a run is returned unchanged, and phone must not be
        // null.
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        return phone.replaceAll(regex,"$1****$2");
    }

    /**
     * Maps -1 to discarded, 0 to valid and 1 to used. Every other code, including the ORDER_STATUS
     * constants above, falls to the invalid label.
     */
    public static String getTicketStatus(int orderStatus) {
        String status;
        switch (orderStatus) {
            case -1:
                status =  "已废弃";
                break;
            case 0:
                status =  "有效";
                break;
            case 1:
                status =  "已使用";
                break;
            default:
                status =  "无效";
                break;
        }

        return status;
    }
}
