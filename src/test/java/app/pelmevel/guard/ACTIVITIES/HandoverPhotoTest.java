/*
 * Covers the handover-image mandate, a settings choice kept in preferences that decides whether
 * ViewStudentData shows btn_save and the photo step that comes with it. The tests fake a camera
 * result, open and zoom the photo in a TouchImageView dialog, and check that the photo lands in
 * the local table and in the posted pickup. mandate() must run before shift(), because it restarts
 * NFCDetect through the refresh button so the new choice is read. The touch helpers build
 * multi-pointer MotionEvents by hand.
 */
package app.pelmevel.guard.ACTIVITIES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import app.pelmevel.guard.CONSTANTS.DbHelper;
import app.pelmevel.guard.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HandoverPhotoTest extends GateTestBase {

    @Test
    public void mandateChoiceHoldsAcrossRestartsAndShowsTheSaveButton() {
        // With the mandate on, the save button shows, and going back leaves "mandate" stored as
        // "1".
        NFCDetect nfc = mandate(login("guard", "Gate@Keeper1"), true);
        nfc = shift(nfc, R.id.fststep, "Do you want to select the Ist Shift ?");
        ViewStudentData view = scanAsha(nfc);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_save).getVisibility());
        click(view, R.id.updatebback);
        assertEquals("1", prefs("mandatepreferences").getString("mandate", ""));

        // Answering no on a later restart hides the save button.
        nfc = mandate(shift(nfc, R.id.secondstep, "Do you want to select the IInd Shift ?"), false);
        view = scanAsha(nfc);
        assertEquals(View.GONE, view.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void capturedPhotoOpensZoomsAndIsStoredAndPosted() {
        ViewStudentData view = scanAsha(shift(mandate(login("guard", "Gate@Keeper1"), true), R.id.secondstep,
                "Do you want to select the IInd Shift ?"));
        // Choosing "other" as the person and saving without a photo stops at an alert asking for a
        // capture.
        click(view, R.id.checkboxother);
        click(view, R.id.btn_save);
        yes(waitForAlert("Confirm dropping?"));
        waitForAlert("Please capture image of selected person");

        click(view, R.id.imgview_takePicture);
        // The camera is started for a result with ACTION_IMAGE_CAPTURE and request code 100.
        ShadowActivity.IntentForResult camera = shadowOf(view).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(100, camera.requestCode);
        shadowOf(view).getNextStartedActivity();
        // An 80 by 60 bitmap in the "data" extra stands for the camera's thumbnail.
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        shadowOf(view).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // Once a photo is held, the label turns to OPEN IMAGE.
        assertEquals("OPEN IMAGE", text(view, R.id.openimagee));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_save).getVisibility());

        click(view, R.id.openimagee);
        Dialog photo = latestDialog();
        TouchImageView image = photo.findViewById(R.id.fstimagee);
        // Laying the view out at 400 by 300 gives it the bounds its zoom and scroll math needs.
        image.layout(0, 0, 400, 300);
        pinch(image);
        // The dialog's status texts report zoom, scroll position and zoomed rectangle; the drag
        // must change the scroll position.
        assertTrue(text(photo, R.id.current_zoom).contains("isZoomed(): true"));
        String before = text(photo, R.id.scroll_position);
        drag(image);
        assertFalse(before.equals(text(photo, R.id.scroll_position)));
        assertTrue(text(photo, R.id.zoomed_rect).startsWith("left: "));
        photo.findViewById(R.id.closee).performClick();
        assertFalse(photo.isShowing());

        // With a photo held, saving goes through, and the stored image text equals the Image field
        // that was posted.
        click(view, R.id.btn_save);
        yes(waitForAlert("Confirm dropping?"));
        waitForAlert("Asha Verma Handed over successfully");
        follow(view, NFCDetect.class);
        assertEquals("6", server.pickups.get(0).get("stepno"));
        assertTrue(storedPhoto().length() > 0);
        assertEquals(storedPhoto(), server.pickups.get(0).get("Image"));
    }

    @Test
    public void relativesStoredPhotoIsDownloadedWithoutACapture() {
        ViewStudentData view = scanAsha(shift(mandate(login("guard", "Gate@Keeper1"), true), R.id.secondstep,
                "Do you want to select the IInd Shift ?"));
        // A cancelled capture only shows a toast and keeps no photo.
        click(view, R.id.imgview_takePicture);
        ShadowActivity.IntentForResult camera = shadowOf(view).getNextStartedActivityForResult();
        shadowOf(view).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You have cancelled the image capture.", ShadowToast.getTextOfLatestToast());

        // With the father chosen, the handover succeeds with no capture and a photo is still
        // stored.
        click(view, R.id.checkboxfather);
        click(view, R.id.btn_save);
        yes(waitForAlert("Confirm dropping?"));
        waitForAlert("Asha Verma Handed over successfully");
        assertEquals("1", server.pickups.get(0).get("StudID"));
        assertTrue(storedPhoto().length() > 0);
    }

    /**
     * Answers the mandate question, runs the posted work, then refreshes so the restarted
     * NFCDetect reads the stored choice.
     */
    private NFCDetect mandate(NFCDetect nfc, boolean yes) {
        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        AlertDialog question = waitForAlert("Do you want to Mandate the Handover Image of Guardian ?");
        question.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(nfc, R.id.refreshbutton);
        return follow(nfc, NFCDetect.class);
    }

    private String storedPhoto() {
        // Reads imagedataa from the first row of BSDfinalldataaa, failing if the table has no row.
        Cursor row = DbHelper.getInstance(app).getReadableDatabase().rawQuery("select imagedataa from BSDfinalldataaa", null);
        assertTrue(row.moveToFirst());
        return row.getString(0);
    }

    private void pinch(View view) {
        // Pointer 0 goes down at (150,150) and pointer 1 at (250,150). Five moves 10 ms apart
        // spread them 20 px each, from a gap of 100 px to 300 px, before both lift.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 150, 150));
        // The pointer index is shifted into the action bits, so this marks pointer 1 going down.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 250, 150));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(event(t + step * 10, MotionEvent.ACTION_MOVE, 150 - step * 20, 150, 250 + step * 20, 150));
        }
        view.dispatchTouchEvent(event(t + 60, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 150, 350, 150));
        view.dispatchTouchEvent(event(t + 70, MotionEvent.ACTION_UP, 50, 150));
    }

    private void drag(View view) {
        long t = SystemClock.uptimeMillis();
        // One finger moves from (200,150) to (150,120), a shift of -50 and -30 px.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 200, 150));
        view.dispatchTouchEvent(event(t + 10, MotionEvent.ACTION_MOVE, 150, 120));
        view.dispatchTouchEvent(event(t + 20, MotionEvent.ACTION_UP, 150, 120));
    }

    /**
     * Reads xy as x,y pairs, one pointer per pair with ids 0, 1 and so on; an odd trailing value
     * is ignored.
     */
    private static MotionEvent event(long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time equals the event time, with no meta or button state, precision 1 and zero
        // device, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
