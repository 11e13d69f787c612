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

   /**
    * The action gets the DialogInterface, so it can dismiss the dialog itself.
    */
   class AlertAction(
        val text: String,
        val action: (DialogInterface) -> Unit
    )
}
