package app.file.download;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.data.repository.MessageRepository;

import java.util.List;

public final class SimpleDataParser implements g.a.r.c_2 {
    public final ReceiveViewModel owner;

    public SimpleDataParser(ReceiveViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object message) {
        ReceiveViewModel owner = this.owner;
        SessionMessage sessionMessage = (SessionMessage) message;
        // The message's stored detail text is converted to a List whose element type comes from
        // FileInfoListToken.
        String json = MessageRepository.INSTANCE.readDetail(sessionMessage);
        return (List) new f.d.b.i_2().e(json, new FileInfoListToken(owner).b);
    }
}
