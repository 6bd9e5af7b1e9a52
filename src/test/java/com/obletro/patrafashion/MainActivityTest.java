/*
 * Checks under Robolectric that MainActivity's cart button starts Cart_List_Activity.
 */
package com.obletro.patrafashion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void cartButtonOpensTheCart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_open_cart).performClick();
        // Robolectric records the started intent instead of launching it, so the test reads its
        // target class.
        assertEquals(Cart_List_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
