/* Stand-in for the OCR engine's native library, which is the engine maker's and can't be had: it
 * holds only the natives that RecogOpera calls, and hands recognition on to Tesseract, with
 * Leptonica for the images. */
#include <ctype.h>
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <leptonica/allheaders.h>
#include <tesseract/capi.h>

#define API(type, name) JNIEXPORT type JNICALL Java_com_kernal_smartvision_smartvisionAPI_##name
#define ARGS JNIEnv *env, jobject api

static TessBaseAPI *tess;
static char templates[8192], current[256];
static PIX *image;
static jint roi[4], widthRatio, heightRatio, line[4];
static char *text;

static const char *utf(JNIEnv *env, jstring s) {
	static char copy[4096];
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(copy, sizeof copy, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

static char *findTemplate(const char *id) {
	char attribute[300];
	snprintf(attribute, sizeof attribute, "id=\"%s\"", id);
	return strstr(templates, attribute);
}

/* The loaded image becomes pix turned clockwise by rotate degrees; none when pix is NULL. */
static jint setImage(PIX *pix, int rotate) {
	pixDestroy(&image);
	image = pix ? pixRotateOrth(pix, rotate / 90 % 4) : NULL;
	pixDestroy(&pix);
	return image ? 0 : -1;
}

/* The part of the loaded image from (left, top) to (right, bottom). */
static PIX *clip(int left, int top, int right, int bottom) {
	BOX *box = boxCreate(left, top, right - left, bottom - top);
	PIX *part = pixClipRectangle(image, box, NULL);
	boxDestroy(&box);
	return part;
}

static jint writeImage(JNIEnv *env, jstring file, PIX *pix) {
	return pix && pixWriteImpliedFormat(utf(env, file), pix, 0, 0) == 0 ? 0 : -1;
}

API(jint, svInitOcrEngine)(ARGS, jstring path, jstring pwd) {
	struct stat folder;
	if (stat(utf(env, path), &folder) != 0 || !S_ISDIR(folder.st_mode)) return -1;
	templates[0] = current[0] = 0;
	widthRatio = heightRatio = 0;
	if (!tess) tess = TessBaseAPICreate();
	return TessBaseAPIInit3(tess, NULL, "eng") == 0 ? 0 : -2;
}

API(jint, svUninitOcrEngine)(ARGS) {
	TessBaseAPIDelete(tess);
	tess = NULL;
	return 0;
}

API(jint, svAddTemplateFile)(ARGS, jstring file) {
	FILE *f = fopen(utf(env, file), "r");
	if (!f) return -1;
	size_t end = strlen(templates);
	templates[end + fread(templates + end, 1, sizeof templates - end - 1, f)] = 0;
	fclose(f);
	return 0;
}

API(jint, svSetCurrentTemplate)(ARGS, jstring id) {
	const char *name = utf(env, id);
	if (!findTemplate(name)) return -1;
	snprintf(current, sizeof current, "%s", name);
	return 0;
}

API(jint, svRemoveTemplate)(ARGS, jstring id) {
	const char *name = utf(env, id);
	for (char *at; (at = findTemplate(name)) != NULL;) at[0] = '_';
	if (strcmp(current, name) == 0) current[0] = 0;
	return 0;
}

API(jint, svRemoveAllTemplates)(ARGS) {
	templates[0] = current[0] = 0;
	return 0;
}

API(jint, svSetROI)(ARGS, jintArray region, jint width, jint height) {
	(*env)->GetIntArrayRegion(env, region, 0, 4, roi);
	widthRatio = width;
	heightRatio = height;
	return 0;
}

API(jint, svLoadStreamNV21___3BIII)(ARGS, jbyteArray frame, jint width, jint height, jint rotate) {
	PIX *grey = pixCreate(width, height, 8);
	jbyte *luma = (*env)->GetByteArrayElements(env, frame, NULL);
	for (int y = 0; y < height; y++)
		for (int x = 0; x < width; x++) pixSetPixel(grey, x, y, (unsigned char) luma[y * width + x]);
	(*env)->ReleaseByteArrayElements(env, frame, luma, JNI_ABORT);
	return setImage(grey, rotate);
}

API(jint, svLoadImageFile__Ljava_lang_String_2I)(ARGS, jstring path, jint rotate) {
	return setImage(pixRead(utf(env, path)), rotate);
}

API(jint, svLoadImageFile__Ljava_lang_String_2)(ARGS, jstring path) {
	return setImage(pixRead(utf(env, path)), 0);
}

API(jint, svRecognize)(ARGS) {
	TessDeleteText(text);
	text = NULL;
	memset(line, 0, sizeof line);
	if (!tess || !current[0] || !image) return -1;
	int left = 0, top = 0, right = pixGetWidth(image), bottom = pixGetHeight(image);
	if (widthRatio > 0 && heightRatio > 0) {
		left = roi[0] * right / widthRatio, top = roi[1] * bottom / heightRatio;
		right = roi[2] * right / widthRatio, bottom = roi[3] * bottom / heightRatio;
	}
	/* The region is clipped out of the image: this Tesseract misreads text inside a rectangle set on it. */
	PIX *region = clip(left, top, right, bottom);
	if (!region) return -2;
	TessBaseAPISetImage2(tess, region);
	pixDestroy(&region);
	if (TessBaseAPIRecognize(tess, NULL) != 0) return -2;
	text = TessBaseAPIGetUTF8Text(tess);
	for (size_t end = strlen(text); end > 0 && isspace((unsigned char) text[end - 1]);) text[--end] = 0;
	TessResultIterator *words = TessBaseAPIGetIterator(tess);
	if (words && TessPageIteratorBoundingBox(TessResultIteratorGetPageIterator(words), RIL_TEXTLINE,
			&line[0], &line[1], &line[2], &line[3])) {
		line[0] += left, line[1] += top, line[2] += left, line[3] += top;
	}
	TessResultIteratorDelete(words);
	return 0;
}

API(jstring, svGetResults)(ARGS, jintArray count) {
	const char *result = text ? text : "";
	jint characters = 0;
	for (const char *at = result; *at; at++) characters += (*at & 0xC0) != 0x80;
	(*env)->SetIntArrayRegion(env, count, 0, 1, &characters);
	return (*env)->NewStringUTF(env, result);
}

API(jint, svGetResLinePos)(ARGS, jintArray leftUp, jintArray rightDown) {
	(*env)->SetIntArrayRegion(env, leftUp, 0, 2, line);
	(*env)->SetIntArrayRegion(env, rightDown, 0, 2, line + 2);
	return 0;
}

API(jint, svSaveImage)(ARGS, jstring file) {
	return writeImage(env, file, image);
}

API(jint, svSaveImageResLine)(ARGS, jstring file) {
	PIX *part = image && line[2] > line[0] ? clip(line[0], line[1], line[2], line[3]) : NULL;
	jint saved = writeImage(env, file, part);
	pixDestroy(&part);
	return saved;
}
