/*
 * Serves as the card host the renderer works with, turning its padding requests into real padding
 * on the wrapped CardFrameLayout. setPadding records the given values as the card's shadow bounds,
 * then adds the card's content padding and applies the sum through the bypass that skips the
 * card's no-op setPadding.
 */
package Hook;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CardViewInsets implements CardHost {
    public final CardFrameLayout card;
    public Drawable backgroundDrawable;

    public CardViewInsets(CardFrameLayout card) {
        this.card = card;
    }

    /**
     * For example, shadow insets 4,6,4,6 with content padding 0,0,0,0 give real padding 4,6,4,6;
     * with a content left of 8, the left becomes 12.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        getShadowBounds(getCardForInsets(this)).set(left, top, right, bottom);
        CardFrameLayout c = getCardForPadding(this);
        Rect contentPadding = getContentPadding(c);
        setCardPadding(c, left + contentPadding.left, top + contentPadding.top,
                right + contentPadding.right, bottom + contentPadding.bottom);
    }

    public static CardFrameLayout getCardForInsets(CardViewInsets insets) {
        return insets.card;
    }

    public static Rect getShadowBounds(CardFrameLayout card) {
        return card.shadowBounds;
    }

    public static CardFrameLayout getCardForPadding(CardViewInsets insets) {
        return insets.card;
    }

    public static Rect getContentPadding(CardFrameLayout card) {
        return card.contentPadding;
    }

    public static void setCardPadding(CardFrameLayout card, int left, int top, int right, int bottom) {
        CardFrameLayout.superSetPadding(card, left, top, right, bottom);
    }

    /**
     * Lets the renderer read the card's corner-overlap flag through the host, without a direct
     * reference to the card.
     */
    public boolean isPreventCornerOverlapValue() {
        return isPreventCornerOverlap(getCardForPrevent(this));
    }

    public static CardFrameLayout getCardForPrevent(CardViewInsets insets) {
        return insets.card;
    }

    public static boolean isPreventCornerOverlap(CardFrameLayout card) {
        return card.getPreventCornerOverlap();
    }
}
