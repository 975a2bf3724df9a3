/*
 * Inflates a subclass's layout and binds its views with ButterKnife, then registers the fragment
 * on the default EventBus if it asks to. It then runs initImmersionBar (only when enabled),
 * initView and initData in that order, so views are set up before data, the reverse of
 * BaseActivity. onDestroyView undoes the binding and the registration, so a view rebuilt later
 * binds and registers again.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page: its layout bound by ButterKnife, then initImmersionBar (when enabled), initView and
 * initData.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onViewCreated and released in onDestroyView, which relies on onViewCreated having run
     * for the same view.
     */
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public boolean isImmersionBarEnabled() {
        return false;
    }

    public void initImmersionBar() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // useEventBus must give the same answer here as in onViewCreated, so that each register is
        // paired with one unregister.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
