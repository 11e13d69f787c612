/*
 * Picks Retrofit converters for String and the eight primitive types with their boxed forms. It
 * returns null for every other type so Retrofit can try the next registered factory. All supported
 * request types share one converter, while responses get a converter per type.
 */
package retrofit2.converter.scalars;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supports converters for strings and primitive types, boxed or not.
 */
public final class ScalarsConverterFactory extends Converter.Factory {
  /** Creates a new factory. */
  public static ScalarsConverterFactory create() {
    // Holds no state, so separate instances behave identically.
    return new ScalarsConverterFactory();
  }

  private ScalarsConverterFactory() {
  }

  @Override
  public Converter requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Types are matched by identity against Class objects, so parameterized, wildcard or array
    // types never match here.
    if (type == String.class
        || type == boolean.class
        || type == Boolean.class
        || type == byte.class
        || type == Byte.class
        || type == char.class
        || type == Character.class
        || type == double.class
        || type == Double.class
        || type == float.class
        || type == Float.class
        || type == int.class
        || type == Integer.class
        || type == long.class
        || type == Long.class
        || type == short.class
        || type == Short.class) {
      return ScalarRequestBodyConverter.a;
    }
    return null;
  }

  @Override
  public Converter responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // String is tested first; each primitive and its wrapper class resolve to the same response
    // converter.
    if (type == String.class) return ScalarResponseBodyConverters$StringResponseBodyConverter.a;
    if (type == Boolean.class || type == boolean.class) return ScalarResponseBodyConverters$BooleanResponseBodyConverter.a;
    if (type == Byte.class || type == byte.class) return ScalarResponseBodyConverters$ByteResponseBodyConverter.a;
    if (type == Character.class || type == char.class) return ScalarResponseBodyConverters$CharacterResponseBodyConverter.a;
    if (type == Double.class || type == double.class) return ScalarResponseBodyConverters$DoubleResponseBodyConverter.a;
    if (type == Float.class || type == float.class) return ScalarResponseBodyConverters$FloatResponseBodyConverter.a;
    if (type == Integer.class || type == int.class) return ScalarResponseBodyConverters$IntegerResponseBodyConverter.a;
    if (type == Long.class || type == long.class) return ScalarResponseBodyConverters$LongResponseBodyConverter.a;
    if (type == Short.class || type == short.class) return ScalarResponseBodyConverters$ShortResponseBodyConverter.a;
    // Null signals that this factory does not handle the type.
    return null;
  }
}
