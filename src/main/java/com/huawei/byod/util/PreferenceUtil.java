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

/**
 * Keeps one Preference per file name for the life of the process. The context matters only on the
 * first call for a given name.
 */
public class PreferenceUtil {
	private static HashMap<String, Preference> mPreferences = new HashMap<String, Preference>();

	@SuppressLint("CommitPrefEdits")
	public static Preference getInstance(Context context, String mPname) {
		if (mPreferences.get(mPname) != null)
			return mPreferences.get(mPname);
		SharedPreferences mPrefer = context.getSharedPreferences(mPname,	Context.MODE_PRIVATE);
		// This single Editor is shared by every caller using this name. Each commit writes all
		// pending edits synchronously.
		Editor editor = mPrefer.edit();
		mPreferences.put(mPname, new Preference(mPrefer, editor));
		return mPreferences.get(mPname);
	}

	public static class Preference {
		private Editor mEditor;

		private SharedPreferences mPreference;

		private List<Object> mObjectlist;

		public Preference(SharedPreferences preference, Editor editor) {
			this.mPreference = preference;
			this.mEditor = editor;
			mObjectlist = new ArrayList<Object>();
		}

		public void commitBoolean(String str, boolean b) {
			if (mEditor == null)
				return;
			mEditor.putBoolean(str, b);
			mEditor.commit();
		}

		/**
		 * Passing a null Float throws NullPointerException when it is unboxed.
		 */
		public void commitFloat(String str, Float f) {
			if (mEditor == null)
				return;
			mEditor.putFloat(str, f);
			mEditor.commit();
		}

		public void commitImage(String str, Bitmap bitmat) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect. The Base64 DEFAULT flag
			// must match the one used to decode in getImage.
			bitmat.compress(CompressFormat.PNG, 100,byteArrayOutputStream);
			byte[] img_byte = byteArrayOutputStream.toByteArray();

			String image = Base64.encodeToString(img_byte, Base64.DEFAULT);
			mEditor.putString(str, image);
			mEditor.commit();
		}

		public void commitInt(String str, int i) {
			if (mEditor == null)
				return;
			mEditor.putInt(str, i);
			mEditor.commit();
		}

		public void commitLong(String str, Long l) {
			if (mEditor == null)
				return;
			mEditor.putLong(str, l);
			mEditor.commit();
		}

		public void commitString(String str1, String str2) {
			if (mEditor == null)
				return;
			mEditor.putString(str1, str2);
			mEditor.commit();
		}

		public boolean getBoolean(String str, boolean defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getBoolean(str, defaultvalue);
		}

		/**
		 * A null default throws NullPointerException when unboxed; the same applies to getLong.
		 */
		public float getFloat(String str, Float defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getFloat(str, defaultvalue);
		}

		public Bitmap getImage(String str) {
			String image = mPreference.getString(str, "");
			if (image == null) {
				return null;
			}
			// Returns null whenever the stored text does not decode to a bitmap.
			Bitmap decodedByte = null;
			try {
				byte[] encodeByte = Base64.decode(image, Base64.DEFAULT);
				decodedByte = BitmapFactory.decodeByteArray(encodeByte, 0,encodeByte.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return decodedByte;
		}

		public int getInt(String str, int defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getInt(str, defaultvalue);
		}

		public long getLong(String str, Long defaultvalue) {
			if (mPreference == null)
				return defaultvalue;
			return mPreference.getLong(str, defaultvalue);
		}

		/**
		 * Expects a Base64 string holding a serialized List and returns its first element. A
		 * missing or empty key returns null, not defaultvalue. defaultvalue comes back only when
		 * one of the caught exceptions occurs.
		 */
		public Object getObject(String str, Object defaultvalue) {
			String wordBase64 = mPreference.getString(str, "");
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

		public SharedPreferences getSharedPreferences() {
			return mPreference;
		}

		public String getString(String str1, String str2) {
			if (mPreference == null)
				return str2;
			return mPreference.getString(str1, str2);
		}

		public void remove(String str) {
			if (mEditor == null)
				return;
			mEditor.remove(str);
			mEditor.commit();
		}
	}
}
