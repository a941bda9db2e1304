/*
 * Click handler for the filter panel's buttons: action 0 applies the current filters through
 * updateResults, and any other action resets them first and then applies them.
 */
package app.catalog.listeners;

import android.view.View;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

public final class FilterClickListener implements View.OnClickListener {
    public final CatalogFilterPanel panel;
    public final int action;

    public FilterClickListener(CatalogFilterPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                panel.updateResults();
                break;
            default:
                // The statics are cleared before the inputs change. The setText calls below
                // trigger the panel's watchers, which map each "none" label back to an empty
                // value.
                CatalogFragment.category = "";
                CatalogFragment.year = "";
                CatalogFragment.genre = "";

                panel.categoryInput.setText(panel.getString(R.string.filter_category_none), true);
                panel.genreInput.setText(panel.getString(R.string.filter_genre_none), true);
                panel.yearInput.setText(panel.getString(R.string.filter_year_none), true);

                // With all three filters empty, updateResults hides the summary and reloads page 0
                // without filters.
                panel.updateResults();
                break;
        }
    }
}
