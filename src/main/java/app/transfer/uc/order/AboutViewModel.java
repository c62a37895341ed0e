package app.transfer.uc.order;

import app.net.api.ApiClient;
import app.net.api.AppUpdateMapper;

import com.quavetia.app.base.bo.AppPublishInfo;

import d.n.p;
import d.n.x;

public class AboutViewModel extends x {
    public final p<AppPublishInfo> publishInfo = new p<>();

    {
        // Starts the update check at construction. The subscription field declared below has no
        // initializer, so the value assigned here is kept.
        subscription = ApiClient.SingletonHolder.INSTANCE.api
                .checkUpdate()
                .j(AppUpdateMapper.INSTANCE)
                .n(g.a.v.a.b)
                .l(publishInfo::j,new CheckUpdateErrorHandler(this));
    }
    public g.a.p.b subscription;


    @Override
    public void a() {
        g.a.p.b subscription = this.subscription;
        if (null != subscription && !subscription.e()) {
            subscription.d();
        }
    }


}
