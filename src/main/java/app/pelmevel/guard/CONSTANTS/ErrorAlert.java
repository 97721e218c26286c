package app.pelmevel.guard.CONSTANTS;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the message in a dialog titled "Error" with an OK button.
 */
public class ErrorAlert {

    public ErrorAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle("Error").setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
