/*
 * Serializes a MessageBody to JSON with Gson and wraps the UTF-8 bytes as an OkHttp request body
 * typed application/json.
 */
package app.server2;

import app.transfer.logging.MessageBody;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

import retrofit2.Converter;
import okio.ByteString;

/**
 * 将请求体转为Json字符串
 */
public final class JsonRequestConverter implements Converter<MessageBody, RequestBody> {

    public static final JsonRequestConverter INSTANCE = new JsonRequestConverter();

    @Override
    public RequestBody convert(MessageBody dataWrapper) {
        try {
            Buffer buffer = new Buffer();
            // The writer encodes characters as UTF-8 into the in-memory Buffer.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            writer.write(new Gson().toJson(dataWrapper));
            // Closing flushes the writer's pending characters into the buffer; reading before this
            // could miss part of the JSON.
            writer.close();
            ByteString content = buffer.readByteString();
            MediaType contentType = JsonConverterFactory.JSON_MEDIA_TYPE;
            return RequestBody.create(content, contentType);
        } catch (Throwable e) {
            // Any failure is rethrown unchecked and unwrapped, so Retrofit sees the original
            // exception.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, which lets checked exceptions escape without a
        // throws clause.
        throw (T) thrown;
    }
}
