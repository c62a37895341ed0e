package app.file.download;

import com.quavetia.app.transfer.bo.file.FileInfo;

import java.util.List;

/**
 * The concrete type argument keeps List<FileInfo> readable at runtime through the generic
 * superclass.
 */
public class FileListTypeToken extends f.d.b.b0.a<List<FileInfo>> {

    public FileListTypeToken(ReceiveViewModel viewModel) {
    }
}
