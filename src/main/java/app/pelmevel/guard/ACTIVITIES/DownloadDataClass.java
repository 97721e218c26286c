package app.pelmevel.guard.ACTIVITIES;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.pelmevel.guard.CONSTANTS.DateTime;
import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.CONSTANTS.DeviceInfo;
import app.pelmevel.guard.CONSTANTS.ErrorAlert;
import app.pelmevel.guard.CONSTANTS.ErrorMessageClass;
import app.pelmevel.guard.CONSTANTS.GPSTracker;
import app.pelmevel.guard.CONSTANTS.InfoAlert;
import app.pelmevel.guard.CONSTANTS.MySingleton;
import app.pelmevel.guard.CONSTANTS.NetworkConnection;
import app.pelmevel.guard.HELPERS.StudentDetails;
import app.pelmevel.guard.HELPERS.StudentDetailsS;
import app.pelmevel.guard.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDataClass extends AppCompatActivity {
    /**
     * Shared by the requests on this screen and not cancelable by the user, so it closes only
     * through dismiss. The Count_New and incremental-count listeners act on a response only while
     * it is showing, so the order of show and request matters wherever they are started.
     */
    ProgressDialog progress;
    /**
     * The class-list request built by getsavedtablelist, kept in a field and added to requestQueue
     * there.
     */
    StringRequest strRequest;
    RequestQueue requestQueue;
    /**
     * The Data array from the Get_ScholarType response, which getscholarnumber copies into
     * scholarTypeIds and scholarTypeNames.
     */
    JSONArray line = null;
    String[] scholarTypeIds = null;
    String[] scholarTypeNames = null;
    LinearLayout downloadalll, classnamee, rollnowise, downloaddata, downloaddataa, empty_image;
    ArrayAdapter<String> spinnerdataadapter, spinnerdataadapterr;
    /**
     * countdataa holds the server's record total as text and is parsed with Integer.parseInt
     * wherever it is compared with a local row count; the Count_New responses set it from
     * TotalData, the incremental-count responses from TotalCount. scholarnooo holds either a class
     * id, set when a class tile is tapped, or a scholar type id, set by the spinner, and
     * getStudentsData parses it as the class id.
     */
    String scholarnooo, countdataa = "0", deviceid, ipADDRESS, versionName, downloaddatee, downloadtimee;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recycler;
    SharedPreferences preferences;
    /**
     * Shared DbHelper handle, reassigned from DbHelper.getInstance before most database work and
     * opened and closed around each batch of reads or inserts.
     */
    DbHelper db;
    TextView tv_timer, downloadall, downloadclasswise, downloadincrement, downloadscholarwise, downloaddate, scgholarnumber, d_totalrecord, d_downloadedrecord, d_pendingrecord, downloaddateee;
    ArrayList<StudentDetails> studentDetail_ArrayList = new ArrayList<>();
    /**
     * Class list behind RecyclerAdapter, loaded by showStudentDataList from db.getAll; each entry
     * carries the class-list values in the StudentDetailsS fields chosen in getsavedtablelist.
     */
    List<StudentDetailsS> studentDetail_ArrayList0;
    String selectedScholarType;
    Spinner segment;
    TelephonyManager tm;
    public static final String TAG = "DownloadDataClass";
    ArrayList<StudentDetails> filteredstudentDetail_ArrayList = new ArrayList<>();
    Dialog dialog;
    View parentLayout;
    /**
     * Paging position shared by the full and incremental flows: newdata and getTotalCount fill it
     * from the students table and incrementnewdata from the temp table, each overwriting what the
     * other left.
     */
    Integer datapresent = 0;
    ArrayList<StudentDetailsS> studentDetail_Ar = new ArrayList<>();
    ArrayList<StudentDetailsS> filteredstudentDetail_ArrayListt = new ArrayList<>();
    int countstatus = 0;
    String lastrowiddd = "0";
    /**
     * Timeout in milliseconds for the class-list request only: 180000 ms is 180 seconds, against
     * the 600000 ms given to the download and count requests.
     */
    int socketTimeout = 180000;
    /**
     * Server total minus local rows, shown in d_pendingrecord. It turns negative when the phone
     * holds more rows than the total, for example 500 minus 503 gives -3, which is the case that
     * leads newdata to sendminusdata.
     */
    Integer pending = 0;
    /**
     * Elapsed seconds shown by the download timer; reset to 1 when a download starts and raised by
     * one on each tick, on the main thread.
     */
    int count = 1;
    /**
     * Ticks once a second during a full or incremental run and is cancelled when the counts match,
     * on most failures and in onDestroy. It stays null until the download button first starts a
     * run.
     */
    Timer timer;
    /**
     * Mode picked by the tabs: 2 for a full download, 3 for an incremental one. At its starting
     * value 0 the download button does nothing, because its click handler has branches only for 2
     * and 3.
     */
    int downloadstatus = 0;
    /**
     * Date sent as LastDownloadDate by incrementdatadownload; read from the last getDateStore row
     * when the incremental tab is pressed, or set empty when that table has no rows.
     */
    String lastdownloadstatusdate = "";
    GPSTracker gps;
    Geocoder geocoder;
    /**
     * Last location read from GPSTracker; until a fix is taken they stay 0, and the requests send
     * them through String.valueOf as "0.0".
     */
    Double latitude = Double.valueOf(0), longitude = Double.valueOf(0);
    /**
     * Geocoder address joined as first line, " , ", second line; empty until a lookup succeeds and
     * unchanged by a later failed one.
     */
    String addressnamee = "";

    /**
     * Binds the views, reads the device details and last download date, asks for the class list,
     * takes a location fix and wires the tab and download buttons. Everything sits in one try, so
     * an exception anywhere skips the rest of the setup and is reported through DeviceInfo when a
     * connection exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloaddataclasss);
        try {
            // The app's own version name, sent later as AppVersion, Apiversion or Apiverion
            // depending on the request.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = pInfo.versionName;
            recycler = findViewById(R.id.listofscholardata);
            scgholarnumber = findViewById(R.id.scgholarnumber);
            recycler.setHasFixedSize(true);
            // This activity's own Volley queue; most download requests go through MySingleton
            // instead, and getsavedtablelist replaces this queue with a new one.
            requestQueue = Volley.newRequestQueue(this);
            layoutManager = new LinearLayoutManager(this);
            // Two columns of class tiles; showStudentDataList sets the same grid manager again
            // when it reloads the list.
            recycler.setLayoutManager(new GridLayoutManager(this, 2));
            recycler.setNestedScrollingEnabled(false);
            classnamee = findViewById(R.id.classnamee);
            downloadalll = findViewById(R.id.downloadalll);
            rollnowise = findViewById(R.id.rollnowise);
            downloadall = findViewById(R.id.downloadall);
            d_totalrecord = findViewById(R.id.d_totalrecord);
            tv_timer = findViewById(R.id.tv_timer);
            parentLayout = findViewById(android.R.id.content);
            d_downloadedrecord = findViewById(R.id.d_downloadedrecord);
            d_pendingrecord = findViewById(R.id.d_pendingrecord);
            downloadclasswise = findViewById(R.id.downloadclasswise);
            downloaddataa = findViewById(R.id.downloaddataa);
            downloadincrement = findViewById(R.id.downloadincrement);
            downloadscholarwise = findViewById(R.id.downloadscholarwise);
            downloaddata = findViewById(R.id.downloaddata);
            downloaddate = findViewById(R.id.downloaddate);
            segment = findViewById(R.id.segment);
            downloaddateee = findViewById(R.id.downloaddatee);
            db = DbHelper.getInstance(this);
            tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(DownloadDataClass.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // without the phone state permission there is no device id, so setup stops here
                return;
            }
            // getDeviceId is read once for the null test and again for the value; a null is turned
            // into an empty string so the deviceid parameters do not carry null.
            if (tm.getDeviceId() != null) {
                deviceid = tm.getDeviceId();
            } else {
                deviceid = "";
            }
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // Turns the Wi-Fi connection's integer address into dotted text for the IpAddress
            // parameter.
            ipADDRESS = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            // The Login preferences supply UserID and UserType for most request bodies on this
            // screen.
            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Not cancelable, so a back press or outside touch cannot close it while a request is
            // running; only the listeners' dismiss calls do.
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage("Please wait...");
            getSupportActionBar().setTitle("Download Data");

            // Needs progress, preferences, deviceid and ipADDRESS set first, since it shows the
            // dialog and its body reads them. empty_image is assigned just after, which is still
            // in time: Volley delivers the response on the main thread, and that thread is busy
            // with onCreate until it returns.
            getsavedtablelist();
            empty_image = findViewById(R.id.empty_image);

            db.open();
            // c supplies the last full download date and d the time; the date loop keeps the value
            // from the last row.
            Cursor c = db.getcountlast();
            Cursor d = db.getcountlasttime();
            db.close();
            if (c != null && (c.getCount() > 0)) {
                c.moveToFirst();
                do {
                    downloaddatee = c.getString(c.getColumnIndex("alldownloaddate"));
                }
                while (c.moveToNext());
            } else {
                downloaddate.setText("Not Downloaded Yet");
            }
            if (d != null && (d.getCount() > 0)) {
                d.moveToFirst();
                do {
                    downloadtimee = d.getString(d.getColumnIndex("alldownloadtime"));
                    // The label is rewritten once per time row, so the text left is built from the
                    // last date and the last time.
                    downloaddate.setText("Last Downloaded on " + downloaddatee + "  at " + downloadtimee);
                }
                while (d.moveToNext());
            }
            downloaddataa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs at least two characters: "7" shows the field error, "12" sends
                    // singledata with the selected type prefix.
                    if (scgholarnumber.getText().toString().length() > 1) {
                        singledata();
                    } else {
                        scgholarnumber.requestFocus();
                        scgholarnumber.setError("Please Enter Scholar Number");
                        scgholarnumber.setFocusable(true);
                    }
                }
            });
            // One location fix at startup, so the first class or full download already has
            // coordinates. Any failure, including an empty geocoder list that makes get(0) throw,
            // is swallowed by the outer catch and leaves the earlier values.
            try {
                gps = new GPSTracker(DownloadDataClass.this);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e(String.valueOf(latitude), "all");
                    geocoder = new Geocoder(DownloadDataClass.this, Locale.getDefault());
                    List<Address> addresses;
                    try {
                        // Asks for one address; an IOException from the lookup is printed and
                        // leaves addressnamee as it was.
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        String address = addresses.get(0).getAddressLine(0);
                        String address1 = addresses.get(0).getAddressLine(1);
                        addressnamee = address + " , " + address1;
                        Log.e(latitude + "  " + longitude + "  " + addressnamee, " address");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // GPS or network location is off, ask the user to enable it
                    gps.showSettingsAlert();
                }
            } catch (Exception e) {
            }
            // Scholar-number tab: loads the scholar types, shows the roll-number panel and the
            // second date label, and highlights this tab.
            downloadscholarwise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The type request is sent now and the panel switches at once; the spinner
                        // only appears when the type list arrives.
                        getscholarnumber();
                        downloaddate.setVisibility(View.GONE);
                        downloaddateee.setVisibility(View.VISIBLE);
                        classnamee.setVisibility(View.GONE);
                        downloadalll.setVisibility(View.GONE);
                        rollnowise.setVisibility(View.VISIBLE);
                        // Tab highlight pattern used by all four tabs: the chosen tab gets the
                        // highlight colour with white text, the other three a white background
                        // with black text.
                        downloadincrement.setBackgroundColor(Color.parseColor("#ffffff"));
                        downloadincrement.setTextColor(Color.parseColor("#000000"));
                        downloadall.setBackgroundColor(Color.parseColor("#ffffff"));
                        downloadall.setTextColor(Color.parseColor("#000000"));
                        downloadclasswise.setBackgroundColor(Color.parseColor("#ffffff"));
                        downloadclasswise.setTextColor(Color.parseColor("#000000"));
                        downloadscholarwise.setBackgroundColor(Color.parseColor("#106BAB"));
                        downloadscholarwise.setTextColor(Color.parseColor("#ffffff"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Incremental tab: shows the incremental count when the stored rows match countdataa,
            // otherwise warns and switches to full-download mode with a fresh total.
            downloadincrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        db = DbHelper.getInstance(DownloadDataClass.this);
                        db.open();
                        Cursor count_ex = db.getstudentids();
                        db.close();
                        // Incremental download is offered only when the stored row count equals
                        // countdataa. countdataa stays "0" until a count response arrives in this
                        // activity instance, so right after the screen opens this check passes
                        // only when getstudentids returns no rows.
                        if (count_ex.getCount() == Integer.parseInt(countdataa)) {
                            // Mode 3 sends the next download button press to the incremental
                            // branch.
                            downloadstatus = 3;
                            // The three counters are cleared before the incremental count arrives,
                            // so stale full-download figures are not left on screen.
                            d_downloadedrecord.setText("0");
                            d_pendingrecord.setText("0");
                            d_totalrecord.setText("0");
                            NetworkConnection networkcon = new NetworkConnection();
                            if (networkcon.isConnected(DownloadDataClass.this)) {
                                downloaddate.setVisibility(View.VISIBLE);
                                downloaddateee.setVisibility(View.GONE);
                                classnamee.setVisibility(View.GONE);
                                downloadalll.setVisibility(View.VISIBLE);
                                rollnowise.setVisibility(View.GONE);
                                downloadincrement.setBackgroundColor(Color.parseColor("#106BAB"));
                                downloadincrement.setTextColor(Color.parseColor("#ffffff"));
                                downloadall.setBackgroundColor(Color.parseColor("#ffffff"));
                                downloadall.setTextColor(Color.parseColor("#000000"));
                                downloadclasswise.setBackgroundColor(Color.parseColor("#ffffff"));
                                downloadclasswise.setTextColor(Color.parseColor("#000000"));
                                downloadscholarwise.setBackgroundColor(Color.parseColor("#ffffff"));
                                downloadscholarwise.setTextColor(Color.parseColor("#000000"));
                                // The last statusdate in the date store becomes
                                // lastdownloadstatusdate, which the incremental page requests send
                                // as LastDownloadDate.
                                Cursor c = db.getDateStore();
                                if (c != null && (c.getCount() > 0)) {
                                    c.moveToFirst();
                                    do {
                                        lastdownloadstatusdate = c.getString(c.getColumnIndex("statusdate"));
                                        System.out.println("lastdownloadstatusdate001=" + lastdownloadstatusdate);
                                    }
                                    while (c.moveToNext());
                                } else {
                                    lastdownloadstatusdate = "";
                                    System.out.println("lastdownloadstatusdate002=" + lastdownloadstatusdate);
                                }

                                // Only displays the incremental total; no rows are fetched until
                                // the download button is pressed.
                                onlyshowincrementalcount();
                            } else {
                                new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                            }
                        } else {
                            new ErrorAlert(DownloadDataClass.this, "Please download the all data first ");
                            d_downloadedrecord.setText("0");
                            d_pendingrecord.setText("0");
                            d_totalrecord.setText("0");
                            // Mode 2, so the download button runs a full download after this
                            // fallback.
                            downloadstatus = 2;
                            // The dialog must be showing before the count request goes out. The
                            // Count_New listener in getTotalCount ignores the response unless
                            // progress.isShowing().
                            progress.show();
                            classnamee.setVisibility(View.GONE);
                            downloadalll.setVisibility(View.VISIBLE);
                            rollnowise.setVisibility(View.GONE);
                            downloadall.setBackgroundColor(Color.parseColor("#106BAB"));
                            downloadall.setTextColor(Color.parseColor("#ffffff"));
                            downloadclasswise.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadclasswise.setTextColor(Color.parseColor("#000000"));
                            downloadincrement.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadincrement.setTextColor(Color.parseColor("#000000"));
                            downloaddate.setVisibility(View.VISIBLE);
                            downloaddateee.setVisibility(View.GONE);
                            downloadscholarwise.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadscholarwise.setTextColor(Color.parseColor("#000000"));
                            // Fills the total, downloaded and pending labels and the last dataidd
                            // without downloading anything.
                            getTotalCount();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Class-wise tab: only switches to the class panel; a class download starts when a
            // tile is tapped, through RecyclerAdapter and getStudentsData.
            downloadclasswise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        NetworkConnection networkcon = new NetworkConnection();
                        if (networkcon.isConnected(DownloadDataClass.this)) {
                            downloaddate.setVisibility(View.GONE);
                            downloaddateee.setVisibility(View.GONE);
                            classnamee.setVisibility(View.VISIBLE);
                            downloadalll.setVisibility(View.GONE);
                            rollnowise.setVisibility(View.GONE);
                            downloadclasswise.setBackgroundColor(Color.parseColor("#106BAB"));
                            downloadclasswise.setTextColor(Color.parseColor("#ffffff"));
                            downloadall.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadall.setTextColor(Color.parseColor("#000000"));
                            downloadincrement.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadincrement.setTextColor(Color.parseColor("#000000"));
                            downloadscholarwise.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadscholarwise.setTextColor(Color.parseColor("#000000"));
                        } else {
                            new ErrorAlert(DownloadDataClass.this, "Please check your network connection");

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Download button: acts on the downloadstatus chosen by the tabs, starting either the
            // full or the incremental run together with the elapsed-time display.
            downloaddata.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (downloadstatus == 2) {
                                        // Show the dialog before anything else here.
                                        // getTotalAndDownload acts on the Count_New response only
                                        // while progress is still showing.
                                        progress.show();
                                        Log.e("hellodddd", "hi");
                                        NetworkConnection networkcon = new NetworkConnection();
                                        if (networkcon.isConnected(DownloadDataClass.this)) {
                                            // Restarts the elapsed count at 1, so the first
                                            // display after one second reads 1.
                                            count = 1;
                                            // An earlier timer is cancelled first; otherwise two
                                            // tasks would each raise count and the display would
                                            // run at double speed.
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            timer = new Timer();
                                            // First tick after 1000 ms and then every 1000 ms on
                                            // the timer's own thread; the text update is posted to
                                            // the main thread because views may only be touched
                                            // there.
                                            timer.scheduleAtFixedRate(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Integer division: at count 125 the display reads 2
                                                                // minutes.
                                                                int minutes = count / 60;
                                                                tv_timer.setText("Time in seconds:" + (count) + "\nTime in minutes:" + minutes + "\n");
                                                                count++;
                                                            }
                                                        });
                                                    } catch (final Exception e) {
                                                        // A failure inside a tick closes the dialog and
                                                        // reports the exception through DeviceInfo on the
                                                        // main thread.
                                                        progress.dismiss();
                                                        e.printStackTrace();
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  timer.scheduleAtFixedRate");
                                                                deviceInfo.getTelephony();
                                                                deviceInfo.sendData();
                                                            }
                                                        });
                                                    }
                                                }
                                            }, 1000, 1000);
                                            // onClick already runs on the main thread, so
                                            // runOnUiThread runs this at once. The students table
                                            // is emptied before the count request, so newdata
                                            // starts from zero rows and LastRowID 0.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    db = DbHelper.getInstance(DownloadDataClass.this);
                                                    db.open();
                                                    db.deletestudents();
                                                    db.close();
                                                    getTotalAndDownload();
                                                }
                                            });
                                        } else {
                                            new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                                            progress.dismiss();
                                        }
                                    } else if (downloadstatus == 3) {
                                        // Shown first because incrementalcount's listener also
                                        // acts only while the dialog is showing.
                                        progress.show();
                                        Log.e("hellodddd33", "hi333");
                                        NetworkConnection networkcon = new NetworkConnection();
                                        if (networkcon.isConnected(DownloadDataClass.this)) {
                                            count = 1;
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            timer = new Timer();
                                            timer.scheduleAtFixedRate(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int minutes = count / 60;
                                                                tv_timer.setText("Time in seconds:" + (count) + "\nTime in minutes:" + minutes + "\n");
                                                                count++;
                                                            }
                                                        });
                                                    } catch (final Exception e) {
                                                        progress.dismiss();
                                                        e.printStackTrace();
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  timer.scheduleAtFixedRate");
                                                                deviceInfo.getTelephony();
                                                                deviceInfo.sendData();
                                                            }
                                                        });
                                                    }
                                                }
                                            }, 1000, 1000);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    db = DbHelper.getInstance(DownloadDataClass.this);
                                                    db.open();
                                                    // Staged rows from an earlier incremental run are
                                                    // dropped, so incrementnewdata counts only this
                                                    // run's pages.
                                                    db.deletestudentstemptable();
                                                    db.close();
                                                    incrementalcount();
                                                }
                                            });
                                        } else {
                                            new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                                            progress.dismiss();
                                        }
                                    }

                                } catch (
                                        Exception e)

                                {
                                    // Any exception in either branch only closes the dialog; a
                                    // timer already started keeps running.
                                    progress.dismiss();

                                }
                            }
                        }

            );
            // Full-download tab: clears the counters, sets mode 2 and fetches the totals for
            // display.
            downloadall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        d_downloadedrecord.setText("0");
                        d_pendingrecord.setText("0");
                        d_totalrecord.setText("0");
                        NetworkConnection networkcon = new NetworkConnection();
                        if (networkcon.isConnected(DownloadDataClass.this)) {
                            downloadstatus = 2;
                            // progress has to be showing before getTotalCount is called,
                            // because its listener skips the response otherwise.
                            progress.show();
                            classnamee.setVisibility(View.GONE);
                            downloadalll.setVisibility(View.VISIBLE);
                            rollnowise.setVisibility(View.GONE);
                            downloadall.setBackgroundColor(Color.parseColor("#106BAB"));
                            downloadall.setTextColor(Color.parseColor("#ffffff"));
                            downloadclasswise.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadclasswise.setTextColor(Color.parseColor("#000000"));
                            downloadincrement.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadincrement.setTextColor(Color.parseColor("#000000"));
                            downloaddate.setVisibility(View.VISIBLE);
                            downloaddateee.setVisibility(View.GONE);

                            downloadscholarwise.setBackgroundColor(Color.parseColor("#ffffff"));
                            downloadscholarwise.setTextColor(Color.parseColor("#000000"));
                            getTotalCount();

                        } else {
                            new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });

        }
    }

    // Reads the location, then downloads the selected class
    private void getStudentsData() {
        try {
            // A fresh fix before each class download, so the latitude, longitude and location sent
            // reflect the moment of the tap.
            gps = new GPSTracker(DownloadDataClass.this);

            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                geocoder = new Geocoder(DownloadDataClass.this, Locale.getDefault());
                List<Address> addresses;
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    String address = addresses.get(0).getAddressLine(0);
                    String address1 = addresses.get(0).getAddressLine(1);
                    addressnamee = address + " , " + address1;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // GPS or network location is off, ask the user to enable it
                gps.showSettingsAlert();
            }
        } catch (Exception e) {

        }
        try {
            // Asks for every student of the class whose id is in scholarnooo.
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_SendData_to_GuardbyClass_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e(response, "responseeee");
                        JSONObject ja = new JSONObject(response);
                        // Failed status: the server message is shown, and the progress dialog
                        // closes only when OK is tapped.
                        if (ja.optString("Status").equalsIgnoreCase("Failed")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DownloadDataClass.this);
                            builder.setTitle("");
                            builder.setMessage(ja.optString("Message"));
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            progress.dismiss();
                                        }
                                    });
                            builder.show();
                        } else {
                            DbHelper helper = new DbHelper(DownloadDataClass.this);
                            // scholarnooo holds the class id taken from the tapped tile and is
                            // parsed as an int for the lookup.
                            Cursor cursor = helper.selectstudentbyclass(Integer.parseInt(scholarnooo));
                            Log.e(String.valueOf(cursor.getCount()), "gggggg");
                            // If rows for this class already exist, they are deleted once the
                            // array has been read. Either way the array is read from "data", as
                            // the other downloads read it.
                            if (cursor != null && cursor.getCount() > 0) {
                                JSONObject jObject = new JSONObject(response);
                                JSONArray jsonArray = jObject.getJSONArray("data");
                                // The class's stored rows are deleted before the new ones are
                                // inserted, so the class is replaced rather than duplicated.
                                int jj = helper.deletestudentbyclass(Integer.parseInt(scholarnooo));
                                System.out.println("response88888=" + jj);
                                int countt = jsonArray.length();
                                System.out.println("response33333=" + countt);
                                // An empty array shows "No Data found!"; in this branch the
                                // class's old rows have already been deleted by then.
                                if (countt == 0) {
                                    progress.dismiss();
                                    new InfoAlert(DownloadDataClass.this, "No Data found!");
                                } else {
                                    db = DbHelper.getInstance(DownloadDataClass.this);
                                    db.open();
                                    // looping through all items and insert to sqllite
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // optJSONObject gives null for an element that is not an
                                        // object, and the getInt call on it then throws into the
                                        // catch below.
                                        JSONObject jsonobject = jsonArray.optJSONObject(i);
                                        StudentDetailsS studentDetailsS = new StudentDetailsS();
                                        System.out.println("response555555=" + jsonobject.getInt("ID"));
                                        // Fields map straight from the response, except the joined
                                        // first and last name and the phone and contact fields,
                                        // which are stored empty.
                                        studentDetailsS.setId(jsonobject.getInt("ID"));
                                        studentDetailsS.setStudentImage(jsonobject.getString("StudentPhoto1"));
                                        studentDetailsS.setName(jsonobject.getString("FirstName") + " " + jsonobject.getString("LastName"));
                                        studentDetailsS.setRoll_no(jsonobject.getString("Scholar_No"));
                                        studentDetailsS.setClass_name(jsonobject.getString("Classid"));
                                        studentDetailsS.setclassnameid(jsonobject.getString("class"));
                                        studentDetailsS.setFatherName(jsonobject.getString("FatherName"));
                                        studentDetailsS.setAddress(jsonobject.getString("Address"));
                                        studentDetailsS.setFatherImage(jsonobject.getString("FatherPhoto"));
                                        studentDetailsS.setMotherImage(jsonobject.getString("MotherPhoto"));
                                        studentDetailsS.setguardianphoto(jsonobject.getString("GuardianOhoto"));
                                        // INOUT falls back to 1 when absent or not numeric. The
                                        // other keys use getString, which throws JSONException
                                        // when a key is missing, so one incomplete row ends the
                                        // loop and shows the network message.
                                        studentDetailsS.setVal_inout(jsonobject.optInt("INOUT", 1));
                                        studentDetailsS.setmothertagid(jsonobject.getString("MotherTagid"));
                                        studentDetailsS.setfathertagid(jsonobject.getString("FatherTagid"));
                                        studentDetailsS.setguardian1tagid(jsonobject.getString("Guardian1Tagid"));
                                        // The fourth tag id is read from StudentTagid.
                                        studentDetailsS.setguardian2tagid(jsonobject.getString("StudentTagid"));
                                        studentDetailsS.setdatasend(jsonobject.getString("DataSend"));
                                        studentDetailsS.settotaldatasend(jsonobject.getString("TotalDataSend"));
                                        studentDetailsS.settotalstudent(jsonobject.getString("TotalStudent"));
                                        // savedate is the phone's date at insert time, not a value
                                        // from the server.
                                        studentDetailsS.setsavedate(new DateTime().getDate());
                                        studentDetailsS.setmotherphoneno("");
                                        studentDetailsS.setguardiancontact("");
                                        studentDetailsS.setguardiansecondcontact("");
                                        studentDetailsS.setPhoneNo("");

                                        db.insertdata(studentDetailsS);
                                    }
                                    db.close();
                                    progress.dismiss();
                                    // showSuccessDialog restarts this screen, which reloads the
                                    // class list and with it the tile's download status.
                                    showSuccessDialog("Data Downloaded successfully");
                                }
                            } else {
                                System.out.println("response99999=" + response);
                                JSONObject jObject = new JSONObject(response);
                                JSONArray jsonArray = jObject.getJSONArray("data");
                                int countt = jsonArray.length();
                                System.out.println("response33333=" + countt);
                                if (countt == 0) {
                                    progress.dismiss();
                                    new InfoAlert(DownloadDataClass.this, "No Data found!");
                                } else {
                                    db = DbHelper.getInstance(DownloadDataClass.this);
                                    db.open();
                                    // looping through all items and insert to sqllite
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonobject = jsonArray.optJSONObject(i);
                                        StudentDetailsS studentDetailsS = new StudentDetailsS();
                                        System.out.println("response555555=" + jsonobject.getInt("ID"));
                                        studentDetailsS.setId(jsonobject.getInt("ID"));
                                        studentDetailsS.setStudentImage(jsonobject.getString("StudentPhoto1"));
                                        studentDetailsS.setName(jsonobject.getString("FirstName") + " " + jsonobject.getString("LastName"));
                                        studentDetailsS.setRoll_no(jsonobject.getString("Scholar_No"));
                                        studentDetailsS.setClass_name(jsonobject.getString("Classid"));
                                        studentDetailsS.setclassnameid(jsonobject.getString("class"));
                                        studentDetailsS.setFatherName(jsonobject.getString("FatherName"));
                                        studentDetailsS.setAddress(jsonobject.getString("Address"));
                                        studentDetailsS.setFatherImage(jsonobject.getString("FatherPhoto"));
                                        studentDetailsS.setMotherImage(jsonobject.getString("MotherPhoto"));
                                        studentDetailsS.setguardianphoto(jsonobject.getString("GuardianOhoto"));
                                        studentDetailsS.setVal_inout(jsonobject.optInt("INOUT", 1));
                                        studentDetailsS.setmothertagid(jsonobject.getString("MotherTagid"));
                                        studentDetailsS.setfathertagid(jsonobject.getString("FatherTagid"));
                                        studentDetailsS.setguardian1tagid(jsonobject.getString("Guardian1Tagid"));
                                        studentDetailsS.setguardian2tagid(jsonobject.getString("StudentTagid"));
                                        studentDetailsS.setdatasend(jsonobject.getString("DataSend"));
                                        studentDetailsS.settotaldatasend(jsonobject.getString("TotalDataSend"));
                                        studentDetailsS.settotalstudent(jsonobject.getString("TotalStudent"));
                                        studentDetailsS.setsavedate(new DateTime().getDate());
                                        studentDetailsS.setmotherphoneno("");
                                        studentDetailsS.setguardiancontact("");
                                        studentDetailsS.setguardiansecondcontact("");
                                        studentDetailsS.setPhoneNo("");

                                        db.insertdata(studentDetailsS);
                                    }
                                    db.close();
                                    progress.dismiss();
                                    showSuccessDialog("Data Downloaded successfully");
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        progress.dismiss();

                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                // Error listener: closes the dialog, shows a snackbar and reports the Volley
                // error; a failure while doing so falls back to ErrorMessageClass.
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in getStudentsData Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in getStudentsData Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("Classid", scholarnooo);
                        params.put("deviceid", deviceid);
                        params.put("userid", preferences.getString("UserID", ""));
                        PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                        params.put("Apiversion", pInfo.versionName);
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("usertype", preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                        params.put("latitute", String.valueOf(latitude));
                        params.put("longitude", String.valueOf(longitude));
                        params.put("location", addressnamee);

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }
                    return params;
                }
            };
            // 600000 ms for the first attempt and one retry; with backoff 1.0 Volley adds 600000 ×
            // 1.0 before retrying, so the retry waits up to 1200000 ms, twenty minutes.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            // Sent through the app-wide MySingleton queue under TAG, unlike getsavedtablelist and
            // getscholarnumber, which use this activity's requestQueue.
            MySingleton.getInstance().addToRequestQueue(request, TAG);
            // Shown after enqueueing; the response cannot arrive first, since Volley delivers it
            // on the main thread, which is still running this method.
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();

            // A failure while building or queueing the request closes the dialog and reports the
            // exception when a connection exists.
            progress.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }

    /**
     * Ends a full or incremental download: a dialog that back and outside touches cannot close,
     * whose OK opens NFCDetect and finishes this screen.
     */
    private void showSuccessDialogAndExit(String message) {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Shown before its layout is set; the views are looked up only after setContentView,
            // since findViewById searches that layout.
            dialog.show();
            dialog.setContentView(R.layout.layoutdialog);
            TextView bt_ok = dialog.findViewById(R.id.d_ok);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(message);
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    final Intent intent = new Intent(DownloadDataClass.this, NFCDetect.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (final Exception e) {
            // A failure building the dialog is reported through DeviceInfo on the main thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, e.toString(), "DownloadDataClass , showsuccessDialog method");
                    deviceInfo.sendData();

                }
            });
        }
    }

    /**
     * Same dialog as the exit version, but OK reopens DownloadDataClass and finishes this
     * instance, so onCreate reloads the class list and the last download label; used after class
     * and scholar downloads.
     */
    private void showSuccessDialog(String message) {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.layoutdialog);
            TextView bt_ok = dialog.findViewById(R.id.d_ok);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(message);
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    final Intent intent = new Intent(DownloadDataClass.this, DownloadDataClass.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {

                    DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, e.toString(), "DownloadDataClass , showsuccessDialog method");
                    deviceInfo.sendData();

                }
            });
        }
    }

    /**
     * Stops the timer, so its tasks no longer post updates to this screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Back opens NFCDetect and finishes this screen instead of returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        try {
            final Intent intent = new Intent(this, NFCDetect.class);
            startActivity(intent);
            finish();
        } catch (final Exception e) {
            // Runs only if starting NFCDetect throws: the dialog is closed and the error reported
            // when online.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();

                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass, on backpressed");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }

    /**
     * Fetches the class list with each class's last download date and time, mirrors it into the
     * local class table, then shows it.
     */
    private void getsavedtablelist() {
        try {
            // Replaces the queue made in onCreate; getscholarnumber later adds its request to this
            // new queue.
            requestQueue = Volley.newRequestQueue(DownloadDataClass.this);
            strRequest = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) + "G_Get_Classlist_Upload_V1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog shown at the end of this method is closed first, whatever
                            // the status.
                            progress.dismiss();
                            Log.e(response, "responseeee1");
                            try {
                                JSONObject jObject = new JSONObject(response);
                                // Failed shows the empty image and leaves the stored class table
                                // unchanged.
                                if (jObject.optString("Status").equalsIgnoreCase("Failed")) {
                                    empty_image.setVisibility(View.VISIBLE);
                                    recycler.setVisibility(View.GONE);
                                } else {
                                    recycler.setVisibility(View.VISIBLE);
                                    empty_image.setVisibility(View.GONE);
                                    jObject = new JSONObject(response);
                                    JSONArray jsonArray = jObject.getJSONArray("data");
                                    // An empty array keeps the stored table, and
                                    // showStudentDataList shows whatever is already there.
                                    if (jsonArray.length() > 0) {
                                        studentDetail_ArrayList.clear();
                                        filteredstudentDetail_ArrayList.clear();
                                        db = DbHelper.getInstance(DownloadDataClass.this);
                                        db.open();
                                        // Clearing before the inserts leaves the table holding
                                        // exactly this response's classes.
                                        db.deleteItem();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonobject = jsonArray.optJSONObject(i);
                                            StudentDetailsS studentDetailsS = new StudentDetailsS();
                                            // The class row reuses StudentDetailsS fields: Address
                                            // holds Id, StudentImage the Classes text, datasend
                                            // the Date and Class_name the Time. RecyclerAdapter
                                            // reads them back through the same getters, so
                                            // changing one side means changing the other.
                                            studentDetailsS.setAddress(jsonobject.optString("Id"));
                                            studentDetailsS.setStudentImage(jsonobject.optString("Classes"));
                                            studentDetailsS.setdatasend(jsonobject.optString("Date"));
                                            studentDetailsS.setClass_name(jsonobject.optString("Time"));

                                            db.insertItem(studentDetailsS);
                                        }
                                        db.close();
                                    }
                                    // Runs after the inserts, so the grid reflects the table just
                                    // written.
                                    showStudentDataList();
                                }
                            } catch (final Exception e) {
                                // A parse failure shows the network message on the main thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                                    }
                                });
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in getsavedtablelist Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in getsavedtablelist Method");

                    }
                }
            }

            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e(preferences.getString("UserID", "") + "   " + deviceid + "  " + preferences.getString("UserType", "") + "   " + ipADDRESS, "ipaddressss");
                    // The class list is requested for the logged-in user and this device.
                    params.put("userid", preferences.getString("UserID", ""));
                    params.put("deviceid", deviceid);
                    params.put("api_key", getResources().getString(R.string.apikey));
                    params.put("usertype", preferences.getString("UserType", ""));
                    params.put("IpAddress", ipADDRESS);
                    params.put("AppVersion", versionName);
                    return params;
                }
            };

            // 180000 ms for the first attempt and one retry; backoff 1.0 doubles the retry's
            // timeout to 360000 ms.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    1,
                    1.0f);
            strRequest.setRetryPolicy(policy);
            requestQueue.add(strRequest);
            // Shown after queueing; the listener dismisses it when the response arrives.
            progress.show();
        } catch (Exception e) {
            // A failure building the request closes the dialog and reports the exception.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();

                    DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this.getApplicationContext(), e.toString(), "DownloadDataClass,getsavedtablelist");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();

                }
            });


        }
    }

    /**
     * Reloads the class list from the database and switches between the grid and the empty image.
     */
    private void showStudentDataList() {
        try {
            recycler.setLayoutManager(new GridLayoutManager(this, 2));
            // The adapter reads studentDetail_ArrayList0 each time it counts or binds, so the list
            // loaded just below is what it shows.
            recycler.setAdapter(new RecyclerAdapter());
            db = DbHelper.getInstance(DownloadDataClass.this);
            db.open();
            studentDetail_ArrayList0 = db.getAll();
            if (studentDetail_ArrayList0.size() > 0) {
                empty_image.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            } else {
                empty_image.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure reading the list closes the dialog and reports through DeviceInfo.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();

                    DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this.getApplicationContext(), e.toString(), "DownloadDataClass,ahow studntlist");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();

                }
            });
        }
    }

    /**
     * Grid of class tiles over studentDetail_ArrayList0; the download status sets each tile's
     * colours and text, and a tap downloads that class.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
        /**
         * Last bound row, shared by all holders; the click listener re-reads its own row by
         * position instead of trusting this field.
         */
        StudentDetailsS helper;

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classlayout, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int pos) {
            try {
                // The title is the class name kept in the StudentImage field.
                helper = studentDetail_ArrayList0.get(pos);

                holder.txt_studentName.setText(helper.getStudentImage());

                // An empty Date means the class has never been downloaded: a white tile with dark
                // text. The background is set twice and the white call, coming second, is the one
                // that stays.
                if (helper.getdatasend().equalsIgnoreCase("")) {
                    holder.txt_studentClass.setText("Not Downloaded Yet");
                    holder.holder_layout.setBackgroundColor(Color.parseColor("#ff7f7f"));
                    holder.holder_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.txt_studentClass.setTextColor(Color.parseColor("#000000"));
                    holder.txt_studentName.setTextColor(Color.parseColor("#106BAB"));
                } else {
                    // Downloaded tiles get a coloured background with white text and the stored
                    // date and time, the time being kept in the Class_name field.
                    holder.txt_studentName.setTextColor(Color.parseColor("#ffffff"));
                    holder.holder_layout.setBackgroundColor(Color.parseColor("#006400"));
                    holder.txt_studentClass.setTextColor(Color.parseColor("#ffffff"));
                    holder.txt_studentClass.setText("Last Downloaded on " + helper.getdatasend() + "  at " + helper.getClass_name());
                }

                holder.holder_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // By click time the field helper may hold another row, so the tapped row
                        // is fetched again by its position.
                        helper = studentDetail_ArrayList0.get(pos);
                        // The class id sits in the Address field; scholarnooo carries it to
                        // getStudentsData.
                        scholarnooo = helper.getAddress();
                        getStudentsData();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A bind failure closes the dialog and reports the exception.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progress.dismiss();

                        DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this.getApplicationContext(), e.toString(), "DownloadDataClass, recycleradapter");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return studentDetail_ArrayList0.size();
        }

        class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView txt_studentName, txt_studentClass, txt_studentroll;
            ImageView profile_image;
            LinearLayout holder_layout;

            RecyclerViewHolder(final View itemView) {
                super(itemView);
                try {
                    // Only the tile layout and the two text views are looked up from classlayout.
                    holder_layout = itemView.findViewById(R.id.holder_layout);
                    txt_studentName = itemView.findViewById(R.id.txt_studentName);
                    txt_studentClass = itemView.findViewById(R.id.txt_studentClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * First step of a full download: fetches the server total from Count_New, stores it in
     * countdataa and hands over to newdata, which keeps paging until the local count matches.
     */
    private void getTotalAndDownload() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "Count_New", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e(response, "responseeee2");
                        if (progress.isShowing()) {
                            progress.dismiss();
                            try {
                                JSONObject jObject = new JSONObject(response);
                                if (jObject.optString("Status").equalsIgnoreCase("Success")) {
                                    // TotalData is kept as text; newdata parses it for each
                                    // comparison.
                                    countdataa = jObject.optString("TotalData");
                                    d_totalrecord.setText(countdataa);
                                    newdata();
                                } else {
                                    // A non-Success status shows the server message, and newdata
                                    // is not called.
                                    new ErrorAlert(DownloadDataClass.this, jObject.optString("Message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        // Reached from the download button, which set timer before this request.
                        timer.cancel();

                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in getstudentsdataaa Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in getstudentsdataaa Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Only UserID and api_key, the same body as getTotalCount.
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("UserID", preferences.getString("UserID", ""));
                        params.put("api_key", getResources().getString(R.string.apikey));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            // No progress.show here: the download button showed it before calling, and the
            // listener needs it still showing.
            MySingleton.getInstance().addToRequestQueue(request, TAG);
        } catch (Exception e) {
            e.printStackTrace();

            progress.dismiss();
            timer.cancel();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }
    /**
     * Called by newdata when the phone holds more rows than the total: reports TotalData, the
     * downloaded count and the pending count, then ends the run on Success. With TotalData "500"
     * and 503 local rows, the labels hold "503" and "-3", and these go out as DownloadedData and
     * MinusDownLoad.
     */
    public void sendminusdata() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_Insert_MinusDownloadData_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e(response, "responseeee3");
                        JSONObject ja = new JSONObject(response);
                        // Only a Success status moves on to the exit dialog.
                        if (ja.optString("Status").equalsIgnoreCase("Success")) {
                            showSuccessDialogAndExit("Data Downloaded successfully");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        progress.dismiss();

                        // The timer is stopped here as well, since no later step of the run would
                        // stop it.
                        timer.cancel();
                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in sendminusdata Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in sendminusdata Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("usertype", preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                        params.put("AppVersion", versionName);
                        params.put("DeviceId", deviceid);
                        params.put("userid", preferences.getString("UserID", ""));
                        params.put("TotalData", countdataa);
                        // Both counts are read back from the labels newdata has just set, so those
                        // labels must be current before Volley builds this body.
                        params.put("DownloadedData", d_downloadedrecord.getText().toString());
                        params.put("MinusDownLoad", d_pendingrecord.getText().toString());
                        params.put("api_key", getResources().getString(R.string.apikey));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(request, TAG);
            // Shown after queueing, to cover the report request.
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();

            progress.dismiss();
            timer.cancel();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }
    /**
     * Requests one page of the full download after LastRowID, inserts it, and calls newdata to
     * decide whether another page is needed.
     */
    public void datadownload() {
        try {

            // Location is refreshed before each page, so every page request carries the current
            // coordinates.
            try {
                gps = new GPSTracker(DownloadDataClass.this);

                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    geocoder = new Geocoder(DownloadDataClass.this, Locale.getDefault());
                    List<Address> addresses;
                    try {
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        String address = addresses.get(0).getAddressLine(0);
                        String address1 = addresses.get(0).getAddressLine(1);
                        addressnamee = address + " , " + address1;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // GPS or network location is off, ask the user to enable it
                    gps.showSettingsAlert();
                }
            } catch (Exception e) {

            }
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_SendData_to_GuardByClass_AllDownload_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        System.out.println("G_SendData_to_GuardByClass_AllDownload_V1==" + response);
                        // Failed ends paging and stops the timer. If rows exist and match
                        // countdataa the run succeeds; if rows exist but the counts differ,
                        // nothing more is shown; if there are none, the server message appears.
                        if (jObject.optString("Status").equalsIgnoreCase("Failed")) {
                            progress.dismiss();
                            timer.cancel();
                            Cursor count_ex = db.getstudentids();
                            if (count_ex != null && (count_ex.getCount() > 0)) {
                                if (count_ex.getCount() == Integer.parseInt(countdataa)) {
                                    showSuccessDialogAndExit("Data Downloaded successfully");
                                }
                            } else {
                                new InfoAlert(DownloadDataClass.this, jObject.optString("Message"));
                            }

                        } else {
                            // Success: each row goes through downloadedStudent, so these rows
                            // carry finaldate, finaltime and the UserID in guardiancontact.
                            JSONArray jsonArray = jObject.getJSONArray("data");
                            int countt = jsonArray.length();
                            System.out.println("response33333=" + countt);
                            db = DbHelper.getInstance(DownloadDataClass.this);
                            db.open();
                            // looping through all items and insert to sqllite
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.optJSONObject(i);
                                StudentDetailsS studentDetailsS = downloadedStudent(jsonobject);
                                db.insertdata(studentDetailsS);
                                // A date-store entry with the phone's date, time and 0 is written
                                // for every inserted row, not once per page.
                                db.insertdatestore(new DateTime().getDate(), new DateTime().getTime(), 0);
                            }
                            db.close();
                            // Loops back: newdata recounts and, while rows are still missing,
                            // calls datadownload again from the new last dataidd. With TotalData
                            // 1200 and pages of 400, the counts go 0, 400, 800, 1200 and the
                            // fourth check ends the run.
                            newdata();
                        }
                    } catch (Exception e) {
                        // A parse error or missing key stops the timer and shows the network
                        // message; rows already inserted stay in the table.
                        e.printStackTrace();

                        progress.dismiss();
                        timer.cancel();
                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in datadownload Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in datadownload Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        Log.e(String.valueOf(datapresent), "presentdataaa");
                        // LastRowID is the dataidd of the last stored row, found by newdata or
                        // getTotalCount; 0 asks from the start.
                        params.put("LastRowID", String.valueOf(datapresent));
                        System.out.println("LastRowID" + datapresent);
                        params.put("deviceid", deviceid);
                        System.out.println("deviceid==" + deviceid);
                        params.put("UserID", preferences.getString("UserID", ""));
                        System.out.println("UserID==" + preferences.getString("UserID", ""));
                        params.put("Apiverion", versionName);
                        System.out.println("Apiverion==" + versionName);
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("usertype", preferences.getString("UserType", ""));
                        System.out.println("usertype==" + preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                        System.out.println("IpAddress==" + ipADDRESS);
                        params.put("latitute", String.valueOf(latitude));
                        System.out.println("latitute==" + latitude);
                        params.put("longitude", String.valueOf(longitude));
                        System.out.println("longitude==" + longitude);
                        params.put("location", addressnamee);
                        System.out.println("location==" + datapresent);

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms, applied to every page.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(request, TAG);
        } catch (Exception e) {
            e.printStackTrace();

            progress.dismiss();
            timer.cancel();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }

    /**
     * Maps one student row of a full, incremental or scholar download as the phone stores it.
     */
    private StudentDetailsS downloadedStudent(JSONObject jsonobject) throws JSONException {
        StudentDetailsS studentDetailsS = new StudentDetailsS();

        System.out.println("response555555=" + jsonobject.getInt("ID"));
        // getInt and getString throw JSONException when a key is missing, which ends the caller's
        // insert loop in its catch.
        studentDetailsS.setId(jsonobject.getInt("ID"));
        studentDetailsS.setStudentImage(jsonobject.getString("StudentPhoto1"));
        studentDetailsS.setName(jsonobject.getString("FirstName") + " " + jsonobject.getString("LastName"));
        studentDetailsS.setRoll_no(jsonobject.getString("Scholar_No"));
        studentDetailsS.setClass_name(jsonobject.getString("Classid"));
        studentDetailsS.setclassnameid(jsonobject.getString("class"));
        studentDetailsS.setFatherName(jsonobject.getString("FatherName"));
        studentDetailsS.setAddress(jsonobject.getString("Address"));
        studentDetailsS.setFatherImage(jsonobject.getString("FatherPhoto"));
        studentDetailsS.setMotherImage(jsonobject.getString("MotherPhoto"));
        studentDetailsS.setguardianphoto(jsonobject.getString("GuardianOhoto"));
        studentDetailsS.setmotherphoneno("");
        // Only the full and incremental downloads store UserID in guardiancontact; the class
        // and scholar paths store an empty string.
        studentDetailsS.setguardiancontact(preferences.getString("UserID", ""));
        studentDetailsS.setguardiansecondcontact("");
        studentDetailsS.setPhoneNo("");
        // INOUT defaults to 1 when absent or not numeric.
        studentDetailsS.setVal_inout(jsonobject.optInt("INOUT", 1));
        studentDetailsS.setmothertagid(jsonobject.getString("MotherTagid"));
        studentDetailsS.setfathertagid(jsonobject.getString("FatherTagid"));
        studentDetailsS.setguardian1tagid(jsonobject.getString("Guardian1Tagid"));
        studentDetailsS.setguardian2tagid(jsonobject.getString("StudentTagid"));
        studentDetailsS.setdatasend(jsonobject.getString("DataSend"));
        studentDetailsS.settotaldatasend(jsonobject.getString("TotalDataSend"));
        studentDetailsS.settotalstudent(jsonobject.getString("TotalStudent"));
        // The row's Date and Time go to finaldate and finaltime; getStudentsData's own mapping
        // does not set these.
        studentDetailsS.setfinaldate(jsonobject.getString("Date"));
        studentDetailsS.setfinaltime(jsonobject.getString("Time"));
        // savedate is the phone's date at mapping time.
        studentDetailsS.setsavedate(new DateTime().getDate());
        return studentDetailsS;
    }

    /**
     * Full-download check: counts the local rows, records the last dataidd, refreshes the labels
     * and date text, then compares with countdataa to finish the run, fetch another page or report
     * a surplus.
     */
    public void newdata() {
        // Reset so an empty table sends LastRowID 0 on the next page.
        datapresent = 0;
        db = DbHelper.getInstance(DownloadDataClass.this);
        db.open();
        Cursor c = db.getlaststudentid();
        // cou gives the row count used for pending and for the three-way choice below.
        Cursor cou = db.getstudentids();
        if (c != null && (c.getCount() > 0)) {
            c.moveToFirst();
            do {
                // The loop keeps the dataidd of the last row returned, which becomes the next
                // page's LastRowID.
                datapresent = c.getInt(c.getColumnIndex("dataidd"));
                Log.e(String.valueOf(datapresent), "newdatapresent");
            }
            while (c.moveToNext());
        }
        c.close();

        db.open();
        Cursor cc = db.getcountlast();
        Cursor d = db.getcountlasttime();
        db.close();
        if (cc != null && (cc.getCount() > 0)) {
            cc.moveToFirst();
            do {
                downloaddatee = cc.getString(cc.getColumnIndex("alldownloaddate"));
            }
            while (cc.moveToNext());
        } else {
            downloaddate.setText("Not Downloaded Yet");
        }
        cc.close();
        if (d != null && (d.getCount() > 0)) {
            d.moveToFirst();
            do {
                downloadtimee = d.getString(d.getColumnIndex("alldownloadtime"));
                downloaddate.setText("Last Downloaded on " + downloaddatee + "  at " + downloadtimee);
            }
            while (d.moveToNext());
        }
        d.close();
        // For example countdataa "1200" with 800 rows gives pending 400.
        pending = Integer.parseInt(countdataa) - cou.getCount();
        db.close();
        // The labels are read back by sendminusdata, so they are set before the branch that may
        // call it.
        d_downloadedrecord.setText(String.valueOf(cou.getCount()));
        d_pendingrecord.setText(String.valueOf(pending));
        Log.e("hello122", String.valueOf(cou.getCount()) + "  " + countdataa);
        if (cou.getCount() == Integer.parseInt(countdataa)) {
            // timer is set by the download button, the only place that starts getTotalAndDownload
            // and so leads here.
            timer.cancel();
            showSuccessDialogAndExit("Data Downloaded successfully");
            Log.e("hello1", String.valueOf(cou.getCount()) + "  " + countdataa);
        } else if (cou.getCount() < Integer.parseInt(countdataa)) {
            datadownload();
            Log.e("hello2", String.valueOf(cou.getCount()) + "  " + countdataa);
        } else if (cou.getCount() > Integer.parseInt(countdataa)) {
            Log.e("hello21", String.valueOf(cou.getCount()) + "  " + countdataa);
            sendminusdata();
        }
        Log.e("hello3", String.valueOf(cou.getCount()) + "  " + countdataa);
        cou.close();

    }

    /**
     * Fetches the server total for display when a tab selects full-download mode: fills the total,
     * downloaded and pending labels and sets datapresent, without downloading anything.
     */
    private void getTotalCount() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "Count_New", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Same gate as getTotalAndDownload: a response that arrives after the
                        // dialog is dismissed is ignored.
                        if (progress.isShowing()) {
                            progress.dismiss();
                            try {
                                JSONObject jObject = new JSONObject(response);
                                System.out.println("Count_New==" + response);
                                if (jObject.optString("Status").equalsIgnoreCase("Success")) {
                                    countdataa = jObject.optString("TotalData");
                                    d_totalrecord.setText(countdataa);
                                    // Opened here because the shared handle may have been closed
                                    // by earlier work.
                                    db.open();
                                    Cursor c = db.getlaststudentid();
                                    Cursor cou = db.getstudentids();
                                    if (c != null && (c.getCount() > 0)) {
                                        c.moveToFirst();
                                        do {
                                            // Keeps the last row's dataidd, as newdata does.
                                            datapresent = c.getInt(c.getColumnIndex("dataidd"));

                                        }
                                        while (c.moveToNext());
                                    } else {
                                        datapresent = 0;
                                    }
                                    // TotalData "1200" with 1150 stored rows shows 50 pending.
                                    pending = Integer.parseInt(countdataa) - cou.getCount();
                                    db.close();
                                    d_downloadedrecord.setText(String.valueOf(cou.getCount()));
                                    d_pendingrecord.setText(String.valueOf(pending));
                                } else {
                                    // A non-Success status shows the server message and leaves the
                                    // labels at 0.
                                    new ErrorAlert(DownloadDataClass.this, jObject.optString("Message"));
                                }
                            } catch (
                                    Exception e) {

                                new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        progress.dismiss();
                        timer.cancel();

                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in getstudentsdataaaa Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in getstudentsdataaaa Method");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("UserID", preferences.getString("UserID", ""));
                        params.put("api_key", getResources().getString(R.string.apikey));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            // Progress is shown by the caller before this, as the listener's gate needs.
            MySingleton.getInstance().addToRequestQueue(request, TAG);
        } catch (Exception e) {
            e.printStackTrace();

            progress.dismiss();
            timer.cancel();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }

    /**
     * Starts the incremental paging: fetches TotalCount and calls incrementnewdata, which pages
     * through incrementdatadownload until the staged rows reach it.
     */
    private void incrementalcount() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_Get_incrementalCount_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Same dialog gate as the full count; the download button showed the
                        // dialog before calling.
                        if (progress.isShowing()) {
                            progress.dismiss();
                            try {
                                JSONObject jObject = new JSONObject(response);
                                System.out.println("G_Get_incrementalCount_V1==" + response);
                                // Failed: nothing further happens after the dialog is closed.
                                if (jObject.optString("Status").equalsIgnoreCase("Failed")) {
                                } else {
                                    JSONArray userarray = jObject.getJSONArray("data");
                                    // Each element sets countdataa and calls incrementnewdata, so
                                    // with several elements the check runs once per element, each
                                    // against that element's TotalCount.
                                    for (int i = 0; i < userarray.length(); i++) {
                                        JSONObject c = userarray.getJSONObject(i);
                                        countdataa = c.optString("TotalCount");
                                        d_totalrecord.setText(countdataa);
                                        incrementnewdata();
                                    }
                                }
                                Log.e(countdataa, "countdataa4122");

                            } catch (
                                    Exception e) {
                                e.printStackTrace();

                                new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        progress.dismiss();
                        timer.cancel();

                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in incrementalcount Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in incrementalcount Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("UserID", preferences.getString("UserID", ""));
                        // Same body as onlyshowincrementalcount, so the count shown before the
                        // download matches the one used here.
                        params.put("deviceid", deviceid);
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("UserType", preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                        params.put("AppVersion", versionName);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(request, TAG);
        } catch (Exception e) {
            e.printStackTrace();

            progress.dismiss();
            timer.cancel();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }

    /**
     * Finishes the incremental run once the temp table holds TotalCount rows, then merges those
     * rows into the main table; with fewer rows it fetches the next page.
     */
    public void incrementnewdata() {
        // Reset so an empty temp table sends LastRowID 0.
        datapresent = 0;
        db = DbHelper.getInstance(DownloadDataClass.this);
        db.open();
        // Two cursors over the same temp rows: c for the last dataidd, cou for the count.
        Cursor c = db.gettempstudentids();
        Cursor cou = db.gettempstudentids();
        Log.e("helloincrement000", "helloincrement000");
        if (c != null && (c.getCount() > 0)) {
            c.moveToFirst();
            do {
                // Keeps the last staged row's dataidd, the next page's LastRowID.
                datapresent = c.getInt(c.getColumnIndex("dataidd"));
                Log.e(String.valueOf(datapresent), "newdatapresentincre");
                Log.e("helloincrement004", String.valueOf(datapresent));
            }
            while (c.moveToNext());
        }
        db.open();
        // The date and time label comes from the temp-table queries here, not the main table.
        Cursor cc = db.getcountlasttemp();
        Cursor d = db.getcountlasttimetemp();
        db.close();
        if (cc != null && (cc.getCount() > 0)) {
            cc.moveToFirst();
            do {
                downloaddatee = cc.getString(cc.getColumnIndex("alldownloaddate"));
            }
            while (cc.moveToNext());
        } else {
            downloaddate.setText("Not Downloaded Yet");
        }
        if (d != null && (d.getCount() > 0)) {
            d.moveToFirst();
            do {
                downloadtimee = d.getString(d.getColumnIndex("alldownloadtime"));
                downloaddate.setText("Last Downloaded on " + downloaddatee + "  at " + downloadtimee);
            }
            while (d.moveToNext());
        }
        // TotalCount "300" with 200 staged rows gives pending 100.
        pending = Integer.parseInt(countdataa) - cou.getCount();
        db.close();
        d_downloadedrecord.setText(String.valueOf(cou.getCount()));
        d_pendingrecord.setText(String.valueOf(pending));

        // Equal counts finish the run. With TotalCount "0" and nothing staged, 0 equals 0, so an
        // empty merge runs and the exit dialog opens at once.
        if (cou.getCount() == Integer.parseInt(countdataa)) {
            timer.cancel();
            Log.e("helloincrement001", String.valueOf(cou.getCount()) + "  " + countdataa);
            // All staged rows are read and merged in one pass.
            List<StudentDetailsS> stagedStudents = db.getallincrementdata();
            insertincrementdata(stagedStudents);
        } else if (cou.getCount() < Integer.parseInt(countdataa)) {
            Log.e("helloincrement002", String.valueOf(cou.getCount()) + "  " + countdataa);
            incrementdatadownload();
        }
        Log.e("helloincrement003", String.valueOf(cou.getCount()) + "  " + countdataa);

    }

    /**
     * One page of the incremental download: asks for the changed rows after LastRowID since the
     * last full download, stages them in the temp table and calls incrementnewdata, which merges
     * them once the temp table holds TotalCount rows or asks for the next page.
     */
    public void incrementdatadownload() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_SendData_to_GuardByIncremental_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        System.out.println("G_SendData_to_GuardByIncremental_V1==" + response);
                        // A Failed status ends paging and stops the timer with the server message.
                        if (jObject.optString("Status").equalsIgnoreCase("Failed")) {
                            progress.dismiss();
                            timer.cancel();
                            new InfoAlert(DownloadDataClass.this, jObject.optString("Message"));
                        } else {
                            JSONArray jsonArray = jObject.getJSONArray("data");
                            db = DbHelper.getInstance(DownloadDataClass.this);
                            db.open();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.optJSONObject(i);
                                StudentDetailsS studentDetailsS = downloadedStudent(jsonobject);
                                // IsNew and IsBlock use optInt without a default, so a missing
                                // value becomes 0; insertincrementdata treats only IsBlock 1 as a
                                // block.
                                studentDetailsS.setIsnew(jsonobject.optInt("IsNew"));
                                studentDetailsS.setIsBlock(jsonobject.optInt("IsBlock"));
                                // Rows are staged in the temp table, not the main one; they reach
                                // the main table only once the count is complete.
                                db.inserttempdata(studentDetailsS);
                            }
                            db.close();
                            // Loops back to recount, which either merges or asks for the next
                            // page.
                            incrementnewdata();
                        }
                    } catch (Exception e) {
                        // A parse error or missing key stops the run; pages already staged stay in
                        // the temp table until the next incremental start empties it.
                        e.printStackTrace();

                        progress.dismiss();
                        timer.cancel();
                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // Stops the timer as well as the dialog, so a failed page ends the run.
                    progress.dismiss();
                    timer.cancel();
                    Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                    // The error is reported through DeviceInfo directly, without a telephony read.
                    new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in incrementdatadownload Method").sendData();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // LastRowID is the dataidd of the last staged row, found by incrementnewdata;
                    // 0 asks from the start.
                    params.put("LastRowID", String.valueOf(datapresent));
                    // Empty when no date-store row was found at the tab press.
                    params.put("LastDownloadDate", lastdownloadstatusdate);
                    params.put("UserID", preferences.getString("UserID", ""));
                    params.put("UserType", preferences.getString("UserType", ""));
                    params.put("deviceid", deviceid);
                    params.put("IpAddress", ipADDRESS);
                    params.put("AppVersion", versionName);
                    params.put("api_key", getResources().getString(R.string.apikey));
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms, applied to every page.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(request, TAG);
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
            timer.cancel();
            ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, e.toString(), "DownloadDataClass, incrementdatadownload");
        }
    }

    /**
     * Loads the scholar types into the spinner; a selection then sets the id and the text prefix
     * that singledata uses.
     */
    private void getscholarnumber() {
        try {
            StringRequest postReq = new StringRequest(Request.Method.POST,
                    getResources().getString(R.string.BaseUrl) + "Get_ScholarType",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Closed first, whatever the response holds.
                            progress.dismiss();

                            System.out.println("the resdata1-->" + response);
                            try {
                                JSONObject j1 = new JSONObject(response);

                                // scholarTypeIds and scholarTypeNames are filled at the same index
                                // from Id and Type, and the spinner lists scholarTypeNames. A
                                // spinner position therefore indexes both arrays.
                                line = j1.getJSONArray("Data");
                                // Both arrays are sized from the same array length, so they stay
                                // parallel.
                                scholarTypeIds = new String[line.length()];

                                scholarTypeNames = new String[line.length()];
                                for (int i = 0; i < line.length(); i++) {
                                    JSONObject c = line.getJSONObject(i);
                                    // getString throws on a missing Id or Type, which goes to the
                                    // catch and shows the network message.
                                    scholarTypeIds[i] = c.getString("Id");
                                    scholarTypeNames[i] = c.getString("Type");

                                }


                                // Volley listeners already run on the main thread, so this runs
                                // immediately.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progress.dismiss();

                                        // Hidden until the type list exists, so no selection can
                                        // be made before the arrays are filled.
                                        segment.setVisibility(View.VISIBLE);
                                        setScholarNames();
                                        // selectedScholarType is null on the first load; getIndex
                                        // then finds no match and the spinner starts at position 0.
                                        segment.setSelection(getIndex(segment, selectedScholarType));
                                        segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                try {
                                                    progress.dismiss();
                                                    // A selection sets both scholarnooo and
                                                    // selectedScholarType, which becomes the prefix
                                                    // of the ScholarNo sent by singledata.
                                                    scholarnooo = scholarTypeIds[i];
                                                    selectedScholarType = scholarTypeNames[i];
                                                } catch (final Exception ex) {

                                                    // An index outside the arrays only closes the dialog
                                                    // and leaves the previous selection in place.
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            progress.dismiss();
                                                        }
                                                    });

                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        });


                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure closes the dialog and shows the network message.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progress.dismiss();
                                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                                    }
                                });
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            progress.dismiss();

                            try {
                                progress.dismiss();
                                System.out.println(error + "==erroris");
                                Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in getscholarnumber Method");
                                        deviceInfo.sendData();

                                    }
                                });
                            } catch (final Exception ex) {
                                progress.dismiss();
                                ex.printStackTrace();
                                Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in getscholarnumber Method");

                            }
                        }
                    }) {


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> params = new HashMap<>();


                    // Only the api key is sent.
                    params.put("api_key", getString(R.string.apikey));
                    return params;
                }
            };

            // The screen's own queue, with Volley's default retry policy instead of the
            // ten-minute policy used by the other requests.
            requestQueue.add(postReq);


        } catch (Exception e) {
            // A failure building the request closes the dialog and reports it.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();

                    DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this.getApplicationContext(), e.toString(), "DownloadDataClass,getsavedtablelist");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();

                }
            });


        }
    }


    /**
     * Returns the first position whose text equals myid ignoring case, or 0 when none does,
     * including when myid is null. With items "AB" and "CD", "cd" gives 1 and "EF" gives 0.
     */
    private int getIndex(Spinner spinner, String myid) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myid)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Binds scholarTypeNames to the spinner. It must run after the arrays are filled and
     * before setSelection, since getIndex counts the adapter's items.
     */
    private void setScholarNames() {
        try {
            // The adapter wraps scholarTypeNames, so spinner positions line up with the indices
            // used in onItemSelected.
            spinnerdataadapterr = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_spinner_itemm, scholarTypeNames);
            segment.setAdapter(spinnerdataadapterr);
            // Setting the drop-down layout after setAdapter still applies, since ArrayAdapter
            // inflates drop-down rows only when the list opens.
            spinnerdataadapterr.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        } catch (final Exception e) {
            // An adapter failure only closes the dialog; the spinner keeps its previous adapter.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                }
            });
        }
    }

    /**
     * Downloads one student by scholar type and number, updates or inserts that row by Scholar_No,
     * then restarts the screen.
     */
    public void singledata() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_SendData_to_GuardByScholar_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        System.out.println("G_SendData_to_GuardByScholar_V1==" + response);
                        // Failed: the server message is shown, and OK clears the typed number for
                        // a new attempt.
                        if (jObject.optString("Status").equalsIgnoreCase("Failed")) {
                            progress.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(DownloadDataClass.this);
                            builder.setTitle("");
                            builder.setMessage(jObject.optString("Message"));
                            builder.setCancelable(true);
                            System.out.println("error===" + jObject.optString("Message"));
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            scgholarnumber.setText("");
                                            dialog.dismiss();
                                        }
                                    });

                            builder.show();
                        } else {
                            JSONArray jsonArray = jObject.getJSONArray("data");
                            int countt = jsonArray.length();
                            System.out.println("response33333=" + countt);
                            db = DbHelper.getInstance(DownloadDataClass.this);
                            db.open();
                            // looping through all items and insert to sqllite
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.optJSONObject(i);
                                // Same mapping as the full download, including finaldate and
                                // finaltime.
                                StudentDetailsS studentDetailsS = downloadedStudent(jsonobject);
                                // The scholar download stores no UserID in guardiancontact.
                                studentDetailsS.setguardiancontact("");
                                // Each row is looked up by its Scholar_No before insertdata or
                                // updatedataa is chosen.
                                Cursor cursor = db.selectstudentbyroll(jsonobject.getString("Scholar_No"));
                                Log.e(String.valueOf(cursor.getCount()), "gggggg");
                                if (cursor != null && cursor.getCount() > 0) {
                                    // A row with the same Scholar_No is updated in place, so
                                    // downloading the same student again does not add a duplicate.
                                    db.updatedataa(studentDetailsS);
                                    Log.e("hello", "11");
                                } else {
                                    Log.e("hello", "12");
                                    db.insertdata(studentDetailsS);
                                }
                                // Each lookup cursor is closed before the next row.
                                cursor.close();
                            }
                            db.close();
                            progress.dismiss();
                            // showSuccessDialog restarts this screen, reloading the class list and
                            // labels.
                            showSuccessDialog("Data Downloaded successfully");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        progress.dismiss();
                        // timer is set only if a full or incremental run was started earlier on
                        // this screen, since this download never starts it.
                        if (timer != null) {
                            timer.cancel();
                        }
                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in singledata Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in singledata Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        // The value sent is the selected type's text followed by the typed text;
                        // for example, "AB" and "123" give "AB123". Before any selection
                        // selectedScholarType is null, and Java concatenation sends "null123".
                        params.put("ScholarNo", selectedScholarType + scgholarnumber.getText().toString());
                        params.put("deviceid", deviceid);
                        params.put("Apiversion", versionName);
                        params.put("UserID", preferences.getString("UserID", ""));
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("usertype", preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();

                    }
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(request, TAG);
            // Shown after queueing; the listener closes it on success, failure or error.
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();

            progress.dismiss();
            timer.cancel();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }

    /**
     * Merges the staged incremental rows into the main table: blocked rows update by tag id, other
     * rows update an existing student by roll number or are inserted as new. Then the temp table
     * is emptied and the run ends with the exit dialog.
     */
    private void insertincrementdata(List<StudentDetailsS> stagedStudents) {
        System.out.println("incrementblockdata000=" + stagedStudents.size());

        for (int p = 0; p < stagedStudents.size(); p++) {
            StudentDetailsS studentDetails = stagedStudents.get(p);
            // IsBlock came from optInt, so only an explicit 1 takes the block path.
            int blockk = studentDetails.getIsBlock();
            if (blockk == 1) {
                System.out.println("incrementblockdata001");
                // Each non-empty father or mother tag id gets its own updateincrement call with
                // the roll number; empty ones are skipped, so a blocked row with neither changes
                // nothing.
                if (!studentDetails.getfathertagid().equalsIgnoreCase("")) {
                    db.updateincrement(studentDetails.getRoll_no(), studentDetails.getfathertagid());
                }
                if (!studentDetails.getmothertagid().equalsIgnoreCase("")) {
                    db.updateincrement(studentDetails.getRoll_no(), studentDetails.getmothertagid());
                }
            } else {
                System.out.println("incrementblockdata002");
                // Looks the roll number up in the main table to choose between update and insert.
                Cursor cursor = db.getStudentData(studentDetails.getRoll_no());
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    System.out.println("incrementblockdata003");
                    // An existing student is overwritten from the staged row, matched by roll
                    // number.
                    db.updatemaintabledata(studentDetails, studentDetails.getRoll_no());
                } else {
                    System.out.println("incrementblockdata004");
                    // New students are copied field by field: the contact fields are blank, unlike
                    // downloadedStudent's UserID in guardiancontact, savedate becomes today, and
                    // IsNew and IsBlock are not carried over.
                    StudentDetailsS studentDetailsS = new StudentDetailsS();
                    studentDetailsS.setId(studentDetails.getId());
                    studentDetailsS.setStudentImage(studentDetails.getStudentImage());
                    studentDetailsS.setName(studentDetails.getName());
                    studentDetailsS.setRoll_no(studentDetails.getRoll_no());
                    studentDetailsS.setClass_name(studentDetails.getClass_name());
                    studentDetailsS.setclassnameid(studentDetails.getclassnameid());
                    studentDetailsS.setFatherName(studentDetails.getFatherName());
                    studentDetailsS.setAddress(studentDetails.getAddress());
                    studentDetailsS.setFatherImage(studentDetails.getFatherImage());
                    studentDetailsS.setMotherImage(studentDetails.getMotherImage());
                    studentDetailsS.setguardianphoto(studentDetails.getguardianphoto());
                    studentDetailsS.setmotherphoneno("");
                    studentDetailsS.setguardiancontact("");
                    studentDetailsS.setguardiansecondcontact("");
                    studentDetailsS.setPhoneNo("");
                    studentDetailsS.setVal_inout(studentDetails.getVal_inout());
                    studentDetailsS.setmothertagid(studentDetails.getmothertagid());
                    studentDetailsS.setfathertagid(studentDetails.getfathertagid());
                    studentDetailsS.setguardian1tagid(studentDetails.getguardian1tagid());
                    studentDetailsS.setguardian2tagid(studentDetails.getguardian2tagid());
                    studentDetailsS.setdatasend(studentDetails.getdatasend());
                    studentDetailsS.settotaldatasend(studentDetails.gettotaldatasend());
                    studentDetailsS.settotalstudent(studentDetails.gettotalstudent());
                    studentDetailsS.setfinaldate(studentDetails.getfinaldate());
                    studentDetailsS.setfinaltime(studentDetails.getfinaltime());
                    studentDetailsS.setsavedate(new DateTime().getDate());
                    db.insertdata(studentDetailsS);
                }
            }
        }
        // Emptied after the loop, so the next incremental run stages from LastRowID 0.
        db.deletestudentstemptable();
        // Opens the exit dialog, whose OK leads to NFCDetect.
        showSuccessDialogAndExit("Data Downloaded successfully");
    }

    /**
     * Shows the incremental total before any download: the total and pending labels both get
     * TotalCount, since nothing is staged yet, and the downloaded label stays at the 0 set by the
     * tab.
     */
    private void onlyshowincrementalcount() {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.BaseUrl) +

                    "G_Get_incrementalCount_V1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Not gated on the dialog, unlike incrementalcount; any response is shown.
                        progress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            System.out.println("G_Get_incrementalCount_V1==" + response);
                            // Failed: the labels keep the zeros set by the tab.
                            if (jObject.optString("Status").equalsIgnoreCase("Failed")) {
                            } else {
                                JSONArray userarray = jObject.getJSONArray("data");
                                for (int i = 0; i < userarray.length(); i++) {
                                    JSONObject c = userarray.getJSONObject(i);
                                    // countdataa now holds the incremental TotalCount, so a later
                                    // press of the incremental tab compares the stored row count
                                    // with this number.
                                    countdataa = c.optString("TotalCount");
                                    d_totalrecord.setText(countdataa);
                                    d_pendingrecord.setText(countdataa);
                                }
                            }

                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            progress.dismiss();
                            new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        progress.dismiss();
                        Log.e(e.toString(), "deviceiddd21");

                        new ErrorAlert(DownloadDataClass.this, "Please check your network connection");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(DownloadDataClass.this, error.toString(), "DownloadDataClass, onErrorResponse in onlyshowincrementalcount Method");
                                deviceInfo.sendData();

                            }
                        });
                    } catch (final Exception ex) {
                        progress.dismiss();
                        ex.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(DownloadDataClass.this, ex.toString(), "DownloadDataClass,  onErrorResponse in onlyshowincrementalcount Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("UserID", preferences.getString("UserID", ""));
                        params.put("deviceid", deviceid);
                        params.put("api_key", getResources().getString(R.string.apikey));
                        params.put("UserType", preferences.getString("UserType", ""));
                        params.put("IpAddress", ipADDRESS);
                        params.put("AppVersion", versionName);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // 600000 ms first attempt, one retry at 1200000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            request.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(request, TAG);
            // Shown after queueing, while the count is on its way.
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();

            // A failure building the request closes the dialog and reports the exception when a
            // connection exists.
            progress.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkcon = new NetworkConnection();
                    boolean connected = networkcon.isConnected(DownloadDataClass.this.getApplicationContext());
                    if (connected) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "DownloadDataClass,  all students");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();

                    }

                }
            });

        }
    }
}
