/*
 * Sells one kind of package. The package list chosen by getPackages is shown as radio buttons, and
 * a pay tap books an order by Alipay or WeChat. Payment is then launched, and the server is asked
 * about the order at once and again on every onResume until a reply says it is paid. A confirmed
 * payment stores the VIP and SVIP times and the VR coins in UserManager, posts
 * RechargeSuccessEvent and the status event, then closes the screen.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlipayBookingRequestBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.contract.AppContracts;
import app.presenter.BookingPresenterImpl;
import app.presenter.QueryOrderPresenterImpl;
import app.presenter.VipConfigPresenterImpl;
import common.UserManager;
import event.RechargeSuccessEvent;
import pay.Payment;
import toast.ToastUtils;
import util.ClickGuard;

/**
 * Recharge of one product, VIP here (SVIP and VR coins in the screens that extend it): its packages
 * from the server, a package and a channel, the order booked and handed to payment, then the
 * order's state from the server, asked again each time the user is back on the screen.
 */
public class VipRechargeAct extends BaseActivity implements AppContracts.VipConfigView, AppContracts.BookingView, AppContracts.QueryOrderView {

    @BindView(R.id.rg_package)
    public RadioGroup rgPackage;
    @BindView(R.id.rg_channel)
    public RadioGroup rgChannel;

    public VipConfigPresenterImpl configPresenter;
    public BookingPresenterImpl bookingPresenter;
    public QueryOrderPresenterImpl queryOrderPresenter;
    /**
     * Kept in the same order as the buttons in rgPackage, which is how a checked button maps back
     * to its package.
     */
    public List<VipConfigBean.Package> packages = new ArrayList<>();
    /** The order handed to payment and not yet found paid. */
    public String orderNo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipRechargeAct.class));
    }

    /**
     * Hook for subclasses that decides which of the server's lists this screen sells.
     */
    public List<VipConfigBean.Package> getPackages(VipConfigBean config) {
        return config.getVip();
    }

    /**
     * Hook run after a confirmed payment; subclasses post their own event or none.
     */
    public void postStatusChange() {
        EventBus.getDefault().post(new VipStatusChangeEvent());
    }

    @Override
    public String getTitleText() {
        return "开通VIP";
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_vip_recharge;
    }

    @Override
    public void initData() {
        configPresenter = new VipConfigPresenterImpl();
        configPresenter.attachView(this);
        bookingPresenter = new BookingPresenterImpl();
        bookingPresenter.attachView(this);
        queryOrderPresenter = new QueryOrderPresenterImpl();
        queryOrderPresenter.attachView(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        configPresenter.loadVipConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Payment happens outside this screen, so coming back re-checks the pending order. On
        // first start orderNo is null and nothing is asked.
        if (orderNo != null) {
            queryOrderPresenter.queryOrder(orderNo);
        }
    }

    @Override
    public void showVipConfig(VipConfigBean vipConfigBean) {
        packages = getPackages(vipConfigBean);
        // Clears the buttons from an earlier load, so a repeated reply does not add duplicates.
        rgPackage.removeAllViews();
        for (VipConfigBean.Package item : packages) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            // For example, a package named Month priced at 30 reads "Month  ¥30".
            button.setText(item.getName() + "  ¥" + item.getPrice());
            rgPackage.addView(button);
        }
        if (!packages.isEmpty()) {
            // The first package starts checked, so a pay tap finds a checked button.
            rgPackage.check(rgPackage.getChildAt(0).getId());
        }
    }

    @Override
    public void showVipConfigError(int code, String message) {
    }

    @OnClick(R.id.tv_pay)
    public void onPayClicked(View view) {
        // A tap that ClickGuard.isFastClick reports, or a tap before any packages have arrived,
        // does nothing.
        if (ClickGuard.isFastClick() || packages.isEmpty()) {
            return;
        }
        // The checked button's index among rgPackage's children picks the package; for example,
        // the second button gives packages.get(1).
        long packageId = packages.get(rgPackage.indexOfChild(findViewById(rgPackage.getCheckedRadioButtonId()))).getId();
        // Any channel other than rb_alipay, including no channel checked, books through WeChat.
        if (rgChannel.getCheckedRadioButtonId() == R.id.rb_alipay) {
            bookingPresenter.bookByAlipay(new AlipayBookingRequestBean(packageId));
        } else {
            bookingPresenter.bookByWechat(new WechatBookingRequestBean(packageId));
        }
    }

    private void pay(String orderNo, String payInfo) {
        // Stored before payment starts so that onResume can query it after the user comes back.
        this.orderNo = orderNo;
        Payment.pay(this, payInfo);
        // The order is also queried immediately; a reply saying unpaid only shows a toast and
        // keeps orderNo for the next onResume.
        queryOrderPresenter.queryOrder(orderNo);
    }

    @Override
    public void showAlipayBooking(AlipayBookingResponseBean alipayBookingResponseBean) {
        pay(alipayBookingResponseBean.getOrderNo(), alipayBookingResponseBean.getPayInfo());
    }

    @Override
    public void showWechatBooking(WechatBookingResponseBean wechatBookingResponseBean) {
        pay(wechatBookingResponseBean.getOrderNo(), wechatBookingResponseBean.getPayInfo());
    }

    @Override
    public void showAlipayBookingError(int errorCode, String errorMessage) {
    }

    @Override
    public void showWechatBookingError(int errorCode, String errorMessage) {
    }

    @Override
    public void showQueryOrder(QueryOrderResponseBean queryOrderResponseBean) {
        // A reply with no pending order is ignored, e.g. one arriving after an earlier reply
        // already confirmed the payment.
        if (orderNo == null) {
            return;
        }
        if (!queryOrderResponseBean.isPaid()) {
            ToastUtils.show("订单未支付");
            return;
        }
        // Cleared first, so later query replies and onResume stop acting on this order.
        orderNo = null;
        UserManager.setVipTime(queryOrderResponseBean.getVipTime());
        UserManager.setSvipTime(queryOrderResponseBean.getSvipTime());
        UserManager.setVrCoin(queryOrderResponseBean.getVrCoin());
        ToastUtils.show("支付成功");
        EventBus.getDefault().post(new RechargeSuccessEvent());
        postStatusChange();
        finish();
    }

    @Override
    public void showQueryOrderError(int code, String message) {
    }
}
