package com.nordezo.findmybar.utils;

/**
 * Values passed between screens.
 */
public class Constants {

    /**
     * Values of the "fragment" extra that tell HomeActivity which section to open.
     */
    public static class FRAGMENTS {
        public static final String LOGIN = "login";
    }
}
