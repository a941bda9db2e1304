/*
 * Shows the update screen with the installed version and the update's version, date and notes read
 * from App.prefs. It locks the activity to portrait while shown. It also checks whether the update
 * package already sits in the public Downloads folder. onCreate registers a download-complete
 * receiver on the activity; onDestroy unregisters it and clears the orientation lock, so the two
 * must stay paired. installUpdate rebuilds the same Downloads path and launches an install intent
 * through a FileProvider URI. In every outcome it enables the action button, hides the progress
 * bar and applies the same colours, and the label depends on whether the launch succeeded.
 */
package ru.welnenix.animevost_mobile.fragments;

import app.input.ClickDispatcher;
import app.input.ClickListener;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.x_2;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;

import java.io.File;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

public class UpdateFragment extends Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireActivity();
        IntentFilter downloadCompleteIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered on the activity, not the fragment, which is why onDestroy
        // unregisters it through requireActivity().
        context.registerReceiver(_receiverDownloadComplete, downloadCompleteIntentFilter, Context.RECEIVER_EXPORTED);
    }

    public final x_2 _receiverDownloadComplete = new x_2(3, this);

    public View rootView;
    public Context context;
    public TextView infoText;
    public RelativeLayout actionButton;
    public RoundedProgressBar progressBar;
    public TextView actionText;
    public TextView versionText;
    public TextView subtitleText;
    public TextView dateText;
    public ImageView backButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558490, container, false);

        // The container must be non-null here. Its context is stored and later used for colours,
        // package lookups and installUpdate.
        context = container.getContext();

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, 2131099709));

        infoText = rootView.findViewById(R.id.info_text_view);
        actionButton = rootView.findViewById(R.id.action_button);
        progressBar = rootView.findViewById(R.id.progressbar_update);
        actionText = rootView.findViewById(R.id.action_button_text_view);
        versionText = rootView.findViewById(R.id.update_version_text_view);
        subtitleText = rootView.findViewById(R.id.description_text_view);
        dateText = rootView.findViewById(R.id.update_date_text_view);
        backButton = rootView.findViewById(R.id.back_button);

        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            // The text's $version placeholder is replaced with the installed name and code, e.g.
            // versionName 1.2 and versionCode 12 give "v 1.2 (12)". A failed lookup of the app's
            // own package is rethrown unchecked.
            String info = getText(2132017599).toString().replace("$version", "v " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + " (" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + ")");
            subtitleText.setText(info);
        } catch (PackageManager.NameNotFoundException e) { throw new RuntimeException(e);}
        // A missing preference shows as "0".
        versionText.setText(App.prefs.getString("updateVersion", "0"));
        dateText.setText(App.prefs.getString("updateDate", "0"));
        // Each "~" in the stored notes becomes a line break, so "Fixes~New player" shows on two
        // lines.
        infoText.setText(App.prefs.getString("updateInfo", "0").replace("~", "\n"));

        // The path is external storage plus /Download/ plus the updatePackage preference; with no
        // preference the file name is "0".
        String updatePath = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + App.prefs.getString("updatePackage", "0");
        File updateFile = new File(updatePath);
        // An already downloaded package puts the button straight into its ready state. Otherwise
        // the layout's initial state is kept.
        if(updateFile.exists()) {
            actionText.setText(getString(2132017601));
            actionButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            actionButton.setBackgroundTintList(ContextCompat.getColorStateList(context, 2131099694));
            actionText.setTextColor(ContextCompat.getColorStateList(context, 2131100887));
        }

        // The listener receives the File resolved here, so it reflects the preference as it stood
        // when the view was created.
        actionButton.setOnClickListener(new ClickListener(this, 13, updateFile));
        backButton.setOnClickListener(new ClickDispatcher(24, this));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // The orientation is released before the receiver registered in onCreate is unregistered.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        requireActivity().unregisterReceiver(_receiverDownloadComplete);
        super.onDestroy();
    }

    public final void installUpdate() {
        // The path is resolved again rather than reused from onCreateView, so the current
        // updatePackage preference is used.
        String updatePath = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + App.prefs.getString("updatePackage", "0");
        File updateFile = new File(updatePath);
        if(updateFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider". FileProvider throws
            // IllegalArgumentException if no provider with that authority covers the file.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), getActivity().getPackageName() + ".provider", updateFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the activity is started from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the package installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.getApplicationContext().startActivity(intent);
                actionText.setText(getString(2132017601));
                actionButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                actionButton.setBackgroundTintList(ContextCompat.getColorStateList(context, 2131099694));
                actionText.setTextColor(ContextCompat.getColorStateList(context, 2131100887));
            } catch (ActivityNotFoundException e) {
                actionText.setText(getString(2132017768));
                actionButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                actionButton.setBackgroundTintList(ContextCompat.getColorStateList(context, 2131099694));
                actionText.setTextColor(ContextCompat.getColorStateList(context, 2131100887));
            }
        } else  {
            // A missing file gets the same fallback label and button state as a failed launch.
            actionText.setText(getString(2132017768));
            actionButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            actionButton.setBackgroundTintList(ContextCompat.getColorStateList(context, 2131099694));
            actionText.setTextColor(ContextCompat.getColorStateList(context, 2131100887));
        }
    }
}
