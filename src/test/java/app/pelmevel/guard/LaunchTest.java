package app.pelmevel.guard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import app.pelmevel.guard.ACTIVITIES.LogIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTest {

    private static final String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void launcherAsksForPermissionsThenShowsVersionAndChecksUserName() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        ActivityController<LogIn> controller = Robolectric.buildActivity(LogIn.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertArrayEquals(PERMISSIONS, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        controller.pause().resume();

        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        LogIn first = controller.get();
        controller.get().onRequestPermissionsResult(1, PERMISSIONS, granted);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LogIn login = controller.get();
        assertNotSame("LogIn sets itself up again once granted", first, login);

        assertEquals("Version : 1.1", text(login, R.id.version));
        click(login, R.id.card_loginButton);
        waitForAlert("Please enter username");
    }
}
