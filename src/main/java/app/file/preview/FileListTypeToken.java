package app.file.preview;

import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.page.file.preview.ActivityFileListPreview;

import java.util.List;

/**
 * The concrete List<FileInfo> type argument stays readable at runtime through this subclass.
 */
public class FileListTypeToken extends f.d.b.b0.a<List<FileInfo>> {
    public FileListTypeToken(ActivityFileListPreview activity) {
    }
}
