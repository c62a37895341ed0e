package app.transfer.connect;

import android.util.Log;

import com.quavetia.app.base.bo.net.HttpResult;

import g.a.s.e.b.j_2;
import g.a.s.e.b.q;

// 建立链接
public final class ConnectRequestMapper implements g.a.r.c_2 {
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
            HttpResult<String> res = api.requestConnect((String) remoteIp, owner.localServer).c();

            // 尝试连接成功
            ConnectionBuilder.ConnectInfo connectInfo = new ConnectionBuilder.ConnectInfo((String) remoteIp, res.getData(), null);
            return new q<>(connectInfo);
        } catch (Exception e) {
            // 链接失败
            Log.d("BuildConnection", "connect fail .." + e.getMessage());
            return j_2.a;
        }
    }
}
