/*
 * Subclassing TypeToken keeps the List<FileInfo> type at runtime, so Gson can build FileInfo
 * objects from a JSON array.
 */
package app.file.preview;

import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.page.file.preview.ActivityFileListPreview;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class FileListTypeToken extends TypeToken<List<FileInfo>> {
    public FileListTypeToken(ActivityFileListPreview activity) {
    }
}
