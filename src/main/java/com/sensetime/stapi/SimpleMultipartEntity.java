package com.sensetime.stapi;

import android.graphics.Bitmap;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Writes the multipart/form-data body of a STAPI request straight into its connection's stream.
 * Each request runs on a thread of its own, so the connection and boundary are kept per thread.
 */
class SimpleMultipartEntity {
	private static final ThreadLocal<HttpURLConnection> mConnection = new ThreadLocal<HttpURLConnection>();
	private static final ThreadLocal<String> mBoundary = new ThreadLocal<String>();

	static void setURLConnection(HttpURLConnection urlConn){
		mConnection.set(urlConn);
	}

	static void setBoundary(String boundary){
		mBoundary.set(boundary);
	}

	static void addTextBody(String name, String value) throws IOException{
		write("--"+mBoundary.get()+"\r\nContent-Disposition: form-data; name=\""+name+"\"\r\n\r\n"
				+value+"\r\n");
	}

	static void addImage(String name, Bitmap image) throws IOException{
		write("--"+mBoundary.get()+"\r\nContent-Disposition: form-data; name=\""+name+"\"; filename=\""+name
				+".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
		image.compress(Bitmap.CompressFormat.JPEG, 90, mConnection.get().getOutputStream());
		write("\r\n");
	}

	/**
	 * Ends the body and flushes it. The stream stays open, STAPI reads the reply afterwards.
	 */
	static void send() throws IOException{
		write("--"+mBoundary.get()+"--\r\n");
		mConnection.get().getOutputStream().flush();
	}

	private static void write(String s) throws IOException{
		mConnection.get().getOutputStream().write(s.getBytes("UTF-8"));
	}
}
