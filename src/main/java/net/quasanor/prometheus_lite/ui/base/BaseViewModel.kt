/*
 * Base class for view models that exposes an error event stream as read-only LiveData, keeps Rx
 * subscriptions in one disposable container, and tracks a request-in-progress flag. Subclasses
 * compose the progress transformers into their streams so the flag follows each request.
 */
package net.quasanor.prometheus_lite.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import net.quasanor.prometheus_lite.SingleLiveData

abstract class BaseViewModel : ViewModel() {

    val errorEvent = SingleLiveData<Throwable>()
    val errorEventLiveData: LiveData<Throwable>
        get() = errorEvent

    /**
     * Subclasses may replace the container; onCleared disposes whichever one is current at that
     * moment.
     */
    var compositeDisposable = CompositeDisposable()
        protected set
    protected val requestInProgress = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        // Disposing ends every subscription still held, so none outlives the view model; the check
        // skips a container already disposed.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    /**
     * Inner so it writes the enclosing view model's flag; postValue lets the callbacks run on any
     * thread, setting true on subscribe and false on error or completion.
     */
    inner class WithProgress<T> : ObservableTransformer<T, T> {
        override fun apply(source: Observable<T>): ObservableSource<T> {
            return source
                .doOnSubscribe { requestInProgress.postValue(true) }
                .doOnError { requestInProgress.postValue(false) }
                .doOnComplete { requestInProgress.postValue(false) }
        }
    }

    inner class WithProgressSingle<T> : SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> {
            return upstream
                .doOnSubscribe { requestInProgress.postValue(true) }
                .doOnError { requestInProgress.postValue(false) }
                .doOnDispose { requestInProgress.postValue(false) }
                .doOnSuccess { requestInProgress.postValue(false) }
        }
    }
}
