package ru.brivarix.safety.family

import activestate.RefreshController
import activityresult.ActivityResultDispatcher
import activityresult.ConnectResult
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import app.mapui.NestedActionGuard
import common.isDebugBuild
import app.ui.binding.FrameFragmentBinding
import app.debug.DevSettings
import debugsettings.DebugAlert
import debugsettings.DebugAlertManager
import deeplink2.DeepLinkHandler
import events.EventBus
import events.PushData
import extensions.fadeIn
import extensions.fadeOut
import extensions.navigateSafely
import extensions.postDelayed
import app.flags.FeatureFlags
import flipper.NetworkFlipperInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location3.LocationTracker
import navigation.ActivityHost
import org.koin.android.ext.android.inject
import app.permission.manager.ContextPermissionRequester
import app.permission.manager.SettingsStore
import ru.brivarix.safety.core.messaging.dto.PushDto
import ru.brivarix.safety.family.messaging.firebase.FamilyPushAnalytics
import ru.brivarix.safety.family.messaging.workers.PeriodicSendLocationWorker
import ru.brivarix.safety.family.splash.SplashFragment
import ru.brivarix.safety.family.splash.showSplash
import security.LogoutUseCase
import security.SecurityService
import services.hasGoogleServices
import splashscreen.show
import timber.log.Timber
import app.location.tracking.PeriodicAuthRefresher
import app.location.tracking.PeriodicStatusSender
import view.setGone
import view.setVisible

/**
 * Serves as the host for the injected permission, activity-result, security and debug-alert
 * components. The permission and activity-result ones are attached in onCreate and detached in
 * onDestroy.
 */
