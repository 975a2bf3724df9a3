/*
 * Reuses the whole VIP recharge flow for SVIP. It offers the server's SVIP list, sets its own
 * title, and announces a confirmed payment with SVipStatusChangeEvent.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;

import com.yz.baselib.event.SVipStatusChangeEvent;
import com.yz.dsp.bean.VipConfigBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Recharge of SVIP.
 */
public class VipSvipRechargeAct extends VipRechargeAct {

    /**
     * Hides the parent's start, so callers reach this screen by calling start on this class.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VipSvipRechargeAct.class));
    }

    @Override
    public List<VipConfigBean.Package> getPackages(VipConfigBean config) {
        return config.getSvip();
    }

    @Override
    public void postStatusChange() {
        EventBus.getDefault().post(new SVipStatusChangeEvent());
    }

    @Override
    public String getTitleText() {
        return "开通SVIP";
    }
}
