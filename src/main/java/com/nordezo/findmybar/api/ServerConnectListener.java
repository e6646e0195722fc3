package com.nordezo.findmybar.api;

/**
 * create server response listener
 * for mange response form server
 */
public interface ServerConnectListener {
    /**
     * The response passed here is never null; getRequestCode tells which call it answers.
     */
    void onSuccess(ServerResponse response);

    void onFailure(ServerResponse response);
}
