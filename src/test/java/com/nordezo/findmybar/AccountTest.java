/*
 * Robolectric tests that drive the real account screens by clicks and typing, then check banners,
 * field errors, stored preferences and the server's replies. Each step that sends a request is
 * followed by waitForReplies before anything is asserted, since replies are handled on the main
 * looper. Robolectric records started activities without launching them, so the tests start each
 * next screen themselves from the recorded intent, and hand results back with receiveResult.
 * Helpers build on one another: loginScreen opens the login section, logIn fills it and submits,
 * newUser registers an account through the API, and call sends any API request the way the app
 * does.
 */
package com.nordezo.findmybar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordezo.findmybar.activities.BarDetailActivity;
import com.nordezo.findmybar.activities.CompleteProfileActivity;
import com.nordezo.findmybar.activities.HomeActivity;
import com.nordezo.findmybar.activities.OnBoardingActivity;
import com.nordezo.findmybar.activities.ProfileActivity;
import com.nordezo.findmybar.activities.ResetPasswordActivity;
import com.nordezo.findmybar.activities.SelectPreferredCityActivity;
import com.nordezo.findmybar.activities.SetNewPasswordActivity;
import com.nordezo.findmybar.activities.SignUpActivity;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.fragments.HomeFragment;
import com.nordezo.findmybar.fragments.LoginFragment;
import com.nordezo.findmybar.models.RegisterResponse.Data;
import com.nordezo.findmybar.models.RegisterResponse.RegisterResponse;
import com.nordezo.findmybar.models.login.LoginResponse;
import com.nordezo.findmybar.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import retrofit2.Call;

