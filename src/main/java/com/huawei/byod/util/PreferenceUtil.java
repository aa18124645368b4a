/*
 * Caches one wrapper per preferences file name, so repeated getInstance calls for a name share one
 * SharedPreferences and one Editor. Each commit method puts a value and commits it at once. Most
 * getters return the caller's default when the preferences are absent. Images are stored as Base64
 * PNG strings. getObject reads a Base64 string that holds a serialized List and returns the first
 * element of that list.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferenceUtil {
	/**
	 * Keyed by preferences file name. This class never removes an entry, so each wrapper lives as
	 * long as the process.
	 */
	private static HashMap<String, Preference> mPreferences = new HashMap<String, Preference>();

	@SuppressLint("CommitPrefEdits")
	public static Preference getInstance(Context context, String name) {
		// The Context is used only on the first call for a name. Later calls return the cached
		// wrapper even when a different Context is passed.
		if (mPreferences.get(name) != null)
			return mPreferences.get(name);
		SharedPreferences preferences = context.getSharedPreferences(name,	Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		mPreferences.put(name, new Preference(preferences, editor));
		return mPreferences.get(name);
	}

	public static class Preference {
		private Editor mEditor;

		private SharedPreferences mPreference;

		/**
		 * Holds the list read by the last getObject call, and each successful read replaces it.
		 */
		private List<Object> mObjectlist;

		public Preference(SharedPreferences preference, Editor editor) {
			this.mPreference = preference;
			this.mEditor = editor;
			mObjectlist = new ArrayList<Object>();
		}

		public void commitBoolean(String key, boolean b) {
			if (mEditor == null)
				return;
			mEditor.putBoolean(key, b);
			// commit() writes the change to storage before it returns, on the calling thread.
			mEditor.commit();
		}

		public void commitFloat(String key, Float f) {
			if (mEditor == null)
				return;
			mEditor.putFloat(key, f);
			mEditor.commit();
		}

		public void commitImage(String key, Bitmap bitmap) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect. The bytes are turned
			// into Base64 text so they fit in a string preference.
			bitmap.compress(CompressFormat.PNG, 100,byteArrayOutputStream);
			byte[] imageBytes = byteArrayOutputStream.toByteArray();

			String image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
			mEditor.putString(key, image);
			mEditor.commit();
		}

		public void commitInt(String key, int i) {
			if (mEditor == null)
				return;
			mEditor.putInt(key, i);
			mEditor.commit();
		}

		public void commitLong(String key, Long l) {
			if (mEditor == null)
				return;
			mEditor.putLong(key, l);
			mEditor.commit();
		}

		public void commitString(String key, String value) {
			if (mEditor == null)
				return;
			mEditor.putString(key, value);
			mEditor.commit();
		}

		public boolean getBoolean(String key, boolean defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getBoolean(key, defaultvalue);
		}

		public float getFloat(String key, Float defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getFloat(key, defaultvalue);
		}

		public Bitmap getImage(String key) {
			// A missing key gives "" rather than null, and "" decodes to zero bytes. BitmapFactory
			// returns null for zero bytes, so a missing image also comes back as null.
			String image = mPreference.getString(key, "");
			if (image == null) {
				return null;
			}
			Bitmap bitmap = null;
			try {
				byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,imageBytes.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		public int getInt(String key, int defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getInt(key, defaultvalue);
		}

		public long getLong(String key, Long defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getLong(key, defaultvalue);
		}

		public Object getObject(String key, Object defaultvalue) {
			String wordBase64 = mPreference.getString(key, "");
			// An empty or missing value returns null, not defaultvalue. defaultvalue is returned
			// only when reading or deserializing throws one of the caught exceptions.
			if (TextUtils.isEmpty(wordBase64)) {
				return null;
			}
			// 将String还原成ByteArrayInputStream
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(wordBase64.getBytes(), Base64.DEFAULT));
			Object result = defaultvalue;
			ObjectInputStream ois = null;
			try {
				// 封装到ObjectInputStream
				ois = new ObjectInputStream(bais);
				// 再次读取并强转为Object对象
				mObjectlist = (List<Object>) ois.readObject();
				// The stored value must be a serialized List, and its first element is the result,
				// so a stored list [user] returns user.
				result = mObjectlist.get(0);
				ois.close();
				bais.close();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		/**
		 * Gives callers direct access to the wrapped SharedPreferences, for reads that the typed
		 * getters here do not cover.
		 */
		public SharedPreferences getSharedPreferences() {
			return mPreference;
		}

		public String getString(String key, String defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getString(key, defaultvalue);
		}

		/**
		 * Removes the key and commits at once, so later getters return their default value for it.
		 */
		public void remove(String key) {
			if (mEditor == null)
				return;
			mEditor.remove(key);
			mEditor.commit();
		}
	}
}
