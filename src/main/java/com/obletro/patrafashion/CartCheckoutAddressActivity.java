/*
 * Collects a delivery address for the whole cart and posts the order to the server. onCreate reads
 * the cart total passed in the intent, adds a delivery charge and wires the buttons. Location
 * updates run between onResume and onPause and store the latest coordinates, which the address
 * button turns into form fields through a Geocoder. Checkout needs a mobile number, a name, an
 * address and a logged-in session; submitData then reads every row of the local cart database into
 * one JSON order and posts it. The reply's order number is shown in a popup, and touching it
 * closes the screen.
 */
package com.obletro.patrafashion;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The activity registers itself as the LocationListener, so the callbacks below receive fixes from
 * both providers.
 */
public class CartCheckoutAddressActivity extends AppCompatActivity implements LocationListener {
    /**
     * price holds the cart total text from the intent extra, which is parsed as a double for the
     * delivery rule and the display.
     */
    String sid, price;
    APIInterfaceDirectOrder apiInterface;
    double deliveryCharge;
    double TotalPrice;
    TextView textViewProductName;
    TextView textViewPrice;
    TextView textViewQtPrice;
    TextView textViewQty;
    TextView textViewDeliveryCharge;
    TextView textViewdirectCartPrice;
    Button buttonAddQty, buttonMinusQty;
    Button buttonCheckOut, buttonBack;
    Button buttondirectactivitygetaddress;
    ImageView imageView;
    EditText editTextName, editTextMobile, editTextaddress, editTextcity, editTextstate, editdirectchechoutzipcode, editTextCountry;
    Spinner spinnerZip;
    UserSessionManager session;
    DatabaseHelper myDb;
    String[] zip = {};
    String name, mrp, weight, img;
    int qty = 1;
    /**
     * Set to 40 or 0 in onCreate. The same value is sent as dcharge on every product line.
     */
    int deliveryPrice = 0;
    /**
     * Reused in submitData as the running row index, not as a money sum.
     */
    int total;
    /**
     * The default baseUrl ends in "/", so Retrofit resolves newCartOrder.php under it. userId is
     * filled from the session just before submitData, and orderID holds the last orderId read from
     * the reply.
     */
    private String baseUrl, userId, orderID;
    private ProgressDialog progressDialog;
    TextView textViewCheckOutTotal;
    double dPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_checkout_address);

        Intent intent = getIntent();

        // getExtras() and the "price" key must be present, and the value must parse as a number,
        // because the lines below call Double.parseDouble on it.
        price = intent.getExtras().getString("price");
        session = new UserSessionManager(getApplicationContext());
        myDb = new DatabaseHelper(this);
        // The JVM property shop.cart.url overrides the cart endpoint. Without it the default shown
        // here is used.
        baseUrl = System.getProperty("shop.cart.url", "https://shop-api.example/shop/api/cart/");

        editTextMobile = findViewById(R.id.checkedittextmobile);
        editTextName = findViewById(R.id.checkedittextname);
        editTextaddress = findViewById(R.id.checkedittextaddress);
        editTextcity = findViewById(R.id.checkedittextcity);
        editTextstate = findViewById(R.id.checkedittextstate);
        editTextCountry = findViewById(R.id.chechoutcountry);
        editdirectchechoutzipcode = findViewById(R.id.chechoutzipcode);
        buttonCheckOut = findViewById(R.id.chech_checkout_button);
        buttonBack = findViewById(R.id.checkout_back);
        buttondirectactivitygetaddress = findViewById(R.id.checkactivitygetaddress);
        textViewCheckOutTotal = findViewById(R.id.checkout_total);
        textViewDeliveryCharge = findViewById(R.id.check_deliveryChargep);

        textViewdirectCartPrice = findViewById(R.id.checkCartPrice);

        textViewdirectCartPrice.setText("Cart Total : ₹" + price);


        // Orders under 499 pay 40 delivery, and orders of 499 and over ship free.
        if (Double.parseDouble(price) < 499) {
            textViewDeliveryCharge.setText("Delivery : ₹40");
            deliveryPrice = 40;
            // String.valueOf on a double keeps a decimal part. A price of "300" shows "₹ 340.0",
            // and "600" in the else branch shows "₹ 600.0".
            textViewCheckOutTotal.setText("₹ " + (String.valueOf(Double.parseDouble(price) + 40)));
        } else {
            textViewDeliveryCharge.setText("Delivery : ₹00");
            textViewCheckOutTotal.setText("₹ " + (String.valueOf(Double.parseDouble(price) + 0)));
            deliveryPrice = 0;
        }

        // The prompt is raised only when neither fine nor coarse access is granted. If either one
        // is already granted, no request is made.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            //Request location updates:
            ActivityCompat.requestPermissions(CartCheckoutAddressActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }


        // Fetched here, before onResume first runs, because onResume and onPause both use it.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttondirectactivitygetaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddress();
            }
        });

        // Checks run in the order mobile, name, address. The first empty field takes focus and
        // shows a toast, and nothing is sent.
        buttonCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextMobile.getText().toString().isEmpty()) {
                    editTextMobile.requestFocus();
                    Toast.makeText(CartCheckoutAddressActivity.this, "Input Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (editTextName.getText().toString().isEmpty()) {
                    editTextName.requestFocus();
                    Toast.makeText(CartCheckoutAddressActivity.this, "Input Name", Toast.LENGTH_SHORT).show();
                } else if (editTextaddress.getText().toString().isEmpty()) {
                    editTextaddress.requestFocus();
                    Toast.makeText(CartCheckoutAddressActivity.this, "Input Address", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> user = new HashMap<String, String>();
                    // Without a session the login screen opens and the form stays filled. The
                    // order is posted only when a logged-in user presses checkout.
                    if (session.isUserLoggedIn()) {
                        user = session.getUserDetails();
                        // The session's "uid" entry becomes the order's user id, which submitData
                        // reads from the field.
                        userId = user.get("uid").toString();

                        submitData();
                    } else {
                        Intent i = new Intent(CartCheckoutAddressActivity.this, LoginActivity.class);
                        startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for updates at most every 1 ms or 1 m from each provider that a granted permission
        // allows (network: fine or coarse, GPS: fine), so they also start once the permission
        // prompt closes. Whichever provider fixes first sets latitude and longitude.
        boolean fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (fine || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
        }
        if (fine) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both provider registrations made in onResume, so no fixes arrive while the screen
        // is paused.
        locationManager.removeUpdates(this);
    }

    protected Context context;
    TextView txtLat;

    String lat, provider;
    protected boolean gps_enabled, network_enabled;

    @Override
    public void onLocationChanged(Location location) {

        try {
            // Both values are kept until the next fix, and getAddress reads whatever was stored
            // last.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i("Latitude", "status");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enable GPS and Internet", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onProviderDisabled(String provider) {

        Toast.makeText(this, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
    }

    protected LocationManager locationManager;
    protected LocationListener locationListener;
    /**
     * Both are 0.0 until the first fix arrives, so pressing the address button earlier geocodes
     * those zero coordinates.
     */
    protected double latitude, longitude;

    public void getAddress() {

        try {

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(CartCheckoutAddressActivity.this, Locale.getDefault());
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // at most one result
            // An empty result list makes get(0) throw, and a Geocoder I/O error also throws. Both
            // land in the catch and show the toast without changing any field.
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();

            // Any of these values can be null when the Geocoder lacks that part. setText then
            // leaves the field empty.
            editTextcity.setText(city);
            editTextaddress.setText(address);
            editTextstate.setText(state);
            editTextCountry.setText(country);
            editdirectchechoutzipcode.setText(postalCode);
        } catch (Exception e) {
            Toast.makeText(CartCheckoutAddressActivity.this, "GPS week Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitData() {
        // Not cancelable, so the screen waits until onResponse or onFailure dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The scalars converter is added first, so Call<String> replies are read as plain text.
        // Gson covers any type the scalars converter does not handle.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The posted body has the shape
        // {"user":{id,mobile,name,address,city,state,country,zipcode},"products":[...]}. User
        // fields are read from the form at this moment, so text filled in by getAddress is
        // included.
        JSONObject orderJson = new JSONObject();
        JsonObject userDta = new JsonObject();
        userDta.addProperty("id", userId);
        userDta.addProperty("mobile", editTextMobile.getText().toString());
        userDta.addProperty("name", editTextName.getText().toString());
        userDta.addProperty("address", editTextaddress.getText().toString());
        userDta.addProperty("city", editTextcity.getText().toString());
        userDta.addProperty("state", editTextstate.getText().toString());
        userDta.addProperty("country", editTextCountry.getText().toString());
        userDta.addProperty("zipcode", editdirectchechoutzipcode.getText().toString());

        try {
            // The Gson object is reparsed into org.json so that both parts of the order sit in one
            // JSONObject.
            orderJson.put("user", new JSONObject(userDta.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();

        Cursor cursor;
        cursor = myDb.getAllData();
        total = 0;
        // Column indexes follow DatabaseHelper's table: 1 NAME, 3 PRC, 4 QTY, 5 PID. An empty cart
        // leaves products as an empty array, and the order is still posted.
        while (cursor.moveToNext())
        {
            try {
                JsonObject object = new JsonObject();
                object.addProperty("pid", cursor.getString(5));
                object.addProperty("price", cursor.getString(3));
                object.addProperty("quty", cursor.getString(4));
                object.addProperty("dcharge", deliveryPrice);

                double price;
                int qty;

                    price = Double.parseDouble(cursor.getString(3));
                    qty = Integer.parseInt(cursor.getString(4));
                    // Line total from the stored price and quantity. For example, "250" and "2"
                    // give 500.0.
                    double itemTotal = price * qty;

                object.addProperty("total", itemTotal);
                object.addProperty("pname", cursor.getString(1));
                // total is the row's position in the cursor, so the array keeps the cart order.
                jsonArray.put(total, new JSONObject(object.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advanced outside the try, so the position keeps pace with the cursor even when a row
            // throws JSONException.
            total++;
        }
        cursor.close();

        try {
            orderJson.put("products", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService api = retrofit.create(ApiService.class);
        // orderJson is sent as the raw request body with a JSON content type, so no converter
        // changes it.
        Call<String> call = api.postData(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), orderJson.toString()));
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed on every outcome. A non-2xx response shows its HTTP code.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A non-empty body is parsed for order ids. An empty string does nothing more
                    // after the dialog closes.
                    if (response.body() != null) {

                        Log.i("onSuccess", response.body().toString());
                        String jsonResponse = response.body().toString();
                        if (!jsonResponse.isEmpty() && jsonResponse != null) {

                            getOrderId(jsonResponse);

                        }
                    } else {
                        Toast.makeText(CartCheckoutAddressActivity.this, "null found", Toast.LENGTH_SHORT).show();
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " onFailure    " + response.code(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), " onFailure    "+t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Expects {"order_status":[{"orderId":...}, ...]}. Each element overwrites orderID and opens
     * its own popup. Malformed JSON or a missing key shows the error in a toast.
     */
    private void getOrderId(String jsResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsResponse);
            if (jsonObject.length() > 0) {
                JSONArray array = jsonObject.getJSONArray("order_status");
                // An empty order_status array shows neither a popup nor a toast.
                if (array.length() > 0) {
                    for (int a = 0; a < array.length(); a++) {
                        JSONObject objects = array.getJSONObject(a);
                        orderID = objects.getString("orderId");
                        showOrderPopup();
                    }

                }
            }
            else {

                Toast.makeText(this, jsonObject.optString("message")+"40", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, " onFailure    " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void showOrderPopup() {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_window, null);
        TextView textView = popupView.findViewById(R.id.pouptext);
        // An orderId of "000000" is shown as a failure. Any other value is shown as the order
        // number.
        if (orderID.equals("000000")) {
            textView.setText("Failed \n Try Again");
        } else
            textView.setText("Success \n Order No-" + orderID.toString());


        // Only mobile, address and name are cleared. City, state, country and zip keep their text.
        editTextMobile.setText("");
        editTextaddress.setText("");
        editTextName.setText("");
        // create the popup window
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);


        // dismiss the popup window when touched
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup both dismisses it and closes this screen.
                popupWindow.dismiss();
                finish();
                return true;
            }
        });
    }

    /**
     * The relative path is resolved against baseUrl. The caller builds the RequestBody itself, so
     * Gson is not used for the request.
     */
    private interface ApiService {
        @POST("newCartOrder.php")
        Call<String> postData(@Body RequestBody body);
    }


}
