package com.nordezo.findmybar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.irozon.sneaker.Sneaker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: the stand-in servers, a location fix, starting screens, waiting for replies and
 * reading what a screen shows. Used by the tests and by AppLauncher.
 */
public class Screens {
    private static StandInServer server;

    /** Starts the stand-in servers once and points the app at them. */
    public static void useStandIns() throws Exception {
        if (server == null) server = new StandInServer(0);
        server.pointAppHere();
    }

    /** The reset code the stand-in backend last mailed to {@code email}. */
    public static String mailedCode(String email) {
        return server.backend.mailbox.get(email);
    }

    /** Grants location and gives the device a GPS fix. */
    public static void giveFix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForReplies();
        return activity;
    }

    /** Starts the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Lets the HTTP calls in flight come back and their callbacks run on the main looper. */
    public static void waitForReplies() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the Sneaker banner on the activity, or null when none is shown. */
    public static String banner(Activity activity) {
        View banner = Sneaker.getBanner(activity);
        return banner == null ? null : ((TextView) banner.findViewWithTag(Sneaker.MESSAGE_TAG)).getText().toString();
    }

    /** The texts of the visible text views of an activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
