/*
 * Drives CartCheckoutAddressActivity under Robolectric against a MockWebServer. It checks the cart
 * order request and the reply popup, and the form and sign-in checks that must pass before any
 * request is sent. It also covers the delivery charge rule, location updates across the screen's
 * lifecycle, address lookup from the last fix, and LoginActivity's session setup. Order tests fill
 * the database and the session, queue one reply, then press checkout through OrderPopup, which
 * waits for the reply's popup text. @Config installs DeviceGeocoder as the Geocoder's shadow, so
 * address lookups answer from its static RESULTS list.
 */
package com.obletro.patrafashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class CartCheckoutAddressActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        // Points the cart order base URL at the server before each test; the path check in the
        // first test shows requests go out under it.
        System.setProperty("shop.cart.url", server.url("/shop/api/cart/").toString());
    }

    /**
     * Passes the cart total as the "price" extra, as Cart_List_Activity does, and takes the screen
     * through setup to the resumed state.
     */
    private ActivityController<CartCheckoutAddressActivity> start(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartCheckoutAddressActivity.class);
        intent.putExtra("price", price);
        return Robolectric.buildActivity(CartCheckoutAddressActivity.class, intent).setup();
    }

    private CartCheckoutAddressActivity open(String price) {
        return start(price).get();
    }

    /**
     * Signs in user "42", queues the given reply, fills name, address and mobile on a screen
     * opened at 600, and returns the popup text after checkout.
     */
    private String order(String reply) throws Exception {
        new UserSessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession("42");
        server.enqueue(new MockResponse().setBody(reply));
        CartCheckoutAddressActivity activity = open("600");
        ((EditText) activity.findViewById(R.id.checkedittextname)).setText("Asha");
        ((EditText) activity.findViewById(R.id.checkedittextaddress)).setText("1 Main Road");
        EditText mobile = activity.findViewById(R.id.checkedittextmobile);
        mobile.setText("9800000000");
        return OrderPopup.pressAndAwait((Button) activity.findViewById(R.id.chech_checkout_button), mobile);
    }

    @Test
    public void postsTheWholeCartAndShowsTheOrderNumber() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two rows, 250 × 2 and 100 × 1, make the posted products array hold two lines.
        db.insertData(5, "Shirt", "", 250.0, "2");
        db.insertData(7, "Scarf", "", 100.0, "1");

        assertEquals("Success \n Order No-17", order("{\"order_status\":[{\"orderId\":\"17\"}]}"));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/shop/api/cart/newCartOrder.php", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("42", body.getJSONObject("user").getString("id"));
        assertEquals("9800000000", body.getJSONObject("user").getString("mobile"));
        JSONArray lines = body.getJSONArray("products");
        assertEquals(2, lines.length());
        assertEquals("Shirt", lines.getJSONObject(0).getString("pname"));
        // Each line's total is price × quantity: 250 × 2 = 500.
        assertEquals(500.0, lines.getJSONObject(0).getDouble("total"), 0);
        assertEquals("7", lines.getJSONObject(1).getString("pid"));
    }

    @Test
    public void failedOrderSaysTryAgain() throws Exception {
        // A reply whose orderId is "000000" must give the failure text instead of an order number.
        assertEquals("Failed \n Try Again", order("{\"order_status\":[{\"orderId\":\"000000\"}]}"));
    }

    @Test
    public void checkoutNeedsTheFormAndASignedInUser() {
        CartCheckoutAddressActivity activity = open("600");
        Button checkout = activity.findViewById(R.id.chech_checkout_button);
        // With every field empty, the toast asks for the mobile number and focus moves to that
        // field.
        checkout.performClick();
        assertEquals("Input Mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.checkedittextmobile).hasFocus());

        ((EditText) activity.findViewById(R.id.checkedittextmobile)).setText("9800000000");
        ((EditText) activity.findViewById(R.id.checkedittextname)).setText("Asha");
        ((EditText) activity.findViewById(R.id.checkedittextaddress)).setText("1 Main Road");
        // The form is filled but this test made no session, so checkout sends the user to
        // LoginActivity and posts nothing.
        checkout.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void deliveryIsFreeFrom499() {
        // Each case lists price, delivery text and total text. At 300, 40 is added to give 340.0,
        // while 499 and 600 pay no delivery, so 499 is the lowest free amount tested.
        String[][] cases = {{"300", "Delivery : ₹40", "₹ 340.0"}, {"499", "Delivery : ₹00", "₹ 499.0"},
                {"600", "Delivery : ₹00", "₹ 600.0"}};
        for (String[] c : cases) {
            CartCheckoutAddressActivity activity = open(c[0]);
            assertEquals(c[1], ((TextView) activity.findViewById(R.id.check_deliveryChargep)).getText().toString());
            assertEquals(c[2], ((TextView) activity.findViewById(R.id.checkout_total)).getText().toString());
        }
    }

    @Test
    public void locationUpdatesFollowThePermissionAndEndWithTheScreen() {
        ActivityController<CartCheckoutAddressActivity> controller = start("600");
        ShadowLocationManager location = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        // No location permission has been granted yet, so opening the screen registers no
        // listener.
        assertTrue(location.getRequestLocationUpdateListeners().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Pausing and resuming makes the screen ask again now that permission is granted; coarse
        // permission alone yields network updates only, with no GPS request.
        controller.pause().resume();
        assertEquals(1, location.getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        assertTrue(location.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        controller.pause().stop().destroy();
        // Destroying the screen must leave no registered listener.
        assertTrue(location.getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void getAddressFillsTheFormFromTheLastFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CartCheckoutAddressActivity activity = open("600");
        Button getAddress = activity.findViewById(R.id.checkactivitygetaddress);
        // RESULTS is static and shared by every test, so it is emptied here; with no fix yet, the
        // button shows the "GPS week Try Again" toast.
        DeviceGeocoder.RESULTS.clear();
        getAddress.performClick();
        assertEquals("GPS week Try Again", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        // Delivers a GPS fix at 12.97, 77.59 to the activity's location manager.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the main looper so location callbacks queued on it finish before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Main Road");
        address.setLocality("Bengaluru");
        address.setAdminArea("Karnataka");
        address.setCountryName("India");
        address.setPostalCode("560001");
        DeviceGeocoder.RESULTS.add(address);
        getAddress.performClick();

        // The geocoder must receive the fix's exact coordinates, and each address part must land
        // in its own field.
        assertEquals(12.97, DeviceGeocoder.latitude, 0);
        assertEquals(77.59, DeviceGeocoder.longitude, 0);
        assertEquals("1 Main Road", ((EditText) activity.findViewById(R.id.checkedittextaddress)).getText().toString());
        assertEquals("Bengaluru", ((EditText) activity.findViewById(R.id.checkedittextcity)).getText().toString());
        assertEquals("Karnataka", ((EditText) activity.findViewById(R.id.checkedittextstate)).getText().toString());
        assertEquals("India", ((EditText) activity.findViewById(R.id.chechoutcountry)).getText().toString());
        assertEquals("560001", ((EditText) activity.findViewById(R.id.chechoutzipcode)).getText().toString());
    }

    @Test
    public void loginOpensTheSessionForTheGivenId() {
        // Covers LoginActivity here: an empty id only shows a toast and keeps the screen open,
        // while a given id opens the session and finishes the screen.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = activity.findViewById(R.id.login_button);
        login.performClick();
        assertEquals("Input User ID", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        ((EditText) activity.findViewById(R.id.login_user_id)).setText("42");
        login.performClick();
        UserSessionManager session = new UserSessionManager(activity);
        assertTrue(session.isUserLoggedIn());
        assertEquals("42", session.getUserDetails().get("uid"));
        assertTrue(activity.isFinishing());
    }
}
