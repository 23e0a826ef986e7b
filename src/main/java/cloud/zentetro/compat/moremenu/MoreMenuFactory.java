/*
 * Builds the rows of the more menu into a container and handles their clicks. addMenuItems picks
 * one of three fixed item arrays from MenuTheme's menu type. It inflates one row per item, styles
 * it with theme and palette colours, and tags its child view with the item type. A click reads
 * that tag back. Built-in actions go to navigation helpers, and the remaining types go to
 * MenuTheme's item listener. When GDPR is disabled, the loop ends at the GDPR entry, and the row
 * before it hides its divider.
 */
package cloud.zentetro.compat.moremenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.LayoutRes;

import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.widget.MaterialRippleLayout;
import cloud.zentetro.common.util.LocaleUtil;
import cloud.zentetro.common.widget.GdprConsentDialog;

import app.nav.Navigator;
import app.navigation.NavigationHelper;
import app.config2.PaletteColors;
import prefs.AppPreferences;
import res.R;
import app.theme.MenuTheme;

/**
 * This factory dynamically generates ui for more menu items, according to {@link SlideMenuType}
 */
public class MoreMenuFactory {

    /**
     * Used for TYPE0, TYPE1 and any other type. In all three arrays GDPR comes last, which
     * addMenuItems relies on when it stops early.
     */
    private static MoreMenuItem[] defaultItems = new MoreMenuItem[]{
            new MoreMenuItem(R.string.proxy_filter_str_2, R.drawable.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
            new MoreMenuItem(R.string.language_str, R.drawable.ic_language, MoreMenuItemType.LANGUAGE),
            new MoreMenuItem(R.string.rate_us_str, R.drawable.ic_rate, MoreMenuItemType.RATE),
            new MoreMenuItem(R.string.tell_your_friends_str, R.drawable.ic_share, MoreMenuItemType.SHARE),
            new MoreMenuItem(R.string.feedback_str, R.drawable.ic_feedback, MoreMenuItemType.FEEDBACK),
            new MoreMenuItem(R.string.faq_str, R.drawable.ic_faq, MoreMenuItemType.FAQ),
            new MoreMenuItem(R.string.privacy_policy_str, R.drawable.ic_privacy_policy, MoreMenuItemType.PRIVACY_POLICY),
            new MoreMenuItem(R.string.gdpr_str, R.drawable.ic_gdpr, MoreMenuItemType.GDPR),

    };
    /**
     * TYPE2 list: VIP first, and ABOUT in place of FEEDBACK and PRIVACY_POLICY.
     */
    private static MoreMenuItem[] layoutTwoItems = new MoreMenuItem[]{
            new MoreMenuItem(R.string.vip_str, R.drawable.iv_vip_entrance_n, MoreMenuItemType.VIP),
            new MoreMenuItem(R.string.proxy_filter_str_2, R.drawable.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
            new MoreMenuItem(R.string.language_str, R.drawable.ic_language, MoreMenuItemType.LANGUAGE),
            new MoreMenuItem(R.string.rate_us_str, R.drawable.ic_rate, MoreMenuItemType.RATE),
            new MoreMenuItem(R.string.tell_your_friends_str, R.drawable.ic_share, MoreMenuItemType.SHARE),
            new MoreMenuItem(R.string.faq_str, R.drawable.ic_faq, MoreMenuItemType.FAQ),
            new MoreMenuItem(R.string.about_us_str, R.drawable.ic_terms_of_service, MoreMenuItemType.ABOUT),
            new MoreMenuItem(R.string.gdpr_str, R.drawable.ic_gdpr, MoreMenuItemType.GDPR),

    };


    /**
     * TYPE3 list. VIP_RESUME has no case in onItemClicked, so its clicks reach dispatchCustomItem.
     */
    private static MoreMenuItem[] layoutThreeItems = new MoreMenuItem[]{
            new MoreMenuItem(R.string.vip_str, R.drawable.iv_vip_entrance_n, MoreMenuItemType.VIP),
            new MoreMenuItem(R.string.vip_resume_str, R.drawable.ic_vip_resume, MoreMenuItemType.VIP_RESUME),
            new MoreMenuItem(R.string.proxy_filter_str_2, R.drawable.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
            new MoreMenuItem(R.string.language_str, R.drawable.ic_language, MoreMenuItemType.LANGUAGE),
            new MoreMenuItem(R.string.rate_us_str, R.drawable.ic_rate, MoreMenuItemType.RATE),
            new MoreMenuItem(R.string.tell_your_friends_str, R.drawable.ic_share, MoreMenuItemType.SHARE),
            new MoreMenuItem(R.string.faq_str, R.drawable.ic_faq, MoreMenuItemType.FAQ),
            new MoreMenuItem(R.string.gdpr_str, R.drawable.ic_gdpr, MoreMenuItemType.GDPR),


    };


    private static MoreMenuItem[] itemsForType(SlideMenuType menuType) {
        switch (menuType) {
            case TYPE0:
                return defaultItems;
            case TYPE2:
                return layoutTwoItems;
            case TYPE3:
                return layoutThreeItems;
            case TYPE1:
                return defaultItems;
            default:
                return defaultItems;
        }
    }


    public static void addMenuItems(AppCompatActivity activity, ViewGroup container, @LayoutRes int itemLayout) {
        SlideMenuType type = MenuTheme.getMenuType();
        MoreMenuItem[] items = itemsForType(type);
        // i is both the array index and the insert position, so the rows take positions 0 to n-1
        // ahead of any children the container already holds.
        for (int i = 0; i < items.length; i++) {
            MoreMenuItemType itemType = items[i].type;
            // This is a return, not a continue, so nothing after GDPR is built either. With the
            // 8-item default list this gives 7 rows, at indexes 0 to 6.
            if (!AppPreferences.getInstance().isGdprEnabled()  && itemType == MoreMenuItemType.GDPR){
                // stop at the GDPR item when it is not enabled
                return;
            }
            // Inflated with no parent, so the layout params of the row's root are not applied
            // until addView.
            View v = LayoutInflater.from(activity).inflate(itemLayout, null, false);
            ItemViewHolder holder = new ItemViewHolder(v);
            holder.titleView.setText(items[i].titleResId);
            holder.titleView.setTextColor(activity.getResources().getColor(MenuTheme.getAccentColor()));
            holder.iconView.setImageResource(items[i].iconResId);
            holder.iconView.setColorFilter(activity.getResources().getColor(MenuTheme.getPrimaryColor()));
            holder.rippleLayout.setRippleColor(activity.getResources().getColor(PaletteColors.getGrayResId()));
            holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(v, activity);
                }
            });
            // The item type is kept as the child view's tag, and onItemClicked casts it back to
            // route the click.
            holder.rippleLayout.getChildView().setTag(itemType);

            // The divider and arrow views may be absent from a given item layout, in which case
            // findViewById returns null.
            if (holder.dividerView != null) {
                holder.dividerView.setBackgroundColor(activity.getResources().getColor(PaletteColors.getTextPrimaryResId()));
                // Only the last displayed entry hides its divider.
                if (i == items.length - 1 || (!AppPreferences.getInstance().isGdprEnabled()
                        && items[i + 1].type == MoreMenuItemType.GDPR)) {
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            if (holder.arrowView != null) {
                holder.arrowView.setColorFilter(activity.getResources().getColor(MenuTheme.getPrimaryColor()));
                // Mirrors the arrow horizontally for right-to-left locales.
                holder.arrowView.setRotationY(LocaleUtil.isRtlLocale() ? 180 : 0);
            }

            // Runs after the generic styling, so it can override the tint and title colour that
            // were just set.
            applyVipStyle(activity, items[i], holder);
            container.addView(v, i);
        }
    }


    public static String getVersionLabel() {
        return "RELEASE " + AppInfo.getInstance().getVersionName();
    }


    private static void onItemClicked(View v, AppCompatActivity activity) {
        // The tag is the MoreMenuItemType stored while building the rows.
        MoreMenuItemType type = (MoreMenuItemType) v.getTag();
        switch (type) {
            case RATE:
                NavigationHelper.showRatingDialog(activity);
                break;
            case FEEDBACK:
                NavigationHelper.sendFeedback(activity);
                break;
            case SHARE:
                NavigationHelper.openShare(activity);
                break;
            case PROXY_APPS:
                Navigator.openProxyApps(activity);
                break;
            case PRIVACY_POLICY:
                NavigationHelper.openDefaultWebPage(activity);
                break;
            case FAQ:
                NavigationHelper.openFaq(activity);
                break;
            case GDPR:
                GdprConsentDialog dialog = new GdprConsentDialog(activity, false);
                dialog.show();
                break;
            case LANGUAGE:
                NavigationHelper.openLanguageSelector(activity);
                break;
            case ABOUT:
                // ABOUT is matched here and does nothing.
                break;
            default:
                // Covers VIP, VIP_RESUME, SIGN_IN and REFERRER.
                dispatchCustomItem(type);
                break;
        }

    }

    private static void dispatchCustomItem(MoreMenuItemType type) {
        MenuTheme.MenuItemListener l = MenuTheme.getItemListener();
        // Without a registered listener the click is ignored.
        if (l != null) {
            l.onItemClick(type);
        }
    }

    private static void applyVipStyle(final Activity activity, final MoreMenuItem item, final ItemViewHolder holder) {
        if (item.type != MoreMenuItemType.VIP) {
            return;
        }
        switch (MenuTheme.getMenuType()) {
            case TYPE0:
                break;
            case TYPE1:
                break;
            case TYPE2:
                break;
            case TYPE3:
                // Only TYPE3 restyles VIP: it removes the primary tint so the icon shows its own
                // colours, and colours the title dark yellow.
                holder.iconView.clearColorFilter();
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.dark_yellow));
                break;
            default:
                break;
        }
    }

    public static class ItemViewHolder {
        private MaterialRippleLayout rippleLayout;
        private TextView titleView;
        private ImageView iconView;
        private View dividerView;
        private ImageView arrowView;

        public ItemViewHolder(View v) {
            rippleLayout = v.findViewById(R.id.more_item_main_layout);
            titleView = v.findViewById(R.id.more_item_title_str_tv);
            iconView = v.findViewById(R.id.more_item_title_img_iv);
            dividerView = v.findViewById(R.id.more_item_divider);
            arrowView = v.findViewById(R.id.more_item_arrow);
        }
    }


}
