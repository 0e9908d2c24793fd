/*
 * Holds the server requests the screens use. Each public request method turns its arguments into
 * form fields, posts them through request and send on one background thread, and turns the JSON
 * reply into a boolean, a value or a list of string maps for a callback on the main thread. A
 * reply counts only when it parses and its code field equals the success code; anything else
 * reaches Reply as null. Login, registration and member creation write fields into two
 * SharedPreferences files that getAccount and getCompanyInfo read back. compareProb chains an
 * upload with STAPI fetch, detect and compare calls.
 */
package com.sensetime.facesign.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.sensetime.facesign.R;
import com.sensetime.facesign.ui.MainTabSign;
import com.sensetime.stapi.STAPI;
import com.sensetime.stapi.STFace;
import com.sensetime.stapi.STImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台数据接口。服务器地址取自系统属性 facesign.server；请求按调用顺序逐个发送，回调在主线程。
 */
public class DataController {

	/**
	 * One worker thread runs requests one at a time in submission order, so a request issued from
	 * another's callback always goes out after it.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Posts results back onto the main looper so callbacks can touch views directly.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created on the first setImage call and shared by every later call.
	 */
	private static ImageLoader imageLoader;

	/**
	 * One single-method callback per server call; whenever one is invoked, it runs on the main
	 * thread.
	 */
	public interface LoginCallBack { void onLoginCheck(boolean success); }
	public interface AddMemberCallBack { void onAddMember(boolean success); }
	public interface RegistCompanyCallBack { void onRegistCompany(boolean result); }
	public interface GetFileURLCallBack { void onGetFileURL(String imgurl, boolean issuccess); }
	public interface SearchRecordCallBack { void onSearchRecord(List<HashMap<String, String>> recordList); }
	public interface ListDepartmentCallBack { void onListDepartment(List<HashMap<String, String>> departmentList); }
	public interface GetUserListCallBack { void onGetUserList(List<HashMap<String, String>> userList); }
	public interface UploadFileToServerCallBack { void onUploadFileToServer(String url, String fileName, boolean success); }
	public interface UpdateCallBack { void onUpdate(boolean success); }
	public interface CompareProbCallBack { void onCompareProb(String fileName, float prob, STImage stImage, STFace stFace); }
	public interface AddOnlineSignCallBack { void onAddOnlineSignCallBack(boolean success); }
	public interface UpdateMemberInfoCallBack { void onUpdateMemberInfo(boolean success); }
	public interface UpdateMoreMembersCallBack { void onUpdateMoreMembers(boolean success); }
	public interface DeleteMemberCallBack { void onDeleteMember(boolean success); }
	public interface ResetMemberCallBack { void onResetMember(boolean success); }
	public interface AddDepartmentCallBack { void onAddDepartment(boolean result); }
	public interface UpdateDepartmentCallBack { void onUpdateDepartment(boolean success); }
	public interface DeleteDepartmentCallBack { void onDeleteDepartment(boolean success); }
	public interface AddCompanyInfoCallBack { void onAddCompanyInfo(boolean result); }
	public interface UpdateCompanyInfoCallBack { void onUpdateCompanyInfo(boolean isUpdated); }
	public interface SelectCompanyInfoCallBack { void onSelectCompanyInfo(List<HashMap<String, String>> infoList, boolean success); }
	public interface SelectCompanyRuleCallBack { void onSelectCompanyRule(List<HashMap<String, String>> ruleList); }
	public interface UpdateCompanyRuleCallBack { void onUpdateCompanyRule(boolean success); }
	public interface SelectRemindCallBack { void onSelectRemind(List<HashMap<String, String>> remindList); }
	public interface UpdateRemindCallBack { void onUpdateRemind(boolean success); }
	public interface SelectCompanyLocationCallBack { void onSelectCompanyLocation(List<HashMap<String, String>> locationList, boolean success); }
	public interface AddCompanyLocationCallBack { void onAddCompanyLocation(String locationID, boolean state); }
	public interface UpdateCompanyLocationCallBack { void onUpdateCompanyLocation(boolean state); }
	public interface DeleteCompanyLocationCallBack { void onDeleteCompanyLocation(boolean success); }
	public interface GetSuggestPlacesCallBack { void onGetSuggestPlaces(List<HashMap<String, String>> dataList, boolean state); }

	/**
	 * 服务器应答，失败（网络、解析或code不是200）时为null，在主线程调用
	 */
	private interface Reply {
		void onReply(JSONObject json);
	}

