package br.net.rallazo.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Files of the closing pictures. They live in the app's files dir (shared through the FileProvider
 * "files" path) and are named "TIPO_codContrato_data_...jpg", so the type is the name up to the
 * first "_" and the contract code sits between the first two.
 */
public class ImageFileUtils {

    private static final String EXTENSAO = ".jpg";

    /**
     * New empty file for a picture of the given type and contract, the camera's output target.
     */
    public static File createImageFile(Context context, String tipo, Long codContrato) throws IOException {
        String data = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return File.createTempFile(tipo + "_" + codContrato + "_" + data + "_", EXTENSAO, context.getFilesDir());
    }

    /**
     * Copies the content picked in the gallery into a temporary file of the cache dir, named the
     * same way. Null when the content can't be read.
     */
    public static File getFileFromUri(Context context, Uri uri, String tipo, Long codContrato) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile(tipo + "_" + codContrato + "_", EXTENSAO, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void copyFile(File origem, File destino) throws IOException {
        try (InputStream in = new FileInputStream(origem); OutputStream out = new FileOutputStream(destino)) {
            copy(in, out);
        }
    }

    /**
     * True when every required type is among the present ones.
     */
    public static boolean containsAllItems(List<String> obrigatorios, List<String> presentes) {
        return presentes.containsAll(obrigatorios);
    }

    /**
     * The file at the path, or null when there is none.
     */
    public static File toFile(String caminho) {
        File file = new File(caminho);
        return file.exists() ? file : null;
    }

    /**
     * PNG keeps the transparency of the signature.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Base64 of the whole file, or null when it can't be read.
     */
    public static String encodeFileBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes every picture of the app (files and cache dirs).
     */
    public static void clearPictures(Context context) {
        deletePictures(context, "");
    }

    /**
     * Deletes the pictures of one contract.
     */
    public static void deletePicturesContaining(Context context, Long codContrato) {
        deletePictures(context, "_" + codContrato + "_");
    }

    private static void deletePictures(Context context, String parte) {
        for (File dir : new File[]{context.getFilesDir(), context.getCacheDir()}) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(EXTENSAO) && file.getName().contains(parte)) {
                    file.delete();
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int lidos;
        while ((lidos = in.read(buffer)) != -1) {
            out.write(buffer, 0, lidos);
        }
    }
}
