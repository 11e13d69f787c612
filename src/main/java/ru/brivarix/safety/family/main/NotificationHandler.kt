/*
 * Reacts to each incoming notification on the main screen with an alert, a navigation or a sliding
 * banner. The when on the notification type handles the named types and skips the banner. Any
 * other type is checked against the stored per-sender and per-place switches, then bound into the
 * banner card and shown. A banner click is decided by the push type of the constructor's pushData,
 * not by the notification. Afterwards the close icon is wired, the banner width is set for its
 * three motion states, and the notification is marked shown, unless a filter returned early.
 */
package ru.brivarix.safety.family.main

import android.content.Intent
import android.view.View
import appusage.MemberCard
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.CardDetailBinding
import kotlinx.coroutines.launch
import navigation.navigateSafely
import app.notification.Notification2
import events.PushData
import resources.R
import ru.brivarix.safety.family.MainActivity
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import utils.dpToPx

class NotificationHandler(
    private val fragment: MainScreenFragment,
    private val pushData: PushData,
) : (Notification2) -> Unit {
    override fun invoke(notification: Notification2) {
        handleNotification(notification)
    }

    private fun handleNotification(notification: Notification2) {
        // return@run leaves only this block, so the named types still reach the icon listener, the
        // width setup and markShown below. A bare return further down leaves the whole method.
        run {
            // There is no else branch, so any type not named here falls through to the banner
            // code.
            when (notification.type) {
                "GeoUpdate" -> {
                    return@run
                }

                "CommunityInvite" -> return@run
                "GeoRequest" -> return@run
                "Logout" -> return@run
                "JoiningGroup" -> {
                    fragment.showAlert(NotifyMemberAlertAction(fragment, notification))
                    fragment.settingsViewModel.markShown(notification)
                    return@run
                }

                "LoudSignal" -> {
                    // Without a sender profile nothing is launched. CallDialogCheck runs in the
                    // view lifecycle scope, so it is cancelled when the view is destroyed.
                    notification.sourceUserProfile?.run {
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = CallDialogCheck(
                                fragment,
                                this.id
                            )
                        )
                    }
                    return@run
                }

                "Sos" -> {
                    notification.sourceUserProfile?.run {
                        fragment.sosAnalytics.trackIncomingSosEvent()
                        // The coordinates go as strings, so a missing location passes the text
                        // "null" for both.
                        fragment.findNavController().navigateSafely(
                            MainNavDirections.incomingSosAction(
                                id, notification.id,
                                notification.sourceUserLocation?.lat.toString(),
                                notification.sourceUserLocation?.lon.toString()
                            )
                        )
                    }
                    return@run
                }

                "AppUsageShareRequest" -> {
                    fragment.screenTimeAnalytics.trackTrackingRequestPopupShown()
                    fragment.showAlert(UsageAccessAlertAction(fragment, notification))
                    return@run
                }

                "AppUsageShareDecline" -> {
                    fragment.appUsageViewModel.refreshUsage()
                    fragment.showAlert(SourceUserAlertAction(fragment, notification))
                    return@run
                }

                "AppUsageShareSuccess" -> {
                    fragment.appUsageViewModel.refreshUsage()
                    fragment.showAlert(NotificationAlertConfigurator(fragment, notification))
                    return@run
                }
            }
            val banner = fragment.notificationBanner
            // No banner when the sender is switched off in the stored settings
            fragment.userPreferences.token?.takeIf {
                it.isNotEmpty()
            }?.let {
                // The stored text is parsed as a map from sender id to on or off. A null or empty
                // value skips this filter.
                fragment.gson.fromJson(
                    it,
                    LongBooleanMapTypeA().type
                ) as Map<Long, Boolean>
            }?.let {
                // Only an explicit false hides the banner. A sender absent from the map, or a
                // notification with no sender id, gives null and the banner still shows. The bare
                // return also skips the icon listener and the width setup below.
                if (notification.sourceUserProfile?.id?.let { id -> it[id] } == false) {
                    fragment.settingsViewModel.markShown(notification)
                    return
                }
            }
            // No banner outside known places or for places switched off in the stored settings
            fragment.userPreferences.email?.takeIf {
                it.isNotEmpty()
            }?.let {
                fragment.gson.fromJson(
                    it,
                    LongBooleanMapTypeB().type
                ) as Map<Long, Boolean>
            }?.let {
                // Without both coordinates this let block ends, the place filter is skipped and
                // the banner shows.
                val lat = notification.sourceUserLocation?.lat?.toDouble() ?: return@let
                val lon = notification.sourceUserLocation?.lon?.toDouble() ?: return@let
                val geoPlace = notification.receiverPlaces?.run {
                    with(GroupPlace) { findContaining(lat, lon, 1000.0) }
                }
                // Once both coordinates exist, the banner is hidden when no containing place is
                // found, including when there are no receiver places. It is also hidden for a
                // place mapped to false. A place missing from the map still shows it.
                if (geoPlace == null || it[geoPlace.id] == false) {
                    fragment.settingsViewModel.markShown(notification)
                    return
                }
            }

            // The card is bound before the banner is made visible and animated in. The card's
            // callback moves the banner to the hide state again.
            fragment.bindMemberCard(banner, notification.toMemberCard()) {
                hideBanner(fragment)
            }
            banner.run {
                root.isVisible = true
                root.transitionToState(R.id.bannerShow)
            }
            banner.content.setOnClickListener { view ->
                handleNotificationClick(pushData, banner, fragment, notification, view)
            }
            // For these three push types an extra alert is shown, using the name and message of
            // the fragment.places entry whose id equals the sender id. If no entry matches, no
            // alert is shown.
            if (pushData.push.type == "CheckOutPlace" || pushData.push.type == "LowBattery" || pushData.push.type == "CheckInPlace") notification.sourceUserProfile?.id?.let { userId ->
                fragment.places.find {
                    it.id == userId
                }?.let {
                    fragment.showAlert(ShowAlertConfigurator(fragment, it.info.name, notification.messageDescription))
                }
            }
        }
        fragment.notificationBanner.icon.setOnClickListener {
            hideBanner(fragment)
        }
        // Example: on a 1080-pixel screen where 32.dpToPx is 96, the banner is 984 pixels wide.
        // The hide and expand states are then offset by 984 + 96 = 1080, one screen width.
        val bannerWidth = fragment.requireContext().resources.displayMetrics.widthPixels - 32.dpToPx

        // Same banner width in every state; two states are shifted sideways by the width plus 32dp
        val bannerLayout = fragment.notificationBanner.root
        bannerLayout.getConstraintSet(R.id.bannerShow).apply {
            constrainWidth(R.id.main_out_of_places_alert, bannerWidth)
        }
        bannerLayout.getConstraintSet(R.id.bannerHide).apply {
            constrainWidth(R.id.main_out_of_places_alert, bannerWidth)
            setMargin(R.id.main_out_of_places_alert, ConstraintSet.LEFT, bannerWidth + 32.dpToPx)
        }
        bannerLayout.getConstraintSet(R.id.bannerExpand).apply {
            constrainWidth(R.id.main_out_of_places_alert, bannerWidth)
            setMargin(R.id.main_out_of_places_alert, ConstraintSet.RIGHT, bannerWidth + 32.dpToPx)
        }

        // Reached by every path that did not return early.
        fragment.settingsViewModel.markShown(notification)
    }

    /**
     * Chooses the click action from the push type given at construction, and each branch first
     * clicks the banner header.
     */
    private fun handleNotificationClick(
        pushData: PushData,
        banner: CardDetailBinding,
        fragment: MainScreenFragment,
        notification: Notification2,
        view: View,
    ) {
        when (pushData.push.type) {
            "CheckOutPlace",
            "LowBattery",
            "CheckInPlace",
                -> {
                banner.header.performClick()
                // For these three types the current circle is cleared and the sender, if known, is
                // selected before settings open.
                fragment.removeCurrentCircle()
                notification.sourceUserProfile?.id?.let { userId ->
                    fragment.familyViewModel.selectUser(userId = userId)
                }
                fragment.dialogNavController()?.navigateSafely(FamilyMainDirections.openSettingsDirections())
            }

            else -> {
                banner.header.performClick()
                // Open the push's URL if there is one
                val url = pushData.push.url
                // A non-blank URL is parsed with no flags and handed to MainActivity. If the
                // hosting activity is not a MainActivity, nothing happens. A blank or null URL
                // opens settings instead.
                if (!url.isNullOrBlank()) {
                    (fragment.activity as? MainActivity)?.handleLaunchIntent(
                        Intent.parseUri(
                            url,
                            0
                        )
                    )
                } else {
                    fragment.dialogNavController()?.navigateSafely(FamilyMainDirections.openSettingsDirections())
                }
            }
        }
    }

    /**
     * Only moves to the hide state, where the root stays visible but is shifted sideways by the
     * hide state's margin.
     */
    private fun hideBanner(
        fragment: MainScreenFragment,
    ) {
        fragment.notificationBanner.root.transitionToState(R.id.bannerHide)
    }
}

/**
 * The banner's card for this notification: the sender's avatar and name, the notification's type
 * as the card status, its message, the battery and position the sender reported, and its time.
 */
private fun Notification2.toMemberCard() = MemberCard(
    id = id,
    photoUrl = null,
    avatar = sourceUserProfile?.let { MemberCard.Avatar(it.name, it.avatar) },
    status = type,
    name = sourceUserProfile?.name,
    description = messageDescription,
    geo = sourceUserLocation?.let { MemberCard.Geo(it.power, it.lat, it.lon) },
    lastSeen = date,
)
