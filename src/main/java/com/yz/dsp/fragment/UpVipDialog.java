/*
 * A thin wrapper over AlertDialog.Builder. Each setter forwards to the wrapped builder and returns
 * this wrapper so that calls chain, and show builds and displays the dialog in one step.
 */
package com.yz.dsp.fragment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The prompt to become a member: a title, a message, a cancel and a confirm button.
 */
public class UpVipDialog {

    public static class Builder {

        /**
         * Owned by this Builder alone; every setter writes its value into it.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Returns the dialog that was shown, so the caller can dismiss it later. Calling show
         * again builds a further dialog from the same settings.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
