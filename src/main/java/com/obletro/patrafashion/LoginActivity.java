package com.obletro.patrafashion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Stand-in for the shop's sign-in service, which can't be had here: it takes a user id as it is
 * and opens the session for it, so that the checkouts can place orders under that id.
 */
public class LoginActivity extends AppCompatActivity {

    EditText editTextUserId;
    Button buttonLogin;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        session = new UserSessionManager(getApplicationContext());
        editTextUserId = findViewById(R.id.login_user_id);
        buttonLogin = findViewById(R.id.login_button);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty id is refused. Any other text, even spaces, is stored as the uid.
                if (editTextUserId.getText().toString().isEmpty()) {
                    editTextUserId.requestFocus();
                    Toast.makeText(LoginActivity.this, "Input User ID", Toast.LENGTH_SHORT).show();
                } else {
                    session.createUserLoginSession(editTextUserId.getText().toString());
                    // Finishing returns to whichever screen started the login, such as a checkout.
                    finish();
                }
            }
        });
    }
}
