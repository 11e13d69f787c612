package ru.brivarix.safety.core.fragment.alert

import android.content.Context
import android.content.DialogInterface
import app.navigation3.ResourceIdsGroupV
import utils.emptyString

/** Настройки, используемые для показа диалога */
class AlertConfig(context: Context) {
    /** Можно ли закрыть диалог */
    var cancelable: Boolean = true
    /** Показывать ли кнопку закрытия */
    var closeButtonVisible: Boolean = true
    /** Идентификатор изображения */
    var iconRes: Int? = null
    /** Действие, выполняемое при нажатии на изображение */
    var iconClickAction: () -> Unit = {}
    /** Заголовок (title) */
    var title: String = String.emptyString()
    /** Тело (body) */
    var message: String = String.emptyString()

    /** Первичное действие */
    var primaryAction: AlertAction = AlertAction(context.getString(ResourceIdsGroupV.default_button)) { dialog -> dialog.dismiss() }
        /**
         * Replaced only through setPrimaryAction; by default the button shows the default button
         * string and just dismisses the dialog.
         */
        private set

    /** Вторичное действие */
    var secondaryAction: AlertAction? = null

        /**
         * Stays null unless setSecondaryAction is called, and the dialogs then hide the second
         * button.
         */
        private set

    /** Вызывается при закрытии диалога */
    var onDismiss: () -> Unit = {}

    /** Задаёт первичное действие для диалога */
    fun setPrimaryAction(text: String, action: (DialogInterface) -> Unit) {
        primaryAction = AlertAction(text, action)
    }

    /** Задаёт вторичное действие для диалога */
    fun setSecondaryAction(text: String, action: (DialogInterface) -> Unit) {
        secondaryAction = AlertAction(text, action)
    }

    /** Same as [cancelable]. */
    @set:JvmName("applyCancelable")
    var isCancelable: Boolean
        get() = cancelable
        set(value) { cancelable = value }

    /** Same as [closeButtonVisible]. */
    @set:JvmName("applyCloseButtonVisible")
    var isCloseButtonVisible: Boolean
        get() = closeButtonVisible
        set(value) { closeButtonVisible = value }

    /**
     * What the primary button does besides closing the dialog; setting it keeps the button's text.
     * Reads the last block set, or a no-op.
     */
    var onPositiveClick: () -> Unit = {}
        set(value) {
            field = value
            setPrimaryAction(primaryAction.text) { dialog ->
                dialog.dismiss()
                value()
            }
        }

    // Setters in call form for Kotlin callers, who cannot call a property's setter by name.

    @JvmName("applyTitle")
    fun setTitle(title: String) {
        this.title = title
    }

    @JvmName("applyMessage")
    fun setMessage(message: String) {
        this.message = message
    }

    @JvmName("applyIconRes")
    fun setIconRes(iconRes: Int?) {
        this.iconRes = iconRes
    }

    @JvmName("applyIconClickAction")
    fun setIconClickAction(action: () -> Unit) {
        iconClickAction = action
    }

    @JvmName("applyOnDismiss")
    fun setOnDismiss(action: () -> Unit) {
        onDismiss = action
    }

    /** Sets the primary button; [action] runs on the dialog, so it can call dismiss(). */
    fun action(text: String, action: DialogInterface.() -> Unit) = setPrimaryAction(text) { it.action() }

    /** Same as [action]. */
    fun primaryAction(text: String, action: DialogInterface.() -> Unit) = setPrimaryAction(text) { it.action() }

    /** Sets the secondary button; [action] runs on the dialog, so it can call dismiss(). */
    fun secondAction(text: String, action: DialogInterface.() -> Unit) = setSecondaryAction(text) { it.action() }

   /**
    * The action gets the DialogInterface, so it can dismiss the dialog itself.
    */
   class AlertAction(
        val text: String,
        val action: (DialogInterface) -> Unit
    )
}

/** The alert settings under the name the map alert dialog reads its button actions by. */
typealias AlertParams = AlertConfig

/** The alert settings under the name the user details screen configures them by. */
typealias AlertModel = AlertConfig
