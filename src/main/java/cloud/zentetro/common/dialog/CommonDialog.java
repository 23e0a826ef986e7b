package cloud.zentetro.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.app.BaseDialog;

/**
 * Dialog with an icon, title, message, a positive and an optional negative button and a close
 * button. With a CommonDialogListener every button reports to it and closes the dialog; a
 * DialogActionListener holds the dialog and closes it itself (positive: onPositive, negative:
 * onTertiary, close: onClick()).
 */
public class CommonDialog extends BaseDialog {

    private final ImageView iconIv;
    private final TextView titleTv;
    private final TextView messageTv;
    private final Button positiveBtn;
    private final Button negativeBtn;
    private final ProgressBar loadingView;
    private CommonDialogListener listener;
    private DialogActionListener actionListener;

    public CommonDialog(AppCompatActivity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView closeTv = new TextView(activity);
        closeTv.setText("Close");
        closeTv.setOnClickListener(v -> onCloseClick());
        iconIv = new ImageView(activity);
        iconIv.setVisibility(View.GONE);
        titleTv = new TextView(activity);
        messageTv = new TextView(activity);
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        positiveBtn = new Button(activity);
        positiveBtn.setText(android.R.string.ok);
        positiveBtn.setOnClickListener(v -> onPositiveClick());
        negativeBtn = new Button(activity);
        negativeBtn.setVisibility(View.GONE);
        negativeBtn.setOnClickListener(v -> onNegativeClick());
        root.addView(closeTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        ((LinearLayout.LayoutParams) closeTv.getLayoutParams()).gravity = Gravity.END;
        root.addView(iconIv);
        root.addView(titleTv);
        root.addView(messageTv);
        root.addView(loadingView);
        root.addView(positiveBtn);
        root.addView(negativeBtn);
        setContentView(root);
    }

    private void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }
        if (actionListener != null) {
            actionListener.onPositive();
        } else {
            dismiss();
        }
    }

    private void onNegativeClick() {
        if (listener != null) {
            listener.onNegative();
        }
        if (actionListener != null) {
            actionListener.onTertiary();
        } else {
            dismiss();
        }
    }

    private void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
        if (actionListener != null) {
            actionListener.onClick();
        } else {
            dismiss();
        }
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setTitleRes(int titleRes) {
        titleTv.setText(titleRes);
    }

    public void setMessageText(String message) {
        messageTv.setText(message);
    }

    public void setPositiveTextRes(int textRes) {
        positiveBtn.setText(textRes);
    }

    public void setNegativeTextRes(int textRes) {
        // 0 or less hides the negative button.
        if (textRes > 0) {
            negativeBtn.setText(textRes);
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
    }

    public void setIconRes(int iconRes) {
        iconIv.setImageResource(iconRes);
        iconIv.setVisibility(View.VISIBLE);
    }

    /**
     * While loading, a spinner shows and the buttons take no clicks.
     */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        positiveBtn.setEnabled(!loading);
        negativeBtn.setEnabled(!loading);
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public void setActionListener(DialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface CommonDialogListener {
        void onPositive();

        void onNegative();

        void onCountDownFinish();

        void onClose();

        void onConnect();
    }
}
