/*
 * Hosts the sign-in fragment as the activity's whole content.
 */
package net.quasanor.prometheus_lite.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.quasanor.prometheus_lite.ui.sign_in.SignInFragment

/**
 * The sign-in screen.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a first start: after recreation the fragment manager restores the fragment, and
        // replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SignInFragment.newInstance())
                .commit()
        }
    }
}
