/*
 * Shared set-up for Robolectric tests against a local MockWebServer bound to the backend_url host
 * and port. Its dispatcher records every request and answers from answers, else from a data file
 * named after the path, else with 404. Before each test it waits for remote tabs, sends reports to
 * /stats and clears the record. After each test it destroys started activities and resets static
 * state. await, rows, requested and startMain build on the recorded requests and the main looper.
 */
package com.game988;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.cache.AppHolder;
import app.gamesdk.ui.ViewEventHub;
import app.main.config.ConfigManager;
import app.solremex.GameDataUtils;
import app.stats.StatsReporter;

import com.game988.application.App;
import com.game988.controller.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend on the host and port of the backend_url setting, up before App starts: the
 * stand-in's data files, unless a test sets its own answer for a path. Report rows go to /stats.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * Copy-on-write, since the server thread adds requests while tests iterate over them.
     */
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public static MockWebServer backend;
    public static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
        Matcher url = Pattern.compile("name=\"backend_url\"[^>]*>([^<]+)<").matcher(settings);
        // With no backend_url in the file, url.group(1) below throws IllegalStateException.
        url.find();
        backend = new MockWebServer();
        backend.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                // A request for /api/config reads stubs/server/data/api/config.json.
                Path file = Paths.get("stubs/server/data" + path + ".json");
                try {
                    // A set answer wins over a file, and a path with neither gets 404.
                    return answers.containsKey(path) ? answers.get(path) : Files.exists(file)
                            ? new MockResponse().setBody(new String(Files.readAllBytes(file), "UTF-8"))
                            : new MockResponse().setResponseCode(404);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        URI uri = URI.create(url.group(1));
        // The server must take the exact host and port in backend_url, since App reads that
        // setting itself.
        backend.start(InetAddress.getByName(uri.getHost()), uri.getPort());
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        backend.shutdown();
    }

    /**
     * Waits for the game data that App's start fetched; reports go to the backend from here on.
     */
    @Before
    public void awaitStart() throws Exception {
        // Waits until the tabs are loaded and flagged remote.
        await(() -> AppHolder.classifyTabsInfo != null && AppHolder.classifyTabsInfo.isFromRemote());
        // Requests recorded during start are cleared so each test sees only its own.
        StatsReporter.serverUrl = App.instance.getBackendUrl() + "/stats";
        requests.clear();
    }

    /**
     * Destroys the started activities first, so no grid of theirs hears the next test's broadcasts.
     */
    @After
    public void reset() {
        for (ActivityController<MainActivity> activity : started) {
            activity.destroy();
        }
        started.clear();
        // Shared static data and answers are reset so the next test starts without them.
        AppHolder.gameSdkInfo = null;
        AppHolder.classifyTabsInfo = null;
        ConfigManager.setConfig(null);
        ViewEventHub.Dispatcher.scrollCallbacks.clear();
        GameDataUtils.lastClickTime = 0;
        answers.clear();
    }
    public static void answer(String path, int code, String body) {
        answers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    /**
     * Runs the main looper until done holds, while background work goes on.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms, about ten seconds; each round runs the tasks queued
        // on the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if done still does not hold.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The report rows of a table, once as many as expected came.
     */
    public static List<JSONObject> rows(String table, int expected) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        await(() -> {
            // Rebuilt from all requests on each poll, so rows arriving between polls are counted.
            rows.clear();
            for (RecordedRequest request : requests) {
                // getPath includes any query string, so only a bare /stats matches.
                if (request.getPath().equals("/stats")) {
                    try {
                        // Reading consumes the body buffer; the clone leaves it readable for later
                        // polls.
                        JSONObject row = new JSONObject(request.getBody().clone().readUtf8());
                        if (row.getString("table").equals(table)) {
                            rows.add(row);
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            // Waits for at least expected rows: extra rows are returned too, and an expected count
            // of 0 returns at once.
            return rows.size() >= expected;
        });
        return rows;
    }

    public static boolean requested(String path) {
        for (RecordedRequest request : requests) {
            // The encoded path has no query, unlike the path that rows matches on.
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * MainActivity started with this config answer, once it shows a page.
     */
    public static MainActivity startMain(int code, String config) throws Exception {
        // Set before the activity starts, since its onCreate fetches the config.
        answer("/api/config", code, config);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        MainActivity activity = controller.get();
        // The page appears after the config fetch ends, whether it worked or not.
        await(() -> page(activity) != null);
        return activity;
    }

    public static View page(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame, or null before setContentView.
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    public static List<String> texts(View view) {
        return Launch.texts(view, new ArrayList<>());
    }
}
