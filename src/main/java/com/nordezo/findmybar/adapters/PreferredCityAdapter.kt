/*
 * Shows city names in a RecyclerView. Each row is inflated from row_city and wrapped in a
 * ViewHolderCity, and a tap passes that row's name to the callback supplied at construction.
 */
package com.nordezo.findmybar.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.nordezo.findmybar.R
import com.nordezo.findmybar.holder.ViewHolderCity

class PreferredCityAdapter : RecyclerView.Adapter<ViewHolderCity> {

    val mContext: Context
    val cityList: List<String>
    /**
     * Receives the city name of the tapped row; the adapter only forwards it.
     */
    val callBack: (String) -> Unit


    constructor(mContext: Context, cityList: List<String>, callBack: (String) -> Unit) {
        this.mContext = mContext
        this.cityList = cityList
        this.callBack = callBack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCity {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_city, null)
        return ViewHolderCity(view)
    }

    override fun getItemCount(): Int {
        return cityList.size
    }

    override fun onBindViewHolder(holder: ViewHolderCity, position: Int) {
        holder.tvCity?.text = cityList[position]
        // The listener is replaced on every bind, so a recycled row reports the city at the
        // position it was last bound to.
        holder.rootView?.setOnClickListener { callBack(cityList[position]) }
    }
}
