/*
 * Hosts a bar-type screen: it forwards the integer extra "BarID" from its launching intent into a
 * BarTypeFragment's arguments under the same key, places that fragment in the flBarTypeHome
 * container, and wires the back arrow to the normal back action.
 */
package com.nordezo.findmybar.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.nordezo.findmybar.R
import com.nordezo.findmybar.fragments.BarTypeFragment

class BarTypeActivity : AppCompatActivity() {



    /**
     * Read on first use in onCreate, and -1 when the launcher supplied no "BarID".
     */
    private val barTypeId by lazy { intent.getIntExtra("BarID", -1) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bar_type)
        val bundle = Bundle()
        bundle.putInt("BarID", barTypeId)
        val barTypeFragment = BarTypeFragment()
        barTypeFragment.arguments = bundle
        setFragment(barTypeFragment)
        setOnClicks()


    }

    private fun setFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.flBarTypeHome, fragment)
        ft.commit()

    }

    private fun setOnClicks() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

    }


}
