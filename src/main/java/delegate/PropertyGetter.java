package delegate;

import reflect.DelegatedProperty;

/**
 * Read-only delegate: returns the value for the given property and receiver.
 */
public interface PropertyGetter {
    Object getValue(Object thisRef, DelegatedProperty property);
}
