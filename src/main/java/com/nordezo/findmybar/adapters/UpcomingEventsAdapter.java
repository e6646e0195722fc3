/*
 * Shows upcoming events in a RecyclerView, narrows them with a case-insensitive name filter, and
 * opens a detail screen when a row is tapped. The constructor starts the visible list as the full
 * list. The Filter builds a new list on a worker thread and swaps it in on the UI thread in
 * publishResults. Binding and getItemCount then read that swapped list. Each holder fills a title,
 * a city, a date built from the event's date and time, and a background image.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.EventDetailActivity;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Event;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * Upcoming Event Adapter
 */

public class UpcomingEventsAdapter extends RecyclerView.Adapter<UpcomingEventsAdapter.UpcomingEventsViewHolder> implements Filterable {
    /**
     * The unfiltered source; filtering always scans this list and never changes it.
     */
    private ArrayList<Event> upcomingEvents;
    /**
     * The rows actually shown; every position from the RecyclerView indexes into this list, not
     * into upcomingEvents.
     */
    private ArrayList<Event> filteredEvents;
    private Context context;

    public UpcomingEventsAdapter(Context context, ArrayList<Event> upcomingEvents) {
        this.context = context;
        this.upcomingEvents = upcomingEvents;

        // Same reference, not a copy, so before any filter runs the adapter shows exactly the list
        // it was given.
        filteredEvents = upcomingEvents;
    }

    @Override
    public UpcomingEventsAdapter.UpcomingEventsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_upcoming_events, null);
        return new UpcomingEventsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UpcomingEventsViewHolder holder, final int position) {
        holder.updateView(filteredEvents.get(position), position);
        // A new listener is set on each bind, so a recycled row opens the event at the position it
        // was last bound to. The event is read from filteredEvents at click time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EventDetailActivity.class);
                // The detail screen reads it back under the key "event".
                intent.putExtra("event", filteredEvents.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredEvents.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercasing both the query here and the name below makes the match
                // case-insensitive, so "JAZZ" finds "Jazz Night".
                String chars = charSequence.toString().toLowerCase();
                // A local list: the field itself is only replaced on the UI thread, in publishResults.
                ArrayList<Event> filteredEvents;
                // An empty query returns the full list itself and does not build a copy.
                if (chars.isEmpty()) {
                    filteredEvents = upcomingEvents;
                } else {
                    filteredEvents = new ArrayList<>();
                    for (Event eachEvent : upcomingEvents) {
                        // Substring match anywhere in the name: the query "nig" keeps "Jazz Night"
                        // and drops "Rock Show".
                        if (eachEvent.getName().toLowerCase().contains(chars)) {
                            filteredEvents.add(eachEvent);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredEvents;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering only ever stores an
                // ArrayList<Event> in values. notifyDataSetChanged then rebinds every row against
                // the new list.
                filteredEvents = (ArrayList<Event>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class UpcomingEventsViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvBackground;
        private TextView mTvTitle, mTvPlace, mTvDate;
        private View rootView;

        public UpcomingEventsViewHolder(View itemView) {
            super(itemView);

            mIvBackground = (ImageView) itemView.findViewById(R.id.iv_upcoming_event);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_event_date);
            mTvPlace = (TextView) itemView.findViewById(R.id.tv_event_place);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_event_title);

            // Clicks go to this inner card view, not to the whole itemView.
            rootView = itemView.findViewById(R.id.cv_event);
        }

        public void updateView(Event upcomingEvent, int position) {
            mTvTitle.setText(upcomingEvent.getName());
            mTvPlace.setText(upcomingEvent.getCity());
            // Date and time are joined with a hyphen before parsing. For example, a date d and a
            // time t become "d-t", so CommonMethod.parseDate must accept that combined form.
            Date date = CommonMethod.parseDate(upcomingEvent.getDate() + "-" + upcomingEvent.getTime());
            String formattedDate = CommonMethod.formatDateMonthYear(date);
            mTvDate.setText(formattedDate);
            // Universal Image Loader fetches the image asynchronously into the background view,
            // using the app-wide display options.
            ImageLoader.getInstance().displayImage(upcomingEvent.getImage(), mIvBackground, MyApplication.getImageOptions());
        }
    }
}
