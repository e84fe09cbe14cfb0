/*
 * Sign-in screen that binds a data-bound layout to a SignInViewModel and turns the view model's
 * events into UI actions. onCreate builds the view model, and onCreateView inflates the layout and
 * hands the view model to it. onViewCreated wires the password visibility toggle and observes the
 * error and navigation streams. A NAVIGATION_MAIN event marks the host activity successful, starts
 * MainActivity and finishes the host.
 */
package net.quasanor.prometheus_lite.ui.sign_in

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.quasanor.prometheus_lite.R
import net.quasanor.prometheus_lite.databinding.FragmentSignInBinding
import net.quasanor.prometheus_lite.ui.MainActivity
import net.quasanor.prometheus_lite.ui.base.BaseCtxFragment

class SignInFragment : BaseCtxFragment<SignInViewModel>() {

    companion object {
        fun newInstance(): SignInFragment {
            return SignInFragment()
        }
    }

    private lateinit var binding: FragmentSignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after the fragment is attached, so activity is non-null here; its
        // Application is captured for the factory below.
        val app = activity!!.application
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            /**
             * Creates a new instance of the given `Class`.
             *
             * @param modelClass a `Class` whose instance is requested
             * @param <T> The type parameter for the ViewModel.
             * @return a newly created ViewModel
             */
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a SignInViewModel with the
                // application, so this cast holds only for the get call that follows.
                return SignInViewModel(app) as T
            }

        }).get(SignInViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in, container, false)
        // Lets LiveData expressions in the layout refresh while the view is alive and stop when it
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null transformation method means the password is shown in clear text; each tap flips
        // between masked (image level 0) and visible (image level 1), so the icon follows the
        // state.
        requireView().findViewById<AppCompatImageView>(R.id.pass_toggle).setOnClickListener{
            if (requireView().findViewById<AppCompatEditText>(R.id.pass_text).transformationMethod == null) {
                requireView().findViewById<AppCompatEditText>(R.id.pass_text).transformationMethod = PasswordTransformationMethod()
                requireView().findViewById<AppCompatImageView>(R.id.pass_toggle).setImageLevel(0)
            } else {
                requireView().findViewById<AppCompatEditText>(R.id.pass_text).transformationMethod = null
                requireView().findViewById<AppCompatImageView>(R.id.pass_toggle).setImageLevel(1)
            }
        }
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // rather than piling up across view recreations.
        viewModel.errorEventLiveData.observe(viewLifecycleOwner, Observer { throwable -> showMessage(throwable) })
        viewModel.navigationObject.observe(viewLifecycleOwner, Observer { navigationId ->
            if (navigationId == SignInViewModel.NAVIGATION_MAIN) {
               startMain()
            }
        })
    }

    /**
     * Marks the host activity RESULT_OK before finishing it, so whoever started it for a result
     * sees success.
     */
    private fun startMain() {
        getActivity()?.setResult(Activity.RESULT_OK)
        startActivity(Intent(getContext(), MainActivity::class.java))
        getActivity()?.finish()
    }
}
