// Stand-in for the like game, a separate game program that no part of this tree holds: a plain screen where the
// player taps to score and ends the round; the score goes back to the screen that started it (request code 245,
// LikeGameMonitor) in the "score" extra. Backing out ends the round without a score.
package com.meltavex.camera.android.like.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LikeGamePlayActivity extends Activity {
    /** Points one tap scores. */
    static final int POINTS = 10;

    int score;
    private TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        scoreText = new TextView(this);
        layout.addView(scoreText);
        Button tap = new Button(this);
        tap.setText("Tap");
        tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score += POINTS;
                showScore();
            }
        });
        layout.addView(tap);
        Button end = new Button(this);
        end.setText("End round");
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("score", score));
                finish();
            }
        });
        layout.addView(end);
        setContentView(layout);
        showScore();
    }

    void showScore() {
        scoreText.setText("Score " + score);
    }
}
