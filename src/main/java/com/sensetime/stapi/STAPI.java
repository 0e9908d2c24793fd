package com.sensetime.stapi;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sensetime.stapi.STException.APIType;
import com.sensetime.stapi.STException.ExceptionType;

/**
 * SenseTime API main class.
 * <p>
 * This class provides interface of SenseTime API.
 * Call the methods in this class will perform the correspondent REST API call on the cloud server.
 * Each call runs in its own thread and reports its result through the given callbacks.
 *
 */
public class STAPI {
	private static final String TAG = "TestActivity";
	
	private static final int BOUNDARY_LENGTH = 32;
	
	/**
	 * Only letters, digits and underscore are used, so the boundary needs no quoting in the
	 * Content-Type header.
	 */
	private static final String boundaryAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_";
	
	private static final String RESPONSE_STATUS_OK = "OK";
	private static final int HTTP_STATUS_CODE_SUCCESS = 200;
	private static final int BUFFERSIZE = 65536;
	
	private static String mApiUser = null;
	private static String mApiKey = null;
	
	/**
	 * This is not final, because initiate replaces it. Every endpoint path is appended to it
	 * directly, so it keeps its trailing slash and the paths below start without one.
	 */
	private static String URL_BASE = "https://api.sensetime.com/v1/";
	
	/**
	 * This stays null until initiate runs, as do the credentials, so initiate must be called
	 * before the first request.
	 */
	private static String mBoundary;
	
	/**
	 * These are the accepted values for initiate's serverID. Any other value keeps the current
	 * server.
	 */
	public static final int SERVER_FORMAL = 0;
	public static final int SERVER_BETA = 2;
	
	private static boolean isBetaServer = false;

	/**
	 * When this is null, failures are only logged. It is read at the moment of each failure, so
	 * setting it also affects requests already running.
	 */
	private static ExceptionCallBack mExceptionCallBack = null;
	/**
	 * Images whose detect request is still running. Each entry is removed when that request ends.
	 */
	private static List<STImage> imageList = Collections.synchronizedList(new ArrayList<STImage>());
	private static List<STFace> faceList = Collections.synchronizedList(new ArrayList<STFace>());
	
	//url
	private static final String URL_UPLOAD_IMAGE = "upload_image";
	private static final String URL_FETCH_URL = "fetch_url";
	private static final String URL_DETECT = "facesdk/detect";
	private static final String URL_ALIGN = "facesdk/align";
	private static final String URL_COMPARE_FACE = "facesdk/verify/compare_face";
	private static final String URL_CREATE_FACE = "facesdk/create_face";
	private static final String URL_CREATE = "facesdk/person/create";
	private static final String URL_ADD_FACE = "facesdk/person/add_face";
	private static final String URL_LIST_FACE = "facesdk/person/list_face";
	private static final String URL_DELETE_FACE = "facesdk/person/delete_face";
	private static final String URL_DELETE = "facesdk/person/delete";
	private static final String URL_COMPARE_PERSON = "facesdk/verify/compare_person";
	
	//key
	private static final String KEY_API_USER = "api_user";
	private static final String KEY_API_KEY = "api_key";
	private static final String KEY_UPLOAD = "upload";

	private static final String KEY_URL = "url";
	private static final String KEY_STATUS = "status";
	
	private static final String KEY_IMAGE_UUID = "image_uuid";
	private static final String KEY_FILENAME = "filename";
	private static final String KEY_WIDTH = "width";
	private static final String KEY_HEIGHT = "height";

	private static final String KEY_FACES = "faces";
	private static final String KEY_PROB = "prob";
	private static final String KEY_FACE_UUID = "face_uuid";
	
	private static final String KEY_LEFT = "left";
	private static final String KEY_TOP = "top";
	private static final String KEY_RIGHT = "right";
	private static final String KEY_BOTTOM = "bottom";
	
	private static final String KEY_INFO = "info";
	
	private static final String KEY_COMPONENTS = "components";
	private static final String KEY_LEFT_EYE = "left_eye";
	private static final String KEY_RIGHT_EYE = "right_eye";
	private static final String KEY_NOSE = "nose";
	private static final String KEY_MOUTH_LEFT = "mouth_left";
	private static final String KEY_MOUTH_RIGHT = "mouth_right";
	
	private static final String KEY_FACE_UUID2 = "face_uuid2";
	private static final String KEY_FACE_UUID1 = "face_uuid1";
	private static final String KEY_SCORE = "score";
	
	private static final String KEY_PERSON_UUID = "person_uuid";
	
	private static final String KEY_FACE = "face";
	
	private static final String KEY_NAME = "name";
	
	private static final String KEY_POINTS = "points";
	private static final String KEY_LANDMARKS = "landmarks";
	private static final String KEY_RESULT ="result";

