package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.tap;
import static com.zenlerio.mrboiler.Screens.type;
import static com.zenlerio.mrboiler.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import webapi.WebApiStub;

/** Tests of the screens that talk to the web API, with its stand-in on the address server_url names. */
@RunWith(RobolectricTestRunner.class)
public abstract class WebApiTest {
    private static WebApiStub stub;
    private static int users;

    @Before
    public void startStub() throws IOException {
        if (stub == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            stub = WebApiStub.start(Uri.parse(url).getPort());
        }
    }

    @AfterClass
    public static void stopStub() {
        if (stub != null) {
            stub.stop();
            stub = null;
        }
    }

    static String newEmail() {
        return "engineer" + (++users) + "@example.com";
    }

    /** Waits until {@code screen} starts another screen, and opens that one. */
    static Activity waitForNext(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    /** Waits for a Toast and takes it, so that the next wait waits for a new one. */
    static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Fills the register form and sends it. */
    static void fillRegister(Activity register, String email, String password) {
        type(register, R.id.input_name, "Asha Rao");
        type(register, R.id.input_email, email);
        type(register, R.id.input_phone, "9876543210");
        type(register, R.id.input_password, password);
        tap(register, "Register");
    }

    /** Registers a new user as the main screen's Enquiry button leads one to; returns the form it goes on to. */
    static Activity signUp(String email) {
        Activity main = Screens.open(MainActivity.class);
        tap(main, "Enquiry");
        Activity register = next(next(main));
        fillRegister(register, email, "secret1");
        return waitForNext(register);
    }

    /** The texts of the cards that a list screen shows once its answer is in. */
    static List<String> cards(Activity screen, int listId) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            texts.add(((TextView) card.findViewById(R.id.textViewName)).getText() + " | "
                    + ((TextView) card.findViewById(R.id.textViewDated)).getText() + " | "
                    + ((TextView) card.findViewById(listId == R.id.my_recycler_view ? R.id.textViewStatus : R.id.textViewBody)).getText());
        }
        return texts;
    }
}
