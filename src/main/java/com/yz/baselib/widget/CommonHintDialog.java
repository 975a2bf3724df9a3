/*
 * Builds a confirmation AlertDialog. The content goes into the wrapped builder at once, while the
 * button texts and the confirm listener are read only in create, so those setters may come in any
 * order before it.
 */
package com.yz.baselib.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to confirm: a message, a cancel and a confirm button.
 */
public class CommonHintDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class Builder {

        /**
         * Each create call adds the buttons to this same builder, so a second create gets the
         * latest texts and listener.
         */
        private final AlertDialog.Builder builder;
        private String cancelText = "取消";
        private String confirmText = "确定";
        private OnConfirmListener listener;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setContent(String content) {
            builder.setMessage(content);
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setConfirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog create() {
            // The cancel button has no listener, so it only dismisses. Confirm calls the listener
            // when one is set, and the dialog then dismisses as well.
            return builder.setNegativeButton(cancelText, null)
                    .setPositiveButton(confirmText, (dialog, which) -> {
                        if (listener != null) listener.onConfirm();
                    })
                    .create();
        }
    }
}
