/*
 * Keeps object data in step with the app's lifecycle and runs one-shot refreshes. Foreground and
 * background callbacks start and stop the units timer through ObjectsUseCase. updateAll combines a
 * profile fetch with a groups-and-units update and passes the outcome to callers through
 * updatePublisher.
 */
package net.quasanor.prometheus_lite.app

import android.util.Log

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_objects.domain.use_case.ObjectsUseCase

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory

class Updater : App.Companion.LifecycleDelegate, KoinComponent {

    companion object {
        val logger = LoggerFactory.getLogger(Updater::class.java)
    }

    /**
     * Both dependencies come from Koin's root scope when Updater is built, so Koin must be started
     * first.
     */
    private val profileRepository: ProfileDataRepository = getKoin().rootScope.get()

    private var objectUseCase: ObjectsUseCase = getKoin().rootScope.get()
    /**
     * Replaced only once it has completed or failed, so callers of a cancelled run share it with
     * the next run.
     */
    private var updatePublisher: PublishSubject<Boolean> = PublishSubject.create()
    private var updateDisposable: Disposable = Disposables.disposed()

    override fun onAppBackgrounded() {
        Log.d("Awww", "App in background")
        stopUpdateByTimer()
    }

    override fun onAppForegrounded() {
        Log.d("Awww", "App in onAppForegrounded")
        startUpdateByTimer()
    }

    fun updateAll(): Single<Boolean> {
        // Disposing first cancels any update still running, so only the latest call feeds
        // updatePublisher. One that an earlier update has ended is replaced.
        updateDisposable.dispose()
        if (updatePublisher.hasComplete() || updatePublisher.hasThrowable()) updatePublisher = PublishSubject.create()

        logger.debug("updateAll start")

        val profile = profileRepository.fetchProfile().lastOrError()
        val objectUpdate = objectUseCase.updateGroupsAndUnits()
            .lastOrError().map { true }.onErrorReturn { false }

        // Zip always yields true once both succeed. A failed objects update becomes false and is
        // ignored, so only a profile error reaches the error consumer.
        updateDisposable = Single.zip(profile, objectUpdate,
            BiFunction { _: Int, _: Boolean -> true })
            .doOnDispose({ logger.debug("updateAll dispose") })
            .subscribe(Consumer {
                logger.debug("updateAll completed")
                updatePublisher.onNext(it)
                updatePublisher.onComplete()
            },
                Consumer {
                    logger.error("updateAll error:${it.message}")
                    updatePublisher.onError(it)
                })
        // last(false) gives the value sent before completion, or false if the subject completes
        // empty. After updateAllCancel the subject stays open, so this Single waits for a later
        // updateAll.
        return updatePublisher.last(false)
    }

    fun updateAllCancel() {
        updateDisposable.dispose()
    }

    /**
     * Starts the units timer again when automatic updates are on; stopping goes through
     * stopUpdateUnits.
     */
    private fun startUpdateByTimer() {
        objectUseCase.intervalChanged()
    }

    private fun stopUpdateByTimer() {
        objectUseCase.stopUpdateUnits()
    }
}
