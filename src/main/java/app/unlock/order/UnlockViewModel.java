package app.unlock.order;

import com.quavetia.app.base.bo.AppStartParams;
import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderStartInfo;
import com.quavetia.app.transfer.enums.AuthType;

import app.server.AccountRepository;

public class UnlockViewModel extends d.n.x {
    public final d.n.p<AppProduct> vipProduct = new d.n.p<>();
    public final d.n.p<AppProduct> deviceProduct = new d.n.p<>();

    public final d.n.p<AuthType> authType = new d.n.p<>();
    /**
     * Defaults to wx, so a pay type exists before the user chooses.
     */
    public final d.n.p<CashPayType> payType = new d.n.p<>(CashPayType.wx);

    public final d.n.p<OrderStartInfo> orderInfo = new d.n.p<>();

    public g.a.p.b payDisposable;

    public final d.n.p<String> messageText = new d.n.p<>();
    public final d.n.p<String> progressText = new d.n.p<>();
    public final d.n.p<String> stateText = new d.n.p<>();

    public UnlockViewModel() {
        final AccountRepository repository = AccountRepository.Holder.INSTANCE;
        final AppStartParams params = repository.cache.startParams;
        if (params != null) {
            vipProduct.i(params.getProdAccountVip());
            deviceProduct.i(params.getProdDeviceAuth());
        } else {
            // Without cached params the products load asynchronously. The handle is kept so the
            // load can be disposed.
            payDisposable = repository.checkUpdate()
                    .k(g.a.o.a.a.a())
                    .l(new ProductLoadConsumer(this), new UnlockErrorConsumer(this));
        }
    }

    @Override
    public void a() {
        // Dispose a load that is still pending. The handle is null when params were already
        // cached.
        if (payDisposable != null && !payDisposable.e()) {
            payDisposable.d();
        }
    }

    public AppProduct getProduct() {
        // User auth picks the VIP product. Any other or unset auth type picks the device product.
        return (AuthType.user.equals(authType.d())?vipProduct:deviceProduct).d();
    }
}
