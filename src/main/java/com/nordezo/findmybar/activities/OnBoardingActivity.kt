/*
 * Plays a looping video behind the onboarding screen and sends its four buttons onward. The
 * TextureView reports its surface to this activity, which builds the player when the surface
 * becomes available and releases it when the surface is destroyed, so the player lives only as
 * long as the view's texture. Each button starts a new task and clears the old one, so back never
 * returns here.
 */
package com.nordezo.findmybar.activities

import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Surface
import android.view.TextureView
import android.widget.TextView
import com.nordezo.findmybar.R
import com.nordezo.findmybar.utils.Constants
import java.io.IOException

class OnBoardingActivity : AppCompatActivity(), TextureView.SurfaceTextureListener {
    /**
     * Null until a surface arrives; it is assigned before the data source is set, so the destroy
     * callback releases it even when setup throws.
     */
    private var player: MediaPlayer? = null
    private var surface: Surface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        findViewById<TextureView>(R.id.videoView).surfaceTextureListener = this
        setClicks()

    }

    private fun setClicks() {

        findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            val i = Intent(this, SignUpActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)

        }
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            val i = Intent(this, HomeActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Only this route tells HomeActivity which fragment to show; the skip button opens the
            // same activity with no extra.
            i.putExtra("fragment", Constants.FRAGMENTS.LOGIN)
            startActivity(i)
        }
        findViewById<TextView>(R.id.tvConnectWithFacebook).setOnClickListener {
            val i = Intent(this, SignUpActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
        }
        findViewById<TextView>(R.id.tvSkip).setOnClickListener {
            val i = Intent(this, HomeActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {
        // Wraps the texture so that MediaPlayer, which draws to a Surface, can render into the
        // TextureView.
        val s = Surface(surfaceTexture)
        surface = s
        try {
            val uriPath = "android.resource://$packageName/raw/splash_video"
            val mp = MediaPlayer()
            player = mp
            mp.setDataSource(this, Uri.parse(uriPath))
            mp.setSurface(s)
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // Prepares synchronously, blocking the UI thread until the local resource is ready;
            // start is only valid after this.
            mp.prepare()
            mp.isLooping = true
            mp.start()
        } catch (e: IllegalArgumentException) {
            // Any setup failure is only logged: the screen stays without video while the buttons
            // still work.
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture?, p1: Int, p2: Int) {}

    override fun onSurfaceTextureUpdated(p0: SurfaceTexture?) {}

    /**
     * The player and its Surface are released with the view's surface; a new one available again
     * starts a new player. Returning true lets the SurfaceTexture be released as soon as this returns.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
        player?.release()
        surface?.release()
        return true
    }
}