	/**
	 * Initiate the API with the user credentials and the server to connect to.
	 * If both credentials are null, the default credentials of the chosen server are used.
	 * @param apiUser User name.
	 * @param apiKey User key password.
	 * @param serverID Connect to API server formal or beta,
	 * see {@link #SERVER_FORMAL} and {@link #SERVER_BETA}.
	 */
	public static void initiate(String apiUser, String apiKey, int serverID){
		// Credentials are taken as given. The defaults replace them only when both are null, so a
		// single null argument stays null.
		mApiUser = apiUser;
		mApiKey = apiKey;
		
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		for(int i=0; i<BOUNDARY_LENGTH; i++){
			sb.append(boundaryAlphabet.charAt(random.nextInt(boundaryAlphabet.length())));
		}
		// One boundary serves every request until initiate runs again. It is 32 picks from the
		// 63-symbol alphabet.
		mBoundary = sb.toString();
		
		switch (serverID) {
		case SERVER_BETA:
			isBetaServer = true;
			URL_BASE = "https://apibeta.sensetime.com/v1/";
			if(apiUser == null && apiKey == null){
				mApiUser = "YOUR_BETA_API_USER";
				mApiKey = "YOUR_BETA_API_KEY";
			}
			break;

		case SERVER_FORMAL:
			isBetaServer = false;
			// The system property stapi.url, when set, replaces the formal host (e.g. a local stand-in).
			URL_BASE = System.getProperty("stapi.url", "https://api.sensetime.com/v1/");
			if(apiUser == null && apiKey == null){
				mApiUser = "YOUR_API_USER";
				mApiKey = "YOUR_API_KEY";
			}
			break;
		// An unknown serverID leaves URL_BASE and the server flag as they were. The new
		// credentials and boundary are still kept.
		default:
			break;
		}
	}
	
	/**
	 * Set the {@link ExceptionCallBack} when any exception happens.
	 * @param exceptionCallBack Usually define in the implementation class
	 * of {@link STAPI}, implement {@link ExceptionCallBack#onException} to apply callback.
	 */
	public static void setExceptionCallBack(ExceptionCallBack exceptionCallBack){
		// Replaces any earlier callback, and null stops delivery. The callback is invoked on
		// request threads as well as on the caller's thread.
		STAPI.mExceptionCallBack = exceptionCallBack;
	}
	
