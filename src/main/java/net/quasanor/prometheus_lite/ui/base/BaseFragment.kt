package net.quasanor.prometheus_lite.ui.base

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.ui.ExceptionMessagesUtils

/**
 * A screen with its view model, which the subclass creates in onCreate, and a way to tell the
 * user of an error or a result.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    fun showMessage(throwable: Throwable?) {
        val text = ExceptionMessagesUtils.parseException(requireContext(), throwable) ?: return
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    fun showMessage(@StringRes message: Int?) {
        message ?: return
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun hideKeyboard() {
        view?.let { App.hideKeyboard(requireContext(), it) }
    }

    /**
     * The system screen of this app's settings, where a refused permission can be granted.
     */
    fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", requireContext().packageName, null))
        )
    }
}
