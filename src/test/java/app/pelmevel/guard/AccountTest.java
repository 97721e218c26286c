/*
 * Covers login, the password change forced at a first login, the password rules, and both ways to
 * log out. The stub server knows "guard" as a normal account, while "newguard" with "password" is
 * sent on to ChangePassword. Results are read from screen texts, the "Login" preferences and the
 * calls and logouts the server recorded.
 */
package app.pelmevel.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.pelmevel.guard.ACTIVITIES.ChangePassword;
import app.pelmevel.guard.ACTIVITIES.LogIn;
import app.pelmevel.guard.ACTIVITIES.NFCDetect;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class AccountTest extends AppTest {

    @Test
    public void loginStoresTheReplyAndOpensNfcDetectWithTheUsersName() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        assertEquals("guard", text(nfc, R.id.txt_userName));
        assertEquals("101", prefs("Login").getString("UserID", ""));
        assertEquals("5001", prefs("Login").getString("loginidd", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsThePassword() {
        LogIn login = launch();
        ((TextView) login.findViewById(R.id.edittxt_username)).setText("guard");
        ((TextView) login.findViewById(R.id.edittxt_password)).setText("wrong");
        // A wrong password shows the server's message, clears the password field and keeps LogIn
        // open.
        click(login, R.id.card_loginButton);
        waitForAlert("Invalid user name or password");
        assertEquals("", text(login, R.id.edittxt_password));
        assertFalse(login.isFinishing());
    }

    @Test
    public void firstLoginChangesThePasswordThenTheNewOneLogsIn() {
        // After a valid change, ChangePassword closes and LogIn opens again, where the new
        // password works.
        ChangePassword change = firstLogin();
        type(change, "password", "Fresh#Gate42", "Fresh#Gate42");
        waitFor("the change to finish", change::isFinishing);
        follow(change, LogIn.class);
        NFCDetect nfc = login("newguard", "Fresh#Gate42");
        assertEquals("newguard", text(nfc, R.id.txt_userName));
    }

    @Test
    public void passwordRulesAndAWrongOldPasswordAreRefused() {
        ChangePassword change = firstLogin();
        // Calls are cleared so the check below covers only these attempts: both passwords are
        // refused on the phone before Change_Password_V1 is called.
        server.calls.clear();
        // No upper-case letter fails the pattern check, and "Short#1", at 7 characters, fails the
        // length check.
        type(change, "password", "alllowercase1!", "alllowercase1!");
        waitForAlert("Not a valid new Password");
        type(change, "password", "Short#1", "Short#1");
        waitForAlert("Please enter atleast 8 digit new password");
        assertFalse(server.calls.contains("Change_Password_V1"));

        // A valid new password with a wrong old one is refused, and the screen stays open.
        type(change, "not-the-old-one", "Fresh#Gate42", "Fresh#Gate42");
        waitForAlert("Old password is not correct");
        assertFalse(change.isFinishing());
    }

    @Test
    public void passwordNeedsADigitAnUpperAndALowerCaseLetterAndASpecialCharacter() {
        // Each false case lacks one part: no digit, no upper case, no lower case, a space in place
        // of the special character, or everything at once.
        assertTrue(ChangePassword.checkpasswordString("Gate#Keeper9"));
        assertFalse(ChangePassword.checkpasswordString("Gate#Keeper"));
        assertFalse(ChangePassword.checkpasswordString("gate#keeper9"));
        assertFalse(ChangePassword.checkpasswordString("GATE#KEEPER9"));
        assertFalse(ChangePassword.checkpasswordString("Gate Keeper9"));
        assertFalse(ChangePassword.checkpasswordString(""));
    }

    @Test
    public void changePasswordFromTheMenuAndBackArrowReturnsToNfcDetect() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.changepassword));
        yes(waitForAlert("Do you want to Change the Password ?"));
        ChangePassword change = follow(nfc, ChangePassword.class);
        click(change, R.id.backarrow);
        follow(change, NFCDetect.class);
    }

    @Test
    public void logoutFromTheIconClearsTheLoginAndOpensLogIn() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        // The icon path asks first, posts the user id to the logout call, and leaves UserID empty.
        click(nfc, R.id.logout);
        yes(waitForAlert("Do you want to logout?"));
        waitFor("logout", nfc::isFinishing);
        assertEquals("", prefs("Login").getString("UserID", "x"));
        assertEquals("101", server.logouts.get(0).get("userid"));
        follow(nfc, LogIn.class);
    }

    @Test
    public void logoutFromTheMenu() {
        NFCDetect nfc = login("guard", "Gate@Keeper1");
        nfc.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        yes(waitForAlert("Do you want to logout?"));
        waitFor("logout", nfc::isFinishing);
        // The menu path clears the stored user name as well.
        assertTrue(prefs("Login").getString("Username", "x").isEmpty());
        follow(nfc, LogIn.class);
    }

    /**
     * Logs in with the first-login account and returns the ChangePassword screen that LogIn opens
     * on finishing.
     */
    private ChangePassword firstLogin() {
        LogIn login = launch();
        ((TextView) login.findViewById(R.id.edittxt_username)).setText("newguard");
        ((TextView) login.findViewById(R.id.edittxt_password)).setText("password");
        click(login, R.id.card_loginButton);
        waitFor("login to finish", login::isFinishing);
        return follow(login, ChangePassword.class);
    }

    /**
     * Fills the old, new and confirm fields, then submits.
     */
    private void type(ChangePassword change, String old, String fresh, String confirm) {
        ((TextView) change.findViewById(R.id.previouspassword)).setText(old);
        ((TextView) change.findViewById(R.id.newpasseord)).setText(fresh);
        ((TextView) change.findViewById(R.id.confirmpassword)).setText(confirm);
        click(change, R.id.submittt);
    }
}
