package app.pelmevel.guard.CONSTANTS;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the message in a dialog titled "Info" with an OK button.
 */
public class InfoAlert {

    public InfoAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle("Info").setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
