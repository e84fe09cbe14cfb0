package net.quasanor.prometheus_lite.ui.base

import android.app.Application
import androidx.lifecycle.LiveData

/**
 * A view model that needs the application; its errors are observed as errorEvent_2.
 */
abstract class BaseCtxViewModel(app: Application) : BaseViewModel() {

    val errorEvent_2: LiveData<Throwable>
        get() = errorEvent
}
