/*
 * Keeps one static filter field on CatalogFragment in step with one input of CatalogFilterPanel:
 * field 0 watches the category input, field 1 the genre input, and any other value the year input.
 * Only afterTextChanged does anything. It reads the input's full current text rather than the
 * Editable and maps it to a stored value, where the panel's "none" label becomes an empty string.
 */
package app.catalog.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

public final class FilterTextWatcher implements TextWatcher {
    public final CatalogFilterPanel panel;
    public final int field;

    public FilterTextWatcher(CatalogFilterPanel panel, int field) {
        this.field = field;
        this.panel = panel;
    }

    /**
     * Both per-change callbacks do nothing for every field.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (field) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;

        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (field) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;

        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (field) {
            case 0:
                // Display labels map back to codes by their position in the types array: index 2
                // gives "ongoing", 3 gives "favorites" and 1 gives "anonces". The "none" label,
                // index 0 or any other text stores an empty category.
                if (Objects.equals(panel.categoryInput.getText().toString(), panel.getString(R.string.filter_category_none))) {
                    CatalogFragment.category = "";
                } else if (Objects.equals(panel.categoryInput.getText().toString(), panel.getResources().getTextArray(R.array.types)[2].toString())) {
                    // genreName keeps the display label of a recognised category and is left
                    // unchanged when the category becomes empty.
                    CatalogFragment.genreName = panel.categoryInput.getText().toString();
                    CatalogFragment.category = "ongoing";
                } else if (Objects.equals(panel.categoryInput.getText().toString(), panel.getResources().getTextArray(R.array.types)[3].toString())) {
                    CatalogFragment.genreName = panel.categoryInput.getText().toString();
                    CatalogFragment.category = "favorites";
                } else if (Objects.equals(panel.categoryInput.getText().toString(), panel.getResources().getTextArray(R.array.types)[1].toString())) {
                    CatalogFragment.genreName = panel.categoryInput.getText().toString();
                    CatalogFragment.category = "anonces";
                } else {
                    CatalogFragment.category = "";
                }
                break;
            case 1:
                if (Objects.equals(panel.genreInput.getText().toString(), panel.getString(R.string.filter_genre_none))) {
                    CatalogFragment.genre = "";
                } else {
                    // Genre and year are stored as the visible text itself, so a year input
                    // showing a year stores that same string.
                    CatalogFragment.genre = panel.genreInput.getText().toString();
                }
                break;
            default:
                if (Objects.equals(panel.yearInput.getText().toString(), panel.getString(R.string.filter_year_none))) {
                    CatalogFragment.year = "";
                } else {
                    CatalogFragment.year = panel.yearInput.getText().toString();
                }
                break;
        }
    }
}
