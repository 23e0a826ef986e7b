package cloud.zentetro.compat.base;

import com.ironsource.mediationsdk.IronSource;

import cloud.zentetro.compat.moremenu.SlideMenuBaseActivity;

/**
 * SlideMenuBaseActivity that tells IronSource when it is resumed and paused.
 */
public class SlideMenuBaseActivityWrapIronSrc extends SlideMenuBaseActivity {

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
