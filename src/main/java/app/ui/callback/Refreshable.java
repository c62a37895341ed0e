package app.ui.callback;

/**
 * 可刷新
 */
public interface Refreshable {

    /**
     * 执行刷新
     */
    void onRefresh();
}
