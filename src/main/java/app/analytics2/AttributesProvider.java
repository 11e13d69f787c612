package app.analytics2;

import java.util.Map;

/**
 * Provides custom attributes
 */
public interface AttributesProvider {
   /**
    * @return custom attributes map.
    */
   Map<String, Object> getAttributes();
}
