/*
 * Renders the observed main share string as a QR code in the WiFi-share screen, then shows up to
 * two extra codes from the view model's shareUrls list. Each code is built in its own try block. A
 * failure shows the fail drawable for that code and reports the exception through MobclickAgent
 * without stopping the others.
 */
package app.transfer.uc.order;

import android.graphics.Bitmap;
import android.view.View;

import app.net.storage.AppConfig;
import app.utils.CommonUtils;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.uc.WifiShareActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import androidx.lifecycle.Observer;

public class WifiShareQrObserver implements Observer {
    public final WifiShareActivity activity;

    public WifiShareQrObserver(WifiShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String qrData = (String) o;
        try {
            Bitmap bitmap =CommonUtils.createQrCode(qrData);
            activity.vMainCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            activity.vMainCode.setImageResource(R.drawable.fail_download_qr);
            MobclickAgent.reportError(AppConfig.application, e);
        }
        // All four extra views are hidden first, so a shorter list than the last one leaves no
        // stale code visible. For example, going from two URLs to one hides vMore2. The list must
        // not be null.
        List<String> moreUrl =activity.viewModel.shareUrls.getValue();
        activity.vMore1.setVisibility(View.GONE);
        activity.vMore2.setVisibility(View.GONE);
        activity.vMoreTipTitle.setVisibility(View.GONE);
        activity.vMoreTipContent.setVisibility(View.GONE);
        // With one URL, the tip and first code appear. With two or more, the second code also
        // appears. Entries past index 1 are never shown.
        if (moreUrl.size() > 0) {
            activity.vMoreTipTitle.setVisibility(View.VISIBLE);
            activity.vMoreTipContent.setVisibility(View.VISIBLE);
            activity.vMore1.setVisibility(View.VISIBLE);
            try {
                Bitmap bitmap =CommonUtils.createQrCode(moreUrl.get(0));
                activity.vCodeMore1.setImageBitmap(bitmap);
            } catch (Exception e) {
                activity.vCodeMore1.setImageResource(R.drawable.fail_download_qr);
                MobclickAgent.reportError(AppConfig.application, e);
            }

        }
        if (moreUrl.size() > 1) {
            activity.vMore2.setVisibility(View.VISIBLE);
            try {
                Bitmap bitmap =CommonUtils.createQrCode(moreUrl.get(1));
                activity.vCodeMore2.setImageBitmap(bitmap);
            } catch (Exception e) {
                activity.vCodeMore2.setImageResource(R.drawable.fail_download_qr);
                MobclickAgent.reportError(AppConfig.application, e);
            }
        }
    }
}
