/*
 * Loads one URL from the intent's VIDEO extra into the layout's WebView with JavaScript enabled.
 * The back icon calls onBackPressed, so it behaves exactly like the system Back key.
 */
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
        WebView webView = (WebView) findViewById(R.id.webView);
        // Enabling JavaScript trips the SetJavaScriptEnabled lint check, which the annotation on
        // onCreate silences.
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps every page, including the player's redirects, inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(IntentExtras.VIDEO));
    }
}
