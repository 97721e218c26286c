package app.pelmevel.guard.ACTIVITIES;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.pelmevel.guard.CONSTANTS.DateTime;
import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.CONSTANTS.DeviceInfo;
import app.pelmevel.guard.CONSTANTS.ErrorAlert;
import app.pelmevel.guard.CONSTANTS.ErrorMessageClass;
import app.pelmevel.guard.CONSTANTS.InfoAlert;
import app.pelmevel.guard.CONSTANTS.Keyboard;
import app.pelmevel.guard.CONSTANTS.LogFile;
import app.pelmevel.guard.CONSTANTS.MySingleton;
import app.pelmevel.guard.CONSTANTS.NetworkConnection;
import app.pelmevel.guard.HELPERS.StudentDetailsS;
import app.pelmevel.guard.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Every Volley listener, dialog handler and AsyncTask callback here runs on the main thread and
 * works directly on the fields below, so a field such as tagId, stepno or studentDetail_ArrayList2
 * holds whatever the most recent handler left in it. No locking is used, and main-thread ordering
 * alone decides what each handler sees. The getParams overrides and doInBackground run on
 * background threads and read the fields at the moment they run.
 */
public class NFCDetect extends AppCompatActivity {
    /**
     * Serves both as the log tag and as the Volley request tag. Requests added through MySingleton
     * with this tag are the ones that cancelPendingRequests(TAG) drops, from onPause and from the
     * progress cancel listener. The scholar-type request in spinerdata and the update-notification
     * request in the version loader go to their own queues without a tag, so that cancel does not
     * reach them.
     */
    public static final String TAG = "NFCDetect";
    /**
     * Stays null on a device without NFC, and also when onCreate returns before assigning it.
     * onResume and onPause both test for null before touching foreground dispatch, so in those
     * cases scanning simply never starts.
     */
    private NfcAdapter mAdapter;
    /**
     * One shared dialog filled by showMessage. An AlertDialog button dismisses its own dialog when
     * clicked, so the mDialog.dismiss() calls in the OK and No handlers elsewhere act only on this
     * shared dialog and not on the dialog whose button was pressed.
     */
    private AlertDialog mDialog;
    /**
     * Wraps an intent for this activity with FLAG_ACTIVITY_SINGLE_TOP. When foreground dispatch
     * fires it, the running top instance receives the tag in onNewIntent, and no second instance
     * is created. It stays null when onCreate stops at the permission check.
     */
    private PendingIntent mPendingIntent;
    ImageView imgview_logout;
    TextView txt_userName;

