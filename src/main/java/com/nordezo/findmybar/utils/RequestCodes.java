/*
 * Integer request codes named after screens and a permission request. Values 100 to 106 are all
 * distinct, so the code handed back with a result identifies which request it answers.
 */
package com.nordezo.findmybar.utils;

public class RequestCodes {
    public static final int AREA_SELECTION_ACTIVITY_CODE = 100;
    public static final int LOCATION_PERMISSION_CODE = 101;
    public static final int FILTERS_ACTIVITY_CODE = 102;
    public static final int ADD_REVIEW_ACTIVITY_CODE = 103;
    public static final int RESET_PASSWORD_ACTIVITY_CODE = 104;
    public static final int VERIFICATION_CODE_ACTIVITY_CODE = 105;
    public static final int NEW_PASSWORD_ACTIVITY_CODE = 106;
}
