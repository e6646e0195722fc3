package com.nordezo.findmybar.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view of the app's layouts, backed by de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
