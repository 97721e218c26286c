/*
 * Base of every test: the stub SchoolServer starts once per JVM and is reset before each test. The
 * DbHelper singleton is dropped so each test gets a database tied to its own application, and the
 * permissions and Picasso's provider are set up. Helpers drive screens the way Android would.
 * open() builds an activity and keeps its controller, follow() opens whatever the given screen
 * started last, and waitFor() pumps the main looper while the app's network calls run on other
 * threads. The alert helpers find dialogs by their message text.
 */
package app.pelmevel.guard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.pelmevel.guard.ACTIVITIES.LogIn;
import app.pelmevel.guard.CONSTANTS.DbHelper;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.SchoolServer;

/**
 * Runs the app under Robolectric against the stub school server (started once, its data read
 * afresh before each test), with the permissions a user grants at LogIn's request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server serves every test class run in the same JVM.
     */
    protected static SchoolServer server;
    protected Application app;
    /** The controller of each screen the test opened, to deliver new intents to it. */
    protected final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startApp() throws Exception {
        // Started lazily on the first test; reset() then gives each test fresh server data.
        if (server == null) {
            server = new SchoolServer(Paths.get("stubs"), SchoolServer.PORT);
            server.start();
        }
        server.reset();
        // Clears DbHelper's static mInstance by reflection, so the helper from an earlier test,
        // bound to that test's application, is not reused.
        Field instance = DbHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // These are the permissions LogIn asks for; GateTest withdraws phone state to cover the
        // case where it is missing.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Picasso's content provider under the app's authority, so Picasso has a context
        // when screens load photos.
        Robolectric.setupContentProvider(PicassoProvider.class, "app.pelmevel.guard.com.squareup.picasso");
    }

    /** Starts the app from its launcher entry. */
    protected LogIn launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return open(LogIn.class, intent);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept for newIntent and for pause/resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity pops the intent, so each started screen can be followed only
        // once; a different class fails the test.
        waitFor("a screen to open", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ComponentName component = intent.getComponent();
        if (component == null || !component.getClassName().equals(expected.getName())) {
            fail("started " + intent + " instead of " + expected.getSimpleName());
        }
        return open(expected, intent);
    }

    /** Runs the main looper until the condition holds, while the network calls go on. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // A 20-second deadline. Each round advances the looper's clock by 50 ms to run due tasks,
        // checks the condition, then sleeps 20 ms of real time so background threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for an alert dialog that says the text, and returns it. */
    protected AlertDialog waitForAlert(String text) {
        waitFor("an alert saying \"" + text + "\"", () -> alertSays(text));
        return shownAlert(text);
    }

    protected boolean alertSays(String text) {
        return shownAlert(text) != null;
    }

    /** The showing alert dialog that says the text, or null. */
    protected AlertDialog shownAlert(String text) {
        // The match is a substring, so an alert with extra text still counts; String.valueOf turns
        // a missing message into "null" instead of throwing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    protected void yes(AlertDialog dialog) {
        // Idling after the click runs whatever the click posted, such as a restart or the next
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling runs the work the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE, the mode the app's own preferences use.
        return app.getSharedPreferences(name, 0);
    }

    /** Logs the user in through LogIn and returns the NFCDetect screen that opens. */
    protected app.pelmevel.guard.ACTIVITIES.NFCDetect login(String user, String password) {
        // Goes through the real LogIn screen, waits for it to finish on the server's reply, and
        // returns the NFCDetect it started.
        LogIn login = launch();
        ((TextView) login.findViewById(R.id.edittxt_username)).setText(user);
        ((TextView) login.findViewById(R.id.edittxt_password)).setText(password);
        click(login, R.id.card_loginButton);
        waitFor("login to finish", login::isFinishing);
        return follow(login, app.pelmevel.guard.ACTIVITIES.NFCDetect.class);
    }
}
