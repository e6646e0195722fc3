/*
 * Collects the remaining sign-up details (gender, phone, preferred city, birthday) and submits
 * them together with the email, password and names carried in the launching intent's extras.
 * Tapping a field opens a gender dialog, a city-picker activity whose result fills the city, or a
 * date-picker fragment that writes the birthday back into this activity. The complete button
 * checks that all four fields are filled, then sends the registration request while a blocking
 * progress dialog is shown. The reply arrives in onSuccess or onFailure, which hide the dialog and
 * then either move on to the login screen or show the error.
 */
package com.nordezo.findmybar.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.models.RegisterResponse.RegisterResponse;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.Constants;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;

import retrofit2.Call;

public class CompleteProfileActivity extends AppCompatActivity implements View.OnClickListener, ServerConnectListener {
    private ImageView ivBack;
    private TextView tvComplete;
    private EditText etPhone;
    private TextView tvGender, tvCity;
    private TextView tvBirthday;
    private Dialog dialog;
    /**
     * Filled by DatePickerFragment.onDateSet. Because they are static, the static nested fragment
     * can write them without holding an activity instance.
     */
    private static String selectedDate, mDay, mYear, mMonth;
    /**
     * showProgress(true) replaces this with a new dialog on each call, and showProgress(false)
     * dismisses only the most recently created one.
     */
    private ProgressDialog progressDialog;
    /**
     * Request code for the city picker; onActivityResult reads a city only for this code.
     */
    public static final int PREFERRED_CITY_REQUEST = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        initViews();
        setOnClickListener();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvComplete = (TextView) findViewById(R.id.tvComplete);
        etPhone = (EditText) findViewById(R.id.etPhoneNumber);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);

    }

    private void setOnClickListener() {
        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvCity.setOnClickListener(this);
    }

    public void checkFieldsAndSignUp() {
        // A field counts as empty when its text is blank after trimming, so a phone made only of
        // spaces also fails. Each empty field gets its own error marker, not just the first one
        // found, and no request is sent until all four are filled.
        if (tvBirthday.getText().toString().trim().equals("") || tvCity.getText().toString().trim().equals("")
                || tvGender.getText().toString().trim().equals("") || etPhone.getText().toString().trim().equals("")){
            if (tvGender.getText().toString().trim().equals("")) {
                tvGender.setError(getString(R.string.required));
            }
            if (etPhone.getText().toString().trim().equals("")) {
                etPhone.setError(getString(R.string.required));
            }
            if (tvCity.getText().toString().trim().equals("")) {
                tvCity.setError(getString(R.string.required));
            }
            if (tvBirthday.getText().toString().trim().equals("")) {
                tvBirthday.setError(getString(R.string.required));
            }
        } else{
            signUp();
        }

    }

    private void signUp() {
        // Without a connection no request is made, and only the network error notification is
        // shown.
        if (CommonMethod.isNetworkAvailable(this)) {
            showProgress(true);
            Bundle bundle = getIntent().getExtras();
            ApiService service = new RestClient().getApiService();
            // The request goes out only when the launching intent has extras. The email, password,
            // first name and last name are read from them by key, and the gender text is sent
            // untrimmed.
            if (bundle != null) {
                Call<RegisterResponse> call = service.signUp(bundle.getString("email"), bundle.getString("password"),
                        bundle.getString("first_name"), bundle.getString("last_name"), tvGender.getText().toString(),
                        etPhone.getText().toString().trim(), tvCity.getText().toString().trim(), tvBirthday.getText().toString().trim());
                // The response is handed back to this activity's onSuccess or onFailure.
                call.enqueue(new RestCallback(this, ServerRequestCode.REGISTER, this));
            }
        } else {
            SneakerNotification.errorNetwork(this, getString(R.string.internet_not_connected));
        }
    }

    /**
     * With show=true it builds a fresh non-cancelable dialog with a transparent window and the
     * custom spinner layout. With show=false it dismisses the current dialog if it is showing. Any
     * exception is printed and swallowed, so a dialog problem does not stop the request flow.
     */
    private void showProgress(boolean show) {
        try {
            if (show) {
                View view = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);
                progressDialog = new ProgressDialog(CompleteProfileActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                rotateLoading.show();
                // The dialog is not shown once the activity is finishing.
                if (!progressDialog.isShowing() && !isFinishing()) {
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

    /**
     * The dialog closes on the first check change, and choosing male or female writes the matching
     * string resource into tvGender.
     */
    private void showGenderDialog() {
        dialog = new Dialog(CompleteProfileActivity.this);
        View view = LayoutInflater.from(CompleteProfileActivity.this).inflate(R.layout.dialog_gender, null);
        dialog.setContentView(view);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rbMale:
                        tvGender.setText(R.string.male);
                        break;
                    case R.id.rbFemale:
                        tvGender.setText(R.string.female);
                        break;
                    // -1 means no button is checked; the dialog is still dismissed after the
                    // toast.
                    case -1:
                        Toast.makeText(CompleteProfileActivity.this, "Please select Gender", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void startDatePicker() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(this.getFragmentManager(), "Dialog Picker");
    }


    @Override
    public void onClick(View v) {
        // Listeners are registered on exactly five views, so the final else branch only ever
        // handles tvBirthday.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvComplete) {
            checkFieldsAndSignUp();
        } else if (v.getId() == R.id.tvGender) {
            showGenderDialog();
        } else if (v.getId() == R.id.tvCity) {
            // The chosen city comes back through onActivityResult under PREFERRED_CITY_REQUEST.
            Intent intent = new Intent(this, SelectPreferredCityActivity.class);
            startActivityForResult(intent, PREFERRED_CITY_REQUEST);
        } else {
            startDatePicker();
        }
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        showProgress(false);
        RegisterResponse registerResponse = (RegisterResponse) serverResponse;
        // The status is a string compared case-insensitively with "true". Any other value shows
        // the server's message as an error and keeps the user on this form.
        if (registerResponse.getStatus().equalsIgnoreCase("true")) {
            SneakerNotification.success(this, registerResponse.getMsg());
            startLoginScreen();
        } else {
            SneakerNotification.errorCustom(this, registerResponse.getMsg());
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse) {
        showProgress(false);
        // Every failure, whatever its cause, is reported as a slow connection.
        SneakerNotification.errorNetwork(this, getString(R.string.internet_slow));
    }

    private void startLoginScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("fragment", Constants.FRAGMENTS.LOGIN);
        // NEW_TASK together with CLEAR_TASK removes this activity and everything below it, so Back
        // from the login screen does not return to the profile form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are ignored.
        switch (requestCode) {
            case PREFERRED_CITY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The city is updated only when the picker returns RESULT_OK with extras;
                    // otherwise the previous text stays.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        tvCity.setText(bundle.getString("city"));
                    }
                }
                break;
        }

    }

    /**
     * A static class, so the framework can recreate it. It keeps the date parts in static fields
     * and shows the date in its activity's tvBirthday.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        /**
         * The picker opens on today's date, using Calendar's zero-based month, which
         * DatePickerDialog also expects.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The month arrives zero-based, so it is shifted by one, and the day and month are padded
         * to two digits. For example, 5 March 1990 arrives as month 2, becomes "03" with day "05",
         * and is stored as "1990-03-05". A year equal to or after the current one only shows a
         * toast and leaves the birthday unchanged, so any date in the current year is rejected.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = Integer.toString(year);
            mMonth = Integer.toString(month + 1);
            mDay = Integer.toString(day);
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            if (year < currentYear) {
                if (day < 10)
                    mDay = "0" + day;
                if ((month + 1) < 10)
                    mMonth = "0" + mMonth;
                // The host activity is cast to CompleteProfileActivity to reach its tvBirthday
                // field, so this fragment works only inside that activity.
                selectedDate = mYear + "-" + mMonth + "-" + mDay;
                ((CompleteProfileActivity) getActivity()).tvBirthday.setText(selectedDate);
            } else {
                CommonMethod.toast(getActivity(), "Year should be before current year");
            }
        }
    }
}
