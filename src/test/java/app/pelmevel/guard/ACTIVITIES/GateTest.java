/*
 * Drives the guard's gate flow end to end under Robolectric: a guard logs in, picks a shift from
 * NFCDetect's menu, holds a card to the phone and acts on the ViewStudentData screen that opens.
 * Every test starts from GateTestBase's seeded students, master card, scholar types and GPS fix.
 * Each one checks the outcome in screen texts, shared preferences, the local database and the
 * pickups the stub server recorded. Order matters: a shift must be chosen before a scan, and every
 * screen change is taken up with follow() before the next screen is touched.
 */
package app.pelmevel.guard.ACTIVITIES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.HELPERS.StudentDetailsS;
import app.pelmevel.guard.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

public class GateTest extends GateTestBase {

    @Test
    public void shiftIsChosenFromTheMenuAndNeededBeforeAScan() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        // Before any shift is chosen, the step label asks for one, and a scan raises an alert
        // instead of opening a student.
        assertEquals("Select Shift", text(nfc, R.id.step));
        scan(nfc, FATHER_OF_ASHA);
        waitForAlert("Please select shift from menu");

        // Each shift choice restarts NFCDetect, so the returned screen replaces the old one before
        // its label is read.
        nfc = shift(nfc, R.id.fststep, "Do you want to select the Ist Shift ?");
        assertEquals("First Shift", text(nfc, R.id.step));
        nfc = shift(nfc, R.id.secondstep, "Do you want to select the IInd Shift ?");
        assertEquals("Second Shift", text(nfc, R.id.step));
        // The second shift is kept as step "6" in mandatepreferences; a first-shift entry posts
        // step "5", as the entry test shows.
        assertEquals("6", prefs("mandatepreferences").getString("stepno", ""));
    }

    @Test
    public void parentsCardOpensTheStudentAndAnUnknownCardIsDenied() {
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.fststep, "Do you want to select the Ist Shift ?");
        // The screen is filled from Asha's seeded row; the father's number "982601" is "98260"
        // followed by her id "1".
        ViewStudentData view = scanAsha(nfc);
        assertEquals("Asha Verma", text(view, R.id.txt_studentName));
        assertEquals("Nursery A", text(view, R.id.txt_studentClass));
        assertEquals("SCH101", text(view, R.id.txt_studentRoll));
        assertEquals("982601", text(view, R.id.fathernumber));
        assertEquals("Do you want to allow the student to enter in the school ?", text(view, R.id.hadover));

        // Four bytes that match no stored father, mother, guardian or master tag are denied.
        scan(nfc, new byte[]{0x11, 0x22, 0x33, 0x44});
        waitForAlert("Access Denied ! Please contact to the School Administration");
    }

    @Test
    public void masterCardAsksForAScholarNumber() {
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.fststep, "Do you want to select the Ist Shift ?");
        // These bytes match the "0a 0b 0c 0d" master tag stored in setup, so a dialog opens
        // instead of a student, with the scholar types listed in the order they were inserted.
        scan(nfc, MASTER_CARD);
        Dialog dialog = latestDialog();
        Spinner types = dialog.findViewById(R.id.segment);
        assertEquals("SCH", types.getItemAtPosition(0));
        assertEquals("ADM", types.getItemAtPosition(1));

        ((EditText) dialog.findViewById(R.id.quantitydeduction)).setText("999");
        dialog.findViewById(R.id.save).performClick();
        waitForAlert("Access Denied ! This Scholar Number does not exist");

        ((EditText) dialog.findViewById(R.id.quantitydeduction)).setText("102");
        dialog.findViewById(R.id.save).performClick();
        assertEquals("Kabir Singh", text(follow(nfc, ViewStudentData.class), R.id.txt_studentName));
    }

    @Test
    public void entryIsStoredPostedAndKeptByTheServer() {
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.fststep, "Do you want to select the Ist Shift ?");
        ViewStudentData view = scanAsha(nfc);
        // Ticking the father as the person at the gate and confirming sends the entry while the
        // phone is online.
        click(view, R.id.checkboxfather);
        click(view, R.id.yessend);
        waitForAlert("Asha Verma has been entered in the school successfully");
        follow(view, NFCDetect.class);

        // StudID comes from the seeded id and UserID from the login reply. stepno "5" marks the
        // first shift and OnlineMode "1" a record sent at once. The tagid is the scanned bytes as
        // spaced hex with a trailing space, the latitude comes from the GPS fix, and the location
        // joins the two geocoder lines set by scanAsha.
        Map<String, String> pickup = server.pickups.get(0);
        assertEquals("1", pickup.get("StudID"));
        assertEquals("101", pickup.get("UserID"));
        assertEquals("5", pickup.get("stepno"));
        assertEquals("1", pickup.get("OnlineMode"));
        assertEquals("04 a1 2f 9c ", pickup.get("tagid"));
        assertEquals("22.72", pickup.get("latitute"));
        assertEquals("12 Gate Road , Indore", pickup.get("location"));
        // Once the server accepts the record, nothing is left waiting in the local final-data
        // table.
        assertTrue(DbHelper.getInstance(app).getfinaldata().isEmpty());
    }

    @Test
    public void handoverInTheSecondShiftAndNoLeavesWithoutARecord() {
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.secondstep, "Do you want to select the IInd Shift ?");
        ViewStudentData view = scanAsha(nfc);
        // Answering no closes the student screen and posts nothing.
        click(view, R.id.nosend);
        assertTrue(view.isFinishing());
        assertTrue(server.pickups.isEmpty());

        view = scanAsha(nfc);
        click(view, R.id.checkboxmother);
        click(view, R.id.yessend);
        waitForAlert("Asha Verma Handed over successfully");
        // A handover in the second shift posts step "6".
        assertEquals("6", server.pickups.get(0).get("stepno"));
    }

    @Test
    public void aRecordTheServerRefusesIsDroppedFromThePhone() {
        // A copy of Kabir's row under id 9, roll SCH109 and a new father tag exists only on the
        // phone. The server answers "Student not found", the local record is removed, and the
        // student screen stays open.
        StudentDetailsS left = DbHelper.getInstance(app).getstudentsbyroll("SCH102").get(0);
        left.setId(9);
        left.setRoll_no("SCH109");
        left.setfathertagid("04 99 99 99");
        DbHelper.getInstance(app).insertdata(left);
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.fststep, "Do you want to select the Ist Shift ?");
        scan(nfc, new byte[]{0x04, (byte) 0x99, (byte) 0x99, (byte) 0x99});
        ViewStudentData view = follow(nfc, ViewStudentData.class);
        click(view, R.id.checkboxfather);
        click(view, R.id.yessend);
        waitForAlert("Student not found");
        assertTrue(DbHelper.getInstance(app).getfinaldata().isEmpty());
        assertFalse(view.isFinishing());
    }

    @Test
    public void offlineRecordWaitsForTheUploadIcon() throws Exception {
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.fststep, "Do you want to select the Ist Shift ?");
        ViewStudentData view = scanAsha(nfc);
        // Going offline after the scan keeps the entry on the phone and shows the upload icon on
        // the restarted NFCDetect.
        setOnline(false);
        click(view, R.id.checkboxfather);
        click(view, R.id.yessend);
        waitForAlert("Asha Verma has been entered in the school successfully");
        nfc = follow(view, NFCDetect.class);
        assertTrue(server.pickups.isEmpty());
        assertEquals(View.VISIBLE, nfc.findViewById(R.id.upload).getVisibility());

        // Back online, the upload icon sends the stored record with OnlineMode "0". The icon is
        // hidden once NFCDetect restarts, and the call name is written to the log file on external
        // storage.
        setOnline(true);
        click(nfc, R.id.upload);
        yes(waitForAlert("All the data are uploaded successfully"));
        assertEquals("0", server.pickups.get(0).get("OnlineMode"));
        assertEquals(View.GONE, follow(nfc, NFCDetect.class).findViewById(R.id.upload).getVisibility());
        File log = new File(Environment.getExternalStorageDirectory(), "guardbsddata/guardlog.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Student_Pickup_V1"));
    }

    @Test
    public void reportsListTodaysRecordsOfTheirTypeAndFilter() {
        NFCDetect nfc = shift(login("guard", "Gate@Keeper1"), R.id.fststep, "Do you want to select the Ist Shift ?");
        ViewStudentData view = scanAsha(nfc);
        click(view, R.id.checkboxfather);
        click(view, R.id.yessend);
        nfc = follow(view, NFCDetect.class);

        // The school-entry report lists today's entries; its list loads in the background, so the
        // count is polled before the filter is tried.
        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.schoolentry));
        Recordbyguard report = follow(nfc, Recordbyguard.class);
        assertEquals("School Entry by Guard", text(report, R.id.maintext));
        waitFor("the list", () -> "1".equals(text(report, R.id.absent_countt)));
        ((EditText) report.findViewById(R.id.absent_searchmembers)).setText("gate road");
        assertEquals("1", text(report, R.id.absent_countt));
        ((EditText) report.findViewById(R.id.absent_searchmembers)).setText("kabir");
        assertEquals("0", text(report, R.id.absent_countt));
        click(report, R.id.alreadydrop_backbutton);
        nfc = follow(report, NFCDetect.class);

        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.dropped));
        Recordbyguard dropped = follow(nfc, Recordbyguard.class);
        assertEquals("Dropped Off by Guard", text(dropped, R.id.maintext));
        // The dropped-off report makes a second tracking call; with no handover today, its count
        // stays empty.
        waitFor("the second report", () -> Collections.frequency(server.calls, "G_Get_StudentTracking_V1") == 2);
        assertEquals("", text(dropped, R.id.absent_countt));
    }

    @Test
    public void gateScreenWithoutThePhoneStatePermissionPausesAndResumes() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        // Phone-state permission is withdrawn after login; the restarted screen must still pause,
        // resume and show the downloaded count.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        click(nfc, R.id.refreshbutton);
        NFCDetect again = follow(nfc, NFCDetect.class);
        controllers.get(again).pause().resume();
        assertEquals("Downloaded Data = 2", text(again, R.id.countdata));
    }

    @Test
    public void refreshPrivacyPolicyAndNfcStates() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        click(nfc, R.id.refreshbutton);
        follow(nfc, NFCDetect.class);
        // The privacy-policy link starts an ACTION_VIEW intent.
        click(nfc, R.id.privacypolicy);
        Intent policy = shadowOf(nfc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());

        // With NFC switched off, a fresh login shows an alert whose positive answer opens the NFC
        // settings screen.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        nfc = login("guard", "Gate@Keeper1");
        yes(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(nfc).getNextStartedActivity().getAction());

        // With no NFC hardware at all, the login ends on the app's no_nfc message.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        nfc = login("guard", "Gate@Keeper1");
        assertTrue(alertSays(app.getString(R.string.no_nfc)));
    }
}
