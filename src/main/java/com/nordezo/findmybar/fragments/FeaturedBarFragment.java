/*
 * Shows one featured bar as an image with its name, and opens BarDetailActivity with that same Bar
 * when the page is tapped. The Bar is read from the fragment arguments under IntentExtras.BAR in
 * onViewCreated, so the arguments must be set before the view is created. The image is loaded
 * asynchronously through the shared ImageLoader with the application's display options.
 */
package com.nordezo.findmybar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.BarDetailActivity;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Bar;
import com.nordezo.findmybar.utils.IntentExtras;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the featured bars pager: the bar's image and name. The bar comes from the "bar"
 * argument set by ViewPagerAdapter; tapping the page opens its details.
 */
public class FeaturedBarFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_featured_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: getArguments() is non-null and holds a Bar under this key. The variable is
        // final so the click listener below can capture it.
        final Bar bar = getArguments().getParcelable(IntentExtras.BAR);
        ImageView ivFeaturedBar = (ImageView) view.findViewById(R.id.ivFeaturedBar);
        TextView tvFeaturedBarName = (TextView) view.findViewById(R.id.tvFeaturedBarName);
        ImageLoader.getInstance().displayImage(bar.getImage(), ivFeaturedBar, MyApplication.getImageOptions());
        tvFeaturedBarName.setText(bar.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BarDetailActivity.class);
                // The whole Bar goes as a Parcelable extra, so the detail screen receives its
                // questions, events and media along with the basic fields.
                intent.putExtra(IntentExtras.BAR, bar);
                startActivity(intent);
            }
        });
    }
}
