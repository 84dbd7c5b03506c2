package com.jalvonex.common.utils;

import android.pattern.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serialized objects in the app's private files, one file per name.
 */
public class MFileUtil {

    private static File file(String name) {
        return new File(BaseApplication.getInstance().getFilesDir(), name);
    }

    /** The object saved under the name, or null when there is none or it can't be read. */
    public static Object readObject(String name) {
        File f = file(name);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(Object object, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
