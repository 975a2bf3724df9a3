/*
 * Lets the user register: the agreement box must be ticked, then the register button sends the
 * device code through RegisterPresenter. A success stores the returned user id and token in
 * UserManager and replaces this screen with MainAct. The button stays disabled and a loading
 * dialog stays up while the request is out, and both the success and error callbacks undo these.
 * initView turns the agreement line into a coloured, underlined link to UserAgreementAct.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;

import app.contract.AppContracts;

import dialog.DialogUtils;

import com.gyf.immersionbar.ImmersionBar;

import toast.ToastUtils;

import app.presenter.RegisterPresenter;

import common.UserManager;

import util.ClickGuard;

public class RegisterInfoAct extends BaseActivity implements AppContracts.RegisterView {

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.cb_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.tv_register)
    public TextView tvRegister;


    public RegisterPresenter registerPresenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterInfoAct.class);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_register_info;
    }

    @Override
    public void initData() {
        initPresenter();
    }


    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .navigationBarDarkIcon(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void initView() {
        // Index 7 is where the bracketed agreement title starts in this text, so both spans run
        // from there to the end; changing the text means changing that index too.
        SpannableString spannableString = new SpannableString("我已阅读并同意《用户协议》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FFDA84));
        spannableString.setSpan(foregroundColorSpan, 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by ClickGuard.isFastClick, are dropped so the
                // agreement screen is not opened twice.
                if (!ClickGuard.isFastClick()) {
                    openActivity(UserAgreementAct.class);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips the default link colour, so the
                // ForegroundColorSpan colour stays and only the underline is added.
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpan; the transparent highlight hides the
        // press background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgreement.setText(spannableString);
    }

    @Override
    public void showRegister(RegisterBean bean) {
        // The loading dialog and button are reset before the finishing or null check, so they
        // recover even when the result is ignored; a null bean keeps the user on this screen.
        DialogUtils.dismissLoading(this);
        tvRegister.setEnabled(true);

        if (isFinishing() || bean == null) {
            return;
        }
        // Id and token are stored before MainAct opens.
        UserManager.setUserId(bean.getId());
        UserManager.setToken(bean.getToken());

        openActivityAndFinish(MainAct.class);
    }

    @Override
    public void showRegisterError(int code, String msg) {
        if (tvRegister != null) {
            // Re-enables the button so the user can try again.
            tvRegister.setEnabled(true);
        }
        DialogUtils.dismissLoading(this);
    }

    @OnClick({R.id.tv_register})
    public void onViewClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.tv_register) {

            // Nothing is sent until the agreement box is ticked; a toast asks for it.
            if (!cbAgreement.isChecked()) {
                ToastUtils.show("请同意用户协议");
                return;
            }

            DialogUtils.showLoading(this, "正在进入");

            RegisterRequestBean requestBean = new RegisterRequestBean();
            // The request is filled with the device code from UserManager, and the mobile token
            // field is set to an empty string.
            requestBean.setDeviceCode(UserManager.getDeviceCode());
            requestBean.setMobileToken("");
            registerPresenter.register(requestBean);
            // Disabled while waiting so a second tap cannot send another registration; both
            // callbacks enable it again.
            tvRegister.setEnabled(false);

        }

    }

    private void initPresenter() {
        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);
    }
}
