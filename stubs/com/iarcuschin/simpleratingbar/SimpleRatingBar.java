// Stand-in for the SimpleRatingBar library (com.iarcuschin.simpleratingbar): a plain framework
// RatingBar with 5 stars and a 0.5 step unless the XML sets android:numStars / android:stepSize.
// None of the library's own drawing or app: attributes are supported.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numStars") == null) {
            setNumStars(5);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "stepSize") == null) {
            setStepSize(0.5f);
        }
    }

    /**
     * true makes the bar read-only (RatingBar.setIsIndicator).
     */
    public void setIndicator(boolean indicator) {
        setIsIndicator(indicator);
    }
}
