package com.zenlerio.mrboiler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        String[] names = {"Enquiry", "Spares & Service", "Tools"};
        Class<?>[] screens = {EnquiryActivity.class, SparesServiceActivity.class, ToolsActivity.class};
        for (int i = 0; i < 3; i++) {
            Button button = (Button) content.getChildAt(i + 1);
            assertEquals(names[i], button.getText().toString());
            button.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
