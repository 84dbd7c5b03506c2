/*
 * Two kinds of checks on the app's layouts. The first four tests start real screens or inflate
 * list rows under Robolectric, with a local server started once for the class, and look at what is
 * shown: hidden rows, Chinese labels and rows inside their tapped containers.
 * everyTappedContainerHoldsTheViewsOfItsRow reads the source tree and the layout XML as text. It
 * finds, for each source, the layouts it reaches, the ids it listens on and the ids it gives a
 * picture, then flags empty containers and blank image views that break the rule. matches, EXTENDS
 * and emptyContainers serve that scan, while debugLabel and isInside walk view trees.
 */
package cn.velravo.webexpo;

import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.mainScreen;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProfileActivity;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import server.StandInServer;

/**
 * The layouts as the screens show them: rows that the code hides sit inside the container it
 * hides, and no container shows its own id as a label.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutRowsTest {

    /**
     * Shared by all tests of the class; its store supplies the profile passed to ProfileActivity.
     */
    private static StandInServer server;
    /**
     * Build constants as they were when the class loaded, put back after each test.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @After
    public void resetBuild() {
        // Restores the values read at class load, so that anything a test changed in these
        // constants does not reach the next test.
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void butlerMineTabOnAPhoneHidesTheScanCacheScheduleAndSignInRows() {
        // 6 is the index of the tab clicked in the tab bar; the exhibition test below uses 4.
        View mine = mineTab(FlavorConstants.APP_STYLE.BUTLER, FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER, 6);
        assertTrue(findByText(mine, "切换项目").isShown());
        for (String hidden : new String[]{"离线扫码缓存", "切换日程", "切换子日程", "切换检票点", "立即登录"}) {
            assertFalse(hidden, findByText(mine, hidden).isShown());
        }
    }

    @Test
    public void exhibitionMineTabHidesSignInNowWhileSignedIn() {
        View mine = mineTab(FlavorConstants.APP_STYLE.EXHIBITION, FlavorConstants.APP_FLAVOR.SILK, 4);
        assertTrue(findByText(mine, "退出登录").isShown());
        assertFalse(findByText(mine, "立即登录").isShown());
    }

    @Test
    public void profileRowsAreNamedInChinese() {
        Bundle extras = new Bundle();
        // The profile goes to the screen as the text of a stored record, under the extra
        // "profile".
        extras.putString("profile", server.store.find("persons", 1).toString());
        ProfileActivity profile = start(ProfileActivity.class, extras);
        View screen = profile.getWindow().getDecorView();
        assertNull(debugLabel(screen));
        // The label's direct parent must be name_container, so the label sits in that row's own
        // container.
        assertEquals(R.id.name_container, ((View) findByText(screen, "姓名").getParent()).getId());
    }

    @Test
    public void listRowsShowNoDebugLabelAndTheTappedContainerHoldsTheRow() {
        // Each row holds a layout, the container the code taps, and a view that must lie inside
        // it, or 0 when none is checked.
        int[][] rows = {
                {R.layout.adapter_item_task_result, R.id.ll_root_result_container, R.id.tv_result},
                {R.layout.adapter_item_product, R.id.root_container, R.id.tv_name},
                {R.layout.adapter_item_person_order, R.id.ll_root_container, 0},
                {R.layout.adapter_item_poster_share, R.id.root_container, 0},
                {R.layout.adapter_item_home_news, R.id.root, R.id.abbrname},
        };
        LinearLayout parent = new LinearLayout(WebExpoApplication.getInstance());
        for (int[] row : rows) {
            // Inflated against a parent so layout params resolve, but not attached to it.
            View item = LayoutInflater.from(WebExpoApplication.getInstance()).inflate(row[0], parent, false);
            assertNull(debugLabel(item));
            ViewGroup tapped = (ViewGroup) item.findViewById(row[1]);
            // The tapped container must have children, so it has something to give it height.
            assertTrue(tapped.getChildCount() > 0);
            if (row[2] != 0) {
                assertTrue(isInside(item.findViewById(row[2]), tapped));
            }
        }
        // the itinerary
        View itinerary = LayoutInflater.from(WebExpoApplication.getInstance()).inflate(R.layout.activity_person_schedule, new FrameLayout(WebExpoApplication.getInstance()), false);
        assertNull(debugLabel(itinerary));
    }

    /**
     * No view that the code listens on for a tap is an empty container in a layout that the
     * listening class inflates: on a phone it would measure 0 high and no finger could reach it.
     * Nor is it an image view with no picture in its layout: it would show nothing until the code
     * gives it one. No image view is left with no picture that the code of its layout never sets.
     */
    @Test
    public void everyTappedContainerHoldsTheViewsOfItsRow() throws Exception {
        Map<String, String> sources = new TreeMap<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Java and Kotlin files alike; the cast turns the stream into an Iterable for the
            // loop.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().matches(".*\\.(java|kt)"))::iterator) {
                // a binding class listens for the class it binds
                sources.merge(file.toString().replace("_ViewBinding", ""), new String(Files.readAllBytes(file), StandardCharsets.UTF_8), String::concat);
            }
        }
        Map<String, Set<String>> layoutsOfFile = new HashMap<>();
        Map<String, Set<String>> layoutsOfClass = new HashMap<>();
        for (Map.Entry<String, String> source : sources.entrySet()) {
            // Layout names referenced anywhere in the source; for example
            // "R.layout.adapter_item_product" gives adapter_item_product.
            Set<String> layouts = matches(source.getValue(), "R\\.layout\\.(\\w+)");
            layoutsOfFile.put(source.getKey(), layouts);
            // Keyed by the file name cut at its first dot, so Foo.java and Foo.kt share an entry,
            // matching the simple class name used with new.
            layoutsOfClass.computeIfAbsent(new File(source.getKey()).getName().replaceAll("\\..*", ""), name -> new HashSet<>()).addAll(layouts);
        }
        // views held in a field or local, by the id they are looked up by
        Pattern heldPattern = Pattern.compile("(?:@BindView\\(R\\.id\\.(\\w+)\\)\\s*(?:\\w+\\s+)*[\\w.<>]+\\s+(\\w+)\\s*;)"
                + "|(?:(\\w+)\\s*=\\s*(?:\\([\\w.]+\\)\\s*)?(?:\\w+\\.)?(?:findViewById|get)\\((?:\\w+,\\s*)?R\\.id\\.(\\w+)\\))");
        // the ids each source listens on, and the ids whose views it gives a picture or background
        Map<String, Set<String>> tappedOfFile = new HashMap<>();
        Map<String, Set<String>> picturedOfFile = new HashMap<>();
        for (Map.Entry<String, String> source : sources.entrySet()) {
            String code = source.getValue();
            Set<String> pictured = new HashSet<>();
            // Ids in switch cases count as tapped, as in an onClick method that switches on the
            // view id.
            Set<String> tapped = new HashSet<>(matches(code, "case\\s+R\\.id\\.(\\w+)\\s*:"));
            tapped.addAll(matches(code, "setOnInViewClickListener\\(\\s*R\\.id\\.(\\w+)"));
            // Also counts a click listener set straight on a lookup, e.g.
            // findViewById(R.id.x).setOnClickListener, optionally through a cast.
            tapped.addAll(matches(code, "R\\.id\\.(\\w+)\\)\\)?\\s*\\.\\s*setOn(?:InView)?ClickListener"));
            // Takes every id inside an @OnClick annotation, which may list several.
            for (String annotation : matches(code, "@OnClick\\(([^)]*)\\)")) {
                tapped.addAll(matches(annotation, "R\\.id\\.(\\w+)"));
            }
            // Pictured means a setImage… or setBackground… call made straight on a lookup by id,
            // or an id inside a display… or into( call before the next semicolon.
            pictured.addAll(matches(code, "R\\.id\\.(\\w+)\\)\\)?\\s*\\.\\s*set(?:Image|Background)"));
            pictured.addAll(matches(code, "(?:[dD]isplay\\w*|into)\\([^;]*R\\.id\\.(\\w+)"));
            // views held in a field or local, then listened on or given a picture
            Matcher held = heldPattern.matcher(code);
            while (held.find()) {
                // Groups 1 and 2 come from the @BindView form (id, field), and groups 3 and 4 from
                // an assignment (field, id); the other pair is null.
                String id = held.group(1) != null ? held.group(1) : held.group(4);
                String field = held.group(1) != null ? held.group(2) : held.group(3);
                // The \W before the name keeps a longer name such as mIcon from matching a field
                // named Icon.
                if (Pattern.compile("\\W" + field + "\\s*\\.\\s*setOnClickListener").matcher(code).find()) {
                    tapped.add(id);
                }
                // Pictured when the field gets setImage or setBackground, is the target of
                // into(...), is an argument to a display… call, or is passed to any setter call
                // without nested parentheses.
                if (Pattern.compile("\\W" + field + "\\s*\\.\\s*set(?:Image|Background)|into\\(\\s*(?:\\w+\\.)?" + field + "\\s*\\)|[dD]isplay\\w*\\([^;]*\\W" + field + "\\s*[,)]|\\bset[A-Z]\\w*\\([^;()]*\\W" + field + "\\s*[,)]").matcher(code).find()) {
                    pictured.add(id);
                }
            }
            tappedOfFile.put(source.getKey(), tapped);
            picturedOfFile.put(source.getKey(), pictured);
        }
        // each source's own layouts, and those of the adapters and windows it makes and listens through;
        // a layout's views are pictured by the code of the sources that reach it, and of the classes they extend
        Map<String, String> codeOfClass = new HashMap<>();
        Map<String, Set<String>> picturedOfClass = new HashMap<>();
        for (Map.Entry<String, String> source : sources.entrySet()) {
            String name = new File(source.getKey()).getName().replaceAll("\\..*", "");
            // The code of all files with the same simple name is joined, so the superclass walk
            // can search it for the parent's own extends clause.
            codeOfClass.merge(name, source.getValue(), String::concat);
            picturedOfClass.computeIfAbsent(name, key -> new HashSet<>()).addAll(picturedOfFile.get(source.getKey()));
        }
        Map<String, Set<String>> reachedOfFile = new HashMap<>();
        Map<String, Set<String>> picturedOfLayout = new HashMap<>();
        for (Map.Entry<String, String> source : sources.entrySet()) {
            Set<String> pictured = new HashSet<>(picturedOfFile.get(source.getKey()));
            Set<String> parents = new HashSet<>();
            // Walks up the extends chain. Each step adds the parent's pictured ids and reads the
            // parent's code for its first extends. It stops at a class outside the sources, or at
            // one already in parents, which keeps a cycle from looping forever.
            for (Matcher parent = EXTENDS.matcher(source.getValue()); parent.find() && codeOfClass.containsKey(parent.group(1)) && parents.add(parent.group(1)); ) {
                pictured.addAll(picturedOfClass.get(parent.group(1)));
                parent = EXTENDS.matcher(codeOfClass.get(parent.group(1)));
            }
            Set<String> layouts = new HashSet<>(layoutsOfFile.get(source.getKey()));
            // Classes created with new, such as an adapter or popup, bring their layouts into this
            // source's reach; names not found among the sources add nothing.
            for (String made : matches(source.getValue(), "new\\s+(\\w+)\\s*[(<]")) {
                layouts.addAll(layoutsOfClass.getOrDefault(made, Collections.emptySet()));
            }
            reachedOfFile.put(source.getKey(), layouts);
            for (String layout : layouts) {
                // A layout's pictured ids are the union over every source that reaches it.
                picturedOfLayout.computeIfAbsent(layout, name -> new HashSet<>()).addAll(pictured);
            }
        }
        // each layout read once: its empty containers and blank image views, by id
        Map<String, Map<String, Integer>> emptyOfLayout = new HashMap<>();
        Set<String> empty = new TreeSet<>();
        for (Map.Entry<String, Set<String>> source : reachedOfFile.entrySet()) {
            Set<String> tapped = tappedOfFile.get(source.getKey());
            for (String layout : source.getValue()) {
                // Each layout file is parsed only once and then cached by computeIfAbsent.
                for (Map.Entry<String, Integer> view : emptyOfLayout.computeIfAbsent(layout, LayoutRowsTest::emptyContainers).entrySet()) {
                    // A view is tapped if its own android:onClick marks it or if the code of a
                    // source reaching the layout listens on its id.
                    boolean isTapped = (view.getValue() & TAPPED) != 0 || tapped.contains(view.getKey());
                    boolean isPictured = picturedOfLayout.get(layout).contains(view.getKey());
                    // An image view fails when it is tapped or never pictured; a container fails
                    // only when tapped and not pictured. For example, a blank ImageView with
                    // android:onClick has marks 3 and fails even if pictured, while an empty
                    // LinearLayout that nothing taps passes.
                    if ((view.getValue() & IMAGE) != 0 ? isTapped || !isPictured : isTapped && !isPictured) {
                        empty.add(layout + ":" + view.getKey());
                    }
                }
            }
        }
        // Comparing strings makes the failure message list each failing layout:id pair.
        assertEquals("[]", empty.toString());
    }

    /**
     * Captures the superclass name, drops a _ViewBinding suffix and skips generic parameters
     * declared on the class.
     */
    private static final Pattern EXTENDS = Pattern.compile("class\\s+\\w+(?:<[^{]*?>)?\\s+extends\\s+(\\w+?)(?:_ViewBinding)?\\b");

    /** Marks of a blank view: the layout itself listens on it (android:onClick); it is an image view. */
    private static final int TAPPED = 1;
    /**
     * Bit flags, combined with | when one id appears more than once in a layout.
     */
    private static final int IMAGE = 2;

    /** The layout's containers that hold no view and image views with no picture, by id, with their marks. */
    private static Map<String, Integer> emptyContainers(String layout) {
        Map<String, Integer> empty = new HashMap<>();
        // Resolved against the working directory of the test run; a layout not found there yields
        // no entries.
        File xml = new File("src/main/res/layout/" + layout + ".xml");
        if (!xml.exists()) {
            return empty;
        }
        try {
            NodeList views = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("*");
            for (int i = 0; i < views.getLength(); i++) {
                Element view = (Element) views.item(i);
                // An image view with no src, srcCompat or background attribute.
                boolean blankImage = view.getTagName().matches(".*(ImageView|ImageButton)") && !view.hasAttribute("android:src")
                        && !view.hasAttribute("app:srcCompat") && !view.hasAttribute("android:background");
                // A container counts as empty when no element lies below it at any depth. Matching
                // the tag by its ending also covers fully qualified custom layouts.
                if (blankImage || view.getTagName().matches(".*(Layout|CardView|TableRow)") && view.getElementsByTagName("*").getLength() == 0) {
                    // Keyed by the text after the last "/", so "@+id/root" gives root.
                    empty.merge(view.getAttribute("android:id").replaceAll(".*/", ""), (view.hasAttribute("android:onClick") ? TAPPED : 0) | (blankImage ? IMAGE : 0), (a, b) -> a | b);
                }
            }
        } catch (Exception e) {
            // Any parse failure fails the test, naming the layout.
            throw new AssertionError(layout, e);
        }
        return empty;
    }

    private static Set<String> matches(String text, String regex) {
        Set<String> found = new HashSet<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            // Only group 1 is kept, so every regex passed in needs exactly that group.
            found.add(m.group(1));
        }
        return found;
    }

    private static View mineTab(FlavorConstants.APP_STYLE style, FlavorConstants.APP_FLAVOR flavor, int tab) {
        MainTabActivity main = mainScreen(style, flavor);
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(tab).performClick();
        idle();
        return main.findViewById(R.id.fragment_container);
    }

    /** A label that no code looks up (no id) written in Latin letters, as the containers' ids were. */
    private static String debugLabel(View view) {
        // Matches a TextView without an id whose text has at least one Latin letter; the first one
        // found depth-first is returned.
        if (view instanceof TextView && view.getId() == View.NO_ID && ((TextView) view).getText().toString().matches(".*[A-Za-z].*")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String label = debugLabel(((ViewGroup) view).getChildAt(i));
                if (label != null) {
                    return label;
                }
            }
        }
        return null;
    }

    private static boolean isInside(View view, View container) {
        // Climbs through parents while they are views, stopping at the root, whose parent is not a
        // View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == container) {
                return true;
            }
        }
        return false;
    }
}
