/*
 * Checks that VinParseInfo always returns 28 field maps and fills them only for a valid VIN. With
 * a valid VIN it reads the origin from the first character and the model year from the tenth. With
 * a wrong check digit or length, each checked field is empty.
 */
package com.kernal.vinparseengine;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VinParseInfoTest {
	@Test
	public void decodesAValidVinIntoTheNamedFields() {
		List<HashMap<String, String>> fields = new VinParseInfo().getVinParseInfo("1M8GDM9AXKP042788");
		assertEquals(28, fields.size());
		// The first character '1' gives this origin; the brand stays empty for this prefix.
		assertEquals("北美洲", fields.get(0).get("产地"));
		assertEquals("", fields.get(1).get("品牌"));
		assertEquals("2019", fields.get(4).get("年款"));
		// A first character of '0' leaves the origin empty, while the ninth character 2 still
		// matches the check, so the year 2019 (from 'K') is still decoded.
		fields = new VinParseInfo().getVinParseInfo("0M8GDM9A2KP042788");
		assertEquals("", fields.get(0).get("产地"));
		assertEquals("2019", fields.get(4).get("年款"));
	}

	@Test
	public void givesEmptyFieldsForAWrongCheckDigitOrLength() {
		// The first VIN has check digit 1 instead of X; the second has only 16 characters.
		for (String vin : new String[] {"1M8GDM9A1KP042788", "1M8GDM9AXKP04278"}) {
			List<HashMap<String, String>> fields = new VinParseInfo().getVinParseInfo(vin);
			assertEquals(28, fields.size());
			assertEquals("", fields.get(0).get("产地"));
			assertEquals("", fields.get(4).get("年款"));
		}
	}
}
