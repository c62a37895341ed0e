/*
 * RecyclerView adapter that keeps items in its own list, creates holders through the supplied
 * factory and hands each position's item to the holder's bind. setItems replaces the whole list
 * and refreshes every row.
 */
package app.ui.dialog.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 泛型基础适配器
 */
public class GenericAdapter<T> extends RecyclerView.Adapter {
    public final BaseViewHolder.ViewHolderFactory<T> holderFactory;

    public final List<T> items = new ArrayList<>();

    /**
     * Fills the list again from where its screen keeps the items; set by screens whose items change
     * while shown (order history), else null.
     */
    public DataLoader dataLoader;

    public interface DataLoader {
        void load();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder<T>) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderFactory.create(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The given list is copied into the adapter's own list, and a null argument just empties it;
     * notifyDataSetChanged then redraws all rows without per-item animation.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (null != items) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public GenericAdapter(BaseViewHolder.ViewHolderFactory<T> holderFactory) {
        this.holderFactory = holderFactory;
    }
}
