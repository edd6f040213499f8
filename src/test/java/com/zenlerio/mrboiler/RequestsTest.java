/*
 * Runs the enquiry and request forms against the web API server that WebApiTest starts. Each test
 * registers a new user, submits a form, takes the ticket number from the Toast, reads the history
 * list that opens next, and taps a card to read its messages. Answers arrive asynchronously, so
 * cards and waitForToast keep running the main looper until the data is in. Users accumulate
 * across tests, which is why every test signs up with a new email.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.error;
import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.tap;
import static com.zenlerio.mrboiler.Screens.type;
import static com.zenlerio.mrboiler.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Enquiries and spares, service and upgrade requests, their history and messages, on the stand-in. */
public class RequestsTest extends WebApiTest {

    /** Sends the form; returns the ticket number from the answer and opens the history screen. */
    private static String submit(Activity form, String subject, String message) {
        type(form, R.id.input_subject, subject);
        type(form, R.id.input_message, message);
        tap(form, "Submit");
        // The Toast must contain "#" followed by digits, and the first such run is the ticket
        // number; for example, "Ticket #42 created" gives "42".
        Matcher number = Pattern.compile("#(\\d+)").matcher(waitForToast());
        assertTrue(number.find());
        return number.group(1);
    }

    /**
     * Card texts read "name | date | status", so field 1 of the split is the date. The bar is
     * escaped because the split takes a regex, where "|" means alternation.
     */
    private static String requestedOn(List<String> cards, int i) {
        return cards.get(i).split(" \\| ")[1];
    }

    /** Taps card {@code i} of a history screen and returns the messages screen it opens. */
    private static Activity openCard(Activity history, int i) {
        RecyclerView list = (RecyclerView) history.findViewById(R.id.my_recycler_view);
        // getChildAt only reaches cards that have been laid out, so cards() must have measured
        // this history list before a card is opened.
        list.getChildAt(i).performClick();
        return next(history);
    }

    @Test
    public void anEnquiryIsListedInEnquiryHistoryWithItsMessages() {
        Activity form = signUp(newEmail());
        // Sending the empty form first must mark both fields with errors.
        tap(form, "Submit");
        assertNotNull(error(form, R.id.input_subject));
        assertNotNull(error(form, R.id.input_message));

        String number = submit(form, "Economiser quote", "Please quote for a 10 TPH economiser.");
        Activity history = next(form);
        assertEquals(EnquiryHistoryActivity.class, history.getClass());
        List<String> cards = cards(history, R.id.my_recycler_view);
        assertEquals(1, cards.size());
        // The date is taken from the card itself, so only its position in the text is checked.
        assertEquals("Economiser quote #" + number + " | " + requestedOn(cards, 0) + " | Status: Open", cards.get(0));

        // a service history loaded since then leaves this list's taps to this list
        Activity serviceForm = open(ServiceRequestActivity.class);
        submit(serviceForm, "Burner service", "Annual burner service.");
        // cards waits until the service history's list is filled, so that load has finished before
        // the enquiry card is tapped.
        cards(next(serviceForm), R.id.my_recycler_view);

        // Taps card 0 of the enquiry history opened earlier, not of the service history.
        Activity messages = openCard(history, 0);
        assertEquals(EnquiryMessagesActivity.class, messages.getClass());
        List<String> bodies = cards(messages, R.id.message_recycler_view);
        assertEquals(1, bodies.size());
        // The message card begins with the name the registration typed and ends with the message
        // body.
        assertTrue(bodies.get(0), bodies.get(0).startsWith("Asha Rao | "));
        assertTrue(bodies.get(0), bodies.get(0).endsWith(" | Please quote for a 10 TPH economiser."));
    }

    @Test
    public void sparesServiceAndUpgradeRequestsAreListedInServiceHistoryWithTheirMessages() {
        signUp(newEmail());
        // Each row holds the button label on the spares and service screen, the subject and the
        // message; the button label must also be the title of the form it opens.
        String[][] requests = {
                {"Spare Parts Request", "Gauge glass", "Two gauge glass sets, please."},
                {"Service Request", "Burner service", "Annual burner service."},
                {"Boiler Upgrade Request", "Oil to gas", "Convert the 4 TPH boiler to gas firing."}};
        for (String[] request : requests) {
            Activity sparesService = open(SparesServiceActivity.class);
            tap(sparesService, request[0]);
            Activity form = next(sparesService);
            assertEquals(request[0], form.getTitle().toString());
            String number = submit(form, request[1], request[2]);
            Activity history = next(form);
            assertEquals(ServiceHistoryActivity.class, history.getClass());
            List<String> cards = cards(history, R.id.my_recycler_view);
            // Requests from earlier rounds stay listed, so the newest one is expected last.
            String last = cards.get(cards.size() - 1);
            assertTrue(last, last.startsWith(request[1] + " #" + number + " | "));

            Activity messages = openCard(history, cards.size() - 1);
            assertEquals(ServiceMessagesActivity.class, messages.getClass());
            assertTrue(cards(messages, R.id.message_recycler_view).get(0).endsWith(" | " + request[2]));
        }
        Activity sparesService = open(SparesServiceActivity.class);
        tap(sparesService, "Service History");
        // All three requests end up in one shared service history.
        assertEquals(3, cards(next(sparesService), R.id.my_recycler_view).size());
    }

    @Test
    public void aHistoryWithNoTicketsSaysSo() {
        // A freshly registered user has no tickets yet.
        signUp(newEmail());
        Activity sparesService = open(SparesServiceActivity.class);
        tap(sparesService, "Service History");
        Activity history = next(sparesService);
        View empty = history.findViewById(R.id.textView2);
        // The empty-state view turns visible only once the answer arrives, so the test polls for
        // it and fails by timeout if it never shows.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
