/*
 * Wraps the authentication and account calls of ApiInterface as RxJava Singles. Each method
 * subscribes to the request on the io scheduler and delivers the result on the computation
 * scheduler. It then passes the result through an error transformer and maps the JSON reply into a
 * plain value or a DtoUser. The push token calls also send config.pushTokenAppName, and
 * deserialisation uses one shared Gson instance with default settings.
 */
package net.quasanor.prometheus.core_feature_login.data.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.quasanor.prometheus.core_feature_common.data.net.utils.ConnectionErrorTransformer
import net.quasanor.prometheus.core_feature_common.data.net.utils.ErrorTransformerForObject
import net.quasanor.prometheus.core_feature_login.data.net.dto.request.QueryAddTokenParams
import net.quasanor.prometheus.core_feature_login.data.net.dto.request.QueryCreateUserParams
import net.quasanor.prometheus.core_feature_login.data.net.dto.request.QueryUserBalanceParams
import net.quasanor.prometheus.core_feature_login.data.net.dto.responce.DtoUser
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class AuthApi(private val api: ApiInterface, private val config:ServerConfig) {

    companion object: KoinComponent {

        private val logger = LoggerFactory.getLogger(AuthApi::class.java)
        @JvmStatic
        val gson: Gson = GsonBuilder().create()

    }

    /**
     * Emits the "token" string field of the reply; a reply that lacks this field makes the map
     * step throw, which fails the Single.
     */
    fun obtainToken(login:String, password:String, lang:String):Single<String>
            = api.getAuthToken(login, password, lang)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .compose(ErrorTransformerForObject())
        .map { jobj-> jobj.get("token").asString }


    /**
     * Unlike the other calls, this one composes ConnectionErrorTransformer and inspects the raw
     * response itself, so server-reported errors are detected in the map steps below.
     */
    fun createUser(token:String, login:String, password:String, timeZone:String?, lang:String, email: String, phone:String, costMode:String,costUnit: Double?):Single<Boolean> {

        val dto = QueryCreateUserParams(login, password, email, phone, lang, timeZone, costMode,costUnit)
        return api.createUser(token, lang, dto)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .compose(ConnectionErrorTransformer())
                .map {
                    // A response without a body throws here through !!, and the Single reports it
                    // as an error.
                    val resp = it.body()!!
                    // An "error" key turns the reply into a RuntimeException carrying the
                    // "data_error" text; any other body ends as true.
                    if (resp.has("error")) {
                        throw RuntimeException(resp.get("data_error").asString)
                    }
                    resp
                }
                .map { true }
    }

    /**
     * Deserialises the whole reply object into DtoUser with the shared Gson after the error
     * transformer has run.
     */
    fun getUserInfo(token:String, lang:String): Single<DtoUser> {
        return api.getUserInfo(token, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .compose(ErrorTransformerForObject())
                .map { json -> gson.fromJson(json, DtoUser::class.java)}
    }

    /**
     * The balance is read from the reply's "ballance" key and returned as a String; it is not
     * parsed as a number.
     */
    fun getUserBalance(token:String, lang:String, userId:Long): Single<String> {
        return api.getUserBalance(token, lang, QueryUserBalanceParams(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .compose(ErrorTransformerForObject())
                .map {  gson.fromJson(it.get("ballance"), String::class.java) }
    }

    fun addPushToken(token:String, userLogin:String, pushToken:String):Single<Boolean> {

        return api.addToken(token, QueryAddTokenParams(pushToken, userLogin, config.pushTokenAppName))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .compose(ErrorTransformerForObject())
                .map {
                    // A "data_error" key is logged and reported as false instead of failing the
                    // Single; otherwise the boolean "result" field is emitted.
                    if (it.has("data_error")) {
                        logger.debug("PushInstanceIDService sent to server: "+it.get("data_error").asString)
                        false
                    } else {
                        val result = it.get("result").asBoolean
                        logger.debug("PushInstanceIDService sent to server: " + result)
                        result
                    }

                }
    }

    /**
     * Sends the same parameter type as addPushToken, built from the push token, the user login and
     * the configured app name.
     */
    fun deletePushToken(token:String, userLogin:String, pushToken:String):Single<Boolean> {

        return api.deleteToken(token, QueryAddTokenParams(pushToken, userLogin, config.pushTokenAppName))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .compose(ErrorTransformerForObject())
                .map {
                    if (it.has("data_error")) {
                        logger.debug("deleteToken error" + it.get("data_error").asString)
                        false
                    } else {
                        // Success here means a numeric "result" of zero or more: 0 or 3 give true,
                        // while -1 gives false.
                        it.get("result").asInt >= 0
                    }
                }
    }


}
