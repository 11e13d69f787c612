package textfield

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TextFieldComposables {
    val textFieldLambda1: @Composable () -> Unit = {
    }

    val textFieldLambda2: @Composable () -> Unit = {
    }

    val textFieldLambda3: @Composable () -> Unit = {
    }

    /**
     * Renders an enabled field without error with every text slot filled (text, hint, label, helper)
     * and 20 dp of padding around it.
     */
    val textFieldLambda4: @Composable () -> Unit = {
        textFieldWithText(
            modifier = Modifier
                .padding(20.dp),
            state = TextFieldStatus.ENABLED,
            isError = false,
            text = "Text",
            placeholder = "Hint",
            label = "Label",
            supportingText = "Helper text",
        )
    }


}
