/*
 * Completion step for one file download: it closes the sink, checks that the counted bytes equal
 * the expected size, and moves the temporary file to its final name. It then records the stored
 * path, recounts stored files in the shared list, and writes that count into the message's summary
 * JSON. Finally it saves the whole list as the message content and signals the session view model.
 * A throw at either check makes completion an error instead.
 */
package app.file.download;

import android.text.TextUtils;

import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.FileSummary;

import app.transfer.database.repository.MessageRepository;
import app.transfer.session.view.SessionViewModel;

import java.io.File;
import java.util.List;
import com.google.gson.Gson;
import io.reactivex.functions.Action;
import okio.BufferedSink;

public class DownloadFinisher implements Action {
    public final FileDownloadFunction parent;
    public final BufferedSink sink;
    public final File tempFile;
    public final File targetFile;

    public DownloadFinisher(FileDownloadFunction parent, BufferedSink sink, File tempFile, File targetFile) {
        this.parent = parent;
        this.sink = sink;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
    }

    @Override
    public void run() throws Exception {
        // Flushing before closing puts every buffered byte on disk before the size check and the
        // rename.
        sink.flush();
        sink.close();
        final ReceiveViewModel.FileTask task = this.parent.task;
        // downloaded is summed by ChunkWriter; for example 900 of 1000 bytes throws here, and the
        // file is not renamed.
        if (!(task.downloaded == task.size)) {
            throw new Exception("download fail, data not complete");
        }

        if (!tempFile.renameTo(this.targetFile)) {
            throw new Exception("save fail by rename");
        } else {
            // Setting the path on the shared FileInfo marks it as downloaded, both for the count
            // below and for FileDownloadHolder.bind.
            this.parent.fileInfo.setStorePath(this.targetFile.getAbsolutePath());
            final SessionViewModel client = this.parent.client;
            final SessionMessage message = this.parent.viewModel.message.getValue();
            final List files = this.parent.files;
            // Count the files that are already stored locally
            int downloadCount = 0;
            // For example, three files with a stored path on two of them, this one included, give
            // a count of 2.
            for (int i = 0; i < files.size(); i++) {
                if (!TextUtils.isEmpty(((FileInfo) files.get(i)).getStorePath())) {
                    downloadCount++;
                }
            }
            FileSummary summary = new Gson().fromJson(message.getSimpleData(), FileSummary.class);
            summary.setDownloadCount(downloadCount);
            message.setSimpleData(new Gson().toJson(summary));
            MessageRepository.SessionMessageStore.updateContent(message, new Gson().toJson(files));
            // postValue can be called from any thread, unlike setValue.
            client.messageUpdated.postValue(-1);
        }
    }
}
