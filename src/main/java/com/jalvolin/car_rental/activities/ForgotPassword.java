/*
 * Collects a username and, once it is non-blank, returns to Login; the sign-in link returns to
 * Login directly. Both paths finish this screen, so it is removed from the back stack.
 */
package com.jalvolin.car_rental.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvolin.car_rental.R;

public class ForgotPassword extends AppCompatActivity {

    EditText userName;
    TextView signIn, resetPassword;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        context = this;

        userName = findViewById(R.id.userName);
        signIn = findViewById(R.id.signIn);
        resetPassword = findViewById(R.id.resetPassword);


        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Login.class);
                startActivity(intent);
                finish();
            }
        });
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces also counts as empty and gets the
                // error.
                if (userName.getText().toString().trim().matches("")) {
                    userName.setError("Field is required");
                } else {
                    ResetPassword(userName.getText().toString());
                }
            }
        });
    }

    /**
     * Opens Login and closes this screen, the same navigation the sign-in link performs.
     */
    private void ResetPassword(String userName) {
        startActivity(new Intent(context, Login.class));
        finish();
    }
}
