/*
 * Drives DirectCheckoutActivity for a single Scarf priced 300 against a MockWebServer. It covers
 * the posted order and its popup, the quantity buttons and delivery charge, location updates
 * across the lifecycle, the empty-mobile check, and the URL path that APIInterfaceDirectOrder
 * builds. Each test gets a fresh screen from the @Before method, which points the order base URL
 * at the server and passes the product in through intent extras.
 */
package com.obletro.patrafashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.obletro.patrafashion.model.DirectOrderModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class DirectCheckoutActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private ActivityController<DirectCheckoutActivity> controller;
    private DirectCheckoutActivity activity;

    @Before
    public void openForOneScarf() {
        // Set before the activity is built, so requests made by this screen reach the mock server.
        System.setProperty("shop.order.url", server.url("/app/api/cart/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectCheckoutActivity.class);
        intent.putExtra("id", "7");
        intent.putExtra("name", "Scarf");
        intent.putExtra("price", "300");
        intent.putExtra("mrp", "350");
        intent.putExtra("img", "");
        intent.putExtra("weit", "200g");
        // Kept as a controller so the location test can drive the lifecycle afterwards.
        controller = Robolectric.buildActivity(DirectCheckoutActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signs in user "42" and queues the reply before checkout is pressed.
     */
    private String order(String reply) throws Exception {
        new UserSessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession("42");
        server.enqueue(new MockResponse().setBody(reply));
        // One plus click raises the quantity from 1 to 2, so the order is for 600 with no delivery
        // charge.
        activity.findViewById(R.id.directpluse).performClick();
        ((EditText) activity.findViewById(R.id.directedittextname)).setText("Asha");
        ((EditText) activity.findViewById(R.id.directedittextaddress)).setText("1 Main Road");
        EditText mobile = activity.findViewById(R.id.directedittextmobile);
        mobile.setText("9800000000");
        return OrderPopup.pressAndAwait((Button) activity.findViewById(R.id.direct_checkout_button), mobile);
    }

    @Test
    public void ordersTheProductAtItsQuantity() throws Exception {
        assertEquals("Success \n Order No-23", order("{\"order_status\":[{\"orderId\":\"23\"}]}"));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/app/api/cart/newOrders.php", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("42", body.getJSONObject("user").getString("id"));
        JSONObject product = body.getJSONObject("products");
        assertEquals("7", product.getString("pid"));
        assertEquals("Scarf", product.getString("pname"));
        // Quantity 2 at 300 gives 600, past the free-delivery amount, so dcharge is 0.
        assertEquals(2, product.getInt("quty"));
        assertEquals(0, product.getInt("dcharge"));
        assertEquals(600.0, product.getDouble("total"), 0);
    }

    @Test
    public void failedOrderSaysTryAgain() throws Exception {
        // An orderId of "000000" must give the failure text.
        assertEquals("Failed \n Try Again", order("{\"order_status\":[{\"orderId\":\"000000\"}]}"));
    }

    @Test
    public void directOrderPostsUnderTheShopPath() {
        APIInterfaceDirectOrder api = new Retrofit.Builder().baseUrl(APIInterfaceDirectOrder.JSONURL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIInterfaceDirectOrder.class);
        // request() builds the call's HTTP request without sending it, so only the path is checked
        // and the server receives nothing.
        assertEquals("/shop/usersorder", api.createUser(new DirectOrderModel()).request().url().encodedPath());
    }

    @Test
    public void locationUpdatesNeedPermissionAndEndWithTheScreen() {
        ShadowLocationManager location = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // No permission has been granted yet, so no location listener is registered.
        assertTrue(location.getRequestLocationUpdateListeners().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both permissions granted, pausing and resuming registers one network request and
        // one GPS request.
        controller.pause().resume();
        assertEquals(1, location.getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        assertEquals(1, location.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size());

        controller.pause().stop().destroy();
        // Destroying the screen must leave no listener behind.
        assertTrue(location.getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void quantityMovesTheDeliveryCharge() {
        // Quantity starts at 1: 300 plus 40 delivery gives 340.0.
        assertEquals("340.0", text(R.id.direct_checkout_total));
        assertEquals("Delivery Charges : 40.00", text(R.id.direct_deliveryChargep));

        activity.findViewById(R.id.directpluse).performClick();
        // At quantity 2, the 600 subtotal clears the free-delivery amount, so delivery drops to
        // 00.00 and the total is 600.0.
        assertEquals("600.0", text(R.id.direct_checkout_total));
        assertEquals("Delivery Charges : 00.00", text(R.id.direct_deliveryChargep));

        activity.findViewById(R.id.directminus).performClick();
        assertEquals("340.0", text(R.id.direct_checkout_total));
        assertEquals("Delivery Charges : 40.00", text(R.id.direct_deliveryChargep));

        activity.findViewById(R.id.directminus).performClick();
        // From 1, two minus clicks stop at 0 instead of going negative; at 0 the total is 0.0 and
        // the charge text reads "0.00".
        activity.findViewById(R.id.directminus).performClick();
        assertEquals("0", text(R.id.directquty));
        assertEquals("0.0", text(R.id.direct_checkout_total));
        assertEquals("Delivery Charges : 0.00", text(R.id.direct_deliveryChargep));
    }

    @Test
    public void emptyMobilePostsNothing() {
        // With the mobile field empty, checkout only shows a toast and sends no request.
        activity.findViewById(R.id.direct_checkout_button).performClick();
        assertEquals("Input Mobile Number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
