/*
 * Lets a user view and edit their profile. onCreate fills the name, email, phone and date-of-birth
 * fields from SharedPrefs. The done control validates them, and a valid form is sent to the server
 * through Retrofit, with a RestCallback that reports back to onSuccess or onFailure. A successful
 * reply rewrites the same preference keys. The nested DatePickerFragment writes the chosen birth
 * date straight into the activity's date text view, and a progress dialog covers each request
 * until either callback dismisses it.
 */
package com.nordezo.findmybar.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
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
import com.nordezo.findmybar.models.RegisterResponse.Data;
import com.nordezo.findmybar.models.RegisterResponse.RegisterResponse;
import com.nordezo.findmybar.utils.AppUtil;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;

import retrofit2.Call;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, ServerConnectListener {

    private ImageView ivBack;
    private EditText etFirstName, etLastName, etEmail, etPhone;
    /**
     * Static so that the static nested DatePickerFragment can write them without an activity
     * reference; they hold the last picked date parts and the formatted year-month-day string.
     */
    private static String selectedDate, mYear, mMonth, mDay;
    private TextView tvDob;
    private SharedPrefs sharedPrefs;
    private View editView, cancelView, doneView;
    private ProgressDialog progressDialog;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Views must exist before anything fills them, and initVariables must run before
        // setDataFromPrefsToViews because that method reads through sharedPrefs.
        initViews();
        initVariables();
        setDataFromPrefsToViews();
        setOnClickListener();
    }

    /**
     * Init all variables
     */
    private void initVariables() {
        sharedPrefs = new SharedPrefs(this);
    }

    /**
     * Init all Views
     */
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.etPhoneNumber);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        tvDob = (TextView) findViewById(R.id.tvBirthday);
        editView = findViewById(R.id.ll_edit);
        doneView = findViewById(R.id.ll_done);
        cancelView = findViewById(R.id.ll_cancel);
    }

    /**
     * Set on click listener
     */
    private void setOnClickListener() {
        ivBack.setOnClickListener(this);
        tvDob.setOnClickListener(this);
        editView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        doneView.setOnClickListener(this);
    }

    /**
     * Before updating data, fill all fields with the data saved in preferences
     */
    private void setDataFromPrefsToViews() {
        // These are the same keys that onSuccess writes, so after a successful update the form
        // shows the server's values the next time it is filled.
        etFirstName.setText(sharedPrefs.getString("first_name"));
        etLastName.setText(sharedPrefs.getString("last_name"));
        etEmail.setText(sharedPrefs.getString("email"));
        etPhone.setText(sharedPrefs.getString("mobile_no"));
        tvDob.setText(sharedPrefs.getString("date_of_birth"));
    }

    /**
     * Starts date picker when click on date text view
     */
    private void startDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        // Shown through the platform fragment manager because DatePickerFragment extends
        // android.app.DialogFragment, not the support version.
        date.show(getFragmentManager(), "Dialog Picker");
    }

    @Override
    public void onClick(View v) {
        // Hidden before any branch runs, so the keyboard does not stay over the date picker, the
        // progress dialog or the previous screen.
        AppUtil.hideSoftKeyboard(ProfileActivity.this);
        if (v.getId() == R.id.iv_back) {
            ProfileActivity.this.onBackPressed();
        } else if (v.getId() == R.id.ll_done) {
            checkFieldsAndUpdate();
        } else if (v.getId() == R.id.tvBirthday) {
            startDatePicker();
        } else if (v.getId() == R.id.ll_cancel) {
            // Cancel simply leaves, and nothing typed is stored locally, because preferences
            // change only when the server accepts an update.
            ProfileActivity.this.onBackPressed();

        }
    }

    /**
     * Pick the date from DatePickerDialog
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The framework recreates fragments through a public no-argument constructor, so this
         * constructor must stay.
         */
        public DatePickerFragment() {
            // Required empty public constructor
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date. Calendar months are zero-based, which is also what
            // DatePickerDialog expects.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // The month arrives zero-based, so 1 is added for display; for example, March arrives
            // as 2 and becomes 3.
            mYear = Integer.toString(year);
            mMonth = Integer.toString(month + 1);
            mDay = Integer.toString(day);

            // Only years strictly before the current year are accepted. Any date in the current
            // year or later is rejected with a toast, and the text view keeps its old value.
            if (year < Calendar.getInstance().get(Calendar.YEAR)) {

                // Day and month are zero-padded to two digits, so year 1990, month index 2 and day
                // 5 become 1990-03-05.
                if (day < 10) {
                    mDay = "0" + day;
                }

                if (month + 1 < 10) {
                    mMonth = "0" + mMonth;
                }
                // The host is cast to ProfileActivity on the next line, so this fragment works
                // only when shown from that activity.
                selectedDate = (mYear + "-" + mMonth + "-" + mDay);
                ((ProfileActivity) getActivity()).tvDob.setText(selectedDate);
            } else {
                CommonMethod.toast(getActivity(), "Year should be before current year");
            }
        }
    }

    /**
     * Checks whether any profile field is empty; if so an error is set on that field.
     * If all fields are filled and the email is valid, the profile is updated
     */
    private void checkFieldsAndUpdate() {

        // Every value is trimmed first, so a field holding only spaces counts as empty.
        if (!etFirstName.getText().toString().trim().equals("") && !tvDob.getText().toString().trim().equals("") &&
                !etLastName.getText().toString().trim().equals("") && !etEmail.getText().toString().trim().equals("")
                && !etPhone.getText().toString().trim().equals("")) {

            // The email format is checked only once all five fields are non-empty. An invalid
            // email blocks the update and marks only the email field.
            if (CommonMethod.isValidEmail(etEmail.getText().toString().trim())) {
                updateProfile();

            } else {
                etEmail.setError(getString(R.string.invalid_email));
            }

        } else {
            // Each empty field is flagged, not just the first, so the user sees every missing
            // entry at once. The date of birth is reported with a warning notification rather than
            // a field error.
            if (etFirstName.getText().toString().trim().equals("")) {
                etFirstName.setError(getString(R.string.required));
            }
            if (etPhone.getText().toString().trim().equals("")) {
                etPhone.setError(getString(R.string.required));
            }
            if (etEmail.getText().toString().trim().equals("")) {
                etEmail.setError(getString(R.string.required));
            }
            if (tvDob.getText().toString().trim().equals("")) {
                SneakerNotification.warning(ProfileActivity.this, getString(R.string.app_name_alt), "Please enter date of birth.");
            }
            if (etLastName.getText().toString().trim().equals("")) {
                etLastName.setError(getString(R.string.required));
            }
        }
    }

    /**
     * Updates profile on server side by sending all fields data
     * and gets the updated profile data as response
     */
    private void updateProfile() {
        if (CommonMethod.isNetworkAvailable(ProfileActivity.this)) {
            showProgress(true);
            // The request is built only when the launching intent carried extras; the extras
            // themselves are not read.
            Bundle extra = getIntent().getExtras();
            ApiService apiService = new RestClient().getApiService();
            if (extra != null) {
                // The city cannot be edited here, so it is resent from preferences together with
                // the trimmed form values.
                Call<RegisterResponse> call = apiService.
                        updateProfile(etEmail.getText().toString().trim(),
                                etFirstName.getText().toString().
                                        trim(), etLastName.getText().toString().trim(),
                                etPhone.getText().toString().trim(),
                                sharedPrefs.getString("userCity"),
                                tvDob.getText().toString().trim());

                // enqueue runs the call asynchronously, and RestCallback later calls onSuccess or
                // onFailure on this activity, tagged with the REGISTER request code.
                call.enqueue(new RestCallback(ProfileActivity.this,
                        ServerRequestCode.REGISTER, ProfileActivity.this));
            }
        } else {
            SneakerNotification.errorNetwork(ProfileActivity.this, getString(R.string.internet_not_connected));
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
                // Each show call builds a new dialog and stores it in progressDialog, which the
                // hide branch dismisses. The custom layout supplies an animated indicator on a
                // transparent window.
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(ProfileActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                        (Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView)
                        view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                // isFinishing keeps a dialog from being shown on an activity that is already
                // closing.
                if (!progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.setCancelable(false);
                    // show runs before setContentView, so the dialog has created its own layout
                    // before the custom view replaces it.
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
            // Any failure while showing or dismissing is logged and swallowed, so the screen keeps
            // running.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ServerResponse response) {
        showProgress(false);
        RegisterResponse registerResponse = (RegisterResponse) response;
        // The status is a string compared case-insensitively with true. Any other value is treated
        // as a rejection, and the server's message is shown.
        if (registerResponse.getStatus().equalsIgnoreCase("true")) {
            SneakerNotification.success(ProfileActivity.this, registerResponse.getMsg());
            // The returned user record overwrites every cached profile key, including ones this
            // form cannot edit, such as id and gender, and also marks the user as logged in.
            sharedPrefs.putString("loggedIn", "true");
            Data user = registerResponse.getData();
            sharedPrefs.putString("id", String.valueOf(user.getId()));
            sharedPrefs.putString("email", user.getEmail());
            sharedPrefs.putString("first_name", user.getFirstname());
            sharedPrefs.putString("last_name", user.getLastname());
            sharedPrefs.putString("gender", user.getGender());
            sharedPrefs.putString("mobile_no", user.getMobileNo());
            sharedPrefs.putString("userCity", user.getCity());
            sharedPrefs.putString("date_of_birth", user.getDateOfBirth());
        } else {
            SneakerNotification.errorCustom(ProfileActivity.this, registerResponse.getMsg());
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        showProgress(false);
        // Every transport failure is reported to the user as a slow connection.
        SneakerNotification.errorNetwork(ProfileActivity.this, getString(R.string.internet_slow));
    }
}
