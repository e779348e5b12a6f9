/*
 * Static helpers, never instantiated, that read a file as trimmed UTF-8 text, write UTF-8 text
 * creating parent folders, and empty a directory tree.
 */
package cn.belmeria.ebag.server.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 读取文件内容，文件不存在或读取失败时返回null
     */
    public static String getFileContent(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            // Trimming drops surrounding whitespace, so a file holding "abc\n" reads as "abc" and
            // a blank file as "".
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 删除目录下的所有文件
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null when the path is not a directory or cannot be listed, so such a
        // path is left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first so that its own delete can succeed; the
                // directory at path itself is kept.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * 写入文件，目录不存在时创建
     */
    public static void writeToFile(String content, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Creates the file or truncates an existing one before writing.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
