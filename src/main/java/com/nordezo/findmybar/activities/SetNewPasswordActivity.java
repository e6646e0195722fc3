/*
 * Checks that the code and new password are both non-blank and that the network is up, then sends
 * them through the backend service with the user id from the extra. This activity passes itself to
 * RestCallback as the listener, so the reply arrives in onSuccess or onFailure while a
 * non-cancelable progress dialog covers the screen. A status of "true" finishes with RESULT_OK.
 * Any other status shows the server's message and keeps the screen open, and a transport failure
 * shows the slow-connection notice.
 */
package com.nordezo.findmybar.activities;

import android.app.ProgressDialog;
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
import com.nordezo.findmybar.models.RegisterResponse.Data;
import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.nordezo.findmybar.utils.AppUtil;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.IntentExtras;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;

/**
 * Second reset step: the user types the code sent by email and a new password, and the backend
 * checks the code. The "randomPassword" extra is the forgot_password reply's data (the user id).
 */
public class SetNewPasswordActivity extends AppCompatActivity implements View.OnClickListener, ServerConnectListener {

    private ImageView ivBack;
    private EditText etCode, etNewPassword;
    private TextView tvSubmit;
    /**
     * Only its id is used, and it must be non-null by the time resetPassword calls getId().
     */
    private Data data;
    /**
     * Kept so that showProgress(false) dismisses the same dialog; each show creates a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        data = getIntent().getParcelableExtra(IntentExtras.RANDOM_PASSWORD);
        initViews();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etCode = (EditText) findViewById(R.id.etCode);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for both buttons before their actions run.
        AppUtil.hideSoftKeyboard(this);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tvSubmit) {
            checkFieldsAndSubmit();
        }
    }

    private void checkFieldsAndSubmit() {
        String code = etCode.getText().toString().trim();
        String password = etNewPassword.getText().toString().trim();
        // Both fields are checked before anything returns, so two blank fields show two errors at
        // once.
        boolean valid = true;
        if (code.equals("")) {
            etCode.setError(getString(R.string.required));
            valid = false;
        }
        if (password.equals("")) {
            etNewPassword.setError(getString(R.string.required));
            valid = false;
        }
        if (valid) {
            // The request is sent only if the network check passes; otherwise a notice shows and
            // nothing is sent.
            if (CommonMethod.isNetworkAvailable(this)) {
                resetPassword(code, password);
            } else {
                SneakerNotification.errorNetwork(this, getString(R.string.internet_not_connected));
            }
        }
    }

    private void resetPassword(String code, String password) {
        showProgress(true);
        ApiService apiService = new RestClient().getApiService();
        // The arguments go in the order user id, code, then new password, which is the trimmed
        // text.
        Call<PostReviewResponse> call = apiService.resetPassword(data.getId(), code, password);
        // enqueue returns at once. The NEW_PASSWORD code tags the request, and this activity
        // serves as both context and listener.
        call.enqueue(new RestCallback(this, ServerRequestCode.NEW_PASSWORD, this));
    }

    private void showProgress(boolean show) {
        // Any exception while building, showing or dismissing the dialog is printed and ignored,
        // so the request still goes ahead.
        try {
            if (show) {
                // The spinner layout becomes the dialog's content after the first show call.
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                // No dialog is shown once the activity is finishing.
                if (!isFinishing() && !progressDialog.isShowing()) {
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
        showProgress(false);
        PostReviewResponse postReviewResponse = (PostReviewResponse) response;
        // The status string is compared ignoring case, so "TRUE" passes as well.
        if (postReviewResponse.getStatus().equalsIgnoreCase("true")) {
            // RESULT_OK with no data tells the caller the reset went through.
            setResult(RESULT_OK);
            finish();
        } else {
            SneakerNotification.errorCustom(this, postReviewResponse.getMsg());
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        showProgress(false);
        // Every failure shows the slow-internet text, whatever its cause.
        SneakerNotification.errorNetwork(this, getString(R.string.internet_slow));
    }
}
