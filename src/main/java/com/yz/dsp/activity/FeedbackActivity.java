/*
 * Sends the user's trimmed feedback text to the server, together with the flag extra from the
 * launching intent. The screen closes once the server accepts it; a failure only shows a toast,
 * through ToastObserver's default.
 */
package com.yz.dsp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;

import api.AdService;
import butterknife.BindView;
import butterknife.OnClick;
import http.HttpClient;
import loading.LoadingTransformer;
import toast.ToastUtils;

/**
 * Feedback: a text sent to the server, under the kind (flag) the caller gives.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    public EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit(View view) {
        String content = etContent.getText().toString().trim();
        // Blank or whitespace-only input never reaches the server.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容");
            return;
        }
        // flag falls back to 0 when the caller put none in the intent.
        HttpClient.create(AdService.class).submitFeedback(content, getIntent().getIntExtra("flag", 0))
                .compose(new RemoteTransformer<>(this))
                .compose(new LoadingTransformer<>(view))
                .subscribe(new ToastObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) throws Exception {
                        // Any successful reply closes the screen, with or without data, and the
                        // data itself is ignored.
                        ToastUtils.show("提交成功");
                        finish();
                    }
                });
    }
}
