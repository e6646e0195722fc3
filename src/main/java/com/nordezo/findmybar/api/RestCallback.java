/*
 * Adapts Retrofit's Callback to ServerConnectListener. Every outcome becomes a ServerResponse
 * stamped with the request code given at construction, so one listener can serve several calls and
 * tell them apart. Bodies are cast to ServerResponse, so the reply types used with this callback
 * must extend it.
 */
package com.nordezo.findmybar.api;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestCallback implements Callback {

    private ServerConnectListener serverConnectListener;
    private Context context;
    private int serverRequestCode;

    public RestCallback(Context context, int serverRequestCode, ServerConnectListener listener) {
        this.context = context;
        this.serverRequestCode = serverRequestCode;
        this.serverConnectListener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {

        // isSuccessful is true only for HTTP 2xx codes.
        if (response.isSuccessful()) {
            ServerResponse successResponse = (ServerResponse) response.body();
            // An empty success body becomes a blank ServerResponse, so onSuccess always receives a
            // non-null object.
            if (successResponse == null) successResponse = new ServerResponse();
            successResponse.setRequestCode(serverRequestCode);
            serverConnectListener.onSuccess(successResponse);
        } else {
            // For non-2xx replies Retrofit puts the payload in errorBody, so body() is null here
            // and a blank response is sent instead.
            ServerResponse errorResponse = (ServerResponse) response.body();
            if (errorResponse == null) errorResponse = new ServerResponse();
            errorResponse.setRequestCode(serverRequestCode);
            serverConnectListener.onFailure(errorResponse);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network and parse failures end here. The Throwable is dropped and only the request code
        // is reported.
        ServerResponse errorResponse = new ServerResponse();
        errorResponse.setRequestCode(serverRequestCode);
        serverConnectListener.onFailure(errorResponse);
    }
}
