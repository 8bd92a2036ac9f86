/*
 * Checks under Robolectric that the built app's resources and manifest hold together: generated
 * ids resolve to their own names, the manifest's Play services metadata matches the resource
 * integer, the LoadingImageView styleable parses its attributes, and the launcher activity starts
 * with the expected title, fullscreen theme, icon and banner.
 */
package com.gv.crazyneighbor.survivalgame;

import static com.gv.crazyneighbor.survivalgame.R.styleable.*;
import static org.junit.Assert.*;

import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * All tests share this application context, so every lookup uses the app's own package name.
	 */
	private final android.content.Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyIdNamesItsResource() throws Exception {
		// Ids from both R classes must resolve under the app's package name; styleable is skipped
		// because its fields hold arrays and attribute indices, not resource ids.
		for (var r : new Class<?>[] { R.class, com.gv.crazyneighbor.survivalgame.resources.R.class })
			for (var type : r.getClasses())
				for (var f : type.getFields())
					if (!type.getSimpleName().equals("styleable"))
						assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + f.getName(), context.getResources().getResourceName(f.getInt(null)));
	}

	@Test
	public void manifestHoldsPlayServicesVersion() throws Exception {
		assertEquals(context.getResources().getInteger(R.integer.google_play_services_version), context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData.getInt("com.google.android.gms.version"));
	}

	@Test
	public void loadingImageViewReadsItsAttributes() {
		var a = context.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.circleCrop, "true")
				.addAttribute(R.attr.imageAspectRatio, "1.5").addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height").build(), LoadingImageView);
		assertTrue(a.getBoolean(LoadingImageView_circleCrop, false));
		assertEquals(1.5f, a.getFloat(LoadingImageView_imageAspectRatio, 0), 0);
		assertEquals(2, a.getInt(LoadingImageView_imageAspectRatioAdjust, 0));
		// With no attributes set, the typed array has no indices and each getter returns the
		// default it is passed.
		a = context.obtainStyledAttributes(Robolectric.buildAttributeSet().build(), LoadingImageView);
		assertEquals(0, a.getIndexCount());
		assertEquals(2f, a.getFloat(LoadingImageView_imageAspectRatio, 2f), 0);
	}

	@Test
	public void launcherActivityStarts() {
		assertEquals(UnityPlayerActivity.class.getName(), context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		var a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		assertEquals(a.getString(R.string.app_name), a.getTitle());
		// The fullscreen flag is read from the activity's theme.
		assertTrue(a.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowFullscreen }).getBoolean(0, false));
		assertEquals(R.drawable.app_icon, a.getApplicationInfo().icon);
		assertEquals(R.drawable.app_banner, a.getApplicationInfo().banner);
	}
}
