/*
 * Wraps link data from the dynamic-link service, filling in a click time when none is set, and
 * builds metadata from that data. getUri exposes the deep link as a parsed Uri.
 */
package app.dynamiclinks;

import android.net.Uri;

import app.linkmetadata.LinkMetadata;

import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class PendingDynamicLink {

    private final DynamicLinkData data;

    private final LinkMetadata metadata;

    public PendingDynamicLink(DynamicLinkData data) {
        // With null data both fields stay null, so getUri then returns null.
        if (data == null) {
            this.data = null;
            this.metadata = null;
            return;
        }

        // Stamp the click time when the link data carries none
        if (data.getClickTimestamp() == 0) {
            data.zza(DefaultClock.getInstance().currentTimeMillis());
        }

        this.data = data;
        this.metadata = new LinkMetadata(data);
    }

    public Uri getUri() {
        if (data == null) {
            return null;
        }
        // A missing deep-link string yields null rather than an empty Uri.
        String deepLink = data.zzd();
        return deepLink != null ? Uri.parse(deepLink) : null;
    }
}
