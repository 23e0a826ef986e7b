/*
 * Builds a rating card from layout_rating and styles it using ConnectionSettings values, where -1
 * means keep the default, together with UiStyle's icon and label. It then plays a timed sequence:
 * the empty stars spring in, a pointer slides toward the fifth star after 1000 ms, and all five
 * light up after 1800 ms. A star tap ends that sequence by setting mSelected. Picking five stars
 * reports onRate after a delay, fewer stars turn the logo into a feedback button that reports
 * onFeedback, and the close icon reports onClose. The shared fields mSelected, mSelectTime and
 * mScrollAnim tie the delayed runnables, clicks and animation cancelling together.
 */
package cloud.zentetro.common.more.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.vpnmaster.R;
import app.config2.ConnectionSettings;
import app.config2.UiStyle;

import androidx.annotation.Nullable;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.List;

public class RatingStarView extends RelativeLayout {
    private LayoutInflater mInflater;
    private Activity mActivity;
    private View mRootView;
    private View mLogoView;
    private ImageView mIVFeedback;

    private ViewGroup mRatingStarsLayout;
    private ImageView mRatingStarClickPoint;
    private RatingListener mListener;

    /**
     * Set on the first accepted star tap and never cleared, so both delayed runnables in initUI do
     * nothing once the user has chosen.
     */
    private boolean mSelected = false;
    /**
     * Starts at 0, so the first tap's difference is the whole current epoch time and it always
     * passes the 300 ms check.
     */
    private long mSelectTime = 0;
    /**
     * Holds the endlessly repeating pointer animator so that taps, close and detach can stop it.
     */
    private ValueAnimator mScrollAnim;

    public RatingStarView(Context context) {
        super(context);
        init(context);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity or this cast throws; both callers shown pass one.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent, so the root's own layout_* attributes are not applied when it
        // is added as a child here.
        mRootView = mInflater.inflate(R.layout.layout_rating, null, false);
        addView(mRootView);
        initUI();
        // Runs after initUI because it needs mRatingStarsLayout; it greys the stars and springs
        // them from scale 0 to 1.
        animEmptyStarApper();
    }

