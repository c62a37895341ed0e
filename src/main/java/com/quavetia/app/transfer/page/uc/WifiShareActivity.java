/*
 * Turns the local transfer server's addresses into share URLs kept in a WifiShareViewModel.
 * onCreate binds the views, observes the main URL and binds TransferService. When the service
 * connects, the connection either shows an exit dialog (server not running) or posts the server
 * info, fills the extra URLs and posts the main URL. onDestroy releases the binding made in
 * onCreate.
 */
package com.quavetia.app.transfer.page.uc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.service.transfer.TransferService;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.transfer.server.ServerController;
import app.transfer.uc.order.WifiShareDismissListener;
import app.transfer.uc.order.WifiShareQrObserver;
import app.transfer.uc.order.WifiShareViewModel;
import app.ui.sheet.MessageDialogFragment;

import java.util.List;
import java.util.Locale;
import androidx.appcompat.app.ActionBar;

public class WifiShareActivity
        extends AppCompatActivity {
    @BindView(R.id.share_qr_code)
    public ImageView vMainCode;
    @BindView(R.id.qr_more_1_layout)
    public RelativeLayout vMore1;
    @BindView(R.id.qr_more_2_layout)
    public RelativeLayout vMore2;
    @BindView(R.id.tip_step_3)
    public TextView vMoreTipTitle;
    @BindView(R.id.tip_step_3_content)
    public TextView vMoreTipContent;
    @BindView(R.id.beiyong1_qr_code)
    public ImageView vCodeMore1;
    @BindView(R.id.beiyong2_qr_code)
    public ImageView vCodeMore2;

    public WifiShareViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_share);
        viewModel = new ViewModelProvider(this).get(WifiShareViewModel.class);
        ButterKnife.bind(this, getWindow().getDecorView());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        viewModel.mainShareUrl.observe(this, new WifiShareQrObserver(this));
        // 启动本机分享服务
        bindService(new Intent(this, TransferService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate and must receive the same connection object.
        unbindService(serviceConnection);
    }

    final static public int flagNone = 0;

    /**
     * The service connection; the dialogs it opens reach this activity through it.
     */
    public abstract class DialogCallback implements ServiceConnection {
        public final WifiShareActivity activity = WifiShareActivity.this;
    }

    public final ServiceConnection serviceConnection = new DialogCallback() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Assumes TransferService's binder implements ServerController; any other binder type
            // throws ClassCastException here.
            ServerController serverService = (ServerController) binder;
            // On failure only the dialog is shown and the view model is left untouched. The
            // dismiss listener receives this connection object.
            if (!serverService.isRunning()) {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance("\n初始化失败，点击退出", 0L);
                dialog.dismissListener = new WifiShareDismissListener(this);
                dialog.show(WifiShareActivity.this.getSupportFragmentManager(), "tip");
                return;
            }
            ServerInfo serverInfo = serverService.getCurrentServerInfo();
            viewModel.serverInfo.postValue(serverInfo);
            int port = serverInfo.getPort();
            List<String> ips = serverInfo.getIps();
            // With no addresses, the main URL becomes null and shareUrls keeps its previous
            // contents.
            if (ips == null || ips.size() == 0) {
                viewModel.mainShareUrl.postValue(null);
            } else {
                List<String> shareUrls = viewModel.shareUrls.getValue();
                assert shareUrls != null;
                // shareUrls is changed in place rather than posted. It is filled before the main
                // URL is posted, so it is complete by the time that value reaches observers.
                shareUrls.clear();
                // Index 0 is the main address, so the extra URLs start at 1. For ips [a, b, c] and
                // port 8080, the main URL uses a and 8080, and shareUrls gets the same path for b
                // and c.
                for (int i = 1; i < ips.size(); i++) {
                    // %d without flags prints the port with no grouping separators.
                    shareUrls.add(String.format(Locale.CHINA, "http://%s:%d/share/self/archive", ips.get(i), port));
                }
                String firstIp = ips.get(0);
                viewModel.mainShareUrl.postValue(String.format(Locale.CHINA, "http://%s:%d/share/self/archive", firstIp, port));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logged; the view model keeps the values last posted.
            Log.d("WifiShareActivity", "service disconnect");
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
