/*
 * Writes the selected messages as Excel-style CSV to a URI, as the body of an RxJava Single. It
 * opens an output stream through the content resolver, lets the view model print the selected rows
 * into a CSVPrinter, and then emits "success" or the error.
 */
package sms.list.vm;

import android.net.Uri;

import app.utils.error.SdkException;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public final class CsvExportWriter implements SingleOnSubscribe {

    public final ActivitySmsSelector selector;
    public final Uri uri;

    public CsvExportWriter(ActivitySmsSelector selector, Uri uri) {
        this.selector = selector;
        this.uri = uri;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) throws FileNotFoundException {
        ActivitySmsSelector selector= this.selector;
        Uri uri = this.uri;
        OutputStream os = selector.getContentResolver().openOutputStream(uri);
        // A null stream ends the Single with an SdkException before anything is written.
        if (os == null) {
            emitter.onError(new SdkException("打开文件失败"));
            return;
        }
        // try-with-resources closes the printer, and with it the writer and the stream, whether
        // the export succeeds or fails; an IOException from printing is passed to onError.
        try (CSVPrinter writer = new CSVPrinter(new OutputStreamWriter(os), CSVFormat.EXCEL)) {
            selector.viewModel.exportSelected(writer);
            emitter.onSuccess("success");
        } catch (IOException e) {
            emitter.onError(e);
        }
    }
}
