/*
 * A comment box anchored to the bottom of the screen. The constructor inflates the layout, wires
 * the send button and routes every dismissal to the listener. The Builder only gathers a context
 * and a listener before create. On send, empty text shows a toast and keeps the box open;
 * otherwise the text goes to onSend and the box is dismissed.
 */
package com.yz.dsp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.yz.dsp.R;

import toast.ToastUtils;

/**
 * A box at the bottom of the screen to write a comment: send hands the text on and closes it;
 * closing it in any way tells the listener.
 */
public class CommentInputDialog extends Dialog {

    public interface CommentInputListener {
        void onSend(String content);

        void dismiss();
    }

    public CommentInputDialog(Context context, CommentInputListener listener) {
        super(context);
        setContentView(R.layout.dialog_comment_input);
        getWindow().setGravity(Gravity.BOTTOM);
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Input of only whitespace is empty after the trim: for example, "  " becomes "" and
            // is refused.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入内容");
                return;
            }
            listener.onSend(content);
            dismiss();
        });
        // This runs on every dismissal, including the one right after a send, so in that case the
        // listener gets onSend first and then dismiss.
        setOnDismissListener(dialog -> listener.dismiss());
    }

    public static class Builder {

        private final Context context;
        private CommentInputListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(CommentInputListener listener) {
            this.listener = listener;
            return this;
        }

        public CommentInputDialog create() {
            return new CommentInputDialog(context, listener);
        }
    }
}
