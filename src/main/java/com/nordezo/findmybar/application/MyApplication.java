/*
 * Sets up process-wide state when the app starts: crash reporting, a reset of ChurchManager's
 * stored lists, a default city in preferences, one font for every system typeface name, and the
 * shared image loader. onCreate runs these in order, then keeps the application as a static
 * context that getAppContext hands out. The static getImageOptions methods build display options
 * for callers of the image loader, which setupImageLoader must have initialised first.
 */
package com.nordezo.findmybar.application;

import android.app.Application;
import android.content.Context;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.manager.ChurchManager;
import com.nordezo.findmybar.utils.Fonts;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    /**
     * Set only as the last step of onCreate, so getAppContext called before then dereferences
     * null.
     */
    private static Context context;
    private SharedPrefs sharedPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        ChurchManager.clear();
        ChurchManager.clearGoogleChurches();
        setupPrefs();
        // The same font file is registered under all four typeface names, so text asking for any
        // default family gets it.
        Fonts.setDefaultFont(this, "DEFAULT", "fonts/Montserrat-Regular.otf");
        Fonts.setDefaultFont(this, "MONOSPACE", "fonts/Montserrat-Regular.otf");
        Fonts.setDefaultFont(this, "SERIF", "fonts/Montserrat-Regular.otf");
        Fonts.setDefaultFont(this, "SANS_SERIF", "fonts/Montserrat-Regular.otf");
        setupImageLoader();
        context = this;
    }

    private void setupImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .build()).build();
        ImageLoader.getInstance().init(config);
    }

    public void setupPrefs() {
        sharedPrefs = new SharedPrefs(getApplicationContext());
        // Null means the key was never written, so only a first launch or cleared data stores the
        // default; a city already saved is kept.
        if (sharedPrefs.getCityString() == null) {
            sharedPrefs.putCityString("Alpharetta");
        }
    }


    /**
     * One placeholder stands in while loading, for an empty URI and on failure; results are cached
     * in memory and on disk.
     */
    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.placeholder_bar_image)
                .showImageForEmptyUri(R.drawable.placeholder_bar_image)
                .showImageOnFail(R.drawable.placeholder_bar_image)
                .cacheOnDisk(true)
                .build();
    }
    public static DisplayImageOptions getImageOptions(int drawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheOnDisk(true)
                .build();
    }
    public static DisplayImageOptions getImageOptionsWithoutSplash() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
    public static Context getAppContext() {
        return MyApplication.context.getApplicationContext();
    }
}
