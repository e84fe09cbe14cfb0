/*
 * Applies ConnectionErrorTransformer, then unwraps the response body for callers expecting
 * non-object JSON such as arrays. A body that is a JSON object never passes: with an error field
 * it becomes a ServerException, without one a RuntimeException. Any other body is emitted as is.
 */
package net.quasanor.prometheus.core_feature_common.data.net.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import retrofit2.Response

class ErrorTransformerForArrays : SingleTransformer<Response<JsonElement>, JsonElement> {

    override fun apply(upstream: Single<Response<JsonElement>>): SingleSource<JsonElement> {
        return upstream.compose(ConnectionErrorTransformer<Response<JsonElement>>()).map {
            val body = it.body()
            if (body is JsonObject) {
                if (body.has("error")) {
                    val errorCode = body.get("error").asInt
                    val errorStr = when {
                        // Message comes from msg, else data_error; if neither exists, get returns
                        // null and asString throws. Example: {"error":12,"msg":"bad"} becomes
                        // ServerException(12, "bad").
                        body.has("msg") -> body.get("msg").asString
                        else -> body.get("data_error").asString
                    }
                    throw ServerException(errorCode, errorStr)

                } else {
                    // can be only error
                    throw RuntimeException("response should be object")
                }
            }
            body
        }
    }
}
