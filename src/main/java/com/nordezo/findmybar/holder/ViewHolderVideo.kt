/*
 * Caches the title, description and thumbnail views of a video row for VideoAdapter, each null if
 * the layout lacks its id. rootView is the itemView's topmost ancestor, which is the itemView
 * itself while the row has no parent, as when VideoAdapter inflates it.
 */
package com.nordezo.findmybar.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nordezo.findmybar.R

class ViewHolderVideo : RecyclerView.ViewHolder {

    val tvTitle: TextView?
    val rootView: View?
    val ivVideo: ImageView?
    val tvDescription: TextView?

    constructor(itemView: View) : super(itemView) {
        tvTitle = itemView.findViewById(R.id.tvTitle) as TextView?
        rootView = itemView.rootView
        ivVideo = itemView.findViewById(R.id.iv_video) as ImageView?
        tvDescription = itemView.findViewById(R.id.tvVideoDescription) as TextView?
    }
}
