/*
 * Wraps any Single with token handling driven by ServerException codes. Each error first passes
 * onErrorResumeNext, which reports AUTHORIZATION_FAILED and NOT_AUTHORIZED codes to
 * AuthManager.tokenAuthError and re-emits the same throwable. retryWhen then decides whether to
 * resubscribe. Since the report step sits upstream of retryWhen, it runs again on every
 * resubscription.
 */
package net.quasanor.prometheus.core_feature_common.data.net.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ErrorTransformerLogout<T>(val manager: AuthManager) : SingleTransformer<T, T> {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(ErrorTransformerLogout::class.java)
    }

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
                .onErrorResumeNext { throwable ->
                    if (throwable is ServerException) {
                        if (throwable.errorCode == ServerException.AUTHORIZATION_FAILED || throwable.errorCode == ServerException.NOT_AUTHORIZED) {
                            manager.tokenAuthError(throwable.errorCode)
                        }
                    }
                    Single.error(throwable)
                }.retryWhen { err ->
                    var renewed = false
                    err.flatMapSingle { e ->
                        if (e is ServerException && e.errorCode == ServerException.TOKEN_TIME_OUT && !renewed) {
                            // Code 39 renews the token once, then resubscribes to upstream. A
                            // failed renewal, or 39 again after it, becomes the final result.
                            renewed = true
                            manager.tokenTimeoutError()
                        } else {
                            // Any other error, including throwables that are not ServerException,
                            // ends the retry and reaches the subscriber.
                            Single.error(e)
                        }
                    }
                }
    }
}
