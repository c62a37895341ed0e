package app.transfer.uc.order;

import com.quavetia.app.transfer.bo.ServerInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiShareViewModel extends d.n.x {

    public d.n.p<ServerInfo> serverInfo =new d.n.p<>();
    public final d.n.p<String> toastMessage =new d.n.p<>();
    /**
     * Seeded with an empty list rather than null because WifiShareQrObserver calls size() on it
     * directly.
     */
    public final d.n.p<List<String>> shareUrls = new d.n.p<>(new ArrayList<>());

}
