/*
 * Helpers that act on Robolectric activities as a user would. tap and pick find a view or spinner
 * row by its shown text, then run the main looper so work posted by the action finishes. next
 * rebuilds whichever activity the previous screen started, from that start intent. text and error
 * read results back, and waitFor keeps running the looper until asynchronous work such as web
 * answers is done.
 */
package com.zenlerio.mrboiler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the tests do to screens as a user would: open, tap, type, pick and read. */
final class Screens {
    /**
     * The class has no instances; every helper is static.
     */
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its listeners are set before a test touches them.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that {@code from} has just started, with the intent it started it with. */
    static Activity next(Activity from) {
        // Removes the next started intent from the queue, so a second call sees the screen started
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building the screen with the original intent lets it read the extras it was started
            // with.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String startedScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // For a class in the app's package the short class name begins with ".", which is
        // stripped. Returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    /** Taps the button (or any view) whose text is {@code label}. */
    static void tap(Activity activity, String label) {
        // Searches depth-first from the decor view and takes the first view whose text matches
        // exactly, whether it is a button or a plain label.
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no view labelled " + label, view);
        view.performClick();
        // Runs the main looper's queued tasks so that anything the click posted has run before
        // results are read.
        idle();
    }

    static boolean shows(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label) != null;
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Picks the spinner row whose text is {@code item}. */
    static void pick(Activity activity, int id, String item) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Rows are matched on the item's toString.
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                // Idling lets the spinner's selection callback run before this returns.
                idle();
                return;
            }
        }
        fail("no " + item + " in the spinner");
    }

    /** Taps the list row whose text is {@code item}. */
    static void tapRow(Activity activity, int id, String item) {
        ListView list = (ListView) activity.findViewById(id);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches with equals on the raw item, so only rows whose item is that very string are
            // found.
            if (item.equals(list.getItemAtPosition(i))) {
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                // Calls the listener directly, with no row view and with the position doubling as
                // the id.
                listener.onItemClick(list, null, i, i);
                return;
            }
        }
        fail("no " + item + " in the list");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until {@code done} holds, as web API answers arrive. */
    static void waitFor(BooleanSupplier done) {
        // A wall-clock deadline of 15 seconds. Each round idles the looper and then sleeps 10 ms,
        // giving work off the main thread time to post its results.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
