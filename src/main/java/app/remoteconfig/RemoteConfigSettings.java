/*
 * Holds two immutable fetch settings that can only be created through Builder. Builder starts from
 * a timeout of 60 and the fetch handler's default minimum interval, and it rejects negative values
 * for either setting.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class RemoteConfigSettings {
   private final long fetchTimeout;
   private final long minimumFetchInterval;

   public long getFetchTimeout() {
      return this.fetchTimeout;
   }

   public long getMinimumFetchInterval() {
      return this.minimumFetchInterval;
   }

   /**
    * Copies the builder's values, so later changes to the builder do not affect an instance
    * already built.
    */
   private RemoteConfigSettings(RemoteConfigSettings.Builder builder) {
      this.fetchTimeout = builder.fetchTimeout;
      this.minimumFetchInterval = builder.minimumFetchInterval;
   }

   public static class Builder {
      private long fetchTimeout;
      private long minimumFetchInterval;

      public RemoteConfigSettings build() {
         return new RemoteConfigSettings(this);
      }

      public Builder() {
         this.fetchTimeout = 60L;
         this.minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
      }

      public RemoteConfigSettings.Builder setFetchTimeout(long duration) {
         // Zero is accepted; -1 throws and leaves the previous timeout in place.
         if (duration < 0L) {
            throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", duration));
         } else {
            this.fetchTimeout = duration;
            return this;
         }
      }

      public RemoteConfigSettings.Builder setMinimumFetchInterval(long duration) {
         // Same rule as the timeout: 0 is allowed, any negative value throws and is not stored.
         if (duration < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + duration + " is an invalid argument");
         } else {
            this.minimumFetchInterval = duration;
            return this;
         }
      }
   }
}
