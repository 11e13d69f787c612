/*
 * Single-method callback that receives a long time value on each tick.
 */
package app.timing;

public interface TickListener {
    void onTick(long time);
}
