/*
 * Settings screen that shows the app version and the current cache size, and handles three taps:
 * clearing the cache after a confirm dialog, logging out, and opening the agreement page. Cache
 * clearing has two stages. The app cache and the image memory cache are cleared on the calling
 * thread. The image disk cache is then cleared on an io thread, and the size label is refreshed
 * back on the main thread. The size label is read once in initView and rewritten only after the
 * disk stage completes.
 */
package com.yz.dsp.activity;

import app.build.BuildInfo;

import util.CacheUtil;
import util.ClickGuard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.widget.CommonHintDialog;
import com.yz.dsp.R;

import io.reactivex.disposables.Disposable;

import com.gyf.immersionbar.ImmersionBar;

import toast.ToastUtils;

import common.ImageLoader;
import common.UserManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingAct extends BaseActivity {
	@BindView(R.id.tv_clear_size)
	public TextView tvClearSize;
	@BindView(R.id.tv_version)
	public TextView tvVersion;
	@BindView(R.id.view_status)
	public View viewStatus;


	@Override
	public int getLayoutId() {
		return R.layout.act_setting;
	}

	@Override
	public void initStatusBar() {
		super.initStatusBar();
		// Skips styling when the activity is closing or the status placeholder view is null;
		// ImmersionBar sizes that view to the status bar height.
		if (!isFinishing() && viewStatus != null) {
			ImmersionBar.with(this).statusBarView(viewStatus).statusBarColor(R.color.color_28293f)
					.statusBarDarkFont(true, 0f)
					.navigationBarDarkIcon(false, 0.2f).init();
		}
	}

	@Override
	public boolean isTitleBarVisible() {
		return false;
	}

	@Override
	public String getTitleText() {
		return "设置";
	}

	@Override
	public boolean isBackEnabled() {
		return true;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		tvVersion.setText(BuildInfo.versionName);

		try {
			// getTotalCacheSize is declared to throw. On failure the label keeps its layout text and
			// setup continues.
			tvClearSize.setText(CacheUtil.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@OnClick({R.id.cl_clear, R.id.btn_logout, R.id.cl_agreement})
	public void btnClick(View v) {
		// Taps that come too fast, as judged by the guard, are dropped, so one quick double tap
		// cannot open two dialogs or start two logouts.
		if (ClickGuard.isFastClick()) {
			return;
		}
		if (v.getId() == R.id.cl_clear) {
			showClearDialog();
		} else if (v.getId() == R.id.btn_logout) {
			UserManager.logout();
			// NEW_TASK with CLEAR_TASK removes every activity in the task, so Back after logout
			// cannot return to screens of the logged-out user.
			startActivity(new Intent(this, RegisterInfoAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		} else if (v.getId() == R.id.cl_agreement) {
			openActivity(UserAgreementAct.class);
		}
	}

	private void showClearDialog() {
		new CommonHintDialog.Builder(this)
				.setContent("确定清理缓存吗?")
				.setCancelText("取消")
				.setConfirmText("确定")
				.setOnConfirmListener(new CommonHintDialog.OnConfirmListener() {
					@Override
					public void onConfirm() {
						clearCache();
					}
				})
				.create().show();
	}


	private void clearCache() {
		//清理应用缓存
		CacheUtil.clearAllCache(this);

		//清理图片内存缓存
		ImageLoader.with(this).clearMemory();
		// Disk cache clearing runs on Schedulers.io() and results are observed on the main thread,
		// because onComplete touches the label view.
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws Exception {
				ImageLoader.with(SettingAct.this).clearDiskCache();
				emitter.onNext("");
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(String o) {

			}

			@Override
			public void onError(Throwable e) {

			}

			// Reached only if clearDiskCache returns without throwing; onError is empty, so a
			// failure leaves the old size on screen and shows no toast.
			@Override
			public void onComplete() {
				if (tvClearSize != null) {
					try {
						tvClearSize.setText(CacheUtil.getTotalCacheSize(SettingAct.this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ToastUtils.show("缓存清理成功!");
			}
		});
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingAct.class));
	}
}
