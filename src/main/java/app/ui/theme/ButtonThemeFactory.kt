package app.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

// Фабричные функции для создания тем кнопок

// Создание SolidButtonColors для кнопок с заливкой
fun createButtonColors(
    enabledBackground: Color = Color(0xFF1A61D6),      // Цвет фона кнопки когда она активна
    initialColor: Color = Color(0xFF154EAB),           // Начальный цвет
    disabledBackground: Color = Color(0x80B2B2B2),     // Цвет фона когда кнопка неактивная
    enabledContent: Color = Color.White,                // Цвет текста/иконки когда кнопка активна
    disabledContent: Color = Color(0x66000000)         // Цвет текста/иконки когда кнопка неактивная
): SolidButtonColors {
    // Named arguments, since the parameter order here differs from the constructor's.
    return SolidButtonColors(
        initialColor = initialColor,
        enabledBackground = enabledBackground,
        disabledBackground = disabledBackground,
        enabledContent = enabledContent,
        disabledContent = disabledContent
    )
}

// Создание OutlinedButtonColors для кнопок с обводкой
fun createOutlinedButtonColors(
    enabledBackground: Color,
    initialColor: Color,
    disabledBackground: Color,
    enabledContent: Color,
    disabledContent: Color,
    pressedBackground: Color,
    pressedContent: Color
): OutlinedButtonColors {
    // The constructor lists pressed colours before enabledContent, unlike this function;
    // positional arguments would swap colours silently.
    return OutlinedButtonColors(
        initialColor = initialColor,
        enabledBackground = enabledBackground,
        disabledBackground = disabledBackground,
        pressedBackground = pressedBackground,
        pressedContent = pressedContent,
        enabledContent = enabledContent,
        disabledContent = disabledContent
    )
}

// Основная фабричная функция для создания полной темы кнопок
fun createButtonsTheme(
    // Цвета приложения
    primaryColor: Color = Color(0xFF3366FF),           // Основной цвет
    secondaryColor: Color = Color(0xFF3366FF),         // Дополнительный цвет
    contentColor: Color = Color(0xFF191C22),          // Цвет контента
    surfaceColor: Color = Color(0xFFFFFFFF),          // Цвет поверхности
    disabledColor: Color = Color(0x00000000),         // Цвет для неактивных элементов

    // Цвета текста
    onSurfaceColor: Color = Color(0xFF1C1A21),        // Цвет текста на поверхности

    // Базовые цвета кнопок
    primaryButtonColors: SolidButtonColors = createButtonColors(),            // Цвета основных кнопок
    secondaryButtonColors: SolidButtonColors = createButtonColors(            // Цвета дополнительных кнопок
        enabledBackground = Color(0xFFF2F2F2),
        initialColor = Color(0xFFD9D9D9),
        disabledBackground = Color(0x80F2F2F2),
        enabledContent = Color(0xFF1A1A1A),
        disabledContent = Color(0x4D000000)
    ),
    negativeButtonColors: SolidButtonColors = createButtonColors(             // Цвета кнопок отрицательного действия
        enabledBackground = Color(0xFFDA342E),
        initialColor = Color(0xFFAE2A25),
        disabledBackground = Color(0x80B2B2B2),
        enabledContent = Color(0xFFFFFFFF),
        disabledContent = Color(0x66000000)
    ),
    tertiaryButtonColors: SolidButtonColors = createButtonColors(             // Цвета третичных кнопок
        enabledBackground = Color.Transparent,
        initialColor = Color(0x80D1DFF7),
        disabledBackground = Color.Transparent,
        enabledContent = Color(0xFF1A61D6),
        disabledContent = Color(0x4D000000)
    ),
    outlinedButtonColors: OutlinedButtonColors = createOutlinedButtonColors(  // Цвета кнопок с обводкой
        enabledBackground = Color.Transparent,
        initialColor = Color(0x80D1DFF7),
        disabledBackground = Color.Transparent,
        enabledContent = Color(0xFF1A61D6),
        disabledContent = Color(0x4D000000),
        pressedBackground = Color(0xFF1A61D6),
        pressedContent = Color(0x4D000000)
    ),

    // Material цвета
    materialColors: Colors = lightColors(              // Material Design цвета
        primary = primaryColor,
        surface = surfaceColor,
        onSurface = onSurfaceColor
    ),

    // Дополнительные цвета
    scrimColor: Color = Color(0x20000000)              // Цвет затемнения
): ButtonsTheme {
    // Default expressions run on every call, so each theme gets fresh button colour objects.
    // materialColors defaults from primaryColor, surfaceColor and onSurfaceColor; passing
    // materialColors explicitly means those three no longer feed the Material colours. The object
    // stores the values as given, and nothing here reassigns them.
    return object : ButtonsTheme {
        // Цвета приложения
        private val primary = primaryColor
        /**
         * By default this equals primaryColor, since both defaults use the same value.
         */
        private val secondary = secondaryColor
        private val content = contentColor
        private val surface = surfaceColor
        private val disabled = disabledColor

        // Цвета текста
        private val onSurface = onSurfaceColor

        // Базовые цвета кнопок
        private val primaryButtons = primaryButtonColors
        private val secondaryButtons = secondaryButtonColors
        private val negativeButtons = negativeButtonColors
        private val tertiaryButtons = tertiaryButtonColors
        private val outlinedButtons = outlinedButtonColors

        // Material цвета
        private val material = materialColors

        // Дополнительные цвета
        private val scrim = scrimColor

        /**
         * These five overrides return the stored values unchanged; each call yields the same
         * instance.
         */
        override fun primaryButtonColors() = primaryButtons
        override fun secondaryColor() = secondary
        override fun materialColors() = material
        override fun onSurfaceColor() = onSurface
        override fun surfaceColor() = surface
    }
}
