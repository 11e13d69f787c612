/*
 * Shows a Compose splash screen in a fragment and hands the fragment, with a 3000 ms delay and a
 * 10000 ms timeout, to a controller held in the companion object, so every fragment and the
 * activity's showSplash share one instance.
 */
package ru.brivarix.safety.family.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.splash.SplashController
import app.splash.SplashScreen

class SplashFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        setContent {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            SplashScreen()
            // Keyed on Unit, so the call starts once when the content enters composition, is not
            // relaunched on recomposition, and is cancelled when that composition is disposed.
            LaunchedEffect(Unit) {
                controller.dismissAfterTimeout(
                    delayDuration = 3000L,
                    timeOutDuration = 10000L,
                    fragment = this@SplashFragment,
                )
            }
        }
    }

    companion object {
        val controller: SplashController = SplashController()

        fun newInstance(): SplashFragment = SplashFragment()
    }
}
