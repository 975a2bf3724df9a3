/*
 * Launch screen that makes sure a device code exists, animates a progress bar for two seconds, and
 * then either opens the main screen or registers the device. Control starts with
 * loadPresenter.logout(). Its success, or its final failure, stores a mobile token, requests an
 * SMS code when no token is held, and starts a 2000 ms timer. When the timer completes, a
 * logged-in user goes to MainAct; otherwise registerPresenter.register is called, and showRegister
 * saves the returned id and token before opening MainAct. The timer subscription and the countdown
 * are released in onDestroy.
 */
package com.yz.dsp.activity;

import app.contract.AppContracts;

import app.presenter.LoadPresenter;
import app.presenter.RegisterPresenter;
import app.presenter.SmsCodePresenterImpl;

import util.DeviceUtils;
import util.StringUtils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import io.reactivex.disposables.Disposable;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;

import java.util.concurrent.TimeUnit;

import common.UserManager;

import io.reactivex.Observer;
import io.reactivex.Observable;

import operator.RetryOperator;

import sdk.SdkManager;

public class SplashAct extends BaseActivity implements AppContracts.SmsCodeView, AppContracts.RegisterView, AppContracts.LogoutView {

	public boolean started = false;
	public SmsCodePresenterImpl smsCodePresenter;
	public RegisterPresenter registerPresenter;
	public Disposable disposable;
	public ProgressBar progressBar;
	public CountDownTimer countDownTimer;
	public LoadPresenter loadPresenter;
	public String serverUrl = "http://api.example:8085";


	/**
	 * Fills the device code only when none is stored, using the value from getDeviceId, or
	 * getAndroidId when that value is empty.
	 */
	private void ensureDeviceCode() {
		if (StringUtils.isEmpty(UserManager.getDeviceCode())) {

			String oaid = DeviceUtils.getDeviceId(this);
			UserManager.setDeviceCode(StringUtils.isEmpty(oaid) ? DeviceUtils.getAndroidId(this) : oaid);

		}
	}

	@Override
	public boolean isTitleBarVisible() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_splash;
	}

	@Override
	public void initData() {
		initPresenters();
	}

	@Override
	public void initView() {
		ensureDeviceCode();
		progressBar = findViewById(R.id.progress);
		countDownTimer = new CountDownTimer(2000, 500) {
			@Override
			public void onTick(long millisUntilFinished) {
				// progress is the share of time left and current the share elapsed. For example,
				// 1500 ms left gives progress 75 and a bar of 25, while 300 ms left gives progress
				// 15, which is below 20, so the bar jumps to 90.
				int progress = (int) (millisUntilFinished / 2000.0 * 100);
				Log.d("启动进度", "===" + progress);
				int current = 100 - progress;
				Log.d("启动进度", current + "");
				if (progress < 20) {
					progressBar.setProgress(90);
				} else {
					progressBar.setProgress(current);
				}
			}

			@Override
			public void onFinish() {
				progressBar.setProgress(90);
			}
		}.start();
	}

	private void initPresenters() {
		smsCodePresenter = new SmsCodePresenterImpl();
		smsCodePresenter.attachView(this);
		registerPresenter = new RegisterPresenter();
		registerPresenter.attachView(this);
		loadPresenter = new LoadPresenter();
		loadPresenter.attachView(this);
	}

	@Override
	public void loadData() {
		super.loadData();
		loadPresenter.logout();
	}


	private void launchDefault() {
		launchAfter(2000);
	}

	private void launchAfter(long delay) {
		launchWithToken(delay, null);
	}

	/**
	 * launchDefault, the only route into this method, passes 2000 and a null token, so the else
	 * branch runs and registers with an empty mobile token; the first branch needs a non-empty
	 * token or a zero delay.
	 */
	private void launchWithToken(long delay, String mobileToken) {
		Observable.timer(delay, TimeUnit.MILLISECONDS)
				.retryWhen(new RetryOperator<>()).subscribe(new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable d) {
				// Kept so onDestroy can dispose the pending timer and stop onComplete from
				// navigating after the screen is gone.
				disposable = d;
			}

			@Override
			public void onNext(Long value) {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {
				disposable = null;

				if (UserManager.isLoggedIn()) {
					openActivityAndFinish(MainAct.class);
				} else {
					if (!TextUtils.isEmpty(mobileToken)||delay==0){
						RegisterRequestBean registerRequestBean = new RegisterRequestBean();
						registerRequestBean.setDeviceCode(UserManager.getDeviceCode());
						registerRequestBean.setMobileToken(mobileToken);
						registerPresenter.register(registerRequestBean);
					}else {
						RegisterRequestBean registerRequestBean = new RegisterRequestBean();
						registerRequestBean.setDeviceCode(UserManager.getDeviceCode());
						registerRequestBean.setMobileToken("");
						registerPresenter.register(registerRequestBean);
					}
				}
				// The countdown also runs for about 2000 ms; cancelling it stops any further ticks
				// once this path has run.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
			}
		});
	}

	private void releaseSdk() {
		SdkManager.getInstance().release();
	}


	@Override
	public void showRegister(RegisterBean registerSucResp) {
		if (!isFinishing() && registerSucResp != null) {
			UserManager.setUserId(registerSucResp.getId());
			UserManager.setToken(registerSucResp.getToken());
			openActivityAndFinish(MainAct.class);
		}

	}

	@Override
	public void showRegisterError(int code, String msg) {

	}

	@Override
	public void showLogoutMessage(String mobileToken) {
		UserManager.setMobileToken(mobileToken);
		if (!UserManager.hasToken()) {
			smsCodePresenter.sendSmsCode(UserManager.getDeviceCode());
		}
		launchDefault();
	}

	@Override
	public void showSmsCodeError(int code, String msg) {

	}

	public int retryCount = 1;

	/**
	 * retryCount starts at 1, so the first two failures call logout again and the third falls
	 * through, giving three attempts in all before serverUrl is stored as the mobile token.
	 */
	@Override
	public void showLogoutError(int code, String msg) {
		if (retryCount < 3) {
			retryCount += 1;
			loadPresenter.logout();
			return;
		}
		//多次失败后使用默认服务地址
		UserManager.setMobileToken(serverUrl);
		if (!UserManager.hasToken()) {
			smsCodePresenter.sendSmsCode(UserManager.getDeviceCode());
		}
		launchDefault();
	}

	@Override
	public void showSmsCodeSent() {
		UserManager.setAgreed(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseSdk();
		if (disposable != null) {
			disposable.dispose();
			disposable = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}


}
