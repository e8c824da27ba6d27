/*
 * Configures DashboardActivity's hooks for the launcher screen: action bar shown, content ad
 * shown, ads enabled, the photo_index_main layout and the app name as title. Tests subclass it to
 * change a single hook, such as hiding the bar.
 */
package com.mivorio.dev699010.app738503;

/**
 * The launcher: the dashboard with the action bar and a content ad.
 */
public class MainDashboardActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() { return false; }

    @Override
    protected boolean shouldShowContentAd() { return true; }

    @Override
    protected boolean hasCustomToolbar() { return false; }

    @Override
    protected String getActivityType() { return "Dashboard"; }

    @Override
    protected String getActivityTitle() { return getString(R.string.app_name); }

    @Override
    protected void setContentLayout() { setContentView(R.layout.photo_index_main); }

    @Override
    protected boolean isAdEnabled() { return true; }
}
