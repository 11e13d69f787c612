package ru.brivarix.safety.family.main

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.CardDetailBinding
import kotlinx.coroutines.launch
import navigation.navigateSafely
import app.notification.Notification2
import push.PushData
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
        run {
            when (notification.type) {
                "GeoUpdate" -> {
                    return@run
                }

                "CommunityInvite" -> return@run
                "GeoRequest" -> return@run
                "Logout" -> return@run
                "JoiningGroup" -> {
                    fragment.showAlert(ConfigureNotifyAlert(fragment, notification))
                    fragment.mainViewModel.markNotificationHandled()
                    return@run
                }

                "LoudSignal" -> {
                    notification.sourceUserProfile?.run {
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = LoudSignalAction(
                                fragment,
                                this.id
                            )
                        )
                    }
                    return@run
                }

                "Sos" -> {
                    notification.sourceUserProfile?.run {
                        fragment.sosViewModel.onSosReceived()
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
                    fragment.appUsageRequestViewModel.onShareRequested()
                    fragment.showAlert(ConfigureConsentAlert(fragment, notification))
                    return@run
                }

                "AppUsageShareDecline" -> {
                    fragment.appUsageShareViewModel.onShareDecisionSent()
                    fragment.showAlert(ConfigureAlert(fragment, notification))
                    return@run
                }

                "AppUsageShareSuccess" -> {
                    fragment.appUsageShareViewModel.onShareDecisionSent()
                    fragment.showAlert(ShowNotificationAlert(fragment, notification))
                    return@run
                }
            }
            val banner = fragment.binding.include
            // No banner when the sender is switched off in the stored settings
            fragment.settingsStore.notificationsJson().takeIf {
                it.isNotEmpty()
            }?.let {
                fragment.gson.fromJson(
                    it,
                    NotificationsTypeToken().type
                ) as Map<Long, Boolean>
            }?.let {
                if (notification.sourceUserProfile?.id?.let { id -> it[id] } == false) {
                    fragment.mainViewModel.markNotificationHandled()
                    return
                }
            }
            // No banner outside known places or for places switched off in the stored settings
            fragment.settingsStore.placesJson().takeIf {
                it.isNotEmpty()
            }?.let {
                fragment.gson.fromJson(
                    it,
                    PlacesTypeToken().type
                ) as Map<Long, Boolean>
            }?.let {
                val lat = notification.sourceUserLocation?.lat?.toDouble() ?: return@let
                val lon = notification.sourceUserLocation?.lon?.toDouble() ?: return@let
                val geoPlace = notification.receiverPlaces?.run {
                    GroupPlace.findNearby(this, lat, lon, 1000.0)
                }
                if (geoPlace == null || it[geoPlace.id] == false) {
                    fragment.mainViewModel.markNotificationHandled()
                    return
                }
            }

            fragment.showNotificationBanner(
                banner,
                notification,
                BannerDismissAction(
                    banner
                )
            )
            banner.run {
                root.isVisible = true
                root.transitionToState(R.id.bannerShow)
            }
            banner.content.setOnClickListener { view ->
                handleNotificationClick(pushData, banner, fragment, notification, view)
            }
            if (pushData.payload().type == "CheckOutPlace" || pushData.payload().type == "LowBattery" || pushData.payload().type == "CheckInPlace") notification.sourceUserProfile?.id?.let { userId ->
                fragment.userInfos.find {
                    it.userId == userId
                }?.let {
                    fragment.showUserAlert(it)
                }
            }
        }
        fragment.binding.include.avatar.setOnClickListener { view ->
            hideBanner(fragment, view)
        }
        val bannerWidth = fragment.requireContext().resources.displayMetrics.widthPixels - 32.dpToPx

        // Same banner width in every state; two states are shifted sideways by the width plus 32dp
        val bannerLayout = fragment.binding.include.root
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

        fragment.mainViewModel.markNotificationHandled()
    }

    private fun handleNotificationClick(
        pushData: PushData,
        banner: CardDetailBinding,
        fragment: MainScreenFragment,
        notification: Notification2,
        view: View,
    ) {
        when (pushData.payload().type) {
            "CheckOutPlace",
            "LowBattery",
            "CheckInPlace",
                -> {
                banner.header.performClick()
                fragment.clearNotificationSelection()
                notification.sourceUserProfile?.id?.let { userId ->
                    fragment.familyViewModel.selectUser(userId = userId)
                }
                fragment.navController?.navigateSafely(FamilyMainDirections.openSettingsDirections())
            }

            else -> {
                banner.header.performClick()
                // Open the push's URL if there is one
                val url = pushData.payload().url
                if (!url.isNullOrBlank()) {
                    (fragment.activity as? MainActivity)?.handleLaunchIntent(
                        Intent.parseUri(
                            url,
                            0
                        )
                    )
                } else {
                    fragment.navController?.navigateSafely(FamilyMainDirections.openSettingsDirections())
                }
            }
        }
    }

    private fun hideBanner(
        fragment: MainScreenFragment,
        view: View,
    ) {
        fragment.binding.include.root.transitionToState(R.id.bannerHide)
    }
}
