/*
 * Error handler for loading the media list: on any failure it posts null to mediaList, so
 * observers must treat a null list as the failed state.
 */
package app.media.save;

import io.reactivex.functions.Consumer;

public final class ClearMediaErrorConsumer implements Consumer {
    public final MediaSaveViewModel viewModel;

    public ClearMediaErrorConsumer(MediaSaveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object value) {
        MediaSaveViewModel model = viewModel;
        {
            model.mediaList.postValue(null);
        }
    }
}
