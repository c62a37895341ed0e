/*
 * Reads an entire response body and checks its length against Content-Length. It then parses the
 * JSON and picks the MessageBody subclass from the "type" field. Only the text and contact types
 * produce an object. Any other type, a missing type or unparsable JSON gives null. Read and length
 * errors are rethrown unchecked.
 */
package app.server2;

import com.quavetia.app.transfer.enums.MessageType;

import app.transfer.logging.ContactMessageBody;
import app.transfer.logging.TextMessageBody;
import app.transfer.logging.MessageBody;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.ByteString;

import retrofit2.Converter;
import com.google.gson.Gson;
import okio.BufferedSource;

/**
 * 将返回的Json字符串转为NettyLoggerBase
 */
public final class JsonResponseConverter implements Converter<ResponseBody, MessageBody> {

    public static final JsonResponseConverter INSTANCE = new JsonResponseConverter();

    @Override
    public MessageBody convert(ResponseBody body) {
        try {
            long contentLength = body.contentLength();
            // A body longer than Integer.MAX_VALUE cannot fit in one buffer, so it is rejected
            // before reading; an unknown length of -1 passes.
            if (contentLength > Integer.MAX_VALUE) {
                throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }

            BufferedSource source = body.source();

            ByteString bytes;
            // The source is closed on a read failure too, before the error is rethrown.
            try {
                bytes = source.readByteString();
            } catch (Throwable e) {
                source.close();
                throw e;
            }
            source.close();

            int size = bytes.size();
            // A Content-Length of 120 with 100 bytes read throws; -1 skips the check.
            if (contentLength != -1 && contentLength != size) {
                throw new IOException("Content-Length (" + contentLength + ") and stream length (" + size + ") disagree");
            }
            String response = bytes.string(StandardCharsets.UTF_8);
            MessageBody result = null;
            try {
                JsonObject responseObject = JsonParser.parseString(response).getAsJsonObject();
                JsonElement typeJson = responseObject.get("type");
                String typeStr = typeJson.getAsString();
                // An unknown name makes valueOf throw, and a missing "type" makes getAsString
                // throw on null. Both are caught below and leave result null.
                MessageType type = MessageType.valueOf(typeStr);
                if (MessageType.text.equals(type)) {
                    result = new Gson().fromJson(responseObject, TextMessageBody.class);
                } else if (MessageType.contact.equals(type)) {
                    result = new Gson().fromJson(responseObject, ContactMessageBody.class);
                }
            } catch (Exception parseException) {
                //ignored
            }
            // Null whenever parsing failed or the type matched neither branch.
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
