/*
 * Runs the main screen: a navigation drawer split into a top and a bottom menu, and one frame that
 * shows the guest home, the signed-in home, or a rating, about or login screen. onStart reads the
 * session token to choose guest or signed-in mode, and the drawer items, the logout dialog
 * callback and the login callback switch modes or swap the frame's fragment. Fragments are found
 * again only by string tag, so the tags used when replacing and when looking up must match. n, the
 * registered event dispatcher, is not involved here.
 */
package com.brivatix.pragueuniversity;

import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.dialog.LogoutDialogFragment;
import com.brivatix.pragueuniversity.fragments.AboutFragment;
import com.brivatix.pragueuniversity.fragments.GuestMainFragment;
import com.brivatix.pragueuniversity.fragments.LoginFragment;
import com.brivatix.pragueuniversity.fragments.MainFragment;
import com.brivatix.pragueuniversity.fragments.RatingFragment;
import com.brivatix.pragueuniversity.util.ImageTinter;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends android.support.v7.app.AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        LogoutDialogFragment.LogoutListener, LoginFragment.LoginFragmentCallback {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.main_activity_zadnik) ImageView zadnik;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.nav_view_root) NavigationView navigationViewRoot;
    @BindView(R.id.nav_view_top) NavigationView navigationViewTop;
    @BindView(R.id.nav_view_bottom) NavigationView navigationViewBottom;
    /**
     * Not bound to a view; MainActivityInjector assigns it. onStart, the login item and
     * updateUserInfo read it, so it must be set before onStart runs.
     */
    AppStorage session;

    private TextView headerName;

    /**
     * Items whose checked state lives in the top menu; nav_top_none is the placeholder checked
     * there while a bottom item is selected.
     */
    private List<Integer> homeMenuIds = Arrays.asList(R.id.nav_home, R.id.nav_rating, R.id.nav_about, R.id.nav_top_none);
    /**
     * Items of the bottom menu, with nav_bottom_none as its placeholder.
     */
    private List<Integer> loginMenuIds = Arrays.asList(R.id.nav_login, R.id.nav_bottom_none);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().inject(this);
        setContentView(R.layout.activity_main);

        // Binding fills every annotated view field used below, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        setActionBarTitle(getString(R.string.drawer_home));

        ImageTinter.tint(zadnik, this);

        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // STATE_SETTLING while the drawer is not open means it is moving on its own toward
                // open or back to closed; in that case a login fragment found under its tag hides
                // its keyboard.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (!MainActivity.this.drawer.isDrawerOpen(Gravity.START)) {
                        Fragment loginFragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag("f_login");
                        if (loginFragment != null && loginFragment instanceof LoginFragment) {
                            ((LoginFragment) loginFragment).hideKeyboard();
                        }
                    }
                }
            }
        };
        drawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();
        navigationViewTop.setNavigationItemSelectedListener(this);
        navigationViewBottom.setNavigationItemSelectedListener(this);

        //disable over scroll of navigation drawer
        for (int i = 0; i < navigationViewTop.getChildCount(); i++) {
            navigationViewTop.getChildAt(i).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Only the first child of the bottom view is changed, while the loop above covers every
        // child of the top view.
        navigationViewBottom.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The header belongs to the top view; headerName is kept so showGuestInfo and showUserName
        // can rewrite it later.
        View headerLayout = navigationViewTop.getHeaderView(0);
        headerName = headerLayout.findViewById(R.id.nav_header_name);

        //from LOLLIPOP on: round outline for the header icon and top padding from window insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView photoView = headerLayout.findViewById(R.id.nav_header_icon);
            setRoundOutline(photoView);
            // Copies the top system-window inset into the top view's top padding, keeping the
            // other three paddings and writing only when the value differs. For example, an inset
            // of 24px with padding 0 sets the padding to 24. The insets are then returned with the
            // system-window part consumed.
            ViewCompat.setOnApplyWindowInsetsListener(navigationViewTop, (navView, insets) -> {
                if (navView.getPaddingTop() != insets.getSystemWindowInsetTop()) {
                    navView.setPadding(
                            navView.getPaddingLeft(),
                            insets.getSystemWindowInsetTop(),
                            navView.getPaddingRight(),
                            navView.getPaddingBottom());
                }

                return insets.consumeSystemWindowInsets();
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment homeFragment = fragmentManager.findFragmentByTag("f_main");
        Fragment guestHomeFragment = fragmentManager.findFragmentByTag("f_guest_main");

        // An empty token selects guest mode. The home fragment is replaced unless the matching one
        // is already the only home fragment present. After a rotation that restored f_guest_main
        // alone, a guest keeps it; a guest start with f_main present gets the guest home instead.
        if (session.getToken().equals("")) {
            if (!(homeFragment == null && guestHomeFragment != null)) {
                showGuestHome(fragmentManager);
            }

            // Menu and header labels are reset on every start, whether or not the fragment was
            // replaced.
            showGuestInfo();
        } else {
            if (!(guestHomeFragment == null && homeFragment != null)) {
                showHomeFragment(fragmentManager);
            }

            updateUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the activity pop its
        // back stack or finish.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        else {
            super.onBackPressed();

            //if a home fragment is visible update navigation and action bar title
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment homeFragment = fragmentManager.findFragmentByTag("f_main");
            Fragment guestHomeFragment = fragmentManager.findFragmentByTag("f_guest_main");
            // After going back, the navigation and title are reset whenever either home fragment
            // under its tag passes isVisible().
            if ((homeFragment != null && (homeFragment instanceof MainFragment) && homeFragment.isVisible()) ||
                    (guestHomeFragment != null && (guestHomeFragment instanceof GuestMainFragment) && guestHomeFragment.isVisible())) {
                updateNavigationSelection(R.id.nav_home);
                setActionBarTitle(getString(R.string.drawer_home));
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (id == R.id.nav_home) {
            updateNavigationSelection(R.id.nav_home);
            // Pops the top back-stack entry immediately, which removes a rating, about or login
            // screen added over home. The home fragments are never added to the back stack, so
            // with an empty stack this does nothing.
            fragmentManager.popBackStackImmediate();
            setActionBarTitle(getString(R.string.drawer_home));
        } else if (id == R.id.nav_rating) {
            // The tag check makes tapping the screen already shown do nothing but close the
            // drawer.
            if (fragmentManager.findFragmentByTag("f_rating") == null) {
                updateNavigationSelection(R.id.nav_rating);
                // Popping first keeps at most one entry on the back stack, so Back from here
                // returns straight to home.
                fragmentManager.popBackStackImmediate();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame_layout, new RatingFragment(), "f_rating")
                        .addToBackStack("f_rating")
                        .commit();
                // Runs the commit now, so the next tap's findFragmentByTag already sees f_rating.
                fragmentManager.executePendingTransactions();
            }
        } else if (id == R.id.nav_about) {
            if (fragmentManager.findFragmentByTag("f_about") == null) {
                updateNavigationSelection(R.id.nav_about);
                fragmentManager.popBackStackImmediate();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame_layout, new AboutFragment(), "f_about")
                        .addToBackStack("f_about")
                        .commit();
                fragmentManager.executePendingTransactions();
            }
        } else if (id == R.id.nav_login) {
            // With a token the login item acts as logout: it opens a confirmation dialog and
            // returns false, so the item is not shown as selected and the drawer stays open.
            if (!session.getToken().equals("")) {
                LogoutDialogFragment logoutDf = new LogoutDialogFragment();
                logoutDf.show(getSupportFragmentManager(), "f_dialog_logout");
                return false;
            } else {
                if (fragmentManager.findFragmentByTag("f_login") == null) {
                    showLogin(fragmentManager);
                }
            }
        }

        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onLogoutConfirmed() {
        // Called by the logout dialog after confirmation; it closes the drawer, then swaps in the
        // guest home and the guest drawer labels.
        drawer.closeDrawer(Gravity.START);
        showGuestHome(getSupportFragmentManager());
        showGuestInfo();
    }

    @Override
    public void login(String firstName, String lastName) {
        // Called by the login fragment with the names to show. showHomeFragment's pop removes the
        // login entry before f_main replaces the frame.
        showHomeFragment(getSupportFragmentManager());
        showUserName(firstName, lastName);
    }

    private void setRoundOutline(ImageView icon){
        // The oval is the icon's size minus its paddings, anchored at 0,0. A 48x48 view with 4px
        // padding on each side gives an oval from (0,0) to (40,40). Width and height are read each
        // time the outline is requested, so the oval follows the laid-out size.
        icon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        icon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int left = 0;
                int top = 0;
                int right = icon.getWidth() - icon.getPaddingLeft() - icon.getPaddingRight();
                int bottom = icon.getHeight() - icon.getPaddingTop() - icon.getPaddingBottom();
                outline.setOval(left, top, right, bottom);
            }
        });
    }

    private void setActionBarTitle(String title) {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the title is skipped.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void updateUserInfo() {
        showUserName(session.getFirstName(), session.getLastName());
    }

    private void showHomeFragment(FragmentManager fragmentManager) {
        // Uses the queued popBackStack, so the pop runs ahead of the following commit. The replace
        // is not added to the back stack, so Back from home has no entry to pop.
        fragmentManager.popBackStack();
        setActionBarTitle(getString(R.string.drawer_home));
        updateNavigationSelection(R.id.nav_home);
        fragmentManager.beginTransaction()
                .replace(R.id.main_frame_layout, new MainFragment(), "f_main")
                .commit();
    }

    private void showGuestInfo() {
        // The second top item is disabled for guests and enabled again in showUserName. The first
        // bottom item is the login entry, whose title switches between login and logout.
        navigationViewTop.getMenu().getItem(1).setEnabled(false);
        navigationViewBottom.getMenu().getItem(0).setTitle(R.string.drawer_login);
        headerName.setText(getString(R.string.drawer_guest));
    }

    private void showUserName(String firstName, String lastName) {
        navigationViewTop.getMenu().getItem(1).setEnabled(true);
        navigationViewBottom.getMenu().getItem(0).setTitle(R.string.drawer_logout);
        // Both names are upper-cased and joined by one space, so "ab" and "cd" show as "AB CD".
        headerName.setText(firstName.toUpperCase() + " " + lastName.toUpperCase());
    }

    private void showGuestHome(FragmentManager fragmentManager) {
        // Mirrors showHomeFragment with the guest fragment and its tag.
        fragmentManager.popBackStack();
        setActionBarTitle(getString(R.string.drawer_home));
        updateNavigationSelection(R.id.nav_home);
        fragmentManager.beginTransaction()
                .replace(R.id.main_frame_layout, new GuestMainFragment(), "f_guest_main")
                .commit();
    }

    private void showLogin(FragmentManager fragmentManager) {
        // Unlike the home screens, login is pushed on the back stack, so Back returns to the home
        // fragment below it. Executing pending work lets the tag check in onNavigationItemSelected
        // see f_login at once.
        updateNavigationSelection(R.id.nav_login);
        fragmentManager.popBackStackImmediate();
        fragmentManager.beginTransaction()
                .replace(R.id.main_frame_layout, new LoginFragment(), "f_login")
                .addToBackStack("f_login")
                .commit();
        fragmentManager.executePendingTransactions();
    }

    private void updateNavigationSelection(int id) {
        // An id in neither list leaves both menus unchanged.
        if (homeMenuIds.contains(id)) {
            navigationViewTop.setCheckedItem(id);
            navigationViewBottom.setCheckedItem(R.id.nav_bottom_none);
        }
        else if (loginMenuIds.contains(id)) {
            navigationViewTop.setCheckedItem(R.id.nav_top_none);
            navigationViewBottom.setCheckedItem(id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a stop caused by a configuration change asks the signed-in home fragment to reload;
        // a plain stop leaves it as it is.
        if (isChangingConfigurations()) {
            MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("f_main");
            if (mainFragment != null) {
                mainFragment.reloadData();
            }
        }
    }
}
