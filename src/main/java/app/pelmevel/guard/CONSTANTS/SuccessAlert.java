package app.pelmevel.guard.CONSTANTS;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the message in a dialog titled "Success" with an OK button.
 */
public class SuccessAlert {

    public SuccessAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle("Success").setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
