/*
 * Builds a one-button AlertDialog around one AlertDialog.Builder. The setters either configure the
 * builder directly or store the button text and confirm listener, and show() applies the message
 * and button before displaying. Cancelability and the dismiss callback must therefore be set
 * before show() to take effect.
 */
package funny.action.misterbean.puzzlekartun.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with one button: the button runs the confirm listener, and every close runs the
 * dismiss listener.
 */
public class DialogAd {
    private AlertDialog.Builder builder;
    private OnConfirmListener onConfirmListener;
    /**
     * Caption for the only button unless setConfirmButtonText replaces it before show().
     */
    private String confirmButtonText = "OK";

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public DialogAd(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setConfirmButtonText(String text) {
        confirmButtonText = text;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    public void show(String message) {
        // The button text and confirm listener are read at this point, so later setter calls
        // affect only a later show().
        builder.setMessage(message)
                .setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a confirm listener the button still closes the dialog and does
                        // nothing else.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
