/*
 * Checks the call order the engine needs: first the template file in the engine folder, then
 * initOCR, AddTemplateFile and SetCurrentTemplate, then an image or frame load, and only then
 * Recognize. Every test builds that state through start() and checks the status codes, where 0
 * means success. They also check the VIN text and its count, and that a rotation argument undoes a
 * turned image. Other tests cover limiting recognition to a region of an NV21 frame and saving the
 * loaded image and the found text line as files.
 */
package com.kernal.smartvisionocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.kernal.smartvisionocr.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class RecogOperaTest {
	/**
	 * The VIN printed in the test image, 17 characters long.
	 */
	private static final String VIN = "1M8GDM9AXKP042788";
	private static final File IMAGE = new File("src/test/resources/vin.png");
	private final RecogOpera recog = RecogOpera.getInstance(RuntimeEnvironment.getApplication());
	private final File folder = new File(Utils.getSDPath() + "/AndroidWT/smartVisition/"
			+ RuntimeEnvironment.getApplication().getPackageName());
	private final int[] count = new int[1];

	/** Puts the template file into the engine folder and starts the engine with the VIN template current. */
	private void start() throws Exception {
		folder.mkdirs();
		// This throws if the file already exists, so each test calls start() only once.
		Files.copy(new File("stubs/SZHY.xml").toPath(), new File(folder, "SZHY.xml").toPath());
		assertEquals(0, recog.initOCR());
		recog.AddTemplateFile();
		recog.SetCurrentTemplate("VIN");
	}

	/** The test image turned a quarter counterclockwise: turning it 90 degrees clockwise sets it upright. */
	private static BufferedImage turned() throws Exception {
		BufferedImage image = ImageIO.read(IMAGE);
		// The matrix maps (x, y) to (y, width − x): the top edge becomes the left edge, read
		// bottom to top. The result is as wide as the source is tall, and the translation by width
		// keeps it in positive coordinates.
		AffineTransform quarter = new AffineTransform(0, -1, 1, 0, 0, image.getWidth());
		// Nearest-neighbour sampling copies pixel values unchanged; a null destination lets the op
		// create the image.
		return new AffineTransformOp(quarter, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(image, null);
	}

	@Test
	public void startsAndStopsFromTheEngineFolderOnly() throws Exception {
		// Before the template file is copied, initOCR fails.
		assertNotEquals(0, recog.initOCR());
		start();
		recog.LoadImageFile(IMAGE.getPath());
		assertEquals(0, recog.Recognize());
		recog.unInitOCR();
		assertNotEquals(0, recog.Recognize());
	}

	@Test
	public void recognisesOnlyWithALoadedTemplateCurrent() throws Exception {
		start();
		recog.LoadImageFile(IMAGE.getPath());
		// Setting a removed template current does not make Recognize succeed; adding the file back
		// does.
		recog.RemoveTemplate("VIN");
		recog.SetCurrentTemplate("VIN");
		assertNotEquals(0, recog.Recognize());
		recog.AddTemplateFile();
		recog.SetCurrentTemplate("VIN");
		assertEquals(0, recog.Recognize());
		recog.RemoveAllTemplates();
		recog.SetCurrentTemplate("VIN");
		assertNotEquals(0, recog.Recognize());
	}

	@Test
	public void readsTheVinOfAnImageFile() throws Exception {
		start();
		recog.LoadImageFile(IMAGE.getPath());
		assertEquals(0, recog.Recognize());
		assertEquals(VIN, recog.GetResults(count));
		assertEquals(17, count[0]);
		File turned = new File(folder, "turned.png");
		ImageIO.write(turned(), "png", turned);
		// The angle 90 turns the image back upright, so the same VIN is read.
		recog.LoadImageFile(turned.getPath(), 90);
		assertEquals(0, recog.Recognize());
		assertEquals(VIN, recog.GetResults(count));
		// Loading a missing file does not throw; the failure shows up in Recognize.
		recog.LoadImageFile(new File(folder, "missing.png").getPath());
		assertNotEquals(0, recog.Recognize());
	}

	@Test
	public void readsTheVinOfAnNv21FrameInsideTheRegion() throws Exception {
		start();
		BufferedImage turned = turned();
		int width = turned.getWidth(), height = turned.getHeight();
		// NV21 holds a full-size luma plane and a half-size chroma plane; for example 140×400
		// needs 56000 + 28000 = 84000 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		turned.getRaster().getDataElements(0, 0, width, height, frame);
		// 128 is neutral chroma, so the frame is pure grey.
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		// The region is given on a 100 by 100 scale: full width and the upper half, where the VIN
		// line lies.
		recog.SetROI(new int[] {0, 0, 100, 50}, 100, 100);
		recog.LoadStreamNV21(frame, width, height, 90);
		assertEquals(0, recog.Recognize());
		assertEquals(VIN, recog.GetResults(count));
		int[] leftUp = new int[2], rightDown = new int[2];
		recog.svGetResLinePos(leftUp, rightDown);
		// The found line must lie in the upper band of the upright image and span most of its
		// width.
		assertTrue(leftUp[0] < 40 && rightDown[0] > 380 && leftUp[1] < 30 && rightDown[1] < 70);
		recog.SetROI(new int[] {0, 50, 100, 100}, 100, 100);
		// Recognize runs again on the same frame with only the lower half as region, and finds no
		// text.
		assertEquals(0, recog.Recognize());
		assertEquals("", recog.GetResults(count));
	}

	@Test
	public void savesTheLoadedImageAndTheResultLine() throws Exception {
		start();
		recog.LoadImageFile(IMAGE.getPath());
		assertEquals(0, recog.Recognize());
		File image = new File(folder, "image.png"), line = new File(folder, "line.png");
		recog.svSaveImage(image.getPath());
		recog.svSaveImageResLine(line.getPath());
		int[] leftUp = new int[2], rightDown = new int[2];
		recog.svGetResLinePos(leftUp, rightDown);
		// The saved image keeps the loaded image's height of 140.
		assertEquals(140, ImageIO.read(image).getHeight());
		// The line image is cut to the horizontal extent that svGetResLinePos reports.
		assertEquals(rightDown[0] - leftUp[0], ImageIO.read(line).getWidth());
	}
}