class MainActivity :
    FragmentActivity(),
    ActivityHost,
    SettingsStore,
    DebugAlertManager.DebugAlertHost,
    LogoutUseCase,
    ConnectResult,
    toast.ToastHost,
    host.LocationBannerHost,
    host.StatusHost,
    dialog.DialogHost {

    private val localPermissionRequester: ContextPermissionRequester by inject()
    private val activityResultDispatcher: ActivityResultDispatcher by inject()
    private val locationController: RefreshController by inject()
    private val sensorTracker: LocationTracker by inject()
    private val pushAuthRefresher: PeriodicAuthRefresher by inject()
    private val statusSender: PeriodicStatusSender by inject()
    private val activityHost: SecurityService by inject()
    private val eventBus: EventBus by inject()
    private val pushAnalytics: FamilyPushAnalytics by inject()
    private val dynamicLinks: DeepLinkHandler by inject()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds one callback at a time, so a later setCallback replaces the earlier one. While this is
     * null, permission results fall through to super.
     */
    private var permissionResultCallback:
            ((Int, Array<String>, IntArray) -> Unit)? = null
    private var activityResultCallback:
            ((Int, Int) -> Unit)? = null

    private val flipperNetworkPlugin: NetworkFlipperPlugin by inject()

    private val settingsStore: DevSettings by inject()

    private lateinit var binding: FrameFragmentBinding

    private val debugAlertRepository: DebugAlert by inject()

    private val featureFlags: FeatureFlags by inject()

    /**
     * Returns the result of checkSelfPermission, PERMISSION_GRANTED or PERMISSION_DENIED, not a
     * boolean.
     */
    override fun getIntValue(permission: String) =
        ContextCompat.checkSelfPermission(this, permission)

    override fun launchNavigationCheck() {
        lifecycleScope.launch {
            val navigator = findNavController(R.id.nav_root)
            val registered = featureFlags.isNewFlowRegistrationEnabled()
            val startId = if (registered) {
                R.id.agreementFragment
            } else {
                R.id.permissionFragment
            }
            val isGoogleServicesAvailable =
                hasGoogleServices(this@MainActivity)
            // Redirects only when Google services are missing and the current graph is not the
            // start destination chosen by the feature flag.
            if (!isGoogleServicesAvailable && navigator.graph.id != startId) {
                show(SplashFragment.newInstance())
                val url = getString(if (registered) R.string.url_new_flow else R.string.url_legacy_flow)
                navigateSafely(navigator, Uri.parse(url))
            }
        }
    }

    override fun putStrings(permissions: Array<String>, requestName: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestName)
    }

    override fun setCallback(onResult: (Int, Array<String>, IntArray) -> Unit) {
        permissionResultCallback = onResult
    }

    override fun startActivityForResultCompat(requestName: Int, data: Intent) {
        startActivityForResult(data, requestName)
    }

    override fun setActivityResultCallback(onResult: (Int, Int) -> Unit) {
        activityResultCallback = onResult
    }

    override fun contains(permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

    override fun clear() {
        permissionResultCallback = null
    }

    override fun showAlert(imageResId: Int?, title: String, description: String, closableAlert: Boolean) {
        // Drops any auto-hide still pending from an earlier alert, so its 5-second timer cannot
        // close this one early.
        mainHandler.removeCallbacksAndMessages(null)
        binding.alert.visibility = View.VISIBLE
        // Starts fully transparent so fadeIn has something to animate from.
        binding.alert.alpha = 0f
        if (imageResId == null) {
            binding.alertSmileImageView.visibility = View.GONE
        } else {
            binding.alertSmileImageView.visibility = View.VISIBLE
            binding.alertSmileImageView.setImageResource(imageResId)
        }
        binding.textSecond.text = title
        binding.textFirst.text = description
        binding.alertCloseButton.visibility = if (closableAlert) View.VISIBLE else View.GONE
        binding.alertCloseButton.setOnClickListener{hideAlert()}
        // The 5-second auto-hide timer starts only after the fade-in ends, so the alert stays up
        // for the fade time plus 5 s.
        binding.alert.fadeIn {
            mainHandler.postDelayed(5000) {
                hideAlert()
            }
        }.start()
    }

    private fun hideAlert() {
        binding.alert.fadeOut {
            binding.alert.isVisible = false
        }.start()
    }

    override fun clearActivityResultCallback() {
        activityResultCallback = null
    }

    override suspend fun showDebugAlert(text: String) {
        if (!debugAlertRepository.isDebugAlertEnabled) return
        val currentText = binding.textThird.text.toString()
        // Puts the newest text on top, separated by a blank line. With "b" over "a" this gives
        // "b\n\na". trim drops the separator when the field was empty.
        binding.textThird.text = "$text\n\n$currentText".trim()
        binding.debugAlert.setVisible()
        (5 downTo 1).forEach {
            binding.progressBar.progress = it
            delay(500)
        }
        binding.debugAlert.setGone()
        binding.textThird.text = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes only the two codes to the callback; the result Intent is not forwarded.
        activityResultCallback?.invoke(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the splash on a fresh launch only, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            showSplash()
        }

        binding = FrameFragmentBinding.inflate(layoutInflater)

        localPermissionRequester.attachDelegate(this)
        activityResultDispatcher.attach(this)

        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Plain assignment resets any earlier flags; the lines that follow OR their flags into
            // this value.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // The light navigation bar flag exists from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            statusBarColor = ContextCompat.getColor(context, R.color.colorExtraI)
            navigationBarColor = ContextCompat.getColor(context, R.color.colorExtraI)
        }

        setContentView(binding.root)
        // The nav host gets its graph here (after a recreation the restored back stack comes back).
        (supportFragmentManager.findFragmentById(R.id.nav_root) as NavHostFragment).navController
            .setGraph(R.navigation.main_graph)

        // Handles the launch intent here, once: a recreated activity has handled it already (its
        // push opened its screen). Intents delivered later arrive through onNewIntent.
        if (savedInstanceState == null) intent?.let(::handleLaunchIntent)

        FirebaseCrashlytics.getInstance().setCustomKey("is_release", !isDebugBuild)

        // Under the Flipper setting, also shows the type of the last stored push as a toast.
        if (settingsStore.isEnabled()) {
            initFlipper()
            Toast.makeText(this, settingsStore.lastPushData().type.toString(), Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        localPermissionRequester.detachDelegate()
        activityResultDispatcher.detach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent != null) {
            handleLaunchIntent(intent)
        }
    }

    /**
     * Calls handleIntent once per intent whether the dynamic link resolves, is absent or fails. A
     * resolved link replaces intent.data first. The listeners are tied to this activity, so a
     * result that arrives after onStop is not delivered.
     */
    fun handleLaunchIntent(
        intent: Intent
    ) {
        val pendingDynamicLinkData: Task<PendingDynamicLinkData?> =
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
        pendingDynamicLinkData
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                if (pendingDynamicLinkData?.link != null) {
                    val deepLink = pendingDynamicLinkData.link
                    intent.data = deepLink
                    handleIntent(intent)
                } else {
                    handleIntent(intent)
                }
            }
            .addOnFailureListener(this) { e ->
                Timber.e(e)
                handleIntent(intent)
            }
    }

    private fun handleIntent(intent: Intent) {
        dynamicLinks.handleIntent(intent, this)

        val bundle = intent.extras
        if (bundle != null) {
            // Records notification_type even when it is null. A push that also carries PUSH_DATA
            // is recorded a second time with its DTO type.
            pushAnalytics.trackPushTapped(bundle.getString("notification_type"))
            val pushJson = bundle.getString("PUSH_DATA")
            if (pushJson != null) {
                val gson = Gson()
                // Gson returns null for empty input, hence the null check; malformed JSON throws
                // instead.
                val pushData = gson.fromJson(pushJson, PushDto::class.java)
                if (pushData != null) {
                    settingsStore.lastPush = pushData
                    pushAnalytics.trackPushTapped(pushData.type)
                    eventBus.post(PushData(pushData))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Runs for every permission result, whatever the request code, and before the result is
        // dispatched.
        sensorTracker.enableIfReady()
        permissionResultCallback.let {
            if (it != null) {
                // While a callback is set, super is skipped, so fragments do not receive this
                // result.
                it.invoke(requestCode, permissions, grantResults)
            } else
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()

        // Checks location settings on every start. When the check offers a resolution, its result
        // returns through onActivityResult with request code 12121.
        requestLocationSettings()
        Timber.d("MainActivity started")
        // Paired with the exit block in onStop. reportOnce runs only on start.
        NestedActionGuard.enter {
            activityHost.setHost(this)
            debugAlertRepository.setListener(this)
            pushAuthRefresher.enable()
            locationController.enable()
            sensorTracker.enable()
            statusSender.enable()
            statusSender.reportOnce()
        }
    }

    private fun requestLocationSettings() {
        // High accuracy at a 5000 ms interval. This request is used only for the settings check;
        // no updates are requested here.
        val locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            5000
        ).build()
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> =
            client.checkLocationSettings(builder.build())
        task.addOnFailureListener(
            OnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        (exception as ResolvableApiException).startResolutionForResult(this, 12121)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()
        Timber.d("MainActivity stopped")
        NestedActionGuard.exit {
            // Clears the hosts so nothing keeps a reference to a stopped activity.
            activityHost.setHost(null)
            debugAlertRepository.setListener(null)
            pushAuthRefresher.disable()
            locationController.disable()
            sensorTracker.disable()
            statusSender.disable()
        }
        // Enqueued on every stop, after the foreground components above are disabled.
        PeriodicSendLocationWorker.enqueueWork(applicationContext)
    }

    /**
     * After a logout the graph starts over from its start destination, with the whole back stack
     * popped (setting the graph already set would keep it). The logout may end on a background
     * thread, so this runs on the main thread.
     */
    override fun onLoggedOut() = runOnUiThread {
        val navigator = findNavController(R.id.nav_root)
        navigator.navigate(
            navigator.graph.startDestinationId,
            null,
            NavOptions.Builder().setPopUpTo(navigator.graph.id, true).build(),
        )
    }

    private fun initFlipper() {
        NetworkFlipperInitializer().setup(this.applicationContext, flipperNetworkPlugin)
    }

    // The notices fragments ask for are all shown in the activity's alert banner (see showAlert).

    /** A notice that hides by itself, without a close button. */
    override fun showToast(iconId: Int, title: String, message: String) =
        showAlert(iconId, title, message, closableAlert = false)

    override fun showBanner(iconId: Int, title: String, message: String, closable: Boolean) =
        showAlert(iconId, title, message, closableAlert = closable)

    /** A failure notice, with a close button. */
    override fun showError(iconId: Int, title: String, message: String) =
        showAlert(iconId, title, message, closableAlert = true)

    /** A notice with a close button. */
    override fun showDialog(iconId: Int, title: String, message: String) =
        showAlert(iconId, title, message, closableAlert = true)

}
