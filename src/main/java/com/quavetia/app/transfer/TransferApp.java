/*
 * Sets up process-wide state when the application starts, before any activity is created. It
 * initialises the preference and message stores and base setup with the agreement texts. It then
 * records screen metrics and pre-initialises analytics, the request interceptor and the account
 * repository. Last, it starts TransferService. The account repository gets a folder under the
 * app's files directory, and that folder is created first if it is missing.
 */
package com.quavetia.app.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.service.transfer.TransferService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDexApplication;

import app.server.AccountRepository;
import app.server.AppInfoInterceptor;
import lib.snow.app.base.setup.BaseSetup;
import app.net.storage.AppConfig;
import app.net.storage.PrefsStore;
import app.transfer.database.repository.MessageRepository;

import java.io.File;
import java.lang.reflect.Field;
import androidx.multidex.MultiDex;

public class TransferApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        PrefsStore.Holder.INSTANCE.init(this);
        MessageRepository.SessionMessageStore.init(this);
        BaseSetup.init(this, AppConfig.getInstance());
        BaseSetup.setAgreements(getString(R.string.contract_with_user),getString(R.string.contract_privacy));

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Resources res = this.getResources();
        Integer statusHeightDim = null;
        // getIdentifier returns 0 when the platform dimension is not found, which leaves
        // statusHeightDim null for the next fallback.
        int statusHeightId = res.getIdentifier("status_bar_height", "dimen", "android");
        if(statusHeightId > 0) {
            statusHeightDim = res.getDimensionPixelSize(statusHeightId);
        }
        // Fall back to the internal resource, then to 20dp
        if(statusHeightDim == null) {
            try {
                // Reflection reads the integer resource id from the internal R$dimen class. Any
                // exception is printed and leaves the value null.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();

                Field field = c.getField("status_bar_height");
                field.setAccessible(true);
                int statusHeight = res.getDimensionPixelSize(Integer.parseInt(field.get(obj).toString()));
                statusHeightDim = statusHeight;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        if(statusHeightDim == null) {
            // The last resort is 20dp in pixels: at density 2.0 this is 40 px, and at 2.75 it is
            // 55 px after the cast truncates.
            statusHeightDim = (int) (20 * res.getDisplayMetrics().density);
        }


        AppConfig.setScreenSize(screenWidth, screenHeight, statusHeightDim, displayMetrics.density);

        final Context context = this;
        // Analytics is only pre-initialised here, with the key resource and the channel
        // "official".
        UMConfigure.preInit(context, context.getString(R.string.umeng_key), "official");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AppConfig.setApplication(this);
        AppInfoInterceptor.getInstance().init(this, "appDFOfficial");
        AccountRepository accountRepository = AccountRepository.getInstance();

        File root = new File(this.getFilesDir(), "um");
        // mkdirs also creates any missing parent folders. Its return value is not checked before
        // init.
        if(!root.exists()) {
            root.mkdirs();
        }

        accountRepository.init(root);

        try {
            // A started service keeps running apart from MainActivity's binding. On newer Android
            // versions startService throws IllegalStateException when a background start is not
            // allowed, and that exception is reported instead of stopping startup.
            startService(new Intent(this, TransferService.class));
        }catch (IllegalStateException ex) {
            AppConfig.reportError(ex);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }
}
