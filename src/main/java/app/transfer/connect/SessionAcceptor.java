/*
 * Takes the ConnectInfo of a successful connect, stores its local and remote IPs in the owning
 * ConnectionBuilder, and then creates the builder's api for that remote IP. It has to run before
 * createSessionId, which uses the api.
 */
package app.transfer.connect;

import io.reactivex.functions.Consumer;

// 链接消费
public class SessionAcceptor implements Consumer {
    public final ConnectionBuilder owner;

    public SessionAcceptor(ConnectionBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object input) {
        ConnectionBuilder.ConnectInfo connectInfo = (ConnectionBuilder.ConnectInfo) input;

        // 设置远程IP
        String localIp = connectInfo.localIp;
        String remoteIp = connectInfo.remoteIp;

        owner.localIp = localIp;
        owner.remoteIp = remoteIp;

        // 创建接口
        owner.api = owner.createApi(remoteIp);
    }
}
