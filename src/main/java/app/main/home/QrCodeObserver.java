package app.main.home;

import android.util.Log;

import app.transfer.crypto.Codec;
import app.utils.CommonUtils;
import app.ui.sheet.MessageDialogFragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.page.main.home.HomeFragment;

import d.n.q;

import f.d.b.i_2;

import java.nio.charset.StandardCharsets;

public final class QrCodeObserver implements q {
    public final HomeFragment fragment;

    public QrCodeObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        ServerInfo serverInfo = (ServerInfo) obj;
        // Null resets to the placeholder image and clears the device text.
        if (serverInfo == null) {
            fragment.vLocalQr.setImageResource(R.drawable.ic_img_tip);
            fragment.vLocalDeviceInfo.setText("");
            return;
        }
        fragment.vLocalDeviceInfo.setText(serverInfo.getDevice().toString());
        // The QR code holds the Base64 of the encrypted JSON, not the JSON itself.
        String json = new i_2().i(serverInfo);
        Log.d("HomeFragment", "row info: " + json);
        byte[] encrypt = Codec.encrypt(null, json.getBytes(StandardCharsets.UTF_8));
        try {
            fragment.vLocalQr.setImageBitmap(CommonUtils.createQrCode(Codec.toBase64(encrypt)));
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialogFragment.newInstance("创建二维码失败", -1L).P0(fragment.t(), "tip");
        }
    }
}
