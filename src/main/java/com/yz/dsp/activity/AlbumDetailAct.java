/*
 * Shows one picture album full screen in a swipeable pager and keeps non-members to a free number
 * of pictures. initData reads the album id and description from the intent and creates the shared
 * picList, which initView hands to the pager adapter. loadData asks AlbumDetailPresenter for the
 * album, and showAlbumDetail refills that same list, sends a watch record through
 * WatchRecordPresenterImpl and installs a page listener. The listener tracks currentPosition and
 * dragStartPosition, closes the screen on a drag back from the first picture and calls
 * showVipDialog at the free limit or the last picture. A VipStatusChangeEvent repeats the request
 * so the new membership state applies.
 */
package com.yz.dsp.activity;

import adapter.AlbumPicAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.AlbumDetailBean;
import com.yz.dsp.widget.AlbumDetailViewpager;

import app.contract.AppContracts;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;

import presenter.AlbumDetailPresenter;
import app.presenter.WatchRecordPresenterImpl;

import org.greenrobot.eventbus.Subscribe;

import common.UserManager;

import util.LogUtils;

/**
 * 图集详情
 */
public class AlbumDetailAct extends BaseActivity implements AppContracts.AlbumDetailView, AppContracts.WatchRecordView {

    /**
     * Intent extra keys shared by start and initData; a missing id reads back as 0 and a missing
     * description as null.
     */
    public static final String EXTRA_ATLAS_ID = "atlasId";
    public static final String EXTRA_DESC = "desc";

