package net.quasanor.prometheus.core_feature_common.domain

import net.quasanor.prometheus.core_feature_common.data.net.ServerException

/**
 * The app's own errors; a ServerException, so they are told to the user the same way. errorCode
 * stays -1 when built with the message-only constructor.
 */
class PrometheusException : ServerException {

    companion object {
        const val UNKNOWN_SERVICE = 0x0
        const val NOT_AUTHORIZED = -2140
        const val INVALID_ID = -2146
        const val EMPTY_REPORT = 700
    }

    constructor(message: String) : super(message)

    constructor(errorCode: Int, message: String) : super(errorCode, message)
}
