/*
 * Key strings for putting values into an Intent and reading them back. Sender and receiver must
 * use the same constant, since the literal spellings vary in style (BAR_ID is "BarID" while
 * USER_EMAIL is "email"). Every value is distinct, so no two extras overwrite each other in one
 * Intent.
 */
package com.nordezo.findmybar.utils;

public class IntentExtras {

    public static final String EVENT = "event";
    public static final String VIDEO = "video";
    public static final String BAR = "bar";
    public static final String TYPE = "type";
    public static final String BAR_DISTANCE = "BarDistance";
    public static final String BAR_INDEX = "BarIndex";
    public static final String BAR_LIST = "BarList";
    public static final String BAR_MEDIA = "BarMedia";
    public static final String EVENTS = "events";
    public static final String VIDEO_LIST = "videoList";
    public static final String BAR_ID = "BarID";
    public static final String BAR_NAME = "BarName";
    public static final String SEARCHED_ADDRESS = "searchedAddress";

    public static final String GOOGLE_BAR_ID = "googleBarID";
    public static final String FRAGMENT = "fragment";
    public static final String USER_PASSWORD = "password";
    public static final String USER_FIRST_NAME = "first_name";
    public static final String USER_LAST_NAME = "last_name";
    public static final String USER_EMAIL = "email";
    public static final String RANDOM_PASSWORD = "randomPassword";
}
