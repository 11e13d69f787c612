package app.linkmetadata;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

/**
 * What a pending dynamic link was read from: its link data, kept as given (PendingDynamicLink
 * stamps the click time before building it).
 */
public class LinkMetadata {

    private final DynamicLinkData data;

    public LinkMetadata(DynamicLinkData data) {
        this.data = data;
    }
}
