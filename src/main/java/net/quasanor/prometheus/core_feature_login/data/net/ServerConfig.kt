/*
 * Holds the server address, the push-token app name and two groups of timeouts: general ones and
 * loader ones. The nested Builder takes the address and app name up front, collects timeouts
 * through chainable setters, and build() copies them into an immutable ServerConfig.
 */
package net.quasanor.prometheus.core_feature_login.data.net

data class ServerConfig(
    val address: String,
    val pushTokenAppName: String,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int,
    val loaderReadTimeout: Int,
    val loaderWriteTimeout: Int,
    val loaderConnectTimeout: Int
) {

    class Builder(val baseAddress: String, val pushTokenAppName: String) {
        /**
         * Any general timeout left unset stays at 20, and any loader timeout left unset stays at
         * 600.
         */
        private var connectTimeout = 20
        private var readTimeout = 20
        private var writeTimeout = 20
        private var loaderReadTimeout = 600
        private var loaderWriteTimeout = 600
        private var loaderConnectTimeout = 600

        /**
         * apply returns this same Builder, so setters chain; values are stored unchecked, so zero
         * or negative values reach the config as given.
         */
        fun setConnectTimeout(connectTimeoutSeconds: Int) = apply {
            this.connectTimeout = connectTimeoutSeconds
        }

        fun setReadTimeout(readTimeoutSeconds: Int) = apply {
            this.readTimeout = readTimeoutSeconds
        }

        fun setWriteTimeout(writeTimeoutSeconds: Int) = apply {
            this.writeTimeout = writeTimeoutSeconds
        }

        fun setLoaderReadTimeout(loaderReadTimeout: Int) = apply {
            this.loaderReadTimeout = loaderReadTimeout
        }

        fun setLoaderWriteTimeout(loaderWriteTimeout: Int) = apply {
            this.loaderWriteTimeout = loaderWriteTimeout
        }

        fun setLoaderConnectTimeout(loaderConnectTimeout: Int) = apply {
            this.loaderConnectTimeout = loaderConnectTimeout
        }


        /**
         * Each call returns a new config with the current values, and baseAddress becomes address;
         * for example, setReadTimeout(30).build() gives readTimeout 30 with the other general
         * timeouts still 20.
         */
        fun build(): ServerConfig {
            return ServerConfig(
                baseAddress,
                pushTokenAppName,
                connectTimeout,
                readTimeout,
                writeTimeout,
                loaderReadTimeout,
                loaderWriteTimeout,
                loaderConnectTimeout
            )
        }

    }
}
