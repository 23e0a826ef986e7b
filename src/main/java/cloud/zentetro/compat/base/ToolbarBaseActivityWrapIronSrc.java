package cloud.zentetro.compat.base;

import com.ironsource.mediationsdk.IronSource;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

/**
 * ToolbarBaseActivity that tells IronSource when it is resumed and paused.
 */
public class ToolbarBaseActivityWrapIronSrc extends ToolbarBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
