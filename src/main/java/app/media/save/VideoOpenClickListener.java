package app.media.save;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final SavePreviewPageFragment fragment;
    public final Uri videoUri;

    public VideoOpenClickListener(SavePreviewPageFragment fragment, Uri videoUri) {
        this.fragment = fragment;
        this.videoUri = videoUri;
    }

    @Override
    public final void onClick(View view) {
        Fragment host = fragment;
        Uri uri = videoUri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both values together, because calling setType alone would clear the
        // data and calling setData alone would clear the type.
        intent.setDataAndType(uri, "video/*");
        try {
            host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(host.getContext(), R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
        }
    }
}
