/*
 * Lets the user write a review for one bar and post it to the server. The bar id arrives as an int
 * extra when the screen opens, and the user id is read from shared preferences only when the
 * request is sent. Tapping the post view checks that the text is not blank, hides the keyboard,
 * checks the network, shows a blocking progress dialog and enqueues the request. Its callback
 * comes back to onSuccess or onFailure here, and both close the dialog. A "true" status sets
 * RESULT_OK and finishes the screen.
 */
package com.nordezo.findmybar.activities;

import android.app.Activity;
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
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.nordezo.findmybar.utils.AppUtil;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;

public class AddReviewActivity extends AppCompatActivity implements View.OnClickListener, ServerConnectListener {

    private ImageView ivBack;
    private TextView tvAddReview;
    private ProgressDialog progressDialog;
    private EditText etUserName, etReview;
    /**
     * Stays 0 when the intent has no extras at all, and becomes -1 when extras exist but lack
     * "BarID".
     */
    private int barID;

    private SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);

        initViews();

        initVariables();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvAddReview = (TextView) findViewById(R.id.tvPostReview);
        tvAddReview.setOnClickListener(this);

        etUserName = (EditText) findViewById(R.id.etName);
        etReview = (EditText) findViewById(R.id.etOpinion);
    }

    private void initVariables() {

        if (getIntent().getExtras() != null) {
            barID = getIntent().getIntExtra("BarID", -1);
        }

        sharedPrefs = new SharedPrefs(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tvPostReview) {
            // Trimming makes whitespace-only input count as empty. The name field is never checked
            // or sent.
            if (etReview.getText().toString().trim().equals("")) {
                SneakerNotification.warning(AddReviewActivity.this, getString(R.string.app_name_alt), "Please enter review to post it");
            } else {
                postReview();
            }
        }
    }

    private void showProgress(boolean show) {
        try {
            if (show) {
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                // Each call with true builds a fresh dialog and replaces the field, so show(false)
                // dismisses only the most recent one.
                progressDialog = new ProgressDialog(this);

                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                AVLoadingIndicatorView avi = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                avi.show();

                // A newly built dialog is never showing, so in practice this guard only skips the
                // show when the activity is finishing.
                if (!progressDialog.isShowing() && !isFinishing()) {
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

    public void postReview() {
        AppUtil.hideSoftKeyboard(AddReviewActivity.this);

        if (CommonMethod.isNetworkAvailable(AddReviewActivity.this)) {
            showProgress(true);

            ApiService apiService = new RestClient().getApiService();

            // Assumes a numeric "id" is stored; parseInt throws on a null or non-numeric value
            // after the progress dialog is already up.
            int userID = Integer.parseInt(sharedPrefs.getString("id"));

            Call<PostReviewResponse> call = apiService.postReview(userID, barID, etReview.getText().toString().trim());
            // The request code tells the shared callback which response type to build before it
            // calls back into this listener.
            call.enqueue(new RestCallback(this, ServerRequestCode.POST_REVIEW, this));
        } else {
            SneakerNotification.errorNetwork(AddReviewActivity.this, getString(R.string.internet_not_connected));
        }
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        showProgress(false);

        PostReviewResponse reviewResponse = (PostReviewResponse) serverResponse;

        // Status is compared as text, ignoring case, so "TRUE" and "true" both count as success.
        if (reviewResponse.getStatus().equalsIgnoreCase("true")) {
            SneakerNotification.success(AddReviewActivity.this, getString(R.string.review_posted));

            setResult(Activity.RESULT_OK);
            finish();
        } else {
            SneakerNotification.errorCustom(AddReviewActivity.this, reviewResponse.getMsg());
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse) {
        // Every failure, whatever its cause, is reported as a slow connection.
        showProgress(false);

        SneakerNotification.errorNetwork(AddReviewActivity.this, getString(R.string.internet_slow));
    }
}
