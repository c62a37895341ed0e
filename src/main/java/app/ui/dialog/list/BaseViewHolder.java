/*
 * ViewHolder base class whose bind(D) receives one data item, paired with a factory interface that
 * GenericAdapter calls to create a holder for each view type.
 */
package app.ui.dialog.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 基础viewholder
 */
public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * 绑定方法
     *
     * @param d 绑定数据
     */
    public abstract void bind(D d);

    /**
     * 构建viewholder
     *
     * @param <D> 数据类型
     */
    public interface ViewHolderFactory<D> {
        BaseViewHolder<D> create(ViewGroup parent, int viewType);
    }
}
