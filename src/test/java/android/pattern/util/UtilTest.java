/*
 * Unit tests for the utility helpers, run under Robolectric. They cover pinyin sort letters and
 * their comparator, phone, email and ID-card checks with their masking, rounding of amounts, the
 * display of times, the job-date text of a business card, and the camera intent that PhotoUtils
 * starts. Each test builds its input, calls one helper or a few in a row, and compares the result
 * with fixed text or numbers. Only the camera test needs an activity and cleared file-provider
 * roots.
 */
package android.pattern.util;

import static cn.velravo.webexpo.StandInSession.clearFileProviderRoots;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.pattern.AlphabetInfo;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Minimal AlphabetInfo whose sort letters start out null; the test loop fills them before
     * sorting, because the comparator reads only what setSortLetters stored.
     */
    private static class Contact implements AlphabetInfo {
        final String name;
        String letters;

        Contact(String name) {
            this.name = name;
        }

        @Override public String getName() { return name; }
        @Override public String getSortLetters() { return letters; }
        @Override public void setSortLetters(String letters) { this.letters = letters; }
    }

    /** Contacts get the first pinyin letter of their name and sort A to Z with "#" last. */
    @Test
    public void contactsSortByPinyinLetterWithOthersLast() {
        List<Contact> contacts = new ArrayList<>();
        for (String name : Arrays.asList("张三", "123", "李四", "Bob", "王五", "阿明")) {
            contacts.add(new Contact(name));
        }
        CharacterParser parser = CharacterParser.getInstance();
        for (Contact c : contacts) {
            // the same rule as the alphabet lists: first pinyin letter, or "#"
            String first = parser.getSelling(c.getName()).substring(0, 1).toUpperCase();
            // Worked case: "123" gives a pinyin string starting with "1", which fails [A-Z], so it
            // gets "#". "Bob" gives "B" after upper-casing.
            c.setSortLetters(first.matches("[A-Z]") ? first : "#");
        }
        Collections.sort(contacts, new PinyinComparator());

        List<String> order = new ArrayList<>();
        for (Contact c : contacts) {
            order.add(c.getSortLetters() + c.getName());
        }
        // Each entry is the sort letter followed by the name, so the list checks both the letter
        // chosen and the order. "#" is expected after "Z".
        assertEquals(Arrays.asList("A阿明", "BBob", "L李四", "W王五", "Z张三", "#123"), order);
        // Characters that are not Chinese pass through getSelling unchanged, after the pinyin of
        // the Chinese ones.
        assertEquals("zhangsanab1", parser.getSelling("张三ab1"));
    }

    @Test
    public void phoneAndEmailRules() {
        assertTrue(Utility.matchPhone("13812345678"));
        // A second digit of 2 is rejected. The next two lines reject ten and twelve digits, so of
        // these inputs only the eleven-digit number passes.
        assertFalse(Utility.matchPhone("12812345678"));
        assertFalse(Utility.matchPhone("1381234567"));
        assertFalse(Utility.matchPhone("138123456789"));
        assertTrue(Utility.matchEmail("li.si@example.com.cn"));
        assertFalse(Utility.matchEmail("lisi@example"));
        assertFalse(Utility.matchEmail("13812345678"));
        // The middle four of the eleven digits are masked, leaving the first three and the last
        // four.
        assertEquals("138****5678", Utility.getSecretPhone("13812345678"));
    }

    @Test
    public void idCardNeedsItsCheckCode() {
        assertTrue(Utility.isIdentifyCard("11010519491231002X"));
        assertTrue(Utility.isIdentifyCard("11010519491231002x"));
        // The same seventeen digits with a different last character fail, so the check code is
        // tested; the two lines above accept it as upper or lower "x".
        assertFalse(Utility.isIdentifyCard("110105194912310021"));
        // Masking keeps the first four and last four characters and stars the ten between them.
        assertEquals("1101**********002X", Utility.getSecretCertNo("11010519491231002X"));
    }

    /** Amounts in hundredths become yuan rounded half up, not cut off by the binary fraction. */
    @Test
    public void amountsRoundHalfUp() {
        // 1.005 is stored as a double just under 1.005, so cutting the binary value would give
        // 1.00. The expected 1.01 needs half-up rounding of the decimal value, and the zero delta
        // demands that exact double.
        assertEquals(1.01, Utility.formatDouble2(1.005), 0);
        // 12800 / 100f is exactly 128.0 as a float, and it must come back as exactly 128.0 when
        // widened to double.
        assertEquals(128.0, Utility.formatDouble2(12800 / 100f), 0);
        assertEquals(2.346, Utility.formatDouble(2.3456, 3), 0);
    }

    @Test
    public void listTimesShowRelativeToNow() {
        // formatDataForDisplay takes seconds, so the milliseconds are divided by 1000.
        // getDateTimeByMillisecond below takes milliseconds as they are.
        long now = System.currentTimeMillis() / 1000L;
        assertEquals("刚刚", DateUtils.formatDataForDisplay(now - 20));
        assertEquals("5分钟前", DateUtils.formatDataForDisplay(now - 5 * 60));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 8);
        yesterday.set(Calendar.MINUTE, 5);
        // Hour and minute are fixed so the expected text is known in advance; only the day comes
        // from the clock.
        assertEquals("昨天 08:05", DateUtils.formatDataForDisplay(yesterday.getTimeInMillis() / 1000L));

        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 4, 9, 30);
        assertEquals("2019-03-04 09:30", DateUtils.formatDataForDisplay(old.getTimeInMillis() / 1000L));
        // The expected text is built with the same pattern in the default time zone, so the check
        // holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(old.getTime()),
                Utility.getDateTimeByMillisecond(old.getTimeInMillis()));
    }

    /** The job dates of a business card go to "yyyy-MM" text and back; "至今" survives the round trip. */
    @Test
    public void cardDatesRoundTrip() {
        long seconds = DateUtils.getSecondByDate("2016-07");
        assertEquals("2016-07", DateUtils.getDateBySeconds(seconds));
        // "至今" (until now) maps to some seconds value that getDateBySeconds, when given true,
        // turns back into the same word.
        long untilNow = DateUtils.getSecondByDate("至今");
        assertEquals("至今", DateUtils.getDateBySeconds(untilNow, true));
        // The picker's placeholder "请选择" yields 0 seconds.
        assertEquals(0, DateUtils.getSecondByDate("请选择"));
    }

    /** The camera gets a content uri that the app's file provider serves, under request code 1. */
    @Test
    public void takePictureHandsTheCameraAProviderUri() throws Exception {
        // Cleared first so that roots registered by an earlier test do not affect the authority
        // checked below.
        clearFileProviderRoots();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = PhotoUtils.takePicture(activity);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(PhotoUtils.REQUEST_CODE_TAKE_PICTURE, started.requestCode);
        Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // The returned path ends with the uri's last segment, so the path the caller keeps names
        // the same file as the uri handed to the camera.
        assertTrue(path.endsWith(uri.getLastPathSegment()));
    }
}
