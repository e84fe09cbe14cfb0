package net.quasanor.prometheus_lite.ui.base

import android.app.Application

/**
 * A view model that needs the application.
 */
abstract class BaseCtxViewModel(app: Application) : BaseViewModel()
