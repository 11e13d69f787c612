/*
 * Declares one accessor through which an implementer exposes its link as a Uri.
 */
package app.dynamiclinks;

import android.net.Uri;

public interface LinkProvider {
    Uri getUri();
}
