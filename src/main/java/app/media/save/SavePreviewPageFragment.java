/*
 * Preview page for one ImageData decoded from the "args_item" JSON argument in onCreate. onAttach
 * requires the parent fragment to be Refreshable and keeps it as listener until onDetach.
 * onViewCreated binds the views, then either shows a name, size and type info bar when the item
 * has no save path yet, or loads the saved file: a play button for video, a zoomable image view,
 * and a bounds-only decode of the saved Uri to size the loader request.
 */
package app.media.save;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.quavetia.app.matisse.engine.impl.ImageLoader;
import app.ui.callback.Refreshable;
import app.util.FileSizeFormatter;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.image.ImageData;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import com.google.gson.Gson;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 图片预览Fragment
 */
public class SavePreviewPageFragment extends Fragment {

    // 加载器
    public static final ImageLoader IMAGE_LOADER = new ImageLoader();

    public RelativeLayout infoLayout;
    public TextView sizeText;
    public AppCompatImageView typeImage;
    public TextView nameText;
    public TextView durationText;
    public View videoPlayButton;

    /**
     * The parent fragment, set in onAttach and cleared in onDetach, so it is null outside
     * attachment.
     */
    public Refreshable listener;
    /**
     * Null when the argument string is null, in which case onViewCreated returns right after
     * finding the views.
     */
    public ImageData imageData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 如果实现了交互接口，就初始化
        if (getParentFragment() instanceof Refreshable) {
            listener = (Refreshable) getParentFragment();
        } else {
            // Thrown during attach, so this page cannot be hosted by a parent that is not
            // Refreshable.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // 标记父类方法已调用
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle arg) {
        this.infoLayout = view.findViewById(R.id.save_image_info_layout);
        this.sizeText = view.findViewById(R.id.media_size);
        this.typeImage = view.findViewById(R.id.media_type);
        this.nameText = view.findViewById(R.id.media_name);
        this.durationText = view.findViewById(R.id.video_duration);
        TextView missLayout = view.findViewById(R.id.miss_tip);
        videoPlayButton = view.findViewById(R.id.video_play_button);

        final ImageData imageData = this.imageData;

        if (imageData == null) {
            return;
        }

        // 获取下载文件的地址
        String savePath = imageData.getSavePath();
        if (savePath == null) {
            // 下载地址为空，文件还未下载完成
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.setOnClickListener(new PlayerClickListener(this));
            nameText.setText(imageData.getDisplayName());
            sizeText.setText(FileSizeFormatter.formatSize(imageData.getSize()));
            boolean isVideo = imageData.isVideo();
            durationText.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            if (isVideo) {
                // Passes the duration divided by 1000, so 95000 goes in as 95.
                durationText.setText(FileSizeFormatter.formatDuration(imageData.getDuration() / 1000));
            }
            typeImage.setImageResource(isVideo ? R.drawable.ic_outline_videocam_24 : R.drawable.ic_outline_image_24);
            // Returning here skips the image view and loader, so an unsaved item shows only the
            // info bar.
            return;
        }

        // 隐藏文件信息条
        infoLayout.setVisibility(View.GONE);

        // 是否是视频文件
        boolean isVideo = imageData.isVideo();
        // 将下载文件地址转换为Uri
        final Uri imageUri = Uri.parse(savePath);

        // The play button appears only for video and opens the saved Uri through
        // VideoOpenClickListener.
        videoPlayButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            videoPlayButton.setOnClickListener(new VideoOpenClickListener(this, imageUri));
        }

        ImageViewTouch imageView = view.findViewById(R.id.image_view);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new ZoomEventListener(this));

        // 获取图片宽高
        ContentResolver resolver = requireContext().getContentResolver();
        // Stays 0 by 0 if the file cannot be opened, and the loader still receives those zero
        // bounds.
        Point imageBound = new Point(0, 0);
        InputStream iStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads width and height without allocating pixels; decodeStream
            // returns null here, which is fine since only the options are read.
            options.inJustDecodeBounds = true;
            iStream = resolver.openInputStream(imageUri);
            BitmapFactory.decodeStream(iStream, null, options);
            imageBound.x = options.outWidth;
            imageBound.y = options.outHeight;
        } catch (FileNotFoundException e) {
            // 文件不存在时宽高保持为0
        } finally {
            // Closed in finally so the stream is released even when decoding throws.
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 是否是GIF图片
        boolean isGif = imageData.isGif();
        // GIF items take the loadGif path; all others, video included, use loadImage with the same
        // bounds.
        if (isGif) {
            IMAGE_LOADER.loadGif(getContext(), imageBound.x, imageBound.y, imageView, imageUri);
        } else {
            IMAGE_LOADER.loadImage(getContext(), imageBound.x, imageBound.y, imageView, imageUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item arrives as JSON under "args_item"; requireArguments throws if no arguments
        // bundle was set.
        String serializedString = requireArguments().getString("args_item");
        imageData = new Gson().fromJson(serializedString, ImageData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_save_preview_page_item, container, false);
    }
}
