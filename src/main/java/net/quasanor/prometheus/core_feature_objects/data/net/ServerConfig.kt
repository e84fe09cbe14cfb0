/*
 * Holds one server's network settings: its address, the push-token app name, and general and
 * loader timeouts. Callers chain Builder setters, then call build.
 */
package net.quasanor.prometheus.core_feature_objects.data.net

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
         * Any timeout left unset keeps its default: 20 for the general ones and 600 for the loader
         * ones.
         */
        private var connectTimeout = 20
        private var readTimeout = 20
        private var writeTimeout = 20
        private var loaderReadTimeout = 600
        private var loaderWriteTimeout = 600
        private var loaderConnectTimeout = 600

        /**
         * Each setter stores its value unchecked, so zero or negative numbers pass through, and
         * returns this builder for chaining.
         */
        fun setConnectTimeout(connectTimeoutSeconds: Int) =
            apply { connectTimeout = connectTimeoutSeconds }

        fun setReadTimeout(readTimeoutSeconds: Int) = apply { readTimeout = readTimeoutSeconds }

        fun setWriteTimeout(writeTimeoutSeconds: Int) = apply { writeTimeout = writeTimeoutSeconds }

        fun setLoaderReadTimeout(loaderReadTimeout: Int) =
            apply { this.loaderReadTimeout = loaderReadTimeout }

        fun setLoaderWriteTimeout(loaderWriteTimeout: Int) =
            apply { this.loaderWriteTimeout = loaderWriteTimeout }

        fun setLoaderConnectTimeout(loaderConnectTimeout: Int) =
            apply { this.loaderConnectTimeout = loaderConnectTimeout }

        /**
         * baseAddress becomes the config's address, and the arguments follow the constructor's
         * field order.
         */
        fun build() =
            ServerConfig(
                baseAddress, pushTokenAppName, connectTimeout, readTimeout, writeTimeout,
                loaderReadTimeout, loaderWriteTimeout, loaderConnectTimeout
            )
    }

}
