/*
 * Sets up the main screen each time it is created. It finds the nav host and bottom bar, wires
 * navigation and back handling, switches the menu to its logged-in form when needed, and then
 * opens an anime's info page if one was passed in. The bottom bar and no-internet view go into
 * static fields, so other code reaches them without an activity reference; they point at the most
 * recently created instance.
 */
package ru.welnenix.animevost_mobile;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import app.listeners.MultiListener;
import app.ui2.BackPressHandler;

/**
 * Main screen: the nav host, the bottom navigation routed through MultiListener, and back through
 * BackPressHandler.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Both names refer to the same view, assigned together in onCreate.
     */
    public static BottomNavigationView navigationView, bottomNavigation;
    public static ArrayList<String> animeIdHistory = new ArrayList<>();
    public static View no_internet_layout;
    public NavHostFragment navHost;
    public NavController navController;
    public boolean exitRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHost.getNavController();
        navigationView = bottomNavigation = findViewById(R.id.bottom_navigation);
        no_internet_layout = findViewById(R.id.no_internet_layout);

        // setupWithNavController installs its own item-selected listener. The next line replaces
        // it with MultiListener, so these two calls must stay in this order.
        NavigationUI.setupWithNavController(bottomNavigation, navController);
        bottomNavigation.setOnItemSelectedListener(new MultiListener(0, this));
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(2, this, true));

        // The menu starts in the logged-out form; a stored login shows the profile and bookmarks.
        if (App.settings.getBoolean("isAuthorized")) {
            Menu menu = bottomNavigation.getMenu();
            menu.findItem(R.id.nav_domains).setIcon(2131231094).setTitle(2132017487);
            menu.findItem(R.id.nav_bookmarks).setVisible(true);
        }

        String animeId = getIntent().getStringExtra("anime_id");
        // Null and "" both mean no anime; SplashLaunchTask passes "" when there is none.
        if (animeId != null && !animeId.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("anime_id", animeId);
            navController.navigate(R.id.animeInfoFragment, bundle);
        }
    }
}
