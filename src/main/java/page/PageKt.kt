package page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.status.Label
import app.status.Picture
import theme.ThemeProvider
import image.ImageSource
import ui.base.VerticalSpacer

@Composable
fun Page(
    modifier: Modifier = Modifier, //модифікатор всій сторінці 
    image: @Composable () -> Unit, //контент зображення сторінки
    title: @Composable () -> Unit, //контент тайтловий сторінки
    subtitle: (@Composable () -> Unit)? = null, //контент субтайтл сторінки (опційний)
    footer: (@Composable () -> Unit)? = null, //контент для футера сторінки (опційний)
    primaryButton: (@Composable () -> Unit)? = null, //основна кнопка (опційна)
    secondaryButton: (@Composable () -> Unit)? = null, //вторинна кнопка(опційна)
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeProvider.colors.background),  //фон екрану
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .matchParentSize() //основний скролл на весь екран
                .verticalScroll(rememberScrollState()), //вертикальный скролл всюю область
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            PageContentBlock(
                modifier = Modifier.weight(1f),
                image = image,
                title = title,
                subtitle = subtitle
            ) //основний КОНТЕНТ ВСЕГО СКРОЛЛА СТРАНИЦЫ С ЗОБРАЖЕНИЕМ ТАЙТЛОМ И СУБТАЙТЛОМ

            // The footer sits between the content and the flexible spacer, so it stays right under
            // the subtitle instead of near the buttons.
            footer?.invoke() //блок разместится под основним контентом, ВСЯ СТРАНИЦА СКРОЛ

            Spacer(modifier = Modifier.weight(1f)) //занимает оставшееся свободное место

            // With both buttons, they scroll inline with the content. With only one, it is pinned
            // over the page below, and 84 dp of empty room is kept here so the last content can
            // scroll clear of it.
            if (primaryButton != null && secondaryButton != null) { //если есть обе кнопки
                VerticalSpacer(32) //отступ
                primaryButton()
                VerticalSpacer(16) //отступ
                secondaryButton()
            } else if (primaryButton != null || secondaryButton != null) VerticalSpacer(84) //иначе если есть хотябы одна кнопка
            else {}// если кнопок не будет

            // This 20 dp matches the 20 dp bottom padding of a pinned button.
            VerticalSpacer(20)
        }

        // This Box comes after the scrolling Column, so it is drawn on top of it and stays at the
        // bottom while the content scrolls underneath.
        if (primaryButton != null && secondaryButton == null) //если есть только primaryButton и нет secondaryButton
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter) //размещаем кноку снизу по центру
                    .padding(bottom = 20.dp), //отступ кнопки от краю
            ) {
                primaryButton()
            }

        if (secondaryButton != null && primaryButton == null) //если есть только secondaryButton и нет primaryButton
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter) //размещаем кноку снизу по центру
                    .padding(bottom = 20.dp), //отступ кнопки от краю
            ) {
                secondaryButton()
            }
    }
}

/*
    <BLOCK> => (Column) КОМПОНОВКА БЛОКА каждый из которых имеет опциональное свойство.

    <IMAGE> => ИЗОБРАЖЕНИЕ блока контента.

    <TITLE> => ТАЙТЛ блока контента.

    <SUBTITLE> => СУБТАЙТЛ блока контента.
                 **опциональный блок.

*/

@Composable
private fun PageContentBlock(
    modifier: Modifier = Modifier,
    vertical: Arrangement.Vertical = Arrangement.Center,
    image: @Composable () -> Unit = {},
    title: @Composable () -> Unit = {},
    subtitle: (@Composable () -> Unit)? = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = vertical, //заданное распределение по вертикали
        horizontalAlignment = Alignment.Start //все елементы по левой стороне
    ){

        image() //изображение

        VerticalSpacer(20) //отступ между изобр и тайтом

        title() //тайтл блока

        // Page passes its nullable subtitle through, so null skips the 8 dp gap as well. Calling
        // this without a subtitle uses the {} default, which still adds the gap.
        if (subtitle != null) { VerticalSpacer(8); subtitle() } //если начиння субтайтл то ставим спейсер мегду тайтлом и субтайтлом        
    }
}

@Composable
fun PageImage(
    image: ImageSource,
    modifier: Modifier = Modifier,
    height: Dp = 140.dp,
    horizontal: Alignment.Horizontal = Alignment.Start
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // size(height) sets both sides, so the default gives a 140 x 140 dp square.
        // align(horizontal) here takes precedence over the parent's Start alignment.
        Picture(
            modifier = Modifier.align(horizontal).size(height), //выравниваем картинку по горизонтали
            image = image
        )
    }
}


@Composable
fun PageTitle(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start
) {
    // The padding comes after fillMaxWidth, so the text gets the full width minus 40 dp.
    Label(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = ThemeProvider.colors.primaryText,
        textAlign = textAlign,
        font = ThemeProvider.typography.title,
    )

}

@Composable
fun PageSubtitle(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // The onTextLayout callback lets the caller read line data, such as the line count, after
    // layout.
    Label(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = ThemeProvider.colors.secondaryText,
        textAlign = textAlign,
        font = ThemeProvider.typography.subtitle,
        onTextLayout = onTextLayout,
    )
}
