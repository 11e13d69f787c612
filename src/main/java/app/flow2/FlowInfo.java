/*
 * Abstract holder whose subclasses supply a flow's name, description and long timestamp.
 */
package app.flow2;

public abstract class FlowInfo {
    public abstract String getDescription();

    public abstract String getName();

    public abstract long getTimestamp();
}
