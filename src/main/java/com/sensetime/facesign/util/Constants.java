/*
 * Collects the app's shared string keys, messages and sizes, used as preference file names, JSON
 * and intent keys and toast text, plus a few static fields that hold mutable state for the whole
 * process. Its static helpers convert times: getDate takes milliseconds and getTime takes seconds,
 * while getHour and getMinite split a count of seconds into whole hours and leftover minutes.
 * Other helpers check the last sign record, parse timestamp strings, read the app version, delete
 * a photo from the storage folder, and read or write values in the "accountInfo" and
 * "attendancesystem" preference files.
 */
package com.sensetime.facesign.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Constants {

	// 本地调试数据
	public static final String FILENAME = "fileName";

	// 本地存储文件名/保存ab文件
	public static final String SIGNINFILENAME = "signinfilename";
	public static final String SIGNOUTFILENAME = "signoutfilename";

	public static final String UMENG_ANALYTICS_MAINTABRECORD = "MainTabRecord";
	public static final String UMENG_ANALYTICS_MAINTABSIGN = "MainTabSign";
	public static final String UMENG_ANALYTICS_MAINTABCONTACTS = "MainTabContacts";
	public static final String UMENG_ANALYTICS_MAINTABSETTINGS = "MainTabSettings";

	// 本地存储路径
	public static final String SDCARD_STORAGE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/facesign/";

	// 程序错误提示信息
	public static final String ERROR_TYPE_WRONGFACEID = "无效的FaceID";
	public static final String ERROR_TYPE_WRONGPERSON = "好像不是本人哦！";
	public static final String ERROR_TYPE_UPDATEFACEFAIL = "更换头像失败";
	public static final String ERROR_TYPE_UPDATEFACESUCCESS = "更换头像成功";

	// 拍照预览尺寸
	public static final int PREVIEW_HEIGHT = 480;
	/**
	 * FaceSDKManager builds its face tracker from these two sizes, passing the width first.
	 */
	public static final int PREVIEW_WIDTH = 640;

	// 注册提示
	public static final String TOAST_TYPE_REGISTERSUCCESS = "注册成功";
	public static final String TOAST_TYPE_REGISTERFAIL = "注册失败";

	// 联系人选择和选择全部
	public static List<HashMap<String, String>> mContactList = null;
	/**
	 * Both lists and the flag below are static and not final, so one mutable copy exists per
	 * process; the lists are null until some code assigns them, so readers must check for null.
	 */
	public static List<HashMap<String, String>> mDepartList = null;
	public static boolean checkboxVisible = false;

	// 阿里云参数定义
	public static final String OSS_HOST_ID_URL = "oss-cn-hangzhou.aliyuncs.com";
	public static final String OSS_ACCESSKEY = "YOUR_OSS_ACCESS_KEY";
	public static final String OSS_SECRETKEY = "YOUR_OSS_SECRET_KEY";
	// 阿里云oss上创建的一个bucket，可以把facesign理解成我们自己的一个文件夹
	public static final String OSS_BUCKET = "facesign";

	// 阈值
	public static final int THRESHOLD_VALUE = 0;
	public static final double THRESHOLD_PROB_VALUE = 0.7;
	public static final String DATA_SAME_VALUE = "1";
	public static final String DATA_DIFFERENT_VALUE = "0";

	public static final String AUTOCAMERA_BOOLEAN = "AutoCameraValue";

	public static final String STATUS = "status";
	public static final String HEAD = "head";
	public static final String REGISTCOMPANYADMIN = "1";
	public static final String TESTCOMPANYID = "5";

	public static final String NAME = "name";
	public static final String COMPANYID = "companyID";
	public static final String COMPANYNAME = "companyName";
	public static final String DEPARTMENTID = "departmentID";
	public static final String DEFAULT_DEPARTMENTID = "1";

	public static final String DEPARTMENTNAME = "departmentName";

	public static final String DATE_SIGN = "dateSign";
	public static final String DATE = "date";
	public static final String PERSONID = "personID";
	public static final String SIGNINTIME = "signintime";
	public static final String SIGNOUTTIME = "signouttime";
	public static final String SIGNED = "signed";
	public static final String RESULT = "result";
	public static final String DATA = "data";
	public static final String SIGN_TIME_LIST = "signTimeList";
	public static final String REMINDID = "remindID";
	public static final String USERID = "userID";
	public static final String REMINDTITLE = "remindTitle";
	public static final String REMINDMESSAGE = "remindMessage";
	public static final String REMINDTIME = "remindTime";
	public static final String REMINDAVAILABLE = "remindAvailable";
	public static final String FACEID = "faceID";
	// 拍照相关标识
	public static final String TAKE_PHOTO_TYPE = "TakePhotoType";
	public static final String TAKE_PHOTO_SIGN = "TakePhotoSign";
	public static final String TAKE_PHOTO_VERIFY = "TakePhotoVerify";
	public static final String TAKE_PHOTO_RESULT_BITMAP = "TakePhotoResultData";
	public static final String TAKE_PHOTO_RESULT_FILENAME = "TakePhotoResultFileName";
	public static final String TAKE_PHOTO_OTHER = "TakePhotoOther";
	public static final String ACCOUNTINFO_SHAREDPREFERENCES = "accountInfo";
	/**
	 * Preference file read by PollingService for the reminder times and their on/off flags.
	 */
	public static final String ALARM_RECORD_SHAREDPREFERENCES = "alarm_record";

	public static final String IMAGEID = "imageID";
	public static final String LOCATIONID = "locationID";

	public static final String DEFAULT_ADDITIONAL_INFO = "0";

	// 接收的JSON
	public static final String CODE = "code";
	public static final String FAIL_RESULT_CODE = "400";

	// 审核页面
	public static final String CITYID = "cityid";
	public static final String BUSINESS = "business";
	public static final String IMAGE_URL = "imageUrl";
	public static final String DISTRICT = "district";
	public static final String NORMAL_MEMBER = "0";
	public static final String SUCCESS_RESULT_CODE = "200";
	public static final String UNREGISTER_USER = "null";
	public static final String COMPANYINFO_SHAREDPREFERENCES = "companyInfo";

	// 团队信息获得数据

	public static final String INFOID = "infoID";
	public static final String INFOKEY = "infoKey";
	public static final String INFOVALUE = "infoValue";
	public static final String LIMIT = "limit";
	public static final String LIMIT_COUNT = "10000";

	public static final String ACCOUNT_INFO_NAME = "AccountInfo";

	public static final String CITY = "city";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String LAT = "lat";
	public static final String LNG = "lng";
	public static final String LOCATION = "location";
	public static final String LOCATIONNAME = "locationName";
	public static final String PHONENUMBER = "phoneNumber";
	public static final String PLACENAME = "placeName";
	public static final String UID = "uid";
	public static final String RULEID = "ruleID";
	public static final String GOTOWORK = "goToWork";
	public static final String ISLOGINSUCCESS = "isloginsuccess";

	public static final String GOOFFWORK = "goOffWork";
	public static final String MINIMUMHOURS = "minimumHours";

	// 标识是否是管理员
	public static final String ADMIN = "admin";
	public static final String MANAGER = "manager";

	// 考勤系统界面按钮状态存储
	public static final String ATTENDANCESYSTEM = "attendancesystem";

	/**
	 * Flag and time keys for four daily reminder slots, read by PollingService from the
	 * "alarm_record" file.
	 */
	public static final String REMIND_BOOLEAN_AM1 = "remind_boolean_am1";
	public static final String REMIND_BOOLEAN_AM2 = "remind_boolean_am2";
	public static final String REMIND_BOOLEAN_PM1 = "remind_boolean_pm1";
	public static final String REMIND_BOOLEAN_PM2 = "remind_boolean_pm2";
	public static final String REMIND_TIME_AM1 = "remind_time_am1";
	public static final String REMIND_TIME_AM2 = "remind_time_am2";
	public static final String REMIND_TIME_PM1 = "remind_time_pm1";
	public static final String REMIND_TIME_PM2 = "remind_time_pm2";
	/**
	 * Defaults are in H:mm form with the hour not padded, the same form PollingService builds for
	 * the current time, so "9:00" can match.
	 */
	public static final String DEFAULT_REMIND_TIME_AM1 = "9:00";
	public static final String DEFAULT_REMIND_TIME_AM2 = "12:00";
	public static final String DEFAULT_REMIND_TIME_PM1 = "14:00";
	public static final String DEFAULT_REMIND_TIME_PM2 = "18:00";

	// 考勤系统
	public static final String TIME_DAY = "timeDay";
	public static final String TIME_LENGTH = "timeLength";
	public static final String TIME_ITEM_HOUR = "timeItemHour";
	public static final String TIME_ITEM_MINUTE = "timeItemMinute";

	// 周末考勤标识
	public static final String WEEKENDREMIND = "weekendRemind";
	// 自动打卡标识
	public static final String AUTO_SIGN = "autosign";
	public static final String SETTINGID = "settingID";
	public static final String SAMEDAY = "sameDay";
	public static final String SAMEPLACE = "samePlace";
	public static final String ADDITIONAL = "additional";
	// 签到记录
	public static final String BEGIN_DATE = "beginDate";
	public static final String END_DATE = "endDate";
	public static final String TOTALTIME = "totalTime";

	// 拍照标识
	public static final String AUTOPHOTO = "autoPhoto";

	/**
	 * Mutable and shared by the whole process; it stays 0 until some code sets it.
	 */
	public static long startTime = 0;

	/**
	 * timeStamp单位ms 转化成yyyy-MM-dd
	 */
	public static String getDate(long currentTime) {
		// Formats in the device's default time zone; for example, 86400000 ms gives "1970-01-02"
		// when that zone is UTC.
		Date date = new Date(currentTime);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}

	/**
	 * timeStamp单位s 转化成HH：mm
	 */
	public static String getTime(long currentTime) {
		// The input is in seconds, so it is scaled to the milliseconds Date expects; 3600 gives
		// "01:00" in a UTC zone.
		Date date = new Date(currentTime * 1000);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(date);
	}

	/**
	 * 获得TimeStamp的所在的小时部分
	 */
	public static String getHour(long time) {
		// Integer division keeps whole hours only: 5400 seconds gives "1".
		return (time / 3600) + "";
	}

	/**
	 * 获得TimeStamp的所在的分钟部分
	 */
	public static String getMinite(long time) {
		// Drops the whole hours, then counts the minutes left: 5400 % 3600 = 1800, / 60 = 30,
		// giving "30"; values under 10 are not zero-padded, so 3900 gives "5".
		return (time % 3600 / 60) + "";
	}

	/**
	 * 在有结束时间的情况下返回时间差
	 */
	public static String getHour(long timeIn, long timeOut) {
		// Works on the elapsed seconds; with timeIn 1000 and timeOut 9100 the gap is 8100, giving
		// "2", and a timeOut earlier than timeIn gives a negative result.
		return ((timeOut - timeIn) / 3600) + "";
	}

	public static String getMinite(long timeIn, long timeOut) {
		// Minutes past the whole hours of the same gap: 8100 % 3600 = 900, / 60 = 15.
		return ((timeOut - timeIn) % 3600 / 60) + "";
	}

	public static String getTodayDate() {
		Date date = new Date();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String formatDate = null;
		try {
			// The result is null only if formatting throws, since the exception is caught and
			// printed.
			formatDate = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatDate;
	}

	/**
	 * Returns true when there are no records, or when the newest (last) record has a non-empty
	 * "END_HEAD" value; a last record without it gives false.
	 */
	public static boolean isSignIn(List<HashMap<String, String>> list) {
		if (list == null || list.size() == 0) {
			return true;
		} else if (list.get(list.size() - 1).get("END_HEAD") != null
				&& !list.get(list.size() - 1).get("END_HEAD").equals("")) {
			return true;
		}
		return false;
	}

	public static long String2Timestamp(String time) {
		Timestamp ts = null;
		long date = 0;
		try {
			// Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form and reads it in
			// the default time zone; a null or badly formed string is caught and 0 is returned.
			ts = Timestamp.valueOf(time);
			date = ts.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	public static String getVersionName(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			String version = info.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// When the package cannot be found the caller gets the four-letter string "null", not a
		// null reference.
		return "null";
	}

	/**
	 * 根据本地存储路径和签到拍照文件名将其删除
	 */
	public static void deleteFaceSignTempFile(String fileName) {
		// The name is joined to SDCARD_STORAGE_PATH, which is computed once at class load and ends
		// in a slash; a missing file is skipped, and the result of delete is not checked.
		String filePath = SDCARD_STORAGE_PATH + fileName;
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	public static boolean getAutoSignBoolean(Context context, String key,
			boolean defaultVaule) {
		// Reads from the "accountInfo" file, so these values live apart from the toggle states in
		// "attendancesystem".
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNTINFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
		boolean value = sharedPreferences.getBoolean(key, defaultVaule);
		return value;
	}

	/**
	 * The state is kept as the strings "true" and "false" rather than a boolean, so callers
	 * compare against "true".
	 */
	public static String getToogleButtonState(Context context, String key,
			String defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ATTENDANCESYSTEM, Context.MODE_PRIVATE);
		String value = sharedPreferences.getString(key, defaultValue);
		return value;
	}

	public static void setToogleButtonState(Context context, String key,
			String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ATTENDANCESYSTEM, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning; its success result is ignored.
		editor.commit();
	}
}
