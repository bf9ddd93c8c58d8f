/*
 * Shows a screen with a tinted image and one button. On older platform versions the button is
 * tinted by hand, and a tap launches TestActivity with TestMode.OFFLINE in the "type" extra. The
 * bound views are released when the view is destroyed.
 */
package com.brivatix.pragueuniversity.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.TestActivity;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.ImageTinter;
import com.brivatix.pragueuniversity.util.TestMode;

public class GuestMainFragment extends Fragment {

    @BindView(R.id.guest_main_button)
    AppCompatButton startRandomTestButton;
    @BindView(R.id.guest_fragment_zadnik)
    ImageView zadnik;

    private Unbinder unbinder;

    /**
     * Empty public constructor, which the framework needs in order to recreate the fragment.
     */
    public GuestMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guest_main, container, false);
        unbinder = ButterKnife.bind(this, v);

        ImageTinter.tint(zadnik, getContext());

        // The manual button tint is applied only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ButtonTinter.tint(startRandomTestButton, getContext());
        }

        startRandomTestButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            // The launched activity receives the mode under the key "type", so the key and the
            // value here must match what TestActivity reads.
            intent.putExtra("type", TestMode.OFFLINE);
            startActivity(intent);
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the two bound views. Unbinding the same binding twice throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
