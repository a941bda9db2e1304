/*
 * Opens one of two fixed external pages from the dashboard: action 0 opens the community page and
 * any other action opens the channel page, each through an ACTION_VIEW intent.
 */
package app.catalog.listeners;

import android.view.View;

import ru.welnenix.animevost_mobile.fragments.DashboardFragment;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final int action;

    public SocialLinkClickListener(DashboardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment must be attached to an activity, or startActivity throws; if no installed
        // app handles the URI, the system throws ActivityNotFoundException.
        switch (action) {
            case 0:
                // Each click builds a new ACTION_VIEW intent for the fixed URI and passes it to
                // the fragment's startActivity.
                fragment.startActivity(
                        new android.content.Intent(
                                android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse("https://social.example/community")
                        )
                );
                break;
            default:
                fragment.startActivity(
                        new android.content.Intent(
                                android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse("https://messenger.example/channel")
                        )
                );
                break;
        }
    }
}
