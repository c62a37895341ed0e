/*
 * Grid adapter subclass whose only own state is a reference to the MediaGridFragment it was built
 * for.
 */
package app.media.save;

import com.quavetia.app.transfer.page.media.save.MediaGridFragment;
import com.quavetia.app.transfer.page.media.save.MediaGridViewHolder;

public class MediaGridFragmentHolder extends MediaGridViewHolder.MediaGridAdapter {

    public final MediaGridFragment fragment;

    public MediaGridFragmentHolder(MediaGridFragment fragment, int columnWidth) {
        this.fragment = fragment;
    }

}
