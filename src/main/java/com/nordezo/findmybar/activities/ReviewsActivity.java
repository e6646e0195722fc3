/*
 * Lists the reviews of one bar. The bar id arrives as the BarID intent extra, getReviews asks the
 * server for that bar's reviews, and onSuccess shows the returned list in a ListView through
 * ReviewAdapter. The add control opens AddReviewActivity for logged-in users, and when that screen
 * returns RESULT_OK the list is fetched again without leaving this screen. A progress dialog
 * covers each request and is dismissed in both callbacks.
 */
package com.nordezo.findmybar.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.adapters.ReviewAdapter;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.models.getReviewResponse.GetReviewResponse;
import com.nordezo.findmybar.models.getReviewResponse.Review;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.RequestCodes;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;

public class ReviewsActivity extends AppCompatActivity implements ServerConnectListener {

    private ImageView ivBack;
    private TextView tvAddReview;
    private ListView lvReviews;
    private ProgressDialog progressDialog;
    private List<Review> reviewList;
    private ReviewAdapter reviewAdapter;
    private int barID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);
        // initVariables must run before getReviews, because the request uses barID.
        initViews();
        initVariables();
        onClickListeners();
        getReviews();
    }

    /**
     * Inits All Views
     */
    private void initViews() {
        lvReviews = (ListView) findViewById(R.id.lvReviews);
        tvAddReview = (TextView) findViewById(R.id.tvAddReview);
        ivBack = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * To get all reviews of particular bar based on the bar id of that particular bar
     */
    private void getReviews() {
        // When offline, nothing is requested and the list keeps whatever it last showed, which is
        // empty on the first load.
        if (CommonMethod.isNetworkAvailable(ReviewsActivity.this)) {
            showProgress(true);
            ApiService service = new RestClient().getApiService();
            Call<GetReviewResponse> call = service.getReviews(barID);
            // The asynchronous reply comes back through onSuccess or onFailure, tagged with the
            // GET_REVIEWS request code.
            call.enqueue(new RestCallback(ReviewsActivity.this, ServerRequestCode.GET_REVIEWS, ReviewsActivity.this));
        } else {
            SneakerNotification.errorNetwork(ReviewsActivity.this, getString(R.string.internet_not_connected));
        }
    }

    /**
     * Inits and gets the bar id from the intent extras
     */
    private void initVariables() {
        if (getIntent().getExtras() != null) {
            // Defaults to -1 when the extras lack BarID. If the intent has no extras at all, this
            // line is skipped and barID keeps its field default of 0.
            barID = getIntent().getIntExtra("BarID", -1);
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
                // Each show call builds a fresh dialog with the custom animated layout on a
                // transparent window, and hiding dismisses only the most recent one.
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(this);
                progressDialog.getWindow().
                        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView)
                        view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                if (!progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.setCancelable(false);
                    // show comes before setContentView, so the custom view replaces the layout the
                    // dialog creates when it is first shown.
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
            // Failures here are logged and ignored rather than ending the screen.
            ex.printStackTrace();
        }
    }

    /**
     * Sets on click listeners
     */
    private void onClickListeners() {
        tvAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs sharedPrefs = new SharedPrefs(ReviewsActivity.this);

                // Login is judged only by whether the loggedIn key exists, not by its value.
                if (sharedPrefs.getString("loggedIn") != null) {
                    Intent intent = new Intent(ReviewsActivity.this, AddReviewActivity.class);
                    // The same bar id is passed on to AddReviewActivity.
                    intent.putExtra("BarID", barID);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, RequestCodes.ADD_REVIEW_ACTIVITY_CODE);
                } else {
                    SneakerNotification.warning(ReviewsActivity.this,
                            getString(R.string.app_name_alt), "Please login first to add review.");
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onSuccess(ServerResponse response) {
        showProgress(false);
        GetReviewResponse reviewResponse = (GetReviewResponse) response;
        if (reviewResponse.getStatus().equalsIgnoreCase("true")) {
            // Each successful load builds a new adapter over the returned list and replaces the
            // previous adapter instead of updating it.
            reviewList = reviewResponse.getData();
            reviewAdapter = new ReviewAdapter(ReviewsActivity.this,
                    R.layout.review_list_item, reviewList);
            lvReviews.setAdapter(reviewAdapter);
        } else {
            // A false status shows the server's message and leaves the current list in place.
            SneakerNotification.error(ReviewsActivity.this, reviewResponse.getMsg());
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        showProgress(false);
        SneakerNotification.errorNetwork(ReviewsActivity.this, getString(R.string.internet_slow));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.ADD_REVIEW_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK from AddReviewActivity the whole list is fetched again from the
                // server; any other result leaves the list unchanged.
                getReviews();
            }
        }
    }
}
