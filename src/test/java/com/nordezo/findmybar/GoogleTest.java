/*
 * Drives the nearby-bars section of HomeActivity, with its list, map pins, paging footer and sort
 * dialog. It also covers GoogleBarActivity with its reviews and photos tabs, RouteActivity, and
 * the two NearByBar comparators on their own. Helpers open Home at a given fix through the drawer,
 * then wait in bounded rounds of Screens.waitForReplies until a condition holds. Rows are read by
 * asking the adapter for fresh views, and list columns are compared with the map's marker titles.
 * ChurchManager keeps Google results across Home instances, so tests clear it when they need a new
 * search.
 */
package com.nordezo.findmybar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.irozon.sneaker.Sneaker;
import com.nordezo.findmybar.activities.GoogleBarActivity;
import com.nordezo.findmybar.activities.HomeActivity;
import com.nordezo.findmybar.activities.RouteActivity;
import com.nordezo.findmybar.customs.GoogleChurchDistanceComparator;
import com.nordezo.findmybar.customs.GoogleChurchRatingComparator;
import com.nordezo.findmybar.listener.EventsListeners;
import com.nordezo.findmybar.listener.ListinerCategory;
import com.nordezo.findmybar.manager.ChurchManager;
import com.nordezo.findmybar.models.getPlaceDetail.PlaceDetail;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby bars, the Google bar screen and the route, against the Google stand-in (stubs/standin/places.json:
 * 16 bars within 50 km of Alpharetta, 5 a page, 3 in Miami).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleTest {

    @Before
    public void setUp() throws Exception {
        Screens.useStandIns();
        // A new process has no observers; Robolectric keeps statics, and earlier tests' screens are never paused.
        EventsListeners.getInstance().unRegisterAllListener(ListinerCategory.CLICK);
    }

    /** Home with the nearby section opened from the drawer, around the given fix. */
    private static HomeActivity nearby(double lat, double lng) {
        Screens.giveFix(lat, lng);
        HomeActivity home = Screens.start(HomeActivity.class, new Intent());
        openNearby(home);
        return home;
    }

    private static void openNearby(HomeActivity home) {
        home.findViewById(R.id.tvDrawerNearby).performClick();
        Screens.waitForReplies();
        // The nearby search shows a progress dialog, and the helper waits until that latest dialog
        // is closed.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits (up to ~10 s) for replies until {@code done} holds. */
    private static void until(BooleanSupplier done) {
        // The condition is checked before each round, so no wait happens if it already holds.
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) Screens.waitForReplies();
    }

    private static ListView list(HomeActivity home) {
        return home.findViewById(R.id.lvGoogleChurches);
    }

    /** Name, rating, address and distance of list row {@code position}, as the list draws it. */
    private static List<String> row(HomeActivity home, int position) {
        // A null convertView makes the adapter build a new row, so rows outside the visible area
        // can be read too.
        View view = list(home).getAdapter().getView(position, null, list(home));
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tvName, R.id.tvRating, R.id.tvAddress, R.id.tvDistance}) {
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Column {@code column} (0 name, 1 rating, 3 distance) of every bar row. */
    private static List<String> column(HomeActivity home, int column) {
        List<String> values = new ArrayList<>();
        // getCount includes footer views, so subtracting them leaves only the bar rows.
        for (int i = 0; i < list(home).getCount() - list(home).getFooterViewsCount(); i++) {
            values.add(row(home, i).get(column));
        }
        return values;
    }

    /** Taps the "load more" footer. */
    private static void loadMore(HomeActivity home) {
        ListAdapter adapter = list(home).getAdapter();
        // The footer is the adapter's last position; after the tap the helper waits until its
        // progress view is hidden.
        View footer = adapter.getView(adapter.getCount() - 1, null, list(home));
        footer.performClick();
        Screens.waitForReplies();
        until(() -> footer.findViewById(R.id.footerProgress).getVisibility() != View.VISIBLE);
    }

    /** Home's sort button, then the radio button (none for 0) and Apply in the dialog it opened. */
    private static void sortBy(HomeActivity home, int radioButton) {
        home.findViewById(R.id.ivSort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no radio button chosen, Apply shows a toast instead of sorting (see the end of
        // nearbyBarsListPinPageAndSortFromHome).
        if (radioButton != 0) dialog.findViewById(radioButton).performClick();
        dialog.findViewById(R.id.tvApplyFilter).performClick();
        assertFalse(dialog.isShowing());
    }

    private static GoogleMap map(HomeActivity home) {
        // The SupportMapFragment sits in the child fragment manager of the fragment in flHome.
        return ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.flHome)
                .getChildFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
    }

    private static GoogleMap routeMap(Activity route) {
        return ((MapFragment) route.getFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    private static double number(String text) {
        // Strips everything but digits and dots, so "(4.6)" gives 4.6 and "0.07 mi" gives 0.07.
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }

    private static NearByBar bar(String json, String distance) {
        // Gson's fromJson reads these single-quoted, unquoted-key strings leniently; the distance
        // is set separately as a string.
        NearByBar bar = new Gson().fromJson(json, NearByBar.class);
        bar.setDistance(distance);
        return bar;
    }

    @Test
    public void nearbyBarsListPinPageAndSortFromHome() {
        HomeActivity home = nearby(34.0754, -84.2941);
        assertEquals(Arrays.asList("Tap & Tumbler", "(4.6)", "22 Milton Ave, Alpharetta", "0.07 mi"), row(home, 0));
        assertTrue(Screens.texts(home).contains("5 Results"));
        // The map's pins come in the same order as the list rows.
        assertEquals(column(home, 0), titles(map(home)));
        assertNotNull("the camera fits the pins", map(home).getLastCameraUpdate().getBounds());

        sortBy(home, R.id.rbChurchName);
        assertEquals("Avalon Social House", row(home, 0).get(0));
        loadMore(home);
        assertTrue(Screens.texts(home).contains("10 Results"));
        loadMore(home);
        assertTrue(Screens.texts(home).contains("15 Results"));
        // Pages of 5 give 5, 10 and then 15 results; the footer is removed after page 3 even
        // though the fix has 16 bars within range.
        assertEquals("the footer goes after page 3", 0, list(home).getFooterViewsCount());
        List<String> names = column(home, 0);
        List<String> byName = new ArrayList<>(names);
        byName.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals("later pages keep the chosen sort", byName, names);
        assertEquals(new HashSet<>(names), new HashSet<>(titles(map(home))));

        sortBy(home, R.id.rbChurchRating);
        List<String> ratings = column(home, 1);
        // The highest rating, "(4.8)", comes first and an unrated bar showing "(0)" is last; the
        // loop checks every pair is non-increasing.
        assertEquals(Arrays.asList("(4.8)", "(0)"), Arrays.asList(ratings.get(0), ratings.get(14)));
        for (int i = 1; i < 15; i++) assertTrue(ratings.toString(), number(ratings.get(i - 1)) >= number(ratings.get(i)));

        sortBy(home, R.id.rbChurchDistance);
        List<String> distances = column(home, 3);
        assertEquals("0.07 mi", distances.get(0));
        // Distances must be non-decreasing across all 15 rows, starting from the nearest at 0.07.
        for (int i = 1; i < 15; i++) assertTrue(distances.toString(), number(distances.get(i - 1)) <= number(distances.get(i)));

        sortBy(home, 0);
        assertEquals("Please select church filter to apply", ShadowToast.getTextOfLatestToast());
        // Apply with no choice keeps the previous order.
        assertEquals(distances, column(home, 3));
    }

    @Test
    public void googleBarFromARowShowsHeaderReviewsAndPhotos() throws Exception {
        HomeActivity home = nearby(34.0754, -84.2941);
        list(home).performItemClick(list(home).getChildAt(0), 0, 0);
        GoogleBarActivity bar = (GoogleBarActivity) Screens.next(home);

        assertTrue(Screens.texts(bar).containsAll(Arrays.asList("Tap & Tumbler", "(4.6)", "22 Milton Ave, Alpharetta",
                "0.07 mi", "Dana Whitfield", "(5)", "(2 weeks ago)", "Great rotating taps and the bartenders actually know their beer.")));
        assertEquals(4.6f, ((RatingBar) bar.findViewById(R.id.rbChurch)).getRating(), 0.5f);
        assertEquals(3, ((ListView) bar.findViewById(R.id.lvGoogleReviews)).getAdapter().getCount());
        ImageView photo = bar.findViewById(R.id.ivChurch);
        // The placeholder stays until the bar's photo has loaded.
        until(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_bar_image);
        assertNotEquals("the bar's photo replaced the placeholder", R.drawable.placeholder_bar_image,
                shadowOf(photo.getDrawable()).getCreatedFromResId());

        bar.findViewById(R.id.tvPhotosButton).performClick();
        Screens.waitForReplies();
        assertEquals(3, ((GridView) bar.findViewById(R.id.gvPhotos)).getAdapter().getCount());
        // The photos tab removes the reviews list from the view hierarchy.
        assertNull(bar.findViewById(R.id.lvGoogleReviews));
        bar.findViewById(R.id.tvReviewsButton).performClick();
        Screens.waitForReplies();
        assertTrue(Screens.texts(bar).contains("Dana Whitfield"));

        bar.findViewById(R.id.iv_back).performClick();
        assertTrue(bar.isFinishing());
        // A GoogleBarActivity started with only googleBarID still loads the reviews, without the
        // row's data.
        Activity withoutRow = Screens.start(GoogleBarActivity.class, new Intent().putExtra("googleBarID", bar.getIntent().getStringExtra("googleBarID")));
        assertTrue(Screens.texts(withoutRow).contains("Dana Whitfield"));
    }

    /** From the row's route icon (a NearByBar) and from the bar screen's map icon (a PlaceDetail). */
    @Test
    public void routeFromARowAndFromTheBarScreen() throws Exception {
        HomeActivity home = nearby(34.0754, -84.2941);
        View row = list(home).getChildAt(0);
        row.findViewById(R.id.ivRoute).performClick();
        Activity fromList = Screens.next(home);
        list(home).performItemClick(row, 0, 0);
        Activity bar = Screens.next(home);
        bar.findViewById(R.id.ivMap).performClick();
        Activity fromBar = Screens.next(bar);
        // Both route screens must draw their own polyline before the checks run.
        until(() -> routeMap(fromList).getPolylines().size() + routeMap(fromBar).getPolylines().size() == 2);

        assertTrue(fromList.getIntent().getParcelableExtra("bar") instanceof NearByBar);
        assertTrue(fromBar.getIntent().getParcelableExtra("bar") instanceof PlaceDetail);
        LatLng user = new LatLng(34.0754, -84.2941);
        LatLng tap = new LatLng(34.0761, -84.2932);
        for (Activity route : new Activity[]{fromList, fromBar}) {
            assertTrue(route instanceof RouteActivity);
            assertEquals("Tap & Tumbler", ((TextView) route.findViewById(R.id.tvTitle)).getText().toString());
            GoogleMap map = routeMap(route);
            assertEquals(Arrays.asList("Tap & Tumbler", "You are here"), titles(map));
            // The bar's marker comes first and the user's position second.
            assertEquals(Arrays.asList(tap, user), Arrays.asList(map.getMarkers().get(0).getPosition(), map.getMarkers().get(1).getPosition()));
            assertEquals(1, map.getPolylines().size());
            // The route has three points: the user, a corner at the user's latitude and the bar's
            // longitude (34.0754, -84.2932), then the bar.
            assertEquals(Arrays.asList(user, new LatLng(34.0754, -84.2932), tap), map.getPolylines().get(0).getPoints());
            // The camera is moved to the bar.
            assertEquals(tap, map.getLastCameraUpdate().getTarget());
        }
    }

    @Test
    public void barsWithoutADistanceSortFirstAndWithoutARatingLast() {
        NearByBar near = bar("{name:'Brass'}", "0.29"), unknown = bar("{name:'Copper'}", ""), none = bar("{name:'Delta'}", null);
        GoogleChurchDistanceComparator distance = new GoogleChurchDistanceComparator();
        // An empty distance sorts before "0.29", and compare(near, none) being 1 puts a null
        // distance first as well; empty and null compare equal.
        assertEquals(-1, distance.compare(unknown, near));
        assertEquals(1, distance.compare(near, none));
        assertEquals(0, distance.compare(unknown, none));
        // The rating comparator also treats two bars without ratings as equal.
        assertEquals(0, new GoogleChurchRatingComparator().compare(unknown, none));
    }

    @Test
    public void pagingStopsWithoutATokenOrAtPageThreeAndGoesOnFromTheCache() {
        HomeActivity miami = nearby(25.77, -80.2);
        assertTrue(Screens.texts(miami).contains("3 Results"));
        // Miami's reply has no next-page token, so no load-more footer is added.
        assertEquals("no next-page token: no footer", 0, list(miami).getFooterViewsCount());

        ChurchManager.clearGoogleChurches(); // as a new start of the app does
        HomeActivity home = nearby(34.0754, -84.2941);
        loadMore(home);
        home.findViewById(R.id.tvDrawerBarTypes).performClick();
        Screens.waitForReplies();
        Screens.giveFix(25.77, -80.2);
        openNearby(home);
        // The fix has moved to Miami, yet reopening shows the 10 cached results with the footer
        // still present, so the cache does not depend on the fix.
        assertTrue("reopened from the cache, not searched again", Screens.texts(home).contains("10 Results"));
        assertEquals(1, list(home).getFooterViewsCount());
        loadMore(home);
        assertTrue(Screens.texts(home).contains("15 Results"));
        assertEquals("page 3 is the last", 0, list(home).getFooterViewsCount());

        ChurchManager.clearGoogleChurches();
        HomeActivity left = nearby(34.0754, -84.2941);
        // Position 5 is the footer after the first five rows; the drawer tap follows before the
        // page arrives.
        list(left).getAdapter().getView(5, null, list(left)).performClick(); // load more, and leave before the reply
        left.findViewById(R.id.tvDrawerBarTypes).performClick();
        Screens.waitForReplies();
        // A load-more reply that arrives after leaving does not stop the bar-type list from
        // showing.
        assertTrue(Screens.texts(left).contains("Sports Bar"));
    }

    @Test
    public void distancesAreMilesWithTwoDecimalsWhateverTheDeviceLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, yet distances must still be drawn with a
        // dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            HomeActivity home = nearby(34.0754, -84.2941);
            assertEquals(Arrays.asList("0.07 mi", "0.29 mi", "1.09 mi", "1.85 mi", "2.47 mi"), column(home, 3));
            list(home).performItemClick(list(home).getAdapter().getView(1, null, list(home)), 1, 1);
            assertTrue(Screens.texts(Screens.next(home)).contains("0.29 mi"));

            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            // With no last-known location, a freshly drawn row shows "0 mi".
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
            assertEquals("no fix any more", "0 mi", row(home, 0).get(3));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noBarsNearbyShowsAnEmptyListAndAFailedSearchABanner() {
        HomeActivity home = nearby(45.0, -100.0);
        assertTrue(Screens.texts(home).contains("0 Results"));
        // Zero results leave the list with no adapter at all.
        assertNull(list(home).getAdapter());
        assertTrue(map(home).getMarkers().isEmpty());
        assertNull(Sneaker.getBanner(home));
        Dialog progress = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.ivSort).performClick();
        // Without results the sort button opens nothing, so the latest dialog is still the
        // progress one.
        assertEquals("no sort dialog without results", progress, ShadowDialog.getLatestDialog());

        // Points Google requests at local port 1, so the reopened nearby search fails and shows
        // the banner.
        System.setProperty("findmybar.googleBaseUrl", "http://127.0.0.1:1/maps/api/");
        openNearby(home);
        assertTrue(Screens.texts(home).contains("Internet is slow or the server can't be reached, please try again"));
    }
}
