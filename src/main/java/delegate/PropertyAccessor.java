package delegate;

import reflect.DelegatedProperty;

/**
 * Read-write delegate; setValue adds the write side to PropertyGetter.
 */
public interface PropertyAccessor extends PropertyGetter {
    @Override
    Object getValue(Object thisRef, DelegatedProperty property);

    void setValue(Object thisRef, DelegatedProperty property, Object value);
}
