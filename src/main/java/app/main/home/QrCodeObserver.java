/*
 * Redraws the home fragment's local QR code whenever the observed server info changes. A non-null
 * value is shown as device text, serialized to JSON with Gson, encrypted with Codec,
 * Base64-encoded and drawn as a QR bitmap. A null value restores the placeholder image and clears
 * the text.
 */
package app.main.home;

import android.util.Log;

import com.quavetia.app.transfer.util.Codec;
import app.utils.CommonUtils;
import app.ui.sheet.MessageDialogFragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.page.main.home.HomeFragment;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public final class QrCodeObserver implements Observer {
    public final HomeFragment fragment;

    public QrCodeObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ServerInfo serverInfo = (ServerInfo) obj;
        if (serverInfo == null) {
            fragment.vLocalQr.setImageResource(R.drawable.ic_img_tip);
            fragment.vLocalDeviceInfo.setText("");
            return;
        }
        fragment.vLocalDeviceInfo.setText(serverInfo.getDevice().toString());
        String json = new Gson().toJson(serverInfo);
        Log.d("HomeFragment", "row info: " + json);
        byte[] encrypt = Codec.encrypt(null, json.getBytes(StandardCharsets.UTF_8));
        try {
            fragment.vLocalQr.setImageBitmap(CommonUtils.createQrCode(Codec.toBase64(encrypt)));
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialogFragment.newInstance("创建二维码失败", -1L).show(fragment.getParentFragmentManager(), "tip");
        }
    }
}
