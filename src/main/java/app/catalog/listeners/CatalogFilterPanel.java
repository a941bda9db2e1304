/*
 * A bottom sheet of catalog filters whose inputs read and write the static category, genre and
 * year fields on CatalogFragment. onCreateView inflates the layout, wires the apply and reset
 * buttons to FilterClickListener and prefills the inputs from the current static values. Only then
 * does it attach FilterTextWatcher to the category, genre and year inputs, so prefilling does not
 * trigger the watchers. updateResults shows a summary of the chosen filters, dismisses the sheet
 * and reloads page 0 through the catalog. summaryView, resultsContainer, catalog and refreshLayout
 * are not assigned in this class and must be set before updateResults runs.
 */
package app.catalog.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

public final class CatalogFilterPanel extends BottomSheetDialogFragment {
    public android.widget.TextView summaryView;
    public android.widget.FrameLayout resultsContainer;
    /**
     * Must be a CatalogFragment, because updateResults casts it to one.
     */
    public CatalogListener catalog;
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public android.widget.AutoCompleteTextView genreInput;
    public android.widget.AutoCompleteTextView categoryInput;
    public android.widget.AutoCompleteTextView yearInput;
    public android.widget.AutoCompleteTextView titleInput;
    public com.google.android.material.button.MaterialButton applyButton;
    public com.google.android.material.button.MaterialButton resetButton;

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.catalog_filter_panel, container, false);
        categoryInput = (android.widget.AutoCompleteTextView) v.findViewById(R.id.categoryInput);
        genreInput = (android.widget.AutoCompleteTextView) v.findViewById(R.id.genreInput);
        yearInput = (android.widget.AutoCompleteTextView) v.findViewById(R.id.yearInput);
        titleInput = (android.widget.AutoCompleteTextView) v.findViewById(R.id.titleInput);
        applyButton = (com.google.android.material.button.MaterialButton) v.findViewById(R.id.applyButton);
        resetButton = (com.google.android.material.button.MaterialButton) v.findViewById(R.id.resetButton);
        // Action 0 applies the filters and action 1 resets them.
        applyButton.setOnClickListener(new FilterClickListener(this, 0));
        resetButton.setOnClickListener(new FilterClickListener(this, 1));
        // Category codes map to positions in the types array: "anonces" to 1, "ongoing" to 2,
        // "favorites" to 3, and any other non-empty code to 0.
        if (!Objects.equals(CatalogFragment.category, "")) {
            if (Objects.equals(CatalogFragment.category, "anonces")) {
                // Passing false sets the text without filtering or showing the dropdown.
                categoryInput.setText(getResources().getTextArray(R.array.types)[1].toString(), false);
            } else if (Objects.equals(CatalogFragment.category, "ongoing")) {
                categoryInput.setText(getResources().getTextArray(R.array.types)[2].toString(), false);
            } else if (Objects.equals(CatalogFragment.category, "favorites")) {
                categoryInput.setText(getResources().getTextArray(R.array.types)[3].toString(), false);
            } else {
                categoryInput.setText(getResources().getTextArray(R.array.types)[0].toString(), false);
            }
        }
        // Year and genre are stored as display text, so they are shown as they are.
        if (!Objects.equals(CatalogFragment.year, "")) yearInput.setText(CatalogFragment.year, false);
        if (!Objects.equals(CatalogFragment.genre, "")) genreInput.setText(CatalogFragment.genre, false);
        categoryInput.addTextChangedListener(new FilterTextWatcher(this, 0));
        genreInput.addTextChangedListener(new FilterTextWatcher(this, 1));
        yearInput.addTextChangedListener(new FilterTextWatcher(this, 2));
        // The title input gets a watcher that does nothing, so typing there changes no filter.
        titleInput.addTextChangedListener(new EmptyTextWatcher());
        return v;
    }

    public final void updateResults() {
        // The summary is only shown for a category alone, or for genre and/or year without a category
        if (!Objects.equals(CatalogFragment.category, "") & Objects.equals(CatalogFragment.genre, "") & Objects.equals(CatalogFragment.year, "")) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(getResources().getText(R.string.selected_category).toString().replace("$genre", categoryInput.getText().toString()));
        } else if (Objects.equals(CatalogFragment.category, "") & !Objects.equals(CatalogFragment.genre, "") & Objects.equals(CatalogFragment.year, "")) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(getResources().getText(R.string.selected_category).toString().replace("$genre", CatalogFragment.genre));
        } else if (Objects.equals(CatalogFragment.category, "") & Objects.equals(CatalogFragment.genre, "") & !Objects.equals(CatalogFragment.year, "")) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(getResources().getText(R.string.selected_year).toString().replace("$year", CatalogFragment.year));
        } else if (Objects.equals(CatalogFragment.category, "") & !Objects.equals(CatalogFragment.genre, "") & !Objects.equals(CatalogFragment.year, "")) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(getResources().getText(R.string.selected_year_with_category).toString().replace("$year", CatalogFragment.year).replace("$genre", CatalogFragment.genre));
        } else {
            // A category combined with a genre or year, or no filter at all, hides the summary.
            summaryView.setVisibility(View.GONE);
        }

        // Stops any refresh indicator before the new load starts.
        refreshLayout.setRefreshing(false);

        // dismiss is called before the reload. The static item list is cleared so that page 0 replaces
        // the results instead of adding to them.
        dismiss();
        CatalogFragment.items.clear();
        ((CatalogFragment) catalog).loadItems(0, CatalogFragment.category, CatalogFragment.genre, CatalogFragment.year);
        // Requests a redraw of the container after the reload has been started.
        resultsContainer.invalidate();
    }
}
