package tutorial

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.awaitBoolean
import ru.brivarix.safety.tutorial.ui.TutorialOverlayFragment

class TutorialManager(
    private val sharedPreferences: SharedPreferences,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {
    // Лениво создаём фрагмент, чтобы создание происходило только когда он потребуется
    private val overlayFragment: TutorialOverlayFragment by lazy { TutorialOverlayFragment() }

    /**
     * Проверяет, включена ли фича онбординга в RemoteConfig
     */
    private suspend fun isOnboardingEnabled(): Boolean {
        val ONBOARDING_KEY = "is_onboarding_enabled"
        return firebaseRemoteConfig.awaitBoolean(key = ONBOARDING_KEY)
    }

    /**
     * Показывает туториал один раз для конкретного Target.
     *
     * Логика:
     * 1. Проверяет, включена ли фича онбординга в RemoteConfig
     * 2. Проверяет, нужно ли показать туториал для данного target
     * 3. Если да, сохраняет флаг и возвращает готовый фрагмент для добавления шагов
     * 4. Если нет, возвращает null
     *
     * @param target Идентификатор туториала для проверки
     * @return TutorialOverlayFragment если туториал нужно показать, иначе null
     */
    suspend fun showOnce(target: TutorialScreen): TutorialOverlayFragment? {
        // When the remote flag is off, nothing is read or written, so the target can still appear
        // later.
        if (!isOnboardingEnabled()) return null

        return if (shouldShow(target)) {
            // The flag is saved before the fragment is returned, so the target counts as shown
            // even if the caller never displays it.
            sharedPreferences.edit {
                putBoolean(target.name, true)
            }
            // Every target gets the same lazily created fragment.
            overlayFragment
        } else {
            null
        }
    }

    fun shouldShow(target: TutorialScreen): Boolean {
        // A target that was never saved reads as false, so it is shown.
        return !sharedPreferences.getBoolean(target.name, false)
    }

    companion object
}
