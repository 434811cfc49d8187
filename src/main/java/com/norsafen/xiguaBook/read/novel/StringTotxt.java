/*
 * Caches chapter text on disk, one file per user, book and chapter under the app cache directory,
 * so chapters read before can be shown again without loading them. save writes the chapter name, a
 * newline and the body as UTF-8. read splits the file back at its first newline. cleanCacheFile
 * removes the whole cache tree. chapterFile builds the path for both save and read and looks up
 * the uid from the "info" preferences on every call, so both methods reach the same file only
 * while the same user is logged in.
 */
package com.norsafen.xiguaBook.read.novel;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 章节缓存：每个读过的章节存成 缓存目录/book/用户id/书籍id/章节序号.txt，第一行是章节名，后面是正文
 * (按用户分开，买过的付费章节不给别的用户读)
 */
public class StringTotxt {

    /**
     * The same charset encodes in save and decodes in read, so the text comes back unchanged.
     */
    private static final String CHARSET = "UTF-8";

    private static File bookDir(Context context) {
        return new File(context.getCacheDir(), "book");
    }

    private static File chapterFile(Context context, int bookId, int sectionOrder) {
        // The uid is read again on every call, so after a user switch the next save or read goes
        // to the new user's folder; for example book 12, chapter 3 maps to
        // cache/book/<uid>/12/3.txt.
        String uid = context.getSharedPreferences("info", Context.MODE_PRIVATE).getString("uid", "");
        return new File(new File(bookDir(context), uid + File.separator + bookId), sectionOrder + ".txt");
    }

    /**
     * 保存章节
     */
    public static void save(Context context, int bookId, int sectionOrder, String name, String text) {
        File file = chapterFile(context, bookId, sectionOrder);
        // Creates the uid and book folders when they are missing; the result is ignored because
        // the folders may already exist.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((name + "\n" + text).getBytes(CHARSET));
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the partly written file is removed, so read returns null for
            // that chapter and never a cut-off body.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取章节，返回 {章节名, 正文}，没有缓存时返回null
     */
    public static String[] read(Context context, int bookId, int sectionOrder) {
        File file = chapterFile(context, bookId, sectionOrder);
        // A chapter that was never saved, or whose folders are missing, reads as null, the same as
        // "no cache".
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // The whole file is collected in memory before decoding, so a multi-byte character
            // split across two 4096-byte reads still decodes correctly.
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            String all = bytes.toString(CHARSET);
            // Only the first newline separates the name from the body; for example "Ch1\nA\nB"
            // gives {"Ch1", "A\nB"}.
            int index = all.indexOf('\n');
            if (index < 0) {
                // A file with no newline is taken as a name with an empty body.
                return new String[]{all, ""};
            }
            return new String[]{all.substring(0, index), all.substring(index + 1)};
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除所有章节缓存
     */
    public static void cleanCacheFile(Context context) {
        deleteFile(bookDir(context));
    }

    /**
     * Deletes depth first, because File.delete does not remove a directory that still has entries;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
