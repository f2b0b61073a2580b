// Stand-in for Baidu Mobile Stats (com.baidu.mobstat): the served mtj-sdk jar fails the JVM's bytecode
// verifier (class version 51 without stack map frames, made for Android's runtime) and reports to
// Baidu's servers, which cannot be reached here. This one only writes the events to logcat.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatService {

    private static boolean authorized;

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        onEvent(context, eventId, label, acc, null);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        if (authorized) {
            Log.i("StatService", eventId + " " + label + " " + acc + (attributes == null ? "" : " " + attributes));
        }
    }
}
