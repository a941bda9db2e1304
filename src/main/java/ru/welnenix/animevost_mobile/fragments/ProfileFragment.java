/*
 * Builds the user profile screen once the view exists. It binds the views, gives each row or
 * button a listener with its own integer code, and starts a rewarded-ad load through a static
 * loader. It then reads App.preferences to decide the subscription block: "rustore_available" and
 * "rustore_current_subscription" choose visibility, title and buy action. When "isAuthorized" is
 * set, it also fills login, role, balance and avatar. Finally it hands work code 22 to a
 * background executor. The view lookups must run before any listener or preference step that
 * touches those fields.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.catalog.listeners.NavClickListener;
import app.catalog.listeners.ProfileClickListener;
import app.dispatch.DispatchRunnable;
import app.input.ClickListener;

import touch.TouchListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import animation.AnimatorEndListener;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProfileFragment extends Fragment {

    /**
     * The constructor and onCreateView name the same layout resource, so a change to one must be
     * copied to the other.
     */
    public ProfileFragment() {
        super(2131558486);
    }

    public Context context;

    public ImageView avatar, close, status_img, helpBtn;
    public TextView login, status, balance, subscription_title, email, dateReg, countFavorites, countComments, countViews,
            userRating, userViews, userBonus;
    public LinearLayout topContainer;
    public RelativeLayout layout, layout_profile, layout_status, layout_subscribe, layout_buySubscribe, premiumLayout,
            layout_menu1, layout_menu2, layout_menu3, layout_menu4, layout_menu5 ,layout_menu6;

    /**
     * Starts null and nothing in this class assigns it, so any reader must handle null until
     * something else sets it.
     */
    public RewardedAd rewardedAd = null;
    /**
     * Static, so all instances share it. Each onViewCreated replaces it with a loader bound to the
     * newest context, and loadRewardedAd always uses the last one stored.
     */
    public static RewardedAdLoader rewardedAdLoader;
    public String lastSubscriptionId = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach it a second time.
        return inflater.inflate(2131558486, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached. The stored context is reused
        // below for the status-bar colour, the ad loader and the main executor.
        context = requireContext();
        Window window = getActivity().getWindow();
        window.setStatusBarColor(ContextCompat.getColor(context, 2131099709));

        avatar = rootView.findViewById(R.id.user_profile);
        close = rootView.findViewById(R.id.back_button);
        status_img = rootView.findViewById(R.id.status_icon);
        login = rootView.findViewById(R.id.user_login);
        status = rootView.findViewById(R.id.status);
        balance = rootView.findViewById(R.id.user_balance);
        subscription_title = rootView.findViewById(R.id.subscription_title);
        email = rootView.findViewById(R.id.email);
        dateReg = rootView.findViewById(R.id.date_reg);
        //stats
        countFavorites = rootView.findViewById(R.id.count_favorite);
        countComments = rootView.findViewById(R.id.count_comment);
        countViews = rootView.findViewById(R.id.count_watch);
        userRating = rootView.findViewById(R.id.user_rating);
        userViews = rootView.findViewById(R.id.user_views);
        userBonus = rootView.findViewById(R.id.user_bonus);
        topContainer = rootView.findViewById(R.id.top_container);

        layout = rootView.findViewById(R.id.layout_top);
        layout_profile = rootView.findViewById(R.id.layout_profile);
        RelativeLayout layout_account = rootView.findViewById(R.id.layout_premiym);
        RelativeLayout layout_button1 = rootView.findViewById(R.id.layout_button1);
        RelativeLayout layout_button2 = rootView.findViewById(R.id.layout_button2);
        RelativeLayout layout_button3 = rootView.findViewById(R.id.layout_button3);
        layout_status = rootView.findViewById(R.id.layout_status);
        layout_subscribe = rootView.findViewById(R.id.layout_subscribe);
        layout_buySubscribe = rootView.findViewById(R.id.layout_buySubscribe);
        premiumLayout = rootView.findViewById(R.id.premium_layout);
        helpBtn = rootView.findViewById(R.id.btn_help);
        layout_menu1 = rootView.findViewById(R.id.layout_menu1);
        layout_menu2 = rootView.findViewById(R.id.layout_menu2);
        layout_menu3 = rootView.findViewById(R.id.layout_menu3);
        layout_menu4 = rootView.findViewById(R.id.layout_menu4);
        layout_menu5 = rootView.findViewById(R.id.layout_menu5);
        layout_menu6 = rootView.findViewById(R.id.layout_menu6);
        // One ProfileClickListener class serves three controls: this status row gets code 0, the
        // buy row code 1 and the close button code 2. The code is what tells them apart.
        layout_status.setOnClickListener(new ProfileClickListener(this, 0));
        // The profile row and six menu rows each get a distinct NavClickListener code (13, 14, 15,
        // 16, 8, 9, 10). How a code maps to an action lives in that listener, not here.
        layout_profile.setOnClickListener(new NavClickListener(rootView, 13));
        layout_menu1.setOnClickListener(new NavClickListener(rootView, 14));
        layout_menu2.setOnClickListener(new NavClickListener(rootView, 15));
        layout_menu3.setOnClickListener(new NavClickListener(rootView, 16));
        layout_menu4.setOnClickListener(new NavClickListener(rootView, 8));
        layout_menu5.setOnClickListener(new NavClickListener(rootView, 9));
        layout_menu6.setOnClickListener(new NavClickListener(rootView, 10));

        // Создание rewardedAdLoader
        rewardedAdLoader = new RewardedAdLoader(context);
        // The load listener is set before loadAd is called, so callbacks from this request reach
        // AnimatorEndListener code 21 with this fragment.
        rewardedAdLoader.setAdLoadListener(new AnimatorEndListener(21, this));
        loadRewardedAd();

        // premiumLayout gets both this touch listener and a click listener further down, so both
        // are registered on the same view.
        premiumLayout.setOnTouchListener(new TouchListener(3, this));

        // There are three cases. If the store is available and a subscription is recorded, the buy
        // row uses ProfileClickListener code 1. If the store is available and the value is
        // "disable" (also the default when the key is absent), the subscribe block is shown and
        // the buy row uses NavClickListener code 11. Otherwise both blocks are hidden. The
        // "disable" test ignores case, so "DISABLE" also counts as no subscription.
        if (App.preferences.getBoolean("rustore_available") && !App.preferences.getString("rustore_current_subscription","disable").equalsIgnoreCase("disable")) {
            layout_buySubscribe.setOnClickListener(new ProfileClickListener(this, 1));
        }
        else if (App.preferences.getBoolean("rustore_available") && App.preferences.getString("rustore_current_subscription","disable").equalsIgnoreCase("disable")) {
            if (App.preferences.getBoolean("rustore_available")) {
                layout_subscribe.setVisibility(View.VISIBLE);
                subscription_title.setText(getString(2132017582));
                layout_buySubscribe.setOnClickListener(new NavClickListener(rootView, 11));
            }
        }
        else {
            layout_buySubscribe.setVisibility(View.GONE);
            layout_subscribe.setVisibility(View.GONE);
        }

        premiumLayout.setOnClickListener(new ClickListener(this, 11, rootView));

        helpBtn.setOnClickListener(new NavClickListener(rootView, 12));

        // The same test is repeated to choose the title. The switch itself is case-sensitive, so a
        // value such as "MONTHLY_VIP", or any id not listed, hits the empty default and the title
        // keeps its previous text.
        if (App.preferences.getBoolean("rustore_available") && !App.preferences.getString("rustore_current_subscription", "disable").equalsIgnoreCase("disable")) {
            switch (App.preferences.getString("rustore_current_subscription", "disable")) {
                case "monthly_premium" ->
                        subscription_title.setText(getText(2132017703));
                case "monthly_vip" ->
                        subscription_title.setText(getText(2132017704));
                case "monthly_noad" ->
                        subscription_title.setText(getText(2132017702));
                default -> {
                }
            }
        } else {
            // This branch covers both "store unavailable" and "no subscription", so both show the
            // same title.
            subscription_title.setText(getString(2132017582));
        }
        // When not authorized, login, status, balance and avatar keep whatever the layout defines.
        if (App.preferences.getBoolean("isAuthorized")) {
            login.setText(App.preferences.getString("user_login", ""));
            String statusText = App.preferences.getString("user_status", "user");

            // Upper-casing makes "vip", "Vip" and "VIP" match the same case. A missing key
            // defaults to "user", which shows the same text as any unknown role.
            switch (statusText.toUpperCase()) {
                case "VIP" -> status.setText("VIP");
                case "DEVELOPER" -> status.setText("Разработчик");
                case "OWNER" -> status.setText("Владелец");
                case"DONATER" -> status.setText("Спонсор");
                case "NOADS" -> status.setText("Не любит рекламу");
                case "USER" -> status.setText("Пользователь");
                default -> status.setText("Пользователь");
            }
            // A recorded subscription overrides the role label, and this check ignores
            // "rustore_available". For example, role "OWNER" with subscription "monthly_vip" ends
            // up showing "Подписчик".
            if (!App.preferences.getString("rustore_current_subscription","disable").equalsIgnoreCase("disable")) {
                status.setText("Подписчик");
            }
            // The balance is shown exactly as the stored string, with no number formatting. It
            // defaults to "0".
            balance.setText(App.preferences.getString("user_balance", "0"));
            // An empty photo URL skips Picasso, so the avatar keeps its layout image. Otherwise
            // the placeholder shows until the download finishes.
            if (!App.preferences.getString("user_photo", "").equals("")) {
                RequestCreator request = Picasso.get()
                        .load(App.preferences.getString("user_photo", ""));
                request.placeholder(2131231409);
                request.into(avatar);
            }
        }
        close.setOnClickListener(new ProfileClickListener(this, 2));
        Executor mainExecutor = ContextCompat.getMainExecutor(context);
        // Work code 22 runs on a new single-thread executor and is given the main executor,
        // presumably to post UI updates back; the executor is shut down once the work is queued.
        ExecutorService profileExecutor = Executors.newSingleThreadScheduledExecutor();
        profileExecutor.execute(new DispatchRunnable(this, 22, mainExecutor));
        // shutdown only refuses new tasks. The DispatchRunnable already queued still runs, and the
        // thread ends after it.
        profileExecutor.shutdown();
    }

    /**
     * Static so it can be called without an instance. It does nothing until some onViewCreated has
     * created the loader, and it builds a new request from the fixed ad unit id on every call.
     */
    public static void loadRewardedAd() {
        if (rewardedAdLoader != null) {
            String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
            AdRequestConfiguration request = new AdRequestConfiguration.Builder(AD_UNIT_ID).build();
            rewardedAdLoader.loadAd(request);
        }
    }

}
