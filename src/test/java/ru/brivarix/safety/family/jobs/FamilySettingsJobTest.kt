package ru.brivarix.safety.family.jobs

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.database.dao.PrefsStorage
import app.family.sync.FenleVelManager
import app.location.tracking.PeriodicAuthRefresher
import auth.AuthStore
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.settings.delete.LeaveFromAppFragment
import ru.brivarix.safety.family.settings.delete.account.ConfirmDialogFragment as DeleteConfirmDialogFragment
import ru.brivarix.safety.family.settings.delete.account.DeleteAccountFragment
import ru.brivarix.safety.family.settings.delete.family.AddToFamilyAlert
import ru.brivarix.safety.family.settings.delete.family.ConfirmDialogFragment
import ru.brivarix.safety.family.settings.delete.family.EditFamilyFragment
import ru.brivarix.safety.family.settings.main.MainSettingsFragment
import ru.brivarix.safety.family.settings.profile.ProfileEditFragment
import ru.brivarix.safety.family.user.connect.featurephone.ChoosePhoneFragment
import ru.brivarix.safety.family.user.connect.featurephone.FeaturePhoneEnterCodeFragment
import ru.brivarix.safety.family.user.connect.smartphone.ShowCodeFragment
import ru.brivarix.safety.family.user.connect.smartphone.ShowQrCodeFragment
import ru.brivarix.safety.family.user.connect.smartphone.TabConnectToFamilyBySmartphoneFragment
import ru.brivarix.safety.family.user.connect.tab.ChooseNewAdminFragment

