/*
 * Builds the home screen in onCreate: it finds the views, routes every toolbar and drawer click to
 * one onClick, fills both city labels from SharedPrefs and sets the drawer entries from the login
 * flag, then, on a fresh start, picks the first section from the intent's fragment extra. Sections
 * swap inside flHome only through setFragment. The login flag is read again on resume, whenever
 * the drawer opens, in showHomeList and after logout, so the drawer follows it. The three public
 * getters hand out the area button and the two city labels.
 */
package com.nordezo.findmybar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.adapters.GooglePlacesFragment;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.fragments.HomeFragment;
import com.nordezo.findmybar.fragments.LoginFragment;
import com.nordezo.findmybar.listener.ChangeEvents;
import com.nordezo.findmybar.listener.EventsListeners;
import com.nordezo.findmybar.listener.ListinerCategory;
import com.nordezo.findmybar.utils.Constants;
import com.nordezo.findmybar.utils.IntentExtras;

/**
 * Hosts the sections of the app (bar types, nearby bars, login) in flHome, below a toolbar with
 * the stored city, and a drawer to switch between them.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;
    private ImageView ivMenu, ivSort;
    private LinearLayout llAreaSelection;
    private TextView tvCity, tvCityNameDrawer;
    private TextView tvDrawerBarTypes, tvDrawerNearby, tvDrawerLogin, tvDrawerProfile, tvDrawerLogout;
    /**
     * Created in onCreate before setCity or updateDrawerEntries run, because both read from it.
     */
    private SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedPrefs = new SharedPrefs(this);
        initViews();
        setOnClickListener();
        setCity();
        updateDrawerEntries();
        // After a recreation the fragment manager restores the section that was showing.
        if (savedInstanceState == null) {
            // Only the LOGIN value opens the login section; a missing extra or any other value
            // falls through to the bar types list.
            if (Constants.FRAGMENTS.LOGIN.equals(getIntent().getStringExtra(IntentExtras.FRAGMENT))) {
                showLogin();
            } else {
                showHomeList();
            }
        }
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivSort = (ImageView) findViewById(R.id.ivSort);
        llAreaSelection = (LinearLayout) findViewById(R.id.llAreaSelectionButton);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvCityNameDrawer = (TextView) findViewById(R.id.tvCityNameDrawer);
        tvDrawerBarTypes = (TextView) findViewById(R.id.tvDrawerBarTypes);
        tvDrawerNearby = (TextView) findViewById(R.id.tvDrawerNearby);
        tvDrawerLogin = (TextView) findViewById(R.id.tvDrawerLogin);
        tvDrawerProfile = (TextView) findViewById(R.id.tvDrawerProfile);
        tvDrawerLogout = (TextView) findViewById(R.id.tvDrawerLogout);
    }

    private void setOnClickListener() {
        ivMenu.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        tvDrawerBarTypes.setOnClickListener(this);
        tvDrawerNearby.setOnClickListener(this);
        tvDrawerLogin.setOnClickListener(this);
        tvDrawerProfile.setOnClickListener(this);
        tvDrawerLogout.setOnClickListener(this);
        // The entries are rebuilt on every opening, so the drawer matches the stored login flag
        // even if it changed while this screen stayed alive.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                updateDrawerEntries();
            }
        });
    }

    private void setCity() {
        // Both labels get the same stored string, read again in onResume so they follow the stored
        // value whenever the screen comes back.
        tvCity.setText(sharedPrefs.getCityString());
        tvCityNameDrawer.setText(sharedPrefs.getCityString());
    }

    /**
     * Login shows only while logged out; Profile and Logout only while logged in.
     */
    private void updateDrawerEntries() {
        // Only a null result counts as logged out; any stored value at all counts as logged in.
        boolean loggedIn = sharedPrefs.getString("loggedIn") != null;
        tvDrawerLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvDrawerProfile.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvDrawerLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first start, so these two calls happen twice
        // then, which is harmless because both only set text and visibility.
        setCity();
        updateDrawerEntries();
    }

    /**
     * Shows the bar types list. Called by LoginFragment once the user has logged in.
     */
    public void showHomeList() {
        // Logout and LoginFragment both end in this call, so the drawer is brought in line with
        // the new login state before the list shows.
        updateDrawerEntries();
        setFragment(HomeFragment.newInstance());
    }

    private void showLogin() {
        setFragment(new LoginFragment());
    }

    /**
     * Only HomeFragment sets a click listener on the area button, so it is cleared before any
     * section replaces the current one.
     */
    private void setFragment(Fragment fragment) {
        llAreaSelection.setOnClickListener(null);
        // commit() is asynchronous, so the new fragment attaches later on the main thread. No back
        // stack entry is added, so Back leaves the activity instead of returning to the previous
        // section.
        getSupportFragmentManager().beginTransaction().replace(R.id.flHome, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivMenu) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (v.getId() == R.id.ivSort) {
            // Sort is not handled here. It goes out as an ON_SORT_CLICK event on the CLICK
            // category with no payload, for any listener registered with EventsListeners.
            EventsListeners.getInstance().broadCastEvent(ListinerCategory.CLICK, ChangeEvents.ON_SORT_CLICK, null);
        } else {
            // Every remaining id is a drawer entry, so the drawer closes first, whatever the entry
            // then does.
            drawerLayout.closeDrawer(GravityCompat.START);
            if (v.getId() == R.id.tvDrawerBarTypes) {
                showHomeList();
            } else if (v.getId() == R.id.tvDrawerNearby) {
                setFragment(GooglePlacesFragment.newInstance());
            } else if (v.getId() == R.id.tvDrawerLogin) {
                showLogin();
            } else if (v.getId() == R.id.tvDrawerProfile) {
                // ProfileActivity only sends its update when its intent carries extras.
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("email", sharedPrefs.getString("email"));
                startActivity(intent);
            } else if (v.getId() == R.id.tvDrawerLogout) {
                // The session is cleared through SharedPrefs first, so the showHomeList that
                // follows reads the updated login flag when it refreshes the drawer.
                sharedPrefs.logout();
                showHomeList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer shut does the default handling
        // run and finish the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * setFragment resets this button's click listener to null on every swap, so any listener
     * attached here lasts only while the current section is shown.
     */
    public LinearLayout getLlAreaSelection() {
        return llAreaSelection;
    }

    public TextView getTvCity() {
        return tvCity;
    }

    public TextView getTvCityNameDrawer() {
        return tvCityNameDrawer;
    }
}
