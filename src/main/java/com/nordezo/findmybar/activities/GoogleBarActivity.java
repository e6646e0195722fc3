/*
 * Shows a bar found through Google Places. It fetches the place details for the id in the
 * "googleBarID" extra, fills the header from the "bar" and "BarDistance" extras, and shows reviews
 * or photos in a fragment container. The details request starts in onCreate, but the rest of the
 * screen, including the listeners on the back arrow, tab buttons and map button, is set up only
 * after onSuccess. placeDetail is stored before setDataToViews reads it, and the map button later
 * passes it on to RouteActivity. A failed request leaves the screen without data and shows a
 * slow-connection notice.
 */
package com.nordezo.findmybar.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.adapters.GooglePhotosFragment;
import com.nordezo.findmybar.adapters.GoogleReviewsFragment;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClientGoogle;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.databinding.ActivityGoogleBarBinding;
import com.nordezo.findmybar.models.getPlaceDetail.PlaceDetail;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;

public class GoogleBarActivity extends AppCompatActivity implements ServerConnectListener, View.OnClickListener {

    /**
     * Null until the details request succeeds.
     */
    public PlaceDetail placeDetail;
    private ActivityGoogleBarBinding activityGoogleBarBinding;
    private ProgressDialog progressDialog;
    /**
     * Read from the "bar" extra in setDataToViews.
     */
    public NearByBar nearByBar;
    /**
     * Created once and reused on every Photos tap, whereas each Reviews tap builds a new reviews
     * fragment.
     */
    GooglePhotosFragment googlePhotosFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityGoogleBarBinding = DataBindingUtil.setContentView(this, R.layout.activity_google_bar);
        initVariables();
        String placeID = getIntent().getStringExtra("googleBarID");
        // The URL is a relative path plus query string. For example, place id "P1" and key "K"
        // give "place/details/json?placeid=P1&key=K", which is handed to the Google client's
        // service.
        String url = getPlaceDetailUrl(placeID, getString(R.string.google_api_key_map));
        getGooglePlaceDetail(url);
    }

    private void initVariables() {
        googlePhotosFragment = new GooglePhotosFragment();
    }

    private void getGooglePlaceDetail(String url) {
        if (CommonMethod.isNetworkAvailable(GoogleBarActivity.this)) {
            showProgress(true);
            ApiService service = new RestClientGoogle().getApiService();
            Call<PlaceDetail> call = service.getPlaceDetailFromGoogle(url);
            // The PlaceDetail result comes back through this activity's onSuccess or onFailure.
            call.enqueue(new RestCallback(this, ServerRequestCode.GOOGLE_PLACE_DETAIL, this));

        } else {
            SneakerNotification.errorNetwork(this, getString(R.string.internet_not_connected));
        }
    }

    private String getPlaceDetailUrl(String placeID, String googleKey) {
        return "place/details/json?placeid=" + placeID + "&key=" + googleKey;
    }

    private void setDataToViews() {
        activityGoogleBarBinding.ivBack.setOnClickListener(this);
        if (getIntent()!=null && getIntent().hasExtra("bar")){
            nearByBar = getIntent().getParcelableExtra("bar");
        }
        // Without the "bar" extra the header keeps its layout defaults.
        if (nearByBar != null) {
            // Only the first photo is used, turned into an image URL by getPhotoUrl with the map
            // key.
            if (nearByBar.getPhotoList() != null && nearByBar.getPhotoList().size() > 0) {
                String imgUrl = CommonMethod.getPhotoUrl(nearByBar.getPhotoList().get(0).getPhotoRefrence(), getString(R.string.google_api_key_map));
                ImageLoader.getInstance().displayImage(imgUrl, activityGoogleBarBinding.ivChurch, MyApplication.getImageOptions());
            }
            // The check reads the fetched details' rating, but the stars and the number in
            // parentheses come from the bar extra's rating string. "(0)" is shown when the details
            // carry no rating.
            if (placeDetail.getResult().getRating() != null) {
                activityGoogleBarBinding.rbChurch.setRating(Float.parseFloat(nearByBar.getRating()));
                activityGoogleBarBinding.tvReview.setText("(" + nearByBar.getRating() + ")");
            } else {
                activityGoogleBarBinding.tvReview.setText("(0)");
            }
            activityGoogleBarBinding.tvAddress.setText(nearByBar.getVicinity());
            activityGoogleBarBinding.tvChurchName.setText(nearByBar.getName());
        }
        // The marquee scrolls only while the view is single-line and selected, which is why all
        // three calls are made.
        activityGoogleBarBinding.tvChurchName.setSingleLine(true);
        activityGoogleBarBinding.tvChurchName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        activityGoogleBarBinding.tvChurchName.setSelected(true);
        // The distance is shown with " mi" appended; without the extra, the layout's default text
        // stays.
        if (getIntent()!=null && getIntent().hasExtra("BarDistance"))
        activityGoogleBarBinding.tvDistance.setText(getIntent().getStringExtra("BarDistance")+" mi");
        activityGoogleBarBinding.tvPhotosButton.setOnClickListener(this);
        activityGoogleBarBinding.tvReviewsButton.setOnClickListener(this);
        activityGoogleBarBinding.ivMap.setOnClickListener(this);
        // The reviews tab is shown first, and its button is highlighted to match.
        setFragment(new GoogleReviewsFragment());
        setButtonsStyle(false);
    }

    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The active tab's button takes the toolbar colour and the other takes the app background
     * colour.
     */
    private void setButtonsStyle(boolean isPhoto) {
        if (isPhoto) {
            activityGoogleBarBinding.tvPhotosButton.setBackgroundColor(getResources().getColor(R.color.toolbarColor));
            activityGoogleBarBinding.tvReviewsButton.setBackgroundColor(getResources().getColor(R.color.appBg));
        } else {
            activityGoogleBarBinding.tvReviewsButton.setBackgroundColor(getResources().getColor(R.color.toolbarColor));
            activityGoogleBarBinding.tvPhotosButton.setBackgroundColor(getResources().getColor(R.color.appBg));
        }

    }

    /**
     * With show=true it builds a fresh non-cancelable dialog with a transparent window and the
     * custom spinner; with show=false it dismisses it if showing. Exceptions are printed and
     * swallowed.
     */
    private void showProgress(boolean show) {
        try {
            if (show) {
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(GoogleBarActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                if (!isFinishing() && !progressDialog.isShowing()) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressDialog.setContentView(view);
                    progressDialog.show();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        showProgress(false);
        placeDetail = (PlaceDetail) serverResponse;
        // A null result leaves the screen unfilled and shows no message.
        if (placeDetail != null) {
            setDataToViews();
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse) {
        showProgress(false);
        SneakerNotification.errorNetwork(this, getString(R.string.internet_slow));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tvPhotosButton) {
            // The field is set in initVariables, so this check only matters if it is later
            // cleared.
            if (googlePhotosFragment != null) {
                setFragment(googlePhotosFragment);
            }
            setButtonsStyle(true);
        } else if (v.getId() == R.id.tvReviewsButton) {
            setFragment(new GoogleReviewsFragment());
            setButtonsStyle(false);
        } else if (v.getId() == R.id.ivMap) {
            // Tapping the map does nothing until the details have loaded.
            if (placeDetail!=null) {
                Intent intent = new Intent(this, RouteActivity.class);
                intent.putExtra("bar", placeDetail);
                // CLEAR_TOP with SINGLE_TOP reuses a RouteActivity already in the task and closes
                // the activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        }
    }
}
