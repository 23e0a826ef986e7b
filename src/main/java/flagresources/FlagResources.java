package flagresources;

import common.R;

/**
 * The flag image of the smart entry.
 */
public class FlagResources {
    public static int getSmartFlagId() {
        return R.drawable.ic_smart_flag;
    }
}
