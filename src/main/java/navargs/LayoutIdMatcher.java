package navargs;

import androidx.annotation.LayoutRes;

import app.expandable.ExpandableAdapter;
import app.expandable.HeaderPositionChecker;

public final class LayoutIdMatcher extends ExpandableAdapter implements HeaderPositionChecker {

    /**
     * Fixed at construction, so one matcher instance recognizes exactly one header layout and
     * never changes it.
     */
    private final int layoutId;

    public LayoutIdMatcher(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    // A position is a header when its item uses the configured layout.
    @Override
    public boolean isHeaderPosition(int position) {
        return getItem(position).getLayout() == layoutId;
    }
}
