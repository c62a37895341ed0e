package sms.list.vm;

import android.net.Uri;

import app.utils.error.SdkException;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Writes the selected messages as CSV into the chosen document uri, reporting through the emitter.
 */
public final class CsvExportWriter implements g.a.m_2 {

    public final ActivitySmsSelector selector;
    public final Uri uri;

    public CsvExportWriter(ActivitySmsSelector selector, Uri uri) {
        this.selector = selector;
        this.uri = uri;
    }

    @Override
    public final void a(g.a.k_2 emitter) throws FileNotFoundException {
        ActivitySmsSelector selector= this.selector;
        Uri uri = this.uri;
        // A missing or unwritable uri throws FileNotFoundException out of this method, not to the
        // emitter.
        OutputStream os = selector.getContentResolver().openOutputStream(uri);
        // The resolver may return null; this is reported to the emitter as an SdkException.
        if (os == null) {
            ((g.a.s.e.c.a.a_2) emitter).a(new SdkException("打开文件失败"));
            return;
        }
        // try-with-resources closes the writer even when exportSelected throws.
        try (l.a.a.a.b writer = new l.a.a.a.b(new OutputStreamWriter(os), l.a.a.a.a.u)) {
            selector.viewModel.exportSelected(writer);
            ((g.a.s.e.c.a.a_2) emitter).b("success");
        } catch (IOException e) {
            ((g.a.s.e.c.a.a_2) emitter).a(e);
        }
    }
}
