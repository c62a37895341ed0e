/*
 * Drives the home screen: it shows the local device's QR code and the device found by scanning,
 * and opens the connecting dialog between them. onCreate fetches the activity-scoped
 * HomeViewModel, onCreateView binds views and observes localServerInfo and remoteServerInfo, and
 * onViewClick dispatches each button by view id. A scan comes back through onActivityResult, where
 * the text is Base64-decoded, decrypted by Codec and parsed as ServerInfo JSON. The result, or
 * null, is posted to remoteServerInfo, and an analytics event records success or failure.
 */
package com.quavetia.app.transfer.page.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.base.page.capture.CaptureActivity2;
import com.quavetia.app.transfer.bo.DeviceInfo;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.page.uc.UseGuideActivity;
import com.quavetia.app.transfer.page.uc.WifiShareActivity;
import com.umeng.analytics.MobclickAgent;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.ui.sheet.MessageDialogFragment;
import app.net.storage.AppConfig;
import app.main.home.DeviceInfoObserver;
import app.main.home.HomeViewModel;
import app.main.home.QrCodeObserver;
import com.quavetia.app.transfer.util.Codec;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class HomeFragment extends Fragment {

    @BindView(R.id.local_info)
    public ImageView vLocalQr;

    @BindView(R.id.local_info_layout)
    public CardView vLocalInfoLayout;

    @BindView(R.id.local_device_info)
    public TextView vLocalDeviceInfo;

    @BindView(R.id.local_device_info_tip)
    public TextView vLocalDeviceInfoTip;

    @BindView(R.id.local_connect_tip)
    public TextView vLocalConnectTip;

    @BindView(R.id.find_device_layout)
    public RelativeLayout vFindDevice;

    @BindView(R.id.find_device_info)
    public TextView vFindDeviceInfo;


    public HomeViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // viewModel is already set because onCreate runs before onCreateView. Both observers
        // receive this fragment and are tied to the view lifecycle, so they stop when the view is
        // destroyed.
        viewModel.localServerInfo.observe(getViewLifecycleOwner(), new QrCodeObserver(this));
        viewModel.remoteServerInfo.observe(getViewLifecycleOwner(), new DeviceInfoObserver(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity())
                .get(HomeViewModel.class);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        return true;
    }

    @OnClick({
            R.id.local_info_layout,
            R.id.btn_scan,
            R.id.btn_connect_cancel,
            R.id.btn_connect_build,
            R.id.entry_of_help,
            R.id.entry_of_share,
    })
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.local_info_layout) {
            viewModel.loadLocalInfo();
            return;
        }
        if (id == R.id.btn_scan) {
            Intent intent = new Intent(requireContext(), CaptureActivity2.class);
            // Request code 1001 must match the check in onActivityResult, which ignores results for any other
            // code.
            startActivityForResult(intent, 1001);
            return;
        }
        if (id == R.id.btn_connect_cancel) {
            // setValue on the main thread delivers at once, so DeviceInfoObserver sees null before
            // this click returns.
            viewModel.remoteServerInfo.setValue(null);
            return;
        }
        if (id == R.id.btn_connect_build) {
            ServerInfo localInfo =viewModel.localServerInfo.getValue();
            ServerInfo remoteInfo = viewModel.remoteServerInfo.getValue();
            // The pair travels as Gson JSON under "local" and "remote", which
            // DialogConnecting.onCreate reads back. A null ServerInfo is written as the text
            // "null", which parses back to null, so the dialog shows its error toast and dismisses
            // itself.
            Bundle bundle = new Bundle();
            bundle.putString("local",
                    new Gson().toJson(localInfo));
            bundle.putString("remote",
                    new Gson().toJson(remoteInfo));

            DialogConnecting dialog = new DialogConnecting();
            dialog.setArguments(bundle);
            dialog.show(getParentFragmentManager(), "connecting");
            // The dialog already holds its own copies in its arguments, so clearing
            // remoteServerInfo does not affect it. postValue delivers the null on a later
            // main-loop pass rather than immediately.
            viewModel.remoteServerInfo.postValue(null);
            return;
        }
        if (id == R.id.entry_of_help) {
            UseGuideActivity.start(requireActivity());
            return;
        }
        if (id == R.id.entry_of_share) {
            Context context = requireContext();
            Intent intent = new Intent(context, WifiShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other request code, or a result other than RESULT_OK, leaves remoteServerInfo
        // untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String qrCode = null;
            byte[] contentData;
            ServerInfo item = null;
            // With no intent, item stays null, so no analytics event is sent, the tip is shown and
            // null is posted.
            if (intent != null) {
             qrCode   = intent.getStringExtra("result");

                try {
                    contentData = Codec.fromBase64(qrCode);
                    // Text that is not valid Base64 or that Codec.decrypt rejects with
                    // IllegalArgumentException becomes null content. Only that exception type is
                    // caught here.
                    contentData = Codec.decrypt(null, contentData);

                } catch (IllegalArgumentException exc) {
                    contentData = null;
                }

                if (contentData != null) {
                    String content = new String(contentData, StandardCharsets.UTF_8);
                    // Text that is not the server JSON counts as "no content" too.
                    Object parsed;
                    try {
                        // Gson returns null for empty text, so a code whose decoded text is empty
                        // also yields no item.
                        parsed = new Gson().fromJson(content, ServerInfo.class);
                    } catch (JsonParseException exc) {
                        parsed = null;
                    }
                    // Class.cast passes null through, so item stays null when parsing failed.
                    item = ServerInfo.class
                            .cast(parsed);
                }
                HashMap<String, String> params;
                if (item != null) {
                    // For example, a code with two IPs and port 8080 records port "8080" and
                    // ipcount "2".
                    int port = item.getPort();
                    DeviceInfo deviceInfo = item.getDevice();
                    int ipCount = item.getIps()
                            .size();

                    params = new HashMap<>();
                    params.put("result", qrCode);
                    params.put("port", String.valueOf(port));
                    params.put("channel", "appDFOfficial");
                    params.put("ipcount", String.valueOf(ipCount));
                    if (deviceInfo != null) {
                        params.put("brand", deviceInfo.getBrand());
                        params.put("model", deviceInfo.getModel());
                        params.put("name", deviceInfo.getName());
                    }
                    // Success events carry the port, the IP count, the channel and, when device
                    // info is present, its brand, model and name. Failure events carry only the
                    // raw text and the channel.
                    MobclickAgent.onEvent(AppConfig.application, "scan-qr-success", params);
                } else {
                    params = new HashMap<>();
                    params.put("result", qrCode);
                    params.put("channel", "appDFOfficial");
                    MobclickAgent.onEvent(AppConfig.application, "scan-qr-fail", params);
                }
            }

            // A failed scan shows a short tip and still posts null, which clears any device shown
            // from an earlier scan.
            if (item == null) {
                MessageDialogFragment.newInstance("未发现连接信息", 2000L)
                        .show(getParentFragmentManager(), "tip");
            }
            viewModel.remoteServerInfo.postValue(item);
        }
    }

}
