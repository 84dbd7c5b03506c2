/*
 * Stateless static helpers; those that take no Context but need one, such as the version name,
 * device id and notifications, reach the application through app(), so BaseApplication must have
 * its instance set first. Phone, SMS, mail and link helpers all go through start(), which logs
 * instead of throwing when no app can handle the intent. Screenshots are saved under PhotoUtils'
 * picture folder through BitmapUtil and can then be copied to the gallery.
 */
package android.pattern.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.pattern.BaseApplication;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Static helpers of the app: date and number formatting, input rules (phone, e-mail, ID card,
 * car plate), masking, clipboard, phone/SMS/mail intents, screenshots, web views and device facts.
 */
public class Utility {

    /** Page size of every paged list request. */
    public static final int COUNT_PER_PAGE = 20;

    /**
     * Default pattern of getDateTimeByMillisecond: 0 ms in a UTC+8 zone gives 1970-01-01 08:00:00.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more; matchPhone trims
     * spaces first.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Checks the shape only: 15 digits, or 17 digits then a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");
    /**
     * Weights of the first 17 digits; the weighted sum modulo 11 indexes ID_CHECK_CODES to give
     * the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private static Context app() {
        return BaseApplication.getInstance();
    }

    public static String getDateTimeByMillisecond(long ms) {
        // A new SimpleDateFormat for each call, in the default locale and time zone, because one
        // shared instance is not thread-safe.
        return getDateTimeByMillisecond(ms, new SimpleDateFormat(DEFAULT_DATE_FORMAT));
    }

    public static String getDateTimeByMillisecond(long ms, DateFormat format) {
        return format.format(new Date(ms));
    }

    /** Whether the time, given in seconds as the server sends it, falls on today. */
    public static boolean isToday(long seconds) {
        Calendar day = Calendar.getInstance();
        // Both days are read in the device's default time zone, so the same instant can count as
        // today on one device and not on another.
        day.setTimeInMillis(seconds * 1000L);
        Calendar now = Calendar.getInstance();
        // Year and day of year must both match, or the same date in another year would pass.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** Rounds half up to two decimals. */
    public static double formatDouble2(double value) {
        return formatDouble(value, 2);
    }

    /** Rounds half up to the given number of decimals. */
    public static double formatDouble(double value, int digits) {
        // BigDecimal cannot hold NaN or infinity, so those values are returned as they are.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Double.toString gives the shortest decimal text: 2.675 becomes 2.68, whereas new
        // BigDecimal(2.675) holds 2.67499... and would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean matchPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean matchEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return matchEmail(email);
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts digits of other scripts.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the text holds a Chinese (CJK) character. */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(str.charAt(i));
            // Only these three blocks count, so CJK punctuation such as the ideographic comma does
            // not.
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }

    /** A 15-digit ID number, or an 18-character one whose last character is its check code. */
    public static boolean isIdentifyCard(String id) {
        if (id == null || !ID_CARD.matcher(id).matches()) {
            return false;
        }
        // A 15-digit number has no check code, so the shape test alone decides.
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern has already made the first 17 characters ASCII digits, so subtracting
            // '0' gives 0 to 9.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A remainder of 2 expects X; toUpperCase lets a lowercase x pass too.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isCarnumberNO(String carNumber) {
        return carNumber != null && CAR_NUMBER.matcher(carNumber).matches();
    }

    /** Hides all but the first and last four characters of an ID number. */
    public static String getSecretCertNo(String certNo) {
        return mask(certNo, 4, 4);
    }

    /** Hides the middle of a phone number (or of any text such as an e-mail): 138****5678. */
    public static String getSecretPhone(String phone) {
        return mask(phone, 3, 4);
    }

    private static String mask(String text, int head, int tail) {
        // Text no longer than head plus tail comes back unchanged: with 3 and 4, a 7-character
        // text shows in full.
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        // One star per hidden character keeps the length: 11 characters give 3 shown, 4 stars, 4
        // shown.
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    public static String generateFixedLengthNum(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is an independent 0 to 9, so the result may start with 0; a length of
            // 0 gives the empty string.
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Without a focused view, the decor view still supplies the window token the input
            // method needs.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty plain-text clip with no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    public static void sendMessage(Context context, String phone, String body) {
        // A null number becomes an empty recipient rather than the text null.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    public static void callPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone))));
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent);
    }

    public static void viewWebUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app handles the intent, the error is only logged and the caller never
        // sees ActivityNotFoundException.
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.e("no app for " + intent);
        }
    }

    public static void initWebview(Context context, WebView webView) {
        initWebview(context, webView, false);
    }

    public static void initWebview(Context context, WebView webView, boolean useChrome) {
        initWebview(context, webView, useChrome, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebview(Context context, WebView webView, boolean useChrome, boolean domStorage) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage follows the flag, which the shorter overloads pass as true; JavaScript is
        // always on.
        settings.setDomStorageEnabled(domStorage);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in this view, and any other scheme such as tel: or mailto: goes
                // to the app that handles it; returning true stops the WebView from loading the
                // URL itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    start(view.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        if (useChrome) {
            webView.setWebChromeClient(new WebChromeClient());
        }
    }

    public static String getUserAgent(Context context) {
        // The system http.agent value, a space, then the package name, a slash and the version
        // name, which is empty when the package lookup fails.
        return System.getProperty("http.agent", "") + " " + getPackageName(context) + "/" + getAppVersionName();
    }

    /** Captures the whole window. */
    public static String getViewScreenshot(Activity activity, View view) {
        return getViewScreenshot(activity, view, false);
    }

    /** Captures the view (the window when null); with toGallery the image is also shown in the gallery. */
    public static String getViewScreenshot(Activity activity, View view, boolean toGallery) {
        // Names the file by the current time inside PhotoUtils' picture folder.
        return getViewScreenshot(activity, view, toGallery,
                new File(PhotoUtils.photoDir(activity), "screenshot_" + System.currentTimeMillis() + ".jpg").getAbsolutePath());
    }

    /** Draws the view (the window's root when null) into a JPEG at savePath; returns that path, or null. */
    public static String getViewScreenshot(Activity activity, View view, boolean toGallery, String savePath) {
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // A view that is not yet laid out has zero size, and createBitmap would throw on it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(savePath);
        String path = BitmapUtil.saveBitmapToSdcard(activity, file.getParent(), file.getName(), bitmap,
                Bitmap.CompressFormat.JPEG, 90);
        if (path != null && toGallery) {
            PhotoUtils.saveImgToGallery(path);
        }
        return path;
    }

    public static String getAppVersionName() {
        try {
            Context context = app();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceId() {
        // ANDROID_ID can be null; callers then get an empty string.
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device language as the server takes it, e.g. "zh" or "en". */
    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // The running process whose id matches this one supplies the name; null when none
                // matches or the list is unavailable.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static void clearNotification() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** "http://host/a/b.pdf?x=1" gives "b.pdf". */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        // The query is cut off first, so a slash inside it is not taken as the end of the path.
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        // lastIndexOf gives -1 when there is no slash, so +1 yields 0 and the name starts at the
        // beginning.
        return url.substring(url.lastIndexOf('/', end - 1) + 1, end);
    }

    /** "b.pdf" gives "b". */
    public static String getFileNameNoEx(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // Requiring dot > 0 keeps names like .nomedia whole, and a name without a dot comes back
        // unchanged.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Size in bytes that the server announces for the file, or -1. Runs the request on the calling thread. */
    public static long getNetworkFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getContentLength is -1 when the server sends no length, and also when the length
            // exceeds the int range.
            return connection.getContentLength();
        } catch (Exception e) {
            LogUtil.e("getNetworkFileSize " + e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
