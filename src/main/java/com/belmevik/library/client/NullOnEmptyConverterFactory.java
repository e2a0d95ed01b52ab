package com.belmevik.library.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.core.AbstractBody;
import core.Converter;
import app.core.RestAdapter;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<AbstractBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RestAdapter retrofit) {
        // Looks up the converter after this factory in the chain, which handles non-empty bodies.
        final Converter<AbstractBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<AbstractBody, Object>() {
            @Override
            public Object convert(AbstractBody body) {
                // A zero-length body yields null without reaching the delegate, so callers must
                // accept null.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            }
        };
    }
}
