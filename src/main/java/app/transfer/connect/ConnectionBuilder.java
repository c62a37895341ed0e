/*
 * Holds both ends of a device-to-device session and builds the HTTP client used to reach the
 * remote side. The constructor makes a cipher from the two server codes and a Retrofit builder
 * whose OkHttp client passes every call through CipherInterceptor. Later steps fill the mutable
 * fields: SessionAcceptor copies the IPs from a ConnectInfo and sets api. After that,
 * createSessionId can confirm a session, and SessionCreateMapper calls saveSession to store it.
 * createSessionId dereferences api, so api must be assigned first.
 */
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
import app.transfer.database.repository.MessageRepository;

import io.reactivex.Single;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ConnectionBuilder
 * 用于建立连接, 一旦连接失败,会话将不会被创建
 */
public class ConnectionBuilder {
    /**
     * Source of the random part of session ids, shared by all instances.
     */
    private static final SecureRandom SESSION_RANDOM = new SecureRandom();

    public final ServerInfo localServer;
    public final ServerInfo remoteServer;
    public final Retrofit.Builder retrofitBuilder;
    /**
     * Null until something assigns it, as SessionAcceptor does; createSessionId needs it.
     */
    public SessionApi api;

    /**
     * Used by the interceptor for both directions of traffic.
     */
    public final Codec cipher;

    /**
     * Set together with remoteIp by SessionAcceptor; saveSession copies both into the Session.
     */
    public String localIp;
    public String remoteIp;

    public ConnectionBuilder(ServerInfo server, ServerInfo clientServer) {
        this.localServer = server;
        this.remoteServer = clientServer;

        // The local server code is passed first and the remote code second.
        this.cipher = new DualKeyFlatCodec(server.getCode(), clientServer.getCode());


        CipherInterceptor cipherInterceptor = new CipherInterceptor(this);

        // 创建Retrofit
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // As an application interceptor it encrypts the body Retrofit has already serialized, and
        // it decrypts the response before any converter parses it.
        okHttpClient.addInterceptor(cipherInterceptor);
        okHttpClient.connectTimeout(5, TimeUnit.SECONDS);
        okHttpClient.readTimeout(5, TimeUnit.SECONDS);
        okHttpClient.retryOnConnectionFailure(true);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient.build());
        // Retrofit tries converter factories in the order they are added, so the ResponseEmpty
        // converter gets the first chance, and Gson, which accepts any type, has to stay last.
        builder.addConverterFactory(ResponseEmpty.ResponseEmptyConverter.create());
        builder.addConverterFactory(new JsonConverterFactory());
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // The builder is kept instead of a built Retrofit so that createApi can set a new base URL
        // on each call; baseUrl changes this shared builder.
        this.retrofitBuilder = builder;
    }

    /**
     * Result of a successful connect request: the remote address that was tried and the string the
     * remote returned, used as the local IP.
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
        HttpUrl url = new HttpUrl.Builder()
                .scheme("http")
                .host(remoteIp)
                .port(this.remoteServer.getPort())
                .build();

        Log.d("BuildConnection", "http url:" + url.toString());

        // Each call builds a new Retrofit and proxy, but every call shares the one OkHttpClient
        // made in the constructor.
        return this.retrofitBuilder
                .baseUrl(url)
                .build()
                .create(SessionApi.class);
    }

    /**
     * Builds a Session from the remote device details, both IPs and both formatted codes, stores
     * it through MessageRepository and posts a creation event; it is called by SessionCreateMapper
     * after the remote confirms the id.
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
        // remoteIp is whatever SessionAcceptor stored, or null if nothing has set it.
        session.setRemotePort(remoteServer.getPort());

        // 设置设备的编号
        session.setRemoteCode(CodeUtils.format(remoteServer.getCode()));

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
        session.setLocalCode(CodeUtils.format(localServer.getCode()));

        // 设置本机IP段
        session.setLocalIpLast(localIp);

        //================ 存储属性 =================
        // 创建时间, 最后一次访问时间
        session.setCreateTime(System.currentTimeMillis());
        // The two timestamps come from separate clock reads, so they can differ by a millisecond.
        session.setLastAccessTime(System.currentTimeMillis());

        // 插入数据库
        // 不处理结果
        Log.d("BuildConnection", "session created: " + MessageRepository.SessionMessageStore.saveSession(session));

        // 通知用户
        SessionCreateEvent.notifySessionCreated(session);
    }

    /**
     * Builds an id of the form millis.random, for example 1234.56789 for time 1234 and random
     * value 56789, with the random part in 0 to Integer.MAX_VALUE - 1. The id is sent to the
     * remote, and SessionCreateMapper accepts only an exact echo of it.
     */
    public Single<String> createSessionId() {
        // 生成ID, 毫秒时间戳 + 随机数
        String sessionId = String.format(
                Locale.CHINA,
                "%d.%d",
                System.currentTimeMillis(),
                SESSION_RANDOM.nextInt(Integer.MAX_VALUE)
        );

        // Only the id is set on the Session sent for confirmation.
        Session session = new Session();
        session.setSessionId(sessionId);

        // Mapping happens on Schedulers.io() and results come back on AndroidSchedulers.mainThread().
        return api.confirmSession(session)
                .map(new SessionCreateMapper(this, sessionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Matches on the subtype alone, so application/octet-stream gives true; a null type gives
     * false.
     */
    public static boolean isOctetStream(MediaType type) {
        if (null == type) return false;

        String typeStr = type.subtype();

        return typeStr.toLowerCase().contains("octet-stream");
    }
}
