/*
 * Lets a user log in with email and password, and links to password reset and sign-up. A tap on
 * login validates both fields. If the network is up, it then shows a blocking progress dialog and
 * enqueues the login call with a RestCallback that names this fragment as its listener. When the
 * status is "true", the returned user is written to SharedPrefs and HomeActivity is asked to show
 * its home list; otherwise the server's message is shown. The reset screen is started for a result
 * so that a confirmation can follow when it ends with RESULT_OK.
 */
package com.nordezo.findmybar.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.HomeActivity;
import com.nordezo.findmybar.activities.ResetPasswordActivity;
import com.nordezo.findmybar.activities.SignUpActivity;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.models.RegisterResponse.Data;
import com.nordezo.findmybar.models.login.LoginResponse;
import com.nordezo.findmybar.utils.AppUtil;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.RequestCodes;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;

/**
 * Login section of HomeActivity. A successful login stores the user under the same keys
 * ProfileActivity writes and switches HomeActivity to the bar types list.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, ServerConnectListener {

    /**
     * Bound in onViewCreated and read by checkFieldsAndLogin, which also sets their error
     * messages.
     */
    private EditText etEmail, etPassword;
    /**
     * A new dialog is created on each showProgress(true). It is kept here so that
     * showProgress(false) can dismiss the one on screen.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        ((TextView) view.findViewById(R.id.tvLogin)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tvForgotPassword)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tvRegister)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, whichever of the three views was tapped.
        AppUtil.hideSoftKeyboard(getActivity());
        if (v.getId() == R.id.tvLogin) {
            checkFieldsAndLogin();
        } else if (v.getId() == R.id.tvForgotPassword) {
            // Started for a result so onActivityResult can tell the user to log in with the new
            // password.
            startActivityForResult(new Intent(getActivity(), ResetPasswordActivity.class),
                    RequestCodes.RESET_PASSWORD_ACTIVITY_CODE);
        } else if (v.getId() == R.id.tvRegister) {
            startActivity(new Intent(getActivity(), SignUpActivity.class));
        }
    }

    /**
     * Both fields are checked at once, so each gets its own error.
     */
    private void checkFieldsAndLogin() {
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        boolean valid = true;
        if (!CommonMethod.isValidEmail(email)) {
            etEmail.setError(getString(R.string.invalid_email));
            valid = false;
        }
        // The password is only checked for emptiness; no length or character rules apply here.
        if (password.equals("")) {
            etPassword.setError(getString(R.string.required));
            valid = false;
        }
        // Reached with valid still true only when both checks passed; otherwise both fields may
        // show their errors at once.
        if (valid) {
            login(email, password);
        }
    }

    private void login(String email, String password) {
        // When offline, no request is made and no dialog is shown; only the network notice
        // appears.
        if (CommonMethod.isNetworkAvailable(getActivity())) {
            showProgress(true);
            ApiService apiService = new RestClient().getApiService();
            Call<LoginResponse> call = apiService.login(email, password);
            // This fragment is passed as the ServerConnectListener; its onSuccess and onFailure
            // below hide the dialog and handle the reply.
            call.enqueue(new RestCallback(getActivity(), ServerRequestCode.LOGIN, this));
        } else {
            SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_not_connected));
        }
    }

    /**
     * Any exception while building, showing or dismissing the dialog is printed and swallowed, so
     * the login flow continues without it.
     */
    private void showProgress(boolean show) {
        try {
            if (show) {
                // The custom layout with its loading indicator replaces the dialog's default
                // content.
                View view = getActivity().getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(getActivity());
                // A transparent window background lets only the custom view show.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                // The dialog is shown only while the fragment is attached to its activity.
                if (isAdded() && !progressDialog.isShowing()) {
                    // Not cancelable, so back cannot dismiss it while the request runs.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressDialog.setContentView(view);
                    progressDialog.show();
                }
            } else if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ServerResponse response) {
        // The dialog is dismissed before the status is checked, so it closes on both outcomes.
        showProgress(false);
        LoginResponse loginResponse = (LoginResponse) response;
        // The status is a string compared case-insensitively: "true" or "TRUE" counts as success,
        // and anything else shows the server's msg.
        if (loginResponse.getStatus().equalsIgnoreCase("true")) {
            // The user is saved before HomeActivity switches its content.
            saveUser(loginResponse.getData());
            ((HomeActivity) getActivity()).showHomeList();
        } else {
            SneakerNotification.errorCustom(getActivity(), loginResponse.getMsg());
        }
    }

    /**
     * Same keys as ProfileActivity.onSuccess.
     */
    private void saveUser(Data user) {
        // Every value is stored as a string under a fixed key.
        SharedPrefs sharedPrefs = new SharedPrefs(getActivity());
        // The login flag is the string "true", not a boolean.
        sharedPrefs.putString("loggedIn", "true");
        // String.valueOf on a null Integer yields "null", so a missing id is stored as that text.
        sharedPrefs.putString("id", String.valueOf(user.getId()));
        sharedPrefs.putString("email", user.getEmail());
        sharedPrefs.putString("first_name", user.getFirstname());
        sharedPrefs.putString("last_name", user.getLastname());
        sharedPrefs.putString("gender", user.getGender());
        sharedPrefs.putString("mobile_no", user.getMobileNo());
        sharedPrefs.putString("userCity", user.getCity());
        sharedPrefs.putString("date_of_birth", user.getDateOfBirth());
    }

    @Override
    public void onFailure(ServerResponse response) {
        // Every failure is reported as a slow connection, whatever the actual cause.
        showProgress(false);
        SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_slow));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled reset shows nothing.
        if (requestCode == RequestCodes.RESET_PASSWORD_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
            SneakerNotification.success(getActivity(), getString(R.string.login_with_new_password));
        }
    }
}
