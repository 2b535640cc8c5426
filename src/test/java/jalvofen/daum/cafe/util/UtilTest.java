/*
 * Checks Util.calculateInSampleSize against plain image and target sizes, and Util.GetDateTime at
 * the epoch.
 */
package jalvofen.daum.cafe.util;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * Only outWidth and outHeight are filled, as a bounds-only decode would leave them.
	 */
	static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return Util.calculateInSampleSize(options, reqWidth, reqHeight);
	}

	@Test
	public void sampleSizeIsTheLargerRoundedRatioAndAtLeastTwoOnceTooLarge() {
		assertEquals(1, sampleSize(300, 300, 300, 300));
		// 1200 / 300 = 4 and 600 / 300 = 2, so the larger ratio, 4, is taken.
		assertEquals(4, sampleSize(600, 1200, 300, 300));
		// 320/300 rounds to 1, which is raised to 2
		assertEquals(2, sampleSize(320, 100, 300, 300));
	}

	@Test
	public void dateTimeIsFormattedInKoreanStandardTime() {
		// Epoch zero shown at nine hours ahead of UTC reads 09:00 on 1 January 1970.
		assertEquals("19700101090000", Util.GetDateTime(0, "yyyyMMddHHmmss"));
	}
}
