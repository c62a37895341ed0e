/*
 * Handles the back button on the media save grid. While the view model reports a download in
 * progress, it shows a tip dialog under the tag "tip" instead of leaving. Otherwise it finishes
 * the host activity.
 */
package app.media.save;

import android.app.Activity;
import android.view.View;

import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.page.media.save.MediaGridFragment;

public final class BackClickListener implements View.OnClickListener {
    public final MediaGridFragment fragment;

    public BackClickListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaGridFragment host = fragment;
        // The dialog is shown through the child fragment manager, so it belongs to this fragment.
        if (host.viewModel.isDownloading()) {
            // 下载中禁止退出
            MessageDialogFragment.newInstance("正在下载\n请在下载完成后再退出", -1L).show(host.getChildFragmentManager(), "tip");
        } else {
            Activity activity = host.getActivity();
            // When host.getActivity() returns null there is nothing to finish, so the click does nothing.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
