/*
 * Round-trips a Serializable through Java object streams and Base64 with no line breaks, so the
 * result fits in one preference string and fromString undoes toString.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to a Base64 string and back, for values kept in preferences.
 */
class SerializeUtils {

	public static String toString(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing flushes the object stream, so the byte array is complete before it is encoded.
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	public static Object fromString(String value) throws IOException, ClassNotFoundException {
		// Malformed Base64 makes decode throw IllegalArgumentException, while corrupt stream bytes
		// throw IOException from the ObjectInputStream constructor.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
