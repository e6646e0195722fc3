/*
 * Shows videos in a RecyclerView. Each row gets a title, a description and a YouTube thumbnail
 * loaded by Universal Image Loader with the app's shared display options. Rows come from
 * ViewHolderVideo, and a tap passes that row's Video to the callback.
 */
package com.nordezo.findmybar.adapters

import android.content.Context
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.nordezo.findmybar.R
import com.nordezo.findmybar.application.MyApplication
import com.nordezo.findmybar.holder.ViewHolderVideo
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Video
import com.nostra13.universalimageloader.core.ImageLoader

class VideoAdapter : RecyclerView.Adapter<ViewHolderVideo> {

    val mContext: Context
    val callBack: (Video) -> Unit
    /**
     * May be null at construction, but getItemCount and onBindViewHolder both assert that it is
     * non-null.
     */
    val videos: List<Video>?

    constructor(mContext: Context, videos: List<Video>?, callBack: (Video) -> Unit) {
        this.mContext = mContext
        this.videos = videos
        this.callBack = callBack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderVideo {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_video, null)
        return ViewHolderVideo(view)
    }

    override fun getItemCount(): Int {
        // A null list makes the !! throw rather than report zero rows.
        return videos?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolderVideo, position: Int) {
        val video = videos?.get(position) as Video

        holder.tvTitle?.text = video.title

        holder.tvDescription!!.text = video.description
        // video.video must hold the video page URL; a null value throws here, before the click
        // listener is set.
        ImageLoader.getInstance().displayImage(getUrl(video.video!!), holder.ivVideo, MyApplication.getImageOptions())

        holder.rootView?.setOnClickListener { callBack(videos!![position]) }
    }

    // Builds the YouTube thumbnail URL from the video id ("v" query parameter)
    fun getUrl(videoUrl: String): String {
        val uri = Uri.parse(videoUrl)
        // For a URL whose query is v=abc123, the id is abc123 and the result ends in
        // /vi/abc123/0.jpg; without a v parameter the id is null and the URL contains the text
        // null.
        val videoID = uri.getQueryParameter("v")
        return "http://img.youtube.com/vi/" + videoID + "/0.jpg"
    }
}
