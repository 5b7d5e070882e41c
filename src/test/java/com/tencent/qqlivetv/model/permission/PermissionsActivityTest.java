/*
 * Starts PermissionsActivity with an intent listing one permission, once while the permission is
 * missing and once after granting it on the application shadow. The first run must request the
 * permission and survive a denied result. The second must finish at once with RESULT_OK.
 */
package com.tencent.qqlivetv.model.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The screen that asks for the permissions the app lacks: granted ones end it with RESULT_OK, a
 * denial keeps it open with the help dialog.
 */
@RunWith(AppTestRunner.class)
public class PermissionsActivityTest {
    /**
     * Builds the start intent; the activity reads the permissions from this extra key as a string
     * array.
     */
    private static Intent ask() {
        return new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class)
                .putExtra("com.lanvenex.video.permission", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @Test
    public void lackingPermissionIsRequestedAndDenialKeepsTheScreen() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, ask()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Robolectric does not answer a permission request, so the denied result is delivered by
        // calling the callback directly, with request code 0.
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsEndWithOk() {
        // Granted before the activity is built, so its check during setup finds nothing lacking
        // and makes no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, ask()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
