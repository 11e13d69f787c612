/*
 * Read-only property delegate: getValue receives the owning object and the KProperty.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface PropertyGetter {
    Object getValue(Object thisRef, KProperty property);
}
