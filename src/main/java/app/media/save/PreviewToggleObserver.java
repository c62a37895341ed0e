package app.media.save;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.media.save.ActivityMediaSave;
import com.quavetia.app.transfer.page.media.save.SaveMediaPreviewFragment;

/**
 * Shows or hides the preview page from a Boolean value; a null value is treated like false and
 * removes the page.
 */
public class PreviewToggleObserver implements d.n.q {
    public final ActivityMediaSave activity;

    public PreviewToggleObserver(ActivityMediaSave activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        Boolean show = (Boolean) o;
        d.l.b.r manager = this.activity.D();
        // Adding and removing both look up the "preview" tag, so the two branches must keep using
        // the same string.
        if (show != null && show) {
            // 如果Fragment没有添加，就添加
            if (manager.H("preview") == null) {
                d.l.b.a ft = new d.l.b.a(manager);
                Fragment frag = new SaveMediaPreviewFragment();
                frag.B0(new Bundle());
                ft.f(R.id.root_view, frag, "preview", 1);
                // 提交Fragment的改变
                ft.c();
            }
        } else {
            // 如果已经添加，就去掉
            Fragment frag = manager.H("preview");
            if (frag != null) {
                d.l.b.a ft = new d.l.b.a(manager);
                ft.q(frag);
                ft.c();
            }
        }
    }
}
