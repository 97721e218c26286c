/*
 * Reads everything once in the constructor; the getters only return that snapshot, and no location
 * updates are requested.
 */
package app.pelmevel.guard.CONSTANTS;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The phone's last known position from GPS or, failing that, the network. Without the location
 * permission the constructor throws, which its callers catch.
 */
public class GPSTracker {

    private final Context context;
    private boolean canGetLocation = false;
    private Location location;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        this.context = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first, and a position is taken only while none is held, so a GPS fix wins
        // over the network one.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.isProviderEnabled(provider)) {
                // Set for any enabled provider even when it has no last position, so
                // canGetLocation can be true while the coordinates read 0.0.
                canGetLocation = true;
                if (location == null) {
                    location = lm.getLastKnownLocation(provider);
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // 0.0 when no provider gave a position.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system screen where location sources are switched on; Cancel
                        // just closes the dialog.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
