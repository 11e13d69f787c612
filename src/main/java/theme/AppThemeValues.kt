package theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designtokens.DesignTokens

/**
 * The colours of the app's Compose screens (a light palette on white). Screens read a colour as a
 * property; a few read the same colour through a function of the same name.
 */
@Immutable
class AppColors {
    // Brand and state colours
    val primary = Color(0xFF3D7BF7)
    val accent = primary
    val secondary = Color(0xFF5E5CE6)
    val error = Color(0xFFE5484D)
    val textError = error
    val neutral = Color(0xFF8E8E93)
    val disabled = Color(0xFFC7C7CC)

    // Texts
    val text = Color(0xFF1C1C1E)
    val textPrimary = text
    val primaryText = text
    val contentPrimary = text
    val textColor = text
    val textBody = text
    val color = text
    val textSecondary = Color(0xFF6E6E73)
    val secondaryText = textSecondary
    val hint = textSecondary
    val placeholder = Color(0xFF8E8E93)
    val disabledText = Color(0xFFAEAEB2)

    // Backgrounds, from the screen (layer0) to deeper layers
    val background = Color(0xFFFFFFFF)
    val BACKGROUND = background
    val backgroundPrimary = background
    val backgroundColor = background
    val screenBackground = background
    val surface = background
    val body = background
    val sheetBackground = background
    val layer0 = background
    val n00 = background
    val layer10 = Color(0xFFF7F7F9)
    val layer20 = Color(0xFFF2F2F7)
    val layer30 = Color(0xFFE5E5EA)
    val layer50 = Color(0xFFD1D1D6)
    val listBackground = layer20
    val fieldBackground = layer20
    val iconBackground = layer20
    val tooltipBackground = Color(0xFF1C1C1E)
    val scrim = Color(0x66000000)

    // Lines, fields and icons
    val divider = layer30
    val DIVIDER = divider
    val stroke = layer30
    val swipeIndicator = Color(0xFFC7C7CC)
    val fieldText = text
    val focusedBorder = primary
    val unfocusedBorder = layer50
    val icon = text
    val iconTint = textSecondary

    fun accent() = accent
    fun background() = background
    fun divider() = divider
    fun iconTint() = iconTint
    fun inactive() = disabled
    fun negative() = error
    fun sheetBackground() = sheetBackground
    fun swipeIndicator() = swipeIndicator
    fun text() = text
    fun textColor() = textColor
    fun textPrimary() = textPrimary
    fun textSecondary() = textSecondary
    fun cursorColor() = primary
    fun indicatorColor() = primary

