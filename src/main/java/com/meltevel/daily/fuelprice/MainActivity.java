/*
 * Launcher screen. On creation it sets its layout, has SQLiteDataCopyDB put the bundled states and
 * cities database in place, and wires three tappable rows. The rows open the price, favourites and
 * settings screens, each with the fade transition.
 */
package com.meltevel.daily.fuelprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.daily.fuelprice.sqlite.SQLiteDataCopyDB;

/**
 * Launcher screen. Puts the bundled states and cities database in place, then opens the fuel
 * prices, favourite cities and settings screens.
 */
public class MainActivity extends AppCompatActivity {

    RelativeLayout priceLayout, favouriteLayout, settingLayout;

    /**
     * Starts the given screen and then overrides the transition; the override must follow
     * startActivity to apply to that launch.
     */
    private void OpenScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        HelixTechnoClass.overridePendingTransitionEnter(this);
    }

    private void SetView() {
        // The layout must be set before the findViewById calls below. The database step also runs
        // before any row can be tapped, so the copy is done before any screen reached from here
        // opens.
        setContentView(R.layout.activity_main);

        //Copy the states and cities database
        new SQLiteDataCopyDB(this).close();

        priceLayout = findViewById(R.id.main_rel_price);
        favouriteLayout = findViewById(R.id.main_rel_favourite);
        settingLayout = findViewById(R.id.main_rel_setting);

        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(PriceActivity.class);
            }
        });

        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(FavouriteCityActivity.class);
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(SettingActivity.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetView();
    }
}
