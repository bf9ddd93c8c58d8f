/*
 * Shows an information screen with a map pinned at fixed coordinates, tap targets that open the
 * phone dialer, a web page and map directions, and a section that expands and collapses. onCreate
 * injects dependencies and restores any saved camera. onCreateView binds the views, wires the
 * listeners and then requests the map asynchronously. onMapReady adds the marker and positions the
 * camera, and onSaveInstanceState stores the camera so a recreated screen keeps the user's pan and
 * zoom.
 */
package com.brivatix.pragueuniversity.fragments;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.ImageTinter;

import javax.inject.Inject;

public class AboutFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Filled by MyApp.getInstance().inject in onCreate, which runs before onCreateView uses it for
     * tinting and package lookups.
     */
    @Inject
    Application application;
    @BindView(R.id.about_copyright)
    TextView copyright;
    @BindView(R.id.about_fragment_scroll_view)
    ScrollView mainScrollView;
    @BindView(R.id.get_directions_button)
    AppCompatButton getDirectionsButton;
    @BindView(R.id.about_more_container)
    LinearLayout moreContainer;
    @BindView(R.id.about_more_body)
    LinearLayout moreBody;
    @BindView(R.id.about_url_holder)
    FrameLayout urlHolder;
    @BindView(R.id.about_phone_holder)
    FrameLayout phoneHolder;
    @BindView(R.id.about_more_header)
    FrameLayout moreHeader;
    @BindView(R.id.about_more_header_arrow)
    ImageView moreHeaderArrow;
    @BindView(R.id.about_zadnik)
    ImageView zadnik;
    @BindView(R.id.about_map_cover)
    ImageView transparentImageView;
    /**
     * Marker position. The directions link in onCreateView repeats these numbers as literal text,
     * so a change here must be made there too.
     */
    private final double latitude = 50.091445;
    private final double longitude = 14.501605;

    /**
     * Camera read back from the saved bundle. It is null on a first start, which makes onMapReady
     * fall back to the marker at zoom 17.
     */
    private CameraPosition cameraPosition;
    private Unbinder unbinder;
    /**
     * Assigned only once the map is ready, so onSaveInstanceState saves no camera if the screen is
     * torn down before then.
     */
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, v);

        ImageTinter.tint(zadnik, application);
        phoneHolder.setOnClickListener((view) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getString(R.string.fragment_about_phone_number_raw)));
            // resolveActivity returns null when no installed app handles the intent, and the tap
            // then does nothing instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(application.getPackageManager()) != null) {
                startActivity(intent);
            }
        });
        urlHolder.setOnClickListener((view) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fragment_about_url_raw)));
            if (intent.resolveActivity(application.getPackageManager()) != null) {
                startActivity(intent);
            }
        });

        // The manual button tint is applied only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ButtonTinter.tint(getDirectionsButton, getContext());
        }

        getDirectionsButton.setOnClickListener(view -> {
            Intent navigation = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=50.091445,14.501605"));

            startActivity(navigation);
        });

        // While the map is touched, keep the scroll view from stealing the gesture
        transparentImageView.setOnTouchListener((v1, event) -> {
            // DOWN and MOVE block interception and return false, so the event still reaches the
            // map underneath. UP lifts the block and consumes the event, and any other action is
            // consumed as well.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    mainScrollView.requestDisallowInterceptTouchEvent(false);
                    return true;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mainScrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                default:
                    return true;
            }
        });

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.about_map_fragment)).getMapAsync(this);

        moreHeader.setOnClickListener((header) -> {
            // GONE means the section is collapsed. Expanding turns the arrow by 180 degrees, and
            // the scroll is posted so that it runs after the newly visible body has been laid out
            // and moreContainer's top is final.
            if (moreBody.getVisibility() == View.GONE) {
                moreBody.setVisibility(View.VISIBLE);
                moreHeaderArrow.setRotation(180);
                mainScrollView.post(() -> mainScrollView.smoothScrollTo(0, moreContainer.getTop()));
            } else {
                moreHeaderArrow.setRotation(0);
                moreBody.setVisibility(View.GONE);
            }
        });

        // Puts a version label and a fixed version string on their own line ahead of the text that
        // the layout already holds.
        copyright.setText(getString(R.string.fragment_about_version) + " 1.0.4\n"
                + copyright.getText().toString());

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApp.getInstance().inject(this);

        // cam_pos is the key that onSaveInstanceState writes. It is absent if the map never became
        // ready, and the field then stays null.
        if (savedInstanceState != null) {
            cameraPosition = savedInstanceState.getParcelable("cam_pos");
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        final LatLng school = new LatLng(latitude, longitude);
        map.addMarker(new MarkerOptions().position(school));

        float zoom;
        LatLng target;

        // A saved camera takes precedence over the default view. The marker is added in both
        // cases.
        if (cameraPosition == null) {
            zoom = 17f;
            target = school;
        } else {
            target = cameraPosition.target;
            zoom = cameraPosition.zoom;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host is cast to AppCompatActivity, and the title is set only when an action bar
        // exists.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getString(R.string.drawer_about));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (map != null) {
            outState.putParcelable("cam_pos", map.getCameraPosition());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the view fields bound in onCreateView. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
