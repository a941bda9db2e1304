/*
 * Sends a click to a navigation destination chosen by the action code, finding the NavController
 * from the view given at construction rather than from the clicked view. Several codes open the
 * same screen: 1, 2, 4 and 12 all go to settings. Codes 7 to 10 and 13 to 16 open the bookmarks
 * screen with an openTab index from 0 to 7. Code 5 opens the info screen for a random title, and
 * code 6 opens search filtered to the "anonces" category. Unknown codes go home after clearing the
 * back stack.
 */
package app.catalog.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Used only to look up the NavController; it must be inside a navigation host's view tree, or
     * findNavController throws.
     */
    public final View view;
    public final int action;

    public NavClickListener(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Unlike the default branch, this keeps the existing back stack.
                Navigation.findNavController(view).navigate(R.id.nav_home, null, null);
                break;
            case 1:
                Navigation.findNavController(view).navigate(R.id.settings, null, null);
                break;
            case 2:
                RecyclerView recyclerView = CatalogFragment.recyclerView;
                Navigation.findNavController(view).navigate(R.id.settings, null, null);
                break;
            case 3:
                Navigation.findNavController(view).navigate(R.id.nav_dashboard, null, null);
                break;
            case 4:
                Navigation.findNavController(view).navigate(R.id.settings, null, null);
                break;
            case 5:
                Bundle randomBundle = new Bundle();
                // The info screen receives the literal id "random" and an empty title.
                randomBundle.putString("anime_id", "random");
                randomBundle.putString("anime_title", "");
                Navigation.findNavController(view).navigate(R.id.animeInfoFragment, randomBundle, null);
                break;
            case 6:
                Bundle comingsoonBundle = new Bundle();
                // This is the same category code that FilterTextWatcher stores for types[1].
                comingsoonBundle.putString("filter_category", "anonces");
                Navigation.findNavController(view).navigate(R.id.nav_search, comingsoonBundle, null);
                break;
            case 7:
                // openTab indices by action: 13 gives 0, 7 gives 1, 14 gives 2, 15 gives 3, 16
                // gives 4, 8 gives 5, 9 gives 6 and 10 gives 7, so the codes are not in tab order.
                Bundle planningBundle = new Bundle();
                planningBundle.putInt("openTab", 1);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, planningBundle, null);
                break;
            case 8:
                Bundle droppedBundle = new Bundle();
                droppedBundle.putInt("openTab", 5);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, droppedBundle, null);
                break;
            case 9:
                Bundle deferredBundle = new Bundle();
                deferredBundle.putInt("openTab", 6);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, deferredBundle, null);
                break;
            case 10:
                Bundle rewatchingBundle = new Bundle();
                rewatchingBundle.putInt("openTab", 7);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, rewatchingBundle, null);
                break;
            case 11:
                Navigation.findNavController(view).navigate(R.id.nav_updates, null, null);
                break;
            case 12:
                Navigation.findNavController(view).navigate(R.id.settings, null, null);
                break;
            case 13:
                Bundle watchingoBundle = new Bundle();
                watchingoBundle.putInt("openTab", 0);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, watchingoBundle, null);
                break;
            case 14:
                Bundle completedBundle = new Bundle();
                completedBundle.putInt("openTab", 2);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, completedBundle, null);
                break;
            case 15:
                Bundle onholdBundle = new Bundle();
                onholdBundle.putInt("openTab", 3);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, onholdBundle, null);
                break;
            case 16:
                Bundle unplannedBundle = new Bundle();
                unplannedBundle.putInt("openTab", 4);
                Navigation.findNavController(view).navigate(R.id.nav_bookmarks, unplannedBundle, null);
                break;
            // Only this branch passes navigation options. It reads the current value from the same
            // findNavController(view) controller before navigating home.
            default:
                // An inclusive popUpTo the graph's start destination removes every entry before
                // nav_home is pushed, so home ends up alone on the back stack.
                Navigation.findNavController(view).navigate(R.id.nav_home, null, new NavOptions.Builder().setPopUpTo(Navigation.findNavController(view).getGraph().getStartDestinationId(), true).build());
                break;
        }
    }
}
