/*
 * Declares a reset operation and a getter that returns a MotionState.
 */
package app.ui.host;

public interface ContentHost {

    void reset();

    MotionState getScreen();
}
