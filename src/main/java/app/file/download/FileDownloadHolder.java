/*
 * Shows one received file as a row and drives its download. Bind picks an icon from the extension
 * and a state from whether the file has a stored path or an entry in the view model's task map. A
 * click opens a stored file through a FileProvider URI and ignores a file whose task is running.
 * Otherwise it registers a FileTask and builds a stream that fetches the file, maps chunk sizes
 * and removes the task when the stream ends. The stream runs on the io scheduler and delivers to
 * the main thread, where each emission and the final event redraw the row at its click-time
 * position. The host must be a DownloadContext, because both bind and the click handler cast it.
 */
package app.file.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;

import app.transfer.session.view.SessionViewModel;
import app.ui.dialog.list.BaseViewHolder;
import app.ui.sheet.MessageDialogFragment;
import app.util.FileSizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FileDownloadHolder extends BaseViewHolder {
    /**
     * Cast to DownloadContext to reach the activity, its adapter and its view models.
     */
    public final FileDownloadHost host;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView sizeView;
    public final TextView stateView;
    public final TextView pathView;
    public final AppCompatImageView iconView;
    /**
     * Null until bound; clicks are ignored while it is null.
     */
    public FileInfo fileInfo;

    /**
     * Has no methods; the host only needs to be castable to DownloadContext.
     */
    public interface FileDownloadHost {
    }

    /**
     * Shared by all holders; renders the timestamp as year-month-day hour:minute:second.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * The lookup is case-sensitive, so "JPG" falls back to the text icon.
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
        this.fileInfo = fileInfo;
        // A null item returns early, so the row keeps whatever the previous binding showed.
        if (fileInfo == null) {
            return;
        }
        final Resources resources = this.itemView.getResources();
        final String name = fileInfo.getName();
        // Date treats the timestamp as epoch milliseconds.
        final String time = dateFormat.format(new Date(fileInfo.getTimestamp()));
        final String size = FileSizeFormatter.formatSize(fileInfo.getSize());

        int icon = R.drawable.svg_icon_file_txt;
        // split drops trailing empty parts: "a.txt" gives [a, txt], "README" gives [README] and
        // looks up the whole name, and a name made only of dots gives an empty array, which the
        // length check skips.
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

        // Made visible on every bind, because each branch below sets its text.
        stateView.setVisibility(View.VISIBLE);
        // A stored path is set by DownloadFinisher after a completed download, so the row offers
        // to open the file.
        if (!TextUtils.isEmpty(fileInfo.getStorePath())) {
            pathView.setText("已下载: " + fileInfo.getStorePath());
            stateView.setText("点击打开");
            stateView.setTextColor(resources.getColor(R.color.text_ok));
        } else {
            Object tasks = ((DownloadContext) host).activity.fileViewModel.fileTasks.getValue();
            Objects.requireNonNull(tasks);
            // No task entry means no download is running for this file.
            if (!((HashMap) tasks).containsKey(fileInfo)) {
                pathView.setText("未下载");
                stateView.setText("点击下载");
                stateView.setTextColor(resources.getColor(R.color.text_stress));
            } else {
                Object currentTasks = ((DownloadContext) host).activity.fileViewModel.fileTasks.getValue();
                Objects.requireNonNull(currentTasks);
                ReceiveViewModel.FileTask task = (ReceiveViewModel.FileTask) ((HashMap) currentTasks).get(fileInfo);
                // For example 512 of 2048 bytes gives 0.25, shown as "下载中: 25.0%"; a missing task
                // shows 0%.
                float percent = task == null ? 0 : (float) task.downloaded * 1.0f / task.size;
                pathView.setText(String.format(Locale.CHINA, "下载中: %.1f%%", percent * 100));
                stateView.setText("下载中");
                stateView.setTextColor(resources.getColor(R.color.text_ok));
            }
        }
    }

    /**
     * Child views are found once, and the click handler either opens the bound file or starts
     * downloading it.
     */
    public FileDownloadHolder(View itemView, FileDownloadHost fileDownloadContext) {
        super(itemView);
        this.host = fileDownloadContext;
        iconView = itemView.findViewById(R.id.item_file_icon);
        nameView = itemView.findViewById(R.id.item_file_name);
        timeView = itemView.findViewById(R.id.item_file_time);
        sizeView = itemView.findViewById(R.id.item_file_size);
        pathView = itemView.findViewById(R.id.item_file_path);
        stateView = itemView.findViewById(R.id.state_tip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloadHolder holder = FileDownloadHolder.this;
                if (holder.fileInfo == null) {
                    return;
                }
                // The position taken now is used by the progress callbacks for the whole download,
                // even if the list changes meanwhile.
                int position = holder.getAdapterPosition();
                FileInfo info = holder.fileInfo;
                DownloadContext context = (DownloadContext) fileDownloadContext;
                if (!TextUtils.isEmpty(info.getStorePath())) {
                    // Already downloaded: open the stored file with an external app
                    File file = new File(info.getStorePath());
                    ActivityFileDownload activity = context.activity;
                    // The authority is the package name plus ".fileprovider", which must match a
                    // FileProvider declared for the app.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the viewer in its own task; the read grant lets that app
                    // open the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        String[] parts = file.getName().split("\\.");
                        MessageDialogFragment.newInstance(parts.length > 0
                                ? "未找到打开 " + parts[parts.length - 1] + " 文件的应用"
                                : "未找到打开文件的应用", -1L)
                                .show(activity.getSupportFragmentManager(), "error-tip");
                    }
                } else {
                    Object tasks = context.activity.fileViewModel.fileTasks.getValue();
                    Objects.requireNonNull(tasks);
                    // A task entry means a download for this file is already running, so the click
                    // only logs.
                    if (((HashMap) tasks).containsKey(info)) {
                        Log.d("ActivityFileDownload", info.getName() + " is downloading.");
                    } else {
                        ActivityFileDownload activity = context.activity;
                        ReceiveViewModel viewModel = activity.fileViewModel;
                        SessionViewModel sessionViewModel = activity.stateViewModel;
                        List<FileInfo> list = viewModel.fileList.getValue();
                        Flowable flowable = null;
                        if (list == null) {
                            Log.d(ReceiveViewModel.TAG, "data is empty");
                        } else {
                            // indexOf uses equals; the index is stored on the task, and a file no
                            // longer in the list starts nothing.
                            int index = list.indexOf(info);
                            if (index >= 0) {
                                ReceiveViewModel.FileTask task = new ReceiveViewModel.FileTask(info, index);
                                Object currentTasks = viewModel.fileTasks.getValue();
                                Objects.requireNonNull(currentTasks);
                                ((HashMap) currentTasks).put(info, task);
                                // doOnSubscribe stores the subscription on the task,
                                // FileDownloadFunction turns the file into byte arrays, and
                                // ByteLengthMapper turns each array into its size. DownloadRemover
                                // drops the task when the stream ends, errors or is cancelled, and
                                // subscribeOn moves the work to the io scheduler.
                                flowable = Flowable.just(info).doOnSubscribe(new SubscriptionSaver(task))
                                        .flatMap(new FileDownloadFunction(viewModel, sessionViewModel, task, info, list))
                                        .map(ByteLengthMapper.INSTANCE)
                                        .doFinally(new DownloadRemover(viewModel, info)).subscribeOn(Schedulers.io());
                            }
                        }
                        // observeOn delivers callbacks on the main thread: every emitted size and
                        // the final event redraw the row, and an error also shows a dialog.
                        if (flowable != null) {
                            flowable.observeOn(AndroidSchedulers.mainThread()).doFinally(new ProgressRunnable(context, position))
                                    .subscribe(new ProgressConsumer(context, position), new DownloadErrorConsumer(context));
                        }
                    }
                }
            }
        });
    }

    /**
     * Each holder receives the factory as its host; DownloadContext is the concrete subclass the
     * click handler and bind expect.
     */
    public static abstract class FileDownloadHolderFactory implements ViewHolderFactory<FileInfo>, FileDownloadHost {
        @Override
        public BaseViewHolder<FileInfo> create(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_preview, parent, false);
            return new FileDownloadHolder(view, this);
        }
    }
}
