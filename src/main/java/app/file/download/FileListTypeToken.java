/*
 * Captures the generic type List<FileInfo> so Gson can parse a JSON array into FileInfo entries.
 */
package app.file.download;

import com.quavetia.app.transfer.bo.file.FileInfo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class FileListTypeToken extends TypeToken<List<FileInfo>> {

    public FileListTypeToken(ReceiveViewModel viewModel) {
    }
}
