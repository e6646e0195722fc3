/*
 * Shows a fixed list of city names and returns the tapped one to the caller. The adapter's click
 * callback puts the name in a result intent under "city" with RESULT_OK and closes the screen. The
 * back arrow closes without setting a result, so the caller sees a cancellation.
 */
package com.nordezo.findmybar.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.nordezo.findmybar.R
import com.nordezo.findmybar.adapters.PreferredCityAdapter

class SelectPreferredCityActivity : AppCompatActivity() {
    /**
     * Order here is display order; "Chicago" appears twice, so two rows return the same string.
     */
    val cityList = listOf<String>(
        "Austin", "Boston", "Chicago", "El Paso",
        "Foxwoods", "Las Vegas", "Miami", "New York", "Alpharetta", "Atlanta", "Chicago", "Orlando",
        "Philadelphia", "San Francisco", "Tampa", "Washington, DC"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_preferred_city)
        initViews()
        initList()
    }

    fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    fun initList() {
        val mAdapter = PreferredCityAdapter(this, cityList) {
            val intent = Intent()
            intent.putExtra("city", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvCities).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCities).adapter = mAdapter
    }
}
