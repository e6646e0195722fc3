package com.nordezo.findmybar.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.utils.IntentExtras;

/**
 * Plays the "video" extra URL in a WebView.
 */
public class PlayerActivity extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps every page, including the player's redirects, inside this view.
        webView.setWebViewClient(new WebViewClient());
        String video = getIntent().getStringExtra(IntentExtras.VIDEO);
        if (video != null) {
            webView.loadUrl(video);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Pauses the page so the video stops playing while the screen is away.
     */
    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
