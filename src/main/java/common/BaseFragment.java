package common;

/**
 * A page loaded when it first shows (isLazyLoad) or at once: initViews, then onFirstLoad, and
 * onResumeData each later time it shows; onVisibilityChanged tells when it shows or goes.
 */
public abstract class BaseFragment extends base.BaseFragment {

    private boolean loaded;

    public abstract void initViews();

    public boolean isLazyLoad() {
        return true;
    }

    public boolean isImmersive() {
        return false;
    }

    public void applyStatusBar() {
    }

    public void onFirstLoad() {
    }

    public void onResumeData() {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void initView() {
        initViews();
        if (!isLazyLoad()) {
            loaded = true;
            onFirstLoad();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return isImmersive();
    }

    @Override
    public void initImmersionBar() {
        applyStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            onResumeData();
        } else {
            loaded = true;
            onFirstLoad();
        }
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }
}
