/*
 * Publishes the parsed file list to the view model with postValue, because the parse runs on an io
 * scheduler thread.
 */
package app.file.download;

import java.util.List;
import io.reactivex.functions.Consumer;

public class FileListConsumer implements Consumer {

    public final ReceiveViewModel viewModel;

    public FileListConsumer(ReceiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        final List list = (List) o;
        viewModel.fileList.postValue(list);
    }
}
