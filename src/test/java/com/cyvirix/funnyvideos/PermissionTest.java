/*
 * Checks, for every activity in PageTest.PAGES, how each page asks for the two storage permissions
 * under Robolectric. One test follows a permanent denial to the app-settings screen and back, and
 * the other refuses the rationale. Each loop pass builds a fresh activity. The granted permissions
 * and the rationale flag live on the shared application and package manager, so they outlast that
 * activity and carry over to the next page.
 */
package com.cyvirix.funnyvideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * assertArrayEquals compares element by element, so every page must request exactly these two
     * permissions in this order.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void askedOnResumeUntilHeldAndPermanentDenialOpensTheSettingsDialog() {
        for (Class<? extends Activity> pageClass : PageTest.PAGES) {
            // setup() drives the page through create, start and resume, so the request checked
            // below must already have been made by the end of that call.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(pageClass).setup();
            Activity page = controller.get();
            // Kept so that the later assertSame can show no newer request has been recorded.
            ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
            assertEquals(123, request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);

            // Denied without a rationale to show: permanently denied.
            int denied = PackageManager.PERMISSION_DENIED;
            // Robolectric shows no system dialog, so the test delivers the denial itself, with the
            // request code and permissions the page asked for.
            page.onRequestPermissionsResult(123, STORAGE, new int[] {denied, denied});
            // Taking the started intent removes it from the shadow's queue, so the next call sees
            // only activities started after this one.
            ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
            assertEquals(16061, settings.requestCode);
            // Back from it without OK: it opens again.
            shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            // A second queued start means the cancelled result made the page open the settings
            // holder again.
            settings = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(16061, settings.requestCode);

            // Granted there: the settings screen still reports no OK, yet it doesn't open again.
            shadowOf(page.getApplication()).grantPermissions(STORAGE);
            // Emptying the queue makes the null below depend only on how the page handles this
            // second result.
            shadowOf(page).clearNextStartedActivities();
            shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(page).getNextStartedActivityForResult());
            // Pausing and resuming reruns the resume path; the request stays the same object, so
            // holding the permissions stops the page from asking again.
            controller.pause().resume();
            assertSame(request, shadowOf(page).getLastRequestedPermission());
            // Put back so the next page in the loop starts without the permissions, since the
            // grant outlives this activity.
            shadowOf(page.getApplication()).denyPermissions(STORAGE);
        }
    }

    @Test
    public void refusingTheRationaleClosesThePage() {
        for (Class<? extends Activity> pageClass : PageTest.PAGES) {
            // With a rationale flagged for the first permission, the page shows its rationale
            // dialog instead of requesting the permissions straight away.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(STORAGE[0], true);
            Activity page = Robolectric.buildActivity(pageClass).setup().get();
            // The cast holds only if the page builds its rationale as an androidx AlertDialog.
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the work the click queued on the main looper, including any finish() the
            // dialog's callback makes, before isFinishing is read.
            shadowOf(getMainLooper()).idle();
            assertTrue(page.isFinishing());
        }
    }
}
