package app.session;

import g.a.r.c_2;

import j.g0;

import java.io.InputStream;

public class StreamMapper implements c_2<g0, g.a.d_2<byte[]>> {

    public StreamMapper(SessionClient client) { }

    @Override
    public g.a.d_2<byte[]> apply(g0 body) {
        InputStream stream = body.A().w();
        g.a.s.e.b.d_2<byte[]> source = new g.a.s.e.b.d_2<>(new StreamSource(this, stream));
        // StreamSource never closes the stream, so stream::close is handed on with the returned
        // source.
        return source.d(stream::close);
    }
}
