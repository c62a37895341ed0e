/*
 * Binds one folder of the path stack to a breadcrumb. The first entry is labelled 内部存储 and the
 * others use the folder name. The last entry is drawn black and earlier ones grey. PathItemFactory
 * inflates the holders and passes itself as the listener. A tap goes to PathItemClickListener,
 * which reads the bound folder from currentPath.
 */
package app.transfer.select.holder;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ll.app.dfly.R;

import app.transfer.select.PathStackFactory;
import app.ui.dialog.list.BaseViewHolder;

import java.io.File;
import java.util.Objects;

public class PathStackViewHolder extends BaseViewHolder<File> {

    public final PathItemListener listener;

    public final TextView titleView;

    public File currentPath;

    public PathStackViewHolder(@NonNull View itemView, PathItemListener listener) {
        super(itemView);

        this.listener = listener;

        // 查找组件
        this.titleView = itemView.findViewById(R.id.path_stack_title);

        // 设置点击事件
        itemView.setOnClickListener(new PathItemClickListener(this, this.listener));
    }

    @Override
    public void bind(File data) {
        this.currentPath = data;
        Log.d("PathStackHolder", "--->" + data.getPath());

        // 设置文件夹名称
        final int pos = getAdapterPosition();
        final String title = data.getName();
        this.titleView.setText(pos == 0?"内部存储":title);

        // 是否为当前路径
        final boolean isCurrent = pos + 1 >= Objects.requireNonNull(((PathStackFactory) listener).activity.viewModel.pathStack.getValue()).size();
        this.titleView.setTextColor(isCurrent?Color.BLACK:Color.GRAY);
    }

    public static abstract class PathItemFactory implements BaseViewHolder.ViewHolderFactory<File>, PathItemListener {

        @Override
        public BaseViewHolder create(ViewGroup parent, int viewType) {
            final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_import_path_stack, parent, false);
            return new PathStackViewHolder(root, this);
        }
    }

    public interface PathItemListener {}
}
