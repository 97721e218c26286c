/*
 * Drives the download screen end to end against the test server. Each test logs in, opens the
 * screen from the NFC screen's menu, taps a tile or button, and waits for the reply's dialog or
 * alert. It then checks the phone's tables through DbHelper and the server's recorded calls. The
 * helpers at the end open the screen, tap a class tile and read the shown dialog's title.
 */
package app.pelmevel.guard.ACTIVITIES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import app.pelmevel.guard.AppTest;
import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.HELPERS.StudentDetailsS;
import app.pelmevel.guard.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class DownloadTest extends AppTest {

    @Test
    public void downloadMenuWaitsForUploadsThenStoresCardsTypesAndListsClasses() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        DbHelper db = DbHelper.getInstance(app);
        db.open();
        // A stored entry makes the menu ask for an upload first; after updatefinalData on row 1
        // the menu opens the screen.
        db.insertBSDfinaldata("1", "101", "04 a1 2f 9c ", "0", "", "1", "2026-12-17 08:00:00", "2026-12-17", "5", "0.0", "0.0", "");
        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.download));
        waitForAlert("Please upload the saved data first.");
        db.updatefinalData("1");

        DownloadDataClass download = openDownload(nfc);
        assertEquals("Download Data", download.getSupportActionBar().getTitle());
        assertEquals("Not Downloaded Yet", text(download, R.id.downloaddate));
        RecyclerView tiles = download.findViewById(R.id.listofscholardata);
        assertEquals(3, tiles.getAdapter().getItemCount());
        // Master cards and scholar types arrive after the screen opens, so the test waits instead
        // of asserting at once.
        waitFor("master cards and scholar types", () -> db.getmastercard("0a 0b 0c 0d").size() == 1
                && db.getAllscholar().size() == 2);
    }

    @Test
    public void classTileStoresItsStudentsAndASecondTapReplacesThem() {
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        tapClass(download, 0);
        // A second tap on the same tile must leave the class with its two students, not four.
        tapClass(download, 0);
        Cursor students = DbHelper.getInstance(app).selectstudentbyclass(1);
        assertEquals(2, students.getCount());
        StudentDetailsS kabir = DbHelper.getInstance(app).getstudentsbyroll("SCH102").get(0);
        assertEquals("04 b2 30 03", kabir.getguardian1tagid());
        assertEquals("Nursery A", kabir.getclassnameid());
        // The student database lives in the app's database folder, not under guardbsddata on
        // external storage.
        assertTrue(app.getDatabasePath("BSDguardlatesttT.db").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "guardbsddata/BSDguardlatesttT.db").exists());
    }

    @Test
    public void aClassReplyTheAppCannotReadKeepsTheStoredStudents() {
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        tapClass(download, 0);
        // With the server's classkey setting changed, the next class reply cannot be read; the app
        // shows the network alert and keeps the two students from the first tap.
        server.setSetting("classkey", "Data");
        RecyclerView tiles = download.findViewById(R.id.listofscholardata);
        tiles.getChildAt(0).findViewById(R.id.holder_layout).performClick();
        waitForAlert("Please check your network connection");
        assertEquals(2, DbHelper.getInstance(app).selectstudentbyclass(1).getCount());
    }

    @Test
    public void allDownloadPagesUntilThePhoneHoldsTheTotal() {
        // A page size of 3 against 4 students makes the full download take two pages, 3 then 1,
        // which the call count below checks.
        server.setSetting("pagesize", "3");
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        click(download, R.id.downloadall);
        waitFor("the server's total", () -> "4".equals(text(download, R.id.d_totalrecord)));
        // Before downloading nothing is held, so pending equals the total of 4.
        assertEquals("0", text(download, R.id.d_downloadedrecord));
        assertEquals("4", text(download, R.id.d_pendingrecord));

        click(download, R.id.downloaddata);
        waitFor("the success dialog", () -> dialogTitle().equals("Data Downloaded successfully"));
        assertEquals(4, DbHelper.getInstance(app).getstudentids().getCount());
        assertEquals(2, java.util.Collections.frequency(server.calls, "G_SendData_to_GuardByClass_AllDownload_V1"));
        latestDialog().findViewById(R.id.d_ok).performClick();
        // OK on the success dialog returns to the NFC screen.
        follow(download, NFCDetect.class);
    }

    @Test
    public void aPhoneHoldingMoreThanTheTotalReportsIt() throws Exception {
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        click(download, R.id.downloadall);
        waitFor("the server's total", () -> "4".equals(text(download, R.id.d_totalrecord)));
        download.findViewById(R.id.downloaddata).performClick();
        // The main looper stays paused, so the count's reply waits while the school adds a student.
        for (int i = 0; i < 1000 && java.util.Collections.frequency(server.calls, "Count_New") < 2; i++) {
            // Waits at most 1000 × 10 ms, about ten seconds, for the second Count_New call, then
            // goes on either way.
            Thread.sleep(10);
        }
        // The server gains a fifth student after the total of 4 was counted, so the phone ends
        // with 5 against 4.
        server.changeStudent(5, Map.of("FirstName", "Isha", "LastName", "Rao", "Scholar_No", "SCH105", "Classid", "2",
                "FatherName", "Vik Rao", "Address", "1 New Road"));
        waitFor("the surplus report", () -> !server.minusReports.isEmpty());
        assertEquals("4", server.minusReports.get(0).get("TotalData"));
        assertEquals("5", server.minusReports.get(0).get("DownloadedData"));
        // MinusDownLoad is the total less the held count: 4 − 5 = −1.
        assertEquals("-1", server.minusReports.get(0).get("MinusDownLoad"));
        waitFor("the success dialog", () -> dialogTitle().equals("Data Downloaded successfully"));
    }

    @Test
    public void incrementalDownloadMergesChangesNewStudentsAndBlockedCards() {
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        click(download, R.id.downloadall);
        waitFor("the server's total", () -> "4".equals(text(download, R.id.d_totalrecord)));
        click(download, R.id.downloaddata);
        waitFor("the full download", () -> dialogTitle().equals("Data Downloaded successfully"));
        latestDialog().findViewById(R.id.d_ok).performClick();

        DownloadDataClass again = openDownload(follow(download, NFCDetect.class));
        click(again, R.id.downloadall);
        waitFor("the server's total", () -> "4".equals(text(again, R.id.d_totalrecord)));
        // The three server changes below make the incremental count read 3.
        server.changeStudent(1, Map.of("FatherName", "Ravi K Verma"));
        server.changeStudent(5, Map.of("FirstName", "Isha", "LastName", "Rao", "Scholar_No", "SCH105", "Classid", "2",
                "FatherName", "Vik Rao", "Address", "1 New Road"));
        server.blockCard(2, "04 b2 30 01");
        click(again, R.id.downloadincrement);
        waitFor("the changed count", () -> "3".equals(text(again, R.id.d_totalrecord)));

        click(again, R.id.downloaddata);
        waitFor("the merge", () -> dialogTitle().equals("Data Downloaded successfully"));
        DbHelper db = DbHelper.getInstance(app);
        assertEquals("Ravi K Verma", db.getstudentsbyroll("SCH101").get(0).getFatherName());
        assertEquals("Isha Rao", db.getstudentsbyroll("SCH105").get(0).getName());
        // The blocked card empties only the father's tag id; the mother's stays.
        assertEquals("", db.getstudentsbyroll("SCH102").get(0).getfathertagid());
        assertEquals("04 b2 30 02", db.getstudentsbyroll("SCH102").get(0).getmothertagid());
        assertEquals(5, db.getstudentids().getCount());
        // After the merge no incremental rows are left waiting.
        assertTrue(db.getallincrementdata().isEmpty());
    }

    @Test
    public void incrementalTabWantsTheFullDownloadFirst() {
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        tapClass(download, 0);
        click(download, R.id.downloadincrement);
        // Only a class tile was downloaded, which is not enough for the incremental tab.
        waitForAlert("Please download the all data first");
    }

    @Test
    public void scholarNumberStoresOrUpdatesTheStudentAndUnknownGetsTheServersMessage() {
        DownloadDataClass download = openDownload(login("guard", "Gate@Keeper1"));
        click(download, R.id.downloadscholarwise);
        waitFor("the scholar types", () -> download.findViewById(R.id.segment).isShown());
        // Downloading the same scholar number twice must update it, leaving one SCH101 row.
        for (int i = 0; i < 2; i++) {
            ((EditText) download.findViewById(R.id.scgholarnumber)).setText("101");
            click(download, R.id.downloaddataa);
            waitFor("the success dialog", () -> dialogTitle().equals("Data Downloaded successfully"));
            latestDialog().dismiss();
        }
        List<StudentDetailsS> asha = DbHelper.getInstance(app).getstudentsbyroll("SCH101");
        assertEquals(1, asha.size());
        assertEquals("04 a1 2f 9c", asha.get(0).getfathertagid());

        ((EditText) download.findViewById(R.id.scgholarnumber)).setText("999");
        click(download, R.id.downloaddataa);
        // An unknown number shows the server's own message as an alert.
        waitForAlert("Scholar number does not exist");

        // Student 6 has only names, number and class; downloading it ends in the network alert.
        server.changeStudent(6, Map.of("FirstName", "Tara", "LastName", "Jain", "Scholar_No", "SCH106", "Classid", "1"));
        ((EditText) download.findViewById(R.id.scgholarnumber)).setText("106");
        click(download, R.id.downloaddataa);
        waitForAlert("Please check your network connection");
    }

    private DownloadDataClass openDownload(NFCDetect nfc) {
        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.download));
        DownloadDataClass download = follow(nfc, DownloadDataClass.class);
        RecyclerView tiles = download.findViewById(R.id.listofscholardata);
        // Waits for the adapter and at least one drawn tile, so callers can reach a child view at
        // once.
        waitFor("the class tiles", () -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
        return download;
    }

    private void tapClass(DownloadDataClass download, int position) {
        RecyclerView tiles = download.findViewById(R.id.listofscholardata);
        tiles.getChildAt(position).findViewById(R.id.holder_layout).performClick();
        // Each class tap ends with the success dialog, which is dismissed so that the next wait
        // does not see the old one.
        waitFor("the class download", () -> dialogTitle().equals("Data Downloaded successfully"));
        latestDialog().dismiss();
        // Running the main looper's queued work finishes the tap's follow-up before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String dialogTitle() {
        Dialog dialog = latestDialog();
        // Gives an empty title when there is no dialog, a hidden one or one without a title view,
        // so the waits compare strings without null checks.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.title);
        return title == null ? "" : title.getText().toString();
    }
}
