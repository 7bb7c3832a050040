package com.meltavex.camera.android.game.control;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 这是类对自动更新相关文件进行解压相关操作
 * 
 */
public class Zip {
	private ZipOutputStream zipOutput;
	/**
	 * bufferSize is static, so the last constructor call sets it for all instances, while buf is
	 * sized per instance. readCount, zipEntry and the streams are fields, so one Zip must not run
	 * two operations at once.
	 */
	private static int bufferSize;
	private byte[] buf;
	private int readCount;
	private ZipEntry zipEntry;
	private ZipInputStream zipInput;

	public Zip() {
		this(512);
	}

	/**
	  * 这是一个带参数的构造方法
	  * @param bufferSize缓冲区
	  */
	public Zip(int bufferSize) {
		this.bufferSize = bufferSize;
		this.buf = new byte[this.bufferSize];
	}

	/**
	 * Writes dirPath + ".zip" next to the directory. Errors are printed and not rethrown.
	 */
	private void zipDirectory(String dirPath) {
		File dir = new File(dirPath);
		String zipPath = dirPath + ".zip";
		try {
			zipOutput = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipPath)));
			this.addFilesToZip(dir);
			zipOutput.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private static String normalizePath(String path) {

		System.out.println("path-------->" + path + path.indexOf("\\"));

		if (path.indexOf("\\") != -1) {

			String[] p = path.split("\\");

			StringBuffer stringBuffer = new StringBuffer();

			for (String temp : p) {

				stringBuffer.append(temp).append("/");
			}
			path = path.toString();
		}

		return path;
	}

	/**
	 * "X.zip" is extracted into directory X, e.g. "/sd/abc_.zip" into "/sd/abc_". Entries whose
	 * canonical path falls outside X are skipped. Any exception becomes a bare IOException, and
	 * the stream is closed in every case.
	 */
	private void unzip(String zipPath) throws IOException {
		String fileName = zipPath.substring(0, zipPath.length() - 4);

		System.out.println(fileName);
		String lastPath = "";

		System.out.println("unZipfileName--------------->" + zipPath);

		File f = new File(fileName);

		try {

			zipInput = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipPath)));
			while ((zipEntry = this.zipInput.getNextEntry()) != null) {
				// 跳过解压后会落在目标目录之外的条目
				if (!new File(fileName, zipEntry.getName()).getCanonicalPath()
						.startsWith(f.getCanonicalPath() + File.separator)) {
					zipInput.closeEntry();
					continue;
				}
				File temp = new File(zipEntry.getName());
				if (zipEntry.isDirectory()) {

					new File(fileName, zipEntry.getName()).mkdirs();
				} else {
					File temp2 = temp.getParentFile();

					if (temp2 != null) {
						lastPath = fileName + File.separator + temp2.getPath();

						System.out.println("lastPath------->" + lastPath);

						temp2.mkdirs();

						lastPath = lastPath + File.separator + temp.getName();

						File file = new File(lastPath.substring(0,
								lastPath.lastIndexOf(File.separator)));

						if (!file.exists()) {
							file.mkdirs();
						}

					} else {

						lastPath = fileName + File.separator + temp.getName();
					}

					// mkdir, not mkdirs, so the parent of the target directory must already exist.
					if (!f.exists()) {
						f.mkdir();
					}
					File exFile = new File(lastPath);
					exFile.createNewFile();

					FileOutputStream fout = new FileOutputStream(lastPath);
					try {
						// Copies the current entry until read returns 0 or -1.
						while ((readCount = zipInput.read(buf)) > 0) {
							fout.write(buf, 0, readCount);
						}
					} finally {
						fout.close();
					}
				}
				zipInput.closeEntry();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException();
		} finally {
			if (zipInput != null) {
				try {
					zipInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static void compressAndExtractTest() throws IOException {
		Zip zip = new Zip(1024);
		zip.unzip("E:\\test\\1to50_.zip");

		zip.deleteDirectory("E:\\test\\1to50");

		renameExtractedFolder("E:\\test\\1to50_.zip");

	}

	/**
	 * A null or empty path does nothing. Directories are never deleted here.
	 */
	public static void deleteFile(String path) {

		if (path == null || "".equals(path)) {
			return;
		}

		File file = new File(path);
		if (file.isFile())
			file.delete();
	}

	/**
	 * Example "/sd/abc_.zip": renames "/sd/abc_" to "/sd/abc", dropping the trailing underscore.
	 * Paths under 4 characters are ignored, and the rename result is not checked.
	 */
	private static void renameExtractedFolder(String path) {
		if (path == null || path.length() < 4) {
			return;
		}
		String targetPath = path.substring(0, path.length() - 5);
		String extractedPath = path.substring(0, path.length() - 4);

		File file1 = new File(extractedPath);
		File file2 = new File(targetPath);
		file1.renameTo(file2);
		GameConfig.createNoMediaDir(GameConfig.getBaseDir() + "/");
	}

	private void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	/**
	 * An empty directory becomes one entry ending in "/". Files are named parentName/fileName, so
	 * only one directory level is kept.
	 */
	private void addFilesToZip(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files.length == 0) {
			zipOutput.putNextEntry(new ZipEntry(dir.toString() + "/"));
			zipOutput.closeEntry();
		} else {
			for (File file : files) {

				if (file.isDirectory()) {
					addFilesToZip(file);
				} else {
					FileInputStream fInput = new FileInputStream(file);
					String pName = dir.getName();
					zipOutput.putNextEntry(new ZipEntry(pName + "/"
							+ file.getName().toString()));

					while ((readCount = fInput.read(buf)) > 0) {
						zipOutput.write(buf, 0, readCount);
					}
					zipOutput.closeEntry();
				}
			}
		}
	}

	/**
	 * Order for "abc_.zip": extract to "abc_", remove the old "abc", then rename "abc_" to "abc".
	 * The path must end in "_.zip".
	 */
	public final void unzipAndClean(String path) throws IOException {
		unzip(path);
		String filePath = path.substring(0, path.length() - 5);
		deleteDirectory(filePath);
		renameExtractedFolder(path);
	}

	/**
	 * An unlistable directory is left in place. Empty directories are deleted.
	 */
	public final void deleteDirectory(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null)
			return;

		for (File file : files) {
			if (file.isDirectory()) {
				deleteDirectory(file.getAbsolutePath());
			} else {
				file.delete();
			}
		}

		dir.delete();
	}

}
