/*
 * Abstract entry point for dynamic-link handling. Each instance is a component looked up on a
 * FirebaseApp, and the no-argument getInstance delegates to the default app.
 */
package app.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.DynamicLink;

public abstract class DynamicLinks {

    public static synchronized DynamicLinks getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        return getInstance(app);
    }

    public static synchronized DynamicLinks getInstance(FirebaseApp app) {
        return (DynamicLinks) app.get(DynamicLinks.class);
    }

    public abstract Task getDynamicLink(Intent intent);

    public abstract DynamicLink.Builder getPendingLinks();
}
