/*
 * Retrofit declarations for the account calls. Each returns a Single of the raw Response with a
 * JsonObject body, so callers check the HTTP status and parse the reply themselves. The params
 * arguments become query values through their toString, which each request class defines as its
 * Gson JSON. Every request also asks the server to close the connection after replying.
 */
package net.quasanor.prometheus.core_feature_login.data.net;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import net.quasanor.prometheus.core_feature_login.data.net.dto.request.QueryAddTokenParams;
import net.quasanor.prometheus.core_feature_login.data.net.dto.request.QueryCreateUserParams;
import net.quasanor.prometheus.core_feature_login.data.net.dto.request.QueryUserBalanceParams;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Account calls: a GET to the base URL with the service chosen by svc, params as JSON.
 */
public interface ApiInterface {

    /**
     * Unlike every other call here, this one takes no token and sends login and password instead.
     */
    @GET("?svc=token_login")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getAuthToken(@Query("login") String login,
                                              @Query("password") String password,
                                              @Query("lang") String lang);

    @GET("?svc=create_user")
    @Headers("Connection: close")
    Single<Response<JsonObject>> createUser(@Query("token") String token,
                                            @Query("lang") String lang,
                                            @Query("params") QueryCreateUserParams params);

    @GET("?svc=get_user_info")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getUserInfo(@Query("token") String token,
                                             @Query("lang") String lang);

    @GET("?svc=get_user_balance")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getUserBalance(@Query("token") String token,
                                                @Query("lang") String lang,
                                                @Query("params") QueryUserBalanceParams params);

    /**
     * Registers a push token for a login. Like deleteToken, it sends no lang, and both share
     * QueryAddTokenParams.
     */
    @GET("?svc=add_push_token")
    @Headers("Connection: close")
    Single<Response<JsonObject>> addToken(@Query("token") String token,
                                          @Query("params") QueryAddTokenParams params);

    @GET("?svc=delete_push_token")
    @Headers("Connection: close")
    Single<Response<JsonObject>> deleteToken(@Query("token") String token,
                                             @Query("params") QueryAddTokenParams params);
}