    // The tag colours color1..color50 of res/values/colors.xml, read from Java by
    // melsafen.label.ColorMapper as packed colour values (getColor1() ...).
    @get:JvmName("getColor1") val color1 = Color(0xFFB01B7E)
    @get:JvmName("getColor2") val color2 = Color(0xFF14C182)
    @get:JvmName("getColor3") val color3 = Color(0xFF279918)
    @get:JvmName("getColor4") val color4 = Color(0xFF23AD2F)
    @get:JvmName("getColor5") val color5 = Color(0xFF2F55C5)
    @get:JvmName("getColor6") val color6 = Color(0xFF204DC9)
    @get:JvmName("getColor7") val color7 = Color(0xFFAC1070)
    @get:JvmName("getColor8") val color8 = Color(0xFF70B918)
    @get:JvmName("getColor9") val color9 = Color(0xFF8C266D)
    @get:JvmName("getColor10") val color10 = Color(0xFF4F17AF)
    @get:JvmName("getColor11") val color11 = Color(0xFFBCCA25)
    @get:JvmName("getColor12") val color12 = Color(0xFF1A2BC5)
    @get:JvmName("getColor13") val color13 = Color(0xFFB2148D)
    @get:JvmName("getColor14") val color14 = Color(0xFF26D3C7)
    @get:JvmName("getColor15") val color15 = Color(0xFF26C96C)
    @get:JvmName("getColor16") val color16 = Color(0xFF72B823)
    @get:JvmName("getColor17") val color17 = Color(0xFF1BD44C)
    @get:JvmName("getColor18") val color18 = Color(0xFF5B9521)
    @get:JvmName("getColor19") val color19 = Color(0xFFD8B91C)
    @get:JvmName("getColor20") val color20 = Color(0xFF275DA4)
    @get:JvmName("getColor21") val color21 = Color(0xFF51AC10)
    @get:JvmName("getColor22") val color22 = Color(0xFFAF26AD)
    @get:JvmName("getColor23") val color23 = Color(0xFF2DB20F)
    @get:JvmName("getColor24") val color24 = Color(0xFFAD237D)
    @get:JvmName("getColor25") val color25 = Color(0xFFD2224B)
    @get:JvmName("getColor26") val color26 = Color(0xFF9B1728)
    @get:JvmName("getColor27") val color27 = Color(0xFFA67B20)
    @get:JvmName("getColor28") val color28 = Color(0xFF4E1ADF)
    @get:JvmName("getColor29") val color29 = Color(0xFFE2BD17)
    @get:JvmName("getColor30") val color30 = Color(0xFFB8196B)
    @get:JvmName("getColor31") val color31 = Color(0xFFB62FAD)
    @get:JvmName("getColor32") val color32 = Color(0xFF97722A)
    @get:JvmName("getColor33") val color33 = Color(0xFFAB2A7C)
    @get:JvmName("getColor34") val color34 = Color(0xFF9B1C20)
    @get:JvmName("getColor35") val color35 = Color(0xFF239D69)
    @get:JvmName("getColor36") val color36 = Color(0xFF34B59E)
    @get:JvmName("getColor37") val color37 = Color(0xFF11BAB2)
    @get:JvmName("getColor38") val color38 = Color(0xFF1327C2)
    @get:JvmName("getColor39") val color39 = Color(0xFFCB2348)
    @get:JvmName("getColor40") val color40 = Color(0xFF9230AB)
    @get:JvmName("getColor41") val color41 = Color(0xFFC02EBC)
    @get:JvmName("getColor42") val color42 = Color(0xFF1728C4)
    @get:JvmName("getColor43") val color43 = Color(0xFF7333B6)
    @get:JvmName("getColor44") val color44 = Color(0xFFBF4811)
    @get:JvmName("getColor45") val color45 = Color(0xFFA37F14)
    @get:JvmName("getColor46") val color46 = Color(0xFF3311B0)
    @get:JvmName("getColor47") val color47 = Color(0xFFA21074)
    @get:JvmName("getColor48") val color48 = Color(0xFFBC147C)
    @get:JvmName("getColor49") val color49 = Color(0xFFA12536)
    @get:JvmName("getColor50") val color50 = Color(0xFF13A84F)
}

/**
 * The text styles of the app's Compose screens, from large titles to captions. Screens read a
 * style as a property; the compact names (bodyMReg, captionMed ...) are read through functions.
 */
@Immutable
class AppTypography {
    val titleLarge = TextStyle(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
    val titleMedium = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val titleSmall = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium)
    val headline = TextStyle(fontSize = 24.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val massivelyBold = TextStyle(fontSize = 35.sp, lineHeight = 40.sp, fontWeight = FontWeight.Black)
    val title = titleSmall
    val subtitle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val subtitleStyle = subtitle
    val body = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
    val body1 = body
    val bodySmall = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val button = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val lbl1Normal = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
    val labelMedium = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val caption = TextStyle(fontSize = 13.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)

    fun headBold() = headline
    fun headMed() = headline.copy(fontWeight = FontWeight.Medium)
    fun titleM() = titleMedium
    fun titleS() = titleSmall
    fun l() = titleLarge
    fun body() = body
    fun bodyMReg() = body
    fun bodyMMed() = body.copy(fontWeight = FontWeight.Medium)
    fun bodySReg() = bodySmall
    fun bodySMed() = bodySmall.copy(fontWeight = FontWeight.Medium)
    fun calloutReg() = TextStyle(fontSize = 16.sp, lineHeight = 21.sp, fontWeight = FontWeight.Normal)
    fun calloutMed() = calloutReg().copy(fontWeight = FontWeight.Medium)
    fun captionReg() = caption
    fun captionMed() = caption.copy(fontWeight = FontWeight.Medium)

    // The styles of StyleTags titleM..captionReg in that order, read from Java by
    // melsafen.label.TextStyleMapper.
    val textStyle1 get() = titleM()
    val textStyle2 get() = titleS()
    val textStyle3 get() = headBold()
    val textStyle4 get() = headMed()
    val textStyle5 get() = bodyMMed()
    val textStyle6 get() = bodyMReg()
    val textStyle7 get() = bodySMed()
    val textStyle8 get() = bodySReg()
    val textStyle9 get() = calloutMed()
    val textStyle10 get() = calloutReg()
    val textStyle11 get() = captionMed()
    val textStyle12 get() = captionReg()
}

/** The icons the theme gives screens. */
@Immutable
class AppIcons {
    val arrowDown: ImageVector = Icons.Filled.KeyboardArrowDown
    @Suppress("PropertyName")
    val chevron_left: ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft
    /** A drawable resource: the platform's close icon. */
    val close: Int = android.R.drawable.ic_menu_close_clear_cancel

