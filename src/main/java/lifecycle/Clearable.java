/*
 * Declares one no-argument clear() method for implementing classes to supply.
 */
package lifecycle;

public interface Clearable {
    void clear();
}
