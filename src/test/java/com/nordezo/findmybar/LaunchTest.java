package com.nordezo.findmybar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nordezo.findmybar.activities.HomeActivity;
import com.nordezo.findmybar.activities.OnBoardingActivity;
import com.nordezo.findmybar.activities.SignUpActivity;
import com.nordezo.findmybar.activities.SplashActivity;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and onboarding. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Screens.useStandIns();
    }

    private Activity launch() throws Exception {
        Activity splash = Screens.start(SplashActivity.class, new Intent());
        // The 2.9 s and 0.1 s steps bracket a 3 s delay: a shorter delay fails the assertNull, and
        // a longer one fails isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("the splash waits 3 s", shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return Screens.next(splash);
    }

    @Test
    public void firstLaunchShowsOnboardingThenLaterLaunchesGoHome() throws Exception {
        // Read before any screen starts, so this is the city the app holds before the first
        // launch.
        assertEquals("Alpharetta", new SharedPrefs(RuntimeEnvironment.getApplication()).getCityString());
        assertTrue(launch() instanceof OnBoardingActivity);
        assertEquals("onBoarding", new SharedPrefs(RuntimeEnvironment.getApplication()).getString("onboarding"));

        // This second launch runs in the same test with the same prefs, after the onboarding value
        // was stored, and must land on HomeActivity instead.
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        assertTrue(Screens.texts(home).contains("Sports Bar"));
    }

    @Test
    public void onboardingButtonsLeadToSignUpLoginAndHome() throws Exception {
        Activity onBoarding = Screens.start(OnBoardingActivity.class, new Intent());
        int[] buttons = {R.id.tvRegister, R.id.tvConnectWithFacebook, R.id.tvLogin, R.id.tvSkip};
        Class<?>[] targets = {SignUpActivity.class, SignUpActivity.class, HomeActivity.class, HomeActivity.class};
        // getNextStartedActivity removes the intent it returns, so each click's intent is read on
        // its own while the same onboarding screen takes all four clicks.
        for (int i = 0; i < buttons.length; i++) {
            onBoarding.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(onBoarding).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            // Only the login button passes the LOGIN fragment extra; register and Facebook both go
            // to sign-up without one.
            assertEquals(buttons[i] == R.id.tvLogin ? Constants.FRAGMENTS.LOGIN : null, next.getStringExtra("fragment"));
        }

        Activity loginScreen = Screens.start(HomeActivity.class, new Intent().putExtra("fragment", Constants.FRAGMENTS.LOGIN));
        assertTrue(Screens.texts(loginScreen).contains("Forgot password?"));
    }
}
