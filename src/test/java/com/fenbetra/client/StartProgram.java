package com.fenbetra.client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.welcome.EventActivity;
import com.fenbetra.client.activity.welcome.Guide;
import com.fenbetra.client.activity.welcome.WelcomeActivity;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.CacheManager;

/**
 * Starts the program as a user does, twice, against the stand-in server (README "Start the
 * program"): from the launcher through the welcome screen to the guide on the first run of the
 * version, and from the guide's start button to the main screen; on the next run past the start ad
 * to the main screen. Each screen reached is saved as a PNG in target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    private int shot = 0;

    @Test
    public void theFirstRunShowsTheGuideAndTheNextRunTheMainScreen() throws IOException {
        AppDriver.grantStartPermissions();
        int firstRuns = StandInServer.get().store().firstRuns().size();

        Activity welcome = AppDriver.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        save(welcome);
        Activity guide = AppDriver.openNextStarted();
        assertTrue(guide instanceof Guide);
        save(guide);
        AppDriver.runStartedServices();
        assertTrue(AppDriver.await(() -> StandInServer.get().store().firstRuns().size() == firstRuns + 1));

        guide.findViewById(R.id.btn).performClick();
        Activity next = AppDriver.openNextStarted();
        save(next);
        if (next instanceof EventActivity) {
            next = AppDriver.openNextStarted();
        }
        assertTrue(next instanceof MainActivity);
        save(next);

        Activity welcomeAgain = AppDriver.launch();
        assertTrue(welcomeAgain instanceof WelcomeActivity);
        Activity ad = AppDriver.openNextStarted();
        assertTrue(ad instanceof EventActivity);
        save(ad);
        Activity main = AppDriver.openNextStarted();
        assertTrue(main instanceof MainActivity);
        save(main);
    }

    @Test
    public void withNoStartAdOnTheServerEachStartGoesToTheMainScreen() {
        StandInServer.get().store().showStartAdvert(false);
        try {
            AppDriver.grantStartPermissions();
            AppDriver.launch();
            Activity guide = AppDriver.openNextStarted();
            AppDriver.runStartedServices();
            // The init service caches "" as the start ad when the server has none.
            assertTrue(AppDriver.await(() -> "".equals(CacheManager.get(guide).getString(PreferenceKeys.GuideKeys.advert))));
            guide.findViewById(R.id.btn).performClick();
            assertTrue(AppDriver.openNextStarted() instanceof MainActivity);

            AppDriver.launch();
            assertTrue(AppDriver.openNextStarted() instanceof MainActivity);
        } finally {
            StandInServer.get().store().showStartAdvert(true);
        }
    }

    /** Draws the screen's window into target/screens/NN-Name.png. */
    private void save(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
