package com.nordezo.findmybar.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's backend. The base URL comes from the "findmybar.baseUrl" system
 * property, else ApiConstants.BASE_URL.
 */
public class RestClient {
    private final ApiService apiService;

    public RestClient() {
        this(System.getProperty("findmybar.baseUrl", ApiConstants.BASE_URL));
    }

    RestClient(String baseUrl) {
        // Replies are handed to the callbacks on the main thread, where they touch the views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
