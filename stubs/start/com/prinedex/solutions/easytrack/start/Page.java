package com.prinedex.solutions.easytrack.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.prinedex.solutions.easytrack.MainActivity;
import com.symbol.emdk.EMDKManager;
import com.zebra.rfid.api3.Readers;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.robolectric.Robolectric;

/**
 * The host's part, shared by the start and the tests: MainActivity under Robolectric, with fresh
 * stand-in devices, driven as the page's bridge script drives it.
 */
public class Page {
    public final MainActivity activity;
    public final Bridge bridge;
    private static final String PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private int callbackId;

    public Page() {
        SDKHandler.reset();
        Readers.reset();
        EMDKManager.reset();
        RecordingWebView.scripts.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.getBridge();
        settle();
    }

    /** Posts a message as the page's bridge script does; returns what the bridge sent back. */
    public List<JSObject> post(String message) {
        ((MessageHandler) shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge")).postMessage(message);
        return settle();
    }

    /** Calls a plugin method (or addListener) with options given as JSON. */
    public List<JSObject> call(String pluginId, String methodName, String options) {
        try {
            return post(new JSObject().put("callbackId", String.valueOf(++callbackId)).put("pluginId", pluginId)
                    .put("methodName", methodName).put("options", new JSObject(options)).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The user answers the pending permission request, as the system's dialog would. */
    public List<JSObject> answer(boolean granted) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] permissions = request.getStringArrayExtra(PERMISSIONS);
        int[] results = new int[permissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSIONS, permissions).putExtra(RESULTS, results));
        return settle();
    }

    /**
     * Lets the plugins' thread and the main looper run until both are idle, and returns what the
     * bridge sent to the page meanwhile. A plugin thread that died or hangs is waited for 5 s.
     */
    public List<JSObject> settle() {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            bridge.execute(done::countDown);
            try {
                for (int wait = 0; wait < 500 && !done.await(10, TimeUnit.MILLISECONDS); wait++) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JSObject> replies = new ArrayList<>();
        synchronized (RecordingWebView.scripts) {
            for (String script : RecordingWebView.scripts) {
                String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
                try {
                    replies.add(new JSObject(json));
                } catch (JSONException e) {
                    throw new IllegalStateException(script, e);
                }
            }
            RecordingWebView.scripts.clear();
        }
        return replies;
    }

    /** The data of the first reply. */
    public static JSObject data(List<JSObject> replies) {
        return replies.get(0).getJSObject("data");
    }

    /** The error message of the first reply. */
    public static String error(List<JSObject> replies) {
        return replies.get(0).getJSObject("error").getString("message");
    }

    /** The tags that the replies (events) carry. */
    public static List<String> tags(List<JSObject> replies) {
        List<String> tags = new ArrayList<>();
        for (JSObject reply : replies) {
            tags.add(reply.getJSObject("data").getString("tag"));
        }
        return tags;
    }
}
