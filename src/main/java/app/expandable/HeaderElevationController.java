/*
 * Treats adapter positions whose item is a DateItem as headers. It raises a header view by setting
 * its elevation to 10 through ViewCompat and lowers it by setting 0; a null view is left alone.
 */
package app.expandable;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class HeaderElevationController extends ExpandableAdapter implements HeaderPositionChecker, HeaderPositionChecker.ElevationListener {

    @Override
    public boolean isHeaderPosition(int position) {
        var header = getItem(position);
        return header instanceof DateItem;
    }

    @Override
    public void raise(View itemView) {
        if (itemView != null) {
            ViewCompat.setElevation(itemView, 10F);
        }
    }

    @Override
    public void lower(View itemView) {
        if (itemView != null) {
            ViewCompat.setElevation(itemView, 0F);
        }
    }
}
