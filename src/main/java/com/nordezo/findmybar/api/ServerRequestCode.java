/*
 * Integer tags handed to RestCallback and copied onto each ServerResponse, so a shared listener
 * can branch on which request answered. The values are distinct.
 */
package com.nordezo.findmybar.api;

public class ServerRequestCode {
    public static final int LOGIN = 12;
    public static final int REGISTER = 13;
    public static final int GET_REVIEWS = 14;
    public static final int POST_REVIEW = 15;
    public static final int NEW_PASSWORD = 16;
    public static final int FORGOT_PASSWORD_CODE = 17;
    public static final int GOOGLE_PLACES = 18;
    public static final int GOOGLE_PLACE_DETAIL = 19;
    public static final int BAR_TYPES_BY_AREA = 20;
    public static final int ADD_RATING = 21;
    public static final int SOCIAL_LOGIN = 22;


    /**
     * 11 sits below LOGIN's 12 but is still unique.
     */
    public static final int GET_BARS_BY_CITY = 11;


}
