/*
 * Holds a constant disabled flag and a static array of four ThreadLocal slots created at class
 * load; isEnabled always returns false.
 */
package app.util;

public abstract class ThreadLocalFlags {
    private static final boolean enabled = false;
    private static final ThreadLocal[] locals;

    static {
        ThreadLocal[] targetArray = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            targetArray[i] = new ThreadLocal<>();
        }
        locals = targetArray;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
