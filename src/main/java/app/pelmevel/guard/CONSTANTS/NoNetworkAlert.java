package app.pelmevel.guard.CONSTANTS;

import android.app.Activity;

/**
 * Tells the guard that the phone has no network connection.
 */
public class NoNetworkAlert {

    public NoNetworkAlert(Activity activity) {
        new ErrorAlert(activity, "Please check your network connection");
    }
}
