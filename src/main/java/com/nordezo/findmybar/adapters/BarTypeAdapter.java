/*
 * Fills a list of bar types, showing each type's name, its count and a background image loaded
 * through Universal Image Loader. Rows are recycled: the first call for a row inflates
 * row_bar_type and stores a ViewHolder in the view's tag, and later calls reuse it. Counts and
 * items come from churchList, which setData refills in place.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.getTypes.BarType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BarTypeAdapter extends ArrayAdapter<BarType> {


    /**
     * This is the list handed to the constructor, kept as is. getCount, getItem and setData all
     * work on this one object.
     */
    private List<BarType> churchList;
    Context context;
    private LayoutInflater inflater;

    public BarTypeAdapter(@NonNull Context context, int resource, @NonNull List<BarType> objects) {
        super(context, resource, objects);
        this.churchList = objects;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return churchList.size();
    }

    @Nullable
    @Override
    public BarType getItem(int position) {
        return this.churchList.get(position);
    }

    /**
     * Empties and refills the existing list instead of swapping the reference, so every holder of
     * that list sees the new items. It does not call notifyDataSetChanged, so callers must do that
     * to redraw.
     */
    public void setData(List<BarType> barTypes) {

        this.churchList.clear();
        this.churchList.addAll(barTypes);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BarType barType = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_bar_type, null);
            viewHolder = new ViewHolder();
            viewHolder.tvChurchType = (TextView) convertView.findViewById(R.id.tvBarType);
            viewHolder.tvChurchTypeCount = (TextView) convertView.findViewById(R.id.tvBarTypeCount);
            viewHolder.ivChurchBackground = (ImageView) convertView.findViewById(R.id.ivBackgroundBarType);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        ImageLoader.getInstance().displayImage(barType.getImage(), viewHolder.ivChurchBackground, MyApplication.getImageOptions());
        viewHolder.tvChurchType.setText(barType.getType());
        // Appending "" turns the count into text, so setText receives a CharSequence.
        viewHolder.tvChurchTypeCount.setText(barType.getCount() + "");
        return convertView;
    }

    class ViewHolder {
        private TextView tvChurchType, tvChurchTypeCount;
        private ImageView ivChurchBackground;
    }
}
