/*
 * Holds the server address and the six timeouts: connect, read and write for regular calls and for
 * the loader. The Builder starts with defaults of 20 for the regular timeouts and 600 for the
 * loader ones. Each setter replaces one value and returns the same builder so calls can be
 * chained, and build copies the current values into an immutable ServerConfig. Only the first
 * three setters name their argument in seconds.
 */
package net.quasanor.prometheus.core_feature_routs.data.net

/**
 * Параметры настройки сервера.
 */
data class ServerConfig(
    val address: String,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int,
    val loaderReadTimeout: Int,
    val loaderWriteTimeout: Int,
    val loaderConnectTimeout: Int
) {
    /**
     * For example, Builder(addr).setReadTimeout(60).build() gives readTimeout 60, connect and
     * write 20, and 600 for all three loader values.
     */
    class Builder(
        val baseAddress: String
    ) {
        private var connectTimeout = 20
        private var readTimeout = 20
        private var writeTimeout = 20
        private var loaderReadTimeout = 600
        private var loaderWriteTimeout = 600
        private var loaderConnectTimeout = 600

        fun setConnectTimeout(connectTimeoutSeconds: Int): Builder {
            this.connectTimeout = connectTimeoutSeconds
            return this
        }

        fun setReadTimeout(readTimeoutSeconds: Int): Builder {
            this.readTimeout = readTimeoutSeconds
            return this
        }

        fun setWriteTimeout(writeTimeoutSeconds: Int): Builder {
            this.writeTimeout = writeTimeoutSeconds
            return this
        }

        fun setLoaderReadTimeout(loaderReadTimeout: Int): Builder {
            this.loaderReadTimeout = loaderReadTimeout
            return this
        }

        fun setLoaderWriteTimeout(loaderWriteTimeout: Int): Builder {
            this.loaderWriteTimeout = loaderWriteTimeout
            return this
        }

        fun setLoaderConnectTimeout(loaderConnectTimeout: Int): Builder {
            this.loaderConnectTimeout = loaderConnectTimeout
            return this
        }

        /**
         * Values are passed through without range checks. The builder keeps its state, so repeated
         * build calls return equal configs until a setter changes a value.
         */
        fun build(): ServerConfig {
            return ServerConfig(
                baseAddress,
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
