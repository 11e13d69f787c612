/*
 * Supplies Retrofit with converters that write request bodies and read response bodies through one
 * shared Gson instance. For each body type Retrofit asks about, it looks up Gson's TypeAdapter for
 * that type. It then wraps the adapter with the Gson in a request or response converter, so it
 * never declines a type.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
  /**
   * Creates a factory that converts request and response bodies with {@code gson}.
   */
  public static GsonConverterFactory create(Gson gson) {
    // Rejects null at creation, so later adapter lookups never run against a missing Gson.
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter requestBodyConverter(
    Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
    Retrofit retrofit)
  {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
