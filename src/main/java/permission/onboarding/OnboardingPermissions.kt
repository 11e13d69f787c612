/*
 * Holds the fixed onboarding pages, each pairing media and texts with a request lambda run on a
 * PermissionOnboardingFragment. Runtime permissions go through viewModel.requestPermissions.
 * Settings pages check that some activity resolves their intent, launch it, and then call
 * navigateNext so the flow moves on whatever the user does there. Skippable defaults to true; the
 * battery, activity recognition, skip and location pages set it to false.
 */
package permission.onboarding

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
import android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
import android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
import androidx.core.content.ContextCompat
import image.ImageSourceFactory
import kotlin.time.Duration.Companion.seconds
import permission.onboarding.OnboardingMedia.PictureMedia
import permission.onboarding.OnboardingMedia.ResourceMedia
import resources.R
import ru.brivarix.safety.family.registration.startpermission.ui.PermissionOnboardingFragment
import text.Text

object OnboardingPermissions {

    /**
     * Positional arguments map to media, title, subtitle and request, so buttonText and skippable
     * keep their defaults.
     */
    val notificationsOnboarding = OnboardingPermission(
        PictureMedia(ImageSourceFactory.fromResource(R.drawable.onboarding_notifications)),
        Text.fromResource(R.string.onboarding_notifications_title),
        Text.fromResource(R.string.onboarding_notifications_subtitle),
        {
            viewModel.requestPermissions(arrayOf(POST_NOTIFICATIONS))
        }
    )

    val notificationPolicyOnboarding = OnboardingPermission(
        PictureMedia(ImageSourceFactory.fromResource(R.drawable.onboarding_notification_policy)),
        Text.fromResource(R.string.onboarding_notification_policy_title),
        Text.fromResource(R.string.onboarding_notification_policy_subtitle),
        {
            // Opens the notification policy access screen for this app
            val intent = Intent(
                "android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS",
                Uri.parse("package:${getContext()?.packageName}")
            )

            // resolveActivity returns null when no activity handles the intent, and startActivity
            // would then throw ActivityNotFoundException, so the check comes before launching.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
                // navigateNext runs right after the launch, so the page advances without waiting
                // for the user to come back or for access to be granted.
                navigateNext()
            } else {
                // Falls back to the general screen when the per-app one is unavailable
                val intent = Intent(ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)

                intent.resolveActivity(requireActivity().packageManager)?.let {
                    startActivity(intent)
                }

                // Even when no general screen resolves and nothing is launched, navigateNext still
                // runs, so the flow never stays stuck on this page.
                navigateNext()
            }
        }
    )

    val batteryOptimizationOnboarding = OnboardingPermission(
        PictureMedia(ImageSourceFactory.fromResource(R.drawable.onboarding_battery_optimization)),
        Text.fromResource(R.string.onboarding_battery_optimization_title),
        Text.fromResource(R.string.onboarding_battery_optimization_subtitle),
        {
            // Asks to exempt this package from battery optimizations and follows the same resolve,
            // launch, fallback and advance steps as the notification policy page.
            val intent = Intent(
                ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:${getContext()?.packageName}")
            )

            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
                navigateNext()
            } else {
                // Falls back to the general screen when the per-app request is unavailable
                val intent = Intent(ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)

                intent.resolveActivity(requireActivity().packageManager)?.let {
                    startActivity(intent)
                }

                navigateNext()
            }
        },
        Text.fromResource(R.string.onboarding_battery_optimization_button),
        false
    )

    /**
     * Named arguments leave title and subtitle null; the raw clip carries a 3 second duration and
     * a speed of 0.7.
     */
    val activityRecognitionOnboarding = OnboardingPermission(
        ResourceMedia(R.raw.onboarding_activity_recognition, 3.seconds, 0.7f),
        request = {
            viewModel.requestPermissions(arrayOf(ACTIVITY_RECOGNITION))
        },
        skippable = false,
    )

    /**
     * Moves on to the next page (or leaves the onboarding) instead of asking for a permission.
     */
    val skipOnboarding = OnboardingPermission(
        ResourceMedia(R.raw.onboarding_skip, 5.seconds),
        request = {
            navigateNext()
        },
        skippable = false
    )

    val locationOnboarding = OnboardingPermission(
        PictureMedia(ImageSourceFactory.fromResource(R.drawable.onboarding_location)),
        Text.fromResource(R.string.onboarding_location_title),
        Text.fromResource(R.string.onboarding_location_subtitle),
        {
            // Fine, coarse and background location go in one request array before Android 11;
            // from Android 11 on, background location is asked alone once foreground is granted.
            viewModel.requestPermissions(
                when {
                    // VERSION_CODES.R is API 30, so for example a device on API 29 asks for fine,
                    // coarse and background location in a single array.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R ->
                        arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
                    // Only fine location is checked here, so a user who granted just coarse
                    // location is asked for fine and coarse again rather than for background.
                    ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED -> arrayOf(ACCESS_BACKGROUND_LOCATION)
                    else -> arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                }
            )
        },
        Text.fromResource(R.string.onboarding_location_button),
        skippable = false
    )
}
