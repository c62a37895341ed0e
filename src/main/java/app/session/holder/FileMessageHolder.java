/*
 * Renders a file-batch message card and opens the matching screen when it is tapped. bind lets the
 * base class lay out the card, then forces a white background, stores the message for the click
 * handler, and shows the file count and total size from the JSON FileSummary in the message's
 * simple data. Tapping a sent message opens ActivityFileListPreview, and tapping a received one
 * opens ActivityFileDownload. Both screens get the message id as a long under the extra key
 * messageId.
 */
package app.session.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.FileSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.file.preview.ActivityFileListPreview;
import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;

import app.util.FileSizeFormatter;

import com.google.gson.Gson;

import java.util.Locale;

public class FileMessageHolder extends BaseMessageHolder {

    public static final int NO_TYPE = 0;

    public final TextView tipBottom;
    public final TextView tipInfoFiles;

    public FileMessageHolder(View holder) {
        super(holder);
        tipBottom = holder.findViewById(R.id.msg_tip_bottom);
        tipInfoFiles = holder.findViewById(R.id.tip_info_files);
        // The listener is set once per holder but reads the message field at tap time, so a
        // recycled holder acts on the message it was last bound to.
        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionMessage msg = message;
                // Ignores taps before the first bind and taps on messages whose type is not file.
                if (msg == null || !MessageType.file.equals(msg.getType())) return;
                boolean local = msg.getLocal();
                Context context = v.getContext();
                Long messageId = msg.getNonSenseId();
                if (local) {
                    long id = messageId;
                    Intent mediaIntent = new Intent(context, ActivityFileListPreview.class);
                    mediaIntent.putExtra("messageId", id);
                    context.startActivity(mediaIntent);
                } else {
                    long id = messageId;
                    Intent mediaIntent = new Intent(context, ActivityFileDownload.class);
                    mediaIntent.putExtra("messageId", id);
                    context.startActivity(mediaIntent);
                }
            }
        });
    }

    public SessionMessage message;

    @Override
    public void bind(SessionMessage message, boolean showTime) {
        super.bind(message, showTime);
        // Overrides the primary colour that the base class gives local messages, so every file
        // card is white.
        msgContainer.setCardBackgroundColor(Color.WHITE);
        this.message = message;
        tipBottom.setText(message.getLocal() ? "已发送，点击查看" : "点击查看 / 导入");
        FileSummary summary = new Gson().fromJson(message.getSimpleData(), FileSummary.class);
        // A summary of 4 files, for example, reads "4 文件，" followed by the total size formatted by
        // FileSizeFormatter.
        tipInfoFiles.setText(String.format(Locale.CHINA, "%d 文件，%s", summary.getCount(),
                FileSizeFormatter.formatSize(summary.getTotalSize())));
    }
}
