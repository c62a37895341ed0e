/*
 * Read-only row for previewing a file: bind shows the name, formatted time and size, the file's
 * path and an icon chosen by extension, and there is no click handling. The nested factory
 * inflates item_file_preview, the same layout FileDownloadHolder uses, and builds one holder per
 * row.
 */
package app.file.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.file.FileInfo;

import app.ui.dialog.list.BaseViewHolder;
import app.util.FileSizeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FileHolder extends BaseViewHolder {
    public final TextView nameView;
    public final TextView timeView;
    public final TextView sizeView;
    public final TextView pathView;
    public final AppCompatImageView iconView;

    /**
     * Shared by all holders; renders the timestamp as year-month-day hour:minute:second.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * The lookup is case-sensitive, so unlisted extensions such as "pdf" or "PNG" keep the text
     * icon.
     */
    public static final HashMap<String, Integer> iconByExtension = new HashMap<>();

    static {
        iconByExtension.put("txt", R.drawable.svg_icon_file_txt);
        iconByExtension.put("apk", R.drawable.ic_apk_file);
        iconByExtension.put("jpg", R.drawable.ic_outline_image_24);
        iconByExtension.put("png", R.drawable.ic_outline_image_24);
        iconByExtension.put("jpeg", R.drawable.ic_outline_image_24);
        iconByExtension.put("bmp", R.drawable.ic_outline_image_24);
    }

    @Override
    public void bind(Object data) {
        FileInfo fileInfo = (FileInfo) data;
        // Null data returns early, so a recycled row keeps showing its previous file.
        if (fileInfo == null) {
            return;
        }
        final String name = fileInfo.getName();
        final String time = dateFormat.format(new Date(fileInfo.getTimestamp()));
        final String size = FileSizeFormatter.formatSize(fileInfo.getSize());

        // Default icon when no extension matches.
        int icon = R.drawable.svg_icon_file_txt;
        // split drops trailing empty parts: "photo.jpeg" gives jpeg, "notes" looks up "notes"
        // itself, and ".." gives an empty array, which the length check skips.
        final String[] splits = fileInfo.getName().split("\\.");
        if (splits.length >= 1) {
            final String extension = splits[splits.length - 1];
            final Integer mIcon = iconByExtension.get(extension);
            if (mIcon != null) {
                icon = mIcon;
            }
        }

        iconView.setImageResource(icon);
        nameView.setText(name);
        timeView.setText(time);
        sizeView.setText(size);
        // The raw path is shown, unlike the download row, which shows a stored path or a status.
        pathView.setText(fileInfo.getPath());
    }

    public FileHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.item_file_icon);
        nameView = itemView.findViewById(R.id.item_file_name);
        timeView = itemView.findViewById(R.id.item_file_time);
        sizeView = itemView.findViewById(R.id.item_file_size);
        pathView = itemView.findViewById(R.id.item_file_path);
    }

    public static class FileHolderFactory implements ViewHolderFactory<FileInfo> {
        @Override
        public BaseViewHolder<FileInfo> create(ViewGroup parent, int viewType) {
            // Not attached to parent here, because the RecyclerView adds the view itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_preview, parent, false);
            return new FileHolder(view);
        }
    }
}
