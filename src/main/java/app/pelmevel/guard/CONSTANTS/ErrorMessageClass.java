/*
 * Sends an error report in one call, filling in the phone's details before posting them.
 */
package app.pelmevel.guard.CONSTANTS;

import android.content.Context;

public class ErrorMessageClass {

    public static void ExceptionMethod(Context context, String error, String where) {
        DeviceInfo deviceInfo = new DeviceInfo(context, error, where);
        deviceInfo.getTelephony();
        deviceInfo.sendData();
    }
}
