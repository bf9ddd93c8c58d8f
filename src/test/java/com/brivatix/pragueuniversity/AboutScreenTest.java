package com.brivatix.pragueuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The About screen of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    /**
     * The test builds this once; recreate keeps the same controller but gives it a new activity,
     * which activity() then returns.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity activity() {
        return controller.get();
    }

    private String mapText() {
        // Reads the first child of the map container as a TextView, so it depends on the map under
        // test rendering its camera and marker as text, as the asserted strings show.
        return ((TextView) ((ViewGroup) activity().findViewById(R.id.about_map_fragment)).getChildAt(0))
                .getText().toString();
    }

    private String title() {
        return ((Toolbar) activity().findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Clicks the view and returns the next intent the shadow activity recorded, or null when
     * nothing was started.
     */
    private Intent click(int id) {
        activity().findViewById(id).performClick();
        return shadowOf(activity()).getNextStartedActivity();
    }

    /** Makes an app on the phone answer the intent, as a dialer or a browser does. */
    private void installHandler(Intent intent) {
        // Registers a ResolveInfo for this intent with the shadow PackageManager, so lookups for
        // an activity that handles it find one.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Main";
        shadowOf(activity().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void aboutShowsMapContactsDirectionsAndMore() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = activity().findViewById(R.id.nav_view_top);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_about, 0));
        // Idling lets the fragment change and its posted work run before the title and the map are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("About", title());
        assertEquals("Map\n50.091445, 14.501605, zoom 17.0\nmarker 50.091445, 14.501605", mapText());

        // Phone and web rows start their intents only when an app can take them.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+420224000000"));
        // With no handler installed, the phone row starts nothing, so the next started intent is
        // null.
        assertNull(click(R.id.about_phone_holder));
        installHandler(dial);
        Intent started = click(R.id.about_phone_holder);
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals(dial.getData(), started.getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/"));
        installHandler(web);
        started = click(R.id.about_url_holder);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(web.getData(), started.getData());
        // No handler is installed for the directions intent, yet an intent is still started.
        started = click(R.id.get_directions_button);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=50.091445,14.501605",
                started.getDataString());

        // The "more" header opens and closes its section and turns its arrow.
        View body = activity().findViewById(R.id.about_more_body);
        View arrow = activity().findViewById(R.id.about_more_header_arrow);
        assertEquals(View.GONE, body.getVisibility());
        activity().findViewById(R.id.about_more_header).performClick();
        // The expanded state is checked only after a second of looper time, while the collapse
        // that follows is checked at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(180f, arrow.getRotation(), 0f);
        activity().findViewById(R.id.about_more_header).performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertEquals(0f, arrow.getRotation(), 0f);

        // The expected text is built from the same string resources the screen uses, plus the
        // version number and a newline, so wording changes in the resources do not break the
        // assert.
        String copyright = activity().getString(R.string.fragment_about_version) + " 1.0.4\n"
                + activity().getString(R.string.fragment_about_copyright);
        assertEquals(copyright, ((TextView) activity().findViewById(R.id.about_copyright)).getText().toString());

        // The user moves the map; after a rotation it is where it was, with the school's marker.
        SupportMapFragment map = (SupportMapFragment) activity().getSupportFragmentManager()
                .findFragmentByTag("f_about").getChildFragmentManager().findFragmentById(R.id.about_map_fragment);
        // The camera move goes through the async callback. After the recreate, the test expects
        // this moved position rather than the default.
        map.getMapAsync(googleMap -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.1, 14.45), 12f)));
        // Adding the land qualifier before recreate turns it into a configuration change, as a
        // rotation is.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("About", title());
        // The camera values are the moved ones, while the marker stays at the default position.
        assertEquals("Map\n50.100000, 14.450000, zoom 12.0\nmarker 50.091445, 14.501605", mapText());
        assertEquals(copyright, ((TextView) activity().findViewById(R.id.about_copyright)).getText().toString());
    }
}
