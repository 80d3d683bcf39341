/*
 * Wires the sign-in screen's two text links. onCreate inflates the login layout, finds both views
 * and gives each a click listener that starts one activity.
 */
package com.jalvolin.car_rental.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jalvolin.car_rental.R;

/**
 * Sign-in screen. It only links to ForgotPassword and SignUp; there is no server to sign in
 * against.
 */
public class Login extends AppCompatActivity {

    TextView forgotPassword, signUp;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Keeps the activity for the anonymous listeners, where this would mean the listener and
        // not a Context.
        context = this;

        // The login layout must hold both ids; otherwise findViewById gives null and the
        // setOnClickListener calls below throw.
        forgotPassword = findViewById(R.id.forgotPassword);
        signUp = findViewById(R.id.signUp);

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ForgotPassword.class));
            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SignUp.class));
            }
        });
    }
}
