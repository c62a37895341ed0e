/*
 * Turns each OrderStartInfo into a purchase request. The auth type picks the endpoint. user buys a
 * VIP product by id and pay type name, and device buys for this device's androidId, brand and
 * model. The response is mapped by PayInfoBuilder, and the outcome goes to PayStartConsumer or
 * SubmitErrorConsumer.
 */
package app.unlock.order;

import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.base.bo.user.DeviceInfoAndroid;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderStartInfo;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.net.api.ApiClient;
import app.net.api.BuyResponseMapper;
import app.net.api.PayResponseMapper;
import app.order.pay.PayInfoBuilder;
import app.transfer.auth.DeviceAuthChecker;
import app.utils.error.SdkException;
import androidx.lifecycle.Observer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class SubmitOrderObserver implements Observer {
    public final ActivityAuthorizeGuide activity;

    public SubmitOrderObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        final OrderStartInfo orderInfo = (OrderStartInfo) o;
        // A null value starts no request.
        if (orderInfo != null) {
            DeviceAuthChecker authChecker = activity.authManager;
            DeviceInfoAndroid deviceInfo = authChecker.deviceInfo;
            AuthType authType = orderInfo.getAuthType();
            CashPayType payType = orderInfo.getPayType();
            AppProduct product = orderInfo.getProduct();
            final String androidId = deviceInfo.androidId;

            // 未知的解锁方式直接返回错误
            Single buyRequest = Single.error(new SdkException("请选择解锁方式"));
            if (AuthType.user.equals(authType)) {
                ApiClient client = ApiClient.Holder.INSTANCE;
                long productId = product.getId();
                // The user endpoint takes the pay type as its enum name string, while the device
                // endpoint takes the enum itself.
                buyRequest = client.api.buyVip(productId, payType.name())
                        .map(new PayResponseMapper(client))
                        .subscribeOn(Schedulers.io());
            }
            else if (AuthType.device.equals(authType)) {
                ApiClient client = ApiClient.Holder.INSTANCE;
                String buildBrand = deviceInfo.buildBrand;
                String buildModel = deviceInfo.buildModel;
                buyRequest = client.api.buyDevice(androidId, buildBrand, buildModel, payType, product.getId())
                        .map(BuyResponseMapper.INSTANCE)
                        .subscribeOn(Schedulers.io());
            }
            buyRequest.map(new PayInfoBuilder(authType, authChecker, orderInfo, androidId))
                    .doOnSubscribe(new SubmittingConsumer(activity))
                    .subscribe(new PayStartConsumer(activity), new SubmitErrorConsumer(activity));
        }
    }
}