    fun headerIcon(): ImageVector = Icons.Filled.ShoppingCart
    fun radioOn(): ImageVector = radioOn
    fun radioOff(): ImageVector = radioOff

    private val radioOff = radio(checked = false)
    private val radioOn = radio(checked = true)

    /** A 24 dp radio button: a ring, with a dot inside when [checked]. */
    private fun radio(checked: Boolean): ImageVector =
        ImageVector.Builder(
            name = if (checked) "RadioOn" else "RadioOff",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The ring: a 10-unit circle minus an 8-unit one, drawn with the even-odd rule.
            path(fill = SolidColor(Color.Black), pathFillType = androidx.compose.ui.graphics.PathFillType.EvenOdd) {
                circle(12f, 12f, 10f)
                circle(12f, 12f, 8f)
            }
            if (checked) {
                path(fill = SolidColor(Color.Black)) { circle(12f, 12f, 5f) }
            }
        }.build()

    private fun androidx.compose.ui.graphics.vector.PathBuilder.circle(cx: Float, cy: Float, r: Float) {
        moveTo(cx - r, cy)
        arcToRelative(r, r, 0f, true, true, 2 * r, 0f)
        arcToRelative(r, r, 0f, true, true, -2 * r, 0f)
        close()
    }
}

/** The colours in effect; [MelsafenTheme] and its siblings provide them, else the light palette. */
val LocalAppColors = staticCompositionLocalOf { AppColors() }

/** The text styles in effect; [MelsafenTheme] and its siblings provide them. */
val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

/** The icons in effect. */
val LocalAppIcons = staticCompositionLocalOf { AppIcons() }

/**
 * The app's Compose theme values: `AppTheme.colors.text`, `AppTheme.typography.body`,
 * `AppTheme.icons.close`, read from the theme in effect. [ThemeProvider] gives the same values to
 * screens that read them through it.
 */
object AppTheme {

    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    val icons: AppIcons
        @Composable @ReadOnlyComposable get() = LocalAppIcons.current

    /** Same as [typography]. */
    val textStyles: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    /** The colours in effect, as a composition local. */
    val LocalColors get() = LocalAppColors

    @Composable @ReadOnlyComposable fun colors(): AppColors = LocalAppColors.current

    @Composable @ReadOnlyComposable fun typography(): AppTypography = LocalAppTypography.current

    @Composable @ReadOnlyComposable fun icons(): AppIcons = LocalAppIcons.current

    /** The theme values under the name some screens read them by, see [theme.ThemeProvider]. */
    val ThemeProvider: theme.ThemeProvider get() = theme.ThemeProvider

    /**
     * Gives [content] the app's theme: the design-token theme (the top-level `AppTheme` function,
     * in light mode), which includes [MelsafenTheme].
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = AppTheme(tokens = DesignTokens, content = content)
}

/** The app's theme values under the name some screens read them by. */
object ThemeProvider {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    /** The colours in effect. */
    val current: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    @Composable @ReadOnlyComposable fun colors(): AppColors = LocalAppColors.current

    /** The colours that [local] provides. */
    @Composable @ReadOnlyComposable
    fun colors(local: ProvidableCompositionLocal<AppColors>): AppColors = local.current

    @Composable @ReadOnlyComposable fun icons(): AppIcons = LocalAppIcons.current
}


/**
 * Gives [content] the app's colours, text styles and icons, and a Material colour scheme made of
 * the same colours for the Material components inside.
 */
@Composable
fun MelsafenTheme(content: @Composable () -> Unit) {
    val colors = AppColors()
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppTypography provides AppTypography(),
        LocalAppIcons provides AppIcons(),
    ) {
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = colors.primary,
                secondary = colors.secondary,
                background = colors.background,
                surface = colors.surface,
                error = colors.error,
                onBackground = colors.text,
                onSurface = colors.text,
            ),
            content = content,
        )
    }
}

/** Same as [MelsafenTheme]. */
@Composable
fun FamilyTheme(content: @Composable () -> Unit) = MelsafenTheme(content)

/** Same as [MelsafenTheme]. */
@Composable
fun FamilyAppTheme(content: @Composable () -> Unit) = MelsafenTheme(content)

/** Same as [MelsafenTheme]. */
@Composable
fun ScreenTheme(content: @Composable () -> Unit) = MelsafenTheme(content)

/** Same as [MelsafenTheme]. */
@Composable
fun BeelineTheme(content: @Composable () -> Unit) = MelsafenTheme(content)

/** Same as [MelsafenTheme]. */
@Composable
fun SafetyTheme(content: @Composable () -> Unit) = MelsafenTheme(content)
