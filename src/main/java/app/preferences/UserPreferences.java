/*
 * Declares a getter-and-setter contract for stored per-user values: text credentials, long
 * timestamps and durations, int counters, boolean flags, a Calendar date and a GeoPoint. Callers
 * depend only on these types, and implementations decide how and where the values persist. Most
 * values come in get/set pairs, but getOffset has no setter here and setCreatedAt has no getter,
 * so each of those two works in only one direction through this interface.
 */
package app.preferences;

import app.map.GeoPoint;

import java.util.Calendar;

public interface UserPreferences {
    public abstract String getEmail();

    public abstract void setEmail(String value);

    public abstract String getToken();

    public abstract void setToken(String value);

    public abstract boolean isVerified();

    public abstract void setVerified(boolean value);

    public abstract long getExpiry();

    public abstract void setExpiry(long value);

    public abstract GeoPoint getPolicy();

    public abstract void setPolicy(GeoPoint value);

    public abstract long getTimestamp();

    public abstract void setTimestamp(long value);

    public abstract long getOffset();

    public abstract void setCreatedAt(long value);

    public abstract Calendar getBirthday();

    public abstract void setBirthday(Calendar value);

    public abstract int getLevel();

    public abstract void setLevel(int value);

    public abstract int getLoginCount();

    public abstract void setLoginCount(int value);

    public abstract boolean isSyncEnabled();

    public abstract void setSyncEnabled(boolean value);

    public abstract long getSessionStart();

    public abstract void setSessionStart(long value);

    public abstract long getRetryDelay();

    public abstract void setRetryDelay(long value);

    public abstract boolean isAutoUpdate();

    public abstract void setAutoUpdate(boolean value);

    public abstract boolean isStarred();

    public abstract void setStarred(boolean value);
}
