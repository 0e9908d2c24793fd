// Stand-in for the face cloud service STAPI calls (fetch_url, facesdk/detect,
// facesdk/verify/compare_face), over HTTPS at https://127.0.0.1:PORT/v1/.
// Not face recognition: a picture that is not one flat colour holds one face, its central half;
// two faces score by the correlation of their 16x16 grey pixels, to the 4th (same photo ~1, another ~0).
// Key pair: stubs/facecloud.p12 (self-signed for 127.0.0.1 and localhost, password "facecloud");
// start() makes this JVM's HttpsURLConnection trust it.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class FaceCloudServer {
	private static final char[] PASSWORD = "facecloud".toCharArray();
	private static final int SIDE = 16;
	private static final Map<String, BufferedImage> images = new ConcurrentHashMap<String, BufferedImage>();
	private static final Map<String, double[]> faces = new ConcurrentHashMap<String, double[]>();
	private static final AtomicInteger ids = new AtomicInteger();
	private static HttpsServer server;

	/** Starts the server on 127.0.0.1 (port 0: a free one) once per JVM and returns its port. */
	public static synchronized int start(int port) throws Exception {
		if (server == null) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream("stubs/facecloud.p12");
			try {
				keys.load(in, PASSWORD);
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, PASSWORD);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keys);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/v1/", FaceCloudServer::answer);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		return server.getAddress().getPort();
	}

	private static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/v1/".length());
		String reply;
		try {
			Map<String, String> form = form(ex);
			if (path.equals("fetch_url")) {
				reply = fetch(form.get("url"));
			} else if (path.equals("facesdk/detect")) {
				reply = detect(form.get("image_uuid"));
			} else if (path.equals("facesdk/verify/compare_face")) {
				reply = compare(faces.get(form.get("face_uuid1")), faces.get(form.get("face_uuid2")));
			} else {
				reply = status("INVALID_ARGUMENT");
			}
		} catch (Exception e) {
			reply = status("INTERNAL_ERROR");
		}
		byte[] body = reply.getBytes("US-ASCII");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String status(String status) {
		return "{\"status\":\"" + status + "\"}";
	}

	private static String fetch(String url) throws IOException {
		BufferedImage img = ImageIO.read(new URL(url));
		if (img == null) {
			return status("INVALID_IMAGE");
		}
		String id = "img-" + ids.incrementAndGet();
		images.put(id, img);
		return "{\"status\":\"OK\",\"image_uuid\":\"" + id + "\",\"filename\":\"" + id + ".jpg\",\"width\":"
				+ img.getWidth() + ",\"height\":" + img.getHeight() + "}";
	}

	private static String detect(String imageId) {
		BufferedImage img = images.get(imageId);
		if (img == null) {
			return status("INVALID_IMAGE_UUID");
		}
		int w = img.getWidth(), h = img.getHeight(), l = w / 4, t = h / 4, fw = w / 2, fh = h / 2;
		String json = "{\"status\":\"OK\",\"width\":" + w + ",\"height\":" + h + ",\"faces\":[";
		if (!flat(img)) {
			String id = "face-" + ids.incrementAndGet();
			faces.put(id, grey(img, l, t, fw, fh));
			// Eye, nose and mouth points here are fixed fractions of the face box and are not
			// found in the picture, as a real detector's would be; for a 200x100 picture the box
			// runs from 50,25 to 150,75 and the left eye always lands at 80,45.
			json += String.format(Locale.ROOT, "{\"face_uuid\":\"%s\",\"left\":%d,\"top\":%d,\"right\":%d,\"bottom\":%d,"
					+ "\"info\":{\"components\":{\"left_eye\":[%d,%d],\"right_eye\":[%d,%d],\"nose\":[%d,%d],"
					+ "\"mouth_left\":[%d,%d],\"mouth_right\":[%d,%d]}}}", id, l, t, l + fw, t + fh,
					l + fw * 3 / 10, t + fh * 4 / 10, l + fw * 7 / 10, t + fh * 4 / 10, l + fw / 2, t + fh * 6 / 10,
					l + fw * 35 / 100, t + fh * 8 / 10, l + fw * 65 / 100, t + fh * 8 / 10);
		}
		return json + "]}";
	}

	private static String compare(double[] a, double[] b) {
		if (a == null || b == null) {
			return status("INVALID_FACE_UUID");
		}
		double ma = 0, mb = 0, ab = 0, aa = 0, bb = 0;
		for (int i = 0; i < a.length; i++) {
			ma += a[i] / a.length;
			mb += b[i] / b.length;
		}
		for (int i = 0; i < a.length; i++) {
			ab += (a[i] - ma) * (b[i] - mb);
			aa += (a[i] - ma) * (a[i] - ma);
			bb += (b[i] - mb) * (b[i] - mb);
		}
		// correlation^4: only near-identical pictures reach the app's 0.7
		double score = aa * bb == 0 ? 0 : Math.pow(Math.max(0, ab / Math.sqrt(aa * bb)), 4);
		return String.format(Locale.ROOT, "{\"status\":\"OK\",\"prob\":%.4f}", score);
	}

	private static int grey(int rgb) {
		return ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
	}

	/** One flat colour, give or take JPEG noise. */
	private static boolean flat(BufferedImage img) {
		int first = grey(img.getRGB(0, 0));
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if (Math.abs(grey(img.getRGB(x, y)) - first) > 8) {
					return false;
				}
			}
		}
		return true;
	}

	/** The box's mean grey in SIDE x SIDE cells. */
	private static double[] grey(BufferedImage img, int left, int top, int width, int height) {
		double[] sum = new double[SIDE * SIDE];
		int[] count = new int[SIDE * SIDE];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int cell = y * SIDE / height * SIDE + x * SIDE / width;
				sum[cell] += grey(img.getRGB(left + x, top + y));
				count[cell]++;
			}
		}
		for (int i = 0; i < sum.length; i++) {
			sum[i] /= Math.max(1, count[i]);
		}
		return sum;
	}

	/** The text parts of a multipart/form-data body, by name (UTF-8). */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = new HashMap<String, String>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
		for (String part : new String(BackendServer.read(ex.getRequestBody()), "ISO-8859-1").split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
			if (head > name && name >= 0) {
				String value = part.substring(head + 4, part.length() - 2);
				form.put(part.substring(name + 6, part.indexOf('"', name + 6)), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
		return form;
	}
}
