/*
 * Shows the rate-the-app dialogs and Google Play's in-app review. Agreeing in showRateAlert opens
 * showExitAlert, and its confirm button records the answer and starts the review. The review
 * request and the review launch each run as a Play task. If either task fails, the app's store
 * page opens through the market scheme, or through the web store URL when no app handles that
 * scheme.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.core.R
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import ru.brivarix.safety.core.fragment.BaseFragment

fun startReview(activity: Activity) {
    requestInAppReview(activity)
}

/**
 * True when at least one activity matches with MATCH_DEFAULT_ONLY, so nothing is started that no
 * app can open.
 */
private fun Intent.canHandleIntent(context: Context): Boolean =
    context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY).size > 0

private fun openStore(context: Context) {
    val uri = "market://details?id=ru.brivarix.safety.family".toUri()
    // These flags keep the store page out of the back stack and open it as a separate document
    // task each time.
    val storeIntent = Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
    }

    if (storeIntent.canHandleIntent(context)) {
        context.startActivity(storeIntent)
    } else {
        val webUrl = "http://play.google.com/store/apps/details?id=ru.brivarix.safety.family"
        context.openUrl(webUrl)
    }
}

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
    // Does nothing when no activity can open the URL.
    if (intent.canHandleIntent(this)) ContextCompat.startActivity(this, intent, null)
}

private fun requestInAppReview(activity: Activity) {
    ReviewManagerFactory.create(activity.applicationContext).apply {
        // Inside apply, this is the ReviewManager, so the listener passes it on for the launch
        // step.
        requestReviewFlow().addOnCompleteListener { task -> onReviewInfoReady(this, activity, task) }
    }
}

private fun onReviewInfoReady(
    manager: ReviewManager,
    activity: Activity,
    task: Task<*>
) {
    if (task.isSuccessful.not()) {
        openStore(activity)
        return
    }

    // On success, the task result is the ReviewInfo that launchReviewFlow needs.
    val reviewInfo = task.result as ReviewInfo
    manager.launchReviewFlow(activity, reviewInfo)
        .addOnCompleteListener { launchReviewTask ->
            onReviewFlowFinished(activity, launchReviewTask)
        }
}

private fun onReviewFlowFinished(
    activity: Activity,
    launchReviewTask: Task<Void>
) {
    // A successful launch needs no further action; only a failed launch falls back to the store.
    if (!launchReviewTask.isSuccessful) {
        openStore(activity)
        return
    }
}

fun BaseFragment.showExitAlert(vm: AlertViewModel, onFinish: () -> Unit) {
    showAlert {
        setIconRes(R.drawable.ic_33)
        setTitle(getString(R.string.exit_alert_title))

        action(getString(R.string.exit_confirm_text)) {
            vm.confirm()
            // The review starts only while the fragment is still attached to an activity.
            activity?.let { startReview(it) }
            dismiss()
        }

        secondAction(getString(R.string.exit_decline_text)) {
            vm.decline()
            dismiss()
        }

        setOnDismiss(onFinish)
    }
}

fun BaseFragment.showRateAlert(vm: AlertViewModel, onFinish: () -> Unit, openSocials: () -> Unit) {
    // Cleared once the user agrees to rate, so dismissing this dialog doesn't call onFinish
    var closeable = true
    showAlert {
        setIconRes(R.drawable.ic_36)
        setTitle(getString(R.string.rate_alert_title))

        action(getString(R.string.rate_confirm_text)) {
            closeable = false
            showExitAlert(vm, onFinish)
            dismiss()
        }

        secondAction(getString(R.string.rate_decline_text)) {
            vm.decline()
            openSocials()
            dismiss()
        }

        // After confirm, closeable is false, so onFinish is left to the exit alert's own dismiss
        // handler and is not called twice.
        setOnDismiss {
            if (closeable) {
                onFinish.invoke()
            }
        }
    }
}
