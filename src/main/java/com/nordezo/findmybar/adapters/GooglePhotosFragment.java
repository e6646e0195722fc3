/*
 * Reads the photo list from the place details already held by the hosting GoogleBarActivity, so it
 * must be attached to that activity and placeDetail must be set before the view is created. A
 * non-empty list fills the grid through PhotosAdapter. The adapter builds each image URL from the
 * photo reference and the map API key and hands the loading to Universal Image Loader. A null or
 * empty list hides the grid and shows the no-photos text.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.GoogleBarActivity;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.Photo;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Photos tab of GoogleBarActivity: a grid of the place's photos from Google's photo service.
 */
public class GooglePhotosFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_google_photos, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gvPhotos = (GridView) view.findViewById(R.id.gvPhotos);
        TextView tvNoPhotos = (TextView) view.findViewById(R.id.tvNoPhotos);
        GoogleBarActivity activity = (GoogleBarActivity) getActivity();
        List<Photo> photos = activity.placeDetail.getResult().getPhotoList();
        // A null list and an empty list are handled the same way.
        if (photos != null && photos.size() > 0) {
            gvPhotos.setAdapter(new PhotosAdapter(activity, photos));
            tvNoPhotos.setVisibility(View.GONE);
        } else {
            gvPhotos.setVisibility(View.GONE);
            tvNoPhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One square-ish ImageView per photo; recycled views just get a new display request.
     */
    private class PhotosAdapter extends ArrayAdapter<Photo> {
        /**
         * The cell height in pixels is 110dp times the screen density, for example 165 px at
         * density 1.5 or 330 px at 3.0.
         */
        private final int height;

        PhotosAdapter(Context context, List<Photo> photos) {
            // Resource id 0 works here because getView builds its own ImageView and never inflates
            // a layout.
            super(context, 0, photos);
            height = (int) (110 * context.getResources().getDisplayMetrics().density);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // Only new cells get layout params and crop scaling; recycled cells keep the ones they
            // already have.
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String url = CommonMethod.getPhotoUrl(getItem(position).getPhotoRefrence(), getString(R.string.google_api_key_map));
            // Every call starts a new display request for the view, so a recycled cell shows this
            // position's photo instead of the one it showed before.
            ImageLoader.getInstance().displayImage(url, imageView, MyApplication.getImageOptions());
            return imageView;
        }
    }
}
