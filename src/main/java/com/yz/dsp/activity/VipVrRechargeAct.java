/*
 * Reuses the recharge flow to sell VR coins from the server's VR list. A confirmed payment still
 * stores the balances and posts RechargeSuccessEvent, but posts no status event.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;

import com.yz.dsp.bean.VipConfigBean;

import java.util.List;

/**
 * Recharge of VR coins: no membership changes, so no status event.
 */
public class VipVrRechargeAct extends VipRechargeAct {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipVrRechargeAct.class));
    }

    @Override
    public List<VipConfigBean.Package> getPackages(VipConfigBean config) {
        return config.getVr();
    }

    @Override
    public void postStatusChange() {
    }

    @Override
    public String getTitleText() {
        return "充值VR币";
    }
}
