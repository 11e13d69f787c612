package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * An interface that provides an abstraction for a set of icons used in an app.
 */
public interface IconSet {

    /**
     * Every getter takes the Composer and a $changed value, so it can only be called from
     * composable code.
     */
    ImageVector getIconOne(Composer $composer, int $changed);

    ImageVector getIconTwo(Composer $composer, int $changed);

    ImageVector getIconThree(Composer $composer, int $changed);

    ImageVector getIconFour(Composer $composer, int $changed);

    ImageVector getIconFive(Composer $composer, int $changed);

    ImageVector getIconSix(Composer $composer, int $changed);

    ImageVector getIconSeven(Composer $composer, int $changed);
}
