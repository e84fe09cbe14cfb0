/*
 * Turns error reports carried in the body of a successful raw response into errors of the Single.
 * The upstream first passes through ConnectionErrorTransformer, then each response is inspected in
 * doOnSuccess. A zero-length JSON body fails with EMPTY_REPORT, and a JSON object with an "error"
 * key fails with a ServerException built from it. Any other response, including unparsable JSON,
 * passes on unchanged.
 */
package net.quasanor.prometheus.core_feature_common.data.net.utils

import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import okhttp3.ResponseBody
import retrofit2.Response

class ErrorTransformerRaw : SingleTransformer<Response<ResponseBody>, Response<ResponseBody>> {
    override fun apply(upstream: Single<Response<ResponseBody>>): SingleSource<Response<ResponseBody>> {
        return upstream
                .compose(ConnectionErrorTransformer())
                .doOnSuccess { response ->
                    val length = response.body()!!.contentLength()
                    val type = response.body()!!.contentType()!!
                    // Only the subtype is compared, so application/json matches, while a
                    // text/plain body skips every check.
                    if (type.subtype() == "json")
                        // contentLength() is -1 when the length is unknown, so only an explicitly
                        // zero-length JSON body raises EMPTY_REPORT.
                        if (length == 0L) {
                            throw ServerException(PrometheusException.EMPTY_REPORT, "Empty response")
                        } else {
                            try {
                                // Read through a peek, so the body is left whole for the subscribers.
                                val bodyStr = response.body()!!.source().peek().readUtf8().trim()
                                val json = JsonParser().parse(bodyStr).asJsonObject
                                if (json.has("error")) {
                                    throw ServerException(json["error"].asInt, json["data_error"].asString)
                                }
                            } catch (e: ServerException) {
                                // The catch-all below would otherwise swallow it; thrown inside
                                // doOnSuccess, it makes the Single emit an error instead of the
                                // response.
                                throw e
                            } catch (ignored: Exception) {
                            }
                        }
                }
    }
}
