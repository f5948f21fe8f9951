/*
 * Tests the app log plugin through a FlutterHost. init configures it, and send writes a log and
 * hands it to a producer whose callback lines appear under the "LFLog" log tag. The tests check
 * the callback result codes and the log file in the app's files directory. They also check what
 * happens after credentials are updated, and how a bad configuration or a bad field comes back as
 * an error reply.
 */
package com.example.velnemex_app_log;

import static com.velnemex.testing.FlutterHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.velnemex.testing.FlutterHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VelnemexAppLogPluginTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own host with the plugin
     * attached.
     */
    private final FlutterHost host = new FlutterHost().attach(new VelnemexAppLogPlugin());

    private Object call(String method, Object arguments) {
        return host.call("velnemex_app_log", method, arguments);
    }

    private Object init(String endpoint, String accessKeyId) {
        return call("init", map("endpoint", endpoint, "project", "p", "logstore", "s",
                "accessKeyId", accessKeyId, "accessKeySecret", "secret", "topic", "driver"));
    }

    /** The producer's callback lines: "resultCode: N, ...". */
    private List<String> callbacks() {
        return ShadowLog.getLogsForTag("LFLog").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void platformVersionAndUnknownMethod() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null));
        // An unknown method such as flush replies "notImplemented".
        assertEquals("notImplemented", call("flush", null));
    }

    @Test
    public void initThenSendWritesAndSendsTheLog() throws Exception {
        assertNull(init("cn-hangzhou.log.example", "id"));
        assertNull(call("send", map("event", "login")));

        assertEquals(1, callbacks().size());
        assertTrue(callbacks().get(0), callbacks().get(0).startsWith("resultCode: 0, reqId: "));
        String file = new String(Files.readAllBytes(new File(host.app.getFilesDir(), "lafeng_log.dat").toPath()));
        assertTrue(file, file.contains("\"event\":\"login\"") && file.contains("\"__topic__\":\"driver\""));
    }

    @Test
    public void logWithoutCredentialsGoesOutAfterUpdateAccessConfig() {
        // With no accessKeyId, the first send's callback is a 401 unauthorized.
        init("cn-hangzhou.log.example", null);
        call("send", map("event", "first"));
        assertTrue(callbacks().get(0), callbacks().get(0).startsWith("resultCode: 401")
                && callbacks().get(0).contains("errorMessage: unauthorized"));

        assertNull(call("updateAccessConfig", map("accessKeyId", "id", "accessKeySecret", "secret", "accessKeyToken", "t")));
        call("send", map("event", "second"));
        // After updateAccessConfig there are three callbacks: the failed first one, then two
        // successes, one more than the single new send.
        assertEquals(3, callbacks().size());
        assertTrue(callbacks().get(1).startsWith("resultCode: 0") && callbacks().get(2).startsWith("resultCode: 0"));
    }

    @Test
    public void badInitOrBadLogFailsTheSend() {
        init("", "id");
        // An empty endpoint makes send fail with a NullPointerException in its error reply, not in
        // a callback.
        assertTrue(call("send", map("event", "x")).toString().startsWith("error: error: java.lang.NullPointerException"));

        init("cn-hangzhou.log.example", "id");
        Map<String, Object> log = map("count", 3);
        // An integer field value, count 3, makes send fail with ClassCastException; neither failed
        // send produced a callback.
        assertTrue(call("send", log).toString().contains("ClassCastException"));
        assertTrue(callbacks().isEmpty());
    }
}
