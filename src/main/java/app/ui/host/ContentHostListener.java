package app.ui.host;

/**
 * Extends ContentHost with the motion transitions Activity Recognition reports (DetectedActivity types).
 */
public interface ContentHostListener extends ContentHost {

    void onTransitionEnter(int activityType);

    void onTransitionExit(int activityType);
}
