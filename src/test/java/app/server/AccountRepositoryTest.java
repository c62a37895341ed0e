/*
 * Exercises AccountRepository's api calls and mappers against the reset BackendServer: requesting
 * a phone code, logging in with it, a wrong code, and the start-up update check. The first test
 * shows that a phone login keeps the token from the reply and hands it to the token interceptor
 * even when the mapper produces no account. The user therefore stays logged out and not VIP.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.utils.error.detail.NetworkException;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    private BackendServer backend;
    private AccountRepository repository;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        backend.reset();
        repository = AccountRepository.getInstance();
    }

    @Test
    public void aPhoneLoginTakesTheTokenButNoAccountTheServerDidNotSign() {
        // The two nulls are the optional arguments. The mapper takes the repository so it can
        // write what it maps back into it.
        RequestPhoneCodeResult sent = repository.api.doRequestPhoneCode("13800138000", null, null)
                .map(new PhoneCodeResultMapper(repository)).blockingGet();
        assertTrue(sent.isHasSend());

        try {
            // sentCode reads the code the backend issued for this number, so the login uses the
            // correct code and only the account check can make it fail.
            repository.api.phoneLogin("13800138000", backend.sentCode("13800138000"), null)
                    .map(new VerifyResultMapper(repository)).blockingGet();
            fail("an unsigned account was taken");
        } catch (NullPointerException e) {
            // the mapper has no account to give: SafeData's check refused the unsigned one
        }
        // lastRequest gives the latest request on that path; its query shows the phone number was
        // sent as a query parameter.
        assertEquals("13800138000", backend.lastRequest("/api/user/auth/phone").query.get("phone"));
        // The token stored locally and the one the interceptor adds to later calls must be the
        // same value.
        assertEquals(repository.localStore.token, repository.tokenInterceptor.authToken);
        assertNull(repository.getAccount());
        assertFalse(repository.isVip());
    }

    @Test
    public void aWrongPhoneCodeIsRefusedWithTheServersMessage() {
        repository.api.doRequestPhoneCode("13800138000", null, null).map(new PhoneCodeResultMapper(repository)).blockingGet();
        try {
            repository.api.phoneLogin("13800138000", "wrong", null).map(new VerifyResultMapper(repository)).blockingGet();
            fail("a wrong code logged in");
        } catch (NetworkException e) {
            // A wrong code surfaces as a NetworkException whose message field holds the server's
            // text unchanged.
            assertEquals("验证码错误", e.message);
        }
    }

    @Test
    public void theStartCheckAnswersTheVersionTheServerHolds() {
        // With nothing published, checkUpdate still emits an info object, with flag 0, rather than
        // an error.
        assertEquals(0, repository.checkUpdate().blockingGet().getPublishFlag());

        backend.publish(2, 1000, "9.0.0", "fixes", new byte[]{1, 2, 3});
        AppPublishInfo info = repository.checkUpdate().blockingGet();
        assertEquals(2, info.getPublishFlag());
        // The archive URL is built from the backend's base URL and the published version code:
        // 1000 gives "/archive/1000.apk".
        assertEquals(backend.baseUrl + "/archive/1000.apk", info.getArchiveUrl());
    }
}
