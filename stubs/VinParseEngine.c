/* A plain stand-in for the VIN parse engine's native library, which looks a VIN up in its maker's
 * vehicle database: it decodes only what a VIN itself carries (ISO 3779), the region of its first
 * character (产地) and the model year of its tenth (年款), and leaves out every field that needs
 * that database. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define ENGINE(type, name) JNIEXPORT type JNICALL Java_com_kernal_vinparseengine_wtVinParseEngine_##name

static const char CHARACTERS[] = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
static const char VALUES[] = "012345678912345678123457923456789";
static const int WEIGHTS[17] = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
static const char YEARS[] = "ABCDEFGHJKLMNPRSTVWXY123456789"; /* 2010 to 2039 */

static const char *region(char first) {
	if (strchr("ABCDEFGH", first)) return "非洲";
	if (strchr("JKLMNPR", first)) return "亚洲";
	if (strchr("STUVWXYZ", first)) return "欧洲";
	if (strchr("12345", first)) return "北美洲";
	if (strchr("67", first)) return "大洋洲";
	return strchr("89", first) ? "南美洲" : "";
}

ENGINE(jint, InitOcrEngine)(JNIEnv *env, jobject engine) {
	return 0;
}

ENGINE(jint, UninitOcrEngine)(JNIEnv *env, jobject engine) {
	return 0;
}

ENGINE(jstring, GetVersionNumber)(JNIEnv *env, jobject engine) {
	return (*env)->NewStringUTF(env, "stand-in 1.0");
}

ENGINE(jstring, GetRVinParseResults)(JNIEnv *env, jobject engine, jstring vinCode, jintArray resultCode) {
	char vin[18] = "", result[128] = "";
	jint code = -1;
	if ((*env)->GetStringUTFLength(env, vinCode) == 17) (*env)->GetStringUTFRegion(env, vinCode, 0, 17, vin);
	int sum = 0, valid = strlen(vin) == 17 && strspn(vin, CHARACTERS) == 17;
	for (int i = 0; valid && i < 17; i++) sum += (VALUES[strchr(CHARACTERS, vin[i]) - CHARACTERS] - '0') * WEIGHTS[i];
	const char *year = strchr(YEARS, vin[9]);
	if (valid && vin[8] == "0123456789X"[sum % 11] && year) {
		code = 0;
		snprintf(result, sizeof result, "产地:%s,年款:%d", region(vin[0]), (int) (2010 + (year - YEARS)));
	}
	(*env)->SetIntArrayRegion(env, resultCode, 0, 1, &code);
	return (*env)->NewStringUTF(env, result);
}
