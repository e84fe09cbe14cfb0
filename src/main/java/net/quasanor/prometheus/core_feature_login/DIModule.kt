/*
 * Builds the Koin module that wires login: a server config read from Koin properties, a Retrofit
 * client for ApiInterface, AuthApi, the Room profile database, and the repositories and use case
 * on top of them. Every definition is a lazy singleton, so each object is built once, on first
 * request. One LoginRepository instance serves as AuthManager and AuthDataRepository, and one
 * ProfileRepository serves as ProfileDataRepository. Context, Gson and Interceptor are resolved by
 * type and must be defined in another loaded module.
 */
package net.quasanor.prometheus.core_feature_login

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_login.data.LoginRepository
import net.quasanor.prometheus.core_feature_login.data.ProfileRepository
import net.quasanor.prometheus.core_feature_login.data.db.ProfileDb
import net.quasanor.prometheus.core_feature_login.data.net.ApiInterface
import net.quasanor.prometheus.core_feature_login.data.net.AuthApi
import net.quasanor.prometheus.core_feature_login.data.net.AuthUIInteractor
import net.quasanor.prometheus.core_feature_login.data.net.ServerConfig
import net.quasanor.prometheus.core_feature_login.domain.gateways.AuthDataRepository
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_login.domain.use_case.LoginUseCase
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.KoinApplication
import org.koin.dsl.module
import org.koin.ext.getFullName
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val loginComponentModule = module {
    single {
        // Both values are Koin properties, read when ServerConfig is first requested.
        ServerConfig.Builder(getProperty("server_url"), getProperty("push_token_key")).build()
    }
    // Arguments resolve by type, in the order ServerConfig, Gson, Interceptor.
    single { getApi(get(), get(), get()) }
    single { AuthApi(get(), get()) }
    single {
        // If the schema version changes and no migration is given, fallbackToDestructiveMigration
        // drops the tables and the stored profiles with them.
        Room.databaseBuilder(get<Context>(), ProfileDb::class.java, "database_p")
                .fallbackToDestructiveMigration()
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Prepopulation runs on a separate thread, so it does not query the
                        // database from inside its own creation callback. Calling shutdown lets
                        // the queued task finish and then ends that thread.
                        Executors.newSingleThreadScheduledExecutor().apply { execute { get<ProfileDb>().prepopulate() }; shutdown() }
                    }
                })
                .build()
    }
    single {
        val db: ProfileDb = get()
        val dao = db.userDao()
        val api: AuthApi = get()
        // The UI interactor is optional; a missing definition is logged and null is passed on
        val interactor: AuthUIInteractor? = try {
            get<AuthUIInteractor>()
        } catch (e: Exception) {
            KoinApplication.logger.error("Can't get instance for " + AuthUIInteractor::class.getFullName())
            null
        }
        LoginRepository(dao, api, db, interactor)
    }
    single {
        // The cast returns the same singleton, so both interfaces share one repository's state.
        get<LoginRepository>() as AuthManager
    }
    single {
        get<LoginRepository>() as AuthDataRepository
    }
    single {
        ProfileRepository(get<ProfileDb>().userDao(), get(), get())
    }
    single {
        get<ProfileRepository>() as ProfileDataRepository
    }
    single {
        LoginUseCase(get(), get())
    }
}

/**
 * All three timeouts from ServerConfig are in seconds. The interceptor applies to every request
 * the client sends.
 */
private fun getApi(mConfig: ServerConfig, gson: Gson, interceptor: Interceptor): ApiInterface {
    val client = OkHttpClient().newBuilder()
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
