/*
 * Checks four typed fields and passes them on to CompleteProfileActivity as intent extras; nothing
 * is sent to the server here. Blank fields are flagged before the email format is checked. This
 * activity is not finished, so it stays in the back stack and the user can return to edit.
 */
package com.nordezo.findmybar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.utils.AppUtil;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.IntentExtras;

/**
 * First sign-up step: names, email and password. CompleteProfileActivity collects the rest and
 * sends the registration.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etFirstName, etLastName, etEmail, etPassword;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
        setOnClickListener();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvNext = (TextView) findViewById(R.id.tvNext);
    }

    private void setOnClickListener() {
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either button's action.
        AppUtil.hideSoftKeyboard(this);
        if (v.getId() == R.id.iv_back) {
            // Goes through onBackPressed, so the icon and the system Back key behave the same.
            onBackPressed();
        } else if (v.getId() == R.id.tvNext) {
            checkFieldsAndContinue();
        }
    }

    /**
     * Every blank field gets its own "required" error at once. Once all are filled, the email
     * must be valid.
     */
    private void checkFieldsAndContinue() {
        String firstName = etFirstName.getText().toString().trim();
        String lastName = etLastName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // The password is trimmed like the other fields, so surrounding spaces are dropped before
        // it is passed on.
        String password = etPassword.getText().toString().trim();
        if (firstName.equals("") || lastName.equals("") || email.equals("") || password.equals("")) {
            if (firstName.equals("")) {
                etFirstName.setError(getString(R.string.required));
            }
            if (lastName.equals("")) {
                etLastName.setError(getString(R.string.required));
            }
            if (email.equals("")) {
                etEmail.setError(getString(R.string.required));
            }
            if (password.equals("")) {
                etPassword.setError(getString(R.string.required));
            }
        } else if (!CommonMethod.isValidEmail(email)) {
            etEmail.setError(getString(R.string.invalid_email));
        } else {
            // Each value travels as a string extra under its USER_* key.
            Intent intent = new Intent(this, CompleteProfileActivity.class);
            intent.putExtra(IntentExtras.USER_EMAIL, email);
            intent.putExtra(IntentExtras.USER_PASSWORD, password);
            intent.putExtra(IntentExtras.USER_FIRST_NAME, firstName);
            intent.putExtra(IntentExtras.USER_LAST_NAME, lastName);
            startActivity(intent);
        }
    }
}
