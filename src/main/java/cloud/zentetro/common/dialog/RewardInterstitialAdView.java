/*
 * Inflates the reward layout into itself and fills its title, message, icon, positive button and a
 * loading indicator. startCountDown writes a five-second countdown into the message text, updates
 * it each second, and reports onCountDownFinish to the listener when the time runs out. A positive
 * click cancels the timer first and reports onPositive instead, so at most one of the two fires
 * per countdown. The view has no negative control, so it never calls onNegative itself.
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

import cloud.zentetro.base.widget.LoadingCircleView;

public class RewardInterstitialAdView extends RelativeLayout {
    private Activity mActivity;
    
    private LayoutInflater mInflater;
    private LoadingCircleView mLoadingView;
    private View mRootView;

    private ImageView mMsgIv;

    private TextView mMsgTv;
    private TextView mPositiveBtn;
    private TextView mTitleTv;

    private CommonDialog.CommonDialogListener mListener = null;

    private CountDownTimer mCountDownTimer;

    public RewardInterstitialAdView(Context context) {
        super(context);
        init(context);
    }

    public RewardInterstitialAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardInterstitialAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The count is turned into a string and passed as the format argument of the video_starting_in
     * resource.
     */
    private String genCountDownString(long value) {
        return getResources().getString(R.string.video_starting_in, value + "");
    }

    private void init(Context context) {
        // The context must be an Activity; the cast throws for any other context.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);

        // Inflated without a parent and then added, so the layout attributes on the XML root are
        // not applied.
        mRootView = mInflater.inflate(R.layout.layout_reward_i, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mMsgIv = mRootView.findViewById(R.id.left_iv);
        mLoadingView = mRootView.findViewById(R.id.loading_view);

        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        mPositiveBtn.setOnClickListener(view -> notifyPositive());
    }

    /**
     * Cancelling here clears the field, so a later cancelCountDown or dismiss finds no timer to
     * stop.
     */
    private void notifyOnCountDownFinish() {
        cancelCountDown();

        if(mListener != null) {
            mListener.onCountDownFinish();
        }
    }

    private void notifyPositive() {
        cancelCountDown();

        if (mListener !=null) {
            mListener.onPositive();
        }
    }

    public void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setListener(CommonDialog.CommonDialogListener listener) {
        mListener = listener;
    }

    /**
     * Each setter also sets its view to VISIBLE, so content given here is shown even if the layout
     * starts that view hidden.
     */
    public void setMsgIv(int resId) {
        mMsgIv.setImageResource(resId);
        mMsgIv.setVisibility(View.VISIBLE);
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(View.VISIBLE);
    }
    
    public void setMsgTvText(@StringRes int stringRes) {
        mMsgTv.setText(stringRes);
        mMsgTv.setVisibility(View.VISIBLE);
    }



    public void setPositiveBtnText(@StringRes int stringRes) {
        mPositiveBtn.setText(stringRes);
        mPositiveBtn.setVisibility(View.VISIBLE);
    }

    public void setPositiveBtnText(String text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(View.VISIBLE);
    }
    
    public void setTitleTv(int stringRes) {
        mTitleTv.setText(stringRes);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setTitleTvText(String text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Showing makes the indicator visible before it starts; hiding stops it and then uses GONE, so
     * it takes no layout space.
     */
    public void showLoading(boolean show) {
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.startLoading();
        } else {
            mLoadingView.stopLoading();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void startCountDown() {
        // The count of five replaces any message set earlier, right away; later ticks divide the
        // milliseconds left by 1000 and round down, so 2600 ms shows 2.
        setMsgTvText(genCountDownString(5));
        // Cancelling an earlier timer means a second call restarts from five rather than running
        // two timers side by side.
        cancelCountDown();

        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                // Goes through notifyOnCountDownFinish so the finished timer's field is cleared
                // before the listener runs.
                notifyOnCountDownFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                setMsgTvText(genCountDownString(time));
            }
        };

        mCountDownTimer.start();
    }
}
