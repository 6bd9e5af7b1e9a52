package com.obletro.patrafashion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: opens MainActivity and prints the texts that its screen
 * shows. Not named like a test, so only -Dtest=AppLauncher runs it (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // setup() runs create, start and resume, so the views exist before they are printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk. Buttons are TextViews, so their labels print too; views that are neither
     * print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
