/*
 * Marker type for calls whose response body carries nothing needed. A Retrofit converter factory
 * maps such responses to a new empty instance.
 */
package com.quavetia.app.base.bo.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 一个通用的空结果的Bo
 */
public class ResponseEmpty {

    /**
     * 支持Retrofit转换
     */
    public static class ResponseEmptyConverter extends Converter.Factory {

        /**
         * Private, so instances come only from create().
         */
        private ResponseEmptyConverter() {
        }

        public static ResponseEmptyConverter create() {
            return new ResponseEmptyConverter();
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                            Annotation[] anns,
                                                            Annotation[] methodAnns,
                                                            Retrofit retrofit) {
            // Declines every request body type, so Retrofit moves on to the next registered
            // factory.
            return null;
        }

        @Override
        public Converter<ResponseBody, ResponseEmpty> responseBodyConverter(Type type,
                                                             Annotation[] anns,
                                                             Retrofit retrofit) {
            // Only an exact ResponseEmpty target is claimed. A null return for anything else lets
            // later factories handle it.
            if (!ResponseEmpty.class.equals(type)) {
                return null;
            }
            return new Converter<ResponseBody, ResponseEmpty>() {
                @Override
                public ResponseEmpty convert(ResponseBody value) {
                    // Closes the body unread so the connection is released. Whatever the server
                    // sent is discarded.
                    value.close();
                    return new ResponseEmpty();
                }
            };
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] anns, Retrofit retrofit) {
            // Also declines string conversion for parameters.
            return null;
        }
    }
}
