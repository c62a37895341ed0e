/*
 * Builds one Retrofit client for UserApi and holds the login state it uses. Account responses go
 * through saveResult, which gives the token to the shared TokenInterceptor and, once init has
 * created the LocalStore, saves the account and token to disk. init must run before checkUpdate,
 * which reads localStore without a null check.
 */
package app.server;

import app.utils.error.SdkException;

import com.google.gson.Gson;
import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.base.bo.AppStartParams;
import com.quavetia.app.base.bo.StartData;
import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;
import com.quavetia.app.base.enums.AccountState;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.schedulers.Schedulers;

public class AccountRepository {

    /**
     * 用户数据
     */
    public final UserApi api;

    public final TokenInterceptor tokenInterceptor;

    private AccountRepository() {
        this.tokenInterceptor = new TokenInterceptor();

        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the app-info headers are
        // added before the token header.
        clientBuilder.addInterceptor(AppInfoInterceptor.getInstance());
        clientBuilder.addInterceptor(this.tokenInterceptor);
        clientBuilder.connectTimeout(4L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        final OkHttpClient okHttpClient = clientBuilder.build();

        // The base URL comes from the system property app.server.baseUrl, with a built-in default.
        // HttpUrl.get throws on an invalid value.
        Retrofit retrofit = new Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(HttpUrl.get(System.getProperty("app.server.baseUrl", "https://api.example")))
            .build();
        this.api = retrofit.create(UserApi.class);
    }


    /**
     * Holder is initialized on its first use, normally through getInstance, and the JVM's class
     * initialization runs the constructor once.
     */
    public static class Holder {
        public static final AccountRepository INSTANCE = new AccountRepository();
    }

    public static AccountRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The server returns the token in the message field and the account in data. The method
     * returns null when init has not yet created a LocalStore, though the token still reaches the
     * interceptor.
     */
    public static UserAccount saveResult(AccountRepository repository, HttpResult<SafeData<UserAccount>> body) {
        final String token = body.getMsg();
        final SafeData<UserAccount> accountSafeData = body.getData();
        repository.tokenInterceptor.authToken = token;

        UserAccount userAccount = null;
        if (repository.localStore != null) {

            userAccount = repository.localStore.saveAccount(accountSafeData);
            repository.localStore.saveToken(token);
        }

        return userAccount;
    }



    public LocalStore localStore;

    public void init(File storageDir) {
        this.localStore = new LocalStore(storageDir);
        this.tokenInterceptor.authToken = this.localStore.token;
    }

    /**
     * 检查应用是否有可用的更新
     */
    public Single<AppPublishInfo> checkUpdate() {
        // 0 is sent when no start parameters are cached, otherwise the cached update time.
        long dVersion = 0;
        final AppStartParams startParams = this.localStore.startParams;
        if (startParams != null) {
            dVersion = startParams.getUpdateTime();
        }
        return this.api.checkStartConfig(dVersion).map(new Function<HttpResult<StartData>, AppPublishInfo>() {
            @Override
            public AppPublishInfo apply(HttpResult<StartData> startDataHttpResult) {
                // A nonzero code throws inside map, so the Single ends in an error that carries
                // that code.
                if (startDataHttpResult.getCode() != 0) {
                    throw new SdkException("check update fail code: " + startDataHttpResult.getCode());
                }

                final StartData data = startDataHttpResult.getData();
                final SafeData<AppStartParams> safeParams = data.getSafeParams();

                // 更新启动参数
                if (safeParams != null) {
                    LocalStore localStore = AccountRepository.this.localStore;
                    final AppStartParams parse = safeParams.parse(new AppStartParams());
                    localStore.startParams = parse;
                    // The raw SafeData is written rather than the parsed params, so LocalStore's
                    // constructor can parse it again with StartParamsSafeDataToken.
                    final String content = new Gson().toJson(safeParams);
                    final byte[] bytes = content != null ? content.getBytes(StandardCharsets.UTF_8) : new byte[0];
                    LocalStore.writeFile(localStore.startFile, bytes);
                }

                final AppPublishInfo update = data.getUpdate();
                // RxJava 2's map may not return null, so a missing update becomes the noUpdate
                // value.
                if (update == null) {
                    return AppPublishInfo.noUpdate();
                }
                return update;
            }
        }).subscribeOn(Schedulers.io());
    }

    public UserAccount getAccount() {
        return this.localStore != null ? this.localStore.account : null;
    }

    /**
     * vipTimeEnd is compared in seconds against the current time, and -1 means no end: it becomes
     * Long.MAX_VALUE, so a normal-state account passes at any time. The end second itself still
     * counts.
     */
    public boolean isVip() {
        final UserAccount account = this.localStore != null ? this.localStore.account : null;
        if (account != null) {
            long vipTimeEnd = account.getVipTimeEnd();
            if (vipTimeEnd == -1) {
                vipTimeEnd = Long.MAX_VALUE;
            }
            long vipTimeStart = account.getVipTimeStart();
            final AccountState accountState = account.getStateFlag();

            long curTime = System.currentTimeMillis() / 1000;
            return AccountState.normal.equals(accountState) && vipTimeEnd >= curTime;
        } else {
            return false;
        }
    }
}
