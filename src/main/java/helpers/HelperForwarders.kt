package helpers

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.phone.findActivity as baseFindActivity

/** Same as [app.phone.findActivity]: the activity this context belongs to, or null. */
fun Context.findActivity(): FragmentActivity? = baseFindActivity()
