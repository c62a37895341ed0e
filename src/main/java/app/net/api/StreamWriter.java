package app.net.api;

import g.a.e_2;
import g.a.f_2;
import g.a.s.e.b.d_2;

import java.io.IOException;
import java.io.InputStream;

public final class StreamWriter implements f_2 {
    public final InputStream input;

    @Override
    public final void a(e_2 emitter) throws IOException {
        InputStream stream = this.input;

        byte[] buffer = new byte[16384];

        while(true) {
            int read = stream.read(buffer);
            // Read returns -1 at end of stream. The emitter's a() is then called once and the loop
            // ends.
            if (read < 0) {
                d_2.a target = (d_2.a)emitter;
                target.a();
                break;
            }

            // The next read overwrites buffer, so each chunk gets its own array of exactly read
            // bytes. With full reads, 40000 bytes give 16384, 16384 and 7232.
            byte[] chunk = new byte[read];
            System.arraycopy(buffer, 0, chunk, 0, read);
            ((d_2.a)emitter).c(chunk);
        }

    }

    public StreamWriter(InputStream input) {
        this.input = input;
    }
}
