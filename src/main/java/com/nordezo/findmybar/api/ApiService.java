/*
 * A Retrofit interface in which each method returns an unexecuted Call. Nothing is sent until the
 * caller runs execute or enqueue, for instance with a RestCallback. Most methods are form-encoded
 * POSTs. Each @Field name becomes a body key, and Retrofit leaves out a field whose value is null.
 * The two @GET methods take a complete URL rather than a path.
 */
package com.nordezo.findmybar.api;

import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.BarsByTypeAndAreaResponse;
import com.nordezo.findmybar.models.RegisterResponse.RegisterResponse;
import com.nordezo.findmybar.models.getPlaceDetail.PlaceDetail;
import com.nordezo.findmybar.models.getReviewResponse.GetReviewResponse;
import com.nordezo.findmybar.models.getTypes.BarTypesResponse;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByResponse;
import com.nordezo.findmybar.models.login.LoginResponse;
import com.nordezo.findmybar.models.postReview.PostReviewResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * create all api method
 * All api call
 */
public interface ApiService {

    /**
     * The userName parameter is sent under the key "email".
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGIN)
    Call<LoginResponse> login(@Field("email") String userName,
                              @Field("password") String userPassword);

    /**
     * Reuses LoginResponse as the reply type.
     */
    @FormUrlEncoded
    @POST(ApiConstants.FORGOT_PASSWORD)
    Call<LoginResponse> forgotPassword(@Field("email") String email);

    /**
     * Eight form fields, sent with these exact key names, including snake_case keys such as
     * "mobile_no" and "date_of_birth".
     */
    @FormUrlEncoded
    @POST(ApiConstants.SIGN_UP)
    Call<RegisterResponse> signUp(@Field("email") String email,
                                  @Field("password") String password,
                                  @Field("firstname") String firstName,
                                  @Field("lastname") String lastName,
                                  @Field("gender") String gender,
                                  @Field("mobile_no") String mobileNo,
                                  @Field("city") String city,
                                  @Field("date_of_birth") String dateOfBirth);

    /**
     * Takes no password field; the email goes with the profile fields sent.
     */
    @FormUrlEncoded
    @POST(ApiConstants.UPDATE_PROFILE)
    Call<RegisterResponse> updateProfile(@Field("email") String email,
                                         @Field("firstname") String firstName,
                                         @Field("lastname") String lastName,
                                         @Field("mobile_no") String mobile_no,
                                         @Field("city") String city,
                                         @Field("date_of_birth") String date_of_birth);

    /**
     * The reply is parsed as PostReviewResponse.
     */
    @FormUrlEncoded
    @POST(ApiConstants.NEW_PASSWORD)
    Call<PostReviewResponse> resetPassword(@Field("id") int id,
                                           @Field("random_password") String randomPassword,
                                           @Field("password") String password);

    @FormUrlEncoded
    @POST(ApiConstants.BAR_TYPES)
    Call<BarTypesResponse> getBarTypes(@Field("city") String city);

    /**
     * The boxed Integer lets a caller pass null, which drops bar_type_id from the body and sends
     * only city.
     */
    @FormUrlEncoded
    @POST(ApiConstants.BAR_TYPES_BY_AREA_AND_TYPE)
    Call<BarsByTypeAndAreaResponse> getBarsByTypeAndArea(@Field("bar_type_id") Integer barTypeId, @Field("city") String city);

    @FormUrlEncoded
    @POST(ApiConstants.GET_REVIEWS)
    Call<GetReviewResponse> getReviews(@Field("bar_id") int bar_id);

    @FormUrlEncoded
    @POST(ApiConstants.POST_REVIEW)
    Call<PostReviewResponse> postReview(@Field("user_id") int user_id,
                                        @Field("bar_id") int bar_id,
                                        @Field("message") String message);

    /**
     * All three values are boxed, so a null one is omitted from the form rather than failing on
     * unboxing.
     */
    @FormUrlEncoded
    @POST(ApiConstants.INSERT_OR_UPDATE_RATING)
    Call<PostReviewResponse> insertOrUpdateRating(@Field("user_id") Integer userId,
                                                  @Field("bar_id") Integer barId,
                                                  @Field("rating") Float rating);

    @GET
    Call<NearByResponse> getPlacesFromGoogle(@Url String url);

    @GET
    Call<PlaceDetail> getPlaceDetailFromGoogle(@Url String url);

    /**
     * Sends the name, email and an external "uuid" instead of a password.
     */
    @FormUrlEncoded
    @POST(ApiConstants.SOCIAL_LOGIN)
    Call<LoginResponse> socialLogin(@Field("firstname") String firstName,
                                    @Field("lastname") String lastName,
                                    @Field("email") String email,
                                    @Field("uuid") String uuid);
}
