/*
 * Builds a fixed vertical stack of seven cells inside a Column aligned to the top and start: one
 * CellLayout, then CellWithImage and CellWithText variants. Each cell gets hardcoded strings,
 * colors from AppTheme and, for four of the image cells, one avatar ImageSource built in the
 * Column body. The first cell's right body comes from CellSingletons.rowContentFour, which is
 * RowLambdaFour. Every cell sets showDivider = true. The flags isSelected, isEnabled and maxLines
 * differ from cell to cell, as do the title and subtitle slots, so each row shows a different mix
 * of content and state.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import avatar.AvatarConstants
import image.ImageSource
import theme.AppTheme
import ui.base.loremIpsum

/**
 * Declared as a value rather than a function, so CellSingletons.composerContentFive can hand out
 * this same lambda instance.
 */
val ComposerLambdaFive: @Composable () -> Unit = {
            
                           
                                   Column (
                                      modifier = Modifier,
                                                                   verticalArrangement = Arrangement.Top,                 
                                      horizontalAlignment =  Alignment.Start,
                                   ) {

                                                            // one avatar image shared by all image cells below
                                                            val avatarSource: ImageSource.ResourceSource = ImageSource.ResourceSource(AvatarConstants.ID)

                                                                                        // This is the only cell whose right side is custom
                                                                                        // RowScope content rather than text slots. It comes
                                                                                        // from CellSingletons and draws a 40 dp TextAvatar
                                                                                        // showing "Z".
                                                                                        CellLayout(                    
                                                                                                
                                                                                                                    leftTitle = "Left Title", 
                                                                                                                    rightBody = CellSingletons.rowContentFour, 
                                                                                                                    showDivider = true,
                                                                                                                                    )
                                                                                                                
                                                            // The left image is the theme's chevron_left vector,
                                                            // tinted primary through a ColorFilter.
                                                            // leftImageTint and leftTitleTint pass the same
                                                            // primary color. This is the only cell that sets
                                                            // leftImageSize, here to ComponentSize.SMALL.
                                                            CellWithImage(
                                                                            leftImage = ImageSource.VectorSource(AppTheme.icons.chevron_left, colorFilter = ColorFilter.tint(AppTheme.colors.primary)), 
                                                                            leftImageSize = ComponentSize.SMALL, 
                                                                            leftImageTint = AppTheme.colors.primary, 
                                                                            leftTitle = "Left Title", 
                                                                            leftTitleTint = AppTheme.colors.primary, 
                                                                            showDivider = true,
                                                                                                    )
                                                                                                    
                                                            // This avatar cell takes its left title from
                                                            // loremIpsum with words = 12 instead of a fixed
                                                            // string, and shows it beside a right title.
                                                            CellWithImage(
                                                                            leftImage = avatarSource, 
                                                                            leftTitle = loremIpsum(words = 12), 
                                                                            rightTitle = "Right Title", 
                                                                            showDivider = true,
                                                                                                    )
                                                                                                    
                                                            // A disabled avatar cell and the only one that sets
                                                            // maxLines, here to 1. It pairs a loremIpsum title
                                                            // with words = 7 with both a right title and a right
                                                            // subtitle.
                                                            CellWithImage(
                                                                            leftImage = avatarSource, 
                                                                            leftTitle = loremIpsum(words = 7), 
                                                                            rightTitle = "Right Title", 
                                                                            rightSubtitle = "Right Subtitle", 
                                                                            showDivider = true,
                                                                            isEnabled = false,
                                                                            maxLines = 1,
                                                                                                    )
                                                                                                    
                                                            // The only CellWithText in the stack: no image, a
                                                            // left title and subtitle, and a right title.
                                                            CellWithText(
                                                                            leftTitle = "Left Title", 
                                                                            leftSubtitle = "Left Subtitle", 
                                                                            rightTitle = "Right Title", 
                                                                            showDivider = true,
                                                                                                    )
                                            
                                                            // This avatar cell sets a right subtitle but no
                                                            // right title. The other three avatar cells all pass
                                                            // rightTitle.
                                                            CellWithImage(
                                                                            leftImage = avatarSource, 
                                                                            leftTitle = "Left Title", 
                                                                            leftSubtitle = "Left Subtitle", 
                                                                            rightSubtitle = "Right Subtitle", 
                                                                            showDivider = true,
                                                                                                    )
                                                                                                    
                                                            // Fills every title and subtitle slot. It is the
                                                            // only cell with isSelected = true, and it is also
                                                            // disabled.
                                                            CellWithImage(
                                                                            leftImage = avatarSource, 
                                                                            leftTitle = "Left Title", 
                                                                            leftSubtitle = "Left Subtitle", 
                                                                            rightTitle = "Right Title", 
                                                                            rightSubtitle = "Right Subtitle", 
                                                                            isSelected = true,
                                                                            showDivider = true,
                                                                            isEnabled = false,
                                                                                                    )
                                                                                                    
                                                   }
}
