/*
 * Binds one File to a row of the selection list: name, last-modified time, a description, an icon,
 * and a check mark when the file is in selectedFiles. Folders show their number of visible
 * children, and files show their formatted size. FileItemFactory inflates each row and passes
 * itself as the listener. A tap goes to FileItemClickListener, which reads the bound file from the
 * file field.
 */
package app.transfer.select.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ll.app.dfly.R;

import app.transfer.select.FileBrowserViewModel;
import app.transfer.select.FileListFactory;
import app.ui.dialog.list.BaseViewHolder;
import app.util.FileSizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FileItemViewHolder extends BaseViewHolder<File> {

    public interface FileItemListener {}

    /**
     * Shared by all rows; the pattern gives a 24-hour timestamp to the second.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public final FileItemListener listener;

    public final AppCompatImageView icon;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView sizeView;
    public final AppCompatImageView checkView;

    /**
     * The file last bound, or null; the click listener decides what a tap does from it.
     */
    public File file;

    public FileItemViewHolder(@NonNull View itemView, FileItemListener listener) {
        super(itemView);

        this.listener = listener;

        // 查找组件
        this.icon = itemView.findViewById(R.id.item_file_icon);
        this.nameView = itemView.findViewById(R.id.item_file_name);
        this.timeView = itemView.findViewById(R.id.item_file_time);
        this.sizeView = itemView.findViewById(R.id.item_file_size);
        this.checkView = itemView.findViewById(R.id.check_view);

        // 设置点击事件
        itemView.setOnClickListener(new FileItemClickListener(this, listener));
    }

    @Override
    public void bind(File data) {
        // The field is set before the null check, so a row bound to null clears its file and taps
        // on it do nothing. Its views keep their previous text.
        this.file = data;
        if (data == null) {
            return;
        }

        // Selection is read from the view model on every bind, so a recycled or changed row shows
        // the current check state. INVISIBLE keeps the mark's space in the layout.
        boolean selected = Objects.requireNonNull(((FileListFactory) listener).activity.viewModel.selectedFiles.getValue()).contains(data);
        this.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        final String name = data.getName();
        final String time = DATE_FORMAT.format(new Date(data.lastModified()));
        final String desc;
        if (data.isDirectory()) {
            // 统计可见的子文件数量
            int count = 0;
            final File[] children;
            // An unreadable folder counts as 0. Hidden children are skipped, so a folder holding
            // a.txt, .nomedia and b shows "2项".
            if (data.isDirectory() && (children = data.listFiles()) != null) {
                for (final File child : children) {
                    if (FileBrowserViewModel.isVisible(child)) {
                        count++;
                    }
                }
            }
            desc = String.format(Locale.CHINA, "%d项", count);
            this.icon.setImageResource(R.drawable.svg_icon_file_folder);
        } else if (data.isFile()) {
            desc = FileSizeFormatter.formatSize(data.length());
            this.icon.setImageResource(R.drawable.svg_icon_file_txt);
        } else {
            desc = "";
        }
        this.nameView.setText(name);
        this.timeView.setText(time);
        this.sizeView.setText(desc);
    }

    public static abstract class FileItemFactory implements BaseViewHolder.ViewHolderFactory<File>, FileItemListener {

        @Override
        public BaseViewHolder<File> create(ViewGroup parent, int viewType) {
            final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_auto_import_file, parent, false);
            return new FileItemViewHolder(root, this);
        }
    }
}
