/*
 * Shows one screen whose next button hands control straight to the Belmevik library. The library
 * must already have been initialized by the application class, because getInstance is called on
 * each tap.
 */
package belmevik.live.game.show;

import android.os.Bundle;
import android.view.View;

import com.belmevik.library.Belmevik;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Starts the Belmevik SDK directly with a fixed phone number, email and English.
 */
public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_registerations);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().startBelmevik("5550100123","tester@mail.test", Belmevik.BelmevikLanguage.ENGLISH);
            }
        });
    }

}
