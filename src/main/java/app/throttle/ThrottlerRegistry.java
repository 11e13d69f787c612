package app.throttle;

/**
 * Holds the one Throttler that ThrottledTask uses when it is given none.
 */
public class ThrottlerRegistry {

    private static final ThrottlerRegistry INSTANCE = new ThrottlerRegistry();

    private final Throttler throttler = new Throttler();

    public static ThrottlerRegistry getInstance() {
        return INSTANCE;
    }

    public Throttler getThrottler() {
        return throttler;
    }
}
