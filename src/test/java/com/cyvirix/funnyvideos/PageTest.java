/*
 * Runs the four image pages against a local image server and a JSON database file written before
 * each test. Each test checks the lists, the spinner and the no-network text after connectivity
 * broadcasts in one of three cases: online, offline then online then offline, and a database path
 * that cannot be read.
 */
package com.cyvirix.funnyvideos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * Index n - 1 holds pageN, matching the ctgN category the tests expect that page to load.
     */
    static final List<Class<? extends Activity>> PAGES = Arrays.asList(page1.class, page2.class, page3.class, page4.class);

    HttpServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serveDatabase() throws Exception {
        server = Host.serveImages(0);
        // The URL prefix carries its opening quote, so each append below closes a JSON string.
        String url = "\"http://localhost:" + server.getAddress().getPort() + "/";
        StringBuilder json = new StringBuilder("{");
        for (int n = 1; n <= 4; n++) {
            // For n = 2 this adds ctg2 with b pointing to green.png, a to red.png?2 and c to
            // blue.png. The test expects the URL under key a, written second, at position 0, and
            // the ?2 only marks the category because the server ignores the query.
            json.append("\"ctg").append(n).append("\": {\"b\": ").append(url).append("green.png\", \"a\": ")
                    .append(url).append("red.png?").append(n).append("\", \"c\": ").append(url).append("blue.png\"},");
        }
        File file = File.createTempFile("database", ".json");
        // The closing x entry absorbs the trailing comma the loop leaves and lies outside every
        // category.
        Files.write(file.toPath(), json.append("\"x\": 0}").toString().getBytes());
        System.setProperty("stub.database", file.getPath());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("stub.database");
    }

    static RecyclerView list(Activity page) {
        return page.findViewById(R.id.main_list);
    }

    @Test
    public void connectivityBroadcastFillsEachGridFromItsCategory() throws Exception {
        // Sent before any page exists. As a sticky broadcast it reaches each page's receiver when
        // onCreate registers it, which setup() runs.
        Host.startProcess(context);
        for (int n = 1; n <= 4; n++) {
            Activity page = Robolectric.buildActivity(PAGES.get(n - 1)).setup().get();
            RecyclerView list = list(page);
            assertEquals(3, list.getAdapter().getItemCount());
            assertTrue(((ImageAdapter) list.getAdapter()).items.get(0).endsWith("/red.png?" + n));
            assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(View.GONE, page.findViewById(R.id.spin_kit).getVisibility());
        }
    }

    @Test
    public void offlineShowsNoNetworkTextOnlyBeforeTheFirstLoad() throws Exception {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        for (Class<? extends Activity> pageClass : PAGES) {
            // Each pass starts offline, so a page built now still has needsReload true and shows
            // the no-network text.
            shadowOf(manager).setActiveNetworkInfo(null);
            Host.startProcess(context);
            Activity page = Robolectric.buildActivity(pageClass).setup().get();
            assertEquals(View.VISIBLE, page.findViewById(R.id.no_net).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.spin_kit).getVisibility());
            assertNull(list(page).getAdapter());

            // This broadcast reaches the receiver that is already registered, which starts the
            // load.
            shadowOf(manager).setActiveNetworkInfo(connected);
            Host.startProcess(context);
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, page.findViewById(R.id.no_net).getVisibility());
            assertEquals(3, list(page).getAdapter().getItemCount());

            // After a load the flag is false, so going offline leaves the list and the hidden text
            // unchanged.
            shadowOf(manager).setActiveNetworkInfo(null);
            Host.startProcess(context);
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, page.findViewById(R.id.no_net).getVisibility());
            assertEquals(3, list(page).getAdapter().getItemCount());
        }
    }

    @Test
    public void unreadableDatabaseOnlyHidesTheSpinner() throws Exception {
        // The broadcast below is connected, so each page hides no_net and starts a load. The
        // failed read then hides the spinner and sets no adapter.
        System.setProperty("stub.database", "no/such/database.json");
        Host.startProcess(context);
        for (Class<? extends Activity> pageClass : PAGES) {
            Activity page = Robolectric.buildActivity(pageClass).setup().get();
            assertEquals(View.GONE, page.findViewById(R.id.spin_kit).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.no_net).getVisibility());
            assertNull(list(page).getAdapter());
        }
    }
}
