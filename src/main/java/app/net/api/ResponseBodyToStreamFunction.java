package app.net.api;

import g.a.s.e.b.d_2;
import j.g0;

import java.io.InputStream;

public final class ResponseBodyToStreamFunction implements g.a.r.c_2 {
    public static final ResponseBodyToStreamFunction INSTANCE = new ResponseBodyToStreamFunction();

    @Override
    public final Object apply(Object body) {
        InputStream input = ((g0) body).A().w();
        // StreamWriter reads the same stream that is closed through input::close.
        return new d_2<>(new StreamWriter(input)).d(input::close);
    }
}
