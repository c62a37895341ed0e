/*
 * Renders an image and video message card and opens the matching screen when it is tapped. bind
 * lets the base class lay out the card, then forces a white background and stores the message. It
 * then reads a JSON ImageSummary from the simple data, with separate image and video counts and
 * byte totals, and shows each summary line only when its count is above zero. Tapping a sent
 * message opens ActivityImageGallery, and tapping a received one opens ActivityMediaSave. Both
 * screens get the message id as a long under the extra key messageId.
 */
package app.session.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.ImageSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.media.gallary.ActivityImageGallery;
import com.quavetia.app.transfer.page.media.save.ActivityMediaSave;

import app.util.FileSizeFormatter;

import com.google.gson.Gson;

import java.util.Locale;

public class ImageMessageHolder extends BaseMessageHolder {

    public static final int NO_TYPE = 0;

    public final View imgSummaryLine;
    public final View videoSummaryLine;

    public final TextView tipInfoImg;
    public final TextView tipInfoVideo;
    public final TextView tipBottom;

    public ImageMessageHolder(View holder) {
        super(holder);
        imgSummaryLine = holder.findViewById(R.id.media_summary_line_img);
        videoSummaryLine = holder.findViewById(R.id.media_summary_line_video);
        tipInfoImg = holder.findViewById(R.id.tip_info_img);
        tipInfoVideo = holder.findViewById(R.id.tip_info_video);
        tipBottom = holder.findViewById(R.id.msg_tip_bottom);
        // The listener is set once per holder but reads the message field at tap time, so a
        // recycled holder acts on the message it was last bound to.
        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionMessage msg = message;
                // Ignores taps before the first bind and taps on messages whose type is not image.
                if (msg == null || !MessageType.image.equals(msg.getType())) return;
                if (msg.getLocal()) {
                    Context context = holder.getContext();
                    long messageId = msg.getNonSenseId();
                    Intent mediaIntent = new Intent(context, ActivityImageGallery.class);
                    mediaIntent.putExtra("messageId", messageId);
                    context.startActivity(mediaIntent);
                } else {
                    Context context = holder.getContext();
                    long messageId = msg.getNonSenseId();
                    Intent mediaIntent = new Intent(context, ActivityMediaSave.class);
                    mediaIntent.putExtra("messageId", messageId);
                    context.startActivity(mediaIntent);
                }
            }
        });
    }

    public SessionMessage message;

    @Override
    public void bind(SessionMessage message, boolean showTime) {
        super.bind(message, showTime);
        // Overrides the primary colour that the base class gives local messages, so every media
        // card is white.
        msgContainer.setCardBackgroundColor(Color.WHITE);
        this.message = message;
        tipBottom.setText(message.getLocal() ? "已发送，点击查看" : "点击查看 / 导入");
        ImageSummary summary = new Gson().fromJson(message.getSimpleData(), ImageSummary.class);
        // Gson yields null for null or empty input; the method then returns before touching the
        // summary lines, so they keep what the holder showed last.
        if (summary == null) return;
        // A line's visibility and text are set independently: with 0 images and 2 videos, the
        // image line is hidden while its text still reads 0, and the video line shows "2 视频，"
        // followed by the size.
        imgSummaryLine.setVisibility(summary.getImgCount() > 0 ? View.VISIBLE : View.GONE);
        tipInfoImg.setText(String.format(Locale.CHINA, "%d 图片，%s", summary.getImgCount(),
                FileSizeFormatter.formatSize(summary.getImgBytes())));
        videoSummaryLine.setVisibility(summary.getVideoCount() > 0 ? View.VISIBLE : View.GONE);
        tipInfoVideo.setText(String.format(Locale.CHINA, "%d 视频，%s", summary.getVideoCount(),
                FileSizeFormatter.formatSize(summary.getVideoBytes())));
    }
}
