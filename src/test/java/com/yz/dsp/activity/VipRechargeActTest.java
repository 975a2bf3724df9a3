/*
 * Tests for the recharge screen and its SVIP and VR-coin subclasses against the test server. open
 * logs in a new user, registers an EventBus recorder, builds the chosen screen and waits until its
 * package radio buttons exist. The Events recorder keeps, in posting order, the class of each
 * recharge, VIP and SVIP event, and an @After method unregisters it. The tests check the default
 * picks, the unpaid-then-paid order flow that grants VIP, and a coin purchase that grants coins
 * only.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.yz.baselib.event.SVipStatusChangeEvent;
import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.UserManager;
import event.RechargeSuccessEvent;

public class VipRechargeActTest extends ServerTestCase {

    /**
     * Records the class of each of the three event types in the order EventBus delivers them, so a
     * test can assert both which events were posted and their sequence.
     */
    public static class Events {
        public List<Class<?>> posted = new ArrayList<>();

        @Subscribe
        public void on(RechargeSuccessEvent e) {
            posted.add(e.getClass());
        }

        @Subscribe
        public void on(VipStatusChangeEvent e) {
            posted.add(e.getClass());
        }

        @Subscribe
        public void on(SVipStatusChangeEvent e) {
            posted.add(e.getClass());
        }
    }

    /**
     * One recorder per test instance; unregistering it after each test keeps it from collecting
     * events from later tests.
     */
    public Events events = new Events();

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * The bound on T lets one helper build the base screen or either subclass and return a typed
     * controller.
     */
    private <T extends VipRechargeAct> ActivityController<T> open(Class<T> screen) throws Exception {
        loginNewUser();
        // Registered before setup so that events posted while the screen is created are recorded
        // as well.
        EventBus.getDefault().register(events);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        // Packages arrive from the server, so the test waits until at least one radio button has
        // been added.
        await(() -> controller.get().rgPackage.getChildCount() > 0);
        return controller;
    }

    @Test
    public void screenShowsItsProductsPackagesFirstPicked() throws Exception {
        VipSvipRechargeAct act = open(VipSvipRechargeAct.class).get();
        assertEquals("开通SVIP", act.tvTitle.getText().toString());
        RadioButton first = (RadioButton) act.rgPackage.getChildAt(0);
        // The label joins the package name and the price with two spaces, and this screen lists
        // two packages.
        assertEquals("SVIP月卡  ¥60.00", first.getText().toString());
        assertEquals(2, act.rgPackage.getChildCount());
        assertTrue(first.isChecked());
        // With nothing chosen, the first package and the Alipay channel are checked.
        assertEquals(R.id.rb_alipay, act.rgChannel.getCheckedRadioButtonId());
    }

    @Test
    public void unpaidOrderIsToldThenPaidOrderMakesVip() throws Exception {
        ActivityController<VipRechargeAct> controller = open(VipRechargeAct.class);
        VipRechargeAct act = controller.get();
        act.rgPackage.check(act.rgPackage.getChildAt(1).getId());
        act.rgChannel.check(R.id.rb_wechat);
        click(act.findViewById(R.id.tv_pay));
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The order number begins with the chosen channel's name, here "wechat-".
        assertTrue(act.orderNo.startsWith("wechat-"));
        assertFalse(UserManager.isVip());

        server.markPaid(act.orderNo);
        // A pause followed by resume makes the screen query the now-paid order again.
        controller.pause().resume();
        await(act::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.isVip());
        assertFalse(UserManager.isSvip());
        // A VIP purchase posts the recharge event first and then the VIP status event, and no SVIP
        // event.
        assertEquals(List.of(RechargeSuccessEvent.class, VipStatusChangeEvent.class), events.posted);
    }

    @Test
    public void paidCoinsChangeNoMembership() throws Exception {
        VipVrRechargeAct act = open(VipVrRechargeAct.class).get();
        click(act.findViewById(R.id.tv_pay));
        await(() -> act.orderNo != null);
        String orderNo = act.orderNo;
        assertTrue(orderNo.startsWith("alipay-"));
        server.markPaid(orderNo);
        // The order is queried through the presenter directly instead of by pause and resume.
        act.queryOrderPresenter.queryOrder(orderNo);
        await(act::isFinishing);
        assertEquals(10, UserManager.getVrCoin());
        assertFalse(UserManager.isVip());
        // Buying 10 coins posts only the recharge event and changes no membership.
        assertEquals(List.of(RechargeSuccessEvent.class), events.posted);
    }
}
