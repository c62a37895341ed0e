package app.transfer.connect;

import android.util.Log;

import com.quavetia.app.base.bo.net.ResponseEmpty;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.bo.eventbus.SessionCreateEvent;
import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.crypto.DualKeyFlatCodec;
import app.order.pay.CodeUtils;
import app.server2.JsonConverterFactory;
import app.transfer.database.DatabaseManager;

import g.a.j_2;

import j.v;
import j.x;
import j.z;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import m.b0;
import m.h0.b.k_2;

/**
 * ConnectionBuilder
 * 用于建立连接, 一旦连接失败,会话将不会被创建
 */
public class ConnectionBuilder {
    /**
     * Shared across builders. Its values form the random part of session IDs.
     */
    private static final SecureRandom SESSION_RANDOM = new SecureRandom();

    public final ServerInfo localServer;
    public final ServerInfo remoteServer;
    public final b0.b retrofitBuilder;
    public SessionApi api;

    public final Codec cipher;

    public String localIp;
    public String remoteIp;

    public ConnectionBuilder(ServerInfo server, ServerInfo clientServer) {
        this.localServer = server;
        this.remoteServer = clientServer;

        // The codec is keyed by both sides' codes, local first, then remote. The same codec is
        // used for requests and responses.
        this.cipher = new DualKeyFlatCodec(server.getCode(), clientServer.getCode());


        CipherInterceptor cipherInterceptor = new CipherInterceptor(this);

        // 创建Retrofit
        z.a okHttpClient = new z.a();
        // Adding the interceptor here means every call made through createApi is encoded and
        // decoded.
        okHttpClient.a(cipherInterceptor);
        // Two five-second timeouts keep a dead address from stalling the connection attempt for
        // long.
        okHttpClient.b(5, TimeUnit.SECONDS);
        okHttpClient.c(5, TimeUnit.SECONDS);
        okHttpClient.f = true;
        b0.b builder = new b0.b();
        builder.d(new z(okHttpClient));
        builder.a(ResponseEmpty.ResponseEmptyConverter.create());
        builder.d.add(new JsonConverterFactory());
        builder.d.add(new k_2());
        builder.d.add(m.h0.a.a.a());
        builder.e.add(m.g0.a.g_2.b());
        this.retrofitBuilder = builder;
    }

    /**
     * Carries the address pair from the connect step to SessionAcceptor.
     */
    public static class ConnectInfo {
        public final String localIp;
        public final String remoteIp;

        public ConnectInfo(String remoteIp, String localIp, SessionAcceptor acceptor) {
            this.remoteIp = remoteIp;
            this.localIp = localIp;
        }
    }

    // 创建一个链接
    public final SessionApi createApi(String remoteIp) {
        v url = new v.a()
                .g("http")
                .d(remoteIp)
                .f(this.remoteServer.getPort())
                .a();

        Log.d("BuildConnection", "http url:" + url.j_3);

        return this.retrofitBuilder
                .b(url)
                .c()
                .b(SessionApi.class);
    }

    /**
     * Reads remoteIp and localIp, so SessionAcceptor must have set them first. Otherwise they are
     * stored as null.
     */
    public void saveSession(final String sessionId) {
        Session session = new Session();

        // 会话ID
        session.setSessionId(sessionId);

        // 设置远程Android设备设备
        session.setRemoteDeviceName(remoteServer.getDevice().name);
        session.setRemoteDeviceBrand(remoteServer.getDevice().brand);
        session.setRemoteDeviceModel(remoteServer.getDevice().model);

        // 设置画设备的IP, 端口
        session.setRemoteIpLast(remoteIp);
        session.setRemotePort(remoteServer.getPort());

        // 设置设备的编号
        session.setRemoteCode(CodeUtils.format(CodeUtils.parse(null, remoteServer.getCode())));

        // 设置设备名称
        session.setRemoteName(
                String.format("%s-%s-%s",
                        remoteServer.getDevice().name,
                        remoteServer.getDevice().brand,
                        remoteServer.getDevice().model
                )
        );

        // ========================= 本地信息 ===================================
        // 设置设备的编号
        session.setLocalCode(CodeUtils.format(CodeUtils.parse(null, localServer.getCode())));

        // 设置本机IP段
        session.setLocalIpLast(localIp);

        //================ 存储属性 =================
        // 创建时间, 最后一次访问时间
        session.setCreateTime(System.currentTimeMillis());
        // Separate clock reads, so the create and last-access times may differ by a millisecond.
        session.setLastAccessTime(System.currentTimeMillis());

        // 插入数据库
        // 不处理结果
        Log.d("BuildConnection", "session created: " + DatabaseManager.Holder.INSTANCE.database.getSessionDao().insert(session));

        // 通知用户
        SessionCreateEvent.notifySessionCreated(session);
    }

    /**
     * Requires api to be set first. The ID only becomes a session if the server echoes it back
     * unchanged.
     */
    public j_2<String> createSessionId() {
        // 生成ID, 毫秒时间戳 + 随机数
        String sessionId = String.format(
                Locale.CHINA,
                "%d.%d",
                System.currentTimeMillis(),
                SESSION_RANDOM.nextInt(Integer.MAX_VALUE)
        );

        Session session = new Session();
        session.setSessionId(sessionId);

        // Mapping happens on g.a.v.a.b and results come back on g.a.o.a.a.a().
        return api.confirmSession(session)
                .j(new SessionCreateMapper(this, sessionId))
                .n(g.a.v.a.b)
                .k(g.a.o.a.a.a());
    }

    /**
     * A null type gives false. Otherwise any text containing "octet-stream", in any case, gives
     * true.
     */
    public static boolean isOctetStream(x type) {
        if (null == type) return false;

        String typeStr = type.c;

        return typeStr.toLowerCase().contains("octet-stream");
    }
}
