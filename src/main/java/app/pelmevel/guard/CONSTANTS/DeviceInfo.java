/*
 * Collects the phone's maker, model, Android release and network operator into fields, then posts
 * them with the error, its place, the logged-in user id and the API key as form fields of one
 * Volley request. getTelephony must run before sendData, or the four phone fields go out as empty
 * strings.
 */
package app.pelmevel.guard.CONSTANTS;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.pelmevel.guard.R;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an error, where it happened and the phone's details to the server's ErrorLog_V1.
 */
public class DeviceInfo {

    public static final String TAG = "DeviceInfo";
    private final Context context;
    private final String error, where;
    private String manufacturer = "", model = "", osVersion = "", operator = "";

    public DeviceInfo(Context context, String error, String where) {
        // The application context outlives any screen that reports an error.
        this.context = context.getApplicationContext();
        this.error = error;
        this.where = where;
    }

    public void getTelephony() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
        operator = tm == null ? "" : tm.getNetworkOperatorName();
    }

    public void sendData() {
        StringRequest request = new StringRequest(Request.Method.POST,
                context.getString(R.string.BaseUrl) + "ErrorLog_V1", null, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Error", error);
                params.put("Place", where);
                params.put("Manufacturer", manufacturer);
                params.put("Model", model);
                params.put("OSVersion", osVersion);
                params.put("Operator", operator);
                // Empty when no user id is stored.
                params.put("UserID", context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", ""));
                params.put("api_key", context.getString(R.string.apikey));
                return params;
            }
        };
        // The TAG lets cancelPendingRequests drop reports still queued.
        MySingleton.getInstance().addToRequestQueue(request, TAG);
    }
}
