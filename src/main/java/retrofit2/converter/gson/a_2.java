package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that serializes request bodies and parses response bodies through one shared
 * Gson instance.
 */
public final class a_2 extends Converter.Factory {
  /**
   * Creates a factory that converts request and response bodies with {@code gson}.
   */
  public static a_2 f(Gson gson) {
    // Rejects null here so a misconfiguration fails at setup rather than at the first call.
    if (gson == null) throw new NullPointerException("gson == null");
    return new a_2(gson);
  }

  private final Gson a;

  private a_2(Gson gson) {
    this.a = gson;
  }

  @Override
  public Converter requestBodyConverter(
    Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
    Retrofit retrofit)
  {
    TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(a, adapter);
  }

  @Override
  public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(a, adapter);
  }
}
