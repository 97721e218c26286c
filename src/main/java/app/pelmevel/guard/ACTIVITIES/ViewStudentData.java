/*
 * Shows the details of a scanned student, lets the guard pick which relative takes the student,
 * and records that pickup or entry both locally and on the server. onCreate fills the screen from
 * Intent extras and preference values, and wires a mutually exclusive set of five relative
 * checkboxes that store their choice in checkstatus. The save and yes buttons lead to
 * datasenddatabase, either directly or through a photo download or camera capture that fills
 * string_image first. datasenddatabase writes a row to DbHelper and reads back every pending row.
 * sendDataToServer then posts each pending row and, once statuscount responses have succeeded,
 * returns to NFCDetect.
 */
package app.pelmevel.guard.ACTIVITIES;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pelmevel.guard.CONSTANTS.DateTime;
import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.CONSTANTS.DeviceInfo;
import app.pelmevel.guard.CONSTANTS.ErrorAlert;
import app.pelmevel.guard.CONSTANTS.ErrorMessageClass;
import app.pelmevel.guard.CONSTANTS.GPSTracker;
import app.pelmevel.guard.CONSTANTS.InfoAlert;
import app.pelmevel.guard.CONSTANTS.MySingleton;
import app.pelmevel.guard.CONSTANTS.NetworkConnection;
import app.pelmevel.guard.CONSTANTS.SuccessAlert;
import app.pelmevel.guard.HELPERS.StudentDetailsS;
import app.pelmevel.guard.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ViewStudentData extends AppCompatActivity {

    /**
     * Used as the Volley request tag in sendDataToServer, so every pickup request from this screen
     * can be cancelled as one group by tag.
     */
    public static final String TAG = "ViewStudentData";
    TextView txt_studentName,txt_studentClass,txt_studentRoll,txt_fatherName,txt_phone,txt_address,openimagee;
    CircleImageView profile_image;

    ImageView imgview_father,imgview_mother,imgview_guardian,imgview_other,imgview_guardian1;
    CircleImageView imgview_takePicture;
    Button btn_save;
    View parentLayout;
    CheckBox checkboxmother,checkboxother,checkboxfather,checkboxguardian,checkboxguardian1;
    /**
     * Holds the chosen relative as a string code: "1" father, "2" mother, "3" first guardian, "4"
     * second guardian, "5" other. It starts at "0" until a box is clicked, and it is stored as-is
     * in the final-data row.
     */
    String checkstatus="0";
    LinearLayout checkfather,checkguardian,checkmother;
    /**
     * statuscount is the number of requests sent and successcount the number confirmed. Both are
     * reset to 0 before leaving.
     */
    Integer statuscount=0;
    /**
     * Database id of the student, read from the "id" extra with a default of 0. It is passed to
     * DbHelper as a string in datasenddatabase.
     */
    int StudID;
    RequestQueue requestQueue;
    StringRequest strRequest;
    ProgressDialog progress;
    DecimalFormat dff;
    /**
     * Base64 text of the relative's photo. It is filled either from the camera (PNG) or from a
     * downloaded stored photo (JPEG), and datasenddatabase writes it into the local row. An empty
     * string means no photo yet, and the save flow branches on that.
     */
    String string_image="";
    /**
     * studentDetail_ArrayList0 and studentDetail_ArrayList3 hold the two card lookups in
     * datasenddatabase. studentDetail_ArrayList2 holds the pending final rows that
     * sendDataToServer posts, one request per element.
     */
    List<StudentDetailsS> studentDetail_ArrayList2,studentDetail_ArrayList5,studentDetail_ArrayList3,studentDetail_ArrayList0;
    DbHelper db;
    /**
     * mandatestring is read from the "mandate" preference and decides whether the save button
     * shows. versionName is the app's package versionName, sent as Appversion with every request.
     */
    String versionName, mandatestring="0";
    SharedPreferences mandatepreferences, preferences;
    /**
     * Initial Volley timeout in milliseconds, so 30000 gives each attempt 30 seconds before the
     * retry policy acts.
     */
    int socketTimeout =30000;
    /**
     * Counts server responses whose Status is "Successfull". The finish step runs once this equals
     * statuscount, so with 3 pending rows the third success triggers it.
     */
    Integer successcount=0;
    LinearLayout handover,dialtonefather,newhandover,dialtoneguardian,dialtonemother,dialtoneguardian1;
    TextView hadover,fatherno,motherno,guardianno,guardianno1,okay;
    /**
     * Derived in onCreate from the stored step number: "1" for step "5", "2" for step "6", and "0"
     * otherwise. It picks the prompt text and decides whether datasenddatabase records anything at
     * all.
     */
    String checktiming="0";
    String strDate;
    TelephonyManager tm;
    ImageView updatebback;
    /**
     * Both are sent with each request as IpAddress and deviceid. They stay empty when onCreate
     * stops early or the device id is null.
     */
    String ipADDRESS="", deviceid="";
    GPSTracker gps;
    /**
     * Start at 0.0 and keep their last values when GPS cannot give a location, so a row stored
     * then carries 0.0 or the previous fix.
     */
    Double latitude=0.0,longitude=0.0;
    /**
     * Geocoded address stored with the row and sent as location. It stays empty if geocoding
     * fails.
     */
    String addressnamee="";

    Button yessend,nosend;
    Geocoder geocoder;
    /**
     * Card tag from the "tagId" extra. The back and cancel paths set it to "", so a later
     * datasenddatabase call on this instance stops at its non-empty tag check.
     */
    String tagId;
    int val_inout;

    /**
     * Sets up the screen in a fixed order: views and helpers, the step and timing mode, the device
     * identity (which needs READ_PHONE_STATE), click listeners, and then the student data from the
     * Intent extras. Any exception anywhere in this body lands in the catch at the end, which
     * reports it instead of crashing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_view_data);
            // Built once here and reused by datasenddatabase to turn the GPS fix into an address
            // line.
            geocoder = new Geocoder(this, Locale.getDefault());
                gps = new GPSTracker(ViewStudentData.this);

            versionName = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0)
                    .versionName;
            db = DbHelper.getInstance(ViewStudentData.this);
            imgview_other = findViewById(R.id.imgview_other);
            checkboxother=findViewById(R.id.checkboxother);

                parentLayout = findViewById(android.R.id.content);
                // This queue is only stopped in onDestroy. The pickup requests themselves go
                // through MySingleton's queue.
                requestQueue = Volley.newRequestQueue(this);
                // Not cancellable by touch or back, so it stays up until a response or error
                // handler in sendDataToServer dismisses it.
                progress = new ProgressDialog(this);
                progress.setMessage("Please wait...");
                progress.setCanceledOnTouchOutside(false);
                progress.setCancelable(false);
                hadover = findViewById(R.id.hadover);
                dialtoneguardian = findViewById(R.id.dialtoneguardian);
                dialtonefather = findViewById(R.id.dialtonefather);
                updatebback = findViewById(R.id.updatebback);
                guardianno1 = findViewById(R.id.guardianno1);
                yessend = findViewById(R.id.yessend);
                nosend = findViewById(R.id.nosend);
                dialtonemother = findViewById(R.id.dialtonemoher);
                guardianno = findViewById(R.id.guardianno);
                okay = findViewById(R.id.okay);
                motherno = findViewById(R.id.motherno);
                dialtoneguardian1 = findViewById(R.id.dialtoneguardian1);
                imgview_guardian1 = findViewById(R.id.imgview_guardian1);
                fatherno = findViewById(R.id.fathernumber);
                checkfather = findViewById(R.id.checkfather);
                checkguardian = findViewById(R.id.checkguardian);
                checkmother = findViewById(R.id.checkmother);
                checkboxfather = findViewById(R.id.checkboxfather);
                checkboxmother = findViewById(R.id.checkboxmother);
                checkboxguardian = findViewById(R.id.checkboxguardian);
                checkboxguardian1 = findViewById(R.id.checkboxguardian1);
                newhandover = findViewById(R.id.newhandover);
                handover = findViewById(R.id.handover);
                preferences = getSharedPreferences("Login", MODE_PRIVATE);
                mandatepreferences = getSharedPreferences("mandatepreferences", MODE_PRIVATE);
                String stepno_checkk = mandatepreferences.getString("stepno", "");
                Log.e(stepno_checkk, "stepnooo");
                // Step "5" means entry mode (checktiming "1") and step "6" means handover mode
                // (checktiming "2"). A missing or other value leaves checktiming at "0", which
                // blocks recording in datasenddatabase.
                if (mandatepreferences.getString("stepno", "").equalsIgnoreCase("5")) {
                    checktiming = "1";
                } else if (mandatepreferences.getString("stepno", "").equalsIgnoreCase("6")) {
                    checktiming = "2";
                }

                tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(ViewStudentData.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Without the phone state permission the rest of the screen setup is skipped.
                    return;
                }
                // getDeviceId can return null, so the value is normalised to "" before it is sent
                // as a request parameter.
                if (tm.getDeviceId() != null) {
                    deviceid = tm.getDeviceId();
                } else {
                    deviceid = "";
                }
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                ipADDRESS = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
                // Yes records the pickup right away with whatever checkstatus and string_image
                // hold, skipping the confirmation and photo steps of the save button.
                yessend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datasenddatabase();
                    }
                });
                // No, like the back arrow below, clears tagId and leaves the screen without
                // recording anything.
                nosend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tagId = "";
                        onBackPressed();
                    }
                });
                updatebback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tagId = "";
                        onBackPressed();
                    }
                });

                // The five checkboxes act as one radio group. Each listener checks only its own
                // box, unchecks the other four, and writes its code into checkstatus.
                checkboxother.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Both branches end with the same box state and code. The listed codes
                        // take the silent branch, and every other code, including the initial "0"
                        // and this box's own "5", also shows a toast.
                        if (checkstatus.equalsIgnoreCase("1") || checkstatus.equalsIgnoreCase("3") || checkstatus.equalsIgnoreCase("4")) {
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            checkboxother.setChecked(true);
                            checkstatus = "5";
                        } else {
                            checkstatus = "5";
                            checkboxother.setChecked(true);
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            Toast.makeText(getApplicationContext(), "Other is already Selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Mother sets code "2". Codes "1", "3" and "4" switch silently, and any other code
                // also shows the toast.
                checkboxmother.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkstatus.equalsIgnoreCase("1") || checkstatus.equalsIgnoreCase("3") || checkstatus.equalsIgnoreCase("4")) {
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(true);
                            checkboxguardian.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            checkboxother.setChecked(false);
                            checkstatus = "2";
                        } else {

                            checkstatus = "2";
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(true);
                            checkboxother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            Toast.makeText(getApplicationContext(), "Mother is already Selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Father sets code "1". Note that this listener's silent set is "2", "3" and "4".
                checkboxfather.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (checkstatus.equalsIgnoreCase("2") || checkstatus.equalsIgnoreCase("3") || checkstatus.equalsIgnoreCase("4")) {
                            checkboxfather.setChecked(true);
                            checkboxmother.setChecked(false);
                            checkboxother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            checkstatus = "1";
                        } else {
                            checkboxfather.setChecked(true);
                            checkboxmother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkboxother.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            checkstatus = "1";
                            Toast.makeText(getApplicationContext(), "Father is already Selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // First guardian sets code "3". Codes "1", "2" and "4" switch silently.
                checkboxguardian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (checkstatus.equalsIgnoreCase("1") || checkstatus.equalsIgnoreCase("2") || checkstatus.equalsIgnoreCase("4")) {
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(false);
                            checkboxguardian1.setChecked(false);
                            checkboxguardian.setChecked(true);
                            checkboxother.setChecked(false);
                            checkstatus = "3";
                        } else {
                            checkstatus = "3";
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(false);
                            checkboxother.setChecked(false);
                            checkboxguardian.setChecked(true);
                            checkboxguardian1.setChecked(false);

                            Toast.makeText(getApplicationContext(), "Ist Guardian is already Selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Second guardian sets code "4". Codes "1", "2" and "3" switch silently.
                checkboxguardian1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (checkstatus.equalsIgnoreCase("1") || checkstatus.equalsIgnoreCase("2") || checkstatus.equalsIgnoreCase("3")) {
                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(false);
                            checkboxguardian1.setChecked(true);
                            checkboxother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkstatus = "4";
                        } else {
                            checkstatus = "4";

                            checkboxfather.setChecked(false);
                            checkboxmother.setChecked(false);
                            checkboxguardian.setChecked(false);
                            checkboxother.setChecked(false);
                            checkboxguardian1.setChecked(true);
                            Toast.makeText(getApplicationContext(), " IInd Guardian is already Selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                openimagee = findViewById(R.id.openimagee);
                profile_image = findViewById(R.id.profile_image);
                txt_studentName = findViewById(R.id.txt_studentName);
                txt_studentClass = findViewById(R.id.txt_studentClass);
                txt_studentRoll = findViewById(R.id.txt_studentRoll);
                txt_fatherName = findViewById(R.id.txt_fatherName);
                txt_phone = findViewById(R.id.txt_phone);
                txt_address = findViewById(R.id.txt_address);
                imgview_father = findViewById(R.id.imgview_father);
                imgview_mother = findViewById(R.id.imgview_mother);
                imgview_guardian = findViewById(R.id.imgview_guardian);
                imgview_takePicture = findViewById(R.id.imgview_takePicture);
                btn_save = findViewById(R.id.btn_save);

                // A missing preference gives "", which matches neither case below, so the button
                // keeps its layout visibility.
                mandatestring = mandatepreferences.getString("mandate", "");
                Log.e(mandatestring, "mandatestring");
                // "0" hides the save button and "1", the mandated handover photo, shows it. Any
                // other value leaves it as the layout defines it.
                if (mandatestring.equalsIgnoreCase("0")) {
                    btn_save.setVisibility(View.GONE);
                } else if (mandatestring.equalsIgnoreCase("1")) {

                    btn_save.setVisibility(View.VISIBLE);
                }
                // Request code 100 is matched in onActivityResult, which stores the captured photo
                // in string_image.
                imgview_takePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
                    }
                });
                // "1" shows the entry prompt with yes and no, "0" shows only the blocked message
                // and its dismiss area, and any other value (so "2") shows the handover prompt.
                if (checktiming.equalsIgnoreCase("1")) {
                    hadover.setText("Do you want to allow the student to enter in the school ?");
                    handover.setVisibility(View.VISIBLE);
                    newhandover.setVisibility(View.GONE);
                } else if (checktiming.equalsIgnoreCase("0")) {
                    hadover.setText("You can't enter / exit  from the school . Please contact to School Administration.");
                    handover.setVisibility(View.GONE);
                    newhandover.setVisibility(View.VISIBLE);
                } else {
                    hadover.setText("Do you want to handover the student ?");
                    handover.setVisibility(View.VISIBLE);
                    newhandover.setVisibility(View.GONE);
                }
                // Both the blocked-message area and the okay button clear tagId and go back
                // without recording.
                newhandover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tagId = "";
                        onBackPressed();

                    }
                });
                okay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        tagId = "";
                        onBackPressed();

                    }
                });


                // Intent extras from the calling screen. getStringExtra returns null for a missing
                // key, and any dereference below then throws into the outer catch.
                tagId = getIntent().getStringExtra("tagId");
                StudID = getIntent().getIntExtra("id", 0);
                val_inout = getIntent().getIntExtra("val_inout", 0);


                // The student photo arrives as Base64 text. decodeByteArray returns null for bytes
                // it cannot decode, which leaves the profile image empty rather than throwing.
                byte[] BlobImage = Base64.decode(getIntent().getStringExtra("student_image").getBytes(), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(BlobImage, 0, BlobImage.length);
                profile_image.setImageBitmap(bmp);


                txt_studentName.setText(getIntent().getStringExtra("name"));
                txt_studentRoll.setText(getIntent().getStringExtra("roll"));
                txt_studentClass.setText(getIntent().getStringExtra("class"));
                txt_fatherName.setText(getIntent().getStringExtra("father_name"));
                txt_phone.setText(getIntent().getStringExtra("phone"));
                fatherno.setText(getIntent().getStringExtra("phone"));
                motherno.setText(getIntent().getStringExtra("motherphoneno"));
                txt_address.setText(getIntent().getStringExtra("address"));
                guardianno.setText(getIntent().getStringExtra("guardiancontact"));
                guardianno1.setText(getIntent().getStringExtra("guardiancontact2"));
                // All four dial rows are hidden first. Each is then set VISIBLE when its number
                // extra is non-empty, or INVISIBLE (keeping its layout space) when the extra is
                // "".
                dialtonefather.setVisibility(View.GONE);
                dialtonemother.setVisibility(View.GONE);
                dialtoneguardian1.setVisibility(View.GONE);
                dialtoneguardian.setVisibility(View.GONE);
                if (getIntent().getStringExtra("guardiancontact2").equalsIgnoreCase("")) {
                    dialtoneguardian1.setVisibility(View.INVISIBLE);
                } else {
                    dialtoneguardian1.setVisibility(View.VISIBLE);

                }
                if (getIntent().getStringExtra("phone").equalsIgnoreCase("")) {
                    dialtonefather.setVisibility(View.INVISIBLE);
                } else {
                    dialtonefather.setVisibility(View.VISIBLE);
                }
                if (getIntent().getStringExtra("guardiancontact").equalsIgnoreCase("")) {
                    dialtoneguardian.setVisibility(View.INVISIBLE);
                } else {
                    dialtoneguardian.setVisibility(View.VISIBLE);

                }
                if (getIntent().getStringExtra("motherphoneno").equalsIgnoreCase("")) {
                    dialtonemother.setVisibility(View.INVISIBLE);
                } else {
                    dialtonemother.setVisibility(View.VISIBLE);

                }

                // Save asks for confirmation. A chosen "other" must have a captured photo. For a
                // parent or guardian without a captured photo, their stored photo is downloaded
                // and becomes the record's photo before it is sent.
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("checkhhhh=" + checkstatus);
                        if (string_image != null) {
                            try {
                                AlertDialog dialog = new AlertDialog.Builder(ViewStudentData.this).setTitle("").setMessage(
                                        "Confirm dropping?").setCancelable(true).setNegativeButton(
                                        "No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // "Other" has no stored photo to fall back on, so only
                                            // a camera capture can fill string_image here.
                                            if (checkstatus.equals("5")) {
                                                if (string_image.equals("")) {

                                                    AlertDialog alertDialog = new AlertDialog.Builder(ViewStudentData.this).setTitle("").setMessage(
                                                            "Please capture image of selected person")
                                                            .setCancelable(true)
                                                            .setPositiveButton("OK",
                                                                    new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog,
                                                                                int which) {
                                                                            dialog.dismiss();

                                                                        }
                                                                    }).create();
                                                    alertDialog.show();

                                                } else {
                                                    datasenddatabase();
                                                }
                                            } else {
                                                // Capture and save are disabled before the download,
                                                // so the photo cannot change while
                                                // DownloadImageFromInternet is filling string_image.
                                                imgview_takePicture.setClickable(false);
                                                btn_save.setVisibility(View.GONE);
                                                // No captured photo, so the chosen relative's stored
                                                // photo URL from the extras is fetched.
                                                // onPostExecute then calls datasenddatabase once
                                                // string_image is non-empty. An empty URL means
                                                // nothing is fetched and nothing is sent from here.
                                                if (string_image.equals("")) {
                                                    if (checkstatus.equals("1")) {
                                                        System.out.println("checkstatusfather1");

                                                        if (!getIntent().getStringExtra("father_image").equalsIgnoreCase("")) {
                                                            new DownloadImageFromInternet(
                                                                    findViewById(R.id.imgview_takePicture)).execute(
                                                                    getIntent().getStringExtra("father_image"));
                                                        }
                                                    } else if (checkstatus.equals("2")) {
                                                        System.out.println("checkstatusmother1");


                                                        if (!getIntent().getStringExtra("mother_image").equalsIgnoreCase("")) {
                                                            new DownloadImageFromInternet(
                                                                    findViewById(R.id.imgview_takePicture)).execute(
                                                                    getIntent().getStringExtra("mother_image"));
                                                        }

                                                    } else if (checkstatus.equals("3")) {
                                                        System.out.println(
                                                                "checkstatusguardianphotoo1=" + getIntent().getStringExtra(
                                                                        "guardianphotoo"));
                                                        // Guardian URL extras are compared as-is;
                                                        // string_image stays "" when the URL is empty.
                                                        if (getIntent().getStringExtra("guardianphotoo").equalsIgnoreCase("")) {
                                                            string_image = "";

                                                        } else {
                                                            System.out.println("checkstatusguardianphotoo102");
                                                            new DownloadImageFromInternet(
                                                                    findViewById(R.id.imgview_takePicture)).execute(
                                                                    getIntent().getStringExtra("guardianphotoo"));
                                                        }
                                                    } else if (checkstatus.equals("4")) {
                                                        System.out.println("checkstatusguardianphotoo21=" + getIntent().getStringExtra(
                                                                "guardianphotoo2").equalsIgnoreCase(""));
                                                        if (getIntent().getStringExtra("guardianphotoo2").equalsIgnoreCase("")) {
                                                            System.out.println("checkstatusguardianphotoo2101");
                                                            string_image = "";
                                                        } else {
                                                            new DownloadImageFromInternet(
                                                                    findViewById(R.id.imgview_takePicture)).execute(
                                                                    getIntent().getStringExtra("guardianphotoo2"));
                                                        }
                                                    }
                                                    System.out.println("checkdata420");
                                                } else {
                                                    System.out.println("checkdata421");
                                                    datasenddatabase();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            new InfoAlert(ViewStudentData.this,
                                    "Please capture an image of the relative before dropping the student");

                        }
                    }
                });

            }catch (Exception e){
                // runOnUiThread runs the Runnable immediately when called on the UI thread, as
                // here. The exception is sent through DeviceInfo only when NetworkConnection
                // reports a connection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkConnection networkConnection = new NetworkConnection();
                        if (networkConnection.isConnected(getApplicationContext())) {
                            DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ViewStudentData,view student data");
                            deviceInfo.getTelephony();
                            deviceInfo.sendData();
                        }
                    }
                });

            }


    }


    /**
     * Fetches one photo URL off the UI thread. It writes the Base64 JPEG into the activity's
     * string_image, shows the bitmap in the given view, and then triggers the store-and-send step.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread with whatever doInBackground returned, which may be null.
            // Once the photo is in, the record is stored and posted from here.
            imageView.setImageBitmap(result);
            // If the download or encoding failed, string_image is still "" and no record is
            // stored, while the view shows the null result as an empty image.
            if (!string_image.equals("")) {
                datasenddatabase();
            }
        }

        @Override
        protected Bitmap doInBackground(String... urls) {


            // Runs on a worker thread. The downloaded photo is re-encoded as JPEG at quality 100
            // and stored Base64 in string_image; onPostExecute then stores and posts the record.
            String imageURL = urls[0];

            Bitmap bimage = null;
            try {
                // The URL stream is read on the AsyncTask worker thread. A failed open or decode
                // leaves bimage null, and compress then throws into the catch, so string_image is
                // not set.
                InputStream in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
                in.close();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bimage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                string_image = Base64.encodeToString(byteArray, Base64.DEFAULT);
            } catch (Exception e) {
                Log.e("Error Message", e.getMessage());
                e.printStackTrace();
            }
            return bimage;
        }
    }

    /**
     * Handles only request code 100 from the camera. On success the thumbnail replaces any earlier
     * photo in string_image, and an OPEN IMAGE link is set up to show it enlarged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {
                try {
                    // With no output URI given, the camera app returns a small Bitmap in the
                    // "data" extra. A missing extra throws into the catch, which reports it.
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    imgview_takePicture.setImageBitmap(image);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    string_image = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    if (string_image.length() > 0) {

                        openimagee.setText("OPEN IMAGE");
                    }

                    // Each capture sets a new listener. The dialog decodes string_image when it is
                    // clicked, so it shows the latest photo.
                    openimagee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                final Dialog dialog = new Dialog(ViewStudentData.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.openimage);
                                final TextView tv = dialog.findViewById(R.id.scroll_position);
                                final TextView tv2 = dialog.findViewById(R.id.zoomed_rect);
                                final TextView tv3 = dialog.findViewById(R.id.current_zoom);
                                // Two-decimal pattern for the zoom readouts, so 12.3456 shows as
                                // "12.35" and 3.0 shows as "3".
                                dff = new DecimalFormat("#.##");


                                final TouchImageView tiv = dialog.findViewById(R.id.fstimagee);
                                RelativeLayout closee = dialog.findViewById(R.id.closee);

                                // Guards the decode so an empty string_image leaves the zoom view
                                // blank.
                                if (!string_image.equalsIgnoreCase("")) {
                                    byte[] BlobImage = Base64.decode(string_image.getBytes(), Base64.DEFAULT);
                                    Bitmap bmp = BitmapFactory.decodeByteArray(BlobImage, 0, BlobImage.length);
                                    tiv.setImageBitmap(bmp);
                                }

                                // Called while the user pans or zooms. It refreshes three labels
                                // with the scroll point, the visible rectangle and the zoom level.
                                tiv.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                                    @Override
                                    public void onMove() {
                                        PointF point = tiv.getScrollPosition();
                                        RectF rect = tiv.getZoomedRect();
                                        float currentZoom = tiv.getCurrentZoom();
                                        boolean isZoomed = tiv.isZoomed();


                                        tv.setText("x: " + dff.format(point.x) + " y: " + dff.format(point.y));
                                        tv2.setText("left: " + dff.format(rect.left) + " top: " + dff.format(rect.top) +
                                                "\nright: " + dff.format(rect.right) + " bottom: " + dff.format(rect.bottom));
                                        tv3.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
                                    }
                                });
                                // The dialog is not cancellable, so the closee layout is its only
                                // way to close.
                                dialog.show();

                                closee.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                            }catch (Exception e){}
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NetworkConnection networkConnection = new NetworkConnection();
                            if (networkConnection.isConnected(getApplicationContext())) {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ViewStudentData, on activity result");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        }
                    });
                }

            } else if (resultCode == RESULT_CANCELED) {
                // RESULT_CANCELED means the user backed out of the camera, and string_image keeps
                // any earlier photo.
                Toast.makeText(getApplicationContext(), "You have cancelled the image capture.",
                        Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(getApplicationContext(), "Image capturing Failed.",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Posts every pending row in studentDetail_ArrayList2 as its own request. It relies on
     * datasenddatabase having set that list and statuscount beforehand. Responses update the local
     * table, and the last expected success shows the alert and leaves the screen.
     */
    private void sendDataToServer() {
        try {

            // One request is queued per pending row, including rows left by earlier pickups, so
            // statuscount counts all of them.
            for (int i = 0; i < studentDetail_ArrayList2.size(); i++) {

                // A copy of the index is needed because the anonymous getParams reads it later,
                // when Volley builds the body, after the loop has moved on.
                final int finalI = i;
                // The endpoint is the BaseUrl string resource with "Student_Pickup_V1" appended.
                strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "Student_Pickup_V1",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The first response to arrive dismisses the shared dialog, even
                                // if other requests are still pending.
                                progress.dismiss();
                                System.out.print(response + "responseee1");
                                try {
                                    JSONObject job = new JSONObject(response);
                                    // The Status text is compared case-insensitively with
                                    // "Successfull". Any other value, including a missing one
                                    // (optString gives ""), takes the failure branch.
                                    if (job.optString("Status").equalsIgnoreCase("Successfull")) {
                                        successcount++;

                                        db = DbHelper.getInstance(ViewStudentData.this);
                                        db.open();
                                        // Marks the row whose Studentid the server echoed back, so
                                        // that id must be present in the response for the local
                                        // row to change.
                                        db.updatefinalData(job.optString("Studentid"));

                                        // statuscount and successcount are Integer objects, so they
                                        // are compared with intValue(). Comparing them with ==
                                        // would compare references, which only matches reliably
                                        // inside the boxed cache of -128..127.
                                        if (statuscount.intValue() == successcount.intValue()) {
                                            // The message depends on the mode: entry when
                                            // checktiming is "1", and handover otherwise.
                                            if (checktiming.equalsIgnoreCase("1")) {
                                                String message = txt_studentName.getText().toString() + " has been entered in the school successfully";
                                                new SuccessAlert(ViewStudentData.this, message);
                                            } else {
                                                String message = txt_studentName.getText().toString() + " Handed over successfully";
                                                new SuccessAlert(ViewStudentData.this, message);
                                            }
                                            // The 1500 ms delay keeps the success alert on screen
                                            // before NFCDetect takes over.
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(ViewStudentData.this, NFCDetect.class);
                                                    // CLEAR_TOP removes any activities above an existing
                                                    // NFCDetect in the task, so the guard returns to the
                                                    // scan screen.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                    // The counters and photo are reset after finish, so
                                                    // a reused instance starts again from zero.
                                                    tagId = "";
                                                    string_image = "";
                                                    statuscount = 0;
                                                    successcount = 0;
                                                }
                                            }, 1500);

                                        }
                                    } else {
                                        // The server's Message is shown, and the row with the
                                        // echoed Studentid is removed locally through
                                        // faileddeletesenddata. Capture is enabled again, but the
                                        // save button stays hidden.
                                        String messageNew = job.optString("Message");
                                        new ErrorAlert(ViewStudentData.this, messageNew);
                                        imgview_takePicture.setClickable(true);
                                        btn_save.setVisibility(View.GONE);
                                        db = DbHelper.getInstance(ViewStudentData.this);
                                        db.open();
                                        db.faileddeletesenddata(job.optString("Studentid"));
                                        db.close();
                                    }

                                } catch (Exception e) {
                                    // Reached when the response is not JSON or the database step
                                    // throws. The row is left as it was.
                                    String messageNew = "Please check your network connection";
                                    new ErrorAlert(ViewStudentData.this, messageNew);
                                    imgview_takePicture.setClickable(true);
                                    btn_save.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // A transport error shows a snackbar and reports the Volley error through
                        // DeviceInfo. The local row is not touched.
                        progress.dismiss();
                        try {
                            progress.dismiss();
                            System.out.println(error + "==erroris");
                            Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DeviceInfo deviceInfo = new DeviceInfo(ViewStudentData.this,error.toString(), "ViewStudentData, onErrorResponse in getStudentsData Method");
                                    deviceInfo.sendData();
                                }
                            });
                        } catch (Exception e) {
                            progress.dismiss();
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue " +
                                    "request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                            snackbar.show();

                            ErrorMessageClass.ExceptionMethod(ViewStudentData.this, e.toString(), "ViewStudentData,  onErrorResponse in getStudentsData Method");

                        }
                    }
                }) {
                    // Builds the form body from the row at finalI. The nested catches stop only
                    // Resources.NotFoundException; any other exception leaves this method.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        try {
                            try {
                                Log.e(String.valueOf(studentDetail_ArrayList2.get(finalI).getId())+" "+studentDetail_ArrayList2.get(finalI).getaddstatus()+"  "+studentDetail_ArrayList2.get(finalI).getmothertagid()+"  "+String.valueOf(studentDetail_ArrayList2.get(finalI).getVal_inout())+"  "+studentDetail_ArrayList2.get(finalI).getStudentImage()+"  "+studentDetail_ArrayList2.get(finalI).getStatusval()+"  "+studentDetail_ArrayList2.get(finalI).getsavedate()+"  "+studentDetail_ArrayList2.get(finalI).gettagid(),"gggggggggg");
                                params.put("StudID", String.valueOf(studentDetail_ArrayList2.get(finalI).getId()));
                                // The row's getmothertagid value is sent as UserID.
                                params.put("UserID", studentDetail_ArrayList2.get(finalI).getmothertagid());
                                params.put("InOut", String.valueOf(studentDetail_ArrayList2.get(finalI).getVal_inout()));
                                // The row's stored photo is sent as Image; status is always sent
                                // as "0", whatever the row holds.
                                params.put("Image", studentDetail_ArrayList2.get(finalI).getStudentImage());
                                params.put("status", "0");
                                params.put("date", studentDetail_ArrayList2.get(finalI).getsavedate().replace('\u00A0',' '));
                                params.put("Appversion", versionName);
                                params.put("api_key", getResources().getString(R.string.apikey));
                                params.put("tagid", studentDetail_ArrayList2.get(finalI).gettagid().replace('\u00A0',' '));
                                params.put("IpAddress", ipADDRESS);
                                params.put("deviceid", deviceid);
                                // busno is always "0" and OnlineMode is always "1" for requests
                                // from this screen.
                                params.put("busno", "0");
                                params.put("usertype", preferences.getString("UserType", ""));
                                // stepno comes from the row, which stored the step preference at
                                // the time it was written, rather than from the current
                                // preference.
                                params.put("stepno", studentDetail_ArrayList2.get(finalI).getaddstatus());
                                params.put("OnlineMode", "1");
                                params.put("latitute", studentDetail_ArrayList2.get(finalI).getlatitude());
                                params.put("longitude", studentDetail_ArrayList2.get(finalI).getlongitude());
                                params.put("location", studentDetail_ArrayList2.get(finalI).getAddress());
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();

                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return params;
                    }
                };


                // Each attempt waits socketTimeout ms, with Volley's default retry count and
                // backoff multiplier.
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                strRequest.setRetryPolicy(policy);
                strRequest.setTag(TAG);
                // The TAG lets these requests be cancelled as a group on MySingleton's queue.
                MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
                // Showing a dialog that is already showing has no effect, so calling this once per
                // row leaves a single dialog up.
                progress.show();
            }
        }catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ViewStudentData,send to server");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the queue made in onCreate. The check avoids a null queue when onCreate threw before
     * creating it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without the location permission onCreate stops before the queue is made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }



    /**
     * Validates the scanned card, stores a final-data row with the photo, relative code, time and
     * location, then sends every pending row. Without a connection it reports success offline and
     * leaves the rows for a later send. Blocked mode and unknown cards only show alerts.
     */
    private void datasenddatabase(){
        try {

            // A null or empty tag means no card was read, or the screen's back path cleared it, so
            // nothing is stored.
            if (tagId != null && !tagId.equalsIgnoreCase("")) {
                db = DbHelper.getInstance(ViewStudentData.this);
                db.open();
                // The card counts as valid if it matches this student's tag and id, or if it is a
                // master card. Each query opens and closes the shared DbHelper on its own.
                studentDetail_ArrayList0 = db.getstudentsbytagandid(tagId, String.valueOf(StudID));
                db.close();

                db = DbHelper.getInstance(ViewStudentData.this);
                db.open();
                studentDetail_ArrayList3 = db.getmastercard(tagId);
                db.close();


                // Recording is only allowed in entry ("1") or handover ("2") mode. Mode "0" goes
                // to the blocking dialog below.
                if (checktiming.equalsIgnoreCase("1") || checktiming.equalsIgnoreCase("2")) {
                    String checkdata = "0";
                    if (studentDetail_ArrayList0.size() > 0 || studentDetail_ArrayList3.size() > 0) {
                        checkdata = "1";
                    } else {
                        checkdata = "0";
                    }
                    System.out.println("checkdata4222" + checkdata);


                    if (checkdata.equalsIgnoreCase("1")) {
                        try {
                            // A fresh GPSTracker is made for each save, so the location comes from
                            // this moment rather than from onCreate.
                            gps = new GPSTracker(ViewStudentData.this);

                            // Check if GPS enabled
                            if (gps.canGetLocation()) {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                                Log.e(String.valueOf(latitude), "all");
                                try {
                                    // An empty result makes get(0) throw. That skips the address
                                    // but is caught by the outer catch, so saving still goes on
                                    // with addressnamee unchanged.
                                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                                    String address = addresses.get(0).getAddressLine(0);
                                    String address2 = addresses.get(0).getAddressLine(1);
                                    // The first two address lines are joined with " , ", e.g. "12
                                    // Main Road , Springfield". A missing second line gives the
                                    // text "null".
                                    addressnamee = address + " , " + address2;
                                    Log.e(latitude + "  " + longitude + "  " + addressnamee, " address");

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Can't get location.
                                // GPS or network is not enabled.
                                // Ask user to enable GPS/network in settings.
                                gps.showSettingsAlert();
                            }

                        }catch (Exception e){
                        }


                        // Storing happens whether or not a location was found, using 0.0 or the
                        // previous coordinates in that case.
                        Log.e("checkdataaa", checkdata);
                        db = DbHelper.getInstance(ViewStudentData.this);
                        db.open();
                        /*student finalSheet data*/
                            db.insertBSDfinaldata(String.valueOf(StudID), preferences.getString("UserID", ""), tagId, "0", string_image, checkstatus, new DateTime().getDate()+" "+new DateTime().getTime(), new DateTime().getDate(), mandatepreferences.getString("stepno", ""), String.valueOf(latitude), String.valueOf(longitude), addressnamee);
                            // Marks the student's filling data for this id after the final row has
                            // been inserted.
                            db.updatefillingdata(String.valueOf(StudID));
                        db.close();
                        db = DbHelper.getInstance(ViewStudentData.this);
                        db.open();
                        // Reads every pending final row, including this new one, so earlier
                        // offline pickups are sent along with it.
                        studentDetail_ArrayList2 = db.getfinaldata();
                        Log.e(String.valueOf(studentDetail_ArrayList2.size()), "studentarraydataaa");

                            if (studentDetail_ArrayList2.size() > 0) {
                                // Runs at once on the UI thread, where this is called from click
                                // handlers and onPostExecute.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NetworkConnection cn = new NetworkConnection();
                                        if (cn.isConnected(ViewStudentData.this)) {
                                            // statuscount is set to the number of rows before
                                            // sending, so the finish step in sendDataToServer
                                            // waits for that many successes.
                                            statuscount = studentDetail_ArrayList2.size();
                                            sendDataToServer();
                                            db.close();
                                        } else {
                                            // Offline, the row stays in the local table, and the
                                            // same success message and return to NFCDetect follow
                                            // as in the online case.
                                            if (checktiming.equalsIgnoreCase("1")) {
                                                String message = txt_studentName.getText().toString() + " has been entered in the school successfully";
                                                new SuccessAlert(ViewStudentData.this, message);
                                            } else {
                                                String message = txt_studentName.getText().toString() + " Handed over successfully";
                                                new SuccessAlert(ViewStudentData.this, message);
                                            }
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Dismisses any progress dialog that is showing
                                                    // before the screen is left.
                                                    progress.dismiss();
                                                    Intent intent = new Intent(ViewStudentData.this, NFCDetect.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId = "";
                                                    string_image = "";
                                                    statuscount = 0;
                                                    successcount = 0;
                                                }
                                            }, 1500);


                                        }
                                    }
                                });

                            }



                    } else {
                        // Neither lookup matched, so nothing is stored. Capture is enabled again
                        // for another try, while save stays hidden.
                        new ErrorAlert(ViewStudentData.this, "Please use Valid Card");
                        imgview_takePicture.setClickable(true);
                        btn_save.setVisibility(View.GONE);

                    }
                } else {
                    // Blocked mode: after OK the screen returns to NFCDetect without storing
                    // anything.
                    AlertDialog dialog = new AlertDialog.Builder(ViewStudentData.this).setTitle("").setMessage(
                        "You can't enter / exit  from the school . Please contact to School Administration.").setCancelable(
                        true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(ViewStudentData.this, NFCDetect.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).create();
                dialog.show();


                }
            } else {
                // Shown when tagId is null or "", which also happens after the back or cancel
                // paths have cleared it.
                new ErrorAlert(ViewStudentData.this, "Please Place card at the Back side of phone");
                imgview_takePicture.setClickable(true);
                btn_save.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception in the store step shows a network message, re-enables capture, and
            // reports the error through DeviceInfo when connected.
            new ErrorAlert(ViewStudentData.this, "Please check your network connection");
            Log.e(e.toString(), "exceptionnn");
            imgview_takePicture.setClickable(true);
            btn_save.setVisibility(View.GONE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ViewStudentData,data send database");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });

        }

    }
}
