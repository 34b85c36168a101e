/*
 * Retrofit converter from a value to a request body; convert returns null for every input.
 */
package com.mivobex.api.converter;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Converter;

public class CommonRequestConverter<T> implements Converter<T, RequestBody> {


    @Override
    public RequestBody convert(T value) throws IOException {
        return null;
    }
}
