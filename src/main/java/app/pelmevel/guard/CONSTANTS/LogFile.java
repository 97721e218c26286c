/*
 * Appends one line per call to a text file, creating its folder first.
 */
package app.pelmevel.guard.CONSTANTS;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to the upload log, in guardbsddata/ on external storage.
 */
public class LogFile {

    public void logfilemethod(String text) {
        File dir = new File(Environment.getExternalStorageDirectory(), "guardbsddata");
        dir.mkdirs();
        // Opens in append mode; try-with-resources closes the writer, and a failed write is
        // printed, not thrown.
        try (FileWriter writer = new FileWriter(new File(dir, "guardlog.txt"), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
