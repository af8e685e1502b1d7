/*
 * Shows the activity_video_play_nice layout with no further setup, extending AppCompatActivity
 * directly instead of MyActivity.
 */
package com.example.yanasar_androidx.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.yanasar_androidx.R;

public class VideoPlayNiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_nice);
    }
}
