package com.nordezo.findmybar.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static system fonts with a font from assets.
 */
public class Fonts {

    /**
     * @param staticTypefaceFieldName name of the Typeface field to replace, e.g. "DEFAULT"
     * @param fontAssetName           path of the font under assets
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Platforms that keep these fields final refuse the change; the system font stays.
            e.printStackTrace();
        }
    }
}
