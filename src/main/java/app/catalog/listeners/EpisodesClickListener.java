/*
 * Handles clicks on the episode player screen through one listener class, choosing the action by
 * the integer code given at construction. The cases work on EpisodesFragment's static player,
 * episode list and current quality, and on that fragment's views. They cover playback, the
 * overlay, orientation, seeking, restart or resume, quality, scaling and moving between episodes.
 * Any code outside 0 to 15 falls through to toggling the controls, like code 4.
 */
package app.catalog.listeners;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Objects;

import api.AnimeApi;
import ru.welnenix.animevost_mobile.R;
import ru.welnenix.animevost_mobile.fragments.EpisodesFragment;

public final class EpisodesClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 15 have their own cases and any other value
     * toggles the controls.
     */
    public final int action;
    public final EpisodesFragment fragment;

    public EpisodesClickListener(EpisodesFragment episodesFragment, int i) {
        action = i;
        fragment = episodesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EpisodesFragment episodesFragment = fragment;
        switch (action) {
            case 0:
                // Toggle playback and swap the play/pause icon
                String str = EpisodesFragment.animeId;
                // getPlayWhenReady reflects the requested state rather than whether frames are
                // moving, so a buffering player counts as playing and gets paused.
                if (EpisodesFragment.player.getPlayWhenReady()) {
                    ExoPlayer playerController = EpisodesFragment.player;
                    playerController.pause();
                    episodesFragment.playPauseButton.setImageDrawable(ContextCompat.getDrawable(episodesFragment.context, R.drawable.ic_round_play_circle_24));
                    return;
                }
                ExoPlayer playerController2 = EpisodesFragment.player;
                playerController2.play();
                episodesFragment.playPauseButton.setImageDrawable(ContextCompat.getDrawable(episodesFragment.context, R.drawable.ic_round_pause_circle_24));
                return;
            case 1:
                // A quality field equal to "0" is treated as absent for the current episode, so
                // its button is hidden and the next lower button takes over the background.
                if (Objects.equals(EpisodesFragment.episodes.get(episodesFragment.episodeIndex.intValue()).quality720, "0")) {
                    episodesFragment.qualityMidLayout.setVisibility(View.GONE);
                    episodesFragment.qualityLowLayout.setBackgroundResource(R.drawable.btn_background);
                } else {
                    episodesFragment.qualityMidLayout.setVisibility(View.VISIBLE);
                    episodesFragment.qualityMidLayout.setBackgroundResource(R.drawable.round_background);
                }
                // When 1080 is present its own button takes the top-left rounded background;
                // otherwise the mid button does.
                if (Objects.equals(EpisodesFragment.episodes.get(episodesFragment.episodeIndex.intValue()).quality1080, "0")) {
                    episodesFragment.qualityHighLayout.setVisibility(View.GONE);
                    episodesFragment.qualityMidLayout.setBackgroundResource(R.drawable.round_left_top_background);
                } else {
                    episodesFragment.qualityHighLayout.setVisibility(View.VISIBLE);
                    episodesFragment.qualityHighLayout.setBackgroundResource(R.drawable.round_left_top_background);
                }
                // Fade the controls overlay out or in
                if (episodesFragment.overlayContainer.getVisibility() == 0) {
                    episodesFragment.overlayContainer.setAlpha(1.0f);
                    episodesFragment.overlayContainer.animate().alpha(0.0f).setDuration(100L).setListener(new HideOnAnimationEndListener(episodesFragment, 0));
                    return;
                }
                // Alpha is zeroed before the view is made visible so it doesn't appear at full
                // opacity before the fade-in starts.
                episodesFragment.overlayContainer.setAlpha(0.0f);
                episodesFragment.overlayContainer.setVisibility(View.VISIBLE);
                // ViewPropertyAnimator keeps its listener between animations, so clearing it stops
                // the fade-out listener from also running after this fade-in.
                episodesFragment.overlayContainer.animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            case 2:
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so a tap in landscape
                // leaves fullscreen.
                if (episodesFragment.getResources().getConfiguration().orientation == 2) {
                    episodesFragment.fullscreenButton.setImageResource(R.drawable.fullscreen_1);
                    EpisodesFragment.isFullscreen = Boolean.FALSE;
                    // Requesting portrait (1) forces the rotation back, then unspecified (-1)
                    // releases the lock so the device may rotate freely again.
                    episodesFragment.requireActivity().setRequestedOrientation(1);
                    episodesFragment.requireActivity().setRequestedOrientation(-1);
                    return;
                }
                episodesFragment.fullscreenButton.setImageResource(R.drawable.exit_full_screen);
                EpisodesFragment.isFullscreen = Boolean.TRUE;
                // 0 locks the activity to landscape; it stays locked until the exit path above
                // releases it.
                episodesFragment.requireActivity().setRequestedOrientation(0);
                return;
            case 3:
                // Skip ahead 85 seconds, or to one second before the end
                // Example: at 100 s in a 150 s episode, the target is 185 s, which is past the
                // end. The seek goes to 149 s, and the text shows 50 s, the full remaining time
                // rather than 49 s.
                long position = EpisodesFragment.player.getCurrentPosition();
                long target = 85000 + position;
                long duration = EpisodesFragment.player.getDuration();
                // A target exactly equal to the duration also takes the clamped path below.
                if (target < duration) {
                    EpisodesFragment.player.seekTo(target);
                    // formatTime takes seconds here, so the label on this path always shows the
                    // fixed 85 s jump.
                    episodesFragment.qualityLabel.setText("+ " + AnimeApi.formatTime(85L));
                    episodesFragment.overlayLayout.setVisibility(View.VISIBLE);
                    episodesFragment.overlayLayout.startAnimation(episodesFragment.showAnimation);
                    return;
                }
                episodesFragment.closeButton.setVisibility(View.GONE);
                EpisodesFragment.player.seekTo(duration - 1000);
                episodesFragment.qualityLabel.setText("+ " + AnimeApi.formatTime((duration - position) / 1000));
                episodesFragment.overlayLayout.setVisibility(View.VISIBLE);
                episodesFragment.overlayLayout.startAnimation(episodesFragment.showAnimation);
                return;
            case 4:
                episodesFragment.toggleControls();
                return;
            case 5:
                // Restarts the chosen episode: its saved progress and position are cleared before
                // playback starts at 0 ms, then the resume dialog is closed.
                EpisodesFragment.episodes.get(episodesFragment.episodeIndex).progress = 0.0f;
                EpisodesFragment.episodes.get(episodesFragment.episodeIndex).lastPosition = 0;
                episodesFragment.playEpisode(0L);
                episodesFragment.fullscreenDialog.dismiss();
                return;
            case 6:
                // lastPosition is in seconds (it is passed to formatTime as such elsewhere), so
                // multiplying by 1000 gives a millisecond start position.
                episodesFragment.playEpisode(EpisodesFragment.episodes.get(episodesFragment.episodeIndex).lastPosition * 1000);
                episodesFragment.fullscreenDialog.dismiss();
                return;
            case 7:
                // Back navigation, identical to code 15.
                episodesFragment.requireActivity().onBackPressed();
                return;
            case 8:
                // The popup is anchored to the clicked view, and its item choices go to
                // EpisodesMenuItemListener.
                PopupMenu popupMenu = new PopupMenu(episodesFragment.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.opt_episode_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new EpisodesMenuItemListener(episodesFragment));
                popupMenu.show();
                return;
            case 9:
                // Choosing the quality already in use does nothing, so changeQuality runs only on
                // a real change; codes 10 and 11 follow the same rule.
                if (!Objects.equals(EpisodesFragment.currentQuality, "480")) {
                    episodesFragment.changeQuality("480");
                    return;
                }
                return;
            case 10:
                if (!Objects.equals(EpisodesFragment.currentQuality, "720")) {
                    episodesFragment.changeQuality("720");
                    return;
                }
                return;
            case 11:
                if (!Objects.equals(EpisodesFragment.currentQuality, "1080")) {
                    episodesFragment.changeQuality("1080");
                    return;
                }
                return;
            case 12:
                // Switch between fit and crop scaling, landscape only
                if (episodesFragment.getResources().getConfiguration().orientation == 2) {
                    ExoPlayer playerController3 = EpisodesFragment.player;
                    if (playerController3.getVideoScalingMode() == 2) {
                        EpisodesFragment.player.setVideoScalingMode(1);
                        EpisodesFragment.playerView.setResizeMode(0);
                        episodesFragment.autoWideButton.setImageTintList(ContextCompat.getColorStateList(episodesFragment.context, R.color.colorPrimary));
                        return;
                    }
                    EpisodesFragment.player.setVideoScalingMode(2);
                    EpisodesFragment.playerView.setResizeMode(4);
                    episodesFragment.autoWideButton.setImageTintList(ContextCompat.getColorStateList(episodesFragment.context, R.color.player_time_bar_played_ad_marker_color));
                    return;
                }
                // In portrait the scaling is left unchanged and only a short toast is shown.
                Toast.makeText(episodesFragment.context, "Невозможно в вертикальном положении", Toast.LENGTH_SHORT).show();
                return;
            case 13:
                // Playback is stopped before the index moves so the old stream doesn't keep
                // playing while the next one starts. The index isn't bounds-checked here, so the
                // current episode must have a successor in the list.
                EpisodesFragment.player.stop();
                episodesFragment.episodeIndex++;
                episodesFragment.playEpisode(0L);
                return;
            case 14:
                // Same as the next-episode case but one step back, so the current index must be
                // above 0.
                EpisodesFragment.player.stop();
                episodesFragment.episodeIndex--;
                episodesFragment.playEpisode(0L);
                return;
            case 15:
                episodesFragment.requireActivity().onBackPressed();
                return;
            default:
                episodesFragment.toggleControls();
                return;
        }
    }
}
