/*
 * Runs the screen where a logged-in user changes their password. onCreate reads the stored session
 * values from the "Login" preferences, collects the device id, app version and IP address, and
 * wires up the submit button. On submit, validation runs first; if it passes and a network is
 * available, changePassword posts the form through Volley and shows a shared progress dialog.
 * Whether that dialog is showing decides if a response is handled, and cancelling the dialog or
 * pausing the screen cancels requests tagged TAG. Back navigation depends on the stored
 * statuspassword flag, and caught exceptions are reported through DeviceInfo when a network is
 * available.
 */
package app.pelmevel.guard.ACTIVITIES;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.pelmevel.guard.CONSTANTS.DeviceInfo;
import app.pelmevel.guard.CONSTANTS.ErrorAlert;
import app.pelmevel.guard.CONSTANTS.ErrorMessageClass;
import app.pelmevel.guard.CONSTANTS.InfoAlert;
import app.pelmevel.guard.CONSTANTS.Keyboard;
import app.pelmevel.guard.CONSTANTS.MySingleton;
import app.pelmevel.guard.CONSTANTS.NetworkConnection;
import app.pelmevel.guard.CONSTANTS.NoNetworkAlert;
import app.pelmevel.guard.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePassword extends Activity {

    /**
     * Tag set on the password request; onCancel and onPause pass it to MySingleton to cancel that
     * request.
     */
    public static final String TAG="ChangePassword";

    RelativeLayout submittt;

    //Volley
    StringRequest strRequest;
    /**
     * Preferences file "Login", which holds the session values read in onCreate and cleared after
     * a successful change.
     */
    SharedPreferences preferences;
    EditText confirmpassword,previouspassword;
    EditText newpasseord;
    View parentLayout;
    ProgressDialog progress;
    ImageView backarrow;
    /**
     * Filled once in onCreate. Values read from preferences default to "" when a key is absent,
     * while deviceid, ipADDRESS and versionName stay null if onCreate returns early.
     */
    String deviceid,ipADDRESS,  versionName, Userid,UserType,statuspasswordStr,Username,password;
    TelephonyManager tm;
    /**
     * Timeout in milliseconds for each attempt, given to the Volley retry policy.
     */
    int socketTimeout = 30000;

    /**
     * Returns true only when the string has at least one digit, one uppercase letter, one
     * lowercase letter and one character from the special set; length is not checked here, and a
     * null argument throws. Example: "Abcdef1!" passes, while "Abcdef12" fails because the
     * special-character flag is never set.
     */
    public static boolean checkpasswordString(String str) {

        boolean ret = false;

        char ch;

        int capitalFlag = 0;
        int lowerCaseFlag = 0;
        int numberFlag = 0;
        int specialCharacterFlag = 0;

        String specialCharacterString = "~`!@#$%^&*()-_=+\\|[{]};:'\",<.>/?";

        // Because of the else-if chain, each character sets at most one flag. A character outside
        // all four groups, such as a space, is ignored rather than rejected, and the letter tests
        // also accept non-ASCII letters.
        for(int i=0;i < str.length();i++) {

            ch= str.charAt(i);

            if( Character.isDigit(ch)) {
                numberFlag = 1;
            }
            else if (Character.isUpperCase(ch)) {
                capitalFlag = 1;
            }
            else if (Character.isLowerCase(ch)) {
                lowerCaseFlag = 1;
            }
            else if(specialCharacterString.contains(String.valueOf(ch))){
                specialCharacterFlag = 1;
            }
        }

        if(capitalFlag == 1 && lowerCaseFlag == 1 && numberFlag == 1 && specialCharacterFlag==1)
            ret = true;

        return ret;
    }

    /**
     * Holds the address found by getDeviceIpAddress; once one source fills it, the later fallbacks
     * are skipped.
     */
    String actualConnectedToNetwork=null;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        try{
            // The dialog is created before anything that can throw, so every catch handler in this
            // class can call dismiss on it.
            progress = new ProgressDialog(this);
            progress.setMessage("Authenticating...");
            progress.setCanceledOnTouchOutside(false);
            // Pressing back while the dialog shows cancels the in-flight request tagged TAG, so
            // its response is not delivered.
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MySingleton.getInstance().cancelPendingRequests(TAG);
                }
            });
            preferences=getSharedPreferences("Login", MODE_PRIVATE);
            confirmpassword=findViewById(R.id.confirmpassword);
            newpasseord=findViewById(R.id.newpasseord);
            previouspassword=findViewById(R.id.previouspassword);
            submittt=findViewById(R.id.submittt);
            parentLayout = findViewById(android.R.id.content);

            statuspasswordStr=preferences.getString("statuspassword","");
            Username=preferences.getString("Username","");
            Userid =preferences.getString("UserID","");
            password =preferences.getString("password","");
            UserType =preferences.getString("UserType","");
            backarrow=findViewById(R.id.backarrow);
            backarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // If the permission is missing, this return runs before the submit listener is
            // attached. The button then does nothing, and deviceid, ipADDRESS and versionName stay
            // null.
            if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the phone state permission the rest of the setup is skipped
                return;
            }
            // getDeviceId can return null; using "" keeps the value non-null for the request map.
            if (tm.getDeviceId() != null) {
                deviceid = tm.getDeviceId();
            }else {
                deviceid = "";
            }
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // The Wi-Fi address formatted here is replaced below by getDeviceIpAddress, which also
            // falls back to other interfaces.
            ipADDRESS = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = pInfo.versionName;
            submittt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The keyboard is hidden only after validation passes; a failed check
                        // shows its own alert instead.
                        if(validation()){
                            new Keyboard().hideKeyboard(ChangePassword.this,v);
                            // Without connectivity no request is queued and the progress dialog is
                            // never shown.
                            if(new NetworkConnection().isConnected(getApplicationContext())){
                                changePassword();
                            }else{
                                new NoNetworkAlert(ChangePassword.this);
                            }
                        }
                    }catch (final Exception e1){
                        e1.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                                if(new NetworkConnection().isConnected(getApplicationContext())) {
                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(),e1.toString(), "ChangePassword,card login button");
                                    deviceInfo.getTelephony();
                                    deviceInfo.sendData();
                                }
                            }
                        });
                    }

                }
            });
            // Runs on the main thread before any click can be handled, so getParams always sees
            // this value.
            ipADDRESS = getDeviceIpAddress();
        }catch (final Exception e){
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if(new NetworkConnection().isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(),e.toString(), "ChangePassword,oncreate");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }
    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows an InfoAlert
     * and returns false. The old password must be non-empty, and both the new and the confirmation
     * password must be longer than 8 characters (9 or more) and pass checkpasswordString. Example:
     * "Abcdefg1!" (9 characters) passes, while "Abcdef1!" (8 characters) fails the length test.
     */
    private boolean validation() {
        Boolean ret=false;
        try{
            if( previouspassword.getText().toString().length() >0) {
                if( newpasseord.getText().toString().length() >8){
                    if(checkpasswordString(newpasseord.getText().toString())) {
                        if (confirmpassword.getText().toString().length() > 8) {
                            if (checkpasswordString(confirmpassword.getText().toString())) {
                                ret = true;
                            } else {
                                new InfoAlert(ChangePassword.this, "Not a valid confirm new Password!!! Password must contain 1 uppercase, 1 lower case, 1 digit");
                            }
                        } else {
                            new InfoAlert(ChangePassword.this, "Please enter  atleast 8 digit confirm password must contain 1 uppercase, 1 lower case, 1 digit");
                        }
                    }
                    else{
                        new InfoAlert(ChangePassword.this, "Not a valid new Password!!! Password must contain 1 uppercase, 1 lower case, 1 digit");
                    }
                }
                else {
                    new InfoAlert(ChangePassword.this, "Please enter atleast 8 digit new password must contain 1 uppercase, 1 lower case, 1 digit");
                }
            }
            else {
                new InfoAlert(ChangePassword.this,"Please enter old password");
            }
        }catch (Exception e){
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if(new NetworkConnection().isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(),e.toString(), "ChangePassword,validation");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
        return ret;
    }
    private void changePassword(){
        try {

            // The endpoint is the BaseUrl string resource followed by "Change_Password_V1", and
            // the POST body is built from getParams.
            strRequest = new StringRequest(Request.Method.POST, getString(R.string.BaseUrl) + "Change_Password_V1",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // The response is handled only while the dialog shows; if onPause or a
                            // cancel already dismissed it, the result is dropped without any
                            // message.
                            if (progress.isShowing()) {
                                progress.dismiss();
                                try{
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Status is compared case-insensitively. optString returns ""
                                    // for a missing key, so a reply without Status falls to the
                                    // error branch, which shows Message, possibly empty.
                                    if(jsonObject.optString("Status").equalsIgnoreCase("Success")){
                                        // Clears the stored session keys so the user must log in
                                        // again with the new password; apply writes the change
                                        // asynchronously.
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("Username", "");
                                        editor.putString("UserID", "");
                                        editor.putString("loginidd", "");
                                        editor.putString("RouteNo", "");
                                        editor.putString("Start", "");
                                        editor.putString("UserType", "");
                                        editor.putString("End", "");
                                        editor.putString("password", "");
                                        editor.putString("UserType", "");
                                        editor.putString("statuspassword","");
                                        editor.apply();
                                        Intent intent=new Intent(ChangePassword.this,LogIn.class);
                                        startActivity(intent);
                                        finish();
                                        // The alert is created on this activity after finish() has
                                        // been requested.
                                        new InfoAlert(ChangePassword.this,"Your Password has been changed successfully");
                                    }else {
                                        new ErrorAlert(ChangePassword.this, jsonObject.optString("Message"));
                                    }
                                }catch (Exception e){
                                    new ErrorAlert(ChangePassword.this, "Please check your network connection");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // On a Volley error the dialog is dismissed, a snackbar is shown and the error
                    // is reported through DeviceInfo; getTelephony is not called on this path.
                    progress.dismiss();
                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        ChangePassword.this.runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(ChangePassword.this, error.toString(), "ChangePassword, onErrorResponse in login Method");
                                deviceInfo.sendData();
                            }
                        });
                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(ChangePassword.this, e.toString(), "ChangePassword,  onErrorResponse in getStudentsData Method");
                    }
                }

            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Field values are read when Volley builds the request body, not when
                    // changePassword() is called.
                    Map<String, String> MyData = new HashMap<String, String>();
                    try {

                        MyData.put("userid", Userid);
                        MyData.put("oldpass", previouspassword.getText().toString());
                        MyData.put("newpass", newpasseord.getText().toString());
                        MyData.put("confirmpass", confirmpassword.getText().toString());
                        MyData.put("usertype",UserType);
                        MyData.put("api_key", getResources().getString(R.string.apikey));
                        MyData.put("deviceid", deviceid);
                        MyData.put("AppVersion", versionName);
                        MyData.put("IpAddress", ipADDRESS);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    return MyData;
                }
            };
            // Each attempt waits socketTimeout milliseconds; the retry count and backoff
            // multiplier are Volley's defaults.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(policy);
            // This tag lets cancelPendingRequests(TAG) reach the request; the string given to
            // addToRequestQueue has the same value as TAG.
            strRequest.setTag(TAG);
            MySingleton.getInstance().addToRequestQueue(strRequest, "ChangePassword");
            // The dialog is shown after queuing. Volley posts results to the main thread, so the
            // response handler runs after this call and finds the dialog showing.
            progress.show();

        }catch (final Exception e){
            // If building or queuing the request throws, the user sees a network alert and the
            // exception is reported.
            new ErrorAlert(ChangePassword.this, "Please check your network connection");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if(new NetworkConnection().isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(),e.toString(), "ChangePassword,login");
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
        // Requests are cancelled only while the dialog shows, which is when one is in flight.
        if (progress.isShowing()) {
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);
        }
    }
    @Override
    public void onBackPressed() {
        try{
            // statuspassword picks the destination: "0" opens NFCDetect, and "1" clears the flag
            // and returns to LogIn. Any other value, including the "" default, keeps the user on
            // this screen because super.onBackPressed is not called.
            if(statuspasswordStr.equalsIgnoreCase("0")){
                Intent intent=new Intent(ChangePassword.this,NFCDetect.class);
                startActivity(intent);
                finish();
            }else if(statuspasswordStr.equalsIgnoreCase("1")){
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("statuspassword","");
                editor.apply();
                Intent intent = new Intent(ChangePassword.this, LogIn.class);
                startActivity(intent);
                finish();
            }
        }catch (final Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if(new NetworkConnection().isConnected(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(),e.toString(), "ChangePassword,on backpressed");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }
    private String getDeviceIpAddress() {
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connManager) {
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
            }
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)){
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)){
            actualConnectedToNetwork="127.0.0.1";
        }
        return actualConnectedToNetwork;
    }
    private String getWifiIp() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != mWifiManager && mWifiManager.isWifiEnabled()) {
            int ip = mWifiManager.getConnectionInfo().getIpAddress();
            // The int holds the lowest octet first, so it is printed from the low byte upward.
            // Example: 0x0101A8C0 gives 192.168.1.1.
            return ((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF));
        }
        // Returns null when the WifiManager is missing or Wi-Fi is disabled, so the caller moves
        // on to the interface scan.
        return null;
    }
    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback IPv4 address,
     * skipping IPv6. Returns null if none is found or an exception occurs; the exception is
     * reported through DeviceInfo.
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            String ipaddress = null;
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        ipaddress = ip.getHostAddress();
                        if (!TextUtils.isEmpty(ipaddress))
                            return ipaddress;
                    }
                }
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if(new NetworkConnection().isConnected(getApplicationContext())) {
                        DeviceInfo info = new DeviceInfo(getApplicationContext(),e.toString(), "ChangePassword, getNetworkInterfaceIpAddress method");
                        info.getTelephony();
                        info.sendData();
                    }
                }
            });
        }
        return null;
    }
}
