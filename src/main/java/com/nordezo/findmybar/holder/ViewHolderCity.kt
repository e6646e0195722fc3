/*
 * Looks up a row_city row's city TextView and clickable root layout once, so PreferredCityAdapter
 * binds without searching again; either is null if the row lacks that id.
 */
package com.nordezo.findmybar.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.nordezo.findmybar.R

class ViewHolderCity : RecyclerView.ViewHolder {
    val tvCity: TextView?
    val rootView: RelativeLayout?

    constructor(itemView: View) : super(itemView) {
        tvCity = itemView.findViewById(R.id.tvCity) as TextView?
        rootView = itemView.findViewById(R.id.rowRootView) as RelativeLayout?
    }
}
