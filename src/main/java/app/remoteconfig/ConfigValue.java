/*
 * Reads one config value as boolean, double, long or string, plus an integer source.
 */
package app.remoteconfig;

public interface ConfigValue {
   boolean asBoolean();

   double asDouble();

   long asLong();

   String asString();

   int getSource();
}
