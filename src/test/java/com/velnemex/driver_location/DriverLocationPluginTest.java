/*
 * Tests the shipment-tracking jobs over the driver_location channel: auth, then start, send,
 * pause, restart and stop on lists of shipping notes. Every reply must be a map holding either
 * shippingNoteInfos or an errorCode. The tests follow the notes' state through the jobs, and check
 * the error codes for wrong order, missing auth and bad arguments.
 */
package com.velnemex.driver_location;

import static com.velnemex.testing.FlutterHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnemex.testing.FlutterHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DriverLocationPluginTest {
    private final FlutterHost host = new FlutterHost().attach(new DriverLocationPlugin());

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String method, Object arguments) {
        Object reply = host.call("driver_location", method, arguments);
        // Fails the test at once on any reply that is not a map, such as an error reply.
        assertTrue(String.valueOf(reply), reply instanceof Map);
        return (Map<String, Object>) reply;
    }

    private void auth(String appId) {
        call("auth", map("appId", appId, "appSecurity", "sec", "enterpriseSenderCode", "E1", "environment", "debug"));
    }

    private static Map<String, Object> notes(String... numbers) {
        List<Object> infos = new ArrayList<>();
        for (String number : numbers) {
            // Coordinates are doubles and interval is an int; badArgumentsFailTheCall shows that
            // an integer coordinate fails the call.
            infos.add(map("shippingNoteNumber", number, "serialNumber", "0000", "startLatitude", 39.9, "startLongitude", 116.4, "interval", 60));
        }
        return map("vehicleNumber", "V1", "driverName", "D", "remark", "", "shippingNoteInfos", infos);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> infos(Map<String, Object> reply) {
        return (List<Map<String, Object>>) reply.get("shippingNoteInfos");
    }

    @Test
    public void shipmentRunsThroughAllJobs() {
        auth("app");
        Map<String, Object> twoNotes = notes("A1", "A2");
        Map<String, Object> started = call("start", twoNotes);
        assertNull(started.get("errorMsg"));
        assertEquals("A2", infos(started).get(1).get("shippingNoteNumber"));
        assertEquals(39.9, infos(started).get(0).get("startLatitude"));

        Map<String, Object> sent = call("send", twoNotes);
        assertNull(sent.get("errorCode"));
        // The first send counts 1, and interval comes back as the long 60L though it was sent as
        // the int 60.
        assertEquals(1, infos(sent).get(0).get("alreadySendCount"));
        assertEquals(60L, infos(sent).get(0).get("interval"));

        assertNull(call("pause", twoNotes).get("errorCode"));
        assertEquals("NOTE_NOT_RUNNING", call("send", twoNotes).get("errorCode"));
        assertNull(call("restart", twoNotes).get("errorCode"));
        // The count survives the pause: after restart, the next send makes it 2.
        assertEquals(2, infos(call("send", twoNotes)).get(1).get("alreadySendCount"));
        assertEquals(2, infos(call("stop", twoNotes)).size());
        // stop removes the notes, so a second stop knows neither of them.
        assertEquals("NOTE_UNKNOWN", call("stop", twoNotes).get("errorCode"));
    }

    @Test
    public void failedCallsAnswerWithTheirErrorCode() {
        // An empty appId leaves the plugin unauthorised, so start answers NOT_AUTHORIZED with no
        // notes.
        auth("");
        Map<String, Object> beforeAuth = call("start", notes("B1"));
        assertEquals("NOT_AUTHORIZED", beforeAuth.get("errorCode"));
        assertNull(beforeAuth.get("shippingNoteInfos"));

        auth("app");
        call("start", notes("B1"));
        assertEquals("NOTE_STARTED", call("start", notes("B1")).get("errorCode"));
        assertEquals("NOTE_NOT_PAUSED", call("restart", notes("B1")).get("errorCode"));
        // An empty note list answers NO_SHIPPING_NOTES.
        assertEquals("NO_SHIPPING_NOTES", call("pause", notes()).get("errorCode"));

        // A failed send still returns its notes.
        Map<String, Object> failedSend = call("send", notes("B1", "B2"));
        assertEquals("NOTE_NOT_RUNNING", failedSend.get("errorCode"));
        assertEquals("B2", infos(failedSend).get(1).get("shippingNoteNumber"));
        call("stop", notes("B1"));
    }

    @Test
    public void badArgumentsFailTheCall() {
        Map<String, Object> wholeCoordinate = notes("C1");
        ((Map<String, Object>) ((List<?>) wholeCoordinate.get("shippingNoteInfos")).get(0)).put("endLatitude", 40);
        // endLatitude 40 is an Integer where the other coordinates are doubles, and the start
        // reply then holds ClassCastException. These replies are not maps, so host.call is used
        // directly.
        assertTrue(host.call("driver_location", "start", wholeCoordinate).toString().contains("ClassCastException"));
        // auth with null arguments fails with NullPointerException, and an unknown method such as
        // track replies notImplemented.
        assertTrue(host.call("driver_location", "auth", null).toString().contains("NullPointerException"));
        assertEquals("notImplemented", host.call("driver_location", "track", null));
    }
}
