package com.nordezo.findmybar.models.login;

import com.nordezo.findmybar.models.RegisterResponse.RegisterResponse;

/**
 * Reply to login, social_login and forgot_password; same shape as RegisterResponse.
 */
public class LoginResponse extends RegisterResponse {
}
