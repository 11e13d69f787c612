/*
 * A ConnectResult that reports full once the count reaches the configured capacity.
 */
package app.limits;

import app.config.LimitConfig;

import org.jetbrains.annotations.NotNull;

public final class CapacityCheck extends ConnectResult {
    public CapacityCheck(@NotNull LimitConfig config) {
        super(config);
    }

    @Override
    public boolean isFull() {
        // Because of >=, a count of 5 against capacity 5 is already full.
        return this.getCount() >= this.getLimits().getCapacity();
    }
}
