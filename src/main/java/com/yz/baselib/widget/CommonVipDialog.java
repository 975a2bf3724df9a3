/*
 * Builds a membership prompt as an AlertDialog whose content defaults to a preset message. Both
 * listeners are optional and are looked up only when a button is pressed or the dialog is
 * cancelled.
 */
package com.yz.baselib.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to become a member: a message (a default one unless set), cancel and confirm.
 */
public class CommonVipDialog {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public static class Builder {

        private final Context context;
        private String content = "开通VIP会员，即可解锁全部内容";
        private OnCancelClickListener cancelListener;
        private OnConfirmClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            confirmListener = listener;
            return this;
        }

        /**
         * A new AlertDialog.Builder is made on each create call, so each dialog takes the values
         * set up to that point. The cancel button calls cancel rather than just dismissing, so its
         * click reaches the cancel listener.
         */
        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage(content)
                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> {
                        // Reached both by the cancel button's dialog.cancel() and by any other
                        // cancel of the dialog, such as a back press.
                        if (cancelListener != null) cancelListener.onCancelClick();
                    })
                    .setPositiveButton("开通VIP", (dialog, which) -> {
                        // Confirm dismisses without cancelling, so only the confirm listener runs,
                        // never the cancel one.
                        if (confirmListener != null) confirmListener.onConfirmClick();
                    })
                    .create();
        }
    }
}
