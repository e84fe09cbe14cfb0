package net.quasanor.prometheus_lite.ui.base

/**
 * A screen whose view model needs the application.
 */
abstract class BaseCtxFragment<VM : BaseCtxViewModel> : BaseFragment<VM>()
