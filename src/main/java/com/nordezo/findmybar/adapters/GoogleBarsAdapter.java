/*
 * Fills a list of nearby bars from Google place results, showing name, address, a star rating, a
 * photo and the distance from the user. Each getView call recycles the row through a tagged
 * ViewHolder and then sets every field. It also refreshes the GPS fix from the caller's
 * GPSTracker, computes the distance and writes it back into the NearByBar. The route icon opens
 * RouteActivity with that bar as the "bar" extra.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.RouteActivity;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.gps.GPSTracker;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;
import com.nordezo.findmybar.utils.CommonMethod;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

public class GoogleBarsAdapter extends ArrayAdapter<NearByBar> {
    private LayoutInflater layoutInflater;
    /**
     * Supplied by the caller and polled on every row bind. updateGPSCoordinates is called before
     * canGetLocation and the coordinate getters are read.
     */
    private GPSTracker gpsTracker;
    private List<NearByBar> nearByBarList;
    private Context context;

    public GoogleBarsAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<NearByBar> objects, GPSTracker gpsTracker) {
        super(context, resource, objects);
        this.context = context;
        this.nearByBarList = objects;
        this.gpsTracker = gpsTracker;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Nullable
    @Override
    public NearByBar getItem(int position) {
        return this.nearByBarList.get(position);
    }

    @Override
    public int getCount() {
        return nearByBarList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final NearByBar nearByBar = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.google_churches_item, null);
            viewHolder.ivRoute = (ImageView) convertView.findViewById(R.id.ivRoute);
            viewHolder.rbChurchRating = (SimpleRatingBar) convertView.findViewById(R.id.rbChurch);
            // Indicator mode makes the stars display-only, so touching them doesn't change the
            // rating.
            viewHolder.rbChurchRating.setIndicator(true);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.tvRating = (TextView) convertView.findViewById(R.id.tvRating);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            viewHolder.ivChurch = (ImageView) convertView.findViewById(R.id.ivChurch);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tvName.setText(nearByBar.getName());

        // A null or empty rating shows zero stars and "(0)". Otherwise the text is parsed as a
        // float, so "4.3" fills 4.3 stars and reads "(4.3)". Non-numeric text makes
        // Float.parseFloat throw NumberFormatException.
        if (nearByBar.getRating() != null && !nearByBar.getRating().equals("")) {

            viewHolder.rbChurchRating.setRating(Float.parseFloat(nearByBar.getRating()));
            viewHolder.tvRating.setText("(" + nearByBar.getRating() + ")");
        } else {
            viewHolder.rbChurchRating.setRating(0);
            viewHolder.tvRating.setText("(0)");
        }

        // Only the first photo's reference is used, combined with the Places API key string
        // resource to build the image URL.
        if (nearByBar.getPhotoList() != null && nearByBar.getPhotoList().size() > 0) {

            String imgUrl = CommonMethod.getPhotoUrl(nearByBar.getPhotoList().get(0).getPhotoRefrence(), context.getString(R.string.google_api_key_places));
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.ivChurch, MyApplication.getImageOptions());
        } else
            viewHolder.ivChurch.setImageResource(R.drawable.placeholder_bar_image);
        viewHolder.tvAddress.setText(nearByBar.getVicinity());

        // Refreshed on every bind, so distances follow the user's latest position as rows scroll
        // into view.
        gpsTracker.updateGPSCoordinates();
        if (gpsTracker.canGetLocation()) {

            // The empty string is only the provider name. Just latitude and longitude are set for
            // the distance calculation.
            Location userLocation = new Location("");
            userLocation.setLatitude(gpsTracker.getLatitude());
            userLocation.setLongitude(gpsTracker.getLongitude());
            // Formats to two decimals with a fixed locale instead of the device default, so a raw
            // 1.236 becomes 1.24.
            String distance = String.format(new Locale("US", "en"), "%.2f", CommonMethod.getChurchDistanceFromUser(nearByBar, userLocation));
            if (distance == null || distance.equals(""))
                distance = "0";
            // Writing the value back means the NearByBar carries the last distance shown, and that
            // stored value is what the label reads.
            nearByBar.setDistance(distance);
            viewHolder.tvDistance.setText(nearByBar.getDistance() + " mi");
        } else
            viewHolder.tvDistance.setText("0 mi");

        viewHolder.ivRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent routeIntent = new Intent(context, RouteActivity.class);
                routeIntent.putExtra("bar", nearByBar);
                // CLEAR_TOP with SINGLE_TOP reuses an existing RouteActivity in the task and
                // closes any activities above it, instead of stacking a new one.
                routeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(routeIntent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView ivRoute, ivChurch;
        private TextView tvName, tvAddress, tvDistance, tvRating;
        private SimpleRatingBar rbChurchRating;
    }
}
