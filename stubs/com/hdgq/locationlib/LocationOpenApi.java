// Stand-in for the freight location SDK (com.hdgq.locationlib, not served): a small working replacement
// that keeps the freight platform's record of shipments in memory.
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * auth opens the platform; each shipping note is then started (running), sent positions while
 * running, paused and restarted, and stopped. A call from the wrong state fails and changes nothing.
 */
public class LocationOpenApi {
    private static final String RUNNING = "running", PAUSED = "paused";

    private static Application application;
    private static boolean authorized;
    private static final Map<String, ShippingNoteInfo> notes = new LinkedHashMap<>();
    private static final Map<String, String> states = new LinkedHashMap<>();

    public static void init(Application app) {
        application = app;
    }

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        // This stub ignores the environment argument, so every call uses the same in-memory
        // record. The real SDK uses it to choose the platform server that auth talks to.
        authorized = application != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecurity)
                && !TextUtils.isEmpty(enterpriseSenderCode);
        if (!authorized) {
            listener.onFailure("AUTH_FAILED", "init first; appId, appSecurity and enterpriseSenderCode are required");
            return;
        }
        List<ShippingNoteInfo> running = new ArrayList<>();
        for (Map.Entry<String, String> state : states.entrySet()) {
            if (RUNNING.equals(state.getValue())) {
                running.add(notes.get(state.getKey()));
            }
        }
        listener.onSuccess(running);
    }

    /**
     * This stub ignores context, vehicleNumber, driverName and remark here, as it does in send,
     * pause, restart and stop. The real SDK sends them to the platform along with the notes.
     */
    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        String error = check(infos, null, "NOTE_STARTED");
        if (error != null) {
            listener.onFailure(error, message(error));
            return;
        }
        for (ShippingNoteInfo info : infos) {
            notes.put(info.getShippingNoteNumber(), info);
        }
        listener.onSuccess(move(infos, RUNNING));
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnSendResultListener listener) {
        String error = check(infos, RUNNING, "NOTE_NOT_RUNNING");
        if (error != null) {
            listener.onFailure(error, message(error), infos == null ? null : held(infos));
            return;
        }
        for (ShippingNoteInfo info : infos) {
            ShippingNoteInfo note = notes.get(info.getShippingNoteNumber());
            note.setAlreadySendCount(note.getAlreadySendCount() + 1);
        }
        listener.onSuccess(held(infos));
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change(infos, RUNNING, PAUSED, "NOTE_NOT_RUNNING", listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] infos, OnResultListener listener) {
        change(infos, PAUSED, RUNNING, "NOTE_NOT_PAUSED", listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        String error = check(infos, "", "NOTE_UNKNOWN");
        if (error != null) {
            listener.onFailure(error, message(error));
            return;
        }
        List<ShippingNoteInfo> stopped = held(infos);
        for (ShippingNoteInfo info : infos) {
            notes.remove(info.getShippingNoteNumber());
            states.remove(info.getShippingNoteNumber());
        }
        listener.onSuccess(stopped);
    }

    private static void change(ShippingNoteInfo[] infos, String from, String to, String wrongState,
                               OnResultListener listener) {
        String error = check(infos, from, wrongState);
        if (error != null) {
            listener.onFailure(error, message(error));
            return;
        }
        listener.onSuccess(move(infos, to));
    }

    /**
     * The error of a call on these notes, or null. A note must be in state {@code required}: null
     * means not held at all, "" means held in any state.
     */
    private static String check(ShippingNoteInfo[] infos, String required, String wrongState) {
        if (!authorized) {
            return "NOT_AUTHORIZED";
        }
        if (infos == null || infos.length == 0) {
            return "NO_SHIPPING_NOTES";
        }
        for (ShippingNoteInfo info : infos) {
            String state = states.get(info.getShippingNoteNumber());
            boolean ok = required == null ? state == null : required.isEmpty() ? state != null : required.equals(state);
            if (!ok) {
                return wrongState;
            }
        }
        return null;
    }

    private static String message(String error) {
        switch (error) {
            case "NOT_AUTHORIZED": return "auth has not succeeded";
            case "NO_SHIPPING_NOTES": return "no shipping notes given";
            case "NOTE_STARTED": return "a shipping note is already started";
            case "NOTE_NOT_RUNNING": return "a shipping note is not running";
            case "NOTE_NOT_PAUSED": return "a shipping note is not paused";
            default: return "a shipping note is not held by the platform";
        }
    }

    private static List<ShippingNoteInfo> move(ShippingNoteInfo[] infos, String state) {
        for (ShippingNoteInfo info : infos) {
            states.put(info.getShippingNoteNumber(), state);
        }
        return held(infos);
    }

    /** The given notes as the platform holds them; a note it doesn't hold as given. */
    private static List<ShippingNoteInfo> held(ShippingNoteInfo[] infos) {
        List<ShippingNoteInfo> list = new ArrayList<>();
        for (ShippingNoteInfo info : infos) {
            ShippingNoteInfo note = notes.get(info.getShippingNoteNumber());
            list.add(note != null ? note : info);
        }
        return list;
    }
}
