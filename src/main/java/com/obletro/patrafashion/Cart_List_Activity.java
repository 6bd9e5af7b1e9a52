/*
 * Shows the rows of the local cart database in a list and sums their price times quantity into the
 * amount field. onCreate reads the cursor once into a list for the adapter, then shows either the
 * empty-cart panel or the two bottom panels; onResume repeats that toggle from the same list. The
 * panels and the amount view are public static fields, so other classes can reach them. Checkout
 * passes the displayed amount as the "price" extra to the address screen.
 */
package com.obletro.patrafashion;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletro.patrafashion.Adapter.Cart_List_Adapter;
import com.obletro.patrafashion.model.Cart_List_Model;

import java.util.ArrayList;
import java.util.List;

public class Cart_List_Activity extends AppCompatActivity {

    List<Cart_List_Model> productList;


    //the recyclerview
    RecyclerView recyclerView;

    UserSessionManager session;

    DatabaseHelper myDb;
    int total;
    ImageView btndelete;
    /**
     * ly is the empty-cart panel, and ly2 and ly3 are the bottom bars. Each toggle shows either ly
     * or both bars, never all three.
     */
    public static View ly,ly2,ly3;
    String id, text;
    Button checkout;
    public static TextView tvCart_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart__list_);

        ly = findViewById(R.id.layout_cart_empty);
        ly2 = findViewById(R.id.cart_list_bottom_layout);
        ly3 = findViewById(R.id.cart_list_bottom_layout_price);
        checkout = findViewById(R.id.cart_check_out);
        tvCart_pay = findViewById(R.id.cart_pay_amount);

        recyclerView = findViewById(R.id.recylcerViewItemsCartList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myDb = new DatabaseHelper(this);
        session = new UserSessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        //initializing the productlist
        productList = new ArrayList<>();

        total = 0;
        Cursor cursor = myDb.getAllData();
        while (cursor.moveToNext()) {
            // Arguments in order: PID, NAME, QTY, the fixed 4.5, PRC parsed as int, and PIC
            // (columns 5, 1, 4, 3 and 2).
            productList.add(new Cart_List_Model(
                    cursor.getInt(5),
                    cursor.getString(1),
                    cursor.getString(4),
                    4.5,
                    Integer.parseInt(cursor.getString(3)),
                    cursor.getString(2)
            ));

            // Adds price times quantity for each row. For example, PRC "250" and QTY "2" add 500.
            // Both columns must hold whole numbers for parseInt.
            total += Integer.parseInt(cursor.getString(3)) * Integer.parseInt(cursor.getString(4));

        }
        cursor.close();

        // Shown without a currency sign, because this exact text is forwarded as the checkout
        // price and parsed there.
        tvCart_pay.setText(String.valueOf(total));

        //creating recyclerview adapter
        Cart_List_Adapter adapter = new Cart_List_Adapter(this, productList);

        //setting adapter to recyclerview
        recyclerView.setAdapter(adapter);
        // Set once, whether or not the cart is empty: removing the last row shows this button
        // too.
        Button bttn = ly.findViewById(R.id.bAddNew);

        bttn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Cart_List_Activity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        if (productList.isEmpty()){
            ly.setVisibility(View.VISIBLE);
            ly2.setVisibility(View.INVISIBLE);
            ly3.setVisibility(View.INVISIBLE);
        }
         else {
            ly.setVisibility(View.INVISIBLE);
            ly2.setVisibility(View.VISIBLE);
            ly3.setVisibility(View.VISIBLE);
        }

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Cart_List_Activity.this, CartCheckoutAddressActivity.class);
                // Sends the text as it currently shows, including any change made through the
                // static field after onCreate.
                intent.putExtra("price",tvCart_pay.getText());
                startActivity(intent);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Uses the list built in onCreate. The database is not read again here.
        if (productList.isEmpty()){
            ly.setVisibility(View.VISIBLE);
            ly2.setVisibility(View.INVISIBLE);
            ly3.setVisibility(View.INVISIBLE);
        } else {
            ly.setVisibility(View.INVISIBLE);
            ly2.setVisibility(View.VISIBLE);
            ly3.setVisibility(View.VISIBLE);
        }

    }
}
