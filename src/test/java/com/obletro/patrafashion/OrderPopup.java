package com.obletro.patrafashion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/**
 * Presses a checkout button and runs the main looper until the order reply's popup opens, as a
 * device would; the popup clears the mobile field, and that must happen on the main thread.
 */
final class OrderPopup {

    private OrderPopup() {
    }

    static String pressAndAwait(Button checkout, EditText mobile) throws InterruptedException {
        // A one-element array, so the anonymous watcher can set a flag this method reads.
        final boolean[] clearedOnMain = new boolean[1];
        mobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Kept from the latest change, which is the popup clearing the field.
                clearedOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        checkout.performClick();
        PopupWindow popup = null;
        // Polls for up to 500 × 10 ms = 5 s. Sleeping lets the network thread answer, and idling
        // runs what it posted to the main looper.
        for (int i = 0; i < 500 && popup == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull("no order popup", popup);
        assertTrue("the reply was handled off the main thread", clearedOnMain[0]);
        // The popup text is the value the checkout tests compare.
        return ((TextView) popup.getContentView().findViewById(R.id.pouptext)).getText().toString();
    }
}
