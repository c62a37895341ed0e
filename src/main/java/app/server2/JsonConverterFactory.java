/*
 * A Retrofit converter factory that supplies the JSON converters for MessageBody types. It
 * declines every other type by returning null, which makes Retrofit ask the next registered
 * factory.
 */
package app.server2;

import app.transfer.logging.MessageBody;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.Converter;

/*
 *  MessageBody 类型请求体与响应体的 Json 转换器工厂
 * */
public final class JsonConverterFactory extends Converter.Factory {


    /**
     * The content type attached to every request body built by JsonRequestConverter.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");


    public JsonConverterFactory() {
    }


    @Override
    public Converter<ResponseBody, MessageBody> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only plain Class types assignable to MessageBody get a converter. Any other type,
        // including parameterized ones, gets null.
        if (type instanceof Class && MessageBody.class.isAssignableFrom((Class<?>) type)) {
            return JsonResponseConverter.INSTANCE;
        }
        return null;
    }


    @Override
    public Converter<MessageBody, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The same rule as for responses: TextMessageBody.class gets the converter, while a
        // parameterized type such as List<MessageBody> does not.
        if (type instanceof Class && MessageBody.class.isAssignableFrom((Class<?>) type)) {
            return JsonRequestConverter.INSTANCE;
        }
        return null;
    }


    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null leaves string conversion of parameters to Retrofit's other factories and
        // built-in handling.
        return null;
    }

}
