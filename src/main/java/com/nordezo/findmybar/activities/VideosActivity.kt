/*
 * Lists a bar's videos passed in by the launcher and opens a player for the tapped one. The list
 * comes from the "BarMedia" parcelable extra and goes to VideoAdapter, and each click starts
 * PlayerActivity with that item's "video" value.
 */
package com.nordezo.findmybar.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.nordezo.findmybar.R
import com.nordezo.findmybar.adapters.VideoAdapter
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Video
import java.util.ArrayList

class VideosActivity : AppCompatActivity() {
    var videos: List<Video>? = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos)
        // Must run before initList, which hands the adapter whatever list this field holds at that
        // moment.
        getData()
        initViews()
        initList()
    }

    fun getData() {
        // Null when the extra is absent, and replaces the empty default.
        videos = intent.getParcelableArrayListExtra<Video>("BarMedia")
    }

    fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    fun initList() {
        val mAdapter = VideoAdapter(this, videos) {
            val intent = Intent(this, PlayerActivity::class.java)
            intent.putExtra("video", it.video)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rvVideos).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvVideos).adapter = mAdapter
    }
}
