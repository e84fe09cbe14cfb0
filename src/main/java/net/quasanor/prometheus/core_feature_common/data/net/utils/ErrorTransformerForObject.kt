/*
 * Applies ConnectionErrorTransformer, then unwraps a JSON object body and turns an in-body error
 * field into a ServerException, emitting the object otherwise.
 */
package net.quasanor.prometheus.core_feature_common.data.net.utils

import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import retrofit2.Response

class ErrorTransformerForObject : SingleTransformer<Response<JsonObject>, JsonObject> {

    override fun apply(upstream: Single<Response<JsonObject>>): SingleSource<JsonObject> {
        return upstream.compose(ConnectionErrorTransformer<Response<JsonObject>>()).map {
            // An empty successful body makes !! throw NullPointerException, which ends the stream
            // as an error.
            val body = it.body()!!
            if (body.has("error")) {
                val errorCode = body.get("error").asInt
                val errorStr = when {
                    // Same msg then data_error lookup as the array variant; a body with error but
                    // neither field fails with the exception asString throws.
                    body.has("msg") -> body.get("msg").asString
                    else -> body.get("data_error").asString
                }
                throw ServerException(errorCode, errorStr)
            }
            body
        }
    }
}
