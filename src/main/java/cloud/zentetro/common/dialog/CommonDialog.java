package cloud.zentetro.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;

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
        setContentView(R.layout.dialog_common);
        iconIv = findViewById(R.id.common_dialog_icon);
        titleTv = findViewById(R.id.common_dialog_title);
        messageTv = findViewById(R.id.common_dialog_message);
        loadingView = findViewById(R.id.common_dialog_loading);
        positiveBtn = findViewById(R.id.common_dialog_positive);
        negativeBtn = findViewById(R.id.common_dialog_negative);
        findViewById(R.id.common_dialog_close).setOnClickListener(v -> onCloseClick());
        positiveBtn.setOnClickListener(v -> onPositiveClick());
        negativeBtn.setOnClickListener(v -> onNegativeClick());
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
