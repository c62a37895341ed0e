package app.server2;

import app.transfer.logging.NettyLoggerBase;

import j.e0;
import j.g0;
import j.x;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.b0;
import m.h_2;

/*
 *  NettyLoggerBase 类型请求体与响应体的 Json 转换器工厂
 * */
public final class JsonConverterFactory extends h_2.a {


    /**
     * The content type shared by the request and response converters.
     */
    public static final x JSON_MEDIA_TYPE = x.g.a("application/json; charset=UTF-8");


    public JsonConverterFactory() {
    }


    @Override
    public h_2<g0, NettyLoggerBase> responseBodyConverter(Type type, Annotation[] annotations, b0 retrofit) {
        // Only plain Class types assignable to NettyLoggerBase get a converter. Any other type,
        // including parameterized ones, gets null.
        if (type instanceof Class && NettyLoggerBase.class.isAssignableFrom((Class<?>) type)) {
            return JsonResponseConverter.INSTANCE;
        }
        return null;
    }


    @Override
    public h_2<NettyLoggerBase, e0> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, b0 retrofit) {
        if (type instanceof Class && NettyLoggerBase.class.isAssignableFrom((Class<?>) type)) {
            return JsonRequestConverter.INSTANCE;
        }
        return null;
    }


    @Override
    public h_2<?, String> stringConverter(Type type, Annotation[] annotations, b0 retrofit) {
        // Always null, so no string conversion is offered.
        return null;
    }

}
