/*
 * Supplies one FeaturedBarFragment page for each bar in the list. Each bar goes into the
 * fragment's argument Bundle as a Parcelable under "bar". FragmentStatePagerAdapter may destroy
 * pages and recreate them from saved state, and arguments are kept through that, so the bar
 * survives recreation.
 */
package com.nordezo.findmybar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nordezo.findmybar.fragments.FeaturedBarFragment;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Bar;

import java.util.List;

/**
 * Pages through the featured bars
 */

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Bar> featuredBarList;

    public ViewPagerAdapter(FragmentManager fm, List<Bar> featuredBarList) {
        super(fm);

        this.featuredBarList = featuredBarList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FeaturedBarFragment();
        Bundle args = new Bundle();

        args.putParcelable("bar", featuredBarList.get(position));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list shows no pages.
        return featuredBarList.size();
    }
}
