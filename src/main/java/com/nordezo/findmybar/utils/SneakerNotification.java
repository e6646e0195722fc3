/*
 * Shows top-of-screen Sneaker banners on an Activity in a few fixed styles. warning, errorCustom
 * and errorNetwork build the same custom banner: auto-hiding after WARNING_DURATION, wrap-content
 * height, an icon with white and a background color. They differ only in icon, color and title,
 * while error and success use the library's preset styles. Every method except warning takes its
 * title from the app name through MyApplication's application context, so that context must exist
 * before they are called.
 */
package com.nordezo.findmybar.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.application.MyApplication;
import com.irozon.sneaker.Sneaker;

public class SneakerNotification {

    /**
     * Passed to setDuration for the three custom-styled banners; the preset error and success
     * styles keep the library's own timing.
     */
    private static final int WARNING_DURATION = 3000;

    public static void warning(Activity activity, String title, String message) {
        Sneaker.with(activity)
                .setTitle(title)
                .setMessage(message)
                .setDuration(WARNING_DURATION)
                .autoHide(true)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setIcon(R.drawable.drawer_aboutus, R.color.white, false)
                .sneak(R.color.starColor);

    }    public static void errorCustom(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle(MyApplication.getAppContext().getResources().getString(R.string.app_name))
                .setMessage(message)
                .setDuration(WARNING_DURATION)
                .autoHide(true)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setIcon(R.drawable.ic_cross_white, R.color.white, false)
                .sneak(R.color.sneakError);

    }


    /**
     * No icon, color or duration is set here; sneakError supplies the preset error look.
     */
    public static void error(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle(MyApplication.getAppContext().getResources().getString(R.string.app_name))
                .setMessage(message)
                .sneakError();

    }

    public static void success(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle(MyApplication.getAppContext().getResources().getString(R.string.app_name))
                .setMessage(message)
                .sneakSuccess();

    }
    public static void errorNetwork(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle(MyApplication.getAppContext().getResources().getString(R.string.app_name))
                .setMessage(message)
                .setDuration(WARNING_DURATION)
                .autoHide(true)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setIcon(R.drawable.ic_cloud_cross, R.color.white, false)
                .sneak(R.color.gray);

    }

}
