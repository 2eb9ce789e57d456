/*
 * Reads the bundled resource "assets/util" when constructed, decodes it with TokenDecoder and
 * keeps the non-empty result as the token. getToken encodes the stored bytes with TokenEncoder on
 * each call, or returns null when no token was loaded.
 */
package dratedor.universal_settopbox.remote_controller.irblaster;

import android.util.Log;

import dratedor.universal_settopbox.remote_controller.uei.token.decoder.TokenDecoder;
import dratedor.universal_settopbox.remote_controller.uei.token.encoder.TokenEncoder;

import java.io.IOException;
import java.io.InputStream;

class Initializer {
    private static boolean debug = false; // true : enable logging

	/**
	 * Used to encode the token.
	 */
	private TokenEncoder encoder = null;
	/**
	 * The token used to activate additional functionalities.
	 */
	private byte[] token = null;

	/**
	 * Set only when available() throws; failures from read, close or decode are printed but not
	 * stored here.
	 */
	IOException loadError;

	/**
	 * Initializes the class.
	 */
	public Initializer() {
		encoder = new TokenEncoder();

		// Open the file
		InputStream is = openResourceStream();
		if (is != null)
			parseToken(is);
		else {
			if (debug)
              Log.d("Initializer", "Problem with resources to initialize additional functionalities (e.g. learning) of IR blaster." );
		}
	}

	private void parseToken(InputStream is) {
		if (debug)
			Log.d("Initializer", "parseToken start");

		byte[] tokenBytes;
		try {
			int size = is.available();
			tokenBytes = new byte[size];
			try {
				is.read(tokenBytes);
				is.close();
				tokenBytes = TokenDecoder.decode(tokenBytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			loadError = e;
			tokenBytes = null;
			e.printStackTrace();
			if (debug)
				Log.d("Initializer", "parseToken fail");
		}

		// An empty or null result leaves token null, so getToken returns null.
		if (tokenBytes != null && tokenBytes.length > 0)
			token = tokenBytes;
		else {
			if (debug)
				Log.w("Initializer", "Token of additional functionalities had initialization problem.");
		}

		if (debug)
			Log.d("Initializer", "parseToken OK");
	}

	/**
	 * Gets the encoded token string, or null if no token was loaded.
	 */
	public String getToken() {
		if (token != null)
			return encoder.encode(token);
		else
			return null;
	}

	/**
	 * Opens the encoded token resource.
	 */
	public InputStream openResourceStream() {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		// Falls back to the loader of Class when the thread has no context class loader.
		if (classLoader == null)
			classLoader = Class.class.getClassLoader();
		// A null stream here makes the constructor skip parsing.
		return classLoader.getResourceAsStream("assets/util");
	}
}
