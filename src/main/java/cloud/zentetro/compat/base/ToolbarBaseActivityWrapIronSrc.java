package cloud.zentetro.compat.base;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

/**
 * Minimal copy (menu helper's; the base helper owns the full one with the IronSource calls).
 */
public class ToolbarBaseActivityWrapIronSrc extends ToolbarBaseActivity {
}
