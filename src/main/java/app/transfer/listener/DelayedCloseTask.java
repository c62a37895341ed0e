package app.transfer.listener;

import com.quavetia.app.transfer.MainActivity;

import app.shared.modules.transfer.ui.main.widget.MainPanel;

public final class DelayedCloseTask implements Runnable {
    public final MainActivity.RefreshAction owner;

    public DelayedCloseTask(MainActivity.RefreshAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This runs later, so by then the activity may be finishing or destroyed, and mainPanel
        // may still be null.
        MainActivity activity = this.owner.outer;
        // 界面仍然存活时才刷新
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            MainPanel panel = activity.mainPanel;
            if (panel != null) {
                panel.refresh();
            }
        }
    }
}
