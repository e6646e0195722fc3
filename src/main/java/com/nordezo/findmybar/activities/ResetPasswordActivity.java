/*
 * Handles a forgotten password. The entered email is checked for format and network availability,
 * then forgotPassword sends it to the server asynchronously. On a true status an OK dialog
 * appears, and confirming it opens SetNewPasswordActivity with the value the server returned,
 * passed under the extra randomPassword. When that screen ends with RESULT_OK, this activity
 * returns RESULT_OK to its own caller and closes, so the whole reset flow finishes together.
 */
package com.nordezo.findmybar.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.models.login.LoginResponse;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.RequestCodes;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener, ServerConnectListener {

    private ImageView ivBack;
    private TextView tvReset;
    private EditText etEmail;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    /**
     * Inits All Views
     */
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        etEmail = (EditText) findViewById(R.id.etResetPass);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tvReset) {
            String email = etEmail.getText().toString().trim();
            // Format is checked before connectivity, so an invalid email is marked on the field
            // even when the device is offline.
            if (CommonMethod.isValidEmail(email)) {
                if (CommonMethod.isNetworkAvailable(this)) {
                    forgotPassword(email);
                } else {
                    SneakerNotification.errorNetwork(ResetPasswordActivity.this, getString(R.string.internet_not_connected));
                }
            } else {
                etEmail.setError(getString(R.string.invalid_email));
            }
        }
    }

    /**
     * Shows and hides progress dialog
     *
     * @param isNeedToShow Boolean value to show or hide dialog
     */
    private void showProgress(boolean isNeedToShow) {
        try {
            if (isNeedToShow) {
                // A fresh dialog is built on each show call, using the custom animated layout on a
                // transparent window, and it is shown only while the activity is not finishing.
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                        (Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView)
                        view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                if (!isFinishing() && !progressDialog.isShowing()) {
                    progressDialog.setCancelable(false);
                    // show comes before setContentView, so the dialog's own layout already exists
                    // when the custom view replaces it.
                    progressDialog.show();
                    progressDialog.setContentView(view);
                    progressDialog.show();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            // Errors while showing or dismissing are only logged, so they do not end the activity.
            ex.printStackTrace();
        }
    }

    /**
     * Send email to server to get random password change response, if success {@link SetNewPasswordActivity}
     * is started to change password
     *
     * @param email Email of user to get reset password
     */

    private void forgotPassword(String email) {
        // This method does not check the network itself; the caller in onClick does that first.
        showProgress(true);
        ApiService apiService = new RestClient().getApiService();
        Call<LoginResponse> call = apiService.forgotPassword(email);
        // RestCallback reports back to onSuccess or onFailure, tagged with the forgot-password
        // request code.
        call.enqueue(new RestCallback(this, ServerRequestCode.FORGOT_PASSWORD_CODE, this));
    }

    @Override
    public void onSuccess(ServerResponse response) {
        showProgress(false);
        // Declared final so that the dialog's click listener can still read its data after this
        // method has returned.
        final LoginResponse loginResponse = (LoginResponse) response;
        if (loginResponse.getStatus().equalsIgnoreCase("true")) {
            CommonMethod.showDialogWithOk(this, getString(R.string.message), getString(R.string.password_sent_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(ResetPasswordActivity.this, SetNewPasswordActivity.class);
                            // getData is forwarded unchanged, and the next screen reads it under
                            // the key randomPassword.
                            intent.putExtra("randomPassword", loginResponse.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Started for a result so that onActivityResult can close this screen
                            // once the new password has been set.
                            startActivityForResult(intent, RequestCodes.VERIFICATION_CODE_ACTIVITY_CODE);
                        }
                    });
        } else {
            SneakerNotification.errorCustom(ResetPasswordActivity.this, loginResponse.getMsg());
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        showProgress(false);
        SneakerNotification.errorNetwork(ResetPasswordActivity.this, getString(R.string.internet_slow));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the new-password screen closes this one; any other result leaves the
        // user here to try again.
        if (requestCode == RequestCodes.VERIFICATION_CODE_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
