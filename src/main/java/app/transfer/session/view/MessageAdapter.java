/*
 * RecyclerView adapter for a session's chat list, with one fixed header row at position 0 followed
 * by one row per message. Adapter position p maps to message index p - 1 in both getItemViewType
 * and onBindViewHolder, and getItemCount adds one for the header. View types are the MessageType
 * ordinal for messages and 1000 for the header. onCreateViewHolder turns each view type into the
 * holder and layout for that kind of message.
 */
package app.transfer.session.view;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import app.util.FileSizeFormatter;
import app.session.holder.ApkMessageHolder;
import app.session.holder.BaseMessageHolder;
import app.session.holder.CallLogMessageHolder;
import app.session.holder.ContactMessageHolder;
import app.session.holder.FileMessageHolder;
import app.session.holder.ImageMessageHolder;
import app.session.holder.TextMessageHolder;

import java.util.List;
import java.util.Objects;

public class MessageAdapter extends RecyclerView.Adapter {
    public final ServerInfo localServer;
    public final ServerInfo remoteServer;
    /**
     * List read on every bind and count; if it is null, only the header row is shown.
     */
    public final List<SessionMessage> messages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMessageHolder messageHolder = (BaseMessageHolder)holder;
        // Position 0 is the header, which binds itself in its own constructor, so it is skipped
        // here.
        if(position != 0) {
            int index = position - 1;
            boolean showTime;
            // The first message always shows its time. Each later one shows it only when it is
            // more than 45000 ms from the previous message, using first-send time for local
            // messages and receive time for remote ones. Example: previous at 10000 and current at
            // 60000 differ by 50000, which is more than 45000, so the time is shown.
            if(index > 0) {
                SessionMessage previous = this.messages.get(index - 1);
                long previousTime = previous.getLocal()?previous.getTimeFirstSend():previous.getTimeReceived();
                SessionMessage current = this.messages.get(index);
                long currentTime = current.getLocal()?current.getTimeFirstSend():current.getTimeReceived();
                showTime = Math.abs(previousTime - currentTime) > 45000L;
            } else {
                showTime = true;
            }

            ServerInfo remote = this.remoteServer;
            Objects.requireNonNull(messageHolder);
            String name = remote.getDevice().showName();
            // first letter of the remote device name, upper-cased, as avatar text
            String initial = (TextUtils.isEmpty(name) ? "?" : name).substring(0, 1).toUpperCase();
            messageHolder.remoteUserTitle.setText((CharSequence)initial);
            messageHolder.remoteUserLayout.setCardBackgroundColor(FileSizeFormatter.nameColor(remote.getDevice().toString()));

            messageHolder.bind(this.messages.get(index), showTime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMessageHolder holder;
        // 1000 is the header type from getItemViewType. Other numbers are MessageType ordinals, so
        // 0, 1, 2, 4, 5 and 6 must stay in step with that enum's order.
        if(1000 == viewType) {
            holder = new HeaderViewHolder(BaseMessageHolder.inflateContainer(parent, R.layout.item_message_header));
        } else {
            MessageType type = MessageType.text;
            if(viewType == 0) {
                holder = new TextMessageHolder(BaseMessageHolder.inflateContainer(parent, R.layout.msg_item_text));
            } else {
                type = MessageType.contact;
                if(1 == viewType) {
                    holder = new ContactMessageHolder(BaseMessageHolder.inflateContainer(parent, R.layout.msg_item_contact));
                } else {
                    type = MessageType.image;
                    if(2 == viewType) {
                        holder = new ImageMessageHolder(BaseMessageHolder.inflateContainer(parent, R.layout.msg_item_media));
                    } else {
                        type = MessageType.apks;
                        if(4 == viewType) {
                            holder = new ApkMessageHolder(BaseMessageHolder.inflateContainer(parent, R.layout.msg_item_apps));
                        } else {
                            type = MessageType.file;
                            if(5 == viewType) {
                                holder = new FileMessageHolder(BaseMessageHolder.inflateContainer(parent, R.layout.msg_item_files));
                            } else {
                                type = MessageType.callLog;
                                if(6 == viewType) {
                                    holder = new CallLogMessageHolder(BaseMessageHolder.inflateContainer(parent, R.layout.msg_item_calllogs));
                                } else {
                                    // Any other view type, 3 included, gets a bare TextView
                                    // wrapped in a TextMessageHolder instead of an inflated
                                    // layout.
                                    holder = new TextMessageHolder(new TextView(parent.getContext()));
                                }
                            }
                        }
                    }
                }
            }
        }

        return holder;
    }

    public MessageAdapter(ServerInfo localServer, ServerInfo remoteServer, List<SessionMessage> messages) {
        this.localServer = localServer;
        this.remoteServer = remoteServer;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per message; for example, 3 messages give 4 rows.
        return this.messages != null?1 + this.messages.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if(position == 0) {
            type = 1000;
        } else {
            // Position p shows message p - 1, so position 1 reads messages.get(0).
            type = this.messages.get(position - 1).getType().ordinal();
        }

        return type;
    }
}
