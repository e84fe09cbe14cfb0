/*
 * Normalises a Retrofit Response Single so every failure reaches subscribers as a ServerException.
 * Transport and JSON parsing errors from upstream are mapped to ServerException codes in
 * onErrorResumeNext. The map that follows inspects each delivered Response and throws a
 * ServerException for unsuccessful HTTP codes, taking the code from the error body's status field
 * and the text from its msg or message field, or else from the raw body. Successful responses pass
 * through untouched, and because the error mapping sits before map, exceptions thrown in map are
 * not remapped by it.
 */
package net.quasanor.prometheus.core_feature_common.data.net.utils

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import retrofit2.Response

class ConnectionErrorTransformer<T : Response<*>> : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.onErrorResumeNext {
            // Fallback for any other throwable, built from its message or, if that is null, its
            // class name.
            val baseServerException = ServerException(it.message ?: it.javaClass.name)
            val apiException = when (it) {
                is UnknownHostException -> ServerException(ServerException.CONNECTION_NO_INTERNET, "Connection fail. Check internet.")
                is SocketTimeoutException -> ServerException(ServerException.CONNECTION_TIMEOUT, "Timeout error. Connection fail. Check internet.")
                is SocketException -> ServerException(ServerException.CONNECTION_NO_INTERNET, "Connection fail. Check internet.")
                is MalformedJsonException -> ServerException(ServerException.NOT_JSON_IN_RESPONSE, "Not json in response.")
                is JsonSyntaxException -> ServerException(ServerException.NOT_JSON_IN_RESPONSE, "Not json in response.")
                else -> null
            } ?: baseServerException
            // A ServerException raised further upstream keeps its own code and message instead of
            // being rewrapped.
            Single.error<T>(if (it is ServerException) it else apiException)
        }.map { t ->
            when {
                !t.isSuccessful -> {
                    val responseCode = t.code()
                    var error = 1
                    val message = run {

                        var msg: String? = null
                        // Only a body that declares a content type is parsed; otherwise message
                        // stays null and error stays 1.
                        if (t.errorBody() != null && t.errorBody()!!.contentType() != null) {

                            try {
                                // Read through a peek, so the raw text is still there below.
                                val json = JsonParser().parse(t.errorBody()!!.source().peek().readUtf8()).asJsonObject
                                error = if (json.has("status")) json.get("status").asInt else 1
                                try {
                                    msg = when {
                                        // If neither msg nor message exists, get returns null and
                                        // asString throws, so msg stays null while the status
                                        // already read is kept. Example:
                                        // {"status":5,"message":"x"} gives error 5 and msg x.
                                        json.has("msg") -> json.get("msg").asString
                                        else -> json.get("message").asString
                                    }
                                } catch (e: Exception) {
                                    // no readable message field
                                }
                            } catch (e: Exception) {
                                // errorBody is not json
                            }
                        }
                        msg
                    }

                    error = when (responseCode) {
                        // on these codes a missing or default status (1) becomes -2140
                        400, 401, 403 -> if (error != 1) error else ServerException.NOT_AUTHORIZED
                        else -> {
                            // Any other HTTP code, such as 500, yields 1 whatever status the body
                            // carried.
                            1
                        }
                    }

                    val messageString = message ?: try {
                        // A null error body makes the !! throw NullPointerException, which falls
                        // back to the fixed text.
                        t.errorBody()!!.string()
                    } catch (e: NullPointerException) {
                        "unknown error"
                    } catch (e: IOException) {
                        "unknown error"
                    }

                    // Thrown inside map, so RxJava delivers it to subscribers as onError.
                    throw ServerException(error, messageString)
                }
                else -> {
                    t
                }
            }
        }
    }
}