	/**
	 * 以表单POST到服务器，params为名称、值交替，值为null的不发送
	 */
	private static void request(String path, Reply reply, String... params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Params are read two at a time as name and value, and a null value drops its pair.
			// E.g. ("a","1","b",null,"c","x y") becomes a=1&c=x+y, with no leading ampersand
			// because the first field appended decides it.
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] != null) {
					sb.append(sb.length() == 0 ? "" : "&").append(params[i]).append("=")
							.append(URLEncoder.encode(params[i + 1], "UTF-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(path, sb.toString().getBytes(), "application/x-www-form-urlencoded", reply);
	}

	private static void send(final String path, final byte[] body, final String type, final Reply reply) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					// The path is appended straight to the base from the facesign.server property,
					// so the base has to end in a slash.
					HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(
							"facesign.server", "http://127.0.0.1:8080/") + path).openConnection();
					// Connect and read each give up after 10 seconds, ending in the catch with a
					// null reply.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", type);
					OutputStream os = conn.getOutputStream();
					os.write(body);
					os.close();
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// Copies the response in 4 KB chunks until read returns -1.
					for (int len; (len = is.read(buffer)) > 0;) {
						bos.write(buffer, 0, len);
					}
					is.close();
					JSONObject result = new JSONObject(bos.toString("UTF-8"));
					// A parsed reply whose code differs from the success code is treated like a
					// network failure, so callers never see the server's error data.
					if (Constants.SUCCESS_RESULT_CODE.equals(result.optString(Constants.CODE))) {
						json = result;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied to a final local for the posted Runnable; the reply runs on the main
				// thread on failure too.
				final JSONObject answer = json;
				handler.post(new Runnable() {
					@Override
					public void run() {
						reply.onReply(answer);
					}
				});
			}
		});
	}

	private static String data(JSONObject json, String key) {
		// Reads one string field from the reply's data object; optString gives "" for a missing
		// key.
		return json.optJSONObject(Constants.DATA).optString(key);
	}

	/**
	 * 把data数组转换成列表，失败时为空列表
	 */
	private static List<HashMap<String, String>> list(JSONObject json) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JSONArray array = json == null ? null : json.optJSONArray(Constants.DATA);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			// Every value becomes text through optString, so numbers arrive as strings: {"id":5}
			// gives id mapped to "5".
			for (Iterator<String> keys = item.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, item.optString(key));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * accountInfo holds the logged-in user's fields.
	 */
	private static SharedPreferences account(Context context) {
		return context.getSharedPreferences(Constants.ACCOUNTINFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * companyInfo holds the registered company's ID, default department, name and photo base
	 * address.
	 */
	private static SharedPreferences company(Context context) {
		return context.getSharedPreferences(Constants.COMPANYINFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * 登录成功后把账号信息存入accountInfo
	 */
	public static void loginCheck(final Context context, String companyName, String phoneNumber, final LoginCallBack callBack) {
		request("login", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				if (json != null) {
					JSONObject data = json.optJSONObject(Constants.DATA);
					SharedPreferences.Editor editor = account(context).edit();
					// Copies every key of the data object into accountInfo, so whatever fields the
					// server returns become readable through getAccount; keys absent from this
					// reply keep their older values.
					for (Iterator<String> keys = data.keys(); keys.hasNext();) {
						String key = keys.next();
						editor.putString(key, data.optString(key));
					}
					editor.commit();
				}
				callBack.onLoginCheck(json != null);
			}
		}, Constants.COMPANYNAME, companyName, Constants.PHONENUMBER, phoneNumber);
	}

	/**
	 * 新成员的userID在不属于当前账号公司时（体验账号、注册公司）存入accountInfo，管理员添加同事时不覆盖自己的账号
	 */
	public static void addMember(String name, String phoneNumber, final String companyID, String departmentID, String admin, final AddMemberCallBack callBack) {
		request("addMember", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				Context context = InitApplication.getInstance();
				// On first use the stored company ID is "", so any real companyID differs and the
				// new userID is stored.
				if (json != null && !companyID.equals(getAccount(Constants.COMPANYID, context))) {
					account(context).edit().putString(Constants.USERID, data(json, Constants.USERID)).commit();
				}
				callBack.onAddMember(json != null);
			}
		}, Constants.NAME, name, Constants.PHONENUMBER, phoneNumber, Constants.COMPANYID, companyID,
				Constants.DEPARTMENTID, departmentID, Constants.ADMIN, admin);
	}

	/**
	 * 注册成功后把公司ID和默认部门ID存入companyInfo
	 */
	public static void onRegistCompany(final String companyName, String contactName, String phoneNumber, final RegistCompanyCallBack callBack) {
		request("registCompany", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				if (json != null) {
					company(InitApplication.getInstance()).edit()
							.putString(Constants.COMPANYID, data(json, Constants.COMPANYID))
							.putString(Constants.DEPARTMENTID, data(json, Constants.DEPARTMENTID))
							.putString(Constants.COMPANYNAME, companyName).commit();
				}
				callBack.onRegistCompany(json != null);
			}
		}, Constants.COMPANYNAME, companyName, "contactName", contactName, Constants.PHONENUMBER, phoneNumber);
	}

	/**
	 * 取得照片的基础地址
	 */
	public static void onGetFileURL(final GetFileURLCallBack callBack) {
		request("fileURL", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// imgurl is null on failure and the data field's text on success.
				callBack.onGetFileURL(json == null ? null : data(json, Constants.IMAGE_URL), json != null);
			}
		});
	}

	/**
	 * 时间单位为秒，记录按时间先后排列，没有记录时为null
	 */
	public static void SearchRecord(String userID, String beginTime, String endTime, final SearchRecordCallBack callBack) {
		request("searchRecord", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// A failed request also gives null, because list returns an empty list for a null
				// reply, so callers cannot tell failure from having no records.
				List<HashMap<String, String>> list = list(json);
				callBack.onSearchRecord(list.size() == 0 ? null : list);
			}
		}, Constants.USERID, userID, Constants.BEGIN_DATE, beginTime, Constants.END_DATE, endTime,
				Constants.LIMIT, Constants.LIMIT_COUNT);
	}

	public static void onListDepartment(String companyID, final ListDepartmentCallBack callBack) {
		request("listDepartment", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// A failed request and a company with no departments both give an empty list.
				callBack.onListDepartment(list(json));
			}
		}, Constants.COMPANYID, companyID, Constants.LIMIT, Constants.LIMIT_COUNT);
	}

	public static void getUserList(String companyID, final GetUserListCallBack callBack) {
		request("listMember", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// A failed request and a company with no members both give an empty list.
				callBack.onGetUserList(list(json));
			}
		}, Constants.COMPANYID, companyID, Constants.LIMIT, Constants.LIMIT_COUNT);
	}

	/**
	 * 上传照片，回调照片的地址和文件名
	 */
	public static void onUploadFileToServer(Context context, Bitmap bitmap, final UploadFileToServerCallBack callBack) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Compression at quality 90 runs on the caller's thread before queueing; the JPEG bytes
		// themselves are the request body, not a form field.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		send("upload", bos.toByteArray(), "image/jpeg", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				if (json != null) {
					callBack.onUploadFileToServer(data(json, "url"), data(json, Constants.FILENAME), true);
				} else {
					callBack.onUploadFileToServer(null, null, false);
				}
			}
		});
	}

	/**
	 * 更新当前账号的人脸信息
	 */
	public static void updatePhoto(String imageID, String faceID, String fileName, final UpdateCallBack callBack) {
		request("updatePhoto", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdate(json != null);
			}
		}, Constants.USERID, getAccount(Constants.USERID, InitApplication.getInstance()), Constants.IMAGEID, imageID,
				Constants.FACEID, faceID, Constants.FILENAME, fileName);
	}

	/**
	 * 上传照片，检测人脸并与账号已注册的人脸比较；上传失败或没有人脸时相似度为0
	 */
	public static void compareProb(final Context context, Bitmap bitmap, final CompareProbCallBack callBack) {
		// Steps run in order: upload, fetch the uploaded image by its URL, detect faces, then
		// compare the first detected face with the account's stored face ID. When several faces
		// are found only faces[0] is compared.
		onUploadFileToServer(context, bitmap, new UploadFileToServerCallBack() {
			@Override
			public void onUploadFileToServer(String url, final String fileName, boolean success) {
				if (!success) {
					callBack.onCompareProb(null, 0, null, null);
					return;
				}
				// Built from accountInfo's face ID before the fetch starts, so a later change to
				// the account does not affect this comparison.
				final STFace face = new STFace(getAccount(Constants.FACEID, context));
				STAPI.fetchUrl(url, new STAPI.FetchUrlCallBack() {
					@Override
					public void onFetchUrl(final STImage stImage) {
						STAPI.detect(stImage, new STAPI.DetectCallBack() {
							@Override
							public void onDetect(final STFace[] faces) {
								if (faces.length == 0) {
									compared(callBack, fileName, 0, stImage, null);
									return;
								}
								STAPI.compareProb(face, faces[0], new STAPI.CompareProbCallBack() {
									@Override
									public void onCompareProb(float prob) {
										compared(callBack, fileName, prob, stImage, faces[0]);
									}
								});
							}
						});
					}
				});
			}
		});
	}

	private static void compared(final CompareProbCallBack callBack, final String fileName, final float prob,
			final STImage stImage, final STFace stFace) {
		// Always posts through handler, so the callback runs on the main thread whichever thread
		// the STAPI callbacks use; the failed-upload path already runs on the main thread and
		// calls back directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onCompareProb(fileName, prob, stImage, stFace);
			}
		});
	}

	/**
	 * 签到，地点名称由服务器按公司地点计算
	 */
	public static void onAddOnlineSignCallBack(String userID, String fileName, String dateSign, String distance,
			String latitude, String longitude, final AddOnlineSignCallBack callBack) {
		request("addSign", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onAddOnlineSignCallBack(json != null);
			}
		}, Constants.USERID, userID, Constants.FILENAME, fileName, Constants.DATE_SIGN, dateSign, "distance", distance,
				Constants.LATITUDE, latitude, Constants.LONGITUDE, longitude, Constants.ADDITIONAL,
				Constants.DEFAULT_ADDITIONAL_INFO);
	}

	public static void onUpdateMemberInfo(String userID, String name, String phoneNumber, String companyID, String admin,
			final UpdateMemberInfoCallBack callBack) {
		request("updateMember", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateMemberInfo(json != null);
			}
		}, Constants.USERID, userID, Constants.NAME, name, Constants.PHONENUMBER, phoneNumber,
				Constants.COMPANYID, companyID, Constants.ADMIN, admin);
	}

	/**
	 * 批量转移部门，只更新departmentID
	 */
	public static void onUpdateMoreMembers(List<HashMap<String, String>> members, final UpdateMoreMembersCallBack callBack) {
		// Four entries per member: userID, its value, departmentID, its value, so both names
		// repeat once per member. E.g. two members give eight entries and the body
		// userID=a&departmentID=d1&userID=b&departmentID=d2; a null value drops only that field.
		String[] params = new String[members.size() * 4];
		for (int i = 0; i < members.size(); i++) {
			params[i * 4] = Constants.USERID;
			params[i * 4 + 1] = members.get(i).get(Constants.USERID);
			params[i * 4 + 2] = Constants.DEPARTMENTID;
			params[i * 4 + 3] = members.get(i).get(Constants.DEPARTMENTID);
		}
		request("updateMembers", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateMoreMembers(json != null);
			}
		}, params);
	}

	public static void deleteMember(String userID, final DeleteMemberCallBack callBack) {
		request("deleteMember", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onDeleteMember(json != null);
			}
		}, Constants.USERID, userID);
	}

	/**
	 * 重置头像：清除成员的人脸信息
	 */
	public static void resetMember(String userID, final ResetMemberCallBack callBack) {
		request("resetMember", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onResetMember(json != null);
			}
		}, Constants.USERID, userID);
	}

	public static void onAddDepartment(String companyID, String departmentName, final AddDepartmentCallBack callBack) {
		request("addDepartment", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onAddDepartment(json != null);
			}
		}, Constants.COMPANYID, companyID, Constants.DEPARTMENTNAME, departmentName);
	}

	public static void onUpdateDepartment(String departmentID, String departmentName, final UpdateDepartmentCallBack callBack) {
		request("updateDepartment", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateDepartment(json != null);
			}
		}, Constants.DEPARTMENTID, departmentID, Constants.DEPARTMENTNAME, departmentName);
	}

	/**
	 * 部门里还有成员时服务器拒绝删除
	 */
	public static void onDeleteDepartment(String departmentID, final DeleteDepartmentCallBack callBack) {
		request("deleteDepartment", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onDeleteDepartment(json != null);
			}
		}, Constants.DEPARTMENTID, departmentID);
	}

	public static void onAddCompanyInfo(String companyID, String infoKey, String infoValue, final AddCompanyInfoCallBack callBack) {
		request("addInfo", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onAddCompanyInfo(json != null);
			}
		}, Constants.COMPANYID, companyID, Constants.INFOKEY, infoKey, Constants.INFOVALUE, infoValue);
	}

	public static void onUpdateCompanyInfo(String infoID, String infoKey, String infoValue, final UpdateCompanyInfoCallBack callBack) {
		request("updateInfo", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateCompanyInfo(json != null);
			}
		}, Constants.INFOID, infoID, Constants.INFOKEY, infoKey, Constants.INFOVALUE, infoValue);
	}

	/**
	 * 公司信息列表，每项有infoID、infoKey、infoValue
	 */
	public static void onSelectCompanyInfo(String companyID, final SelectCompanyInfoCallBack callBack) {
		request("listInfo", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// success lets callers tell a failed request from an empty list, since list gives
				// an empty list either way.
				callBack.onSelectCompanyInfo(list(json), json != null);
			}
		}, Constants.COMPANYID, companyID, Constants.LIMIT, Constants.LIMIT_COUNT);
	}

	/**
	 * 服务器总是返回一条考勤规则；请求失败时不回调，避免调用方取到空列表
	 */
	public static void onSelectCompanyRule(String companyID, final SelectCompanyRuleCallBack callBack) {
		request("selectRule", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				if (json != null) {
					callBack.onSelectCompanyRule(list(json));
				}
			}
		}, Constants.COMPANYID, companyID);
	}

	public static void onUpdateCompanyRule(String companyID, String goToWork, String goOffWork, String minimumHours,
			final UpdateCompanyRuleCallBack callBack) {
		request("updateRule", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateCompanyRule(json != null);
			}
		}, Constants.COMPANYID, companyID, Constants.GOTOWORK, goToWork, Constants.GOOFFWORK, goOffWork,
				Constants.MINIMUMHOURS, minimumHours);
	}

	public static void onSelectRemind(String userID, final SelectRemindCallBack callBack) {
		request("selectRemind", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onSelectRemind(list(json));
			}
		}, Constants.USERID, userID);
	}

	public static void onUpdateRemind(String remindID, String remindTime, String remindTitle, String remindMessage,
			String remindAvailable, String weekendRemind, final UpdateRemindCallBack callBack) {
		request("updateRemind", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateRemind(json != null);
			}
		}, Constants.REMINDID, remindID, Constants.REMINDTIME, remindTime, Constants.REMINDTITLE, remindTitle,
				Constants.REMINDMESSAGE, remindMessage, Constants.REMINDAVAILABLE, remindAvailable,
				Constants.WEEKENDREMIND, weekendRemind);
	}

	public static void onSelectCompanyLocation(String companyID, final SelectCompanyLocationCallBack callBack) {
		request("listLocation", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// success separates a failed request from a company with no locations, since both
				// give an empty list.
				callBack.onSelectCompanyLocation(list(json), json != null);
			}
		}, Constants.COMPANYID, companyID, Constants.LIMIT, Constants.LIMIT_COUNT);
	}

	public static void onAddCompanyLocation(String companyID, String city, String district, String locationName,
			String latitude, String longitude, final AddCompanyLocationCallBack callBack) {
		request("addLocation", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// locationID is null when the request fails.
				callBack.onAddCompanyLocation(json == null ? null : data(json, Constants.LOCATIONID), json != null);
			}
		}, Constants.COMPANYID, companyID, Constants.CITY, city, Constants.DISTRICT, district,
				Constants.LOCATIONNAME, locationName, Constants.LATITUDE, latitude, Constants.LONGITUDE, longitude);
	}

	public static void onUpdateCompanyLocation(String locationID, String city, String district, String locationName,
			String latitude, String longitude, final UpdateCompanyLocationCallBack callBack) {
		request("updateLocation", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onUpdateCompanyLocation(json != null);
			}
		}, Constants.LOCATIONID, locationID, Constants.CITY, city, Constants.DISTRICT, district,
				Constants.LOCATIONNAME, locationName, Constants.LATITUDE, latitude, Constants.LONGITUDE, longitude);
	}

	public static void onDeleteCompanyLocation(String locationID, final DeleteCompanyLocationCallBack callBack) {
		request("deleteLocation", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				callBack.onDeleteCompanyLocation(json != null);
			}
		}, Constants.LOCATIONID, locationID);
	}

	/**
	 * 地点联想，每项有name、city、district、latitude、longitude
	 */
	public static void onGetSuggestPlaces(String keyword, final GetSuggestPlacesCallBack callBack) {
		request("suggestPlaces", new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// state separates a failed request from a keyword with no matches, since both give
				// an empty list.
				callBack.onGetSuggestPlaces(list(json), json != null);
			}
		}, "keyword", keyword);
	}

	/**
	 * 读取accountInfo，没有时为""
	 */
	public static String getAccount(String key, Context context) {
		return account(context).getString(key, "");
	}

	public static void updateAccount(Context context, String imageID, String faceID, String fileName) {
		// Writes the three face fields together in one commit, so getAccount never sees a mix of
		// old and new values.
		account(context).edit().putString(Constants.IMAGEID, imageID).putString(Constants.FACEID, faceID)
				.putString(Constants.FILENAME, fileName).commit();
	}

	public static void saveDepartmentID(Context context, String departmentID) {
		account(context).edit().putString(Constants.DEPARTMENTID, departmentID).commit();
	}

	public static void saveIsLoginSuccessFlag(Context context, boolean isLoginSuccess) {
		account(context).edit().putBoolean(Constants.ISLOGINSUCCESS, isLoginSuccess).commit();
	}

	public static boolean getIsLoginSuccessFlag(String key, Context context) {
		// The key is chosen by the caller; saveIsLoginSuccessFlag writes under ISLOGINSUCCESS, and
		// a key never written reads as false.
		return account(context).getBoolean(key, false);
	}

	public static void setCompanyName(Context context, String companyName) {
		company(context).edit().putString(Constants.COMPANYNAME, companyName).commit();
	}

	/**
	 * 注册后保存公司名和手机号，登录页面预先填入
	 */
	public static void saveRegistInfo(Context context, String companyName, String phoneNumber) {
		// Unlike setCompanyName, this writes the company name into accountInfo, where getAccount
		// reads it.
		account(context).edit().putString(Constants.COMPANYNAME, companyName)
				.putString(Constants.PHONENUMBER, phoneNumber).commit();
	}

	/**
	 * 读取companyInfo，没有时为""
	 */
	public static String getCompanyInfo(Context context, String key) {
		return company(context).getString(key, "");
	}

	/**
	 * 从照片基础地址加文件名加载照片，没有照片时显示默认头像
	 */
	public static void setImage(Context context, String fileName, NetworkImageView view, boolean flag) {
		if (imageLoader == null) {
			// The queue is built from the application context, and the cache keeps at most 20
			// bitmaps, counted by entry rather than by size.
			imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
					new ImageLoader.ImageCache() {
						private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

						@Override
						public Bitmap getBitmap(String url) {
							return cache.get(url);
						}

						@Override
						public void putBitmap(String url, Bitmap bitmap) {
							cache.put(url, bitmap);
						}
					});
		}
		// The head image shows while the photo loads and again when loading fails.
		view.setDefaultImageResId(R.drawable.head);
		view.setErrorImageResId(R.drawable.head);
		if (fileName == null || fileName.length() == 0 || fileName.equals(Constants.UNREGISTER_USER)) {
			// A null URL drops any earlier request on this view, so a reused view shows the head
			// image instead of another member's photo.
			view.setImageUrl(null, imageLoader);
		} else {
			// The full URL is the base saved by setImageURL plus the file name; with no saved base
			// it is just the file name.
			view.setImageUrl(getCompanyInfo(context, Constants.IMAGE_URL) + fileName, imageLoader);
		}
	}

	/**
	 * 保存照片基础地址
	 */
	public static void setImageURL(Context context, String url) {
		company(context).edit().putString(Constants.IMAGE_URL, url).commit();
	}

	public static void releaseImageViewResouce(ImageView imageView) {
		MainTabSign.releaseImageViewResouce(imageView);
	}

	/**
	 * 今天0点的时间，单位秒
	 */
	public static String getTodayBeginTime() {
		Calendar calendar = Calendar.getInstance();
		// Hour, minute and second are cleared in local time while milliseconds stay, and the
		// division by 1000 then drops them.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis() / 1000 + "";
	}

	/**
	 * 今天23:59:59的时间，单位秒
	 */
	public static String getTodayEndTime() {
		// 86399 is one day minus one second, so the result is 23:59:59 of the same day.
		return Long.parseLong(getTodayBeginTime()) + 86399 + "";
	}
}
