package com.zendetor.job.utils.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Makes the service's answers with CustomResponseConverter.
 */
public final class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /** Reads the data of an answer that carries none (ResponModel<Void>) as null. */
    private static final TypeAdapter<Void> VOID = new TypeAdapter<Void>() {
        @Override
        public void write(com.google.gson.stream.JsonWriter out, Void value) throws java.io.IOException {
            out.nullValue();
        }

        @Override
        public Void read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
            // A read must consume exactly one value. Skipping it keeps the reader in step for the
            // fields after data.
            in.skipValue();
            return null;
        }
    };

    public static CustomGsonConverterFactory create() {
        // Gson has no adapter of its own for Void, so answers typed ResponModel<Void> get this one.
        return new CustomGsonConverterFactory(new com.google.gson.GsonBuilder().registerTypeAdapter(Void.class, VOID).create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns a converter for every type. Retrofit uses the first factory that answers, so
        // factories added after this one are never asked.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomResponseConverter<>(gson, adapter, type);
    }
}
