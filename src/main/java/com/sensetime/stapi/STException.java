/*
 * Describes a failure in the face client by three things: a numeric kind, a numeric code for the
 * client method that failed and, for API errors, a string error code. It can also carry an HTTP
 * code and a wrapped Exception. The constructor picks the kind and always sets the method to
 * OtherAPI, and protected setters fill in the rest afterwards. Each public getter returns its
 * stored value only for the kinds it belongs to. getExceptionMessage joins everything into a text
 * summary on its first call and caches it, so setter calls made after that call no longer show in
 * the summary.
 */
package com.sensetime.stapi;

public class STException extends BaseException {
	// Exception type constants
	public class ExceptionType {
		/**
		 * Kind codes 0 to 6. The constructor's switch maps each code to a kind, and
		 * getExceptionMessage maps each kind to a label.
		 */
		public static final int OtherException = 0;
		public static final int ClientProtocolException = 1;
		public static final int IOException = 2;
		public static final int JSONException = 3;
		public static final int HTTPException =4;
		public static final int APIException = 5;
		public static final int NullPointerException = 6;
		
		/**
		 * Holds the current kind. setValue lets setExceptionType replace it after construction,
		 * and no range check is made.
		 */
		private int value;
		
		/**
		 * Private, but the enclosing STException can still call it. Each instance belongs to the
		 * STException that created it.
		 */
		private ExceptionType(int type){
			value =type;
		}
		protected void setValue(int type){
			value =type;
		}
		protected int getValue(){
			return value;
		}
	};
	// API type constants
	public class APIType {
		/**
		 * Codes 0 to 12 name the client method that failed. getExceptionMessage turns each code
		 * into a label, for example 3 into "detect()".
		 */
		public static final int OtherAPI = 0;
		public static final int UploadImageAPI = 1;
		public static final int FetchUrlAPI = 2;
        public static final int DetectAPI = 3;
        public static final int AlignAPI = 4;
        public static final int CreateFaceAPI = 5;
        public static final int CreateAPI = 6;
        public static final int AddFaceAPI = 7;
        public static final int ListFaceAPI = 8;
        public static final int DeleteFaceAPI = 9;
        public static final int DeleteAPI = 10;
        public static final int CompareFaceAPI = 11;
        public static final int ComparePersonAPI = 12;
		
		private int value;
		private APIType(int type){
			value = type;
		}
		protected void setValue(int type){
			value = type;
		}
		protected int getValue(){
			return value;
		}
	};
    // API Exception Type Constants
    public class APIExceptionType {
        /**
         * For the APIException kind, apiExceptionType starts as UnkownError. getExceptionMessage
         * prints whatever string setAPIExceptionType stored last.
         */
        public static final String UnkownError = "";
        public static final String InvalidIamge = "INVALID_IMAGE";
        public static final String InvalidIamgeFormatOrSize = "INVALID_IMAGE_FORMAT_OR_SIZE";
        public static final String InvalidFaceRect = "INVALID_FACE_RECT";
        public static final String InvalidUUID = "INVALID_UUID";
        public static final String InvalidPersonUUID = "INVALID_PERSON_UUID";
        public static final String InvalidDirection = "INVALID_DIRECTION";
        public static final String InvalidPointCount = "INVALID_POINT_COUNT";
        public static final String InvalidArgument = "INVALID_ARGUMENT";
        public static final String InternalError = "INTERNAL_ERROR";
        public static final String FaceAlreadyExists = "FACE_ALREADY_EXISTS";
        public static final String EmptyFaceset = "EMPTY_FACESET";
        public static final String InvalidFaceUUID = "INVALID_FACE_UUID";
        public static final String InvalidFace = "INVALID_FACE";
        public static final String InvalidImageUUID = "INVALID_IMAGE_UUID";

