/*
 * Shows the splash layout for three seconds, then picks the next screen from a stored flag and
 * closes itself. The timer is created in onCreate and cancelled in onDestroy, so leaving early
 * never triggers navigation. When the "onboarding" preference is missing, it records it and opens
 * onboarding; otherwise it opens home.
 */
package com.nordezo.findmybar.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.nordezo.findmybar.R
import com.nordezo.findmybar.data.SharedPrefs
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity() : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    private val ASK_PERMISSIONS = 10
    private val PERMISSIONS_STREAM = Manifest.permission.ACCESS_FINE_LOCATION
    private lateinit var timer: CountDownTimer
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The interval equals the total, so no tick does any work; only onFinish matters.
        timer = object : CountDownTimer(3000, 3000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                onPermissionGranted()
            }
        }
        timer.start()
    }

    /**
     * Leaving the splash before the delay ends cancels it, so it opens nothing afterwards.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    fun startHome() {
        val i = Intent(this, HomeActivity::class.java)
        startActivity(i)
    }

    fun startOnBoarding() {
        val i = Intent(this, OnBoardingActivity::class.java)
        startActivity(i)
    }
    private fun isPermissionsEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(this, PERMISSIONS_STREAM) == PackageManager.PERMISSION_GRANTED

    }

    private fun onPermissionGranted() {
        val prf = SharedPrefs(this)
        // Null means the flag was never written; any stored string counts as seen, so onboarding
        // opens only while the flag is absent.
        if (prf.getString("onboarding") == null) {
            prf.putString("onboarding", "onBoarding")
            startOnBoarding()
        } else {
            startHome()
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish()
    }
}
