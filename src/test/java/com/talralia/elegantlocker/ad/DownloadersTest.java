/*
 * Checks JSONDownloader and BitmapDownloader against a local server from the JDK's
 * com.sun.net.httpserver package. The handler answers an 8 by 6 PNG for paths ending in ".png" and
 * fixed JSON text otherwise. It sends status 500 for paths starting with "/fail" and 200 for the
 * rest, so each test picks its case by path alone.
 */
package com.talralia.elegantlocker.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DownloadersTest {

	private HttpServer server;
	private String base;

	/**
	 * Makes a blank ARGB image encoded by ImageIO; only its size is checked after decoding.
	 */
	static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	@Before
	public void setUp() throws IOException {
		Settings.instance = null;
		final byte[] image = png(8, 6);
		// Port 0 lets the system choose a free port, which is read back after start to form base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.endsWith(".png") ? image : "{\"message\":[]}".getBytes("UTF-8");
			// Failing paths still send a full body, so a null result must come from the status,
			// not from an empty response.
			exchange.sendResponseHeaders(path.startsWith("/fail") ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void downloadsTheBodyAsTextAndAsImage() {
		assertEquals("{\"message\":[]}", JSONDownloader.downloadJSON(base + "/offers"));
		Bitmap icon = BitmapDownloader.downloadBitmap(base + "/icon.png");
		assertEquals(8, icon.getWidth());
		assertEquals(6, icon.getHeight());
	}

	@Test
	public void errorStatusGivesNull() {
		assertNull(JSONDownloader.downloadJSON(base + "/fail/offers"));
		assertNull(BitmapDownloader.downloadBitmap(base + "/fail/icon.png"));
	}
}
