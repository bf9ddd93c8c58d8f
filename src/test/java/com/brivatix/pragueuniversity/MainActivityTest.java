/*
 * Starts MainActivity under Robolectric with no saved session and checks the guest state: the home
 * toolbar title, the guest header, a disabled rating item, a log-in bottom item and the guest home
 * with its button on screen.
 */
package com.brivatix.pragueuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brivatix.pragueuniversity.fragments.GuestMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void guestStartShowsGuestHome() {
        // setupActivity runs create, start and resume, so the drawer and home fragment are laid
        // out before the checks.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.drawer_home), toolbar.getTitle().toString());

        NavigationView top = activity.findViewById(R.id.nav_view_top);
        TextView headerName = top.getHeaderView(0).findViewById(R.id.nav_header_name);
        assertEquals(activity.getString(R.string.drawer_guest), headerName.getText().toString());
        // Rating stays off while no one is signed in.
        assertFalse(top.getMenu().findItem(R.id.nav_rating).isEnabled());

        NavigationView bottom = activity.findViewById(R.id.nav_view_bottom);
        assertEquals(activity.getString(R.string.drawer_login), bottom.getMenu().getItem(0).getTitle().toString());

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f_guest_main") instanceof GuestMainFragment);
        assertNotNull(activity.findViewById(R.id.guest_main_button));
        // isShown is also false when any parent is hidden, so this checks that the button is
        // actually on screen.
        assertTrue(activity.findViewById(R.id.guest_main_button).isShown());
    }
}
