package app.server2;

import app.transfer.logging.NettyLoggerBase;

import f.d.b.i_2;

import j.c0;
import j.e0;
import j.x;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import k.e_2;
import k.f_2;

import m.h_2;

/**
 * 将请求体转为Json字符串
 */
public final class JsonRequestConverter implements h_2<NettyLoggerBase, e0> {

    /**
     * Stateless, so one shared instance serves every request.
     */
    public static final JsonRequestConverter INSTANCE = new JsonRequestConverter();

    @Override
    public e0 convert(NettyLoggerBase dataWrapper) {
        try {
            x mediaType = JsonConverterFactory.JSON_MEDIA_TYPE;
            e_2 buffer = new e_2();
            // Closing the writer pushes its UTF-8 bytes into buffer, so buffer is read only after
            // close.
            OutputStreamWriter writer = new OutputStreamWriter(new f_2(buffer), StandardCharsets.UTF_8);
            writer.write(new i_2().i(dataWrapper));
            writer.close();
            k.i_2 content = buffer.i();
            x contentType = JsonConverterFactory.JSON_MEDIA_TYPE;
            return new c0(content, contentType);
        } catch (Throwable e) {
            // Rethrows the original exception unwrapped, checked or not, so callers see its real
            // type.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
