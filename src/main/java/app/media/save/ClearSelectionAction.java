/*
 * Action that empties the pendingItems set in place.
 */
package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.Objects;
import java.util.Set;
import io.reactivex.functions.Action;

public final class ClearSelectionAction implements Action {
    public final MediaSaveViewModel viewModel;

    public ClearSelectionAction(MediaSaveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        MediaSaveViewModel model = viewModel;
        Object pendingValue = model.pendingItems.getValue();
        // Throws NullPointerException if pendingItems holds no value. The view model seeds it with
        // an empty set.
        Objects.requireNonNull(pendingValue);
        @SuppressWarnings("unchecked") Set<ImageData> pending = (Set<ImageData>) pendingValue;
        // The set is changed in place and not reposted, so LiveData observers are not told about
        // the clear.
        pending.clear();
    }
}
