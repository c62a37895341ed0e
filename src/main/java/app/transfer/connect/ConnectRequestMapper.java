/*
 * Turns one candidate remote IP into a Flowable of at most one ConnectInfo by sending a blocking
 * connect request to that address. The API comes from the owning ConnectionBuilder. Any exception
 * from the request yields an empty Flowable instead of an error.
 */
package app.transfer.connect;

import android.util.Log;

import com.quavetia.app.base.bo.net.HttpResult;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

// 建立链接
public final class ConnectRequestMapper implements Function {
    public final ConnectionBuilder owner;

    public ConnectRequestMapper(ConnectionBuilder owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object remoteIp) {
        // 创建接口
        SessionApi api = owner.createApi((String) remoteIp);
        try {
            // 尝试建立连接
            HttpResult<String> res = api.requestConnect((String) remoteIp, owner.localServer).blockingGet();

            // 尝试连接成功
            ConnectionBuilder.ConnectInfo connectInfo = new ConnectionBuilder.ConnectInfo((String) remoteIp, res.getData(), null);
            // The data string of the connect response becomes the localIp of ConnectInfo, because
            // the constructor takes the remote IP first and the local IP second.
            return Flowable.just(connectInfo);
        } catch (Exception e) {
            // 链接失败
            Log.d("BuildConnection", "connect fail .." + e.getMessage());
            // Only the request and its result are guarded; createApi runs before the try, so an
            // invalid host throws out of apply.
            return Flowable.empty();
        }
    }
}