/**
 * The family's settings at work from the bottom navigation's Settings: inviting a member by code,
 * QR and link, adding a feature phone, removing a member and leaving. Other members act from
 * their own devices, that is with their own sessions on the backend stand-in.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class FamilySettingsJobTest : SettingsJobTestBase() {
    @Test
    fun theInviteIsShownAsACodeAQrAndAShareLink() {
        val groupId = signInWithFamily("79171130001", "79171130002")
        activity = launchSignedIn()
        openSettingsRow("Семья")
        StartSupport.tapView(await<EditFamilyFragment>().view(R.id.content_layout))

        // The code tab shows the family's code, digit by digit.
        val tabs = await<TabConnectToFamilyBySmartphoneFragment>()
        val code = await<ShowCodeFragment>()
        awaitDrawn { digits(code) == backend.inviteCodeOf(groupId) }
        assertEquals(backend.inviteCodeOf(groupId), digits(code))
        // The QR tab shows the family's invite link.
        assertTrue(StartSupport.tap(tabs.view(R.id.tabs), "QR-код"))
        val qr = await<ShowQrCodeFragment>().view(R.id.scrollImage) as ImageView
        awaitDrawn { qr.drawable is BitmapDrawable }
        assertEquals(inviteLink(groupId), decode(qr))
        // Share hands the link to the system's share sheet.
        StartSupport.tapView(tabs.view(R.id.iconed_button))
        awaitDrawn { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(inviteLink(groupId), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aFeaturePhoneIsAddedFromSettings() {
        val groupId = signInWithFamily("79171130011", "79171130012")
        activity = launchSignedIn()
        openSettingsRow("Добавить участника")
        assertTrue(StartSupport.tap(await<AddToFamilyAlert>().root(), "Кнопочный телефон"))

        val form = await<ChoosePhoneFragment>()
        // With no number, the form says what number it needs and Send stays disabled.
        assertTrue("Номер кнопочного телефона: на него придёт SMS с кодом" in StartSupport.visibleTexts(form.requireView()))
        assertFalse(form.view(R.id.submit_button).isEnabled)
        (form.view(R.id.phone_input) as EditText).setText("9171130099")
        (form.view(R.id.subtitle_text) as EditText).setText("Бабушка")
        StartSupport.tapView(form.view(R.id.remember_check_box))
        StartSupport.idleFor(Duration.ofMillis(500))
        StartSupport.tapView(form.view(R.id.submit_button))

        // The code the backend sent to that phone, typed on the next screen, joins it to the family.
        val enterCode = await<FeaturePhoneEnterCodeFragment>()
        awaitDrawn { backend.lastCodeFor("79171130099") != null }
        // One code field with its word, back and close with theirs, resend, and no error yet.
        val texts = StartSupport.visibleTexts(enterCode.requireView())
        assertEquals(listOf("Код действует 1 минута", "Введите код из SMS на номер +7 917 113 00 99", "Отправить снова"), texts)
        val field = enterCode.view(R.id.pinInput) as EditText
        assertTrue(field.isShown && field.width > 0 && field.hint == "Код" && !enterCode.view(R.id.pinView).isShown)
        for (id in listOf(R.id.leadingImage, R.id.trailingImage)) {
            assertTrue(enterCode.view(id).run { isShown && width > 0 && contentDescription != null })
        }
        // A resent code replaces the first one, and the new code is the one that joins.
        backend.advanceClock(61)
        assertTrue(StartSupport.tap(enterCode.requireView(), "Отправить снова"))
        awaitDrawn { "Код отправлен на номер +7 917 113 00 99" in StartSupport.visibleTexts(enterCode.requireView()) }
        field.setText(backend.lastCodeFor("79171130099"))
        awaitDrawn { backend.groupIdOf("79171130099") == groupId }
        assertEquals(groupId, backend.groupIdOf("79171130099"))
        // The add flow closes: the settings show again.
        await<MainSettingsFragment>()
        assertTrue(shown(activity).none { it is ChoosePhoneFragment || it is FeaturePhoneEnterCodeFragment })
        // Once the app's periodic sync has run, the family lists the new member.
        run { koin.get<PeriodicAuthRefresher>().refreshIfAwaiting() }
        openSettingsRow("Семья")
        val family = await<EditFamilyFragment>()
        awaitDrawn { "Бабушка" in StartSupport.visibleTexts(family.requireView()) }
        assertTrue("Бабушка" in StartSupport.visibleTexts(family.requireView()))
    }

    @Test
    fun anAdminRemovesAMember() {
        signInWithFamily("79171130021", "79171130022")
        activity = launchSignedIn()
        openSettingsRow("Семья")
        val family = await<EditFamilyFragment>()
        awaitDrawn { StartSupport.tap(family.requireView(), "Удалить") }

        // The removal is confirmed in its alert.
        awaitDrawn { dialogButton("Удалить") != null }
        StartSupport.tapView(dialogButton("Удалить")!!)
        awaitDrawn { backend.groupIdOf("79171130022") == null }
        assertNull(backend.groupIdOf("79171130022"))
    }

    @Test
    fun aMemberLeavesTheFamilyAndSeesTheDeleteControl() {
        signInWithFamily("79171130031", "79171130032")
        // This device is the member's.
        val (access, refresh) = backend.sessionFor("79171130032")
        koin.get<AuthStore>().apply {
            accessToken = access
            refreshToken = refresh
        }
        koin.get<PrefsStorage>().setCurrentUserId(backend.userIdFor("79171130032")!!)
        run { koin.get<FenleVelManager>().refresh(false) }
        activity = launchSignedIn()
        openSettingsRow("Профиль")
        StartSupport.tapView(await<ProfileEditFragment>().view(R.id.endIcon))

        // The account's deletion shows its control with its word.
        val leave = await<LeaveFromAppFragment>()
        assertTrue(StartSupport.tap(leave.requireView(), "Удалить аккаунт"))
        val delete = await<DeleteAccountFragment>()
        assertEquals(listOf("Удалить аккаунт"), StartSupport.visibleTexts(delete.view(R.id.footer)))
        assertTrue(delete.view(R.id.footer).run { isEnabled && width > 0 && height > 0 })
        StartSupport.tapView(delete.view(R.id.confirmButton))
        awaitDrawn { shown(activity).none { it is DeleteAccountFragment } }

        // Leaving: a member is asked the member's question, then is out of the family.
        assertTrue(StartSupport.tap(await<LeaveFromAppFragment>().requireView(), "Выйти из семьи"))
        val confirm = await<ConfirmDialogFragment>()
        val texts = StartSupport.visibleTexts(confirm.requireView())
        assertTrue(texts.toString(), "Выйти из семьи?" in texts && "Выберите нового администратора" !in texts)
        StartSupport.tapView(confirm.view(R.id.mainButton))
        awaitDrawn { backend.groupIdOf("79171130032") == null }
        assertNull(backend.groupIdOf("79171130032"))
    }

    @Test
    fun anAdminHandsTheFamilyOverAndDeletesTheAccount() {
        val groupId = signInWithFamily("79171130041", "79171130042", "79171130043")
        nameMember("79171130043", "Маша", "79171130041")
        activity = launchSignedIn()
        openSettingsRow("Профиль")
        StartSupport.tapView(await<ProfileEditFragment>().view(R.id.endIcon))
        assertTrue(StartSupport.tap(await<LeaveFromAppFragment>().requireView(), "Удалить аккаунт"))
        StartSupport.tapView(await<DeleteAccountFragment>().view(R.id.footer))

        // The confirm's worded row opens the chooser; the member picked is saved back to it.
        awaitDrawn { StartSupport.tap(await<DeleteConfirmDialogFragment>().requireView(), "Выберите нового администратора") }
        val chooser = await<ChooseNewAdminFragment>()
        awaitDrawn { StartSupport.tap(chooser.requireView(), "Маша") }
        awaitDrawn { StartSupport.tap(chooser.requireView(), "Сохранить") }
        val confirm = await<DeleteConfirmDialogFragment>()
        awaitDrawn { "Маша" in StartSupport.visibleTexts(confirm.requireView()) }
        assertTrue(StartSupport.tap(confirm.requireView(), "Удалить"))

        // The account is gone, and the member picked is the family's admin.
        awaitDrawn { backend.userIdFor("79171130041") == null }
        assertNull(backend.userIdFor("79171130041"))
        assertEquals(backend.userIdFor("79171130043"), backend.adminIdOf(groupId))
    }

    private fun digits(code: Fragment) = StartSupport.visibleTexts(code.requireView()).filter { it.length == 1 }.joinToString("")

    private fun inviteLink(groupId: Long) = "https://family.example/semyaryadom/newGroup?code=${backend.inviteCodeOf(groupId)}"

    /** The text of the QR code [image] shows, read as a camera would. */
    private fun decode(image: ImageView): String {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
