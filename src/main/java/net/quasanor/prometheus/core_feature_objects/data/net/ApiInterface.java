/*
 * Declares the Retrofit calls for managing units and reading their data. Each method is a GET
 * against the base URL with an svc query that names the operation, plus a token and, for most
 * calls, a lang and a params object. Unless a string converter is registered, Retrofit writes each
 * params object with toString, and the request DTOs here override it to emit JSON through
 * Api.getGson(). Each call returns an RxJava Single of the raw Response, so nothing is sent until
 * it is subscribed to. The caller must check the HTTP status and the body itself. Every call sends
 * a Connection: close header.
 */
package net.quasanor.prometheus.core_feature_objects.data.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryAddUnitParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryDeleteUnitParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryGroupsParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryRenameUnitParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QuerySendCommandParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitIdParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitMsgsParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitsPagingParams;
import net.quasanor.prometheus.core_feature_objects.data.net.dto.request.QueryUnitsParams;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The server only sees the svc value, and that can differ from the method name; for example,
 * renameUnit sends update_unit.
 */
public interface ApiInterface {

    //region unit management
    @Headers({
            "Connection: close"
    })
    @GET("?svc=create_unit")
    Single<Response<JsonObject>> addNewUnit(@Query("token") String token,
                                            @Query("lang") String lang,
                                            @Query("params") QueryAddUnitParams params);

    /**
     * All details of the change travel inside the params text. No other query values are sent for
     * them.
     */
    @GET("?svc=update_unit")
    @Headers("Connection: close")
    Single<Response<JsonObject>> renameUnit(@Query("token") String token,
                                            @Query("lang") String lang,
                                            @Query("params") QueryRenameUnitParams params);

    /**
     * The body is typed as JsonElement rather than JsonObject, so the reply may be an array or an
     * object and the caller must check which.
     */
    @GET("?svc=get_units_groups")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getGroupsOfUnit(@Query("token") String token,
                                                  @Query("lang") String lang,
                                                  @Query("params") QueryGroupsParams params);

    /**
     * Takes the same QueryGroupsParams as getGroupsOfUnit but calls the by-ids service.
     */
    @GET("?svc=get_units_groups_by_ids")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getGroupsOfUnitById(@Query("token") String token,
                                                      @Query("lang") String lang,
                                                      @Query("params") QueryGroupsParams params);

    /**
     * Like the other calls, the unit is only deleted once the returned Single is subscribed to.
     */
    @GET("?svc=delete_unit")
    @Headers("Connection: close")
    Single<Response<JsonObject>> deleteUnit(@Query("token") String token,
                                          @Query("lang") String lang,
                                          @Query("params") QueryDeleteUnitParams params);
    //endregion

    //region receiving data
    @GET("?svc=count_units")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getUnitsCount(@Query("token") String token,
                                               @Query("lang") String lang);

    /**
     * Returns the list as a JsonElement; getUnitsPaging is the paged counterpart and takes its own
     * params type.
     */
    @GET("?svc=get_units")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getUnits(@Query("token") String token,
                                           @Query("lang") String lang,
                                           @Query("params") QueryUnitsParams params);

    /**
     * The paging values travel only inside QueryUnitsPagingParams.
     */
    @GET("?svc=get_units_paging")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getUnitsPaging(@Query("token") String token,
                                                 @Query("lang") String lang,
                                                 @Query("params") QueryUnitsPagingParams params);

    /**
     * QueryUnitMsgsParams defaults its field list to lat,lon,time,speed, so a caller that needs
     * other fields must pass them explicitly.
     */
    @GET("?svc=get_unit_msgs")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getUnitMsgs(@Query("token") String token,
                                              @Query("lang") String lang,
                                              @Query("params") QueryUnitMsgsParams params);
    //endregion

    //region commands
    @GET("?svc=get_cmd_history")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getCommandHistory(@Query("token") String token,
                                                          @Query("lang") String lang,
                                                          @Query("params") QueryUnitMsgsParams params);

    /**
     * Command templates are looked up by unit id alone, through QueryUnitIdParams.
     */
    @GET("?svc=get_cmd_templates")
    @Headers("Connection: close")
    Single<Response<JsonElement>> getCommandTemplates(@Query("token") String token,
                                                            @Query("lang") String lang,
                                                            @Query("params") QueryUnitIdParams params);

    /**
     * QuerySendCommandParams always sends verbose 1, and its two-argument constructor sets the
     * type to tcp.
     */
    @GET("?svc=send_cmd")
    @Headers("Connection: close")
    Single<Response<JsonObject>> sendCommand(@Query("token") String token,
                                             @Query("lang") String lang,
                                             @Query("params") QuerySendCommandParams params);
    //endregion

    //region another

    @GET("?svc=get_unit_info")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getUnitInfo(@Query("token") String token,
                                             @Query("lang") String lang,
                                             @Query("params") QueryUnitIdParams params);

    /**
     * This is the only call that sends no lang value.
     */
    @GET("?svc=get_unit_icon")
    @Headers("Connection: close")
    Single<Response<JsonObject>> getUnitIcon(@Query("token") String token,
                                             @Query("params") QueryUnitIdParams params);

    //endregion

}
