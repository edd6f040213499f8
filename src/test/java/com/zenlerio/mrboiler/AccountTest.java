/*
 * Drives the account screens under Robolectric against the web API that WebApiTest sets up, the
 * way a user would: it types into fields, taps buttons and menu items, then checks Toasts, stored
 * preferences and the next screen started. Answers arrive after the tap, so results are read
 * through waitForToast, waitForNext and waitFor. Each test signs up with an address from newEmail.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.error;
import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.startedScreen;
import static com.zenlerio.mrboiler.Screens.tap;
import static com.zenlerio.mrboiler.Screens.text;
import static com.zenlerio.mrboiler.Screens.type;
import static com.zenlerio.mrboiler.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register, log in, reset a forgotten password, profile and log out, on the web API stand-in. */
public class AccountTest extends WebApiTest {

    /**
     * The same preference file that BaseActivity reads uidKey and passKey from.
     */
    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** The login screen, reached from the register screen's menu as a user reaches it. */
    private static Activity login(String nextActivityName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("nextActivityName", nextActivityName);
        // setup() takes the register screen through its lifecycle to resume, so its options menu
        // exists before the login item is clicked.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        shadowOf(register).clickMenuItem(R.id.next_login);
        return next(register);
    }

    private static void signIn(Activity login, String email, String password) {
        type(login, R.id.input_email, email);
        type(login, R.id.input_password, password);
        tap(login, "Login");
    }

    @Test
    public void registeringSignsInAndGoesOnToTheScreenThatAskedForIt() {
        Activity form = signUp(newEmail());
        assertEquals(EnquiryActivity.class, form.getClass());
        assertNotNull(prefs(form).getString("uidKey", null));
        assertEquals("secret1", prefs(form).getString("passKey", null));
    }

    @Test
    public void loggingInGoesOnToTheNamedScreenAndAWrongPasswordShowsTheResetHint() {
        String email = newEmail();
        signUp(email);
        // "SparesRequest" is SparesRequestActivity's class name without "Activity", the same form
        // of name that EnquiryActivity sends to the register screen.
        Activity login = login("SparesRequest");
        // The reset hint stays hidden until a login has failed.
        assertEquals(View.GONE, login.findViewById(R.id.textViewReset).getVisibility());

        signIn(login, email, "wrong-password");
        assertEquals("Email and Password does not match. TRY AGAIN", waitForToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.textViewReset).getVisibility());

        signIn(login, email, "secret1");
        assertEquals(SparesRequestActivity.class, waitForNext(login).getClass());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheOtpAndThenLogsIn() {
        String email = newEmail();
        signUp(email);
        Activity login = login("Main");
        signIn(login, email, "forgotten");
        waitForToast();
        tap(login, "Forgot your password? Tap here to reset it.");
        Activity passOtp = next(login);

        // The OTP is read back from what is printed while it is sent. The finally block restores
        // System.out even if a step throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Activity reset;
        try {
            type(passOtp, R.id.input_email, email);
            tap(passOtp, "Send OTP");
            reset = waitForNext(passOtp);
        } finally {
            System.setOut(console);
        }
        // Pattern.quote keeps the dots in the address literal, and the group holds the six digits.
        Matcher otp = Pattern.compile("OTP for " + Pattern.quote(email) + ": (\\d{6})").matcher(printed.toString());
        assertTrue(printed.toString(), otp.find());

        // Picks a code certain to differ from the real one: 000000, or 111111 when the real code
        // is 000000.
        String wrongOtp = otp.group(1).equals("000000") ? "111111" : "000000";
        type(reset, R.id.input_otp, wrongOtp);
        type(reset, R.id.input_password, "newsecret");
        tap(reset, "Reset Password");
        assertEquals("The OTP does not match. TRY AGAIN", waitForToast());

        // The new password typed earlier is still in its field, so only the OTP is retyped.
        type(reset, R.id.input_otp, otp.group(1));
        tap(reset, "Reset Password");
        Activity loginAgain = waitForNext(reset);
        // This Toast was shown on the way to the login screen, so it is read directly rather than
        // waited for.
        assertEquals("Password has been changed successfully. Please Login.", ShadowToast.getTextOfLatestToast());
        signIn(loginAgain, email, "newsecret");
        assertEquals(MainActivity.class, waitForNext(loginAgain).getClass());
    }

    @Test
    public void profileShowsTheSignedInUser() {
        String email = newEmail();
        Activity converter = open(LengthActivity.class);
        shadowOf(converter).clickMenuItem(R.id.action_profile);
        // With no account, the profile item leads to RegisterActivity, because ProfileActivity's
        // sign-in check fails.
        assertEquals("RegisterActivity", startedScreen(next(converter)));

        signUp(email);
        shadowOf(converter).clickMenuItem(R.id.action_profile);
        Activity profile = next(converter);
        // The profile comes from a request made after the screen opens, so the test waits until
        // the email view is filled.
        waitFor(() -> !text(profile, R.id.profileEmail).isEmpty());
        assertEquals("Asha Rao", text(profile, R.id.profileName));
        assertEquals(email, text(profile, R.id.profileEmail));
        assertEquals("9876543210", text(profile, R.id.profilePhone));
    }

    @Test
    public void loggingOutForgetsTheUserAndReturnsToTheMainScreen() {
        signUp(newEmail());
        Activity converter = open(LengthActivity.class);
        shadowOf(converter).clickMenuItem(R.id.action_logout);
        Activity logout = next(converter);
        assertNull(prefs(logout).getString("uidKey", null));
        assertNull(prefs(logout).getString("passKey", null));
        assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(logout).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK drops every earlier screen, so Back cannot return to a
        // signed-in one.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(logout.isFinishing());
    }

    @Test
    public void emptyFormsTakenEmailsAndAnAbsentServerAreAnswered() {
        Activity register = open(RegisterActivity.class);
        tap(register, "Register");
        // Empty required fields get errors on the fields themselves and no request is sent, which
        // is why no Toast appears.
        assertNotNull(error(register, R.id.input_email));
        assertNotNull(error(register, R.id.input_password));
        assertNull(ShadowToast.getTextOfLatestToast());

        String email = newEmail();
        signUp(email);
        // Registering an address that signUp has already used is answered with "exists".
        fillRegister(register, email, "secret1");
        assertEquals("This email is already registered. Please Login.", waitForToast());

        // After stopStub the request cannot connect. Volley's connection error falls under
        // NetworkError, and BaseActivity turns that into this message.
        stopStub();
        Activity login = login("Main");
        signIn(login, email, "secret1");
        assertEquals("Cannot connect to Internet... Please check your connection!", waitForToast());
        // A failed request starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
