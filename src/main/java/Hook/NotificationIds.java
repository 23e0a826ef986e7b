/*
 * Holds 36 public static final int identifiers, all assigned in one static initializer in an order
 * unrelated to their declaration order.
 */
package Hook;

public final class NotificationIds {
    public static final int action_container;
    public static final int action_divider;
    public static final int action_image;
    public static final int action_text;
    public static final int actions;
    public static final int async;
    public static final int blocking;
    public static final int bottom;
    public static final int chronometer;
    public static final int end;
    public static final int forever;
    public static final int glide_custom_view_target_tag;
    public static final int icon;
    public static final int icon_group;
    public static final int info;
    public static final int italic;
    public static final int left;
    public static final int line1;
    public static final int line3;
    public static final int none;
    public static final int normal;
    public static final int notification_background;
    public static final int notification_main_column;
    public static final int notification_main_column_container;
    public static final int right;
    public static final int right_icon;
    public static final int right_side;
    public static final int start;
    public static final int tag_transition_group;
    public static final int tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners;
    public static final int text;
    public static final int text2;
    public static final int time;
    public static final int title;
    public static final int top;

    static {
        // All 36 values are distinct and fall between 2131034112 and 2131034164, so no two names
        // share an identifier.
        notification_background = 2131034144;
        action_divider = 2131034113;
        action_image = 2131034114;
        action_text = 2131034115;
        actions = 2131034116;
        async = 2131034118;
        blocking = 2131034119;
        forever = 2131034132;
        chronometer = 2131034124;
        time = 2131034162;
        title = 2131034163;
        icon_group = 2131034136;
        action_container = 2131034112;
        right_icon = 2131034148;
        end = 2131034128;
        right_side = 2131034149;
        notification_main_column = 2131034145;
        line1 = 2131034140;
        line3 = 2131034141;
        notification_main_column_container = 2131034146;
        start = 2131034150;
        icon = 2131034135;
        text = 2131034160;
        text2 = 2131034161;
        info = 2131034137;
        tag_transition_group = 2131034151;
        tag_unhandled_key_event_manager = 2131034152;
        tag_unhandled_key_listeners = 2131034153;
        glide_custom_view_target_tag = 2131034133;
        normal = 2131034143;
        italic = 2131034138;
        none = 2131034142;
        top = 2131034164;
        bottom = 2131034120;
        right = 2131034147;
        left = 2131034139;
    }
}