        private String value;
        private APIExceptionType(String type){
            value = type;
        }
        protected void setValue(String type){
            value = type;
        }
        protected String getValue(){
            return value;
        }
    }
	// Exception specific constants
	private static final String S_Other_API = "Unknown API";
	/**
	 * These labels are used only by getExceptionMessage. S_Other_API, declared just above, also
	 * serves as the label for the OtherException kind.
	 */
	private static final String S_Upload_Image_API = "uploadImage()";
	private static final String S_Fetch_Url_API = "fetchUrl()";
    private static final String S_Detect_API = "detect()";
    private static final String S_Align_API = "align()";
    private static final String S_Create_Face_API = "createFace()";
    private static final String S_Create_API = "create()";
    private static final String S_Add_Face_API = "addFace()";
    private static final String S_List_Face_API = "listFace()";
    private static final String S_Delete_Face_API = "deleteFace()";
    private static final String S_Delete_API = "delete()";
    private static final String S_Compare_Face_API = "compareFace()";
    private static final String S_Compare_Person_API = "comparePerson()";
	private static final String S_Client_Prototcol_Exception = "Client Protocol Exception";
	private static final String S_IO_Exception = "I/O Exception";
	private static final String S_Json_Exception = "JSON Exception";
	private static final String S_HTTP_Exception = "HTTP Exception";
	private static final String S_API_Exception = "API Exception";
	private static final String S_Null_Pointer_Exception = "Null Pointer Exception";
	
	/**
	 * The constructor creates these wrapper objects. apiExceptionType is created only for the
	 * APIException kind and stays null otherwise, so setAPIExceptionType needs that kind.
	 */
	private ExceptionType exceptionType;
	private APIType apiType;
    private APIExceptionType apiExceptionType;
	/**
	 * -1 means no HTTP code has been set.
	 */
	private int httpCode =-1;
	private Exception exception;
	/**
	 * Starts as the "" literal, and getExceptionMessage uses that identity to tell that the
	 * summary is not built yet.
	 */
	private String message="";
	
