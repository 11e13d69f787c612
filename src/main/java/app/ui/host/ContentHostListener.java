package app.ui.host;

/**
 * Extends ContentHost with selecting and removing tabs by index.
 */
public interface ContentHostListener extends ContentHost {

    void selectTab(int i);

    void removeTab(int index);
}
