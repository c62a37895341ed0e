/*
 * Shows or hides the preview fragment in response to a Boolean toggle: true adds a
 * SaveMediaPreviewFragment under the "preview" tag into the root view, anything else removes the
 * tagged fragment. The tag lookup keeps repeated true values from stacking extra previews and
 * makes removal a no-op when none is shown.
 */
package app.media.save;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.media.save.ActivityMediaSave;
import com.quavetia.app.transfer.page.media.save.SaveMediaPreviewFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;

public class PreviewToggleObserver implements Observer {
    public final ActivityMediaSave activity;

    public PreviewToggleObserver(ActivityMediaSave activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean show = (Boolean) o;
        FragmentManager manager = this.activity.getSupportFragmentManager();
        // A null value counts as hide.
        if (show != null && show) {
            // 如果Fragment没有添加，就添加
            if (manager.findFragmentByTag("preview") == null) {
                FragmentTransaction ft = manager.beginTransaction();
                Fragment frag = new SaveMediaPreviewFragment();
                frag.setArguments(new Bundle());
                ft.add(R.id.root_view, frag, "preview");
                // 提交Fragment的改变
                ft.commit();
            }
        } else {
            // 如果已经添加，就去掉
            Fragment frag = manager.findFragmentByTag("preview");
            if (frag != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(frag);
                // Commit schedules the removal rather than running it immediately.
                ft.commit();
            }
        }
    }
}