    RequestQueue requestQueue;
    View parentLayout;
    StringRequest strRequest;
    ProgressDialog progress;
    // sp
    SharedPreferences preferences;
    //variable setting
    String tagData, tagId;
    TextView version;
    String versionName;
    ImageView settings;
    Dialog dialog;
    RippleBackground rippleBackground;
    ImageView privacyypolicy,refreshbutton,upload;
    /**
     * Holds the Data array of the last Get_ScholarType reply handled by spinerdata.
     */
    JSONArray line = null;
    Spinner segment;
    /**
     * Scratch lists shared across methods. studentDetail_ArrayList2 is reassigned by onCreate, the
     * upload and logout handlers, the download menu item, getStudentsData, insertdata and the
     * scholar dialog's save button. sendDataToServer2 builds its parameters and reads its replies
     * through studentDetail_ArrayList2.get(finalI) at the time each request runs, so reassigning
     * the field while uploads are pending changes which row those callbacks see. ArrayList0 holds
     * the stored scholar types and ArrayList3 the master-card matches for a tag.
     */
    List<StudentDetailsS> studentDetail_ArrayList0,studentDetail_ArrayList2,studentDetail_ArrayList3;
    /**
     * insertdata and the scholar save handler clear this list before each fill. getStudentsData
     * only appends to it on every pass of its loop, so its size there keeps growing from pass to
     * pass.
     */
    ArrayList<StudentDetailsS> filteredstudentDetail_ArrayList11 = new ArrayList<>();
    /**
     * statuscount is the number of rows in the current upload batch; successcount counts the
     * successful replies within it.
     */
    Integer statuscount = 0;
    Boolean haveData = false;
    /**
     * Timeout in milliseconds for the logout, master-card, upload and timing requests. With
     * DefaultRetryPolicy(timeout, 1, 1.0f), Volley allows one retry and grows the timeout by the
     * timeout times the multiplier. A silent server therefore costs 30000 ms on the first try and
     * 60000 ms on the retry, about 90 s before the error listener runs.
     */
    int socketTimeout = 30000;
    /**
     * mandatedata is "1" when the guardian handover image is required and "0" otherwise. onCreate
     * reads it back from the stored "mandate" choice.
     */
    String mandatedata="0",selectedScholarType;
    ArrayAdapter<String> spinnerdataadapter;
    Integer successcount =0;
    /**
     * Used only by getStudentsData and its nested SendData_to_Guard requests. With the same
     * one-retry policy the worst case is 60000 ms plus 120000 ms, about three minutes.
     */
    int socketTimeout1 = 60000;
    /**
     * Parallel arrays: entry i of scholarid and entry i of scholaridname come from the same
     * scholar row. spinerdata only sizes them from the length of the reply. The scholar dialog in
     * insertdata refills them from getAllscholar, the spinner shows scholaridname, and the
     * selected entry becomes selectedScholarType.
     */
    String[] scholarid = null,scholaridname = null;
    /**
     * Takes the TotalCount of the last entry in the Get_TotalRountCound reply, because each entry
     * overwrites it inside the loop.
     */
    String totalcountloop;
    // DBHelper Class
    DbHelper db;
    TelephonyManager tm;
    /**
     * Sent as the deviceid and IpAddress parameters of the logout, master-card and upload
     * requests. Both stay null when onCreate returns at the permission check.
     */
    String deviceid,ipADDRESS;
    /**
     * Sent as the freshData parameter of SendData_to_Guard. getStudentsData sets "0" when no
     * selected rows are stored, "2" when their count equals the first row's gettotalstudent value,
     * and "1" otherwise; the success dialog's OK sets "3". Example: 40 stored rows with a total of
     * "40" give "2", and 25 rows give "1".
     */
    String freshdata = "0";
    TextView countdata,step;
    /**
     * Keeps "stepno" and "mandate" across restarts of this screen. The shift menu items and the
     * settings dialog write it, onCreate reads both values back, and insertdata writes the current
     * field values again just before opening ViewStudentData.
     */
    SharedPreferences mandatepreferences;
    ArrayList<StudentDetailsS> filteredstudentDetail_ArrayList = new ArrayList<>();
    /**
     * "0" means no shift has been chosen yet, and insertdata then shows a shift prompt instead of
     * opening a student screen. The menu sets "5" or "6", which onCreate shows as First Shift or
     * Second Shift.
     */
    String stepno = "0";
    /**
     * Sets up views, reads the stored counts and shift, and registers the handlers. Everything
     * after the READ_PHONE_STATE check depends on that check passing. An exception anywhere in the
     * try is reported through DeviceInfo when a connection exists, and the steps after the failing
     * one stay undone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcdetect);
        try {
            settings=findViewById(R.id.settings);
            txt_userName = findViewById(R.id.txt_userName);
            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            imgview_logout = findViewById(R.id.logout);
            parentLayout = findViewById(android.R.id.content);
            refreshbutton = findViewById(R.id.refreshbutton);
            // This is the view with id content inside activity_nfcdetect, cast to
            // RippleBackground. parentLayout above uses the platform's android.R.id.content root,
            // which the Snackbars need.
            rippleBackground=findViewById(R.id.content);

            countdata = findViewById(R.id.countdata);

            upload = findViewById(R.id.upload);
            // Hidden by default. It becomes visible below only when getfinaldata returns saved
            // rows, which happens only if the permission check passes.
            upload.setVisibility(View.GONE);

            // One progress dialog shared by every request. onResume skips the ripple and NFC
            // dispatch while it shows, and onPause dismisses it and cancels tagged requests.
            // spinerdata later makes it non-cancelable for the rest of this instance's life, and
            // from then on the cancel listener below cannot fire.
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.setCanceledOnTouchOutside(false);

            mandatepreferences = getSharedPreferences("mandatepreferences",Context.MODE_PRIVATE);

            //Fetching ID of Device
            tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            db = DbHelper.getInstance(this);
            db.open();
            // Only the row count of this cursor is used, for the Downloaded Data label further
            // down.
            Cursor cursor = db.getstudentids();
            db.close();

            step = findViewById(R.id.step);

            // An empty or missing stored value becomes "0"; any other stored text is used as it
            // is.
            if (mandatepreferences.getString("stepno","").equalsIgnoreCase("")) {
                stepno = "0";
            } else {
                stepno = mandatepreferences.getString("stepno","");
            }

            // Falls back to "0" when the settings dialog has never been answered.
            mandatedata = mandatepreferences.getString("mandate", "0");

            // Only "", "5" and "6" change the label. Any other stored value leaves the text that
            // comes from the layout.
            if (mandatepreferences.getString("stepno","").equalsIgnoreCase("")) {
                step.setText("Select Shift");
            } else if (mandatepreferences.getString("stepno","").equalsIgnoreCase("5")) {
                step.setText("First Shift");
            } else if (mandatepreferences.getString("stepno","").equalsIgnoreCase("6")) {
                stepno = mandatepreferences.getString("stepno","");
                step.setText("Second Shift");
            }

            // Shows the number of rows in the cursor from getstudentids; an empty cursor shows 0.
            if (cursor.getCount() > 0){
                countdata.setText("Downloaded Data = " + String.valueOf(cursor.getCount()));
            } else {
                countdata.setText("Downloaded Data = " + "0");
            }
            cursor.close();

            // Without READ_PHONE_STATE, onCreate stops here. The request queue, the upload and
            // logout handlers, the NFC adapter, the pending intent and the version check below
            // then stay unset for this instance.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // getDeviceId can return null, for example on devices without telephony, and the empty
            // string is then sent in the request parameters. The call needs READ_PHONE_STATE, so
            // it has to come after the check above.
            if (tm.getDeviceId() != null) {
                deviceid = tm.getDeviceId();

            } else {
                deviceid = "";
            }

            // The version loader later replaces this queue for its own request. The logout,
            // master-card, upload and timing requests go through MySingleton instead.
            requestQueue = Volley.newRequestQueue(this);

            db = DbHelper.getInstance(NFCDetect.this);
            db.open();
            // The rows returned by getfinaldata are the saved scans waiting for upload. Their
            // count seeds statuscount and decides whether the upload button shows.
            studentDetail_ArrayList2 = db.getfinaldata();
            Log.e(String.valueOf(studentDetail_ArrayList2.size()),"studentarraydataaa");
            if (studentDetail_ArrayList2.size() > 0){
                statuscount = studentDetail_ArrayList2.size();
                upload.setVisibility(View.VISIBLE);
            } else {
                upload.setVisibility(View.GONE);
            }
            db.close();

            // Reads the rows again at click time, so the batch matches exactly what
            // sendDataToServer2 queues. statuscount takes the batch size and successcount restarts
            // at 0; with three rows, the completion dialog appears after the third successful
            // reply. An empty result or a missing connection sends nothing.
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new NetworkConnection().isConnected(NFCDetect.this)){
                        db = DbHelper.getInstance(NFCDetect.this);
                        db.open();
                        studentDetail_ArrayList2 = db.getfinaldata();
                        Log.e(String.valueOf(studentDetail_ArrayList2.size()),"studentarraydataaa");
                        if (studentDetail_ArrayList2.size() > 0){
                            statuscount = studentDetail_ArrayList2.size();
                            successcount = 0;
                            sendDataToServer2();
                        }
                        db.close();
                    } else{
                        new ErrorAlert(NFCDetect.this,"Please check your network connection");
                    }
                }
            });

            //Fetching IP ADDRESS
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // formatIpAddress reads the address of the Wi-Fi connection. When the device is not on
            // Wi-Fi that address is 0, and the text becomes 0.0.0.0.
            ipADDRESS = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

            //Fetching Version Name
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            // Cancelling the progress dialog drops all TAG requests and calls onResume directly.
            // onResume skipped the ripple and NFC dispatch while the dialog showed, so this call
            // restarts scanning without leaving the screen.
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MySingleton.getInstance().cancelPendingRequests(TAG);
                    NFCDetect.this.onResume();
                }

            });
            privacyypolicy = findViewById(R.id.privacypolicy);
            txt_userName.setText(preferences.getString("Username", ""));

            // dialog with OK button
            mDialog = new AlertDialog.Builder(this).setNeutralButton("Ok", null).create();
            // A null adapter only shows the no-NFC message. The rest of setup still runs, and
            // onResume and onPause then skip dispatch.
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            if (mAdapter == null) {
                showMessage(R.string.error, R.string.no_nfc);
            }

            // The try keeps an ActivityNotFoundException from escaping when no app can open the
            // page.
            privacyypolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent rulesIntent = new Intent(Intent.ACTION_VIEW);
                        rulesIntent.setData(Uri.parse("http://portal.example/School/Administration/privacypolicy.html"));
                        startActivity(rulesIntent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            //version
            version = findViewById(R.id.version);
            version.setText("Version : " + versionName);

            // Restarts this activity instead of refreshing the views, so onCreate reads the
            // downloaded count, the saved rows and the stored shift again.
            refreshbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NFCDetect.this, NFCDetect.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            // create pending intent for NFC
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            // Does nothing without a connection. With saved rows it only asks the user to upload
            // first; otherwise it asks for confirmation and then calls logout.
            imgview_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (new NetworkConnection().isConnected(NFCDetect.this)) {
                            db = DbHelper.getInstance(NFCDetect.this);
                            db.open();
                            studentDetail_ArrayList2 = db.getfinaldata();
                            if (studentDetail_ArrayList2.size() > 0) {
                                new AlertDialog.Builder(NFCDetect.this)
                                        .setTitle("")
                                        .setMessage("Please upload the saved data first.")
                                        .setCancelable(true)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    mDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .create().show();
                                db.close();
                            } else {
                                new AlertDialog.Builder(NFCDetect.this)
                                        .setTitle("")
                                        .setMessage("Do you want to logout?")
                                        .setCancelable(true)
                                        .setNegativeButton("No", null)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                logout();
                                            }
                                        }).create().show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The background version check starts only once setup reaches this point, so an early
            // return or an exception above skips it.
            new GooglePlayStoreAppVersionNameLoader().execute();
        } catch (final Exception e) {
            // Reports a setup failure through DeviceInfo when a connection exists. Setup is not
            // retried, so the handlers registered after the failing step stay unset.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect,on backpressed");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Runs on every return to the foreground and does nothing while the progress dialog shows, so
     * no scan starts during a request. Otherwise it starts the ripple, prompts for the NFC
     * settings when NFC is off, and enables dispatch with null filters and tech lists. With null
     * filters and tech lists, every tag is routed to this activity as ACTION_TAG_DISCOVERED.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!progress.isShowing()) {
                if (!rippleBackground.isRippleAnimationRunning()) {
                    rippleBackground.startRippleAnimation();
                }
                if (mAdapter != null) {
                    if (!mAdapter.isEnabled()) {
                        // The prompt does not stop dispatch from being enabled below. It appears
                        // again on each resume for as long as NFC stays off.
                        showWirelessSettingsDialog();
                    }
                    mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
                }
            }
        } catch (Exception e) {
            Log.e("hello2",e.toString());
        }
    }

    /**
     * Dispatch enabled in onResume has to be disabled here, while the activity leaves the
     * foreground. Requests are cancelled only when the progress dialog shows, so requests queued
     * without it, such as getmasterdata's, keep running. A cancelled Volley request delivers
     * neither a response nor an error.
     */
    @Override
    public synchronized void onPause() {
        super.onPause();
        if(progress.isShowing()){
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);
        }
        if (rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.stopRippleAnimation();

        }

        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }



    /**
     * Handles only the tag and tech discovery actions, and ignores any other intent that reaches
     * onNewIntent. A missing EXTRA_TAG throws inside the try, which ends in the error alert and a
     * DeviceInfo report.
     */
    private void resolveIntent(Intent intent) {
        try {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                    || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {


                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                // The tech list is read and discarded; only the id bytes are used.
                tag.getTechList();

                // tagId takes getHex's form: lowercase pairs, each followed by a space. A two-byte
                // id 0x04 0xA1 becomes "04 a1 ", trailing space included. insertdata passes that
                // exact string to getstudentsbytag and getmastercard and forwards it to
                // ViewStudentData.
                tagId = dumpTagData(tag);
                Log.e(tagId,"tagggssss");

                // insertdata reads tagId from the field, so the field has to be set before this
                // call.
                insertdata();

            }
        } catch (Exception e) {
            new ErrorAlert(NFCDetect.this,"Something went wrong! Please contact to the School Authortyhh");
          runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("hello3",e.toString());
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, resolve intent");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Casts to Tag and turns the id bytes into getHex's spaced lowercase form. The StringBuilder
     * holds only that single append.
     */
    private String dumpTagData(Parcelable p) {
        StringBuilder sb = new StringBuilder();
        Tag tag = (Tag) p;
        byte[] id = tag.getId();
        sb.append(getHex(id));
        return sb.toString();

    }

    // hex of each byte in order, each followed by a space
    private String getHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= bytes.length - 1; ++i) {
            // Masking turns a signed byte such as -95 into 161, so it prints as a1 and not as
            // ffffffa1.
            int b = bytes[i] & 0xff;
            // Pads values below 16 to two digits, so byte 4 becomes 04 and every byte stays two
            // characters wide.
            if (b < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b));
            if (i >= 0) {
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    /**
     * Tags arrive here because mPendingIntent targets this activity as single top. Every intent
     * goes to resolveIntent, which filters by action.
     */
    @Override
    public void onNewIntent(Intent intent) {
            resolveIntent(intent);
    }

    /**
     * Reuses mDialog, so a second call replaces the title and message of the same dialog instead
     * of stacking a new one.
     */
    private void showMessage(int title, int message) {
        mDialog.setTitle(title);
        mDialog.setMessage(getText(message));
        mDialog.show();
    }

    /**
     * OK opens the system NFC settings and Cancel only closes the dialog. NFC is not checked again
     * until the next onResume.
     */
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }


    /**
     * Reads the input two hex digits at a time and appends each value as a char, so "4142" gives
     * "AB". An odd length throws StringIndexOutOfBoundsException on the last pair. A space or any
     * other non-hex character throws NumberFormatException, so getHex output, with its spaces,
     * cannot be passed here.
     */
    public String unHex( String arg) {
        String str = "";
        for (int i = 0; i < arg.length(); i += 2) {
            String s = arg.substring(i, (i + 2));
            int decimal = Integer.parseInt(s, 16);
            str = str + (char) decimal;
        }
        return str;
    }

    /**
     * Builds uppercase hex with no separators, so bytes 0x04 and 0xA1 give "04A1". That differs
     * from getHex's "04 a1 " form, and the two strings do not match each other in tag lookups.
     */
    String ByteArrayToHexString(byte [] inarray) {
        int i, j, in;
        String [] hex = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
        String out= "";

        for(j = 0 ; j < inarray.length ; ++j)
        {
            in = inarray[j] & 0xff;
            // High nibble first, then low nibble, so each byte yields exactly two characters in
            // order.
            i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out += hex[i];
        }
        return out;
    }

    /**
     * Replaces the default back action with a confirmation; only Yes finishes the activity.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("Do you want to Exit?")
                .setCancelable(true)
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        NFCDetect.this.finish();
                    }
                })
                .create().show();

    }

    /**
     * Queues a POST to A_logout_V1 through MySingleton and shows the progress dialog. getParams
     * runs later on Volley's network thread and reads the login fields from preferences at that
     * moment. The response handler acts only while the progress dialog still shows. On a Success
     * status it blanks the stored login fields, opens LogIn and finishes; a reply with any other
     * status leaves this screen and the dialog as they are.
     */
    private void logout() {
        try {

            strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "A_logout_V1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(response,"response");
                            if (progress.isShowing()) {
                                // Starting from an empty object means unparsable text still
                                // reaches optString. optString then returns an empty string, which
                                // misses the Success branch.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (jsonObject.optString("Status").equalsIgnoreCase("Success")) {
                                    try {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("Username", "");
                                        editor.putString("UserID", "");
                                        editor.putString("UserType", "");
                                        editor.putString("RouteNo", "");
                                        editor.putString("Start", "");
                                        editor.putString("End", "");
                                        editor.putString("statuspassword", "");
                                        editor.apply();
                                        Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(NFCDetect.this, LogIn.class);
                                        startActivity(intent);
                                        finish();
                                        progress.dismiss();
                                    } catch (Exception e) {
                                        Log.e("hello12",e.toString());
                                        e.printStackTrace();

                                    }
                                }
                            } else {
                                // Reached when the dialog is already gone: only a toast appears,
                                // and the stored login fields stay unchanged.
                                Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_LONG).show();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            try {
                                progress.dismiss();
                                System.out.println(error + "==erroris");
                                Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, error.toString(), "NFCDetect, onErrorResponse in logoutt Method");
                                        deviceInfo.sendData();
                                    }
                                });
                            } catch (Exception e2) {
                                progress.dismiss();
                                e2.printStackTrace();
                                Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                ErrorMessageClass.ExceptionMethod(NFCDetect.this, e2.toString(), "NFCDetect,  onErrorResponse in logoutt Method");
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    try {
                        // The login id comes from the key loginidd, while UserType and UserID are
                        // read under their own keys.
                        Log.e(preferences.getString("loginidd", "") + "  " + preferences.getString("UserType", "") + "  " + preferences.getString("UserID", ""), "LOGOUTT");
                        params.put("loginid", preferences.getString("loginidd", ""));
                        System.out.println("loginid==" + preferences.getString("loginidd", ""));
                        params.put("Usertype", preferences.getString("UserType", ""));
                        System.out.println("Usertype==" + preferences.getString("UserType", ""));
                        params.put("userid", preferences.getString("UserID", ""));
                        System.out.println("userid==" + preferences.getString("UserID", ""));
                        params.put("IpAddress", ipADDRESS);
                        System.out.println("IpAddress==" + ipADDRESS);
                        params.put("AppVersion", versionName);
                        params.put("deviceid", deviceid);
                        params.put("api_key", getResources().getString(R.string.apikey));

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        Log.e("hello13",e.toString());
                    }
                    return params;
                }
            };
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            strRequest.setRetryPolicy(retryPolicy);
            this.strRequest.setTag(TAG);
            // Volley delivers responses on the main thread, and this code already runs there, so
            // show below always runs before any listener can dismiss the dialog.
            MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
            progress.show();
        } catch (Exception e) {
            // Shows the network alert, then reports the failure through DeviceInfo on the main
            // thread when a connection exists.
            new ErrorAlert(NFCDetect.this,"Please check your network connection");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    Log.e("hello14",e.toString());
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect,login");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    //All Options
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_item; onOptionsItemSelected handles each entry.
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every case ends with break and falls through to the superclass call, so the return value is
     * whatever the superclass returns for the item. Most actions that change stored state finish
     * this activity after starting the next one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.changepassword:
                try {
                    // Rewrites Username and UserID with their current values and sets
                    // statuspassword to "0" before opening ChangePassword. This screen finishes on
                    // Yes.
                    new AlertDialog.Builder(NFCDetect.this)
                            .setTitle("")
                            .setMessage("Do you want to Change the Password ?")
                            .setCancelable(true)
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("Username", preferences.getString("Username", ""));
                                    editor.putString("UserID", preferences.getString("UserID", ""));
                                    editor.putString("statuspassword", "0");
                                    editor.apply();
                                    Intent intent = new Intent(NFCDetect.this, ChangePassword.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }).create().show();
                } catch (Exception e){
                    Log.e("hello19",e.toString());
                    e.printStackTrace();
                }
                break;

            case R.id.refresh:
                try {
                    startActivity(new Intent(NFCDetect.this, NFCDetect.class));
                    finish();
                } catch (Exception e){
                    Log.e("hello15",e.toString());
                    e.printStackTrace();
                }
                break;

            case R.id.dropped:
                try {
                    // Needs a connection. Stores typesend "6" in the Login preferences, then opens
                    // Recordbyguard and finishes.
                    if (new NetworkConnection().isConnected(this)){
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("typesend","6");
                        editor.apply();
                        startActivity(new Intent(NFCDetect.this,Recordbyguard.class));
                        finish();
                    } else {
                        new ErrorAlert(NFCDetect.this,"Please check your network connection");
                    }
                } catch (Exception e){
                    Log.e("hello19",e.toString());
                    e.printStackTrace();
                }
                break;

            // Yes stores stepno "5" and restarts the screen, so onCreate shows the First Shift
            // label. The choice stays stored until another shift replaces it.
            case R.id.fststep:
                try {
                    new AlertDialog.Builder(NFCDetect.this)
                            .setTitle("")
                            .setMessage("Do you want to select the Ist Shift ?")
                            .setCancelable(true)
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mDialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        mDialog.dismiss();
                                        stepno = "5";
                                        SharedPreferences.Editor editor = mandatepreferences.edit();
                                        editor.putString("stepno",stepno);
                                        editor.apply();
                                        Intent intent = new Intent(NFCDetect.this, NFCDetect.class);
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        Log.e("hello16",e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .create().show();
                } catch (Exception e){
                    Log.e("hello15",e.toString());
                    e.printStackTrace();
                }
                break;

            // Same flow as the first-shift item but with "6", which onCreate shows as Second
            // Shift.
            case R.id.secondstep:
                try {
                    new AlertDialog.Builder(NFCDetect.this)
                            .setTitle("")
                            .setMessage("Do you want to select the IInd Shift ?")
                            .setCancelable(true)
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mDialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        mDialog.dismiss();
                                        stepno = "6";
                                        SharedPreferences.Editor editor = mandatepreferences.edit();
                                        editor.putString("stepno",stepno);
                                        editor.apply();
                                        Intent intent = new Intent(NFCDetect.this, NFCDetect.class);
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .create().show();
                } catch (Exception e){
                    Log.e("hello15",e.toString());
                    e.printStackTrace();
                }
                break;

            // Stores typesend "5" instead of "6"; otherwise it matches the dropped item.
            case R.id.schoolentry:
                try {
                    if (new NetworkConnection().isConnected(this)){
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("typesend","5");
                        editor.apply();
                        startActivity(new Intent(NFCDetect.this,Recordbyguard.class));
                        finish();
                    } else {
                        new ErrorAlert(NFCDetect.this,"Please check your network connection");
                    }
                } catch (Exception e){
                    Log.e("hello19",e.toString());
                    e.printStackTrace();
                }
                break;

            case R.id.privacypolicy:
                try {
                    Intent rulesIntent = new Intent(Intent.ACTION_VIEW);
                    rulesIntent.setData(Uri.parse("http://portal.example/School/Administration/privacypolicy.html"));
                    startActivity(rulesIntent);
                } catch (Exception e){
                    Log.e("hello17",e.toString());
                    e.printStackTrace();
                }
                break;

            // Refused while saved rows remain. Otherwise it queues getmasterdata and spinerdata
            // and finishes at once. Neither request shows the progress dialog, so onPause does not
            // cancel them, and their database writes still happen after this screen is gone.
            case R.id.download:
                if (new NetworkConnection().isConnected(this)){
                    db = DbHelper.getInstance(NFCDetect.this);
                    db.open();
                    studentDetail_ArrayList2 = db.getfinaldata();
                    Log.e(String.valueOf(studentDetail_ArrayList2.size()),"studentarraydataaa");
                    if (studentDetail_ArrayList2.size() > 0){
                        new AlertDialog.Builder(NFCDetect.this)
                                .setTitle("")
                                .setMessage("Please upload the saved data first.")
                                .setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            mDialog.dismiss();
                                        } catch (Exception e){
                                            Log.e("hello16",e.toString());
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .create().show();
                    } else {
                        getmasterdata();
                        spinerdata();
                        startActivity(new Intent(NFCDetect.this, DownloadDataClass.class));
                        finish();
                    }
                } else {
                    new ErrorAlert(NFCDetect.this,"Please check your network connection");
                }
                break;

            // Stores the handover-image choice at once and also sets mandatedata, so the next scan
            // uses the choice without a restart; no restart happens here.
            case R.id.settings:
                new AlertDialog.Builder(NFCDetect.this)
                        .setTitle("")
                        .setMessage("Do you want to Mandate the Handover Image of Guardian ?")
                        .setCancelable(true)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mandatedata = "0";
                                SharedPreferences.Editor editor = mandatepreferences.edit();
                                editor.putString("mandate",mandatedata);
                                editor.apply();
                                mDialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mandatedata = "1";
                                SharedPreferences.Editor editor = mandatepreferences.edit();
                                editor.putString("mandate",mandatedata);
                                editor.apply();
                                mDialog.dismiss();
                            }
                        })
                        .create().show();
                break;

            // Needs a connection, but unlike the logout icon it does not check for saved rows
            // before asking.
            case R.id.logout:
                try {
                    if (new NetworkConnection().isConnected(this)){
                        new AlertDialog.Builder(NFCDetect.this)
                                .setTitle("")
                                .setMessage("Do you want to logout?")
                                .setCancelable(true)
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        logout();
                                    }
                                }).create().show();
                    } else {
                        new ErrorAlert(NFCDetect.this,"Please check your network connection");
                    }
                } catch (Exception e){
                    Log.e("hello18",e.toString());
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts to Get_TotalRountCound and keeps the last TotalCount string. It then loops once per
     * character of that string, so "250" gives three passes. Each pass appends the getselecteddata
     * rows to filteredstudentDetail_ArrayList11, sets freshdata from that list and queues a
     * SendData_to_Guard request. A Success reply shows the server Message; any other reply stores
     * each Data entry through db.insertdata.
     */
    private void getStudentsData() {
        try {

            strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "Get_TotalRountCound",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                JSONArray jsonArray = jsonObj.optJSONArray("Data");
                                int count = jsonArray.length();
                                // An empty Data array ends here with an info alert. A missing Data
                                // key leaves jsonArray null, and the resulting exception lands in
                                // the catch with a network alert.
                                if (count == 0) {
                                    progress.dismiss();
                                    new InfoAlert(NFCDetect.this, "No Data found!");
                                } else {
                                    for (int i = 0; i < count; i++) {
                                        JSONObject jsonObjectdata = jsonArray.optJSONObject(i);
                                        totalcountloop = jsonObjectdata.optString("TotalCount");
                                        Log.e(totalcountloop,"totalcountloop");
                                    }

                                    for (int a=0; a<(totalcountloop.length());a++){
                                        db = DbHelper.getInstance(NFCDetect.this);
                                        db.open();
                                        studentDetail_ArrayList2 = db.getselecteddata();
                                        for (StudentDetailsS student : studentDetail_ArrayList2) {
                                            filteredstudentDetail_ArrayList11.add(student);
                                        }
                                        db.close();
                                        // Compares the list size with the first row's
                                        // gettotalstudent text. parseInt throws on non-numeric
                                        // text, and that ends the whole pass in the outer catch.
                                        if (filteredstudentDetail_ArrayList11.size() == 0){
                                            freshdata = "0";
                                            Log.e(totalcountloop, "statuscountstatuscount134");
                                        } else if(filteredstudentDetail_ArrayList11.size()
                                                == Integer.parseInt(filteredstudentDetail_ArrayList11.get(0).gettotalstudent())) {
                                            freshdata = "2";
                                            Log.e(totalcountloop, "statuscountstatuscount13");
                                        } else {
                                            freshdata = "1";
                                            Log.e(totalcountloop, "statuscountstatuscount14");
                                        }
                                    try {
                                        strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "SendData_to_Guard",
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        try {
                                                            JSONObject jsonObj = new JSONObject(response);
                                                            if (jsonObj.optString("Status").equalsIgnoreCase("Success")){
                                                                progress.dismiss();
                                                                new AlertDialog.Builder(NFCDetect.this)
                                                                        .setTitle("")
                                                                        .setMessage(jsonObj.optString("Message"))
                                                                        .setCancelable(true)
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                NFCDetect.this.dialog.dismiss();
                                                                                freshdata = "3";
                                                                            }
                                                                        })
                                                                        .create().show();
                                                            } else {
                                                                JSONArray jsonArray = jsonObj.optJSONArray("Data");
                                                                int count = jsonArray.length();
                                                                if (count == 0) {
                                                                    progress.dismiss();
                                                                    new InfoAlert(NFCDetect.this, "No Data found!");
                                                                } else {
                                                                    db = DbHelper.getInstance(NFCDetect.this);
                                                                    db.open();
                                                                    for (int i = 0; i < count; i++) {
                                                                        JSONObject jsonObjectdata = jsonArray.optJSONObject(i);
                                                                        StudentDetailsS studentDetail = new StudentDetailsS();
                                                                        studentDetail.setId(jsonObjectdata.optInt("ID"));
                                                                        studentDetail.setStudentImage(jsonObjectdata.optString("StudentPhoto1"));
                                                                        studentDetail.setName(jsonObjectdata.optString("FirstName") + " " + jsonObjectdata.optString("LastName"));
                                                                        studentDetail.setRoll_no(jsonObjectdata.optString("Scholar_No"));
                                                                        studentDetail.setclassnameid(jsonObjectdata.optString("class"));
                                                                        studentDetail.setFatherName(jsonObjectdata.optString("FatherName"));
                                                                        studentDetail.setAddress(jsonObjectdata.optString("Address"));
                                                                        studentDetail.setPhoneNo(jsonObjectdata.optString("Father_ContactNo"));
                                                                        studentDetail.setFatherImage(jsonObjectdata.optString("FatherPhoto"));
                                                                        studentDetail.setMotherImage(jsonObjectdata.optString("MotherPhoto"));
                                                                        studentDetail.setmotherphoneno(jsonObjectdata.optString("Mother_ContactNo"));
                                                                        studentDetail.setguardianphoto(jsonObjectdata.optString("GuardianOhoto"));
                                                                        studentDetail.setguardiancontact(jsonObjectdata.optString("GuardianContact"));
                                                                        studentDetail.setguardiansecondcontact(jsonObjectdata.optString("GuardianContact2"));
                                                                        studentDetail.setguardiansecondphoto(jsonObjectdata.optString("GuardianPhoto2"));
                                                                        // INOUT falls back to 1 when the entry lacks it or
                                                                        // holds a non-number.
                                                                        studentDetail.setVal_inout(jsonObjectdata.optInt("INOUT", 1));
                                                                        studentDetail.setmothertagid(jsonObjectdata.optString("MotherTagid"));
                                                                        studentDetail.setfathertagid(jsonObjectdata.optString("FatherTagid"));
                                                                        studentDetail.setguardian1tagid(jsonObjectdata.optString("Guardian1Tagid"));
                                                                        studentDetail.setguardian2tagid(jsonObjectdata.optString("Guarian2Tagid"));
                                                                        studentDetail.setdatasend(jsonObjectdata.optString("DataSend"));
                                                                        studentDetail.settotaldatasend(jsonObjectdata.optString("TotalDataSend"));
                                                                        studentDetail.settotalstudent(jsonObjectdata.optString("TotalStudent"));
                                                                        // Every stored row gets its date from new
                                                                        // DateTime().getDate() at insert time, not from the
                                                                        // reply.
                                                                        studentDetail.setsavedate(new DateTime().getDate());
                                                                        db.insertdata(studentDetail);
                                                                    }
                                                                    db.close();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            Log.e("hello20",e.toString());
                                                            progress.dismiss();
                                                            Log.e(e.toString(), "deviceiddd21");
                                                            new ErrorAlert(NFCDetect.this,"Please check your network connection");
                                                        }
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        progress.dismiss();
                                                        try {
                                                            progress.dismiss();
                                                            System.out.println(error + "==erroris");
                                                            Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, error.toString(), "NFCDetect, onErrorResponse in getStudentsData Method");
                                                                    deviceInfo.sendData();
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            progress.dismiss();
                                                            e.printStackTrace();
                                                            Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                                            ErrorMessageClass.ExceptionMethod(NFCDetect.this, e.toString(), "NFCDetect,  onErrorResponse in getStudentsData Method");
                                                        }

                                                    }
                                                })
                                        {
                                            @Override
                                            protected Map<String, String> getParams() {
                                                // freshdata is read here, when Volley builds the
                                                // body on its network thread, and not when the
                                                // request was queued.
                                                Map<String, String> params = new HashMap<>();
                                                try {
                                                    Log.e(freshdata,"freshdata");
                                                    params.put("Deviceid", deviceid);
                                                    params.put("freshData", freshdata);
                                                    params.put("userid", preferences.getString("UserID", ""));
                                                    params.put("api_key", getResources().getString(R.string.apikey));

                                                } catch (Resources.NotFoundException e) {
                                                    Log.e("hello22",e.toString());
                                                    e.printStackTrace();
                                                }
                                                return params;
                                            }
                                        };
                                        DefaultRetryPolicy retryPolicy1 = new DefaultRetryPolicy(socketTimeout1, 1, 1.0f);
                                        strRequest.setRetryPolicy(retryPolicy1);
                                        strRequest.setTag(TAG);
                                        MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
                                        progress.show();
                                    } catch (final Exception e) {
                                        progress.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("hello23",e.toString());
                                                progress.dismiss();
                                                NetworkConnection connection = new NetworkConnection();
                                                if (connection.isConnected(getApplicationContext())) {
                                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect,  all students");
                                                    deviceInfo.getTelephony();
                                                    deviceInfo.sendData();
                                                }
                                            }
                                        });
                                    }
                                    }
                                }
                            } catch (Exception e) {
                                progress.dismiss();
                                Log.e(e.toString(),"deviceiddd21");
                                new ErrorAlert(NFCDetect.this,"Please check your network connection");
                               Log.e("hello23",e.toString());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Only the first request uses this short error handler. Failures of
                            // the nested SendData_to_Guard requests use the longer handler with
                            // the snackbar and the report.
                            progress.dismiss();
                            new ErrorAlert(NFCDetect.this,"Please check your network connection");
                        }
                    })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    try {
                        params.put("api_key", getResources().getString(R.string.apikey));

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        Log.e("hello24",e.toString());
                    }
                    return params;
                }
            };
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout1, 1, 1.0f);
            strRequest.setRetryPolicy(retryPolicy);
            this.strRequest.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
            // The dialog shows once the first request is queued. Failure paths dismiss it, and a
            // Success reply dismisses it before showing the server message.
            progress.show();
        } catch (final Exception e) {
            progress.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("hello25",e.toString());
                    progress.dismiss();
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Posts to CG_Get_MasterCardData_V1 without showing the progress dialog, and a Failed status
     * shows the server Message. Otherwise a non-empty array replaces the master-card table:
     * deletemastercard runs once, then each entry's Id and Tagid are inserted. The array is read
     * under the lowercase key data, unlike the Data key in the other replies, and a missing key
     * throws into the catch.
     */
    private void getmasterdata() {
        try {

            strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "CG_Get_MasterCardData_V1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                System.out.print(response+"responseee");
                                JSONObject jsonObj = new JSONObject(response);

                                // The check ignores letter case. Any other status, even a missing
                                // one, is treated as a data reply.
                                if (jsonObj.optString("Status").equalsIgnoreCase("Failed")){
                                    new ErrorAlert(NFCDetect.this, jsonObj.optString("Message"));
                                } else {
                                    JSONArray jsonArray = jsonObj.optJSONArray("data");

                                    // A count of 0 does nothing: no alert appears, and the table
                                    // keeps its old rows.
                                    int count = jsonArray.length();
                                    if (count == 0) {

                                    } else {
                                        db = DbHelper.getInstance(NFCDetect.this);
                                        db.open();
                                        // The delete runs before the loop, so an exception partway
                                        // through leaves only the entries inserted so far.
                                        db.deletemastercard();
                                        for (int i = 0; i < count; i++) {
                                            JSONObject jsonObjectdata = jsonArray.optJSONObject(i);
                                            StudentDetailsS studentDetail = new StudentDetailsS();
                                            studentDetail.setId(jsonObjectdata.optInt("Id"));
                                            studentDetail.settagid(jsonObjectdata.optString("Tagid"));
                                            db.insertmastercard(studentDetail);
                                        }
                                        db.close();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("hello26",e.toString());
                                new ErrorAlert(NFCDetect.this,"Please check your network connection");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            try {
                                progress.dismiss();
                                System.out.println(error + "==erroris");
                                Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, error.toString(), "NFCDetect, onErrorResponse in getmasterdata Method");
                                        deviceInfo.sendData();
                                    }
                                });
                            } catch (Exception e) {
                                progress.dismiss();
                                e.printStackTrace();
                                Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                ErrorMessageClass.ExceptionMethod(NFCDetect.this, e.toString(), "NFCDetect,  onErrorResponse in getmasterdata Method");
                            }

                        }
                    })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    try {
                        params.put("userid", preferences.getString("UserID", ""));
                        params.put("AppVersion", versionName);
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("usertype", preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                        params.put("deviceid", deviceid);

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        Log.e("hello27",e.toString());
                    }
                    return params;
                }
            };
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            strRequest.setRetryPolicy(retryPolicy);
            this.strRequest.setTag(TAG);
            // No progress dialog is shown for this request, so the error listener's dismiss calls
            // have no visible effect unless another request showed it.
            MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
        } catch (final Exception e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("hello28",e.toString());
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, mastercard");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Reads the published version name in the background. When that name is newer than
     * versionName, it asks AppUpdateNotifications for a message and shows it. doInBackground runs
     * off the main thread; onPostExecute and every dialog run on it.
     */
    public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {

        /**
         * Fetches the page named by the StoreUrl resource with a 30 s timeout and fixed user-agent
         * and referrer headers. It selects the elements that match both class selectors and
         * returns the own text of the eighth match. Fewer than eight matches, a network failure or
         * a parse failure all end in the catch, which posts a DeviceInfo report to the main thread
         * and returns an empty string.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                Document document = Jsoup.connect(getString(R.string.StoreUrl))
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                Elements element = document.select(".hAyfc .htlgb");
                return element.get(7).ownText();
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("hello4", e.toString());
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "View Pager Activity, GooglePlayStoreAppVersionNameLoader Method");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                });
            }
            return "";
        }

        /**
         * Runs on the main thread with doInBackground's result and compares the versions as
         * numbers, part by part. Installed 1.2.9 against online 1.3.0 stops at the second part,
         * where 2 < 3 gives isSmaller true. Installed 1.10 against online 1.9 gives false, because
         * 10 > 9. A part that is not a number throws NumberFormatException into the outer catch.
         */
        @Override
        protected void onPostExecute(String onlineVersion) {
            try {
                Log.e(onlineVersion + " " + versionName, "dataa");

                if (onlineVersion != "" && !versionName.equals(onlineVersion)) {
                    Boolean isSmaller = false;
                    String[] vals1 = onlineVersion.split("\\.");
                    String[] vals2 = versionName.split("\\.");
                    int i = 0;

                    // The first part that differs decides. When one version runs out of parts
                    // first, IndexOutOfBoundsException lands in the inner catch, and the shorter
                    // installed version (1.1 against 1.1.1) is the older one.
                    int arrayLength = (vals1.length < vals2.length) ? vals2.length : vals1.length;
                    for (i = 0; i < arrayLength; i++) {
                        try {
                            if (Integer.parseInt(vals2[i]) != Integer.parseInt(vals1[i])) {
                                isSmaller = Integer.parseInt(vals2[i]) < Integer.parseInt(vals1[i]);
                                break;
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Log.e("hello5", e.toString());
                            if (vals2.length < vals1.length) {
                                isSmaller = true;
                            }
                            break;
                        }
                    }
                    if (isSmaller) {

                        requestQueue = Volley.newRequestQueue(NFCDetect.this);
                        // Reached only when the installed version is older. Posts apiVersion, type
                        // "3" and api_key to AppUpdateNotifications on the queue just created.
                        StringRequest request = new StringRequest(
                                Request.Method.POST,
                                getResources().getString(R.string.BaseUrl)
                                        + "AppUpdateNotifications",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            Log.e(response, "responseee");
                                            // A reply of exactly [] in any letter case means there
                                            // is no notification. Otherwise the first Data entry
                                            // supplies the heading, text, photo URL and flag, and
                                            // a missing key throws into the JSONException handler.
                                            if (response.equalsIgnoreCase("[]")) {

                                            } else {
                                                try {
                                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
                                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                                    final String Heading = jsonObject.getString("Heading");
                                                    final String SubContents = jsonObject.getString("SubContents");
                                                    final String Photo = jsonObject.getString("Photo");
                                                    final String FLAG = jsonObject.getString("Flag");

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // The dialog is stored in the dialog field, which is
                                                                // assigned only here, so the other handlers that
                                                                // call NFCDetect.this.dialog.dismiss() act on this
                                                                // update dialog. setCancelable(false) already blocks
                                                                // the back button and taps outside.
                                                                dialog = new Dialog(NFCDetect.this);
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.show();
                                                                dialog.setCancelable(false);
                                                                dialog.setContentView(R.layout.dlayout_appupdate);
                                                                TextView textView = dialog.findViewById(R.id.heading);
                                                                ImageView imageView = dialog.findViewById(R.id.image);
                                                                TextView textView2 = dialog.findViewById(R.id.subheading);
                                                                LinearLayout linearLayout = dialog.findViewById(R.id.not_now_layout);
                                                                Button button2 = dialog.findViewById(R.id.not_now);
                                                                Button button3 = dialog.findViewById(R.id.update);

                                                                // Html.fromHtml renders the markup in the server
                                                                // text, so tags such as <b> show as formatting.
                                                                textView.setText(Html.fromHtml(Heading));
                                                                textView2.setText(Html.fromHtml(SubContents));

                                                                // Picasso loads the photo URL into the image
                                                                // asynchronously; an empty value hides the image
                                                                // view instead.
                                                                if (Photo.length() > 0) {
                                                                    Picasso.get().load(Photo).into(imageView);
                                                                } else {
                                                                    imageView.setVisibility(View.GONE);
                                                                }

                                                                button2.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        try {

                                                                            dialog.dismiss();
                                                                        } catch (Exception e) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Log.e("hello6", e.toString());
                                                                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, OnNavigationItemSelect");
                                                                                    deviceInfo.getTelephony();
                                                                                    deviceInfo.sendData();
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                });

                                                                // Opens the StoreUrl address through ACTION_VIEW,
                                                                // dismisses the dialog and finishes this screen.
                                                                button3.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        try {

                                                                            Intent intent = new Intent();
                                                                            intent.setAction(Intent.ACTION_VIEW);
                                                                            intent.setData(Uri
                                                                                    .parse(getString(R.string.StoreUrl)));
                                                                            startActivity(intent);

                                                                            dialog.dismiss();
                                                                            finish();
                                                                        } catch (Exception e) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Log.e("hello7", e.toString());
                                                                                    DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, e.toString(), "NFCDetect, OnNavigationItemSelect");
                                                                                    deviceInfo.getTelephony();
                                                                                    deviceInfo.sendData();
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                });

                                                                // Flag "1" hides the layout that holds the Not Now
                                                                // button, leaving Update as the only button on the
                                                                // dialog.
                                                                if ("1".equals(FLAG)) {
                                                                    dialog.setCanceledOnTouchOutside(false);
                                                                    dialog.setCancelable(false);
                                                                    linearLayout.setVisibility(View.GONE);
                                                                }
                                                            }

                                                            catch (Exception e){
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Log.e("hello8", e.toString());
                                                                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, OnNavigationItemSelect");
                                                                        deviceInfo.getTelephony();
                                                                        deviceInfo.sendData();
                                                                    }
                                                                });
                                                            }

                                                        }
                                                    });
                                                } catch (JSONException e1) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Log.e("hello9", e1.toString());
                                                            DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, e1.toString(), "NFCDetect, OnNavigationItemSelect");
                                                            deviceInfo.getTelephony();
                                                            deviceInfo.sendData();
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        catch (Exception e) {
                                            Log.e("hello10", e.toString());
                                            DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, OnNavigationItemSelect");
                                            deviceInfo.getTelephony();
                                            deviceInfo.sendData();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        progress.dismiss();
                                        try {
                                            progress.dismiss();
                                            System.out.println(error + "==erroris");
                                            Snackbar.make(
                                                    parentLayout,
                                                    "Your internet connection is not established/not working.",
                                                    Snackbar.LENGTH_SHORT).show();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DeviceInfo deviceInfo = new DeviceInfo(
                                                            NFCDetect.this,
                                                            error.toString(),
                                                            "NFCDetect, onErrorResponse in getStudentsData Method");
                                                    deviceInfo.sendData();
                                                }
                                            });
                                        } catch (Exception e) {
                                            progress.dismiss();
                                            e.printStackTrace();
                                            Snackbar.make(parentLayout,
                                                    "Currently we are facing an issue request you. Please request sometime try again.",
                                                    Snackbar.LENGTH_SHORT).show();
                                            ErrorMessageClass
                                                    .ExceptionMethod(
                                                            NFCDetect.this,
                                                            e.toString(),
                                                            "NFCDetect,  onErrorResponse in getStudentsData Method");
                                        }
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("apiVersion", versionName);
                                map.put("type", "3");
                                map.put("api_key", getString(R.string.apikey));

                                return map;
                            }
                        };
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                180000, 1, 1.0f));
                        requestQueue.add(request);
                        // setRetryPolicy only stores the policy on the request, so this later call
                        // replaces the 180000 ms policy set above.
                        int SOCKET_TIMEOUT = 10000;
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                SOCKET_TIMEOUT, 1, 1.0f));
                    }

                }

            } catch (final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("hello11", e.toString());
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, post data version check");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                });
            }

        }

    }

    /**
     * Resolves the current tagId. Each student row linked to the tag opens ViewStudentData, or a
     * shift prompt when stepno is "0"; several rows start several screens, with the last one on
     * top. With no student match, a master-card match opens the scholar-number dialog when scholar
     * types are stored and shows Please Download Data Properly when none are. Any other tag gets
     * Access Denied.
     */
    public void insertdata() {
        try {
                            filteredstudentDetail_ArrayList11.clear();
                            db = DbHelper.getInstance(NFCDetect.this);
                            db.open();
                            studentDetail_ArrayList2 = db.getstudentsbytag(tagId);
                            db.close();
                            Log.e(String.valueOf(studentDetail_ArrayList2.size()), "ffffff");
                            if (studentDetail_ArrayList2.size() > 0) {
                                for (int i = 0; i < studentDetail_ArrayList2.size(); i++) {
                                    StudentDetailsS studentDetail = studentDetail_ArrayList2.get(i);
                                    Log.e(String.valueOf(studentDetail.getVal_inout()), "valueaata");
                                    // The shift check runs once per matching row, so two rows with
                                    // no shift chosen stack two prompts.
                                    if (stepno.equalsIgnoreCase("0")) {
                                        new AlertDialog.Builder(NFCDetect.this)
                                                .setTitle("")
                                                .setMessage("Please select shift from menu")
                                                .setCancelable(true)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            NFCDetect.this.dialog.dismiss();
                                                        } catch (Exception e){
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                })
                                                .create()
                                                .show();
                                    } else {
                                        // mandate and stepno are written back before the screen
                                        // opens, so the stored values match what this scan used.
                                        Intent intent = new Intent(NFCDetect.this, ViewStudentData.class);
                                        SharedPreferences.Editor editor = mandatepreferences.edit();
                                        editor.putString("mandate",mandatedata);
                                        editor.putString("stepno",stepno);
                                        editor.apply();
                                        intent.putExtra("id", studentDetail.getId());
                                        intent.putExtra("student_image", studentDetail.getStudentImage());
                                        intent.putExtra("name", studentDetail.getName());
                                        intent.putExtra("roll", studentDetail.getRoll_no());
                                        intent.putExtra("class", studentDetail.getclassnameid());
                                        intent.putExtra("father_name", studentDetail.getFatherName());
                                        intent.putExtra("phone", studentDetail.getPhoneNo());
                                        intent.putExtra("motherphoneno", studentDetail.getmotherphoneno());
                                        intent.putExtra("address", studentDetail.getAddress());
                                        intent.putExtra("father_image", studentDetail.getFatherImage());
                                        intent.putExtra("mother_image", studentDetail.getMotherImage());
                                        intent.putExtra("val_inout", studentDetail.getVal_inout());
                                        intent.putExtra("guardianphotoo", studentDetail.getguardianphoto());
                                        intent.putExtra("guardiancontact", studentDetail.getguardiancontact());
                                        intent.putExtra("guardianphotoo2", studentDetail.getguardiansecondphoto());
                                        intent.putExtra("guardiancontact2", studentDetail.getguardiansecondcontact());
                                        // The scanned id travels with the student fields. These
                                        // extras keys, and the ones in the save handler, are the
                                        // names under which ViewStudentData receives the values.
                                        intent.putExtra("tagId", tagId);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                db = DbHelper.getInstance(NFCDetect.this);
                                db.open();
                                Log.e(tagId,"hellotagid");
                                // Reached only when no student row carries the tag; a master-card
                                // match is required before any scholar lookup.
                                studentDetail_ArrayList3 = db.getmastercard(tagId);
                                db.close();

                                if (studentDetail_ArrayList3.size() > 0){

                                    db = DbHelper.getInstance(NFCDetect.this);
                                    db.open();
                                    studentDetail_ArrayList0 = db.getAllscholar();
                                    db.close();

                                    if (studentDetail_ArrayList0.size() > 0){

                                        // Any exception while building or wiring the scholar
                                        // dialog is caught at the end of this block and dropped,
                                        // with no message and no report.
                                        try {

                                            Dialog scholarDialog = new Dialog(NFCDetect.this);

                                            scholarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            // Not cancelable. The only ways out are Cancel, which
                                            // restarts the screen, and a successful save with a
                                            // shift chosen.
                                            scholarDialog.setCancelable(false);
                                            scholarDialog.setContentView(R.layout.scholarnumber);

                                            EditText quantity = scholarDialog.findViewById(R.id.quantitydeduction);
                                            final Button save = scholarDialog.findViewById(R.id.save);
                                            Button cancel = scholarDialog.findViewById(R.id.cancell);
                                            segment = scholarDialog.findViewById(R.id.segment);

                                            // Raises the soft keyboard for the scholar-number
                                            // field before the dialog shows.
                                            new Keyboard().showKeyboard(NFCDetect.this);

                                            scholarDialog.show();

                                            // Reads getAllscholar again and copies it into
                                            // filteredstudentDetail_ArrayList, so the spinner
                                            // arrays come from a fresh list.
                                            db = DbHelper.getInstance(NFCDetect.this);
                                            db.open();
                                            studentDetail_ArrayList0 = db.getAllscholar();
                                            filteredstudentDetail_ArrayList.clear();
                                            for (StudentDetailsS student : studentDetail_ArrayList0) {
                                                filteredstudentDetail_ArrayList.add(student);
                                            }
                                            db.close();

                                            scholarid = new String [filteredstudentDetail_ArrayList.size()];
                                            scholaridname = new String [filteredstudentDetail_ArrayList.size()];

                                            for (int a=0; a< filteredstudentDetail_ArrayList.size(); a++){
                                                // spinerdata stored the scholar id through
                                                // setmotherphoneno and the label through setName, so
                                                // both are read back through the matching getters.
                                                scholarid[a] = filteredstudentDetail_ArrayList.get(a).getmotherphoneno();
                                                scholaridname[a] = filteredstudentDetail_ArrayList.get(a).getName();
                                            }

                                            // This code already runs on the main thread, so
                                            // runOnUiThread runs the body immediately instead of
                                            // posting it.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    segment.setVisibility(View.VISIBLE);
                                                    try {
                                                        spinnerdataadapter = new ArrayAdapter<String>(
                                                                getApplicationContext(), R.layout.simple_spinner_item,
                                                                scholaridname );
                                                        segment.setAdapter(spinnerdataadapter);
                                                        spinnerdataadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                                    } catch (final Exception e3) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                progress.dismiss();
                                                                Log.e("hello29",e3.toString());
                                                            }
                                                        });
                                                    }

                                                    // A Spinner reports its initial selection when laid
                                                    // out, so selectedScholarType gets the first
                                                    // label even if the user never opens the list.
                                                    segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> arg0,View arg1, int position,long arg3) {
                                                            try{
                                                                progress.dismiss();
                                                                // position indexes scholaridname directly, which
                                                                // works because the adapter was built from that same
                                                                // array.
                                                                selectedScholarType = scholaridname[position];
                                                            } catch (final Exception e4) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progress.dismiss();
                                                                        Log.e("hello22",e4.toString());
                                                                    }
                                                                });
                                                            }

                                                        }
                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> arg0) {
                                                        }
                                                    });
                                                }
                                            });

                                            cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    scholarDialog.dismiss();
                                                    // Clearing tagId and restarting drops the scanned
                                                    // card, so a new scan is needed.
                                                    tagId ="";
                                                    Intent i = new Intent(NFCDetect.this, NFCDetect.class);
                                                    startActivity(i);
                                                    finish();
                                                }
                                            });

                                            save.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    filteredstudentDetail_ArrayList11.clear();
                                                    db = DbHelper.getInstance(NFCDetect.this);
                                                    db.open();
                                                    // The lookup key is the selected scholar label
                                                    // followed by the typed text, so label X with input
                                                    // 42 searches for X42. If no item was ever selected,
                                                    // selectedScholarType is null, and Java string
                                                    // joining yields null42.
                                                    studentDetail_ArrayList2 = db.getstudentsbyroll(selectedScholarType + quantity.getText().toString());
                                                    db.close();
                                                    Log.e(String.valueOf(studentDetail_ArrayList2.size()), "ffffff");
                                                    if (studentDetail_ArrayList2.size() > 0) {
                                                        for (StudentDetailsS student : studentDetail_ArrayList2) {
                                                            filteredstudentDetail_ArrayList11.add(student);
                                                        }
                                                        for (int a=0; a<filteredstudentDetail_ArrayList11.size();a++) {
                                                            StudentDetailsS studentDetail = filteredstudentDetail_ArrayList11.get(a);
                                                            Log.e(String.valueOf(studentDetail.getVal_inout()), "valueaata");
                                                            if (stepno.equalsIgnoreCase("0")) {
                                                                new AlertDialog.Builder(NFCDetect.this)
                                                                        .setTitle("")
                                                                        .setMessage("Please Select Shift")
                                                                        .setCancelable(true)
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                try {
                                                                                    NFCDetect.this.dialog.dismiss();
                                                                                } catch (Exception e){
                                                                                    e.printStackTrace();
                                                                                }

                                                                            }
                                                                        })
                                                                        .create()
                                                                        .show();
                                                            } else {
                                                                Intent intent = new Intent(NFCDetect.this, ViewStudentData.class);
                                                                SharedPreferences.Editor editor = mandatepreferences.edit();
                                                                editor.putString("mandate",mandatedata);
                                                                editor.putString("stepno",stepno);
                                                                editor.apply();
                                                                intent.putExtra("id", studentDetail.getId());
                                                                intent.putExtra("student_image", studentDetail.getStudentImage());
                                                                intent.putExtra("name", studentDetail.getName());
                                                                intent.putExtra("roll", studentDetail.getRoll_no());
                                                                intent.putExtra("class", studentDetail.getclassnameid());
                                                                intent.putExtra("father_name", studentDetail.getFatherName());
                                                                intent.putExtra("phone", studentDetail.getPhoneNo());
                                                                intent.putExtra("motherphoneno", studentDetail.getmotherphoneno());
                                                                intent.putExtra("address", studentDetail.getAddress());
                                                                intent.putExtra("father_image", studentDetail.getFatherImage());
                                                                intent.putExtra("mother_image", studentDetail.getMotherImage());
                                                                intent.putExtra("val_inout", studentDetail.getVal_inout());
                                                                intent.putExtra("guardianphotoo", studentDetail.getguardianphoto());
                                                                intent.putExtra("guardiancontact", studentDetail.getguardiancontact());
                                                                intent.putExtra("guardianphotoo2", studentDetail.getguardiansecondphoto());
                                                                intent.putExtra("guardiancontact2", studentDetail.getguardiansecondcontact());
                                                                intent.putExtra("tagId", tagId);
                                                                startActivity(intent);
                                                                // The dialog closes only after a student screen has
                                                                // opened. With no shift chosen, it stays open behind
                                                                // the prompt.
                                                                scholarDialog.dismiss();
                                                            }
                                                        }
                                                    } else {
                                                        new AlertDialog.Builder(NFCDetect.this)
                                                                .setTitle("")
                                                                .setMessage("Access Denied ! This Scholar Number does not exist . Please contact to the School Administration")
                                                                .setCancelable(true)
                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        try {
                                                                            // Clears the typed number, so the user can try again
                                                                            // in the same dialog.
                                                                            quantity.setText("");
                                                                            NFCDetect.this.dialog.dismiss();
                                                                        } catch (Exception e){
                                                                            e.printStackTrace();
                                                                        }

                                                                    }
                                                                })
                                                                .create().show();
                                                    }

                                                }
                                            });
                                        }  catch (Exception e) {

                                            }

                                    } else {
                                        new AlertDialog.Builder(NFCDetect.this)
                                                .setTitle("")
                                                .setMessage("Please Download Data Properly")
                                                .setCancelable(true)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            mDialog.dismiss();
                                                        } catch (Exception e){
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                })
                                                .create().show();
                                    }
                                } else {
                                    new AlertDialog.Builder(NFCDetect.this)
                                            .setTitle("")
                                            .setMessage("Access Denied ! Please contact to the School Administration")
                                            .setCancelable(true)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    try {
                                                        mDialog.dismiss();
                                                    } catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            })
                                            .create().show();
                                }
                            }
        } catch (final Exception e) {
            // Reports unexpected failures through DeviceInfo when online; this path shows the user
            // no message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, Insert data");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Queues one Student_Pickup_V1 request per saved row in a single loop, and each request
     * remembers its index in finalI. Replies can arrive in any order, so completion is decided by
     * counting successes against statuscount and not by index. A success reply marks a record
     * through updatefinalData; any other status shows the server Message and calls
     * faileddeletesenddata.
     */
    private void sendDataToServer2() {
        try {
            // Each step of the upload is appended to the app log through LogFile.
            new LogFile().logfilemethod("sendDataToServer2 Method\n");
            for (int i = 0; i < studentDetail_ArrayList2.size(); i++) {
                final int finalI = i;
                strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "Student_Pickup_V1",

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The whole reply is logged before it is parsed.
                                new LogFile().logfilemethod("Student_Pickup_V1:-\n" + response);
                                Log.e(studentDetail_ArrayList2.get(finalI).getmothertagid(), "gggggggggg");
                                try {
                                    JSONObject jsonObj = new JSONObject(response);

                                    Log.e(jsonObj.optString("Status"), "statussss");
                                    // The status must read Successfull in any letter case. Any
                                    // other text, Success included, takes the failure branch.
                                    if (jsonObj.optString("Status").equalsIgnoreCase("Successfull")) {
                                        successcount = successcount + 1;
                                        db = DbHelper.getInstance(NFCDetect.this);
                                        db.open();
                                        // The Studentid from the reply, not the row at finalI,
                                        // decides which record is marked.
                                        db.updatefinalData(jsonObj.optString("Studentid"));
                                        // successcount and statuscount are both boxed Integers, so
                                        // equals compares their values. Using == would compare
                                        // object identity, which stops matching once the counts
                                        // leave the small cached range (-128 to 127). The dialog
                                        // appears only when every row queued in this batch has
                                        // come back with the success status, because a failed
                                        // reply never increases successcount.
                                        if (successcount.equals(statuscount)) {
                                            new AlertDialog.Builder(NFCDetect.this)
                                                    .setTitle("")
                                                    .setMessage("All the data are uploaded successfully")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        // The batch's progress dialog is dismissed here or
                                                        // by the error listener. The restart with
                                                        // FLAG_ACTIVITY_CLEAR_TOP brings back a fresh
                                                        // instance, whose onCreate reads the remaining saved
                                                        // rows again.
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            progress.dismiss();
                                                            Intent intent = new Intent(NFCDetect.this, NFCDetect.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            startActivity(intent);
                                                            finish();
                                                            tagId = "";
                                                            statuscount = 0;
                                                            successcount = 0;
                                                        }
                                                    })
                                                    .create().show();
                                        }
                                    } else {
                                      // A rejected row shows the server Message and is passed to
                                      // faileddeletesenddata with the Studentid from the reply.
                                      new ErrorAlert(NFCDetect.this,jsonObj.optString("Message"));
                                        db = DbHelper.getInstance(NFCDetect.this);
                                        db.open();
                                        db.faileddeletesenddata(jsonObj.optString("Studentid"));
                                        db.close();
                                    }
                                } catch (Exception e) {
                                    new ErrorAlert(NFCDetect.this,"Please check your network connection");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Each failing row has its own error listener, so one batch can
                                // show several snackbars. A single error dismisses the progress
                                // dialog for the whole batch.
                                progress.dismiss();
                                try {
                                    progress.dismiss();
                                    System.out.println(error + "==erroris");
                                    Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, error.toString(), "NFCDetect, onErrorResponse in sendDataToServer2 Method");
                                            deviceInfo.sendData();
                                        }
                                    });
                                } catch (Exception e) {
                                    progress.dismiss();
                                    e.printStackTrace();
                                    Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                    ErrorMessageClass.ExceptionMethod(NFCDetect.this, e.toString(), "NFCDetect,  onErrorResponse in sendDataToServer2 Method");
                                }
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();
                        // The log line mirrors the parameters below but writes the api key as ***
                        // and leaves the photo out, so neither reaches the log file.
                        new LogFile().logfilemethod("Api Name:-Student_Pickup_V1 :-\nStudID=" + String.valueOf(studentDetail_ArrayList2.get(finalI).getId()) + "\nUserID+" + studentDetail_ArrayList2.get(finalI).getmothertagid() + "\nInOut=" + String.valueOf(studentDetail_ArrayList2.get(finalI).getVal_inout()) + "\nImage=" + "" + "\nstatus=" +"0"+"\nAppversion=" + versionName + "\ndate=" + studentDetail_ArrayList2.get(finalI).getsavedate() .replace('\u00a0', ' ')+ "\napi_key=" + "***" + "\ntagid=" + studentDetail_ArrayList2.get(finalI).gettagid() .replace('\u00a0', ' ')+ "\nIpAddress=" + ipADDRESS + "\ndeviceid=" + deviceid + "\nbusno=0\nusertype=" + preferences.getString("UserType", "") + "\nstepno=" + studentDetail_ArrayList2.get(finalI).getaddstatus() + "\nOnlineMode=" + "0" + "\nlatitute=" +studentDetail_ArrayList2.get(finalI).getlatitude()+ "\nlongitude=" +studentDetail_ArrayList2.get(finalI).getlongitude()+ "\nlocation=" +studentDetail_ArrayList2.get(finalI).getAddress());
                        // The parameters come from the row at finalI in studentDetail_ArrayList2
                        // as it stands when Volley builds the body. The row's getmothertagid value
                        // is sent as UserID, and getaddstatus is sent as stepno.
                        params.put("StudID", String.valueOf(studentDetail_ArrayList2.get(finalI).getId()));
                        params.put("UserID", studentDetail_ArrayList2.get(finalI).getmothertagid());
                        params.put("InOut", String.valueOf(studentDetail_ArrayList2.get(finalI).getVal_inout()));
                        params.put("Image", studentDetail_ArrayList2.get(finalI).getStudentImage());
                        params.put("status","0");
                        params.put("Appversion", versionName);
                        // Non-breaking spaces in the saved date and tag id become plain spaces, so
                        // a non-breaking space between 04 and a1 reaches the server as an ordinary
                        // space.
                        params.put("date", studentDetail_ArrayList2.get(finalI).getsavedate() .replace('\u00a0', ' '));
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("tagid", studentDetail_ArrayList2.get(finalI).gettagid() .replace('\u00a0', ' '));
                        params.put("IpAddress", ipADDRESS);
                        params.put("deviceid", deviceid);
                        params.put("busno", "0");
                        params.put("usertype", preferences.getString("UserType", ""));
                        params.put("stepno", studentDetail_ArrayList2.get(finalI).getaddstatus());
                        params.put("OnlineMode", "0");
                        params.put("latitute", studentDetail_ArrayList2.get(finalI).getlatitude());
                        params.put("longitude", studentDetail_ArrayList2.get(finalI).getlongitude());
                        params.put("location", studentDetail_ArrayList2.get(finalI).getAddress());

                        return params;
                    }
                };

                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                strRequest.setRetryPolicy(retryPolicy);
                this.strRequest.setTag(TAG);
                MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
                // show is repeated for each row, and once the dialog is up the repeats have no
                // further effect.
                progress.show();
            }

        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect,send data to server2 ");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Posts to Get_ScholarType on a new queue without a tag, so the TAG cancel never reaches it.
     * The progress dialog is reconfigured here but not shown, and the response dismisses it
     * anyway. On success the scholar table is replaced: deletescholar runs, then each entry's Id
     * and Type are inserted.
     */
    public void spinerdata(){
        try {
            // Makes the shared progress dialog non-cancelable for the rest of this instance's
            // life, so its cancel listener can no longer fire.
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Please Wait...");
            StringRequest postRequest = new StringRequest(Request.Method.POST,getResources().getString(R.string.BaseUrl) + "Get_ScholarType",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progress.dismiss();
                            System.out.println("the resdata-->" + response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // getJSONArray and getString throw on a missing key, unlike the
                                // opt calls elsewhere. A bad entry ends the loop after
                                // deletescholar has run, leaving only the rows inserted before it.
                                line = obj.getJSONArray("Data");
                                // Both arrays are sized to the reply but left empty here;
                                // insertdata fills them later from the stored rows.
                                scholarid = new String [line.length()];
                                scholaridname = new String [line.length()];
                                db = DbHelper.getInstance(NFCDetect.this);
                                db.open();
                                db.deletescholar();
                                for (int i = 0; i < line.length(); i++) {
                                    JSONObject jo = line.getJSONObject(i);
                                StudentDetailsS student = new StudentDetailsS();
                                // Id is stored through setmotherphoneno and Type through setName.
                                // The scholar dialog reads them back with the matching getters, so
                                // both sides have to change together.
                                student.setmotherphoneno(jo.getString("Id"));
                                student.setName(jo.getString("Type"));
                                db.insertscholar(student);
                                }
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // The slow-internet alert always appears first. When the error
                                // carries a server body, its message field appears in a second
                                // alert, and any parse failure is dropped silently.
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        NFCDetect.this)
                                        .setCancelable(false)
                                        .setMessage("Your Internet is slow . Please try again ")
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                NetworkResponse response = error.networkResponse;
                                if (response != null) {
                                    progress.dismiss();
                                    String responseString = "";
                                    System.out.println("val of response is in try"
                                    );
                                    // Decodes the body with the charset named in the response
                                    // headers, or with Volley's default ISO-8859-1 when the
                                    // headers name none.
                                    responseString = new String(response.data,
                                            HttpHeaderParser.parseCharset(response.headers));
                                    System.out.println("val of response is "
                                            + responseString);
                                    JSONObject jObj = new JSONObject(responseString);
                                    String message = jObj.getString("message");
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(
                                            NFCDetect.this)
                                            .setCancelable(false)
                                            .setMessage(message)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("api_key", getString(R.string.apikey));
                    return params;
                }
            };

            // Each call creates a new RequestQueue.
            RequestQueue queue = Volley.newRequestQueue(NFCDetect.this);
            queue.add(postRequest);
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, spinnerdata");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Posts to Get_schooltime. When Data is non-empty it replaces the timing-slot table:
     * deletetimingslot runs once, then only the entries whose Status is 5 or 6 are stored, with
     * their FromTime, ToTime and Status. An empty array keeps the old slots, and a missing Data
     * key throws into the catch, which shows a network alert.
     */
    private void gettimingslot() {
        try {

            strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "Get_schooltime",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                System.out.print(response+"responseee");
                                JSONObject jsonObj = new JSONObject(response);
                                JSONArray jsonArray = jsonObj.optJSONArray("Data");
                                int count = jsonArray.length();
                                if (count == 0) {

                                } else {
                                    db = DbHelper.getInstance(NFCDetect.this);
                                    db.open();
                                    db.deletetimingslot();
                                    for (int i = 0; i < count; i++) {
                                        JSONObject jsonObjectdata = jsonArray.optJSONObject(i);
                                        // optInt returns 0 for a missing or non-numeric Status, so
                                        // such entries are skipped.
                                        if (jsonObjectdata.optInt("Status") == 5 || jsonObjectdata.optInt("Status") == 6) {
                                            StudentDetailsS studentDetail = new StudentDetailsS();
                                            studentDetail.setmorningtime(jsonObjectdata.optString("FromTime"));
                                            studentDetail.seteveningtime(jsonObjectdata.optString("ToTime"));
                                            studentDetail.settimingstatus(jsonObjectdata.optInt("Status"));
                                            db.inserttimingslot(studentDetail);
                                            db.close();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("hello26",e.toString());
                                new ErrorAlert(NFCDetect.this,"Please check your network connection");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            try {
                                progress.dismiss();
                                System.out.println(error + "==erroris");
                                Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceInfo deviceInfo = new DeviceInfo(NFCDetect.this, error.toString(), "NFCDetect, onErrorResponse in gettimingslot Method");
                                        deviceInfo.sendData();
                                    }
                                });
                            } catch (Exception e) {
                                progress.dismiss();
                                e.printStackTrace();
                                Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                ErrorMessageClass.ExceptionMethod(NFCDetect.this, e.toString(), "NFCDetect,  onErrorResponse in gettimingslot Method");
                            }

                        }
                    })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    try {

                        params.put("api_key", getResources().getString(R.string.apikey));

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // Uses the 30 s policy and TAG like the other MySingleton requests, but shows no
            // progress dialog.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            strRequest.setRetryPolicy(retryPolicy);
            this.strRequest.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
        } catch (final Exception e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    NetworkConnection connection = new NetworkConnection();
                    if (connection.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NFCDetect, mastercard");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }
}
