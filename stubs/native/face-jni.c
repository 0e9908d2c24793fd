/*
 * Stand-in for the native face tracker library (libface-jni; libfacesdk is built empty beside it):
 * only the MultiFaceTracker natives the app calls. A frame whose Y plane is one flat value holds
 * no face; any other frame holds one face, a centred box with 21 points placed in it.
 */
#include <jni.h>

#define PC 21

/* the 21 points as x,y in percent of the box: brows, eyes, nose, mouth, chin */
static const int pts[PC * 2] = {
	20, 30, 30, 27, 40, 30, 60, 30, 70, 27, 80, 30,
	25, 40, 32, 40, 39, 40, 61, 40, 68, 40, 75, 40,
	50, 45, 50, 55, 50, 62,
	35, 75, 43, 72, 50, 78, 57, 72, 65, 75,
	50, 95
};

JNIEXPORT jboolean JNICALL Java_com_selvito_androidapi_face_MultiFaceTracker_doInitResource(JNIEnv *env, jobject thiz) {
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_selvito_androidapi_face_MultiFaceTracker_doDestroy(JNIEnv *env, jobject thiz) {
}

/* one half of a face block: unused slot, left, top, right, bottom, then x,y of each point */
static void put_face(jint *r, int w, int h) {
	int s = (w < h ? w : h) / 2, l = (w - s) / 2, t = (h - s) / 2, i;
	r[0] = 0;
	r[1] = l;
	r[2] = t;
	r[3] = l + s;
	r[4] = t + s;
	for (i = 0; i < PC; i++) {
		r[5 + i * 2] = l + s * pts[i * 2] / 100;
		r[6 + i * 2] = t + s * pts[i * 2 + 1] / 100;
	}
}

/* res[0] faces, res[1] points per face, then per face the raw half (frame as given) and the
   processed half (frame turned by angle, so 90 and 270 swap width and height) */
JNIEXPORT jintArray JNICALL Java_com_selvito_androidapi_face_MultiFaceTracker_doTrackNV21Frame(JNIEnv *env, jobject thiz, jbyteArray nv21, jint width, jint height, jint angle) {
	jint res[2 + 2 * (5 + 2 * PC)];
	int n = width * height, faces = 0, i;
	jbyte *y;
	jintArray out;

	if (nv21 == NULL || n <= 0 || (*env)->GetArrayLength(env, nv21) < n)
		return NULL;
	y = (*env)->GetByteArrayElements(env, nv21, NULL);
	for (i = 1; i < n; i++) {
		if (y[i] != y[0]) {
			faces = 1;
			break;
		}
	}
	(*env)->ReleaseByteArrayElements(env, nv21, y, JNI_ABORT);

	res[0] = faces;
	res[1] = PC;
	if (faces) {
		put_face(res + 2, width, height);
		if (angle % 180)
			put_face(res + 2 + 5 + 2 * PC, height, width);
		else
			put_face(res + 2 + 5 + 2 * PC, width, height);
	}
	n = faces ? sizeof(res) / sizeof(res[0]) : 2;
	out = (*env)->NewIntArray(env, n);
	(*env)->SetIntArrayRegion(env, out, 0, n, res);
	return out;
}
