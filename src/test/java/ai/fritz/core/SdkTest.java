/*
 * Runs SDK jobs under Robolectric against a local HttpServer that each test starts on a free port
 * and points Tracker.apiBase at. The server has one handler for every path. It records each
 * request's path, app token header and body, then replies with the status and body set for that
 * path through answer. Background work reports back through the main looper, so tests wait with
 * await, which idles that looper and sleeps between checks. setUp also configures FritzApp and
 * initializes FritzTracker with nulls before each test.
 */
package ai.fritz.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ai.fritz.core.api.ApiCallback;
import ai.fritz.core.client.FritzClient;
import ai.fritz.core.client.FritzTracker;
import ai.fritz.core.client.SessionManager;
import ai.fritz.core.common.EventType;
import ai.fritz.core.event.PredictionPayload;
import ai.fritz.core.event.TrackingEvent;
import ai.fritz.core.exceptions.NoSessionException;
import ai.fritz.core.session.Session;
import ai.fritz.core.session.SessionUpdate;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's jobs against a stand-in API server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK needs no app start
public class SdkTest {
    /**
     * Canned replies keyed by request path, each {status code as text, body}; answer fills it
     * before the request that needs it is made.
     */
    private final Map<String, String[]> answers = new HashMap<>();
    /** Requests the server got: {path, app token header, body}. */
    private final List<String[]> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        FritzApp.configure(context);
        FritzTracker.getInstance().initialize(null, null);
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                // The whole body is read before replying, so the recorded request holds it.
                body.transferTo(in);
            }
            requests.add(new String[]{path, exchange.getRequestHeaders().getFirst("X-Fritz-App-Token"), in.toString(UTF_8)});
            // A path with no registered answer gets status 404 with body {}.
            String[] answer = answers.getOrDefault(path, new String[]{"404", "{}"});
            byte[] out = answer[1].getBytes(UTF_8);
            // The length passed is the byte count of the UTF-8 body, which sets Content-Length;
            // for "TFL3" that is 4.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // getPort gives the port actually bound, since 0 was asked for.
        Tracker.apiBase = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Reset to null so the static does not keep a stopped server's address.
        Tracker.apiBase = null;
    }

    private void answer(String path, int status, String body) {
        answers.put(path, new String[]{String.valueOf(status), body});
    }

    /**
     * Returns the first recorded request for the path, or null; streaming over a synchronized list
     * needs the list's own lock held by hand.
     */
    private String[] request(String path) {
        synchronized (requests) {
            return requests.stream().filter(r -> r[0].equals(path)).findFirst().orElse(null);
        }
    }

    /** Runs the main looper until done: background work answers through it. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of looper idle plus a 10 ms sleep, so five seconds or more; the
        // assert after the loop fails the test if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Creates a session and marks it recording, which the tests that expect requests to go out
     * need first.
     */
    private void recordingSession() throws Exception {
        SessionManager.createSession(context, "app", "token", "device");
        SessionManager.updateSession(context, SessionUpdate.fromJson(new JSONObject("{\"recording\":true}")));
    }

    /**
     * Keeps one ApiCallback result; the fields are volatile so await sees writes made on any
     * thread.
     */
    static class Answer implements ApiCallback {
        volatile boolean called;
        volatile JSONObject ok, error;

        @Override
        public void onSuccess(JSONObject response) {
            ok = response;
            called = true;
        }

        @Override
        public void onError(JSONObject response) {
            error = response;
            called = true;
        }
    }

    /**
     * Registering the same ModelInfo twice must dispatch exactly one model_installed event. An
     * unknown model id reports version -1. The overridden dispatcher only collects events and
     * sends nothing.
     */
    @Test
    public void registerModelCachesItAndTracksTheInstallOncePerVersion() throws Exception {
        List<TrackingEvent> dispatched = new ArrayList<>();
        Tracker tracker = new Tracker(context);
        FritzTracker.getInstance().initialize(tracker, new EventDispatcher(tracker) {
            @Override
            public void dispatch(TrackingEvent event) {
                dispatched.add(event);
            }
        });
        ModelInfo info = new ModelInfo("m1", 3, "/gone.tflite", null);
        FritzClient.registerModel(info);
        FritzClient.registerModel(info);
        assertEquals(1, dispatched.size());
        assertEquals("model_installed", dispatched.get(0).getType());
        assertEquals(3, FritzClient.getActiveVersion(context, "m1"));
        assertEquals(-1, FritzClient.getActiveVersion(context, "m9"));

        // The labels and attributes given to updateModel must appear in the cached model's JSON
        // under custom_labels and filter_attributes.
        FritzClient.updateModel(context, "m1", Arrays.asList("cat"), Collections.singletonMap("k", "v"));
        JSONObject cached = FritzClient.loadModel("m1").get().toJson();
        assertEquals("cat", cached.getJSONArray("custom_labels").getString(0));
        assertEquals("v", cached.getJSONObject("filter_attributes").getString("k"));
    }

    /**
     * The first fetch downloads into the app's files directory and calls back on the main looper.
     * The second fetch, passed true, must answer from the cache at once: ready reaches 2 with no
     * await, and the server has still seen exactly 1 request.
     */
    @Test
    public void fetchModelDownloadsOnceThenAnswersFromTheCache() throws Exception {
        answer("/files/m2.tflite", 200, "TFL3");
        ClientConfig config = new ClientConfig(Tracker.apiBase + "/files/m2.tflite", 2);
        List<ModelInfo> ready = new ArrayList<>();
        ModelCallback callback = model -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            ready.add(model);
        };
        new FritzClient(new ModelSpec("m2", config)).fetchModel(callback, false);
        await(() -> !ready.isEmpty());
        ModelInfo model = ready.get(0);
        assertEquals(2, model.getVersion());
        assertTrue(model.getPath().startsWith(context.getFilesDir().getPath()));
        assertEquals("TFL3", new String(Files.readAllBytes(Paths.get(model.getPath())), UTF_8));

        new FritzClient(new ModelSpec("m2", config)).fetchModel(callback, true);
        assertEquals(2, ready.size());
        assertEquals(1, requests.size());
    }

    /**
     * The watcher starts at version 4 while the active endpoint reports 5, with a download URL on
     * the same server. onModelUpdated must then receive version 5 with a file that exists.
     */
    @Test
    public void watcherReloadsTheActiveModelAfterItsDownload() throws Exception {
        answer("/sdk/v1/model/w/active", 200, "{\"version\":5,\"download_url\":\"" + Tracker.apiBase + "/files/w5\"}");
        answer("/files/w5", 200, "TFL3");
        List<ModelInfo> updated = new ArrayList<>();
        ModelWatcher<Void> watcher = new ModelWatcher<Void>(new ModelInfo("w", 4, "/gone.tflite", null)) {
            @Override
            public void onModelUpdated(ModelInfo model) {
                updated.add(model);
            }
        };
        watcher.downloader.startWithoutConfig();
        await(() -> !updated.isEmpty());
        assertEquals(5, updated.get(0).getVersion());
        assertTrue(new java.io.File(updated.get(0).getPath()).exists());
    }

    /**
     * A fresh session is not recording and wants a settings check. An update with check_interval
     * 60 and lastChecked set to now turns recording on and makes the check no longer due.
     */
    @Test
    public void sessionIsStoredAndUpdated() throws Exception {
        SessionManager.createSession(context, "app", "token", "device");
        Session session = SessionManager.getSession(context);
        assertEquals("token", session.getAppToken());
        assertFalse(session.isRecording());
        assertTrue(session.getSessionUpdate().shouldCheckSettings());

        SessionUpdate update = SessionUpdate.fromJson(new JSONObject("{\"recording\":true,\"check_interval\":60}"));
        update.setLastChecked(System.currentTimeMillis());
        SessionManager.updateSession(context, update);
        session = SessionManager.getSession(context);
        assertTrue(session.isRecording());
        assertFalse(session.getSessionUpdate().shouldCheckSettings());
    }

    /**
     * checkSettings takes no callback, so the test polls the stored session until recording turns
     * true. The track POST must carry the session's app token in X-Fritz-App-Token and wrap events
     * under data. The duration 9 from PredictionPayload therefore reads back at
     * data[0].data.duration, and the ok reply gains status_code 200.
     */
    @Test
    public void trackerCallsTheApiWithTheSessionCredentials() throws Exception {
        SessionManager.createSession(context, "app", "token", "device");
        answer("/sdk/v1/session/settings", 200, "{\"recording\":true}");
        answer("/sdk/v1/model/m/active", 200, "{\"version\":7}");
        answer("/sdk/v1/model/track", 200, "{}");
        Tracker tracker = new Tracker(context);
        tracker.checkSettings();
        await(() -> SessionManager.getSession(context).isRecording());

        Answer active = new Answer();
        tracker.checkActiveModel("m", active);
        await(() -> active.called);
        assertEquals(7, active.ok.getInt("version"));

        Answer tracked = new Answer();
        tracker.track(Collections.singletonList(new TrackingEvent("prediction", new PredictionPayload("m", 7, 9), 1)), tracked);
        await(() -> tracked.called);
        assertEquals(200, tracked.ok.getInt("status_code"));
        String[] post = request("/sdk/v1/model/track");
        assertEquals("token", post[1]);
        JSONObject event = new JSONObject(post[2]).getJSONArray("data").getJSONObject(0);
        assertEquals("prediction", event.getString("type"));
        assertEquals(9, event.getJSONObject("data").getLong("duration"));
    }

    /**
     * With no stored session, checkActiveModel throws NoSessionException directly instead of
     * reaching the callback.
     */
    @Test(expected = NoSessionException.class)
    public void trackerWithoutSessionThrows() {
        new Tracker(context).checkActiveModel("m", new Answer());
    }

    /**
     * When the session is not recording, track calls back before returning, with no error and no
     * request sent; the assert runs without await.
     */
    @Test
    public void trackerNotRecordingSendsNothingAndAnswersNull() {
        SessionManager.createSession(context, "app", "token", "device");
        Answer answer = new Answer();
        new Tracker(context).track(Collections.emptyList(), answer);
        assertTrue(answer.called);
        assertNull(answer.error);
        assertTrue(requests.isEmpty());
    }

    /**
     * A 401 reply goes to onError with the HTTP status added as status_code.
     */
    @Test
    public void unauthorizedReachesOnErrorWithItsStatus() throws Exception {
        recordingSession();
        answer("/sdk/v1/model/m/active", 401, "{\"detail\":\"bad token\"}");
        Answer answer = new Answer();
        new Tracker(context).checkActiveModel("m", answer);
        await(() -> answer.called);
        assertEquals(401, answer.error.getInt("status_code"));
    }

    /**
     * The three events from trackInstall, trackPrediction and trackTiming must arrive in call
     * order in one POST after flush.
     */
    @Test
    public void trackedEventsAreSentAsOneBatch() throws Exception {
        recordingSession();
        answer("/sdk/v1/model/track", 200, "{}");
        Tracker tracker = new Tracker(context);
        FritzTracker fritz = FritzTracker.getInstance();
        fritz.initialize(tracker, new EventDispatcher(tracker));
        ModelInfo info = new ModelInfo("m", 2, "/m.tflite", null);
        fritz.trackInstall(info);
        fritz.trackPrediction(info, 1000);
        fritz.trackTiming(EventType.MODEL_PREPROCESS, info, 2000);
        fritz.flush();
        await(() -> request("/sdk/v1/model/track") != null);
        JSONArray data = new JSONObject(request("/sdk/v1/model/track")[2]).getJSONArray("data");
        assertEquals(3, data.length());
        assertEquals("model_installed", data.getJSONObject(0).getString("type"));
        assertEquals("m", data.getJSONObject(0).getJSONObject("data").getString("model_id"));
        assertEquals(1000, data.getJSONObject(1).getJSONObject("data").getLong("duration"));
        assertEquals("model_preprocess", data.getJSONObject(2).getString("type"));

        // After shutdown a new prediction is never sent: a minute of looper time plus 200 ms pass,
        // and the request count stays at 1.
        fritz.shutdown();
        fritz.trackPrediction(info, 1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        Thread.sleep(200);
        assertEquals(1, requests.size());
        // TrackingEvent hash codes must not depend on the case of the type: "A" and "a" hash
        // alike.
        assertEquals(new TrackingEvent("A", null, 1).hashCode(), new TrackingEvent("a", null, 1).hashCode());
    }
}
