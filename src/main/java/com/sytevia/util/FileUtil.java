/*
 * File-system helpers on java.nio: whole-file UTF-8 reading and writing, plus recursive copy,
 * delete, ownership change and size of a directory tree. Each tree operation walks with Files.walk
 * inside try-with-resources, so the stream's directory handles are closed. copyDirectiory lets
 * IOException escape, while removeDirectiory, setOwner and getFileSize wrap it in a
 * RuntimeException carrying the path and message.
 */
package com.sytevia.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

public class FileUtil {
	public final static String fileSeparator = File.separator;

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static String read(String path) throws IOException {
		return read(new File(path));
	}

	/**
	 * 写入文件，父目录不存在时创建
	 */
	public static void write(File file, String content) throws IOException {
		// A bare file name has no parent, so no directories are made; a failed mkdirs is not
		// checked and surfaces as the IOException from Files.write.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	public static void write(String path, String content) throws IOException {
		write(new File(path), content);
	}

	/**
	 * 复制目录，已存在的文件被覆盖
	 */
	public static void copyDirectiory(String sourceDir, String targetDir) throws IOException {
		Path source = new File(sourceDir).toPath();
		Path target = new File(targetDir).toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Maps each walked path under the target: source /a, path /a/b/c.txt and target /t
				// give /t/b/c.txt; the source itself relativizes to an empty path and so maps to
				// /t.
				Path dest = target.resolve(source.relativize(path).toString());
				// Files.walk visits a directory before its contents, so parent directories exist
				// before files are copied into them.
				if (Files.isDirectory(path)) {
					Files.createDirectories(dest);
				} else {
					Files.copy(path, dest, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * 删除目录及其中全部内容
	 */
	public static void removeDirectiory(String dir) {
		Path root = new File(dir).toPath();
		// A missing path returns without error.
		if (!Files.exists(root, LinkOption.NOFOLLOW_LINKS)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(root)) {
			// Reverse order puts children before their parents (/d/x before /d), so each directory
			// is already empty when Files.delete reaches it.
			for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(path);
			}
		} catch (IOException e) {
			throw new RuntimeException("删除目录" + dir + "失败:" + e.getMessage());
		}
	}

	/**
	 * 递归改变目录所有者，同 chown -R uid:gid
	 */
	public static void setOwner(String path, String uid, String gid) {
		try (Stream<Path> paths = Files.walk(new File(path).toPath())) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				// Integer.parseInt throws NumberFormatException for a non-numeric uid or gid,
				// which the IOException catch does not cover; NOFOLLOW_LINKS changes a symbolic
				// link itself, not its target.
				Files.setAttribute(p, "unix:uid", Integer.parseInt(uid), LinkOption.NOFOLLOW_LINKS);
				Files.setAttribute(p, "unix:gid", Integer.parseInt(gid), LinkOption.NOFOLLOW_LINKS);
			}
		} catch (IOException e) {
			throw new RuntimeException("改变" + path + "所有者失败:" + e.getMessage());
		}
	}

	/**
	 * 文件或目录的大小(字节)，目录为其中全部文件之和
	 */
	public static long getFileSize(String path) {
		try (Stream<Path> paths = Files.walk(new File(path).toPath())) {
			// Only regular files are summed, so directories add nothing; for a single file the
			// walk yields just that file and its length is returned.
			return paths.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
		} catch (IOException e) {
			throw new RuntimeException("统计" + path + "大小失败:" + e.getMessage());
		}
	}
}
