/*
 * Taps each of the main screen's three buttons and checks, by class name alone, which activity it
 * started, without opening that screen.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.startedScreen;
import static com.zenlerio.mrboiler.Screens.tap;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = open(MainActivity.class);
        // startedScreen removes the started intent from the queue, so each assertion sees only
        // what the latest tap started.
        tap(main, "Enquiry");
        assertEquals("EnquiryActivity", startedScreen(main));
        tap(main, "Spares & Service");
        assertEquals("SparesServiceActivity", startedScreen(main));
        tap(main, "Tools");
        assertEquals("ToolsActivity", startedScreen(main));
    }
}
