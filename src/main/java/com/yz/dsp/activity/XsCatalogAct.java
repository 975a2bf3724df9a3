/*
 * Chapter list for one book, opened for a result by start with the book id in the "bookId" extra.
 * initData reads the id and attaches the catalog presenter, loadData asks the presenter for the
 * catalog, and showXsCatalog fills the adapter and the title. Tapping a chapter either shows a VIP
 * dialog or returns the chosen chapter to the caller through setResult and closes the screen.
 */
package com.yz.dsp.activity;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import util.ClickGuard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.AppContracts;

import app.presenter.CatalogPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.XsCatalogBean;

import adapter.CatalogAdapter;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;

import common.UserManager;

public class XsCatalogAct extends BaseActivity implements AppContracts.XsCatalogView {
	@BindView(R.id.rv_data)
	public RecyclerView rvData;
	@BindView(R.id.view_status)
	public View viewStatus;
	@BindView(R.id.tv_title)
	public TextView tvTitle;

	public int bookId;
	public CatalogAdapter bookAdapter;
	public CatalogPresenter bookPresenter;

	/**
	 * The request code comes back in the caller's onActivityResult, and the result intent carries
	 * bookId, chapterNumber and totalChapters.
	 */
	public static void start(Activity activity, int bookId, int requestCode) {
		Intent intent = new Intent(activity, XsCatalogAct.class);
		intent.putExtra("bookId", bookId);
		activity.startActivityForResult(intent, requestCode);
	}



	@Override
	public void initStatusBar() {
		super.initStatusBar();
		if (!isFinishing() && viewStatus != null) {
			ImmersionBar.with(this).statusBarView(viewStatus)
					.navigationBarDarkIcon(true, 0.2f).init();
		}
	}

	@Override
	public void loadData() {
		bookPresenter.loadXsCatalog(bookId);
	}

	@Override
	public boolean isTitleBarVisible() {
		return false;
	}

	@Override
	public void initData() {
		// A missing extra yields 0, which is then sent to loadXsCatalog unchanged.
		bookId = getIntent().getIntExtra("bookId", 0);
		bookPresenter = new CatalogPresenter();
		bookPresenter.attachView(this);
	}

	@Override
	public void initView() {
		bookAdapter = new CatalogAdapter();
		rvData.setLayoutManager(new LinearLayoutManager(this));
		rvData.setAdapter(bookAdapter);
		bookAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				if (ClickGuard.isFastClick()) {
					return;
				}
				XsCatalogBean.Catalog chapter = bookAdapter.getData().get(position);
				if (chapter != null) {
					// A non-VIP user tapping a VIP chapter gets the dialog and no result is set,
					// so the screen stays open; any other chapter is returned.
					if (!UserManager.isVip() && chapter.isIzVip()) {
						showVipDialog();
					} else {
						Intent intent = new Intent();
						intent.putExtra("bookId", chapter.getBookId());
						intent.putExtra("chapterNumber", chapter.getChapterNumber());
						// Taken from the adapter's loaded list, so 120 rows give a totalChapters
						// of 120.
						intent.putExtra("totalChapters", bookAdapter.getData().size());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	private void showVipDialog() {
		new CommonVipDialog.Builder(this).setContent("领取vip即可查看付费章节")
				.setOnCancelClickListener(new CommonVipDialog.OnCancelClickListener() {
					@Override
					public void onCancelClick() {
					}
				}).setOnConfirmClickListener(new CommonVipDialog.OnConfirmClickListener() {
			@Override
			public void onConfirmClick() {
				// Opens the recharge screen on top of this one, and the catalog stays open for
				// when the user comes back.
				VipRechargeAct.start(XsCatalogAct.this);
			}
		})
				.create().show();
	}

	@OnClick({R.id.iv_back})
	public void onViewClicked(View v) {
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		}
	}

	@Override
	public void showXsCatalog(XsCatalogBean xsCatalogBean) {
		// A response that arrives after the screen starts closing is dropped; a null body shows
		// the empty layout and leaves the title unchanged.
		if (isFinishing()) return;
		if (xsCatalogBean != null) {
			tvTitle.setText(xsCatalogBean.getBookTitle());
			bookAdapter.setNewData(xsCatalogBean.getBookCatalogList());
		} else {
			bookAdapter.setEmptyView(R.layout.layout_common_empty_view);
		}
	}


	@Override
	public void showXsCatalogError(int code, String msg) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.act_xs_catalog;
	}
}
