/*
 * Routes analytics calls to one MeasurementApi, built lazily through AppMeasurementSdk on the
 * first getInstance call and shared by all later calls. Creation runs under a class lock with
 * double-checked locking. For the default FirebaseApp, creation also subscribes to
 * DataCollectionDefaultChange events on the EventBus, and each event passes its enabled flag to
 * that same measurementApi under the same lock. The public methods run checks from the connector's
 * internal helpers before delegating, and drop a call that fails a check by returning early.
 * Listeners are stored per origin in a concurrent map, with at most one per origin.
 */
package app.analytics3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;

import app.event.EventBus;
import common.Checks;
import measurement.MeasurementApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Implementation of {@link AnalyticsConnector}. */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully built connector
     * once another thread has assigned it.
     */
    private static volatile AnalyticsConnector instance;
    /**
     * Maps an origin string to the wrapper object that registerListener built for it; as a
     * ConcurrentHashMap it takes reads and puts from several threads without the class lock.
     */
    final Map<String, Object> listeners;
    private final MeasurementApi measurementApi;

    /**
     * Private, so getInstance is the only place a connector is created.
     */
    private AnalyticsConnectorImpl(MeasurementApi measurementApi) {
        Checks.checkNotNull(measurementApi);
        this.measurementApi = measurementApi;
        this.listeners = new ConcurrentHashMap<>();
    }

    /**
     * Returns an instance of {@link AnalyticsConnector}.
     *
     * @param firebaseApp {@link FirebaseApp}.
     * @param context {@link Context}.
     * @param subscriber {@link EventBus} that delivers data collection changes.
     */

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp,
                                                 final Context context,
                                                 EventBus subscriber) {
        // These checks run on every call, even when the instance already exists and the arguments
        // are no longer used.
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());
        // The second null check inside the lock stops two threads that both saw null here from
        // each building a connector.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Holds at most the data-collection default flag; it stays empty for a
                    // non-default app and is passed to AppMeasurementSdk either way.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Runnable::run runs the handler directly on the thread that publishes the
                        // event, not on another executor.
                        subscriber.subscribe(
                                com.google.firebase.DataCollectionDefaultChange.class,
                                Runnable::run,
                                event -> {
                                    Object obj = event.getPayload();
                                    com.google.firebase.DataCollectionDefaultChange caller = (com.google.firebase.DataCollectionDefaultChange) obj;
                                    boolean enabled = caller.enabled;
                                    // Reads instance under the same class lock that guards its
                                    // creation, so the handler does not act on a half-finished
                                    // connector.
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        AnalyticsConnectorImpl connector = (AnalyticsConnectorImpl) Checks.checkNotNull(instance);
                                        connector.measurementApi.setDataCollectionEnabled(enabled);
                                    }
                                });
                        // The app's current default is read once, at creation; later changes
                        // arrive only through the subscription above.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    // The instance is assigned last, so it becomes visible only after the
                    // subscription and the bundle are in place.
                    instance = new AnalyticsConnectorImpl(AppMeasurementSdk.getInstance(context, null, null, null, bundle));
                }
            }
        }
        return instance;
    }

    /**
     * True only for a non-empty origin that already has a stored listener; registerListener uses
     * it to keep the first registration for an origin.
     */
    private boolean hasListener(String origin) {
        return !origin.isEmpty()
                && listeners.containsKey(origin)
                && listeners.get(origin) != null;
    }

    @Override
    public ListenerRegistration registerListener(
            String origin, EventListener listener) {
        Checks.checkNotNull(listener);
        // An origin rejected by zzd.zzf gets null instead of a registration, and nothing is
        // stored.
        if (!com.google.firebase.analytics.connector.internal.zzd.zzf(origin)) {
            return null;
        }
        // A second call for an origin that already has a listener returns null and leaves the
        // stored listener in place.
        if (hasListener(origin)) {
            return null;
        }
        MeasurementApi api = measurementApi;
        Object listenerImpl;
        // Only the literal origins "fiam" and "clx" get a wrapper; any other origin that passed
        // the check above ends with listenerImpl null, returns null and stores nothing.
        if ("fiam".equals(origin)) {
            listenerImpl = new com.google.firebase.analytics.connector.internal.zzc(api, listener);
        } else if ("clx".equals(origin)) {
            listenerImpl = new com.google.firebase.analytics.connector.internal.zze(api, listener);
        } else {
            listenerImpl = null;
        }
        if (listenerImpl == null) {
            return null;
        }

        // The map is written only after every check has passed.
        listeners.put(origin, listenerImpl);

        return new ListenerRegistration() {
        };
    }

    @Override
    public void logEvent(
            String origin,
            String name,
            Bundle params) {
        // A null params becomes an empty Bundle, so the checks below and the API always receive a
        // non-null bundle.
        if (params == null) {
            params = new Bundle();
        }
        // The checks run in order: origin, then name with params, then all three together; the
        // event is dropped without notice at the first failure.
        if (!com.google.firebase.analytics.connector.internal.zzd.zzf(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.zzd.zza(name, params)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.zzd.zzb(origin, name, params)) {
            return;
        }

        // zzd.zza is called with the same arguments just before logging, and its result is not
        // used.
        com.google.firebase.analytics.connector.internal.zzd.zza(origin, name, params);
        measurementApi.logEvent(origin, name, params);
    }

    @Override
    public void setUserProperty(
            String origin,
            String name,
            Object value) {
        if (!com.google.firebase.analytics.connector.internal.zzd.zzf(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.zzd.zza(origin, name)) {
            return;
        }

        measurementApi.setUserProperty(origin, name, value);
    }

    @Override
    public void clearConditionalUserProperty(
            String origin,
            String name,
            Bundle params) {
        // The name check is skipped when name is null, so a null name goes straight to
        // measurementApi.
        if (name != null && !com.google.firebase.analytics.connector.internal.zzd.zza(name, params)) {
            return;
        }
        measurementApi.clearConditionalUserProperty(origin, name, params);
    }

    @Override
    public Map getUserProperties(boolean includeInternal) {
        return measurementApi.getUserProperties(null, null, includeInternal);
    }

    @Override
    public void setConsent(ConsentSettings consentSettings) {
        // Settings rejected by a_2.g are dropped; accepted ones are converted by a_2.a before
        // being passed on.
        if (!com.google.firebase.analytics.connector.internal.a_2.g(consentSettings)) {
            return;
        }
        measurementApi.setConsent(com.google.firebase.analytics.connector.internal.a_2.a(consentSettings));
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return measurementApi.getMaxUserProperties(origin);
    }

    @Override
    public List getConditionalUserProperties(
            String origin, String propertyNamePrefix) {
        // Each Bundle from the API is converted through zzd.zza in order; an empty list from the
        // API gives an empty result.
        List conditionalUserProperties = new ArrayList<>();
        List<Bundle> bundleList =
                measurementApi.getConditionalUserProperties(origin, propertyNamePrefix);
        for (Bundle bundle : bundleList) {
            conditionalUserProperties.add(com.google.firebase.analytics.connector.internal.zzd.zza(bundle));
        }
        return conditionalUserProperties;
    }
}
