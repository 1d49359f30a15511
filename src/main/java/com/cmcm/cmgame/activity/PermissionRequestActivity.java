/*
 * Requests the single permission named in its intent under request code 1. The result handler
 * finishes the page and runs the static callback whatever was granted.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks for the permission in the intent's "permission"; when answered, runs callback once.
 */
public class PermissionRequestActivity extends Activity {
    public static PermissionCallback callback;

    public interface PermissionCallback {
        void onPermissionAnswered();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{getIntent().getStringExtra("permission")}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        // Cleared before the call, so a later result cannot run the same callback again.
        PermissionCallback answered = callback;
        callback = null;
        if (answered != null) {
            answered.onPermissionAnswered();
        }
    }
}
