/*
 * Binds one preview page in lifecycle order. onAttach takes the parent fragment as the tap
 * listener, and onCreate reads the page's ImageData from its JSON argument. onViewCreated then
 * fills the zoomable image view and the play button, and loads the picture through the shared
 * loader. Nothing is drawn when the argument gave no data.
 */
package app.media.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.matisse.engine.impl.ImageLoader;
import com.quavetia.app.transfer.bo.image.ImageData;

import app.ui.callback.Refreshable;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * One page of the sent-media preview: the image (or a video's frame with a play button) read from
 * the sender's own media store, for the ImageData in the "args_item" argument. A single tap asks
 * the parent fragment to show or hide its page info.
 */
public class ImagePreviewFragment extends Fragment {

    /**
     * One static loader serves every page of the preview.
     */
    public static final ImageLoader IMAGE_LOADER = new ImageLoader();

    public Refreshable listener;
    public ImageData imageData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent that is not Refreshable leaves listener null, and taps then do nothing.
        if (getParentFragment() instanceof Refreshable) {
            listener = (Refreshable) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a late tap does not reach the parent after this page has left it.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the page has no arguments; a missing
        // "args_item" gives a null string, which Gson turns into a null imageData.
        imageData = new Gson().fromJson(requireArguments().getString("args_item"), ImageData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_preview_page_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (imageData == null) {
            return;
        }
        // Final so that the play button's listener below can use it.
        final Uri uri = imageData.getContentUri();
        ImageViewTouch imageView = view.findViewById(R.id.image_view);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        View playButton = view.findViewById(R.id.video_play_button);
        playButton.setVisibility(imageData.isVideo() ? View.VISIBLE : View.GONE);
        if (imageData.isVideo()) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Sends the content URI with a video MIME type, so that any installed player
                    // can be offered.
                    intent.setDataAndType(uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // 0 x 0 lets the loader scale the picture to the screen.
        if (imageData.isGif()) {
            IMAGE_LOADER.loadGif(getContext(), 0, 0, imageView, uri);
        } else {
            IMAGE_LOADER.loadImage(getContext(), 0, 0, imageView, uri);
        }
    }
}
