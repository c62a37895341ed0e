package app.server2;

import com.quavetia.app.transfer.enums.MessageType;

import app.transfer.logging.NettyLoggerAdapterA;
import app.transfer.logging.NettyLoggerAdapterB;
import app.transfer.logging.NettyLoggerBase;

import f.d.b.a0.s;
import f.d.b.n;
import f.d.b.q;

import j.g0;
import j.x;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import k.i_2;

import m.h_2;

/**
 * 将返回的Json字符串转为NettyLoggerBase
 */
public final class JsonResponseConverter implements h_2<g0, NettyLoggerBase> {

    public static final JsonResponseConverter INSTANCE = new JsonResponseConverter();

    @Override
    public NettyLoggerBase convert(g0 body) {
        try {
            x mediaType = JsonConverterFactory.JSON_MEDIA_TYPE;
            long contentLength = body.d();
            // The whole body is buffered in memory. A length above Integer.MAX_VALUE cannot fit,
            // so it fails before reading.
            if (contentLength > Integer.MAX_VALUE) {
                throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }

            k.h_2 source = body.A();

            i_2 bytes;
            try {
                bytes = source.i();
            } catch (Throwable e) {
                g.a.u.a.p(source, e);
                throw e;
            }
            g.a.u.a.p(source, null);

            int size = bytes.c();
            // -1 means the length is unknown and skips the check. Otherwise the declared length
            // and the bytes read must match.
            if (contentLength != -1 && contentLength != size) {
                throw new IOException("Content-Length (" + contentLength + ") and stream length (" + size + ") disagree");
            }
            String response = bytes.j(StandardCharsets.UTF_8);
            NettyLoggerBase result = null;
            // Only "text" and "contact" produce a result. Any other type, a missing "type" field,
            // an unknown enum name or malformed JSON returns null instead of throwing.
            try {
                q responseObject = f.d.a.a.a.H(response).a();
                s.e_2 typeJson = responseObject.a.c("type");
                String typeStr = ((n) (typeJson != null ? typeJson.g : null)).c();
                MessageType type = MessageType.valueOf(typeStr);
                if (MessageType.text.equals(type)) {
                    result = (NettyLoggerBase) new f.d.b.i_2().b(responseObject, NettyLoggerAdapterB.class);
                } else if (MessageType.contact.equals(type)) {
                    result = (NettyLoggerBase) new f.d.b.i_2().b(responseObject, NettyLoggerAdapterA.class);
                }
            } catch (Exception parseException) {
                //ignored
            }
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
