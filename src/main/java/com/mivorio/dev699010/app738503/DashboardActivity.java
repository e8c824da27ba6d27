/*
 * Abstract base activity that, on creation, either hides the support action bar or finds its own
 * position in a list of class names, then may add a banner and always reports the creation to
 * AdBanner. Subclasses make both choices through two abstract hooks that onCreate calls after the
 * parent's setup. The options menu adds a share item, which onOptionsItemSelected turns into a
 * started share intent. Other items go to AppIdProvider first and then to the parent. onDestroy
 * drops the drawables held by the background image field when it is set.
 */
package com.mivorio.dev699010.app738503;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Position of this class in the getActivityClasses array, or -1 until found; onCreate searches
     * only while it is still -1.
     */
    int activityIndex = -1;

    private ImageView backgroundImage;

    @Override

    public void onBackPressed() {
        super.onBackPressed();

    }

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        } else {
            // The search runs only when the action bar stays visible, so a subclass that hides the
            // bar keeps its prior index.
            if (activityIndex == -1) {
                // find this activity's position among the dashboard's activities
                String[] dashboardActivityNames = getActivityClasses();
                String myClassName = getClass().getName();
                String myPackageName = getPackageName() + ".";
                for (int i=0, len = dashboardActivityNames.length; i<len; ++i) {
                    // Array entries are relative to the package: with package com.example and
                    // entry "Foo", the class name must be "com.example.Foo"; the first match wins.
                    if (myClassName.equals(myPackageName + dashboardActivityNames[i])) {
                        activityIndex = i;
                        break;
                    }
                }
            }
        }

        if (shouldShowContentAd()) {
            // The view with id contentAdLayout is cast to LinearLayout, so the layout must declare
            // it as one.
            AdBanner.addBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }

        AdBanner.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null)
        {
            // The menu resource is inflated before the share item is added, so its items are
            // present first.
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // add share item
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null)
        {
            // The share item is always shown in the action bar.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            // Both the image and background drawables are cleared and the field nulled, so nothing
            // stays referenced after destruction.
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;

        switch(item.getItemId())
        {
            case R.id.share: {
                startActivity(DeviceCheck.createShareIntent(this));

                handled = true;
                break;
            }
        }

        if (!handled)
            handled = AppIdProvider.handleOptionsItem(this,  item) || super.onOptionsItemSelected(item);

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
