package com.nordezo.findmybar.api;

/**
 * Retrofit client of Google's web services. The base URL comes from the
 * "findmybar.googleBaseUrl" system property, else ApiConstants.BASE_URL_GOOGLE.
 */
public class RestClientGoogle extends RestClient {

    public RestClientGoogle() {
        super(getBaseUrl());
    }

    public static String getBaseUrl() {
        return System.getProperty("findmybar.googleBaseUrl", ApiConstants.BASE_URL_GOOGLE);
    }
}
