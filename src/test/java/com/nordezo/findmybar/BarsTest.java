/*
 * Drives the bar-type list on HomeActivity, area selection, BarTypeActivity with its featured
 * pager, upcoming events and search, then bar detail with rating, reviews, all events, event
 * detail and videos. Each test taps views and feeds activity results back the way the app would.
 * setUp gives every test the same backend choice and location fix, and each wait for a network
 * reply goes through Screens.waitForReplies. ChurchManager's statically reached lists are shared
 * between screens, and several tests read, change or clear them directly. The helpers rows,
 * openType, openBar and logIn turn list contents into comparable strings, open screens by intent
 * and put a freshly registered user into SharedPrefs.
 */
package com.nordezo.findmybar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.nordezo.findmybar.activities.AddReviewActivity;
import com.nordezo.findmybar.activities.AllEventsActivity;
import com.nordezo.findmybar.activities.BarDetailActivity;
import com.nordezo.findmybar.activities.BarTypeActivity;
import com.nordezo.findmybar.activities.EventDetailActivity;
import com.nordezo.findmybar.activities.HomeActivity;
import com.nordezo.findmybar.activities.PlayerActivity;
import com.nordezo.findmybar.activities.ReviewsActivity;
import com.nordezo.findmybar.activities.SelectAreaActivity;
import com.nordezo.findmybar.activities.VideosActivity;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.fragments.BarTypeFragment;
import com.nordezo.findmybar.fragments.FeaturedBarFragment;
import com.nordezo.findmybar.manager.ChurchManager;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Bar;
import com.nordezo.findmybar.models.RegisterResponse.Data;
import com.nordezo.findmybar.models.getTypes.BarType;
import com.nordezo.findmybar.utils.CommonMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bar types, bars, bar detail, reviews, events and videos through the app's screens against the stand-in backend, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class BarsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so one that redirects the backend through a system property
        // starts the next test from the default again.
        Screens.useStandIns();
        Screens.giveFix(34.0754, -84.2941);
    }

    @Test
    public void barTypesOfTheStoredCityOpenATypeWithBars() throws Exception {
        HomeActivity home = Screens.start(HomeActivity.class, new Intent());
        // rows gives "type:count" per adapter item in list order. These are the first fetch's
        // counts for the stored city, which areaChangeResetsCountsUntilTheNewListArrives checks is
        // Alpharetta.
        assertEquals(Arrays.asList("Sports Bar:3", "Night Club:1", "Pub:1", "Lounge:0"), rows(home));
        // Checks the drawn labels too, so each count is rendered as its own text such as "3", not
        // only held in the model.
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Sports Bar", "3", "Lounge", "0")));

        ChurchManager.getChurchTypeList().get(1).setCount(9); // the cache, not the server, fills a new Home
        assertEquals("Night Club:9", rows(Screens.start(HomeActivity.class, new Intent())).get(1));

        new SharedPrefs(home).putCityString("Atlanta"); // pull to refresh refetches for the stored city
        // refreshListener pulls the listener out by reflection, and calling onRefresh directly
        // stands in for the pull gesture.
        refreshListener(home).onRefresh();
        Screens.waitForReplies();
        // Atlanta's counts differ from the first list: Pub drops to 0 and Lounge rises to 2, and
        // the two taps below depend on that.
        assertEquals(Arrays.asList("Sports Bar:1", "Night Club:1", "Pub:0", "Lounge:2"), rows(home));

        ListView list = home.findViewById(R.id.lvBar);
        // Position 2 is Pub, now with 0 bars, so the tap shows the banner and starts no activity.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("This type of bars are not available in this area.", Screens.banner(home));
        assertNull(shadowOf(home).getNextStartedActivity());
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BarTypeActivity.class.getName(), intent.getComponent().getClassName());
        // The row at position 3 sends BarID 4, so the extra is not the row index.
        assertEquals(4, intent.getIntExtra("BarID", -1));
    }

    @Test
    public void changeAreaSavesTheCityAndRefetches() throws Exception {
        HomeActivity home = Screens.start(HomeActivity.class, new Intent());
        home.getLlAreaSelection().performClick();
        // The intent Home started is passed on to build SelectAreaActivity, so its extras reach
        // the area screen as they would in the app.
        Intent asked = shadowOf(home).getNextStartedActivity();
        SelectAreaActivity area = (SelectAreaActivity) Screens.start(SelectAreaActivity.class, asked);
        ((EditText) area.findViewById(R.id.etArea)).setText("Atlanta");
        area.findViewById(R.id.tvDone).performClick();
        assertTrue(area.isFinishing());
        // Robolectric does not pass results between activities by itself; receiveResult hands Home
        // the code and data the area screen set before finishing.
        shadowOf(home).receiveResult(asked, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        assertEquals("Atlanta", new SharedPrefs(home).getCityString());
        assertEquals("Atlanta", home.getTvCity().getText().toString());
        assertEquals("Atlanta", home.getTvCityNameDrawer().getText().toString());
        // The refetch for the new city is asynchronous, so the counts are read only after the
        // replies arrive.
        Screens.waitForReplies();
        assertEquals(Arrays.asList("Sports Bar:1", "Night Club:1", "Pub:0", "Lounge:2"), rows(home));

        LocationManager manager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the same click shows the enable_gps dialog instead of starting an
        // activity.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.getLlAreaSelection().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.enable_gps), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With fine location denied, the click asks for that single permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.getLlAreaSelection().performClick();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void barsOfATypeWithFeaturedEventsAndSearch() throws Exception {
        BarTypeActivity screen = openType(1);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Two featured pages: the second dot is shown and the third is hidden to match.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeaturedBarFragment));
        assertTrue(Screens.texts(screen).containsAll(Arrays.asList("Touchdown Tavern", "The Dugout", "Overtime Grill",
                "Season Opener Watch Party")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.indicator_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.indicator_3).getVisibility());
        RecyclerView bars = screen.findViewById(R.id.rv_bars), events = screen.findViewById(R.id.rv_upcoming_events);
        assertEquals(3, bars.getAdapter().getItemCount());
        // Three bars and three upcoming events for type 1.
        assertEquals(3, events.getAdapter().getItemCount());

        FloatingSearchView search = screen.findViewById(R.id.floating_search_view);
        search.setSearchFocused(true);
        // Each wait lets the search's posted filter work run before the adapter counts are read.
        Screens.waitForReplies();
        ((EditText) search.findViewById(R.id.search_bar_text)).setText("dugout");
        Screens.waitForReplies();
        // The lower-case query "dugout" keeps one bar and none of the events.
        assertEquals(1, bars.getAdapter().getItemCount());
        assertEquals(0, events.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.search_bar_text)).setText("");
        Screens.waitForReplies();
        // Clearing the query brings back all three events.
        assertEquals(3, events.getAdapter().getItemCount());

        screen.findViewById(R.id.tv_events_see_all).performClick();
        // Screens.next returns the activity the previous click started, here the all-events
        // screen.
        Activity all = Screens.next(screen);
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.rv_all_events)).getAdapter().getItemCount());

        // Type 4 had 0 bars in Home's first list, so the screen shows the banner, keeps the loader
        // layout visible and shows the empty-list message.
        BarTypeActivity none = openType(4);
        assertEquals("No record found for this area", Screens.banner(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.rlLoader).getVisibility());
        assertTrue(Screens.texts(none).contains("No bars to show for this area"));
    }

    @Test
    public void barDetailShowsTheBarAndTakesARating() throws Exception {
        BarDetailActivity detail = openBar(openType(1), 2);
        // The third bar card has no ratings or reviews yet, so it shows "(0)" and "0 User
        // reviews", and its distance from the fix is drawn with two decimals.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("Overtime Grill", "(0)", "0 User reviews", "1.24 mi")));
        ListView questions = detail.findViewById(R.id.lvQuestions);
        assertEquals(1, questions.getAdapter().getCount());
        // The detail map holds one marker, titled with the bar and placed at its coordinates.
        Marker pin = ((MapFragment) detail.getFragmentManager().findFragmentById(R.id.fragment_map)).getMap().getMarkers().get(0);
        assertEquals("Overtime Grill", pin.getTitle());
        assertEquals(34.0890, pin.getPosition().latitude, 1e-9);

        // Rating reads the login that logIn stores in SharedPrefs.
        logIn();
        detail.findViewById(R.id.tvRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rbBarRating)).setRating(4f);
        dialog.findViewById(R.id.tvRate).performClick();
        // The dialog closes on the tap, before the rating request's reply arrives.
        assertFalse(dialog.isShowing());
        Screens.waitForReplies();
        // A fresh type screen and detail read the bar again, and the single rating of 4 shows as
        // "(4.0)".
        assertTrue(Screens.texts(openBar(openType(1), 2)).contains("(4.0)"));
    }

    @Test
    public void reviewsListAndAddAReview() throws Exception {
        // Logs in first, because without a login the add button only shows a banner (see
        // reviewingNeedsALogin).
        Data user = logIn();
        BarDetailActivity detail = openBar(openType(1), 1);
        detail.findViewById(R.id.tv_all_reviews).performClick();
        ReviewsActivity reviews = (ReviewsActivity) Screens.next(detail);
        reviews.findViewById(R.id.tvAddReview).performClick();
        Intent asked = shadowOf(reviews).getNextStartedActivity();
        AddReviewActivity add = (AddReviewActivity) Screens.start(AddReviewActivity.class, asked);
        // An empty opinion is refused with a banner and nothing is posted.
        add.findViewById(R.id.tvPostReview).performClick();
        assertEquals("Please enter review to post it", Screens.banner(add));
        ((EditText) add.findViewById(R.id.etOpinion)).setText("Great patio, cold beer");
        add.findViewById(R.id.tvPostReview).performClick();
        Screens.waitForReplies();
        assertTrue(add.isFinishing());
        // The post's result is fed back to the reviews screen, which reloads and shows the new
        // review under the logged-in user's full name.
        shadowOf(reviews).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screens.waitForReplies();
        assertTrue(Screens.texts(reviews).containsAll(Arrays.asList(
                user.getFirstname() + " " + user.getLastname(), "Great patio, cold beer")));
    }

    @Test
    public void allEventsAndEventDetail() throws Exception {
        BarTypeActivity screen = openType(1);
        screen.findViewById(R.id.tv_events_see_all).performClick();
        AllEventsActivity all = (AllEventsActivity) Screens.next(screen);
        RecyclerView grid = all.findViewById(R.id.rv_all_events);
        assertTrue(Screens.texts(all).containsAll(Arrays.asList("Season Opener Watch Party", "09/09", "Alpharetta")));
        // Taps the card view inside the first grid cell, since that view, not the cell, carries
        // the click.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_event).performClick();
        EventDetailActivity event = (EventDetailActivity) Screens.next(all);
        assertTrue(Screens.texts(event).containsAll(Arrays.asList("Season Opener Watch Party",
                "Kick-off on every screen, wing specials all night.", "09 September, 2027", "Do you show every NFL game?")));
        Marker pin = ((MapFragment) event.getFragmentManager().findFragmentById(R.id.fragment_map)).getMap().getMarkers().get(0);
        assertEquals("Season Opener Watch Party", pin.getTitle());
        Screens.start(EventDetailActivity.class, new Intent()); // no event: the map loads with no pin
    }

    @Test
    public void videosPlayTheTappedOne() throws Exception {
        BarDetailActivity detail = openBar(openType(1), 1);
        detail.findViewById(R.id.tvVideos).performClick();
        VideosActivity videos = (VideosActivity) Screens.next(detail);
        assertTrue(Screens.texts(videos).containsAll(Arrays.asList("Patio tour", "A look around the patio.")));
        RecyclerView list = videos.findViewById(R.id.rvVideos);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayerActivity player = (PlayerActivity) Screens.next(videos);
        // The player loads the tapped video's link into its WebView as given.
        assertEquals("https://www.youtube.com/watch?v=9bZkp7q19f0",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // --- the rules these screens rest on ---

    @Test
    public void areaChangeResetsCountsUntilTheNewListArrives() throws Exception {
        HomeActivity home = Screens.start(HomeActivity.class, new Intent());
        home.getLlAreaSelection().performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        // A cancelled area selection changes neither the counts nor the stored city.
        shadowOf(home).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Sports Bar:3", "Night Club:1", "Pub:1", "Lounge:0"), rows(home));
        assertEquals("Alpharetta", new SharedPrefs(home).getCityString());

        home.getLlAreaSelection().performClick();
        asked = shadowOf(home).getNextStartedActivity();
        // Feeds an OK result carrying searchedAddress directly, without opening the area screen.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("searchedAddress", "Miami"));
        // Right after the result and before any reply, only these counts show and the cached type
        // list in ChurchManager is null.
        assertEquals(Arrays.asList("Sports Bar:3", "Night Club:0", "Pub:0", "Lounge:0"), rows(home));
        assertNull(ChurchManager.getChurchTypeList());
        ListView list = home.findViewById(R.id.lvBar);
        // Night Club now reads 0, so the tap is refused with the banner.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("This type of bars are not available in this area.", Screens.banner(home));
        Screens.waitForReplies(); // Miami has no bars of any type
        assertEquals(Arrays.asList("Sports Bar:0", "Night Club:0", "Pub:0", "Lounge:0"), rows(home));
        assertEquals("No record found for this area", Screens.banner(home));

        // ServerSocket(0) binds a free local port that completes connections but never answers, so
        // each request sent to findmybar.baseUrl inside this block waits without a reply.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("findmybar.baseUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            refreshListener(home).onRefresh();
            // Emptying the cache means the HomeActivity built next cannot fill its list from it.
            ChurchManager.clear();
            Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().destroy();
            // Both screens are set up and destroyed at once, so their requests are still open
            // after the screens are gone.
            Robolectric.buildActivity(BarTypeActivity.class, new Intent().putExtra("BarID", 1)).setup().destroy();
        } finally {
            // The finally block restores the defaults even if a step above throws.
            Screens.useStandIns();
        }
        Screens.waitForReplies(); // the requests fail once the socket is closed, after two screens were left
        // The failed refresh shows the tvSwipe hint and the internet_slow banner.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvSwipe).getVisibility());
        assertEquals(home.getString(R.string.internet_slow), Screens.banner(home));
        SwipeRefreshLayout pull = home.findViewById(R.id.srl);
        pull.setRefreshing(true); // a pull, and the user leaves for the nearby bars before Miami's reply
        refreshListener(home).onRefresh();
        home.findViewById(R.id.tvDrawerNearby).performClick();
        // Waits at most 15 rounds and stops early once the spinner clears; the spinner must not
        // stay on after the user leaves.
        for (int i = 0; i < 15 && pull.isRefreshing(); i++) Screens.waitForReplies();
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void featuredPagesAndDots() throws Exception {
        BarTypeActivity screen = openType(1);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        Screens.waitForReplies();
        // The pager is on page 1, so the second dot has the selected drawable and the first the
        // unselected one.
        assertEquals(R.drawable.indicator_selected, dot(screen, R.id.indicator_2));
        assertEquals(R.drawable.indicator_unselected, dot(screen, R.id.indicator_1));
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Picks, among all fragments, the featured page whose "bar" argument has id 2, and
            // taps its root view.
            if (page instanceof FeaturedBarFragment && ((Bar) page.getArguments().getParcelable("bar")).getId() == 2) {
                page.getView().performClick();
            }
        }
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The detail intent carries the tapped page's Bar as a parcelable.
        assertEquals("The Dugout", ((Bar) detail.getParcelableExtra("bar")).getName());
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.flBarTypeHome);
        screen.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        // Detach and attach rebuild the list fragment's view, and the new pager must be filled
        // again with both featured pages.
        screen.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        Screens.waitForReplies();
        assertEquals("a new view fills its own pager", 2, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Each newInstance call returns a new fragment.
        assertNotSame(BarTypeFragment.newInstance(), BarTypeFragment.newInstance());

        BarTypeActivity noFeatured = openType(2); // Night Club: Pulse only, not featured
        // With no featured bars, the placeholder shows and the pager is hidden, while the list
        // still holds its one bar.
        assertEquals(View.VISIBLE, noFeatured.findViewById(R.id.noFeaturedBars).getVisibility());
        assertEquals(View.GONE, noFeatured.findViewById(R.id.viewPager).getVisibility());
        assertEquals(1, ((RecyclerView) noFeatured.findViewById(R.id.rv_bars)).getAdapter().getItemCount());
    }

    @Test
    public void eventDatesInAnotherFormatGiveNoDate() {
        // Neither method throws on a date outside the format it expects: parseDate returns null
        // and getProperDateFormat returns the empty string.
        assertNull(CommonMethod.parseDate("2027-09-09"));
        assertEquals("", CommonMethod.getProperDateFormat("09/09/2027"));
    }

    @Test
    public void reviewingNeedsALogin() throws Exception {
        // No logIn call here, so no user is stored before the add tap.
        BarDetailActivity detail = openBar(openType(1), 0);
        detail.findViewById(R.id.tv_all_reviews).performClick();
        ReviewsActivity reviews = (ReviewsActivity) Screens.next(detail);
        reviews.findViewById(R.id.tvAddReview).performClick();
        assertEquals("Please login first to add review.", Screens.banner(reviews));
        assertNull(shadowOf(reviews).getNextStartedActivity());
    }

    private static int dot(Activity activity, int id) {
        // Reads back which drawable resource a dot's background was created from, so the test can
        // compare it with R.drawable ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static List<String> rows(HomeActivity home) {
        ListView list = home.findViewById(R.id.lvBar);
        List<String> rows = new ArrayList<>();
        // Reads adapter items, not drawn rows, so items outside the visible area are included too;
        // each item is a BarType.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BarType type = (BarType) list.getAdapter().getItem(i);
            rows.add(type.getType() + ":" + type.getCount());
        }
        return rows;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(Activity activity) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout, which offers no getter
        // for the listener.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(activity.findViewById(R.id.srl));
    }

    /** BarTypeActivity as a row of Home's list starts it (see barTypesOfTheStoredCityOpenATypeWithBars). */
    private static BarTypeActivity openType(int barTypeId) throws Exception {
        // BarID is the only extra the type screen is given here.
        return Screens.start(BarTypeActivity.class, new Intent().putExtra("BarID", barTypeId));
    }

    private static BarDetailActivity openBar(BarTypeActivity screen, int position) throws Exception {
        RecyclerView bars = screen.findViewById(R.id.rv_bars);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder;
        // the positions used are 0 to 2 of the three bars.
        bars.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_bar).performClick();
        return (BarDetailActivity) Screens.next(screen);
    }

    /** Registers a new user on the backend and stores the prefs the login screen writes. */
    private static Data logIn() throws Exception {
        // A random UUID makes each email unique, so repeated sign-ups against the same backend do
        // not collide.
        String email = "bars-" + UUID.randomUUID() + "@findmybar.test";
        // execute runs the Retrofit call synchronously on the test thread; body is null on a
        // non-2xx reply, so getData would then throw a NullPointerException.
        Data user = new RestClient().getApiService().signUp(email, "secret1", "Rita", "Bars", "Female", "4045550111",
                "Alpharetta", "1991-02-03").execute().body().getData();
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        prefs.putString("loggedIn", "true");
        prefs.putString("id", String.valueOf(user.getId()));
        prefs.putString("email", user.getEmail());
        prefs.putString("first_name", user.getFirstname());
        prefs.putString("last_name", user.getLastname());
        return user;
    }
}
