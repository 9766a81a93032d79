/*
 * serialize writes the object into memory with ObjectOutputStream and Base64-encodes the bytes
 * without line breaks. deserialize reverses both steps using the same flag.
 */
package com.lorleno.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from a Base64 string, for keeping objects in preferences.
 */
public class ObjectSerializer {

    public static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the stream's buffered data before the bytes are read out.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String str) throws IOException {
        // Null or empty input returns null instead of a stream error, for example for a value that
        // was never saved.
        if (str == null || str.length() == 0) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found is rethrown as IOException, so callers handle one
            // exception type.
            throw new IOException(e);
        } finally {
            // The stream is closed whether reading succeeds or fails.
            in.close();
        }
    }
}