    @BindView(R.id.view_status)
    public View viewStatus;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.vp_pic)
    public AlbumDetailViewpager vpPic;
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator;
    @BindView(R.id.group_desc)
    public Group groupDesc;

    public long atlasId;
    /**
     * Created once in initData and given to the adapter in initView; each load clears and refills
     * this same instance rather than assigning a new list.
     */
    public List<String> picList;
    public AlbumPicAdapter adapter;


    public int currentPosition = 0;//当前轮播图位置
    public int dragStartPosition = 0;//开始拖动时的位置


    /**
     * Starts true, matching the description group being shown at first; toggleDesc flips it
     * together with the group's visibility.
     */
    public boolean descVisible = true;


    /**
     * Number of leading pictures a non-member may view, taken from each load; reaching index
     * freeNum or beyond brings up the membership dialog.
     */
    public int freeNum;
    public String desc;

    /**
     * Keeps the idle-scroll checks, which can fire many times, from stacking dialogs; either
     * dialog button sets it back to false.
     */
    public boolean vipDialogShown;

    public AlbumDetailPresenter detailPresenter;
    public WatchRecordPresenterImpl statPresenter;


    public static void start(Context context, long atlasId, String desc) {
        Intent intent = new Intent(context, AlbumDetailAct.class);
        intent.putExtra(EXTRA_ATLAS_ID, atlasId);
        intent.putExtra(EXTRA_DESC, desc);
        context.startActivity(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_album_detail;
    }

    @Override
    public void loadData() {
        requestDetail();
    }

    @Override
    public void initData() {
        atlasId = getIntent().getLongExtra(EXTRA_ATLAS_ID, 0L);
        desc = getIntent().getStringExtra(EXTRA_DESC);

        picList = new ArrayList<>();

        initPresenters();
    }


    @Override
    public void initView() {
        setFullscreen(true);

        // picList must already exist here, so initData has to run before initView.
        adapter = new AlbumPicAdapter(this, picList);
        vpPic.setAdapter(adapter);
        // Keeps up to ten pages on each side of the current one alive, so nearby pictures are not
        // rebuilt while swiping.
        vpPic.setOffscreenPageLimit(10);
    }

    private void initPresenters() {
        detailPresenter = new AlbumDetailPresenter();
        detailPresenter.attachView(this);

        statPresenter = new WatchRecordPresenterImpl();
        statPresenter.attachView(this);

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skips the immersion setup if the activity is finishing or the status placeholder view
        // was not bound.
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .navigationBarDarkIcon(false, 0.2f)
                    .init();
        }
    }

    private void requestDetail() {

        detailPresenter.loadAlbumDetail(atlasId);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        setFullscreen(false);
        super.onDestroy();
    }


    @Override
    public void showAlbumDetail(AlbumDetailBean data) {
        // The watch record is sent before any check, so it goes out even when the activity is
        // finishing or the returned data is empty.
        statPresenter.addWatchRecord(1, atlasId);

        if (!isFinishing()) {

            if (data == null || data.getPicList() == null) {
                return;
            }
            // Cleared only after the null checks, so a null response leaves the previous pictures
            // in place.
            picList.clear();

            freeNum = data.getFreeNum();
            List<String> datas = data.getPicList();

            // An empty picture list hides both pager and indicator and stops; a later non-empty
            // load shows them again in the else branch.
            if (datas.size() == 0) {
                tvIndicator.setVisibility(View.GONE);
                vpPic.setVisibility(View.GONE);
                return;
            } else {
                tvIndicator.setVisibility(View.VISIBLE);
                vpPic.setVisibility(View.VISIBLE);
            }


            // A null or empty description leaves whatever text tvDesc already holds.
            if (!TextUtils.isEmpty(desc)) {
                tvDesc.setText(desc);
            }

            // The indicator is one-based: at index 0 of 12 pictures it reads 1/12.
            tvIndicator.setText(String.format("%1$d/%2$d", (currentPosition + 1), datas.size()));


            if (UserManager.isVip()) {
                picList.addAll(datas);
            } else {
                picList.addAll(datas);
            }


            if (picList.size() > 0) {

                adapter.notifyDataSetChanged();


                // showAlbumDetail runs again on every VIP status change, so old listeners are
                // removed first; otherwise each reload would add another listener and every check
                // below would run once per listener.
                vpPic.clearOnPageChangeListeners();
                vpPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            // Remembers where a drag began so the idle checks can tell a drag that
                            // went nowhere from one that reached a new page.
                            dragStartPosition = currentPosition;
                        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                            if (vpPic.isAtStart() && picList.size() != 0) {
                                // Closes the screen when a drag started on the first picture and
                                // settled there, as with a swipe back past the first picture.
                                if (currentPosition == 0 && dragStartPosition == 0) {
                                    finish();
                                }
                            }
                            // Free limit for users who are neither VIP nor SVIP: with freeNum 3,
                            // reaching index 3, the fourth picture, shows the dialog and snaps
                            // back to index 2. With freeNum 0 the target is -1, which ViewPager
                            // clamps to the first page.
                            if (vpPic.isAtEnd() && currentPosition >= freeNum && !UserManager.isVip() && !UserManager.isSvip()) {
                                showVipDialog();
                                vpPic.setCurrentItem(freeNum - 1);
                            }
                            // A drag that starts and ends on the last picture means the user tried
                            // to go past the end: members get a bottom-reached toast, everyone
                            // else the membership dialog.
                            if (vpPic.isAtEnd() && dragStartPosition == picList.size() - 1 && currentPosition == picList.size() - 1) {
                                if (UserManager.isVip() || UserManager.isSvip()) {
                                    ToastUtils.show("到底了");
                                } else {
                                    showVipDialog();
                                }
                            }

                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        LogUtils.log(TAG, "position:" + position);
                        // Uses the size of the list from the load that installed this listener;
                        // currentPosition is updated here so the idle checks and later reloads see
                        // the selected page.
                        tvIndicator.setText(String.format("%1$d/%2$d", (position + 1), datas.size()));
                        currentPosition = position;
                    }
                });
                // Restores the page the user was on, which matters when a VIP status change
                // reloads the album.
                vpPic.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    public void showAlbumDetailError(int code, String msg) {

    }

    private void showVipDialog() {
        // Returns early while a dialog from an earlier call is still open, so repeated idle events
        // show only one.
        if (vipDialogShown) {
            return;
        }


        new CommonVipDialog.Builder(this)
                .setOnCancelClickListener(new CommonVipDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        vipDialogShown = false;
                    }
                })
                .setOnConfirmClickListener(new CommonVipDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        vipDialogShown = false;

                        // Non-VIP users go to the VIP purchase screen and VIP users without SVIP
                        // go to the SVIP one; SVIP users get no new screen.
                        if (!UserManager.isVip()) {
                            VipRechargeAct.start(AlbumDetailAct.this);
                        } else if (!UserManager.isSvip()) {
                            VipSvipRechargeAct.start(AlbumDetailAct.this);
                        }
                    }
                })
                .create()
                .show();

        // Set right after show, so the next idle event already sees the flag as true.
        vipDialogShown = true;
    }

    @Subscribe
    public void onVipStatusEvent(VipStatusChangeEvent event) {

        // Reloads the album so the refreshed picture list and free limit match the new membership
        // state.
        requestDetail();
    }


    @Override
    public void showAddWatchRecord() {

    }

    @Override
    public void showAddWatchRecordError(int code, String msg) {

    }


    /**
     * Switches the description group between shown and gone and keeps descVisible in step with it.
     */
    public void toggleDesc() {
        if (descVisible) {
            groupDesc.setVisibility(View.GONE);
        } else {
            groupDesc.setVisibility(View.VISIBLE);
        }
        descVisible = !descVisible;
    }

    /**
     * Adds FLAG_FULLSCREEN to hide the status bar; it is called with true in initView and with
     * false in onDestroy before the base teardown.
     */
    private void setFullscreen(final boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
