/*
 * Wires the route feature's networking and data layers into a Koin module. A ServerConfig built
 * from the "server_url" property drives getApi, which builds an OkHttp client and Retrofit service
 * from it, using Gson and an interceptor defined elsewhere in the container. The repository
 * resolves the AuthManager first and passes it as a parameter to the Api definition, and the
 * gateway and use case build on that repository.
 */
package net.quasanor.prometheus.core_feature_routs

import android.content.Context
import com.google.gson.Gson
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_routs.data.ChronologyRepository
import net.quasanor.prometheus.core_feature_routs.data.net.Api
import net.quasanor.prometheus.core_feature_routs.data.net.ApiInterface
import net.quasanor.prometheus.core_feature_routs.data.net.ServerConfig
import net.quasanor.prometheus.core_feature_routs.domain.ChronologyUseCase
import net.quasanor.prometheus.core_feature_routs.domain.gateways.ChronologyDataRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.osmdroid.bonuspack.location.GeocoderNominatim
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

val routsComponentModule = module {
    single { ServerConfig.Builder(getProperty("server_url")).build() }
    single { getApi(get(), get(), get()) }
    // The AuthManager is passed in as a definition parameter
    single { (manager: AuthManager) -> Api(manager, get()) }
    single { GeocoderNominatim(Locale.getDefault(), get<Context>().packageName) }
    single {
        val authManager = get<AuthManager>()
        ChronologyRepository(
            get(parameters = { parametersOf(authManager) }),
            get()
        )
    }
    // Binds the gateway interface to the same ChronologyRepository instance instead of building a
    // second one.
    single<ChronologyDataRepository> { get<ChronologyRepository>() }
    single { ChronologyUseCase(get()) }
}

private fun getApi(
    mConfig: ServerConfig,
    gson: Gson,
    interceptor: Interceptor
): ApiInterface {
    val client =
        OkHttpClient().newBuilder()
            .connectTimeout(mConfig.connectTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(mConfig.readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(mConfig.writeTimeout.toLong(), TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()

    val retrofit = Retrofit.Builder()
        .baseUrl(mConfig.address)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
    return retrofit.create(ApiInterface::class.java)
}
