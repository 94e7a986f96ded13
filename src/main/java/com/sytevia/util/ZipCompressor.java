/*
 * Writes a file or directory tree into a zip archive and extracts an archive into a folder,
 * streaming entries through java.util.zip.
 */
package com.sytevia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩与解压
 */
public class ZipCompressor {

	/**
	 * 压缩文件或目录，条目名以源文件(目录)名开头
	 * @param zipFile 目标zip文件
	 * @param source 源文件或目录
	 */
	public static void compress(String zipFile, String source) throws IOException {
		Path sourcePath = new File(source).toPath();
		// Names are made relative to the source's parent, so compressing /data/site yields entries
		// site/ and site/a.txt; the source therefore needs a parent part, since a bare relative
		// name like site gives null here.
		Path base = sourcePath.getParent();
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
				Stream<Path> paths = Files.walk(sourcePath)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Zip names use forward slashes, so platform separators are replaced; directory
				// entries get a trailing slash, which is what isDirectory recognises on
				// extraction.
				String name = base.relativize(path).toString().replace(File.separatorChar, '/');
				if (Files.isDirectory(path)) {
					zos.putNextEntry(new ZipEntry(name + "/"));
				} else {
					zos.putNextEntry(new ZipEntry(name));
					Files.copy(path, zos);
				}
				zos.closeEntry();
			}
		}
	}

	/**
	 * 解压zip文件到目录
	 * @param zipFile zip文件
	 * @param targetFolder 目标目录
	 */
	public static void decompress(String zipFile, String targetFolder) throws IOException {
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				// Each entry name is resolved against targetFolder, keeping the archive's folder
				// layout.
				File file = new File(targetFolder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Parent directories are created even when the archive has no directory entry
					// for them; an existing file at that path is overwritten.
					file.getParentFile().mkdirs();
					try (OutputStream os = new FileOutputStream(file)) {
						// transferTo stops at the end of the current entry, then the loop asks for
						// the next one.
						zis.transferTo(os);
					}
				}
			}
		}
	}
}
