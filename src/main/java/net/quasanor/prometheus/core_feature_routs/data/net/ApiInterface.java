/*
 * Retrofit calls for a unit's messages and its track, both sending token, lang and the same
 * QueryUnitMsgsParams as JSON in the params value. getUnitMsgs takes the body as a JsonElement, so
 * that reply may be an array or an object, while getTrackInfo expects an object.
 */
package net.quasanor.prometheus.core_feature_routs.data.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import net.quasanor.prometheus.core_feature_routs.data.net.dto.request.QueryUnitMsgsParams;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Track calls, in the form of the objects layer's ApiInterface.
 */
public interface ApiInterface {

    @GET("?svc=get_unit_msgs")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getUnitMsgs(@Query("token") String token,
                                              @Query("lang") String lang,
                                              @Query("params") QueryUnitMsgsParams params);

    @GET("?svc=get_track_info")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getTrackInfo(@Query("token") String token,
                                              @Query("lang") String lang,
                                              @Query("params") QueryUnitMsgsParams params);
}