	/**
	 * Types 1 to 6 are handled. Any other value, 0 included, makes an OtherException. The API
	 * always starts as OtherAPI until setAPIType changes it.
	 */
	public STException(int type) {
		// Only the APIException branch creates apiExceptionType. getExceptionMessage relies on
		// that field being null for every other kind.
		switch(type){
		case ExceptionType.ClientProtocolException:
			exceptionType = new ExceptionType(ExceptionType.ClientProtocolException);
			apiType = new APIType(APIType.OtherAPI);
			break;
		case ExceptionType.IOException:
			exceptionType = new ExceptionType(ExceptionType.IOException);
			apiType = new APIType(APIType.OtherAPI);
			break;
		case ExceptionType.JSONException:
			exceptionType = new ExceptionType(ExceptionType.JSONException);
			apiType = new APIType(APIType.OtherAPI);
			break;
		case ExceptionType.HTTPException:
			exceptionType = new ExceptionType(ExceptionType.HTTPException);
			apiType = new APIType(APIType.OtherAPI);
			break;
		case ExceptionType.APIException:
			exceptionType = new ExceptionType(ExceptionType.APIException);
			apiType = new APIType(APIType.OtherAPI);
            apiExceptionType = new APIExceptionType(APIExceptionType.UnkownError);
			break;
		case ExceptionType.NullPointerException:
			exceptionType = new ExceptionType(ExceptionType.NullPointerException);
			apiType = new APIType(APIType.OtherAPI);
			break;
		default:
			exceptionType = new ExceptionType(ExceptionType.OtherException);
			apiType = new APIType(APIType.OtherAPI);
			break;
		}
	}
    /**
     * Changing the kind also changes which of the gated getters below return their stored values.
     */
    protected void setExceptionType(int type){
    	exceptionType.setValue(type);
    }
    public int getExceptionType(){
    	return exceptionType.getValue();
    }
    protected void setAPIType(int type){
    	apiType.setValue(type);
    }
    public int getAPIType(){
    	return apiType.getValue();
    }
    protected void setHttpCode(int code){
    	httpCode = code;
    }
    public int getHttpCode(){
    	// For example, a stored code of 404 under the IOException kind reads back as -1.
    	return (exceptionType.getValue() == ExceptionType.HTTPException) ? httpCode : -1;
    }
    protected void setException(Exception e){
    	exception = e;
    }
    public Exception getException(){
    	// Only the three kinds that wrap a library exception return it. Every other kind gets
    	// null, even if setException was called.
    	return (	(exceptionType.getValue() == ExceptionType.ClientProtocolException) ||
    				(exceptionType.getValue() == ExceptionType.IOException) ||
    				(exceptionType.getValue() == ExceptionType.JSONException) ) ?
    			exception : null;
    }
    protected void setAPIExceptionType(String type){
        apiExceptionType.setValue(type);
    }
    public String getAPIExceptionType(){
        // Returns null for every kind except APIException, whatever string is stored.
        return (	(exceptionType.getValue() == ExceptionType.APIException)) ?
                apiExceptionType.getValue() : null;
    }
	public String getExceptionMessage(){
		// Compares references. The field starts as the interned "" literal and += builds a new
		// string, so the message is built only on the first call.
		if (message=="") {
		    message += "ExceptionType: ";
		    // A kind set outside 0 to 6 through setExceptionType falls to default, which leaves
		    // the label after "ExceptionType: " empty.
		    switch (exceptionType.getValue()) {
		      case ExceptionType.OtherException:
		        message += S_Other_API;
		        break;
		      case ExceptionType.ClientProtocolException:
		        message += S_Client_Prototcol_Exception;
		        break;
		      case ExceptionType.IOException:
		        message += S_IO_Exception;
		        break;
		      case ExceptionType.JSONException:
		        message += S_Json_Exception;
		        break;
		      case ExceptionType.HTTPException:
		        message += S_HTTP_Exception;
		        break;
		      case ExceptionType.APIException:
		        message += S_API_Exception;
		        break;
		      case ExceptionType.NullPointerException:
		        message += S_Null_Pointer_Exception;
		        break;
		      default:
		        break;
		    }
		    message += "\nException Occurs in API: ";
		    // A method code outside 0 to 12 also falls to default and leaves that label empty.
		    switch (apiType.getValue()) {
		      case APIType.OtherAPI:
		        message += S_Other_API;
		        break;
		      case APIType.UploadImageAPI:
		        message += S_Upload_Image_API;
		        break;
		      case APIType.FetchUrlAPI:
		        message += S_Fetch_Url_API;
		        break;
		      case APIType.DetectAPI:
		        message += S_Detect_API;
		        break;
		      case APIType.AlignAPI:
		        message += S_Align_API;
		        break;
		      case APIType.CreateFaceAPI:
		        message += S_Create_Face_API;
		        break;
		      case APIType.CreateAPI:
		        message += S_Create_API;
		        break;
		      case APIType.AddFaceAPI:
		        message += S_Add_Face_API;
		        break;
		      case APIType.ListFaceAPI:
		        message += S_List_Face_API;
		        break;
		      case APIType.DeleteFaceAPI:
		        message += S_Delete_Face_API;
		        break;
		      case APIType.DeleteAPI:
		        message += S_Delete_API;
		        break;
		      case APIType.CompareFaceAPI:
		        message += S_Compare_Face_API;
		        break;
		      case APIType.ComparePersonAPI:
		        message += S_Compare_Person_API;
		        break;
		      default:
		        break;
		    }
		    message += "\n";
		    // Unlike getHttpCode, this prints the stored code for any kind, as long as the code is
		    // not -1.
		    if (httpCode != -1) {
			    message += "HTTP Code is: "+httpCode+"\n";
		    }
		    // For the APIException kind this line is printed even when the value is still the
		    // initial UnkownError, which leaves nothing after the colon.
		    if (apiExceptionType != null) {
		        message += "API Exception Type is: "+apiExceptionType.getValue()+"\n";
		    }
		}
	    // For example, new STException(4) followed by setAPIType(3) and setHttpCode(500) gives
	    // "ExceptionType: HTTP Exception\nException Occurs in API: detect()\nHTTP Code is: 500\n".
	    return message;
	}
}