    private void initUI() {
        // Here and below, a ConnectionSettings value other than -1 is used directly as a drawable
        // or colour resource ID, and -1 selects the built-in look.
        if (ConnectionSettings.getPort() != -1) {
            mRootView.setBackgroundResource(ConnectionSettings.getPort());
        } else {
            mRootView.setBackgroundResource(R.drawable.rating_bg);
        }
        mRatingStarsLayout = (ViewGroup) mRootView.findViewById(R.id.layout_rating_stars);

        mRatingStarClickPoint = (ImageView) mRootView.findViewById(R.id.rating_click_point);
        if(ConnectionSettings.getTimeoutSeconds() != -1) {
            mRatingStarClickPoint.setColorFilter(getResources().getColor(ConnectionSettings.getTimeoutSeconds()));
        }

        mLogoView = mRootView.findViewById(R.id.v_logo_contains);
        mLogoView.setBackgroundResource(UiStyle.getIconResId());
        mIVFeedback = (ImageView) mRootView.findViewById(R.id.iv_logo);

        ImageView closeIV = (ImageView) mRootView.findViewById(R.id.iv_close);
        if (ConnectionSettings.getPollInterval() != -1) {
            closeIV.setColorFilter(getResources().getColor(ConnectionSettings.getPollInterval()));
        } else {
            closeIV.setColorFilter(Color.GRAY);
        }
        closeIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingStarView.this.notifyClose();
            }
        });

        TextView titleTV = (TextView) mRootView.findViewById(R.id.rating_title);
        if(ConnectionSettings.getWindowSize() != -1) {
            titleTV.setTextColor(getResources().getColor(ConnectionSettings.getWindowSize()));
        } else {
            titleTV.setTextColor(Color.BLACK);
        }
        String host = ConnectionSettings.getHost();
        // A non-empty host string replaces the title; otherwise rating_title is formatted with the
        // app label from UiStyle.
        if(!TextUtils.isEmpty(host)) {
            titleTV.setText(ConnectionSettings.getHost());
        } else {
            titleTV.setText(mActivity.getString(R.string.rating_title, mActivity.getString(UiStyle.getLabelResId())));
        }
        TextView detailTV = (TextView) mRootView.findViewById(R.id.rating_detail);
        if(ConnectionSettings.getBacklog() != -1) {
            detailTV.setTextColor(getResources().getColor(ConnectionSettings.getBacklog()));
        } else {
            detailTV.setTextColor(Color.BLACK);
        }
        String path = ConnectionSettings.getPath();

        // When the path is empty the detail keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(path)) {
            detailTV.setText(path);
        }

        for (int i = 0; i < mRatingStarsLayout.getChildCount(); i++) {
            final ImageView starView = (ImageView) mRatingStarsLayout.getChildAt(i);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each star's tag must hold a number string giving its star count, for example
                    // "3" for the third child; a missing or non-numeric tag throws here.
                    int index = Integer.valueOf(starView.getTag().toString());
                    RatingStarView.this.onClickStar(index);
                }
            });
        }

        // The pointer hint starts 1000 ms after setup, giving layout time to run so the star
        // positions it reads are real.
        mRatingStarClickPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!RatingStarView.this.mSelected) {
                    RatingStarView.this.animScrollPoint();
                }
            }
        }, 1000);

        // This demo fill calls updateStarIndex(5) without setting mSelected, so the user can still
        // tap a star afterwards.
        mRatingStarClickPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!RatingStarView.this.mSelected) {
                    RatingStarView.this.updateStarIndex(5);
                }
            }
        }, 1800);
    }

    public void setListener(RatingListener listener) {
        mListener = listener;
    }

    private void cancelScrollAnim() {
        // Clearing the field makes repeated calls harmless, since this runs from a tap, from close
        // and from detach.
        if (mScrollAnim != null) {
            mScrollAnim.cancel();
            mScrollAnim = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so without this cancel it would keep running after the
        // view is removed.
        cancelScrollAnim();
        super.onDetachedFromWindow();
    }

    private void onClickStar(int index) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - mSelectTime;
        // Taps within 300 ms of the last accepted one are dropped; for example taps at 1000 and
        // 1250 ms keep only the first, because mSelectTime only moves on an accepted tap.
        if (diff <= 300) { // avoid click quickly
            return;
        }
        mSelectTime = currentTime;

        mSelected = true;
        // The hint animation is stopped here, so this INVISIBLE stays in effect.
        cancelScrollAnim();
        mRatingStarClickPoint.setVisibility(View.INVISIBLE);

        updateStarIndex(index);
        // Only a full five-star choice counts as a rating; one to four stars lead to the feedback
        // path instead.
        if (index == 5) {
            notifyRate();
        } else {
            showFeedback();
        }
    }

    private void updateStarIndex(int index) {
        for (int i = 0; i < mRatingStarsLayout.getChildCount(); i++) {
            ImageView starView = (ImageView) mRatingStarsLayout.getChildAt(i);
            // The index is a count while i starts at 0, so index 3 highlights children 0, 1 and 2
            // and empties the rest.
            if (i < index) {
                setStarHighlight(starView);
            } else {
                setStarEmpty(starView);
            }
        }
        animStarChain(mRatingStarsLayout, index);
    }

    private void animStarChain(ViewGroup ratingStarsLayout, int index) {
        // A Rebound chain whose control spring is the first star, so the stars pop one after
        // another in child order.
        SpringChain spring = SpringChain.create(70, 7, 70, 7);
        for (int i = 0; i < ratingStarsLayout.getChildCount(); i++) {
            final ImageView ic_rating_star = (ImageView) ratingStarsLayout.getChildAt(i);
            final int starIndex = i;
            spring.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    // Stars at or past the chosen count are left at their current scale, so only
                    // the highlighted ones pop.
                    if (starIndex >= index) {
                        return;
                    }
                    float scale = (float) spring.getCurrentValue();
                    ic_rating_star.setScaleX(scale);
                    ic_rating_star.setScaleY(scale);
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    if (starIndex >= index) {
                        return;
                    }
                    // The highlight is applied again once each spring settles, after the spring
                    // has finished scaling the star.
                    setStarHighlight(ic_rating_star);
                }
            });
        }
        List<Spring> mSprings = spring.getAllSprings();
        for (int i = 0; i < mSprings.size(); i++) {
            Spring iSpring = mSprings.get(i);
            // Every spring starts at 0 so the stars grow from nothing; moving only the control
            // spring to 1 drives the rest through the chain.
            iSpring.setCurrentValue(0.0);
        }
        spring.setControlSpringIndex(0).getControlSpring().setEndValue(1.0);
    }

    private void setStarEmpty(ImageView starView) {
        if(ConnectionSettings.getPollInterval() != -1) {
            starView.setColorFilter(getResources().getColor(ConnectionSettings.getPollInterval()));
        } else {
            // Opaque mid-grey is used when no colour is configured.
            starView.setColorFilter(0xFF888888);
        }

        starView.setImageResource(R.drawable.ic_rating_star_empty);
    }

    private void setStarHighlight(ImageView starView) {
        if(ConnectionSettings.getBufferSize() != -1) {
            starView.setColorFilter(getResources().getColor(ConnectionSettings.getBufferSize()));
        } else {
            starView.setColorFilter(getResources().getColor(R.color.star_highlight_color));
        }
        starView.setImageResource(R.drawable.ic_rating_star);
    }

    private void animScrollPoint() {
        // The target is a quarter of the fifth star's width and height in from its top-left
        // corner, so the pointer lands over the star rather than on its edge.
        final View ic_rating_star = mRootView.findViewById(R.id.rating_iv_star_5);
        float dstX = ic_rating_star.getX() + ic_rating_star.getWidth() / 4;
        float dstY = ic_rating_star.getY() + ic_rating_star.getHeight() / 4;
        float srcX = mRatingStarClickPoint.getX();
        float srcY = mRatingStarClickPoint.getY();
        // The property names are read back by the update listener below, which applies x, y and
        // scale by hand; "scale" is not a single View property, so the listener is what applies
        // it.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", srcX, dstX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", srcY, dstY);
        PropertyValuesHolder pvhScale = PropertyValuesHolder.ofFloat("scale", 0.0f, 1f);

        Animator scrollAnim = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY, pvhScale);
        ((ValueAnimator) scrollAnim).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue("translationX");
                float y = (float) animation.getAnimatedValue("translationY");
                float scale = (float) animation.getAnimatedValue("scale");
                RatingStarView.this.mRatingStarClickPoint.setX(x);
                RatingStarView.this.mRatingStarClickPoint.setY(y);
                RatingStarView.this.mRatingStarClickPoint.setScaleX(scale);
                RatingStarView.this.mRatingStarClickPoint.setScaleY(scale);
            }
        });

        scrollAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set at start so the pointer appears only once it begins moving.
                RatingStarView.this.mRatingStarClickPoint.setVisibility(View.VISIBLE);
            }
        });

        scrollAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each pass takes 800 ms and reverses endlessly, so the pointer goes back and forth until
        // cancelScrollAnim stops it.
        scrollAnim.setDuration(800);
        ((ValueAnimator) scrollAnim).setRepeatMode(ValueAnimator.REVERSE);
        ((ValueAnimator) scrollAnim).setRepeatCount(ValueAnimator.INFINITE);
        scrollAnim.setTarget(mRatingStarClickPoint);
        mScrollAnim = (ValueAnimator) scrollAnim;
        scrollAnim.start();
    }

    private void animEmptyStarApper() {
        for (int i = 0; i < mRatingStarsLayout.getChildCount(); i++) {
            ImageView starView = (ImageView) mRatingStarsLayout.getChildAt(i);
            setStarEmpty(starView);
        }
        animEmptyStarChain(mRatingStarsLayout);
    }

    /**
     * Same spring-in as animEmptyStarApper, but with every star highlighted first.
     */
    private void animStarApper() {
        for (int i = 0; i < mRatingStarsLayout.getChildCount(); i++) {
            ImageView starView = (ImageView) mRatingStarsLayout.getChildAt(i);
            setStarHighlight(starView);
        }
        animEmptyStarChain(mRatingStarsLayout);
    }

    private void animEmptyStarChain(ViewGroup ratingStarsLayout) {
        // Softer springs than animStarChain, and every star is scaled regardless of any chosen
        // count.
        SpringChain spring = SpringChain.create(50, 6, 50, 6);
        for (int i = 0; i < ratingStarsLayout.getChildCount(); i++) {
            final View ic_rating_star = ratingStarsLayout.getChildAt(i);
            spring.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    float scale = (float) spring.getCurrentValue();
                    ic_rating_star.setScaleX(scale);
                    ic_rating_star.setScaleY(scale);
                }
            });
        }
        List<Spring> mSprings = spring.getAllSprings();
        for (int i = 0; i < mSprings.size(); i++) {
            Spring iSpring = mSprings.get(i);
            iSpring.setCurrentValue(0.0);
        }
        spring.setControlSpringIndex(0).getControlSpring().setEndValue(1.0);
    }

    private void notifyFeedback() {
        // No animation cancel is needed here because the feedback button only appears after a star
        // tap, and that tap already stopped the hint.
        this.removeAllViews();
        if (mListener != null) {
            mListener.onFeedback();
        }
    }

    private void notifyClose() {
        // Close can be tapped before any star, while the pointer hint is still running, so it is
        // stopped first.
        cancelScrollAnim();
        this.removeAllViews();
        if (mListener != null) {
            mListener.onClose();
        }
    }

    private void notifyRate() {
        // The 1000 ms delay lets the star pop play before the listener reacts; the view itself is
        // left in place for the listener to dismiss or remove.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RatingStarView.this.mListener != null) {
                    RatingStarView.this.mListener.onRate();
                }
            }
        }, 1000);
    }

    private void showFeedback() {
        // Turns the logo into the feedback button after a one-to-four star choice; until this
        // click listener is set, tapping the logo does nothing.
        mIVFeedback.setVisibility(View.VISIBLE);
        if(ConnectionSettings.getRetries() != -1) {
            mLogoView.setBackgroundResource(ConnectionSettings.getRetries());
        } else {
            mLogoView.setBackgroundResource(R.drawable.feedback_bg);
        }

        mIVFeedback.setImageResource(R.drawable.ic_feedback);
        if(ConnectionSettings.getMaxSize() != -1) {
            mIVFeedback.setColorFilter(getResources().getColor(ConnectionSettings.getMaxSize()));
        } else {
            mIVFeedback.setColorFilter(Color.WHITE);
        }

        mLogoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingStarView.this.notifyFeedback();
            }
        });
    }

    /**
     * Raised only through notifyRate, notifyClose and notifyFeedback; RatingDialog and
     * RatingPrompt both implement it to store the outcome and act on it.
     */
    public interface RatingListener {
        void onRate();

        void onClose();

        void onFeedback();
    }
}
