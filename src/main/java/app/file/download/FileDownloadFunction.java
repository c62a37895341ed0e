/*
 * Turns one FileInfo into a download stream. apply finds a save directory through the view model
 * and derives a final file name and a temporary "tmp_" file name from the last segment of the
 * remote name. It then opens an Okio sink on the temporary file and asks the session client for
 * the resource. The same sink goes to ChunkWriter for each chunk, to DownloadFinisher with both
 * files on completion, and to SinkCloser on error.
 */
package app.file.download;

import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.bo.file.FileInfo;

import app.transfer.session.view.SessionViewModel;

import java.io.File;
import java.util.List;
import io.reactivex.functions.Function;
import okio.BufferedSink;
import okio.Okio;

public class FileDownloadFunction implements Function {

    public final ReceiveViewModel viewModel;
    public final SessionViewModel client;
    public final ReceiveViewModel.FileTask task;
    public final List files;
    public final FileInfo fileInfo;

    public FileDownloadFunction(ReceiveViewModel viewModel, SessionViewModel client, ReceiveViewModel.FileTask task, FileInfo fileInfo, List files) {
        this.viewModel = viewModel;
        this.client = client;
        this.task = task;
        this.fileInfo = fileInfo;
        this.files = files;
    }

    @Override
    public Object apply(Object o) throws Exception {
        final FileInfo fileInfo = (FileInfo) o;
        // 创建临时文件
        final String name = new File(fileInfo.getName()).getName();
        // Only the last path segment is kept, so "a/b/report.pdf" gives "report.pdf". An empty
        // name, "." or ".." is rejected, so "a/.." yields ".." and fails below.
        final boolean validName = !name.isEmpty() && !name.equals(".") && !name.equals("..");
        final File dir = viewModel.getSaveDirectory(fileInfo);
        // The temporary file sits beside the target in the same directory, for example
        // tmp_report.pdf next to report.pdf.
        final File tempFile = dir != null && validName ? new File(dir, "tmp_" + name) : null;
        final File dst = viewModel.getSaveDirectory(fileInfo);
        final File targetFile = dst != null && validName ? new File(dst, name) : null;
        // A directory that could not be found or created, or a rejected name, ends the call here
        // before any file is opened.
        if (tempFile == null || targetFile == null) {
            throw new Exception("can not create file for " + fileInfo.getPath());
        }

        // 初始化下载
        BufferedSink sink = Okio.buffer(Okio.sink(tempFile));
        ResDescription res = ResDescription.defaultRes(fileInfo.getPath());
        res.setHandlerType(1);

        return client.fetchResource(res)
                .doOnNext(new ChunkWriter(task, sink))
                .doOnComplete(new DownloadFinisher(this, sink, tempFile, targetFile))
                .doOnError(new SinkCloser(sink));
    }
}
