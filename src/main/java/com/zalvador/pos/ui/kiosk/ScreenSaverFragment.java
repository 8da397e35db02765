/*
 * Loops the configured screen-saver video and switches the kiosk to KioskLandingFragment on any
 * touch. getVideosFromStorage fills videoPaths with at most one path from the configuration.
 * playNextVideo moves currentIndex through that array, wrapping to zero, and runs on view
 * creation, on resume and at each completion. With no configured video nothing plays and only the
 * touch handling is active.
 */
package com.zalvador.pos.ui.kiosk;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.FragmentScreenSaverBinding;

public class ScreenSaverFragment extends Fragment {

    FragmentScreenSaverBinding binding;
    private int currentIndex = 0; // Index of the currently displayed video
    private Handler handler = new Handler();
    private Runnable videoSlideshowRunnable;
    /**
     * Null until a screen-saver path is found in the configuration; it then holds one entry.
     */
    private String[] videoPaths;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_screen_saver, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the side effect on videoPaths is used; the returned array is ignored.
        getVideosFromStorage();

        // The host must be MainKioskActivity or the cast throws. Any touch event replaces this
        // fragment, and returning true consumes it.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((MainKioskActivity)requireActivity()).replaceFragment(new KioskLandingFragment());
                return true;
            }
        });

        // The video view gets the same handler, so touches on the video also leave the screen
        // saver.
        binding.videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((MainKioskActivity)requireActivity()).replaceFragment(new KioskLandingFragment());
                return true;
            }
        });

        // No playback controls are shown, so a touch never opens a media controller.
        binding.videoView.setMediaController(null);

        // Each finished video triggers the next, which loops a single configured video forever.
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Move on to the next video when one finishes
                playNextVideo();
            }
        });

        playNextVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start onViewCreated has already played index 0 and moved currentIndex to 1, so
        // with one video this call wraps to 0 and restarts the same video.
        playNextVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Plays the entry at currentIndex and advances the index. Once the index passes the end, it
     * restarts at entry 0 and leaves the index at 0. A null or empty array does nothing.
     */
    private void playNextVideo() {
        if (videoPaths == null || videoPaths.length == 0) {
            return;
        }

        // With one path, calls alternate: index 0 plays and becomes 1, then 1 wraps to 0 and plays
        // entry 0 again.
        if (currentIndex < videoPaths.length) {
            Uri videoUri = Uri.parse(videoPaths[currentIndex]);
            binding.videoView.setVideoURI(videoUri);
            binding.videoView.start();
            currentIndex++;
        } else {
            // Start the slideshow from the beginning if all videos have been played
            currentIndex = 0;
            Uri videoUri = Uri.parse(videoPaths[currentIndex]);
            binding.videoView.setVideoURI(videoUri);
            binding.videoView.start();
        }
    }

    private String[] getVideosFromStorage() {
        // A null configuration value leaves videoPaths unchanged, so it stays null on first use.
        if (ConfigurationManager.getConfig().getVideoScreenSaver() != null) {
            videoPaths = new String[] { ConfigurationManager.getConfig().getVideoScreenSaver() };
        }
        return videoPaths;
    }
}
