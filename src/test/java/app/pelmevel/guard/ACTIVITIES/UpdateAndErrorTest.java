/*
 * Checks the update notice and error reporting, both driven by settings on the stub server.
 * "newestversion" sets the version the app compares its own with; a newer one opens a notice
 * dialog. The dialog's "not now" option is hidden when the notice's Flag is "1". A failing version
 * lookup is posted to the server's error log. Every refresh restarts NFCDetect, which repeats the
 * check.
 */
package app.pelmevel.guard.ACTIVITIES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.pelmevel.guard.AppTest;
import app.pelmevel.guard.R;

import java.util.Map;

import org.junit.Test;

public class UpdateAndErrorTest extends AppTest {

    @Test
    public void olderAppShowsTheNoticeAndUpdateOpensTheStorePage() {
        // "1.2" is taken as newer, so the notice appears and can be dismissed.
        server.setSetting("newestversion", "1.2");
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        Dialog notice = waitForNotice();
        assertEquals("A new version is here", text(notice, R.id.heading));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.not_now_layout).getVisibility());
        notice.findViewById(R.id.not_now).performClick();
        assertFalse(notice.isShowing());

        // With Flag "1", the notice cannot be put off: the update button opens StoreUrl and closes
        // NFCDetect.
        server.changeNotice("Flag", "1");
        click(nfc, R.id.refreshbutton);
        nfc = follow(nfc, NFCDetect.class);
        notice = waitForNotice();
        assertEquals(View.GONE, notice.findViewById(R.id.not_now_layout).getVisibility());
        notice.findViewById(R.id.update).performClick();
        Intent store = shadowOf(nfc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.StoreUrl), store.getDataString());
        assertTrue(nfc.isFinishing());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        // Only "1.1.1" is expected to bring the AppUpdateNotifications call, so "1.0.5" must not
        // count as newer just for having more parts.
        for (String newest : new String[]{"1.1", "0.9", "1.0.5", "1.1.1"}) {
            server.setSetting("newestversion", newest);
            // Calls are cleared each round, so only this restart's calls are inspected.
            server.calls.clear();
            click(nfc, R.id.refreshbutton);
            nfc = follow(nfc, NFCDetect.class);
            // The store lookup marks the check as started; settle() then leaves time for a notice
            // call to arrive before its absence is asserted.
            waitFor("the store page", () -> server.calls.stream().anyMatch(c -> c.startsWith("store/")));
            settle();
            assertEquals("notice for newest " + newest, newest.equals("1.1.1"), server.calls.contains("AppUpdateNotifications"));
        }
        // The notice from the last round, "1.1.1", must now be showing.
        waitForNotice();
    }

    @Test
    public void aFailedCallIsReportedToErrorLog() {
        // An empty version makes the store lookup fail with a 404, which the app reports with its
        // place, the error text and the user id.
        server.setSetting("newestversion", "");
        login("guard", "Gate@Keeper1");
        waitFor("the error report", () -> !server.errorLogs.isEmpty());
        Map<String, String> report = server.errorLogs.get(0);
        assertEquals("View Pager Activity, GooglePlayStoreAppVersionNameLoader Method", report.get("Place"));
        assertTrue(report.get("Error"), report.get("Error").contains("404"));
        assertEquals("101", report.get("UserID"));
    }

    /**
     * Of all dialogs, only the notice has a heading view, which sets it apart from plain alerts.
     */
    private Dialog waitForNotice() {
        waitFor("the update notice", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.heading) != null);
        return latestDialog();
    }

    /**
     * Lets 700 ms of wall-clock time pass while waitFor keeps the main looper running.
     */
    private void settle() {
        long end = System.currentTimeMillis() + 700;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }
}
