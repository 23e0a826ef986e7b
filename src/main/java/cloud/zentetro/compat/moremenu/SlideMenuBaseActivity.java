/*
 * A base activity that places subclass content inside a slide-menu shell. onCreate installs the
 * shell layout, finds the content wrapper and a front overlay, then sets up SlideMenuHelper with
 * drawer and item layouts chosen by menu type. The overridden setContentView inflates subclass
 * layouts into the wrapper. While the menu slides, the overlay fades in. Tapping it closes the
 * menu, and toggle or cancel callbacks from the helper hide or show it.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.callback.BooleanCallback;
import app.callback.FloatCallback;
import cloud.zentetro.common.activity.ToolbarBaseActivity;
import res.R;
import app.theme.MenuTheme;

public class SlideMenuBaseActivity extends ToolbarBaseActivity implements BooleanCallback {


    private ViewGroup contentWrapper;
    private SlideMenuHelper menuHelper;
    private View frontView;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super because the overridden setContentView inflates into contentWrapper, which
        // does not exist yet.
        super.setContentView(R.layout.slide_menu_activity);
        // Must run first: the slide listener and state callbacks use frontView, which is found
        // here.
        initViews();
        setupSlideMenu(savedInstanceState);
    }

    private void setupSlideMenu(@Nullable Bundle savedInstanceState) {
        menuHelper = new SlideMenuHelper();

        switch (MenuTheme.getMenuType()) {
            case TYPE0:
                menuHelper.init(this, getToolbar(), savedInstanceState, R.layout.slide_menu_left_drawer_layout_type0,
                        R.layout.slide_menu_item_layout_type0);
                break;
            case TYPE1:
                menuHelper.init(this, getToolbar(), savedInstanceState, R.layout.slide_menu_left_drawer_layout_type1,
                        R.layout.slide_menu_item_layout_type1);
                break;
            // TYPE2, TYPE3 and any other type reuse the TYPE0 layouts.
            default:
                menuHelper.init(this, getToolbar(), savedInstanceState, R.layout.slide_menu_left_drawer_layout_type0,
                        R.layout.slide_menu_item_layout_type0);
                break;
        }
        menuHelper.setStateListener(this);


        // fade the front view in while the menu slides
        menuHelper.setSlideListener(new FloatCallback() {
            @Override
            public void onProgress(float value) {
                // Example: value 0.5 gives 50 and alpha 0.7, and value 0.9 gives alpha 1.0 because
                // of the cap. At value 1.0 or more nothing changes, and visibility is left to
                // updateFrontVisibility.
                float process = value * 100;
                if (process < 100) {
                    float targetAlpha = Math.min(value + 0.2f, 1);
                    frontView.setVisibility(View.VISIBLE);
                    frontView.setAlpha(targetAlpha);
                }
            }
        });
    }


    private void initViews() {
        contentWrapper = findViewById(R.id.slide_menu_content_wrapper_view);
        frontView = findViewById(R.id.slide_menu_view_front);

        frontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuHelper.closeMenu();
            }
        });
    }

    private void updateFrontVisibility() {
        if (menuHelper.isMenuClosed()) {
            frontView.setVisibility(View.GONE);
        } else {
            frontView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onToggle(boolean success) {
        updateFrontVisibility();
    }

    @Override
    public void onCancel() {
        updateFrontVisibility();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // With attachToRoot true, inflate returns contentWrapper itself, so contentView is the
        // wrapper holding the subclass layout.
        contentView = LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
    }


    /**
     * contentView is set only by setContentView, so that call must come first.
     */
    public <T extends View> T findContentView(@IdRes int id) {
        return contentView.findViewById(id);
    }


}
