// Stand-in for CookieBar2's org.aviran.cookiebar2.CookieBar (CookieBar2 is not served by the
// registry). Only the members the app calls. It shows the custom layout at the top of the
// activity's window and takes it away after the duration.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/** A message bar laid over the top of an activity. */
public class CookieBar {
    /** Dismissed because its duration ran out. */
    public static final int DISMISSED_BY_TIMEOUT = 0;

    /** Fills in the views of a custom layout before it is shown. */
    public interface CustomViewInitializer {
        void initView(View view);
    }

    /** Told once the bar has gone, with the reason. */
    public interface CookieListener {
        void onDismiss(int dismissType);
    }

    private final Builder params;
    private View view;

    private CookieBar(Builder params) {
        this.params = params;
    }

    /** Starts a bar for the activity. */
    @NonNull
    public static Builder build(@NonNull Activity activity) {
        return new Builder(activity);
    }

    private void show() {
        ViewGroup decor = (ViewGroup) params.activity.getWindow().getDecorView();
        view = LayoutInflater.from(params.activity).inflate(params.customViewResource, decor, false);
        if (params.viewInitializer != null) {
            params.viewInitializer.initView(view);
        }
        decor.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (params.enableAutoDismiss) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> dismiss(DISMISSED_BY_TIMEOUT), params.duration);
        }
    }

    private void dismiss(int dismissType) {
        // A bar that is already gone is not dismissed twice.
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        view = null;
        if (params.cookieListener != null) {
            params.cookieListener.onDismiss(dismissType);
        }
    }

    /** Settings of one bar. */
    public static class Builder {
        private final Activity activity;
        private boolean swipeToDismiss = true;
        private boolean enableAutoDismiss = true;
        /** Two seconds unless set. */
        private long duration = 2000L;
        private int customViewResource;
        private CustomViewInitializer viewInitializer;
        private CookieListener cookieListener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** Whether a swipe may take the bar away. */
        @NonNull
        public Builder setSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        /** Whether the bar goes by itself once the duration has passed. */
        @NonNull
        public Builder setEnableAutoDismiss(boolean enableAutoDismiss) {
            this.enableAutoDismiss = enableAutoDismiss;
            return this;
        }

        /** In milliseconds. */
        @NonNull
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        @NonNull
        public Builder setCustomView(@LayoutRes int customViewResource) {
            this.customViewResource = customViewResource;
            return this;
        }

        @NonNull
        public Builder setCustomViewInitializer(CustomViewInitializer viewInitializer) {
            this.viewInitializer = viewInitializer;
            return this;
        }

        @NonNull
        public Builder setCookieListener(CookieListener cookieListener) {
            this.cookieListener = cookieListener;
            return this;
        }

        /** Shows the bar at once and returns it. */
        @NonNull
        public CookieBar show() {
            CookieBar cookieBar = new CookieBar(this);
            cookieBar.show();
            return cookieBar;
        }
    }
}
