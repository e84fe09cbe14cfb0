/*
 * Provides Koin singletons shared across features: a default Gson and an OkHttp logging
 * interceptor.
 */
package net.quasanor.prometheus.core_feature_common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module

val commonComponentModule = module {
    single<Gson> { GsonBuilder().create() }
    single<Interceptor> {
        // Level NONE means nothing gets logged.
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
    }
}
