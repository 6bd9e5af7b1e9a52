/*
 * Runs a checkout screen for one product whose id, name, price, mrp, image and weight arrive as
 * intent extras. The plus and minus buttons change the quantity and recompute the subtotal, a flat
 * 40 delivery charge below 499 and the total shown. Location fixes arrive through this activity's
 * own listener callbacks and are turned into address fields by getAddress on demand. The checkout
 * button validates three fields, reads userId from the session and calls submitData, which posts
 * the order as JSON. getOrderId then stores orderID from the reply and calls showOrderPopup, which
 * reports the result and finishes the activity when touched.
 */
package com.obletro.patrafashion;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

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
 * The activity passes itself as the LocationListener, so onResume registers `this` with the
 * location manager and onPause removes it.
 */
public class DirectCheckoutActivity  extends AppCompatActivity implements LocationListener {


    TextView textViewProductName,textViewPrice,textViewQty,textViewQtPrice;
    TextView textViewCheckOutTotal,textViewDeliveryCharge,textViewdirectCartPrice;
    Button buttonBack, buttonCheckOut, buttondirectactivitygetaddress, buttonAddQty, buttonMinusQty;
    EditText editTextMobile, editTextName, editTextaddress,editTextcity,editTextstate,editTextCountry,editdirectchechoutzipcode;
    ImageView imageView;
    /**
     * dPrice is the unit price times qty, before any delivery charge, and TotalPrice is dPrice
     * plus that charge. The quantity handlers assign both, and submitData reads dPrice.
     */
    double  deliveryCharge,dPrice,TotalPrice;
    String sid, name,price,img,weight,mrp;
    protected LocationManager locationManager;
    protected LocationListener locationListener;
    protected Context context;
    String provider;
    protected boolean gps_enabled, network_enabled;
    /**
     * Both start at 0.0 and change only in onLocationChanged, so getAddress geocodes 0,0 until the
     * first fix arrives.
     */
    protected double latitude, longitude;
    TextView txtLat ;
    String[] zip={};
    UserSessionManager session;
    /**
     * Starts at 1, so the total first shown in onCreate is the single-unit price.
     */
    int qty=1;
    private ProgressDialog progressDialog;
    /**
     * submitData reads baseUrl, and getOrderId assigns orderID before showOrderPopup reads it.
     */
    private String baseUrl,orderID;
    private String userId;
APIInterfaceDirectOrder apiInterface;
    Spinner spinnerZip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_checkout);

        imageView = findViewById(R.id.imageViewCheckDirect);
        session = new UserSessionManager(getApplicationContext());


        // A system property can override the order endpoint. Retrofit requires a base URL that
        // ends in '/', so any override must keep the trailing slash.
        baseUrl = System.getProperty("shop.order.url", "https://shop.example/app/api/cart/");

        textViewProductName = findViewById(R.id.directcheckoutproductname);
        textViewPrice = findViewById(R.id.directcheckoutproductprice);
        textViewQty = findViewById(R.id.directquty);
        textViewQtPrice = findViewById(R.id.directcheckoutproductqtprice);

        textViewCheckOutTotal = findViewById(R.id.direct_checkout_total);
        textViewDeliveryCharge = findViewById(R.id.direct_deliveryChargep);
        textViewdirectCartPrice = findViewById(R.id.directCartPrice);

        editTextMobile = findViewById(R.id.directedittextmobile);
        editTextName = findViewById(R.id.directedittextname);
        editTextaddress = findViewById(R.id.directedittextaddress);
        editTextcity = findViewById(R.id.directedittextcity);
        editTextstate = findViewById(R.id.directedittextstate);
        editTextCountry = findViewById(R.id.directchechoutcountry);
        editdirectchechoutzipcode = findViewById(R.id.directchechoutzipcode);


        buttonCheckOut = findViewById(R.id.direct_checkout_button);
        buttonBack = findViewById(R.id.direct_checkout_back);
        buttondirectactivitygetaddress = findViewById(R.id.directactivitygetaddress);
        buttonAddQty = findViewById(R.id.directpluse);
        buttonMinusQty = findViewById(R.id.directminus);


        // The starting intent must carry extras. If getExtras() returns null this line throws and
        // onCreate fails. A missing key only yields a null string here, but a missing "price"
        // fails at the parse below.
        sid = getIntent().getExtras().getString("id");
        name = getIntent().getExtras().getString("name");
        price = getIntent().getExtras().getString("price");
        mrp = getIntent().getExtras().getString("mrp");
        img = getIntent().getExtras().getString("img");
        weight = getIntent().getExtras().getString("weit");


        textViewCheckOutTotal.setText(String.valueOf(price));
        textViewQty.setText(String.valueOf(qty));
         // parseDouble throws NullPointerException on a null price and NumberFormatException on
         // non-numeric text. Either one aborts onCreate.
         dPrice = Double.parseDouble(price);

        textViewProductName.setText(name);
        textViewPrice.setText("Price : " + price);
        textViewdirectCartPrice.setText("Price : " + price);
        textViewCheckOutTotal.setText(String.valueOf(price));

        // The delivery rule adds 40 when the subtotal is below 499. For example, price "300" shows
        // a total of 340.0. Price "499" skips this branch, so the total keeps the raw string "499"
        // from above and the delivery label keeps its layout text.
        if(dPrice < 499){
            textViewDeliveryCharge.setText("Delivery Charges : 40.00");

            textViewCheckOutTotal.setText(String.valueOf(dPrice + 40.00));
        }
        Glide.with(this)
                .load(img)
                .into(imageView);


        // Permission is only requested when neither fine nor coarse location is granted.
        // requestPermissions returns without waiting for the user; onResume starts the updates
        // that the granted permission allows.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DirectCheckoutActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        buttonAddQty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // qty has no upper bound, and each tap recomputes the subtotal from the original
                // price string rather than adding to the old dPrice. For example, price 300 at qty
                // 2 gives dPrice 600.0, no charge and a total of 600.0.
                qty++;
                dPrice = (Double.parseDouble(price) * qty);
                        textViewQty.setText(String.valueOf(qty));
                        textViewQtPrice.setText("Price : "+String.valueOf(dPrice));

                // This uses the same threshold as onCreate. For example, price 200 at qty 2 gives
                // 400.0 plus 40, so the total is 440.0.
                if(dPrice<499){
                    TotalPrice = (dPrice+40.00);
                    textViewCheckOutTotal.setText(String.valueOf(TotalPrice));
                    textViewdirectCartPrice.setText("Price : "+dPrice);
                    textViewDeliveryCharge.setText("Delivery Charges : 40.00");
                }else {
                    TotalPrice = (dPrice+0.00);
                    textViewCheckOutTotal.setText(String.valueOf(TotalPrice));
                    textViewdirectCartPrice.setText("Price : "+dPrice);
                    textViewDeliveryCharge.setText("Delivery Charges : 00.00");
                }



            }
        });
        buttonMinusQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qty stops at 0, and a tap at 0 changes nothing. For example, price 300 at qty 1
                // drops to qty 0, so dPrice becomes 0.0 and the below-499 branch runs.
                if (qty > 0) {
                    qty--;
                    dPrice = (Double.parseDouble(price) * qty);
                    textViewQty.setText(String.valueOf(qty));
                    textViewQtPrice.setText("Price : " + String.valueOf(dPrice));
                    // For example, price 300 going from qty 2 to qty 1 gives dPrice 300.0, which
                    // is below 499, so the total reads 340.0.
                    if (dPrice < 499) {
                        TotalPrice = (dPrice + 40.00);
                        textViewCheckOutTotal.setText(String.valueOf(TotalPrice));
                        textViewdirectCartPrice.setText("Price : " + dPrice);
                        textViewDeliveryCharge.setText("Delivery Charges : 40.00");
                        // At qty 0 there is nothing to deliver: the label reads 0.00 and the
                        // total is the bare 0.0.
                        if(qty==0){
                            textViewCheckOutTotal.setText(String.valueOf(dPrice));
                            textViewDeliveryCharge.setText("Delivery Charges : 0.00");
                        }

                    } else {
                        TotalPrice = (dPrice + 0.00);
                        textViewCheckOutTotal.setText(String.valueOf(TotalPrice));
                        textViewdirectCartPrice.setText("Price : " + dPrice);
                        textViewDeliveryCharge.setText("Delivery Charges : 00.00");
                    }
                }

            }
        });

        buttonCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// The checks run on mobile, then name, then address, and stop at the first empty one, focusing it.
