/*
 * Starts whichever activity the manifest marks MAIN/LAUNCHER for this package. It prints every
 * visible non-empty text and saves a PNG of the decor view. Native graphics mode makes drawing
 * onto the bitmap produce real pixels.
 */
package com.talralia.sparkylockscreenlite;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does: the activity the manifest gives MAIN/LAUNCHER, with the
 * stand-ins from stubs/. Prints the texts its screen shows and writes target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Throws here if no launcher activity is declared for the package.
		ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		launch.setClassName(launcher.packageName, launcher.name);
		System.out.println("Launcher activity: " + launcher.name);

		// The class name comes from the manifest and is loaded reflectively, hence the unchecked
		// cast.
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.name), launch).setup().get();
		// Lets posted work run so the screen is laid out and filled before it is read.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);

		// The bitmap takes the decor view's laid-out size. The target directory must exist for the
		// file to be written.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
	}

	private static void printTexts(View view) {
		// isShown also checks ancestors, so a hidden view ends the walk for its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("Screen text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
