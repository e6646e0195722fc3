/*
 * Holds the base URLs and endpoint paths that the Retrofit interface puts in its annotations. The
 * paths have no leading slash, so Retrofit appends them to the base URL the client is built with.
 * Google requests pass full URLs instead.
 */
package com.nordezo.findmybar.api;

public class ApiConstants {

    public static final String BASE_URL = "https://backend.example/api/";
    public static final String BASE_URL_GOOGLE = "https://maps.googleapis.com/maps/api/";

    public static final String SIGN_UP = "register";
    public static final String LOGIN = "login";
    public static final String SOCIAL_LOGIN = "social_login";
    public static final String FORGOT_PASSWORD = "forgot_password";
    public static final String UPDATE_PROFILE = "update_profile";
    public static final String NEW_PASSWORD = "new_password";
    public static final String BAR_TYPES = "bar_types_with_bar_count";
    public static final String BAR_TYPES_BY_AREA_AND_TYPE = "get_bar_by_bartype";
    public static final String GET_REVIEWS = "get_review";
    public static final String POST_REVIEW = "insert_or_update_review";
    public static final String INSERT_OR_UPDATE_RATING = "insert_or_update_rating";

    /**
     * Unlike the paths above, these four name PHP scripts directly.
     */
    public static final String GET_CHURCH_BY_CITY = "get_church_bycity.php";
    public static final String GET_VERIFICATION_CODE = "forgot_password.php";
    public static final String RESET_PASSWORD = "new_password.php";
    public static final String HIT_LIKE = "church_like.php";
}
