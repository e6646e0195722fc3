// Stand-in for the Sneaker library (com.irozon.sneaker.Sneaker). It shows the title and message
// as a plain coloured banner (vertical LinearLayout: optional ImageView icon, title TextView,
// message TextView, white text) at the top of the activity's android.R.id.content FrameLayout,
// replacing any banner it showed before, and removes it after the duration when autoHide is on.
// No animations, no swipe-to-dismiss, no circular icons.
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Sneaker {

    /**
     * Tags for tests: the banner view in the content view, and its message TextView.
     */
    public static final String BANNER_TAG = "sneaker_banner";
    public static final String MESSAGE_TAG = "sneaker_message";

    private static final int ERROR_COLOR = Color.parseColor("#C62828");
    private static final int SUCCESS_COLOR = Color.parseColor("#2E7D32");
    private static final int DEFAULT_DURATION = 3000;

    private final Activity activity;
    private String title = "";
    private String message = "";
    private int duration = DEFAULT_DURATION;
    private boolean autoHide = true;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int iconRes = 0;
    private int iconTintRes = 0;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title) {
        this.title = title;
        return this;
    }

    public Sneaker setMessage(String message) {
        this.message = message;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Sneaker autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    /**
     * A LayoutParams value (px, WRAP_CONTENT or MATCH_PARENT).
     */
    public Sneaker setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * isCircular is ignored by this stand-in.
     */
    public Sneaker setIcon(int iconRes, int tintColorRes, boolean isCircular) {
        this.iconRes = iconRes;
        this.iconTintRes = tintColorRes;
        return this;
    }

    public void sneak(int backgroundColorRes) {
        show(ContextCompat.getColor(activity, backgroundColorRes));
    }

    public void sneakError() {
        autoHide = true;
        show(ERROR_COLOR);
    }

    public void sneakSuccess() {
        autoHide = true;
        show(SUCCESS_COLOR);
    }

    /**
     * Test access: the banner currently shown on the activity, or null.
     */
    public static LinearLayout getBanner(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        return (LinearLayout) content.findViewWithTag(BANNER_TAG);
    }

    private void show(int backgroundColor) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View old = content.findViewWithTag(BANNER_TAG);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }

        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        final LinearLayout banner = new LinearLayout(activity);
        banner.setTag(BANNER_TAG);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setBackgroundColor(backgroundColor);
        banner.setPadding(padding, padding, padding, padding);
        banner.setClickable(true);

        if (iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            if (iconTintRes != 0) {
                icon.setColorFilter(ContextCompat.getColor(activity, iconTintRes));
            }
            banner.addView(icon, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(16);
        banner.addView(tvTitle);

        TextView tvMessage = new TextView(activity);
        tvMessage.setTag(MESSAGE_TAG);
        tvMessage.setText(message);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(14);
        banner.addView(tvMessage);

        // Added last so it is drawn over the screen content, pinned to the top.
        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));

        if (autoHide) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (banner.getParent() == content) {
                        content.removeView(banner);
                    }
                }
            }, duration);
        }
    }
}
