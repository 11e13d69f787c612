package textfield

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import avatar.AvatarConstants

object TextFieldComposables {
    val textFieldLambda1: @Composable () -> Unit = {
    }

    val textFieldLambda2: @Composable () -> Unit = {
    }

    val textFieldLambda3: @Composable () -> Unit = {
    }

    /**
     * Renders an enabled, unmodified field with every text slot filled (text, hint, label, helper)
     * and 20 dp of padding around it.
     */
    val textFieldLambda4: @Composable () -> Unit = {
        textFieldWithText(
            modifier = Modifier
                .padding(20.dp),
            state = TextFieldStatus.ENABLED,
            modified = false,
            text = "Text",
            hint = "Hint",
            label = "Label",
            helper = "Helper text",
            style = AvatarConstants.defaultStyle
        )
    }


}
