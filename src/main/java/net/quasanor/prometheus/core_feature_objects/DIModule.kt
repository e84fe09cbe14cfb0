/*
 * Koin module that builds the objects feature's dependency graph: server settings, a Retrofit API,
 * a Room database, repositories and use cases, each kept as a single instance. ServerConfig feeds
 * getApi, which produces ApiInterface over OkHttp. Api is built from an AuthManager passed as a
 * parameter, and each repository pairs it with its own DAO from the shared PrometheusObjectDb.
 * Each gateway interface resolves to the same instance as its concrete repository, and the use
 * cases depend only on those interfaces.
 */
package net.quasanor.prometheus.core_feature_objects

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_objects.data.CommandRepository
import net.quasanor.prometheus.core_feature_objects.data.ObjectsRepository
import net.quasanor.prometheus.core_feature_objects.data.db.CommandsDao
import net.quasanor.prometheus.core_feature_objects.data.db.ObjectsAllDao
import net.quasanor.prometheus.core_feature_objects.data.db.PrometheusObjectDb
import net.quasanor.prometheus.core_feature_objects.data.net.Api
import net.quasanor.prometheus.core_feature_objects.data.net.ApiInterface
import net.quasanor.prometheus.core_feature_objects.data.net.ServerConfig
import net.quasanor.prometheus.core_feature_objects.domain.boundary.ObjectUpdatePreferences
import net.quasanor.prometheus.core_feature_objects.domain.gateways.CommandDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.gateways.ObjectDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.use_case.CommandUseCase
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

val objectComponentModule =module {

    single { ServerConfig.Builder(getProperty("server_url"), getProperty("push_token_key")).build() }

    // The three get() calls resolve ServerConfig, Gson and Interceptor by type, matching getApi's
    // parameter order.
    single<ApiInterface> {
        getApi(get(), get(), get())
    }

    // Because this is a single, the AuthManager given on the first resolution is the one kept;
    // parameters passed on later lookups do not create a new Api.
    single { (authManager: AuthManager) -> Api(authManager, get()) }

    // With destructive fallback, a schema version change without a migration drops and recreates
    // the tables, losing stored rows, and onCreate then prepopulates again.
    single { Room.databaseBuilder(get<Context>(), PrometheusObjectDb::class.java, "database_o")
        .fallbackToDestructiveMigration()
        .addCallback(object : RoomDatabase.Callback(){
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                // The prepopulation runs on its own thread rather than inside onCreate, so the
                // inserts do not reuse the database while it is still being created. The executor is
                // shut down after its one task, so its thread ends, as in the profile database.
                Executors.newSingleThreadScheduledExecutor().apply { execute { get<PrometheusObjectDb>().prepopulate() }; shutdown() }
            }
        })
        .build()
    }

    single {
        val dao: ObjectsAllDao = get<PrometheusObjectDb>().objectsDao()
        val authManager: AuthManager = get()
        // The AuthManager is resolved first and handed in as a parameter, since Api's definition
        // takes it from parameters rather than from get().
        val api: Api = get {
            parametersOf(authManager)
        }
        ObjectsRepository(dao, api)
    }
    // Binding the interface to get<ObjectsRepository>() makes both lookups return the same
    // repository object instead of a second copy.
    single<ObjectDataRepository> { get<ObjectsRepository>() }


    single {
        val dao: CommandsDao = get<PrometheusObjectDb>().commandDao()
        val authManager: AuthManager = get()
        val api: Api = get() {
            parametersOf(authManager)
        }
        CommandRepository(dao, api)
    }
    // Same sharing as above: CommandDataRepository and CommandRepository lookups yield one
    // instance.
    single<CommandDataRepository> { get<CommandRepository>() }

    single <ObjectsUseCase> {
        val objectsRepository: ObjectDataRepository = get()
        val preferences: ObjectUpdatePreferences = get()
        ObjectsUseCase(objectsRepository, preferences)
    }

    single <CommandUseCase>{
        val commandRepository: CommandDataRepository = get()
        CommandUseCase(commandRepository)
    }


}


/**
 * Builds the HTTP stack once: config timeouts are read as seconds, the interceptor runs on every
 * request, and failed connections are not retried silently, so errors reach the Rx caller.
 */
internal fun getApi(mConfig: ServerConfig,
                    gson: Gson, interceptor: Interceptor
): ApiInterface {
    val httpClient = OkHttpClient().newBuilder()
        .connectTimeout(mConfig.connectTimeout.toLong(), TimeUnit.SECONDS)
        .readTimeout(mConfig.readTimeout.toLong(), TimeUnit.SECONDS)
        .writeTimeout(mConfig.writeTimeout.toLong(), TimeUnit.SECONDS)
        .addInterceptor(interceptor)
        .retryOnConnectionFailure(false)
        .build()
    // Retrofit rejects a base URL whose path does not end with a slash, so mConfig.address must
    // keep that form.
    val retrofit = Retrofit.Builder()
        .baseUrl(mConfig.address)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(httpClient)
        .build()

    return retrofit.create(ApiInterface::class.java)
}
