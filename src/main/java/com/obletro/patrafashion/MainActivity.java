/*
 * Shows the launcher screen, whose one button starts Cart_List_Activity.
 */
package com.obletro.patrafashion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Launcher: opens the cart.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button buttonCart = findViewById(R.id.main_open_cart);
        buttonCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the cart on top of this screen; nothing here calls finish, so
                // MainActivity stays on the back stack.
                startActivity(new Intent(MainActivity.this, Cart_List_Activity.class));
            }
        });
    }
}