import static com.nordezo.findmybar.Screens.next;
import static com.nordezo.findmybar.Screens.start;
import static com.nordezo.findmybar.Screens.texts;
import static com.nordezo.findmybar.Screens.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, log in, forgot password, profile, log out and social login, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static, so it keeps counting across tests in the same run; uniqueEmail adds it so two emails
     * made in the same nanoTime tick still differ.
     */
    private static int count;
    private SharedPrefs prefs;

    @Before
    public void setUp() throws Exception {
        Screens.useStandIns();
        Screens.giveFix(34.0754, -84.2941);
        // Built over the application context, so it reads the same storage the screens write to
        // during the test.
        prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signUpFromOnboardingRegistersAndShowsLogin() throws Exception {
        // A fresh email keeps the registration from being refused as a duplicate, which is the
        // case refusedLoginAndDuplicateRegistrationShowTheServersMessage covers.
        String email = uniqueEmail();
        Activity onBoarding = start(OnBoardingActivity.class, null);
        onBoarding.findViewById(R.id.tvRegister).performClick();
        Activity signUp = next(onBoarding);
        type(signUp, R.id.etFirstName, "Ada");
        type(signUp, R.id.etLastName, "Byron");
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPassword, "pass123");
        signUp.findViewById(R.id.tvNext).performClick();
        CompleteProfileActivity complete = (CompleteProfileActivity) next(signUp);
        complete.findViewById(R.id.tvGender).performClick();
        // The gender field opens a dialog, and clicking its radio button sets the value.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbFemale).performClick();
        type(complete, R.id.etPhoneNumber, "5551234");
        pickCity(complete, "Boston");
        // The birthday uses last year, because the current year is refused (see
        // birthdayMustBeInAnEarlierYear). Month 0 is January, so if the current year were Y the
        // stored date is (Y-1)-01-15.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        pickDate(complete, year, 0, 15);
        complete.findViewById(R.id.tvComplete).performClick();
        waitForReplies();

        assertEquals("Registered successfully, please log in", Screens.banner(complete));
        HomeActivity home = (HomeActivity) next(complete);
        assertTrue(shownSection(home) instanceof LoginFragment);
        // Logs in through the API directly to read back what the server stored, and joins every
        // field into one string so a single assertion compares them all.
        Data user = ((LoginResponse) call(api().login(email, "pass123"))).getData();
        assertEquals("Ada Byron Female 5551234 Boston " + year + "-01-15", user.getFirstname() + " "
                + user.getLastname() + " " + user.getGender() + " " + user.getMobileNo() + " " + user.getCity()
                + " " + user.getDateOfBirth());
    }

    @Test
    public void loginStoresTheUserAndShowsTheHomeList() {
        HomeActivity home = loginScreen();
        logIn(home, "demo@findmybar.test", "secret123");

        String[] keys = {"loggedIn", "id", "email", "first_name", "last_name", "gender", "mobile_no", "userCity",
                "date_of_birth"};
        String[] values = {"true", "1", "demo@findmybar.test", "Demo", "User", "Male", "4045550100", "Alpharetta",
                "1990-04-12"};
        // keys and values are paired by index and must stay the same length. The key is the
        // assertion message, so a failure names the preference that differs.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], prefs.getString(keys[i]));
        }
        assertTrue(shownSection(home) instanceof HomeFragment);
        assertTrue(texts(home).contains("Sports Bar"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvDrawerLogout).getVisibility());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        String email = newUser("old123");
        HomeActivity home = loginScreen();
        shownSection(home).getView().findViewById(R.id.tvForgotPassword).performClick();
        // The forgot-password link starts the reset screen for a result; the test launches it from
        // that recorded intent so the result can be routed back later.
        ShadowActivity.IntentForResult toReset = shadowOf(home).getNextStartedActivityForResult();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, toReset.intent);
        type(reset, R.id.etResetPass, email);
        reset.findViewById(R.id.tvReset).performClick();
        waitForReplies();
        // Confirming the alert sends the next request, so the test waits again before reading the
        // intent that was started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForReplies();
        ShadowActivity.IntentForResult toNew = shadowOf(reset).getNextStartedActivityForResult();
        String code = Screens.mailedCode(email);
        Data sent = toNew.intent.getParcelableExtra("randomPassword");
        // The Data extra is serialized with Gson and searched as text, so the code must not appear
        // in any of its fields.
        assertFalse("the code reaches the user by mail only", new Gson().toJson(sent).contains(code));
        SetNewPasswordActivity setNew = start(SetNewPasswordActivity.class, toNew.intent);
        // A code with an extra character is tried first to get the "Invalid code" banner; the
        // correct code follows.
        type(setNew, R.id.etCode, "x" + code);
        type(setNew, R.id.etNewPassword, "new456");
        setNew.findViewById(R.id.tvSubmit).performClick();
        waitForReplies();
        assertEquals("Invalid code", Screens.banner(setNew));
        type(setNew, R.id.etCode, code);
        setNew.findViewById(R.id.tvSubmit).performClick();
        waitForReplies();

        assertTrue(setNew.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setNew).getResultCode());
        // Results are delivered by hand, one step at a time: SetNewPassword's OK goes to the reset
        // screen, which then finishes, and the reset screen's own result code goes to home, which
        // shows the login_with_new_password banner.
        shadowOf(reset).receiveResult(toNew.intent, Activity.RESULT_OK, null);
        assertTrue(reset.isFinishing());
        shadowOf(home).receiveResult(toReset.intent, shadowOf(reset).getResultCode(), null);
        waitForReplies();
        assertEquals(home.getString(R.string.login_with_new_password), Screens.banner(home));
        // A successful login stores the email, which shows the new password was accepted.
        logIn(home, email, "new456");
        assertEquals(email, prefs.getString("email"));
    }

    @Test
    public void profileFromTheDrawerUpdatesTheStoredUser() throws Exception {
        String email = newUser("pass123");
        HomeActivity home = loginScreen();
        logIn(home, email, "pass123");
        home.findViewById(R.id.tvDrawerProfile).performClick();
        Activity profile = next(home);
        // The profile screen opens with the values newUser registered.
        assertEquals("Sam", text(profile, R.id.etFirstName));
        assertEquals("5550000", text(profile, R.id.etPhoneNumber));
        assertEquals("1990-03-05", text(profile, R.id.tvBirthday));
        type(profile, R.id.etFirstName, "Samuel");
        type(profile, R.id.etPhoneNumber, "5559999");
        // Month 11 is December, so the stored date becomes 1985-12-24.
        pickDate(profile, 1985, 11, 24);
        profile.findViewById(R.id.ll_done).performClick();
        waitForReplies();

        assertEquals("Profile updated successfully", Screens.banner(profile));
        assertEquals("Samuel", prefs.getString("first_name"));
        assertEquals("5559999", prefs.getString("mobile_no"));
        assertEquals("1985-12-24", prefs.getString("date_of_birth"));
        // The city was not edited, so it keeps the value given at registration.
        assertEquals("Alpharetta", prefs.getString("userCity"));
    }

    @Test
    public void logoutFromTheDrawerForgetsTheUserButKeepsTheCity() throws Exception {
        HomeActivity home = loginScreen();
        logIn(home, "demo@findmybar.test", "secret123");
        home.findViewById(R.id.ivMenu).performClick();
        home.findViewById(R.id.tvDrawerLogout).performClick();
        waitForReplies();

        // Logout clears the user keys but not the city, as the next assertion checks.
        assertNull(prefs.getString("loggedIn"));
        assertNull(prefs.getString("email"));
        assertNull(prefs.getString("id"));
        assertEquals("Alpharetta", prefs.getCityString());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvDrawerLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvDrawerProfile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvDrawerLogout).getVisibility());
        ListView types = (ListView) home.findViewById(R.id.lvBar);
        // Continues as a guest: the first bar type, then the first bar card, then Rate, which is
        // refused with a login prompt.
        types.performItemClick(types.getChildAt(0), 0, 0);
        Activity barType = next(home);
        ((RecyclerView) barType.findViewById(R.id.rv_bars)).getChildAt(0).findViewById(R.id.cv_bar).performClick();
        BarDetailActivity detail = (BarDetailActivity) next(barType);
        detail.findViewById(R.id.tvRate).performClick();
        assertEquals("Please login first to rate bar", Screens.banner(detail));
    }

    @Test
    public void socialLoginFindsOrCreatesTheUser() {
        String email = uniqueEmail();
        // The first call, with a new email, creates the user.
        LoginResponse first = (LoginResponse) call(api().socialLogin("Kim", "Lee", email, "uuid-" + email));
        assertEquals("true", first.getStatus());
        assertEquals(email, first.getData().getEmail());
        assertEquals("Kim", first.getData().getFirstname());
        // The second call has an empty email but the same uuid; the same id and the stored email
        // come back, so the user is found by the uuid.
        LoginResponse again = (LoginResponse) call(api().socialLogin("Kim", "Lee", "", "uuid-" + email));
        assertEquals("true", again.getStatus());
        assertEquals(first.getData().getId(), again.getData().getId());
        assertEquals(email, again.getData().getEmail());
    }

    @Test
    public void requiredFieldsAndEmailsAreCheckedBeforeAnythingIsSent() {
        String required = "Required", invalid = "Invalid email";
        HomeActivity home = loginScreen();
        // "demo@" fails the email format check, and the empty password fails the required check.
        logIn(home, "demo@", "");
        View login = shownSection(home).getView();
        assertEquals(invalid, ((TextView) login.findViewById(R.id.etEmail)).getError().toString());
        assertEquals(required, ((TextView) login.findViewById(R.id.etPassword)).getError().toString());

        Activity signUp = start(SignUpActivity.class, null);
        signUp.findViewById(R.id.tvNext).performClick();
        for (int id : new int[]{R.id.etFirstName, R.id.etLastName, R.id.etEmail, R.id.etPassword}) {
            assertEquals(required, error(signUp, id));
        }
        type(signUp, R.id.etFirstName, "A");
        type(signUp, R.id.etLastName, "B");
        type(signUp, R.id.etEmail, "not-an-email");
        type(signUp, R.id.etPassword, "x");
        signUp.findViewById(R.id.tvNext).performClick();
        assertEquals(invalid, error(signUp, R.id.etEmail));
        // An invalid email keeps the flow from moving on to the next screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());

        Activity complete = start(CompleteProfileActivity.class, signUpExtras("x@findmybar.test"));
        complete.findViewById(R.id.tvComplete).performClick();
        for (int id : new int[]{R.id.tvGender, R.id.etPhoneNumber, R.id.tvCity, R.id.tvBirthday}) {
            assertEquals(required, error(complete, id));
        }
        // No dialog opened, which the test takes to mean nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());

        // The profile screen fills its fields from these preferences, so the last name and phone
        // start empty and report Required.
        prefs.putString("first_name", "Pat");
        prefs.putString("email", "pat@findmybar.test");
        Activity profile = start(ProfileActivity.class, new Intent().putExtra("email", "pat@findmybar.test"));
        profile.findViewById(R.id.ll_done).performClick();
        for (int id : new int[]{R.id.etLastName, R.id.etPhoneNumber}) {
            assertEquals(required, error(profile, id));
        }
        // The birthday has no field error; an empty birthday shows a banner instead.
        assertEquals("Please enter date of birth.", Screens.banner(profile));
        type(profile, R.id.etLastName, "Q");
        type(profile, R.id.etPhoneNumber, "1");
        // The birthday text is set directly, bypassing the date picker.
        type(profile, R.id.tvBirthday, "1980-01-01");
        type(profile, R.id.etEmail, "pat@");
        profile.findViewById(R.id.ll_done).performClick();
        assertEquals(invalid, error(profile, R.id.etEmail));
        assertNull(ShadowDialog.getLatestDialog());

        Activity reset = start(ResetPasswordActivity.class, null);
        type(reset, R.id.etResetPass, "nobody");
        reset.findViewById(R.id.tvReset).performClick();
        waitForReplies();
        assertEquals(invalid, error(reset, R.id.etResetPass));
        // An invalid address opens no alert, so the reset request is never confirmed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A Data extra holding only an id is enough to open the screen.
        Data sent = new Gson().fromJson("{\"id\":1}", Data.class);
        Activity setNew = start(SetNewPasswordActivity.class, new Intent().putExtra("randomPassword", sent));
        setNew.findViewById(R.id.tvSubmit).performClick();
        assertEquals(required, error(setNew, R.id.etCode));
        assertEquals(required, error(setNew, R.id.etNewPassword));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void birthdayMustBeInAnEarlierYear() throws Exception {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Intent extras = new Intent().putExtra("email", "x@findmybar.test");
        // Both screens are started before the loop, and each gets the same two date checks.
        for (Activity screen : new Activity[]{start(CompleteProfileActivity.class, signUpExtras("x@findmybar.test")),
                start(ProfileActivity.class, extras)}) {
            pickDate(screen, thisYear, 0, 1);
            assertEquals("Year should be before current year", ShadowToast.getTextOfLatestToast());
            // The refused date leaves the field empty, and the second pick shows month 2 as March
            // (1990-03-05).
            assertEquals("", text(screen, R.id.tvBirthday));
            pickDate(screen, 1990, 2, 5);
            assertEquals("1990-03-05", text(screen, R.id.tvBirthday));
        }
    }

    @Test
    public void refusedLoginAndDuplicateRegistrationShowTheServersMessage() throws Exception {
        HomeActivity home = loginScreen();
        logIn(home, "demo@findmybar.test", "wrong");
        assertEquals("Invalid email or password", Screens.banner(home));
        // A refused login stores nothing and leaves the login section on screen.
        assertNull(prefs.getString("loggedIn"));
        assertTrue(shownSection(home) instanceof LoginFragment);

        CompleteProfileActivity complete = filledCompleteProfile("demo@findmybar.test");
        complete.findViewById(R.id.tvComplete).performClick();
        waitForReplies();
        assertEquals("This email is already registered", Screens.banner(complete));
        // A duplicate registration does not move on to the next screen.
        assertNull(shadowOf(complete).getNextStartedActivity());
    }

    @Test
    public void offlineScreensShowTheNetworkBanner() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and wifi are marked disconnected, so every screen below reports no
            // connection before sending.
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        String offline = "Internet is not connected";

        HomeActivity home = loginScreen();
        logIn(home, "demo@findmybar.test", "secret123");
        assertEquals(offline, Screens.banner(home));
        // Nothing is stored, because the login never reached the server.
        assertNull(prefs.getString("loggedIn"));

        CompleteProfileActivity complete = filledCompleteProfile(uniqueEmail());
        complete.findViewById(R.id.tvComplete).performClick();
        waitForReplies();
        assertEquals(offline, Screens.banner(complete));

        Activity reset = start(ResetPasswordActivity.class, null);
        type(reset, R.id.etResetPass, "demo@findmybar.test");
        reset.findViewById(R.id.tvReset).performClick();
        waitForReplies();
        assertEquals(offline, Screens.banner(reset));
    }

    // --- helpers ---

    private static String uniqueEmail() {
        return "account" + System.nanoTime() + "-" + (++count) + "@findmybar.test";
    }

    private static ApiService api() {
        // Builds a new RestClient on every call.
        return new RestClient().getApiService();
    }

    /** Sends a call the way the app does (RestCallback, reply on the main looper) and returns the reply. */
    private static ServerResponse call(Call<?> call) {
        // A one-element array lets the anonymous callback hand the reply back, because captured
        // locals must be effectively final.
        final ServerResponse[] reply = new ServerResponse[1];
        call.enqueue(new RestCallback(RuntimeEnvironment.getApplication(), 0, new ServerConnectListener() {
            @Override
            public void onSuccess(ServerResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(ServerResponse response) {
                // Throws so that a failed call is never mistaken for a missing reply.
                throw new AssertionError("call failed");
            }
        }));
        waitForReplies();
        // This stays null if neither callback ran before waitForReplies returned.
        return reply[0];
    }

    /** Registers a user Sam Doe, 5550000, Alpharetta, 1990-03-05 and returns the email. */
    private static String newUser(String password) {
        String email = uniqueEmail();
        ServerResponse reply = call(api().signUp(email, password, "Sam", "Doe", "Male", "5550000", "Alpharetta",
                "1990-03-05"));
        // Status is the string "true", not a boolean.
        assertEquals("true", ((RegisterResponse) reply).getStatus());
        return email;
    }

    private static HomeActivity loginScreen() {
        // The "fragment" extra makes HomeActivity open its login section.
        return start(HomeActivity.class, new Intent().putExtra("fragment", Constants.FRAGMENTS.LOGIN));
    }

    private static void logIn(HomeActivity home, String email, String password) {
        // Works on whatever fragment flHome holds, so the caller must make sure the login section
        // is showing.
        View login = shownSection(home).getView();
        ((TextView) login.findViewById(R.id.etEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        waitForReplies();
    }

    private static android.support.v4.app.Fragment shownSection(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.flHome);
    }

    private static Intent signUpExtras(String email) {
        // These are the first-step values the tests start CompleteProfileActivity with; the
        // password is the same as in signUpFromOnboarding.
        return new Intent().putExtra("email", email).putExtra("password", "pass123")
                .putExtra("first_name", "Al").putExtra("last_name", "Bo");
    }

    /**
     * Fills every field but does not submit; callers tap Complete themselves, so they can test the
     * reply.
     */
    private static CompleteProfileActivity filledCompleteProfile(String email) throws Exception {
        CompleteProfileActivity complete = start(CompleteProfileActivity.class, signUpExtras(email));
        complete.findViewById(R.id.tvGender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbMale).performClick();
        type(complete, R.id.etPhoneNumber, "5551111");
        pickCity(complete, "Miami");
        pickDate(complete, 1980, 5, 10);
        return complete;
    }

    /** Taps the city field, taps the city's row in the picker and hands its result back. */
    private static void pickCity(Activity complete, String city) {
        complete.findViewById(R.id.tvCity).performClick();
        ShadowActivity.IntentForResult request = shadowOf(complete).getNextStartedActivityForResult();
        // The same launch is also recorded as a plain started activity; it is taken off that queue
        // so a later next(complete) sees the screen after the picker.
        shadowOf(complete).getNextStartedActivity();
        Activity picker = start(SelectPreferredCityActivity.class, request.intent);
        RecyclerView cities = (RecyclerView) picker.findViewById(R.id.rvCities);
        // Only rows already laid out are searched. If the city is not among them, nothing is
        // clicked and the isFinishing assertion fails.
        for (int i = 0; i < cities.getChildCount(); i++) {
            View row = cities.getChildAt(i);
            if (city.equals(((TextView) row.findViewById(R.id.tvCity)).getText().toString())) {
                row.performClick();
                break;
            }
        }
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and intent back to the screen that asked for them.
        shadowOf(complete).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Taps the birthday field and sets the date in the picker dialog it opens. */
    private static void pickDate(Activity screen, int year, int month, int day) {
        screen.findViewById(R.id.tvBirthday).performClick();
        // Waits so the date dialog is showing before it is fetched as the latest dialog.
        waitForReplies();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, so 0 is January and 11 is December.
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitForReplies();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Returns null when the field has no error, so assertEquals(required, ...) fails cleanly
        // instead of throwing.
        return error == null ? null : error.toString();
    }
}