	/**
	 * Opens a POST connection for a multipart request. It returns null when the URL is malformed
	 * or openConnection throws. When connect() throws, the connection is still returned.
	 */
	private static HttpsURLConnection getHttpsUrlConnection(String urlstr){
		Log.d(TAG, "url: "+urlstr);
		HttpsURLConnection httpsUrlConnection = null;
		try {
			URL url = new URL(urlstr);
			// The cast holds only for https URLs, and every URL_BASE this class sets is https.
			httpsUrlConnection = (HttpsURLConnection) url.openConnection();
			httpsUrlConnection.setRequestMethod("POST");
			// The limit is 30 s for connecting and 30 s for each read.
			httpsUrlConnection.setConnectTimeout(30*1000);
			httpsUrlConnection.setReadTimeout(30*1000);
			httpsUrlConnection.setDoOutput(true);
			// The same mBoundary goes to SimpleMultipartEntity.setBoundary in every request, so
			// the header and the body separators use one value. Request properties must be set
			// before connect(), which is why the header is set here.
			httpsUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary="+mBoundary);
			
			httpsUrlConnection.connect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return httpsUrlConnection;
	}
	
	/**
	 * Reads a whole stream into a String. A null stream gives null, and an empty stream gives "".
	 * Either one makes the JSONObject constructor throw. The bytes are read as UTF-8, and a read
	 * error keeps whatever arrived before it.
	 */
	private static String getResponse(InputStream is){
		String content = null;
		if(is==null)return null;
		else{
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFERSIZE];
			int len;
			try {
				// Reads until read returns -1 or 0. BUFFERSIZE limits each read, not the total
				// size of the response.
				while((len=is.read(buffer))>0){
					response.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			content = new String(response.toByteArray(), Charset.forName("UTF-8"));
		}
		return content;
	}
	
	/**
	 * Upload the image to SenseTime API for later use.
	 * @param image The image to be uploaded, should be in Bitmap format.
	 * @param uploadImageCallBack The {@link UploadImageCallBack} to define
	 * the callback, implement {@link UploadImageCallBack#onUploadImage} to apply
	 * the callback function.
	 */
	public static void uploadImage(final Bitmap image, final UploadImageCallBack uploadImageCallBack){
		if(image==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			// A null argument is reported as code 6 on the caller's thread before any thread
			// starts. Each public method tags its exceptions with a fixed API type: 1 here, 2
			// fetchUrl, 3 detect, 4 align, 5 createFace, 6 create, 7 addFace, 8 listFace, 9
			// deleteFace, 10 delete, 11 both compare methods and 12 comparePerson.
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.UploadImageAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			// Every call runs on a new thread of its own, so the result and error callbacks from
			// here on arrive off the caller's thread.
			final Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_UPLOAD_IMAGE);				
						
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						// The credentials travel as body parts of every request, not as headers.
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addImage(KEY_UPLOAD, image);
						
						SimpleMultipartEntity.send();
						
						urlConn.getOutputStream();
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						// Only exactly 200 counts as success. Any other code, other 2xx codes
						// included, takes the error-stream branch.
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							// Even after HTTP 200, the body's status decides success. Any value
							// other than "OK", compared case-sensitively, is reported as code 5
							// with that status text attached.
							if(status.equals(RESPONSE_STATUS_OK)){
								String imageID = json.getString(KEY_IMAGE_UUID);
								String fileName = json.getString(KEY_FILENAME);
								int width = json.getInt(KEY_WIDTH);
								int height = json.getInt(KEY_HEIGHT);
								STImage ret = new STImage(imageID);
								ret.setWidth(width);
								ret.setHeight(height);
								ret.setRemotePath(fileName);
								// The image ID, the remote file name and the size the server
								// reports are all taken from the reply.
								if(uploadImageCallBack!=null)uploadImageCallBack.onUploadImage(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.UploadImageAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							// A non-200 reply whose body parses and has a status is reported as
							// code 5, like a failed status. A missing or unparsable body, or one
							// without a status, is reported as code 4 with the HTTP code attached.
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.UploadImageAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.UploadImageAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.UploadImageAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.UploadImageAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.UploadImageAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.UploadImageAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Upload the image by its URL to SenseTime API for later use.
	 * @param url The URL to download the image.
	 * @param fetchUrlCallBack The {@link FetchUrlCallBack} to define
	 * the callback, implement {@link FetchUrlCallBack#onFetchUrl} to apply
	 * the callback function.
	 */
	public static void fetchUrl(final String url, final FetchUrlCallBack fetchUrlCallBack){
		if(url == null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.FetchUrlAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_FETCH_URL);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);
						// The URL goes to the server as a text part. It is not downloaded on this
						// side, and the reply carries the same fields as uploadImage.
						SimpleMultipartEntity.addTextBody(KEY_URL, url);
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								String imageID = json.getString(KEY_IMAGE_UUID);
								String fileName = json.getString(KEY_FILENAME);
								int width = json.getInt(KEY_WIDTH);
								int height = json.getInt(KEY_HEIGHT);
								STImage ret = new STImage(imageID);
								ret.setWidth(width);
								ret.setHeight(height);
								ret.setRemotePath(fileName);
								if(fetchUrlCallBack!=null)fetchUrlCallBack.onFetchUrl(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.FetchUrlAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.FetchUrlAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.FetchUrlAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.FetchUrlAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.FetchUrlAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.FetchUrlAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.FetchUrlAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Detect all the faces in the given image.
	 * <p>
	 * The image should be uploaded to SenseTime. Before use this function, please
	 * make sure you have called {@link #uploadImage(Bitmap, UploadImageCallBack) uploadImage}
	 * or {@link #fetchUrl(String, FetchUrlCallBack) fetchUrl} to upload
	 * an image first then detect faces in it. 
	 * @param image The image to be detected.
	 * @param detectCallBack The {@link DetectCallBack} to define
	 * the callback, implement {@link DetectCallBack#onDetect} to apply
	 * the callback function.
	 */
	public static void detect(final STImage image,final DetectCallBack detectCallBack){
		if(image==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.DetectAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			// Faces already stored on the image are returned at once, on the caller's thread,
			// without a request. With a null callback this branch is skipped, and a request may
			// still be sent.
			if(image.getFaces()!=null && detectCallBack!=null){
				detectCallBack.onDetect(image.getFaces());
			}else if(!imageList.contains(image)){
				imageList.add(image);
				Thread thread = new Thread(){
					@Override
					public void run(){
						HttpURLConnection urlConn = null;
						try {
							urlConn = getHttpsUrlConnection(URL_BASE+URL_DETECT);
							SimpleMultipartEntity.setURLConnection(urlConn);
							SimpleMultipartEntity.setBoundary(mBoundary);
							SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
							SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);
							SimpleMultipartEntity.addTextBody(KEY_IMAGE_UUID, image.getImageID());
							SimpleMultipartEntity.send();
							
							int httpCode = urlConn.getResponseCode();
							Log.d(TAG, "code: "+httpCode);
							if(httpCode==HTTP_STATUS_CODE_SUCCESS){
								InputStream is = urlConn.getInputStream();
								String res = getResponse(is);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								if(status.equals(RESPONSE_STATUS_OK)){
									int width = json.getInt(KEY_WIDTH);
									int height = json.getInt(KEY_HEIGHT);
									// An empty faces array yields a zero-length array. It is still
									// stored and passed to the callback, and it is non-null, so
									// later detects on the image return it from the cache.
									JSONArray faceJsonList = json.getJSONArray(KEY_FACES);
									int faceCount = faceJsonList.length();
									STFace[] ret = new STFace[faceCount];
									for(int i=0; i<faceCount; i++){
										JSONObject faceJson = faceJsonList.getJSONObject(i);
										ret[i] = new STFace(faceJson.getString(KEY_FACE_UUID));
										float left = (float) faceJson.getDouble(KEY_LEFT);
										float right = (float) faceJson.getDouble(KEY_RIGHT);
										float top = (float) faceJson.getDouble(KEY_TOP);
										float bottom = (float) faceJson.getDouble(KEY_BOTTOM);
										ret[i].setRect(new RectF(left, top, right, bottom));
										
										JSONObject info = faceJson.getJSONObject(KEY_INFO);
										JSONObject componentJson = info.getJSONObject(KEY_COMPONENTS);
										// eyes, nose and mouth corners as the 5 point alignment
										PointF[] components = new PointF[5];
										// The indexes run left eye, right eye, nose, left mouth
										// corner, right mouth corner. Each entry is an [x, y]
										// array read by position. createFace and listFace fill
										// their five points in the same order.
										JSONArray point = componentJson.getJSONArray(KEY_LEFT_EYE);
										components[0] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
										point = componentJson.getJSONArray(KEY_RIGHT_EYE);
										components[1] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
										point = componentJson.getJSONArray(KEY_NOSE);
										components[2] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
										point = componentJson.getJSONArray(KEY_MOUTH_LEFT);
										components[3] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
										point = componentJson.getJSONArray(KEY_MOUTH_RIGHT);
										components[4] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
										// The five points are stored with the key 5, the value
										// align passes to getAlignment when alignType is 5.
										ret[i].addAlignment(STFace.ALIGNMENT_5, components);
									}
									// The faces are stored before the callback, so the next detect
									// on this image takes the cached branch. The width and height
									// from the reply replace the image's own values.
									image.setFaces(ret);
									image.setWidth(width);
									image.setHeight(height);
									if(detectCallBack!=null)detectCallBack.onDetect(ret);
									
								}else{
									STException except = new STException(ExceptionType.APIException);
									except.setAPIType(APIType.DetectAPI);
									except.setAPIExceptionType(status);
									if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
									Log.d(TAG, "err: status "+status);
								}
							}else{
								try{
									InputStream es = urlConn.getErrorStream();
									String res = getResponse(es);
									JSONObject json = new JSONObject(res);
									Log.d(TAG, "JSON: "+json);
									String status = json.getString(KEY_STATUS);
									STException except = new STException(ExceptionType.APIException);
									except.setAPIType(APIType.DetectAPI);
									except.setAPIExceptionType(status);
									if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								}catch(Exception e){
									Log.d(TAG, "err: code "+httpCode);
									STException except = new STException(ExceptionType.HTTPException);
									except.setAPIType(APIType.DetectAPI);
									except.setHttpCode(httpCode);
									if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								}
							}
							
						} catch (IOException e) {
							e.printStackTrace();
							InputStream es = urlConn.getErrorStream();
							String res = getResponse(es);
							STException except;
							try{
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.DetectAPI);
								except.setAPIExceptionType(status);
							}catch(Exception ee){
								except = new STException(ExceptionType.IOException);
								except.setAPIType(APIType.DetectAPI);
								except.setException(e);
							}
							if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
						} catch (JSONException e) {
							e.printStackTrace();
							STException except = new STException(ExceptionType.JSONException);
							except.setAPIType(APIType.DetectAPI);
							except.setException(e);
							if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
						} catch(Exception e){
							e.printStackTrace();
							STException except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.DetectAPI);
							except.setException(e);
							if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
						}
						// This runs after every outcome, failures included, so a later detect on
						// the same image can send a new request.
						imageList.remove(image);
					}
				};
				thread.start();
			}
		}
	}
	
	/**
	 * Get align points of the given face.
	 * <p>
	 * The given face must have been detected by the {@link #detect(STImage, DetectCallBack) detect} function.
	 * @param face The face to be aligned.
	 * @param alignType The number of align points to request.
	 * @param alignCallBack The {@link AlignCallBack} to define
	 * the callback, implement {@link AlignCallBack#onAlign} to apply
	 * the callback function.
	 */
	public static void align(final STFace face, final int alignType, final AlignCallBack alignCallBack){
		if(face==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.AlignAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			// An alignment already stored for this alignType is returned at once, on the caller's
			// thread. With a null callback a request is sent instead.
			if(face.getAlignment(alignType)!=null && alignCallBack!=null){
				alignCallBack.onAlign(face.getAlignment(alignType));
			}else if(!faceList.contains(face)){
				faceList.add(face);
				Thread thread = new Thread(){
					@Override
					public void run(){
						HttpURLConnection urlConn = null;
						try {
							urlConn = getHttpsUrlConnection(URL_BASE+URL_ALIGN);
							SimpleMultipartEntity.setURLConnection(urlConn);
							SimpleMultipartEntity.setBoundary(mBoundary);
							SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
							SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);
							SimpleMultipartEntity.addTextBody(KEY_FACE_UUID, face.getFaceId());
							
							// The point count is sent as decimal text. For example, alignType 106
							// sends "106".
							SimpleMultipartEntity.addTextBody(KEY_POINTS, alignType+"");
							
							SimpleMultipartEntity.send();
							
							int httpCode = urlConn.getResponseCode();
							Log.d(TAG, "code: "+httpCode);
							if(httpCode==HTTP_STATUS_CODE_SUCCESS){
								InputStream is = urlConn.getInputStream();
								String res = getResponse(is);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								if(status.equals(RESPONSE_STATUS_OK)){
									// An empty landmarks array gives a zero-length result.
									JSONArray landMarks = json.getJSONArray(KEY_LANDMARKS);
									int pointCount = landMarks.length();
									PointF[] ret = new PointF[pointCount];
									for(int i=0; i<pointCount; i++){
										JSONArray point = landMarks.getJSONArray(i);
										float x = (float) point.getDouble(0), y = (float) point.getDouble(1);
										ret[i] = new PointF(x, y);
									}
									// The points are stored under the requested alignType even
									// when the server returns a different number of points.
									face.addAlignment(alignType, ret);
									if(alignCallBack!=null)alignCallBack.onAlign(ret);
									
								}else{
									STException except = new STException(ExceptionType.APIException);
									except.setAPIType(APIType.AlignAPI);
									except.setAPIExceptionType(status);
									if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
									Log.d(TAG, "err: status "+status);
								}
							}else{
								try{
									InputStream es = urlConn.getErrorStream();
									String res = getResponse(es);
									JSONObject json = new JSONObject(res);
									Log.d(TAG, "JSON: "+json);
									String status = json.getString(KEY_STATUS);
									STException except = new STException(ExceptionType.APIException);
									except.setAPIType(APIType.AlignAPI);
									except.setAPIExceptionType(status);
									if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								}catch(Exception e){
									Log.d(TAG, "err: code "+httpCode);
									STException except = new STException(ExceptionType.HTTPException);
									except.setAPIType(APIType.AlignAPI);
									except.setHttpCode(httpCode);
									if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								}
							}
							
						} catch (IOException e) {
							e.printStackTrace();
							InputStream es = urlConn.getErrorStream();
							String res = getResponse(es);
							STException except;
							try{
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.AlignAPI);
								except.setAPIExceptionType(status);
							}catch(Exception ee){
								except = new STException(ExceptionType.IOException);
								except.setAPIType(APIType.AlignAPI);
								except.setException(e);
							}
							if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
						} catch (JSONException e) {
							e.printStackTrace();
							STException except = new STException(ExceptionType.JSONException);
							except.setAPIType(APIType.AlignAPI);
							except.setException(e);
							if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
						} catch(Exception e){
							e.printStackTrace();
							STException except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.AlignAPI);
							except.setException(e);
							if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
						}
						faceList.remove(face);
					}
				};
				thread.start();
			}
		}
	}
	
	/**
	 * Compare two faces.
	 * Return a score indicates that how similar the given two faces are.
	 * @param face1 The first face needs to be compared
	 * @param face2 The second face needs to be compared
	 * @param compareFaceCallBack The {@link CompareFaceCallBack} to define
	 * the callback, implement {@link CompareFaceCallBack#onCompareFace} to apply
	 * the callback function.
	 */
	public static void compareFace(final STFace face1, final STFace face2, final CompareFaceCallBack compareFaceCallBack){
		if(face1==null || face2==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.CompareFaceAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_COMPARE_FACE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);
						// face1 is sent as face_uuid1 and face2 as face_uuid2.
						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID1, face1.getFaceId());
						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID2, face2.getFaceId());
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								// The score field is narrowed from double to float before it
								// reaches the callback.
								float score = (float) json.getDouble(KEY_SCORE);
								if(compareFaceCallBack!=null)compareFaceCallBack.onCompareFace(score);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CompareFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CompareFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.CompareFaceAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.CompareFaceAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.CompareFaceAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.CompareFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.CompareFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Compare two faces.
	 * Return the probability given by the server for the two faces.
	 * @param face1 The first face needs to be compared
	 * @param face2 The second face needs to be compared
	 * @param compareProbCallBack The {@link CompareProbCallBack} to define
	 * the callback, implement {@link CompareProbCallBack#onCompareProb} to apply
	 * the callback function.
	 */
	public static void compareProb(final STFace face1, final STFace face2, final CompareProbCallBack compareProbCallBack){
		if(face1==null || face2==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.CompareFaceAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						// This sends the same request as compareFace.
						urlConn = getHttpsUrlConnection(URL_BASE+URL_COMPARE_FACE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);
						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID1, face1.getFaceId());
						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID2, face2.getFaceId());
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "mApiUser: "+mApiUser);
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								// Same reply as compareFace, but the prob field is read instead of
								// score.
								float score = (float) json.getDouble(KEY_PROB);
								if(compareProbCallBack!=null)compareProbCallBack.onCompareProb(score);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CompareFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CompareFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.CompareFaceAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.CompareFaceAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.CompareFaceAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.CompareFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.CompareFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Create a person by giving it a name.
	 * <p>
	 * The created person could contain one or more faces, use the {@link #addFace(STPerson, STFace, AddFaceCallBack) addFace}
	 * to add faces to it.
	 * @param name The give name of this person.
	 * @param createCallBack The {@link CreateCallBack} to define
	 * the callback, implement {@link CreateCallBack#onCreate} to apply
	 * the callback function.
	 */
	public static void create(final String name, final CreateCallBack createCallBack){
		if(name==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.CreateAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_CREATE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);
						
						SimpleMultipartEntity.addTextBody(KEY_NAME, name);
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								String personID = json.getString(KEY_PERSON_UUID);
								// The new person carries only the ID from the reply, and the name
								// is not kept on it.
								STPerson ret = new STPerson(personID);
								if(createCallBack!=null)createCallBack.onCreate(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CreateAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CreateAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.CreateAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.CreateAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.CreateAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.CreateAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.CreateAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Create a face in an image by giving its location.
	 * Use this function to create a face object for a face that detect did not find
	 * and perform subsequent processing on it.
	 * @param image The image to be detected.
	 * @param rect The location of the face in the image.
	 * @param createFaceCallBack The {@link CreateFaceCallBack} to define
	 * the callback, implement {@link CreateFaceCallBack#onCreateFace} to apply
	 * the callback function.
	 */
	public static void createFace(final STImage image,final RectF rect, final CreateFaceCallBack createFaceCallBack){
		if(image==null||rect==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.CreateFaceAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_CREATE_FACE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addTextBody(KEY_IMAGE_UUID, image.getImageID());
						// Each edge is sent as Float.toString text in its own part. For example,
						// 12.5f is sent as "12.5".
						SimpleMultipartEntity.addTextBody(KEY_TOP, Float.toString(rect.top));
						SimpleMultipartEntity.addTextBody(KEY_BOTTOM, Float.toString(rect.bottom));
						SimpleMultipartEntity.addTextBody(KEY_LEFT, Float.toString(rect.left));
						SimpleMultipartEntity.addTextBody(KEY_RIGHT, Float.toString(rect.right));
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								int width = json.getInt(KEY_WIDTH);
								int height = json.getInt(KEY_HEIGHT);
								// The reply holds a single face object, not an array.
								JSONObject faceJson = json.getJSONObject(KEY_FACE);
								STFace ret = new STFace(faceJson.getString(KEY_FACE_UUID));
								float left = (float) faceJson.getDouble(KEY_LEFT);
								float right = (float) faceJson.getDouble(KEY_RIGHT);
								float top = (float) faceJson.getDouble(KEY_TOP);
								float bottom = (float) faceJson.getDouble(KEY_BOTTOM);
								ret.setRect(new RectF(left, top, right, bottom));
								
								JSONObject info = faceJson.getJSONObject(KEY_INFO);
								JSONObject componentJson = info.getJSONObject(KEY_COMPONENTS);
								PointF[] components = new PointF[5];
								JSONArray point = componentJson.getJSONArray(KEY_LEFT_EYE);
								components[0] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
								point = componentJson.getJSONArray(KEY_RIGHT_EYE);
								components[1] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
								point = componentJson.getJSONArray(KEY_NOSE);
								components[2] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
								point = componentJson.getJSONArray(KEY_MOUTH_LEFT);
								components[3] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
								point = componentJson.getJSONArray(KEY_MOUTH_RIGHT);
								components[4] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
								ret.addAlignment(STFace.ALIGNMENT_5, components);
								
								// The new face is not added to the image's faces. Only the image's
								// width and height are updated from the reply.
								image.setWidth(width);
								image.setHeight(height);
								if(createFaceCallBack!=null)createFaceCallBack.onCreateFace(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CreateFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.CreateFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.CreateFaceAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.CreateFaceAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.CreateFaceAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.CreateFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.CreateFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Add face to a person.
	 * <p>
	 * This function is used to add face to a person which has been created by {@link #create(String, CreateCallBack) create} function.
	 * @param person The person to add face.
	 * @param face The face to be added into the given person.
	 * @param addFaceCallBack The {@link AddFaceCallBack} to define
	 * the callback, implement {@link AddFaceCallBack#onAddFace} to apply
	 * the callback function.
	 */
	public static void addFace(final STPerson person,final STFace face, final AddFaceCallBack addFaceCallBack){
		if(person==null||face==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.AddFaceAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_ADD_FACE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID, face.getFaceId());
						SimpleMultipartEntity.addTextBody(KEY_PERSON_UUID, person.personID);
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								// Success is always reported as true. Every failure goes to the
								// exception callback, so false never reaches this callback.
								boolean ret = true;
								
								if(addFaceCallBack!=null)addFaceCallBack.onAddFace(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.AddFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.AddFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.AddFaceAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.AddFaceAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.AddFaceAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.AddFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.AddFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Get all the faces contained in a person.
	 * This function is used to acquire all the faces added in a specified person by {@link #addFace(STPerson, STFace, AddFaceCallBack) addFace}.
	 * @param person The person to get faces.
	 * @param listFaceCallBack The {@link ListFaceCallBack} to define
	 * the callback, implement {@link ListFaceCallBack#onListFace} to apply
	 * the callback function.
	 */
	public static void listFace(final STPerson person, final ListFaceCallBack listFaceCallBack){
		if(person==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.ListFaceAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_LIST_FACE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addTextBody(KEY_PERSON_UUID, person.personID);
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								JSONArray faceJsonList = json.getJSONArray(KEY_FACES);
								int faceCount = faceJsonList.length();
								// Each face is parsed as in detect, with its five points stored
								// under key 5. An empty faces array gives a zero-length array, and
								// the faces are stored nowhere else.
								STFace[] ret = new STFace[faceCount];
								for(int i=0; i<faceCount; i++){
									JSONObject faceJson = faceJsonList.getJSONObject(i);
									ret[i] = new STFace(faceJson.getString(KEY_FACE_UUID));
									float left = (float) faceJson.getDouble(KEY_LEFT);
									float right = (float) faceJson.getDouble(KEY_RIGHT);
									float top = (float) faceJson.getDouble(KEY_TOP);
									float bottom = (float) faceJson.getDouble(KEY_BOTTOM);
									ret[i].setRect(new RectF(left, top, right, bottom));
									
									JSONObject info = faceJson.getJSONObject(KEY_INFO);
									JSONObject componentJson = info.getJSONObject(KEY_COMPONENTS);
									PointF[] components = new PointF[5];
									JSONArray point = componentJson.getJSONArray(KEY_LEFT_EYE);
									components[0] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
									point = componentJson.getJSONArray(KEY_RIGHT_EYE);
									components[1] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
									point = componentJson.getJSONArray(KEY_NOSE);
									components[2] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
									point = componentJson.getJSONArray(KEY_MOUTH_LEFT);
									components[3] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
									point = componentJson.getJSONArray(KEY_MOUTH_RIGHT);
									components[4] = new PointF((float)point.getDouble(0), (float)point.getDouble(1));
									ret[i].addAlignment(STFace.ALIGNMENT_5, components);
								}
								if(listFaceCallBack!=null)listFaceCallBack.onListFace(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.ListFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.ListFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.ListFaceAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.ListFaceAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.ListFaceAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.ListFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.ListFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Delete a face from the given person.
	 * This function is used to delete a face from a person.
	 * @param person The person to delete face.
	 * @param face The face to be deleted. 
	 * @param deleteFaceCallBack The {@link DeleteFaceCallBack} to define
	 * the callback, implement {@link DeleteFaceCallBack#onDeleteFace} to apply
	 * the callback function.
	 */
	public static void deleteFace(final STPerson person,final STFace face, final DeleteFaceCallBack deleteFaceCallBack){
		if(person==null||face==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.DeleteFaceAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_DELETE_FACE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addTextBody(KEY_PERSON_UUID, person.personID);
						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID, face.getFaceId());
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								// As in addFace, only true is ever passed, and failures reach the
								// exception callback.
								boolean ret = true;
								
								if(deleteFaceCallBack!=null)deleteFaceCallBack.onDeleteFace(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.DeleteFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.DeleteFaceAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.DeleteFaceAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.DeleteFaceAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.DeleteFaceAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.DeleteFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.DeleteFaceAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Delete a person.
	 * This function is used to delete a person.
	 * @param person The person to be deleted.
	 * @param deleteCallBack The {@link DeleteCallBack} to define
	 * the callback, implement {@link DeleteCallBack#onDelete} to apply
	 * the callback function.
	 */
	public static void delete(final STPerson person, final DeleteCallBack deleteCallBack){
		if(person==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.DeleteAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_DELETE);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addTextBody(KEY_PERSON_UUID, person.personID);
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								// As in addFace, only true is ever passed, and failures reach the
								// exception callback.
								boolean ret = true;
								
								if(deleteCallBack!=null)deleteCallBack.onDelete(ret);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.DeleteAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.DeleteAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.DeleteAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.DeleteAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.DeleteAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.DeleteAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.DeleteAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Compare a face to a person.
	 * Return the average score of the face against the faces of the person.
	 * @param face The face needs to be compared
	 * @param person The person needs to be compared
	 * @param comparePersonCallBack The {@link ComparePersonCallBack} to define
	 * the callback, implement {@link ComparePersonCallBack#onComparePerson} to apply
	 * the callback function.
	 */
	public static void comparePerson(final STFace face, final STPerson person, final ComparePersonCallBack comparePersonCallBack){
		if(face==null||person==null){
			// param not def
			Log.d(TAG, "err: null pointer!");
			STException except = new STException(ExceptionType.NullPointerException);
			except.setAPIType(APIType.ComparePersonAPI);
			if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
		}else{
			Thread thread = new Thread(){
				@Override
				public void run(){
					HttpURLConnection urlConn = null;
					try {
						urlConn = getHttpsUrlConnection(URL_BASE+URL_COMPARE_PERSON);
						SimpleMultipartEntity.setURLConnection(urlConn);
						SimpleMultipartEntity.setBoundary(mBoundary);
						SimpleMultipartEntity.addTextBody(KEY_API_KEY, mApiKey);
						SimpleMultipartEntity.addTextBody(KEY_API_USER, mApiUser);

						SimpleMultipartEntity.addTextBody(KEY_PERSON_UUID, person.personID);
						SimpleMultipartEntity.addTextBody(KEY_FACE_UUID, face.getFaceId());
						
						SimpleMultipartEntity.send();
						
						int httpCode = urlConn.getResponseCode();
						Log.d(TAG, "code: "+httpCode);
						if(httpCode==HTTP_STATUS_CODE_SUCCESS){
							InputStream is = urlConn.getInputStream();
							String res = getResponse(is);
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							if(status.equals(RESPONSE_STATUS_OK)){
								// This is a float accumulator. Each double score is narrowed to
								// float by the compound += before it is added.
								float score = 0;
								// The reply carries one entry per face of the person, and every
								// entry must have a score field.
								JSONArray resultJson = json.getJSONArray(KEY_RESULT);
								int faceCount = resultJson.length();
								for(int i=0; i<faceCount; i++){
									JSONObject faceJson = resultJson.getJSONObject(i);
									score += faceJson.getDouble(KEY_SCORE);
								}
								// Average of the per-face scores. For example, 0.8 and 0.6 give
								// 1.4 / 2 = 0.7. An empty result array gives 0f / 0, so the
								// callback receives NaN and no exception is raised.
								score /= faceCount;
								if(comparePersonCallBack!=null)comparePersonCallBack.onComparePerson(score);
								
							}else{
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.ComparePersonAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
								Log.d(TAG, "err: status "+status);
							}
						}else{
							try{
								InputStream es = urlConn.getErrorStream();
								String res = getResponse(es);
								JSONObject json = new JSONObject(res);
								Log.d(TAG, "JSON: "+json);
								String status = json.getString(KEY_STATUS);
								STException except = new STException(ExceptionType.APIException);
								except.setAPIType(APIType.ComparePersonAPI);
								except.setAPIExceptionType(status);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}catch(Exception e){
								Log.d(TAG, "err: code "+httpCode);
								STException except = new STException(ExceptionType.HTTPException);
								except.setAPIType(APIType.ComparePersonAPI);
								except.setHttpCode(httpCode);
								if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
							}
						}
						
					} catch (IOException e) {
						e.printStackTrace();
						InputStream es = urlConn.getErrorStream();
						String res = getResponse(es);
						STException except;
						try{
							JSONObject json = new JSONObject(res);
							Log.d(TAG, "JSON: "+json);
							String status = json.getString(KEY_STATUS);
							except = new STException(ExceptionType.APIException);
							except.setAPIType(APIType.ComparePersonAPI);
							except.setAPIExceptionType(status);
						}catch(Exception ee){
							except = new STException(ExceptionType.IOException);
							except.setAPIType(APIType.ComparePersonAPI);
							except.setException(e);
						}
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch (JSONException e) {
						e.printStackTrace();
						STException except = new STException(ExceptionType.JSONException);
						except.setAPIType(APIType.ComparePersonAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					} catch(Exception e){
						e.printStackTrace();
						STException except = new STException(ExceptionType.IOException);
						except.setAPIType(APIType.ComparePersonAPI);
						except.setException(e);
						if(mExceptionCallBack!=null)mExceptionCallBack.onException(except);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * The interface defines the callback used in the method {@link #setExceptionCallBack(ExceptionCallBack) setExceptionCallBack}
	 */
	public interface ExceptionCallBack{
		/**
		 * Implement this interface in the implementation class of STAPI to apply the callback.
		 * Handles all the exception happens in SDK.
		 * @param except Information of the exception.
		 */
		public void onException(STException except);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #uploadImage(Bitmap, UploadImageCallBack) uploadImage}
	 */
	public interface UploadImageCallBack{
		/**
		 * Callback used by the method {@link #uploadImage(Bitmap, UploadImageCallBack) uploadImage}.
		 * Return the uploaded image information in an {@link STImage}.
		 * @param image The image information uploaded to STAPI, contains image ID.
		 */
		public void onUploadImage(STImage image);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #fetchUrl(String, FetchUrlCallBack) fetchUrl}
	 */
	public interface FetchUrlCallBack{
		/**
		 * Callback used by the method {@link #fetchUrl(String, FetchUrlCallBack) fetchUrl}.
		 * Return the fetched image information in an {@link STImage}.
		 * @param image The image information uploaded to STAPI, contains image ID.
		 */
		public void onFetchUrl(STImage image);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #detect(STImage, DetectCallBack) detect}
	 */
	public interface DetectCallBack{
		/**
		 * Callback used by the method {@link #detect(STImage, DetectCallBack) detect}.
		 * Return all the faces detected in the image specified.
		 * @param faces The faces detected, all contain face ID.
		 */
		public void onDetect(STFace[] faces);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #align(STFace, int, AlignCallBack) align}
	 */
	public interface AlignCallBack{
		/**
		 * Callback used by the method {@link #align(STFace, int, AlignCallBack) align}.
		 * Return the align points of the {@link STFace} specified.
		 * @param points Align points, their number is the one requested in the original method.
		 */
		public void onAlign(PointF[] points);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #compareFace(STFace, STFace, CompareFaceCallBack) compareFace}
	 */
	public interface CompareFaceCallBack{
		/**
		 * Callback used by the method {@link #compareFace(STFace, STFace, CompareFaceCallBack) compareFace}.
		 * Return the compare score of the two faces, the larger the score is, the more the two are similar to each other.
		 * @param score The score computed by compare two faces.
		 */
		public void onCompareFace(float score);
	}
	
	/**
	 * Receives the prob field of a successful compareProb reply, on the request thread.
	 */
	public interface CompareProbCallBack{
		public void onCompareProb(float prob);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #create(String, CreateCallBack) create}
	 */
	public interface CreateCallBack{
		/**
		 * Callback used by the method {@link #create(String, CreateCallBack) create}.
		 * Return the created person information in an {@link STPerson}.
		 * @param person The information of the person created, contains person ID.
		 */
		public void onCreate(STPerson person);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #createFace(STImage, RectF, CreateFaceCallBack) createFace}
	 */
	public interface CreateFaceCallBack{
		/**
		 * Callback used by the method {@link #createFace(STImage, RectF, CreateFaceCallBack) createFace}.
		 * Return the created face information in a {@link STFace}.
		 * @param face The information of the face created, contains face ID.
		 */
		public void onCreateFace(STFace face);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #addFace(STPerson, STFace, AddFaceCallBack) addFace}
	 */
	public interface AddFaceCallBack{
		/**
		 * Callback used by the method {@link #addFace(STPerson, STFace, AddFaceCallBack) addFace}.
		 * Return whether adding the face succeeded.
		 * @param added True if the face was added.
		 */
		public void onAddFace(boolean added);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #listFace(STPerson, ListFaceCallBack) listFace}
	 */
	public interface ListFaceCallBack{
		/**
		 * Callback used by the method {@link #listFace(STPerson, ListFaceCallBack) listFace}.
		 * Return the list of the faces added into the person specified.
		 * @param faces All the faces contained in the person, there could be more than one face,
		 * all contain face ID.
		 */
		public void onListFace(STFace[] faces);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #deleteFace(STPerson, STFace, DeleteFaceCallBack) deleteFace}
	 */
	public interface DeleteFaceCallBack{
		/**
		 * Callback used by the method {@link #deleteFace(STPerson, STFace, DeleteFaceCallBack) deleteFace}.
		 * Return whether deleting the face succeeded.
		 * @param deleted True if the face was deleted.
		 */
		public void onDeleteFace(boolean deleted);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #delete(STPerson, DeleteCallBack) delete}
	 */
	public interface DeleteCallBack{
		/**
		 * Callback used by the method {@link #delete(STPerson, DeleteCallBack) delete}.
		 * Return whether the delete is success or fail.
		 * @param deleted True if the person was deleted.
		 */
		public void onDelete(boolean deleted);
	}
	
	/**
	 * The interface defines the callback used in the method {@link #comparePerson(STFace, STPerson, ComparePersonCallBack) comparePerson}
	 */
	public interface ComparePersonCallBack{
		/**
		 * Callback used by the method {@link #comparePerson(STFace, STPerson, ComparePersonCallBack) comparePerson}.
		 * Return the compare score of the {@link STFace} and person, the larger the score is,
		 * the more the face and person are similar to each other.
		 * @param score The score computed by compare face and person.
		 */
		public void onComparePerson(float score);
	}
	
}
