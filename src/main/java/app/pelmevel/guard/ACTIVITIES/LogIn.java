/*
 * Runs the login screen. It sends the entered username and password, along with device identifiers
 * and a local IP address, to the Login_V1 endpoint, then opens the next screen when the server
 * accepts them. onCreate first makes sure READ_PHONE_STATE is granted, then reads the device ids,
 * looks up the IP and wires the login button. A click runs validation, then a connectivity check,
 * then login, which queues a Volley request under TAG and shows the progress dialog. The showing
 * progress dialog marks a request in flight: cancelling it or pausing the activity dismisses it,
 * and any reply that arrives after that is ignored. On success the server's user fields go into
 * the "Login" shared preferences, and ChangePassword or NFCDetect is started.
 */
package app.pelmevel.guard.ACTIVITIES;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.CONSTANTS.DeviceInfo;
import app.pelmevel.guard.CONSTANTS.ErrorAlert;
import app.pelmevel.guard.CONSTANTS.ErrorMessageClass;
import app.pelmevel.guard.CONSTANTS.InfoAlert;
import app.pelmevel.guard.CONSTANTS.Keyboard;
import app.pelmevel.guard.CONSTANTS.MySingleton;
import app.pelmevel.guard.CONSTANTS.NetworkConnection;
import app.pelmevel.guard.CONSTANTS.NoNetworkAlert;
import app.pelmevel.guard.HELPERS.StudentDetailsS;
import app.pelmevel.guard.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LogIn extends AppCompatActivity {

    EditText edittxt_username,edittxt_password;
    RelativeLayout card_loginButton;
    DbHelper db;
    /**
     * Rows the local database holds for the UserID the server returned; onResponse uses them only
     * to decide whether to call deletesenddata.
     */
    List<StudentDetailsS> studentDetail_ArrayList01;
    StringRequest strRequest;
    ProgressDialog progress;
    RequestQueue requestQueue;
    /**
     * versionnumber and versionName both hold the package versionName: the first is shown in the
     * version label, the second is only printed while request parameters are built.
     */
    String deviceid,versionnumber,versionName;
    TextView version;
    TelephonyManager tm;
    View parentLayout;
    /**
     * Initial socket timeout in milliseconds, passed to the retry policy in login.
     */
    int socketTimeout = 30000;
    public static final String TAG ="LogIn" ;
    /**
     * All four permissions are requested together with request code 1, but only READ_PHONE_STATE
     * is checked, both before requesting and after the result.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    SharedPreferences preferences;
    /**
     * Filled by getDeviceIpAddress during onCreate and sent as the IpAddress parameter.
     */
    String actualConnectedToNetwork = null;
    String IMEINumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            // The queue and the dialog are created before the permission check, so onDestroy and
            // onPause still have objects to work on when onCreate returns early.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            progress = new ProgressDialog(this);
            // Without READ_PHONE_STATE the device id and IMEI reads below would not be allowed, so
            // setup stops here after requesting permissions; onRequestPermissionsResult recreates
            // the activity once the permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
            versionName= getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

            // A null id is replaced by an empty string, so the deviceid parameter is always a
            // string.
            if(tm.getDeviceId() != null){
                deviceid = tm.getDeviceId();
            }else{
                deviceid = "";
            }
            // Same rule for the IMEI: an empty string is sent when none is reported.
            if(tm.getImei() != null){
                IMEINumber = tm.getImei();
            }else{
                IMEINumber = "";
            }

            // Reads the same versionName again; this copy is the one shown as "Version : x" in the
            // label.
            versionnumber= getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            version=findViewById(R.id.version);
            version.setText("Version : "+versionnumber);
            progress.setMessage("Authenticating...");
            // Touches outside the dialog no longer close it, so cancelling it, for example with
            // the back key, is what triggers the listener below.
            progress.setCanceledOnTouchOutside(false);
            parentLayout = findViewById(android.R.id.content);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    // Cancelling the dialog drops every request queued under TAG, and because the
                    // dialog is then no longer showing, onResponse would skip a late reply anyway.
                    MySingleton.getInstance().cancelPendingRequests(TAG);

                }
            });

            // The same "Login" preferences are written by onResponse after a successful login.
            preferences = getSharedPreferences("Login", MODE_PRIVATE);
            edittxt_username = findViewById(R.id.edittxt_username);
            edittxt_password = findViewById(R.id.edittxt_password);
            card_loginButton = findViewById(R.id.card_loginButton);
            card_loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Steps run in this order: fields are validated, the keyboard is hidden,
                        // connectivity is checked, and only then is login called. When offline,
                        // NoNetworkAlert is shown and nothing is sent.
                        if (validation()) {

                            Keyboard keyboard = new Keyboard();
                            keyboard.hideKeyboard(LogIn.this, view);

                            NetworkConnection con = new NetworkConnection();
                            if (con.isConnected(getApplicationContext())) {

                                login();

                            } else {
                                new NoNetworkAlert(LogIn.this);
                            }
                        }

                    } catch (Exception e) {
                        // Error handlers here follow one pattern: on the UI thread they dismiss
                        // the progress dialog and, only when online, send the exception text plus
                        // a location label through DeviceInfo.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();

                                NetworkConnection con = new NetworkConnection();
                                if (con.isConnected(getApplicationContext())) {
                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogIn,card login button");

                                    deviceInfo.getTelephony();
                                    deviceInfo.sendData();
                                }

                            }
                        });
                    }
                }
            });

            // The address is taken once at startup, so the value sent later reflects the network
            // at the time onCreate ran, not at the time of the click.
            getDeviceIpAddress();

        } catch (Exception e) {
            // Any failure during setup, including a missing package info, lands here and is
            // reported the same way as click failures.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();

                    NetworkConnection con = new NetworkConnection();
                    if (con.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogIn,oncreate");

                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });
        }
    }
    /**
     * Returns true only when both fields hold at least one character. Each missing field shows its
     * own InfoAlert and leaves the result false.
     */
    private boolean validation() {
        Boolean validation = false;
        try {
            // Username is checked first, so when both fields are empty only "Please enter
            // username" appears. Whitespace-only input counts as filled.
            if (edittxt_username.getText().length() > 0) {
                if (edittxt_password.getText().length() > 0) {
                    validation = true;
                } else {
                    new InfoAlert(LogIn.this, "Please enter password");
                }
            } else {
                new InfoAlert(LogIn.this, "Please enter username");
            }
        } catch (Exception e) {

            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();

                    NetworkConnection con = new NetworkConnection();
                    if (con.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogIn,validation");

                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });
        }
        // Stays false when an exception was caught, so login is never attempted after a validation
        // error.
        return validation;
    }
    /**
     * Builds the POST request with its response and error listeners, its form parameters and its
     * retry policy, then queues it and shows the progress dialog.
     */
    private void login() {
        try {

                strRequest = new StringRequest(Request.Method.POST,
                        getString(R.string.BaseUrl) + "Login_V1",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A reply is handled only while the dialog is still showing. After
                                // a cancel or onPause has dismissed it, the response is dropped
                                // silently.
                                if (progress.isShowing()) {
                                    progress.dismiss();


                                    try {
                                        // A body that is not valid JSON throws here and ends in
                                        // the generic ErrorAlert in the catch below.
                                        JSONObject json = new JSONObject(response);
                                        // Status is compared ignoring case, so "success" or
                                        // "SUCCESS" also count. Any other value shows the server's
                                        // Message instead.
                                        if (json.optString("Status").equalsIgnoreCase(
                                                "Success")) {


                                            db = DbHelper.getInstance(LogIn.this);
                                            db.open();
                                            // Looks up locally stored rows for the returned
                                            // UserID; the database is closed again right after the
                                            // read.
                                            studentDetail_ArrayList01 = db.getuseriddata(json.optString("UserID"));
                                            db.close();


                                            if (studentDetail_ArrayList01.size() > 0) {


                                            }else {

                                                // When the store has no rows for this user,
                                                // deletesenddata is called on a freshly opened
                                                // instance.
                                                db = DbHelper.getInstance(LogIn.this);
                                                db.open();
                                                db.deletesenddata();
                                            }
                                            // When the returned password field equals the word
                                            // "password" in any case, the user goes to
                                            // ChangePassword, with statuspassword set to "1".
                                            // Otherwise NFCDetect opens. Both branches store the
                                            // same user fields.
                                            if (json.optString("password").equalsIgnoreCase("password")){
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("Username", json.optString("Username"));
                                                editor.putString("UserID", json.optString("UserID"));
                                                editor.putString("loginidd",json.optString("LoginId"));
                                                editor.putString("UserType", json.optString("UserType"));
                                                editor.putString("RouteNo", json.optString("RouteNo"));
                                                editor.putString("Start", json.optString("Start"));
                                                editor.putString("End", json.optString("End"));
                                                editor.putString("password", json.optString("password"));
                                                editor.putString("statuspassword", "1");
                                                // apply writes the preferences asynchronously,
                                                // before the next activity starts.
                                                editor.apply();
                                                Intent intent = new Intent(LogIn.this, ChangePassword.class);
                                                startActivity(intent);
                                                // finish removes the login screen, so pressing back
                                                // from the next screen does not return here.
                                                finish();

                                            }else {


                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("Username", json.optString("Username"));
                                                editor.putString("UserID", json.optString("UserID"));
                                                editor.putString("loginidd",json.optString("LoginId"));
                                                editor.putString("RouteNo", json.optString("RouteNo"));
                                                editor.putString("Start", json.optString("Start"));
                                                editor.putString("UserType", json.optString("UserType"));
                                                editor.putString("End", json.optString("End"));
                                                editor.putString("password", json.optString("password"));
                                                editor.apply();
                                                Intent intent = new Intent(LogIn.this,NFCDetect.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                        } else {
                                            // A rejected login clears only the password, keeping
                                            // the username for another try.
                                            edittxt_password.setText("");
                                            String error = json.optString("Message");
                                            new ErrorAlert(LogIn.this, error);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        new ErrorAlert(LogIn.this, "Please check your network connection 11");
                                    }


                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                // Network failures, timeouts after the retry, and HTTP error codes
                                // arrive here. The user sees a Snackbar, and the error text is
                                // sent through DeviceInfo without calling getTelephony first.
                                progress.dismiss();
                                try {

                                    progress.dismiss();
                                    System.out.println(error + "==erroris");
                                    Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DeviceInfo deviceInfo = new DeviceInfo(LogIn.this, error.toString(), "LogIn, onErrorResponse in login Method");
                                            deviceInfo.sendData();

                                        }
                                    });

                                } catch (Exception e) {
                                    // When handling the error itself throws, a second Snackbar is
                                    // shown and the exception goes to ErrorMessageClass instead.
                                    progress.dismiss();
                                    e.printStackTrace();
                                    Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                                    ErrorMessageClass.ExceptionMethod(LogIn.this, e.toString(), "LogIn,  onErrorResponse in login Method");
                                }

                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls this when it builds the request body, so the field text is
                        // read at send time, not at click time.
                        Map<String, String> params = new HashMap<String, String>();

                        try {
                            params.put("UserName", edittxt_username.getText().toString());
                            params.put("password", edittxt_password.getText().toString());
                            params.put("deviceid", deviceid);
                            params.put("IMEI", IMEINumber);
                            params.put("IpAddress",actualConnectedToNetwork);
                            params.put("status","0");
                            params.put("type","2");
                            params.put("api_key",getResources().getString(R.string.apikey));
                            // AppVersion is sent as the fixed text "1.0". versionName is only
                            // printed.
                            params.put("AppVersion", "1.0");
                            System.out.println("AppVersion=="+versionName);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }


                        return params;
                    }


                };
                // With a 30000 ms timeout, one retry and a backoff multiplier of 1, Volley tries
                // first with 30000 ms, then retries once with 30000 + 30000 × 1 = 60000 ms before
                // calling the error listener.
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                        1, //number of retries
                        1f
                );

                strRequest.setRetryPolicy(policy);

                // The request is tagged and queued under TAG so that cancelPendingRequests(TAG) in
                // onCancel and onPause can reach it.
                strRequest.setTag(TAG);
                MySingleton.getInstance().addToRequestQueue(strRequest, TAG);
                // The dialog is shown after queuing; its showing state is what onResponse checks
                // before using a reply.
                progress.show();

        } catch (Exception e) {
            // A failure while building or queuing the request shows an alert and reports the
            // exception; no request is in flight at that point.
            new ErrorAlert(LogIn.this, "Please check your network connection");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();

                    NetworkConnection con = new NetworkConnection();
                    if (con.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogIn,login");

                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progress.isShowing()) {
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate; requests sent through MySingleton are cancelled
        // only by TAG.
        requestQueue.stop();
    }
    @Override
    public void onBackPressed() {
        try {
            new AlertDialog.Builder(this).setTitle("").setMessage(
                    "Do you want to Exit?").setCancelable(true)
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();

                    NetworkConnection con = new NetworkConnection();
                    if (con.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogIn,on backpressed");

                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });

        }
    }

    /**
     * desc: to return device ip address
     */
    private String getDeviceIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
            }
        }
        // An empty or null Wi-Fi result, for example when Wi-Fi is enabled but reports address 0,
        // falls through to the interface scan.
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }

    /**
     * desc: get wifi ip address
     */
    private String getWifiIp() {
        // Returns null when Wi-Fi is off, so the caller moves on to the next source.
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Activity.WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            int ip = mWifiManager.getConnectionInfo().getIpAddress();
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        return null;
    }

    /**
     * desc: to get network ipAddress
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the enumerations return them,
            // and the first non-empty non-loopback IPv4 address wins. IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ip = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();

                    NetworkConnection con = new NetworkConnection();
                    if (con.isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogIn, getNetworkInterfaceIpAddress mrthod");

                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }

                }
            });
        }
        return null;
    }
}