// City, state, country and zip may be left empty.
if(editTextMobile.getText().toString().isEmpty())
{
    editTextMobile.requestFocus();
    Toast.makeText(DirectCheckoutActivity.this,"Input Mobile Number", Toast.LENGTH_SHORT).show();

}

else if(editTextName.getText().toString().isEmpty())
{
    editTextName.requestFocus();
    Toast.makeText(DirectCheckoutActivity.this,"Input Name", Toast.LENGTH_SHORT).show();
}

else if(editTextaddress.getText().toString().isEmpty())
{
    editTextaddress.requestFocus();
    Toast.makeText(DirectCheckoutActivity.this,"Input Address", Toast.LENGTH_SHORT).show();
}

else {


    HashMap<String, String> user = new HashMap<String, String>();
    // A logged-out user is sent to LoginActivity and no order is posted, so checkout needs another
    // tap later. userId must be set before submitData, because submitData reads the field.
    if (session.isUserLoggedIn()) {

        user = session.getUserDetails();
        // HashMap.get returns null for an absent key, so session details without "uid" would throw
        // NullPointerException on toString here.
        userId = user.get("uid").toString();

        submitData();
    }
    else {
        Intent intent = new Intent(DirectCheckoutActivity.this,LoginActivity.class);
        startActivity(intent);
    }

}
            }
        });


        buttonBack.setOnClickListener(new View.OnClickListener()

                                      {
                                          @Override
                                          public void onClick(View v) {
                                              finish();
                                          }
                                      }

        );
        // The address fields are filled from whatever latitude and longitude were last stored.
        buttondirectactivitygetaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddress();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The network provider (fine or coarse permission) and the GPS provider (fine only) report
        // to this activity with a 1 ms and 1 m minimum. Whichever fix arrives last sets latitude
        // and longitude.
        boolean fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (fine || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    1,
                    1, this);
        }
        if (fine) {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1,
                    1, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here pairs with the registration in onResume, so fixes stop while
        // the activity is paused and start again on the next resume.
        locationManager.removeUpdates(this);
    }

    /**
     * Location.distanceTo returns the distance in meters as a float.
     */
    public float getMesureLatLang(double Latitude,double Longitude){

        // distance from a location left at 0,0 to the given point
        Location loc1 = new Location("");

        Location loc2 = new Location("");
        loc2.setLatitude(Latitude);
        loc2.setLongitude(Longitude);
        return loc1.distanceTo(loc2);
    }


    /**
     * Fetches the zip code list as raw text through the scalars converter, then hands a
     * successful, non-null body to writeTv. The Retrofit callbacks run on the Android main thread,
     * so writeTv may show toasts.
     */
    private void getResponseZip() {
        //Create Retrofit
        String baseUrl = "https://shop.example/app/api/zipcode/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<String> call = service.getString();
        //Execute the request asynchronously
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    //this is the response from server
                    if (response.body() != null)
                    {  String responce = response.body().toString();
                        // Only a successful, non-null body reaches writeTv. A non-success HTTP
                        // code shows nothing.
                        writeTv(responce);
                    } else {
                        Toast.makeText(DirectCheckoutActivity.this,"null found",Toast.LENGTH_SHORT).show();
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    private void writeTv(String responce) {
        try {
            JSONObject jsonObject = new JSONObject(responce);
            // status is the number of keys in the object, not a field from the reply. Any
            // non-empty object takes the "zip" branch, where a missing "zip" array throws
            // JSONException and is caught below.
            int status = jsonObject.length();
            if (status > 0) {
                JSONArray zipArray = jsonObject.getJSONArray("zip");
                if (zipArray.length() > 0) {
                    // One extra slot holds the "Select" placeholder at index 0. For example, two
                    // pincodes give an array of three: "Select", the first pincode, the second
                    // pincode.
                    String[] zipCodes = new String[zipArray.length()+1];
                    zipCodes[0] = "Select";
                    for (int i = 0; i < zipArray.length(); i++) {
                        JSONObject zipObject = zipArray.getJSONObject(i);
                        zipCodes[i + 1] = zipObject.getString("pincode");
                    }
                }
            } else if (status == 0) {
                Toast.makeText(DirectCheckoutActivity.this, jsonObject.optString("message") + "40", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //// Gps cordinate
    @Override
    public void onLocationChanged(Location location) {
        // Getting latitude of the current location
        try {
            // Any exception is swallowed, so a failed read keeps the previous coordinates.
            latitude = location.getLatitude();
            // Getting longitude of the current location
            longitude = location.getLongitude();
        }catch (Exception e){
        }

    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.i("Latitude", "status");
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.i("Latitude", "enable");
        // A toast shows whenever either registered provider, network or GPS, is switched on or
        // off.
        Toast.makeText(DirectCheckoutActivity.this, "Enable GPS and Internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.i("Latitude", "disable");
        Toast.makeText(DirectCheckoutActivity.this, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();

    }
    /**
     * Geocoder.getFromLocation is a synchronous lookup, and here it runs on the UI thread from the
     * button click. An empty result list makes get(0) throw IndexOutOfBoundsException, which ends
     * in the catch toast just like a lookup failure.
     */
    public void getAddress() {

        try {
            Geocoder geocoder = new Geocoder(DirectCheckoutActivity.this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();


            // Only the first result's first address line is used.
            editTextcity.setText(city);
            editTextaddress.setText(address);
            editTextstate.setText(state);
            editTextCountry.setText(country);
            // Any of these Address fields may be null. TextView.setText(null) shows empty text, so
            // the form field is cleared rather than causing an error.
            editdirectchechoutzipcode.setText(postalCode);
        } catch (Exception e) {
            Toast.makeText(DirectCheckoutActivity.this, "GPS week Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gson annotations map the JSON keys "message" and "orderId" to these fields. The accessors
     * are named Title and Id, not after the keys.
     */
    private class PostResponse {

        @SerializedName("message")
        private String message;

        @SerializedName("orderId")
        private Integer orderId;

        public void setTitle(String message) {
            this.message = message;
        }

        public String getTitle() {
            return message;
        }

        public void setId(Integer orderId) {
            this.orderId = orderId;
        }

        public Integer getId() {
            return orderId;
        }
    }
    /**
     * Posts a body shaped as {"user": {...}, "products": {...}}. The non-cancelable dialog blocks
     * the screen until one of the two callbacks dismisses it. userId must already be set by the
     * checkout handler.
     */
    private void submitData() {

        // progress bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The scalars factory comes first so that the String response is read as raw text.
        // Retrofit uses the first factory that accepts a type; the request body is JSON text.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The outer object uses org.json, while the inner ones are built with Gson's JsonObject
        // and then reparsed from their text. A JSONException could only come from that reparse.
        JSONObject jsonParams = new JSONObject();

        JsonObject addressobject = new JsonObject();
        addressobject.addProperty("id",userId);
        addressobject.addProperty("mobile",editTextMobile.getText().toString());
        addressobject.addProperty("name",editTextName.getText().toString());
        addressobject.addProperty("address",editTextaddress.getText().toString());
        addressobject.addProperty("city",editTextcity.getText().toString());
        addressobject.addProperty("state",editTextstate.getText().toString());
        addressobject.addProperty("country",editTextCountry.getText().toString());
        addressobject.addProperty("zipcode",editdirectchechoutzipcode.getText().toString());
        try {
            jsonParams.put("user", new JSONObject(addressobject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObject productObject = new JsonObject();
        // One product line, with the keys that the cart checkout sends for each of its rows.
        productObject.addProperty("pid", sid);
        productObject.addProperty("pname", name);
        // price is sent as the original extra string, while quty is sent as a number.
        productObject.addProperty("price", price);
        productObject.addProperty("quty", qty);
        // This uses the same 499 rule as the screen, and total is the subtotal without delivery.
        // For example, price 300 at qty 1 sends dcharge 40 and total 300.0.
        productObject.addProperty("dcharge", dPrice < 499 ? 40 : 0);
        productObject.addProperty("total", dPrice);
        try {
            jsonParams.put("products", new JSONObject(productObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService service = retrofit.create(ApiService.class);
        // A RequestBody goes out unchanged, so neither converter touches the request. The server
        // receives the jsonParams text labeled as UTF-8 JSON.
        Call<String> call = service.postData(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonParams.toString()));
        //Execute the request asynchronously
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is dismissed in both callbacks before anything else. A non-success
                // HTTP code shows in a toast.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    //this is the response from server
                    if (response.body() != null) {
                        String responce = response.body().toString();
                        // The body is already a String from the scalars converter, and an empty
                        // reply is dropped without any message.
                        if (!responce.isEmpty() && responce != null) {
                            getOrderId(responce);
                        }
                    } else {
                        Toast.makeText(DirectCheckoutActivity.this, "null found", Toast.LENGTH_SHORT).show();
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " onFailure    " + response.code(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // hide the progress bar
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), " onFailure    " + t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Expects an object with an "order_status" array. getString also returns a numeric orderId as
     * text. Each entry overwrites orderID and shows a popup, so an array of n entries opens n
     * popups.
     */
    private void getOrderId(String responce) {

        try {
            JSONObject jsonObject = new JSONObject(responce);
            // As in writeTv, status counts keys: an empty object {} takes the toast branch, and
            // any other object without "order_status" throws, so the exception's message appears
            // in the catch toast.
            int status = jsonObject.length();
            if (status > 0) {
                JSONArray orderStatusArray = jsonObject.getJSONArray("order_status");
                if (orderStatusArray.length() > 0) {
                    for (int i = 0; i < orderStatusArray.length(); i++) {
                        JSONObject orderStatusObject = orderStatusArray.getJSONObject(i);
                        orderID = orderStatusObject.getString("orderId");
                        showOrderPopup();
                    }
                }
            } else if (status == 0) {
                Toast.makeText(DirectCheckoutActivity.this, jsonObject.optString("message") + "40", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(DirectCheckoutActivity.this, " onFailure    " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Only mobile, address and name are cleared. City, state, country and zip keep their text.
     * Touching the popup view dismisses it and finishes the activity.
     */
    private void showOrderPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_window, null);
        TextView orderno = customView.findViewById(R.id.pouptext);
        // orderID is set by getOrderId just before this call. The server reports a failed order
        // with the id "000000".
        if (orderID.equals("000000")) {
            orderno.setText("Failed \n Try Again");
        } else
            orderno.setText("Success" + " \n" + " Order No-" + orderID.toString());
        editTextMobile.setText("");
        editTextaddress.setText("");
        editTextName.setText("");
        // Initialize a new instance of popup window
        final PopupWindow popupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // The popup is created focusable and shown centered over the window that holds the passed
        // view.
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                finish();
                return true;
            }
        });

    }

    private interface ApiService {
        @POST("newOrders.php")
        Call<String> postData(@Body RequestBody jsonbody);
    }

}
