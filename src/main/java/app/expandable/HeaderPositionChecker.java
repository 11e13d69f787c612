/*
 * Contract for recognising header positions and for raising or lowering a view's elevation.
 */
package app.expandable;

import android.view.View;

public interface HeaderPositionChecker {

    boolean isHeaderPosition(int position);

    interface ElevationListener {

        void raise(View view);

        void lower(View view);

    }

}
