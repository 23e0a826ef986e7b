/*
 * Inflates the add-time reward layout into itself and drives its title, message, two buttons and a
 * five-second countdown shown on the negative label. startCountDown disables the negative label
 * and rewrites it every second. When the time runs out it re-enables the label and fires the
 * negative callback, just as a click on the negative area would. A click on either button cancels
 * the running timer first, so the timer cannot later fire onNegative on its own.
 * updateNegativeDone restyles the negative area to show a finished state along with a second
 * message.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.vpnmaster.R;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class AddTimeRewardInterstitialAdView extends RelativeLayout {
    /**
     * The context must be an Activity; init casts it and throws ClassCastException for any other
     * context.
     */
    private Activity mActivity;
    
    private LayoutInflater mInflater;
    private View mNegativeView;
    private View mRootView;

    private TextView mMsgTv;
    private TextView mMsgTv2;
    private TextView mNegativeBtn;
    private TextView mPositiveBtn;
    private TextView mTitleTv;

    private ImageView mNegativeIv;

    private CommonDialog.CommonDialogListener mListener = null;

    private CountDownTimer mCountDownTimer;

    public AddTimeRewardInterstitialAdView(Context context) {
        super(context);
        init(context);
    }

    public AddTimeRewardInterstitialAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTimeRewardInterstitialAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private String genCountDownString(long value) {
        return "Video starting in " + value + "...";
    }

    private void init(Context context) {
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);

        // Inflated with no parent and then attached with addView, so the layout attributes on the
        // XML root are not applied.
        mRootView = mInflater.inflate(R.layout.layout_add_time_reward_i, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mMsgTv2 = mRootView.findViewById(R.id.msg_tv_2);
        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        // Click handlers are wired here, once. The negative handler sits on the surrounding
        // negative area, not on the label text view.
        mPositiveBtn.setOnClickListener(view -> notifyPositive());

        mNegativeView = mRootView.findViewById(R.id.negative_rl);
        mNegativeBtn = mRootView.findViewById(R.id.negative_tv);
        mNegativeIv = mRootView.findViewById(R.id.negative_iv);
        mNegativeView.setOnClickListener(view -> notifyNegative());
    }

    private void notifyNegative() {
        cancelCountDown();

        if (mListener != null) {
            mListener.onNegative();
        }
    }

    private void notifyPositive() {
        cancelCountDown();

        if (mListener != null) {
            mListener.onPositive();
        }
    }

    /**
     * A second call finds the field already null and does nothing, so callers can cancel without
     * checking first.
     */
    public void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setListener(CommonDialog.CommonDialogListener listener) {
        mListener = listener;
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(View.VISIBLE);
    }

    public void setMsgTvText(@StringRes int stringRes) {
        mMsgTv.setText(stringRes);
        mMsgTv.setVisibility(View.VISIBLE);
    }

    public void setNegativeBtnText(String negativeBtnText) {
        mNegativeBtn.setText(negativeBtnText);
        mNegativeBtn.setVisibility(View.VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int stringRes) {
        mPositiveBtn.setText(stringRes);
        mPositiveBtn.setVisibility(View.VISIBLE);
    }

    public void setPositiveBtnText(String positiveBtnText) {
        mPositiveBtn.setText(positiveBtnText);
        mPositiveBtn.setVisibility(View.VISIBLE);
    }

    public void setTitleTv(@StringRes int stringRes) {
        mTitleTv.setText(stringRes);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setTitleTv(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void startCountDown() {
        mNegativeBtn.setEnabled(false);
        mNegativeBtn.setText(genCountDownString(5));
        // Cancelling any earlier timer makes a repeated start restart from five instead of leaving
        // two timers running.
        cancelCountDown();

        // The timer ticks about once a second with the milliseconds left, and integer division
        // turns, for example, 3400 ms into a shown count of 3.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                mNegativeBtn.setEnabled(true);
                // notifyNegative runs before the label is set, so any text its listener writes to
                // the negative label at this point is replaced by "Watch Video".
                notifyNegative();
                mNegativeBtn.setText("Watch Video");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                mNegativeBtn.setText(genCountDownString(time));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Does not touch the countdown; if the timer is still running, its next tick overwrites the
     * label given here.
     */
    public void updateNegativeDone(String negativeBtnText, String msg2) {
        mMsgTv2.setText(msg2);
        mNegativeBtn.setText(negativeBtnText);
        mNegativeView.setBackgroundResource(R.drawable.shape_btn_bg_green_light);
        mNegativeIv.setImageResource(R.mipmap.ic_ok);
    }
}
