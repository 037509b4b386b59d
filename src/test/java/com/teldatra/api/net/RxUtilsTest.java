/*
 * Checks RxUtils.wrapRestCall with the user-info call: a logged-in request yields the LoginEntity
 * result, and one without a session fails with MyException carrying the server's state and
 * message.
 */
package com.teldatra.api.net;

import static org.junit.Assert.assertEquals;

import com.teldatra.alias2.StandIn;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.service.LoginService;
import com.teldatra.net.ServiceFactory;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RxUtilsTest extends StandIn {

    private final AtomicReference<Object> got = new AtomicReference<>();

    private void getUser() {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class).getUserMessage())
                .subscribe(got::set, got::set);
        waitUntil(() -> got.get() != null);
    }

    @Test
    public void stateZeroReplyGivesItsResult() {
        loginAs("rx-user");
        getUser();
        assertEquals(LoginEntity.class, got.get().getClass());
        assertEquals(500, ((LoginEntity) got.get()).getUser().getBalance());
    }

    @Test
    public void otherStateFailsWithTheServersMsgAndState() {
        getUser();
        MyException e = (MyException) got.get();
        assertEquals("10001", e.getState());
        assertEquals("用户未登录,请先登录", e.getMessage());
    }
}
