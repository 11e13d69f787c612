/*
 * Read-write property delegate that adds setValue, taking the same thisRef and KProperty as
 * getValue.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface PropertyAccessor extends PropertyGetter {
    @Override
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);
}
