/*
 * Immutable holder for one int position, set in the constructor and returned unchanged.
 */
package app.expandable;

public final class ItemPosition {

    private final int position;

    public ItemPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

}
