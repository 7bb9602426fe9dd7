/*
 * Runs the whole VIN flow once and prints what each step returns. It puts the template file into
 * the engine folder, starts the engine, makes the VIN template current and loads an image. It then
 * recognises the image and reads the result string. Finally it splits that string into named
 * fields and stops the engine.
 */
package com.kernal;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.kernal.smartvisionocr.RecogOpera;
import com.kernal.smartvisionocr.utils.Utils;
import com.kernal.vinparseengine.VinParseInfo;

/** The example, left out of the default test run: mvn test -Dtest=Example -Dimage=/path/to/vin.png */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void readAndParseVin() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The engine folder is the external storage root plus the app's package name, the same
		// path RecogOperaTest uses.
		File folder = new File(Utils.getSDPath() + "/AndroidWT/smartVisition/" + context.getPackageName());
		folder.mkdirs();
		// Files.copy without REPLACE_EXISTING throws if SZHY.xml is already there, so a folder
		// left by an earlier run makes this fail.
		Files.copy(new File("stubs/SZHY.xml").toPath(), new File(folder, "SZHY.xml").toPath());
		RecogOpera recog = RecogOpera.getInstance(context);
		recog.initOCR();
		recog.AddTemplateFile();
		recog.SetCurrentTemplate("VIN");
		// The -Dimage property picks the picture; without it the bundled test image is read.
		recog.LoadImageFile(System.getProperty("image", "src/test/resources/vin.png"));
		System.out.println("Recognize: " + recog.Recognize());
		// The one-element array receives a count beside the string; RecogOperaTest expects 17 for
		// its 17-character VIN.
		String vin = recog.GetResults(new int[1]);
		System.out.println("VIN: " + vin);
		for (HashMap<String, String> field : new VinParseInfo().getVinParseInfo(vin)) {
			System.out.println(field);
		}
		// After unInitOCR, Recognize returns non-zero, as RecogOperaTest checks.
		recog.unInitOCR();
	}
}
