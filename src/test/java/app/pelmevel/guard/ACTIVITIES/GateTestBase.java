/*
 * Sets up the phone state the gate tests share, plus helpers that act for the guard's hands.
 * setUpGate runs after AppTest.startApp, as JUnit runs a superclass's @Before methods first. It
 * turns NFC and GPS on with a fixed location, then writes two students, one master card and two
 * scholar types straight into DbHelper. scan delivers a tag through the foreground-dispatch intent
 * that NFCDetect registered, so it works only on a resumed NFCDetect. shift and scanAsha chain
 * these steps and return the screen that opens next.
 */
package app.pelmevel.guard.ACTIVITIES;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import app.pelmevel.guard.AppTest;
import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.HELPERS.StudentDetailsS;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The phone at the gate: NFC on, a GPS fix, the stub's students, master card and scholar types
 * stored as the download stores them, and a guard logged in.
 */
public abstract class GateTestBase extends AppTest {

    /**
     * Written as spaced lowercase hex, these bytes equal Asha's stored father tag and the stored
     * master tag.
     */
    static final byte[] FATHER_OF_ASHA = {0x04, (byte) 0xa1, 0x2f, (byte) 0x9c};
    static final byte[] MASTER_CARD = {0x0a, 0x0b, 0x0c, 0x0d};

    @Before
    public void setUpGate() {
        // Both the package feature and the adapter's hardware flag are set, and the adapter is
        // enabled; GateTest turns each off to reach the NFC alerts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This fix is what an entry posts as its latitude, "22.72".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.72);
        fix.setLongitude(75.86);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        DbHelper db = DbHelper.getInstance(app);
        db.open();
        // Each row holds, in order, the values for the setters below; index 3 goes to
        // setClass_name and index 4, the "Nursery A" shown on screen, to setclassnameid.
        String[][] students = {
                {"1", "Asha Verma", "SCH101", "1", "Nursery A", "Ravi Verma", "12 Lake Road", "04 a1 2f 9c", "04 a1 2f 9d", "", ""},
                {"2", "Kabir Singh", "SCH102", "1", "Nursery A", "Arjun Singh", "7 Hill Street", "04 b2 30 01", "04 b2 30 02", "04 b2 30 03", ""}};
        for (String[] s : students) {
            StudentDetailsS student = new StudentDetailsS();
            student.setId(Integer.parseInt(s[0]));
            // The student image is any valid Base64 text; flag 0 is Base64.DEFAULT.
            student.setStudentImage(android.util.Base64.encodeToString(new byte[]{1, 2, 3}, 0));
            student.setName(s[1]);
            student.setRoll_no(s[2]);
            student.setClass_name(s[3]);
            student.setclassnameid(s[4]);
            student.setFatherName(s[5]);
            student.setAddress(s[6]);
            student.setfathertagid(s[7]);
            student.setmothertagid(s[8]);
            student.setguardian1tagid(s[9]);
            student.setguardian2tagid(s[10]);
            // Father and mother photo addresses are built from the student id.
            student.setFatherImage("http://127.0.0.1:8089/photos/" + s[0] + "/father.png");
            student.setMotherImage("http://127.0.0.1:8089/photos/" + s[0] + "/mother.png");
            student.setguardianphoto("");
            student.setguardiansecondphoto("");
            // Phone numbers are "98260" plus the id, so Asha's is "982601".
            student.setPhoneNo("98260" + s[0]);
            student.setmotherphoneno("");
            student.setguardiancontact("");
            student.setguardiansecondcontact("");
            student.setVal_inout(1);
            db.insertdata(student);
        }
        StudentDetailsS master = new StudentDetailsS();
        master.setId(1);
        // This tag matches MASTER_CARD.
        master.settagid("0a 0b 0c 0d");
        db.insertmastercard(master);
        // Each scholar type keeps its id in the motherphoneno field and its label in name; SCH
        // goes in first, so it is the spinner's first item.
        for (String[] type : new String[][]{{"1", "SCH"}, {"2", "ADM"}}) {
            StudentDetailsS scholar = new StudentDetailsS();
            scholar.setmotherphoneno(type[0]);
            scholar.setName(type[1]);
            db.insertscholar(scholar);
        }
    }

    /** Holds the card to the phone: NFC's foreground dispatch delivers the tag to NFCDetect. */
    protected void scan(NFCDetect nfc, byte[] id) {
        // This is the PendingIntent that NFCDetect handed to foreground dispatch; its saved intent
        // is copied so the tag reaches the same activity.
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(app)).getIntent();
        // The mock tag carries the card id and one technology entry with empty extras.
        Intent intent = new Intent(shadowOf(dispatch).getSavedIntent()).setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, new int[]{1}, new Bundle[]{new Bundle()}, 0L));
        // newIntent on the kept controller calls NFCDetect's onNewIntent, as a real tag dispatch
        // would.
        controllers.get(nfc).newIntent(intent);
    }

    /** Picks a shift from NFCDetect's menu and returns the screen that restarts. */
    protected NFCDetect shift(NFCDetect nfc, int item, String question) {
        // The menu item asks the question, the positive answer stores the shift and restarts
        // NFCDetect, and follow() returns the new screen.
        nfc.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(item));
        yes(waitForAlert(question));
        return follow(nfc, NFCDetect.class);
    }

    /** Scans Asha's father's card in the given shift and returns her screen, with a geocoder address. */
    protected ViewStudentData scanAsha(NFCDetect nfc) {
        scan(nfc, FATHER_OF_ASHA);
        ViewStudentData view = follow(nfc, ViewStudentData.class);
        // The geocoder reply is installed before anything is tapped, so the later address lookup
        // yields the lines "12 Gate Road" and "Indore".
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "12 Gate Road");
        address.setAddressLine(1, "Indore");
        shadowOf(view.geocoder).setFromLocation(List.of(address));
        return view;
    }

    /**
     * Offline means no active network info and an inactive default network; online restores a
     * connected Wi-Fi network.
     */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(online);
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        }
    }
}
