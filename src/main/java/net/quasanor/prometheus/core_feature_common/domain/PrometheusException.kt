package net.quasanor.prometheus.core_feature_common.domain

class PrometheusException : RuntimeException {

    /**
     * Stays -1 when built with the message-only constructor.
     */
    var errorCode: Int = -1

    companion object {
        const val UNKNOWN_SERVICE = 0x0
        const val NOT_AUTHORIZED = -2140
        const val INVALID_ID = -2146
        const val EMPTY_REPORT = 700
    }

    constructor(message: String) : super(message)

    constructor(errorCode: Int, message: String) : super(message) {
        this.errorCode = errorCode
    }
}
