// Stand-in for the acp runtime-permission library: checks permissions and asks for the missing ones through AcpActivity.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private static Acp instance;

    /** The context given to the last getInstance call; request() starts AcpActivity from it. */
    private Context caller;
    private AcpListener pendingListener;

    private Acp() {
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp();
        }
        instance.caller = context;
        return instance;
    }

    /** Calls onGranted() at once when every permission is held; otherwise asks for the missing ones. */
    public void request(AcpOptions options, AcpListener listener) {
        Context context = caller;
        caller = null;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(context, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by AcpActivity with the permissions the user refused (empty when all were granted). */
    static void onRequestResult(List<String> denied) {
        AcpListener listener = instance == null ? null : instance.pendingListener;
        if (instance != null) {
            instance.pendingListener = null;
        }
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
