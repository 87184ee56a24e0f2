/*
 * Converts data between raw bytes, zlib-deflated bytes, single-entry ZIP byte arrays, ZIP files on
 * disk and folder trees, all through static methods with no instance state. Packing goes through
 * addFileToZip, which walks a file or folder recursively and writes one entry per item; zip sends
 * that stream to a file and file2ZipByte sends it to memory. Extraction in unZip and byte2unZip
 * first makes the target folder end with a separator through addSeparatorToPath, then maps each
 * entry name through entryFile, which rejects names that resolve outside that folder. The public
 * methods doing stream I/O catch IOException, log it and return null or false instead of throwing.
 */
package com.h3c.imc.acm.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * ZIP压缩解压工具类。封装了一些文件数据、Byte到zip和解压unZipde操作。支持文件封装和解压到任意文件夹。
 * </p>
 */

public class ZipCompress {

	private static Log log = LogFactory.getLog(ZipCompress.class);
	/**
	 * Chunk size used by the copy loops in addFileToZip, unZip, byte2unZip and zip2Byte, and the
	 * BufferedOutputStream size used during extraction.
	 */
	public static final int BUFFER = 2048;
	/**
	 * The platform separator. addSeparatorToPath and the archive-name slice in unZip compare
	 * against it, so paths passed in should use this separator.
	 */
	public static final String PATHSEPARATOR = File.separator;

	/**
	 * Inflates a zlib stream, the format compress produces, in 1024-byte chunks. Any Throwable is
	 * logged and turns into a null result, including DataFormatException on corrupt input and the
	 * NullPointerException that Inflater.setInput throws for null data.
	 */
	public final static byte[] decompress(byte[] data) {
		byte[] output = new byte[1024];
		int outputLen;
		Inflater decompresser = new Inflater();
		decompresser.setInput(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while (!decompresser.finished()) {
				outputLen = decompresser.inflate(output);
				// A zero return means the inflater wants more input or a preset dictionary. The
				// whole array was already supplied, so breaking here stops an endless loop and
				// returns whatever was inflated so far.
				if (outputLen > 0) {
					baos.write(output, 0, outputLen);
				} else {
					break;
				}
			}
			decompresser.end();
			return baos.toByteArray();
		} catch (Throwable t) {
			log.error(t, t);
			t.printStackTrace();
		}
		return null;
	}

	/**
	 * Deflates at the default level into the zlib format that decompress reverses. Null input
	 * gives null.
	 */
	public final static byte[] compress(byte[] data) {
		if (data == null) {
			return null;
		}
		// Deflate output is collected in chunks of up to 65535 bytes until the stream is
		// finished.
		byte[] output = new byte[65535];
		int compressedDataLength;
		Deflater compresser = new Deflater();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			compresser.setInput(data);
			// finish() must come before the loop. Without it deflate never emits the final block,
			// finished() stays false and the loop never ends.
			compresser.finish();
			while (!compresser.finished()) {
				compressedDataLength = compresser.deflate(output);
				baos.write(output, 0, compressedDataLength);
			}
		} finally {
			// Releases the native zlib memory even if a write fails.
			compresser.end();
		}
		return baos.toByteArray();
	}

	/**
	 * @Title: zipCompress
	 * @Description: ZIP压缩处理
	 * @param str
	 *            需要压缩的字符串
	 * @return byte[] 结果压缩过的数据
	 */
	public final static byte[] zipCompress(String str) {
		// getBytes() uses the JVM's default charset, so the stored bytes depend on that setting. A
		// null str throws NullPointerException.
		return zipCompress(str.getBytes());
	}

	/**
	 * @Title: zipCompress
	 * @Description: ZIP压缩处理
	 * @param data
	 *            需要压缩的数据
	 * @return byte[] 结果压缩过的数据
	 */
	public final static byte[] zipCompress(byte[] data) {
		// Wraps the data in a ZIP stream holding one entry with the fixed name "h3c".
		// zipDecompress reads such data back.
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream out = null;
		ZipOutputStream zos = null;
		try {
			out = new ByteArrayOutputStream();
			zos = new ZipOutputStream(out);
			ZipEntry entry = new ZipEntry("h3c");
			zos.putNextEntry(entry);
			zos.write(data);
			zos.closeEntry();
			zos.flush();
			return out.toByteArray();
		} catch (IOException e) {
			log.error(e, e);

		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	/**
	 * @Title: zipDecompress
	 * @Description: ZIP解压缩
	 * @param data
	 *            需要解压的数据
	 * @return byte[] 结果数据
	 */
	public final static byte[] zipDecompress(byte[] data) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream out = null;
		ByteArrayInputStream in = null;
		ZipInputStream zis = null;
		try {
			out = new ByteArrayOutputStream();
			in = new ByteArrayInputStream(data);
			zis = new ZipInputStream(in);
			// Joins the contents of every entry, in stream order, into one array, so entry
			// boundaries are lost. Input that does not begin with a ZIP entry header yields no
			// entries and so an empty array, not null.
			while (zis.getNextEntry() != null) {
				byte[] buffer = new byte[4096];
				int offset = -1;
				// read returns -1 at the end of the current entry, and the outer loop then moves
				// on to the next one.
				while ((offset = zis.read(buffer)) != -1) {
					out.write(buffer, 0, offset);
				}
			}
			return out.toByteArray();
		} catch (IOException e) {
			log.error(e, e);

		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	/**
	 * @Title: zip
	 * @Description: 封装文件到ZIP文件
	 * @param zipPath
	 *            要生成的压缩文件路径
	 * @param sourcePath
	 *            需要压缩的目标文件路径
	 * @return boolean 成功true，失败false
	 */
	public final static boolean zip(String zipPath, String sourcePath) {
		// Keeps the source folder's own name as the top level of the archive.
		return zip(zipPath, sourcePath, true);
	}

	/**
	 * @Title: <p>
	 *         zip
	 *         </p>
	 *         <p>
	 *         Description: 封装文件到ZIP文件,保留根文件夹为第一层listRoot为true(列表保留最外层文件夹)或false(列表不保留最外层文件夹直接现实列表)
	 *         </p>
	 * @param zipPath
	 *            要生成的ZIP文件路径
	 * @param sourcePath
	 *            需要进行压缩的文件folder路径
	 * @param listRoot
	 *            是否保留根文件夹结构(true/false)
	 * @return boolean 成功true，失败false
	 */
	public final static boolean zip(String zipPath, String sourcePath, boolean listRoot) {
		File srcFiles = new File(sourcePath);
		ZipOutputStream out = null;
		boolean back = true;
		// Example: sourcePath "/tmp/logs" holds a.txt and sub/b.txt. With listRoot true the
		// entries are "logs/", "logs/a.txt", "logs/sub/" and "logs/sub/b.txt". With false they are
		// "/", "a.txt", "sub/" and "sub/b.txt".
		String rootName = "";
		if (listRoot) {
			rootName = srcFiles.getName();
		}
		try {
			// Opening the stream creates the file at zipPath, or truncates an existing one, before
			// the source is read.
			out = new ZipOutputStream(new FileOutputStream(new File(zipPath)));
			addFileToZip(out, srcFiles, rootName);
			// close writes the central directory. closeQuietly in finally covers the failure path,
			// and a second close of a closed ZipOutputStream does nothing.
			out.close();
		} catch (FileNotFoundException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} catch (IOException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(out);
		}

		return back;
	}

	/**
	 * IOExceptions here are logged and passed on, so zip and file2ZipByte report failure (false,
	 * null) when a single file fails to read.
	 */
	private final static void addFileToZip(ZipOutputStream out, File srcFiles, String rootName) throws IOException {
		try {
			if (srcFiles.isDirectory()) {
				File[] files = srcFiles.listFiles();
				// The trailing "/" is what makes ZipEntry.isDirectory report true when the archive
				// is extracted.
				ZipEntry entry = new ZipEntry(rootName + "/");
				out.putNextEntry(entry);
				// An empty root gives children bare names. Otherwise each child is prefixed by its
				// parent's entry name, so nested paths build up one level per recursion.
				String tmpRoot = 0 == rootName.length() ? "" : rootName + "/";
				// Children are visited in listFiles order, which is not guaranteed to be sorted.
				for (int i = 0; i < files.length; i++) {
					addFileToZip(out, files[i], tmpRoot + files[i].getName());
				}
			} else {
				byte buffer[] = new byte[BUFFER];
				int realLength;
				ZipEntry entry = new ZipEntry(rootName);
				out.putNextEntry(entry);
				FileInputStream in = new FileInputStream(srcFiles);
				try {
					while ((realLength = in.read(buffer, 0, BUFFER)) != -1) {
						out.write(buffer, 0, realLength);
					}
				} finally {
					// Closing here releases each file handle even when writing to the ZIP stream
					// fails.
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			log.error(e, e);
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			log.error(e, e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * @Title: unZip
	 * @Description: 解压ZIP到指定路径(以文件列表为第一层)
	 * @param zipPath
	 *            待解压的文件路径
	 * @param unZipPath
	 *            解压到的目标目录路径
	 * @return boolean 成功true，失败false
	 */
	public final static boolean unZip(String zipPath, String unZipPath) {
		// Extracts entries straight under unZipPath, with no folder named after the archive.
		return unZip(zipPath, unZipPath, false);
	}

	/**
	 * @Title: <p>
	 *         unZip
	 *         </p>
	 *         <p>
	 *         Description: 解压ZIP到指定路径
	 *         </p>
	 * @param zipPath
	 *            待解压的文件路径
	 * @param unZipPath
	 *            解压到的目标目录路径
	 * @param exeFileName
	 *            是否在解压到的目标文件夹必须创建一个与原待解压文件同名的文件夹存放解压内容
	 * @return boolean 成功true，失败false
	 */
	public final static boolean unZip(String zipPath, String unZipPath, boolean exeFileName) {
		boolean back = true;
		ZipFile zipfile = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			zipfile = new ZipFile(zipPath);
			String newPath = addSeparatorToPath(unZipPath);
			if (exeFileName) {
				// This takes the text from the last separator, inclusive, up to the first "." after
				// it. For example, "/data/pkg.zip" yields "/pkg", so the contents go
				// into a folder named after the archive.
				int dotIndex = zipPath.indexOf(".", zipPath.lastIndexOf(PATHSEPARATOR));
				newPath += zipPath.substring(zipPath.lastIndexOf(PATHSEPARATOR),
						dotIndex < 0 ? zipPath.length() : dotIndex);
			}
			// The slice from the archive name has no trailing separator, so one is added here.
			// When exeFileName is false this leaves the path unchanged.
			newPath = addSeparatorToPath(newPath);

			Enumeration e = zipfile.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				String zipEntryName = entry.getName();
				if (entry.isDirectory()) {
					File tmpDir = entryFile(newPath, zipEntryName);
					tmpDir.mkdirs();
				} else {
					// entryFile throws ZipException for a name escaping newPath. That ends the
					// whole extraction with false, and files already written stay on disk.
					File tmpFile = entryFile(newPath, zipEntryName);
					in = new BufferedInputStream(zipfile.getInputStream(entry));
					File tmpDir = tmpFile.getParentFile();
					// Parent folders are created here because a file entry may appear without a
					// preceding directory entry.
					if (tmpDir != null && !tmpDir.exists()) {
						tmpDir.mkdirs();
					}
					out = new FileOutputStream(tmpFile);
					BufferedOutputStream bos = new BufferedOutputStream(out, BUFFER);

					int realLength;
					byte buffer[] = new byte[BUFFER];
					while ((realLength = in.read(buffer, 0, BUFFER)) != -1) {
						out.write(buffer, 0, realLength);
					}
					bos.flush();
					// Closing bos also closes the underlying file stream. Both streams are closed
					// per entry, so the next entry opens fresh ones; closeQuietly in finally
					// handles streams left open after a failure.
					bos.close();
					in.close();
				}
			}
			zipfile.close();
		} catch (ZipException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} catch (IOException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(zipfile);
		}
		return back;
	}

	/**
	 * @Title: <p>
	 *         file2ZipByte
	 *         </p>
	 *         <p>
	 *         Description: 文件或文件夹封装到压缩byte数据,listRoot为true(列表保留最外层文件夹)或false(列表不保留最外层文件夹直接现实列表)
	 *         </p>
	 * @param sourcePath
	 *            需要压缩的目标文件路径
	 * @param listRoot
	 *            是否保留根文件夹结构(true/false)
	 * @return byte[] 结果数据
	 */
	public final static byte[] file2ZipByte(String sourcePath, boolean listRoot) {
		File srcFiles = new File(sourcePath);
		String rootName = "";
		byte[] back;
		if (listRoot) {
			// Same entry naming as zip with listRoot, but the archive is built in memory.
			rootName = srcFiles.getName();
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream out = new ZipOutputStream(bos);
			addFileToZip(out, srcFiles, rootName);
			// close must come before toByteArray because close writes the central directory; bytes
			// read earlier would form an incomplete archive.
			out.close();
			back = bos.toByteArray();
		} catch (FileNotFoundException e) {
			back = null;
			log.error(e, e);
			e.printStackTrace();
		} catch (IOException e) {
			back = null;
			log.error(e, e);
			e.printStackTrace();
		}

		return back;
	}

	/**
	 * @Title: byte2unZip
	 * @Description: 解压压缩byte数据到指定路径
	 * @param zipByte
	 *            待解压的byte数据
	 * @param unZipPath
	 *            解压到的目标目录路径
	 * @return boolean 成功true，失败false
	 */
	public final static boolean byte2unZip(byte[] zipByte, String unZipPath) {
		// Extracts like unZip, but reads local headers one after another with ZipInputStream
		// instead of using a central directory, always under unZipPath itself. Null input returns
		// false.
		boolean back = true;
		OutputStream out = null;
		if (zipByte == null) {
			return false;
		}
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(zipByte);
			ZipInputStream zis = new ZipInputStream(bis);
			String newPath = addSeparatorToPath(unZipPath);
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				String zipEntryName = entry.getName();
				if (entry.isDirectory()) {
					File tmpDir = entryFile(newPath, zipEntryName);
					tmpDir.mkdirs();
				} else {
					File tmpFile = entryFile(newPath, zipEntryName);
					File tmpDir = tmpFile.getParentFile();
					if (tmpDir != null && !tmpDir.exists()) {
						tmpDir.mkdirs();
					}
					out = new FileOutputStream(tmpFile);
					BufferedOutputStream bos = new BufferedOutputStream(out, BUFFER);

					int realLength;
					byte buffer[] = new byte[BUFFER];
					// read returns -1 at the end of the current entry, not the whole stream.
					while ((realLength = zis.read(buffer)) != -1) {
						out.write(buffer, 0, realLength);
					}
					bos.flush();
					bos.close();
				}
			}
		} catch (ZipException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} catch (IOException e) {
			back = false;
			log.error(e, e);
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(out);
		}
		return back;
	}

	/**
	 * @Title: zip2Byte
	 * @Description: 从已封装完毕的ZIP文件路径转换成byte数据
	 * @param filePath
	 *            ZIP文件路径
	 * @return byte[] 结果数据
	 */
	public final static byte[] zip2Byte(String filePath) {
		// Loads the whole file into memory, whatever its format. A missing or unreadable file
		// raises an IOException and returns null.
		byte[] back;
		ByteArrayOutputStream baos = null;
		FileInputStream fis = null;
		try {
			baos = new ByteArrayOutputStream();
			fis = new FileInputStream(new File(filePath));
			int realLength;
			byte buffer[] = new byte[BUFFER];
			while ((realLength = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, realLength);
			}
			back = baos.toByteArray();
		} catch (IOException e) {
			back = null;
			log.error(e, e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}

		}
		return back;

	}

	/**
	 * @Title: byte2Zip
	 * @Description: 从byte数据输出到硬盘形成ZIP文件
	 * @param zipByte
	 *            待输出的byte数据
	 * @param filePath
	 *            输出ZIP文件路径
	 * @return boolean 成功true，失败false
	 */
	public final static boolean byte2Zip(byte[] zipByte, String filePath) {
		// Writes the bytes as-is, overwriting any existing file because append is false. A null
		// array writes nothing and still returns true.
		boolean back = true;
		File file;
		FileOutputStream fos = null;
		if (zipByte != null) {
			try {
				file = new File(filePath);
				fos = new FileOutputStream(file, false);
				fos.write(zipByte);
				fos.close();
				// Clearing fos after a successful close keeps the finally block from closing it a
				// second time.
				fos = null;
			} catch (FileNotFoundException e) {
				back = false;
				log.error(e, e);
				e.printStackTrace();
			} catch (IOException e) {
				back = false;
				log.error(e, e);
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return back;
	}

	/**
	 * Resolves base and target to canonical form, which removes ".." steps and follows symbolic
	 * links. The target must lie under the base; Path.startsWith compares whole name elements, so
	 * base "/out" does not match "/out2/x". Example: basePath "/out/" with entry "../etc/x"
	 * resolves to "/etc/x" and throws ZipException. basePath must end with a separator, since
	 * "/out" plus "a.txt" would become "/outa.txt" and be rejected.
	 */
	private static File entryFile(String basePath, String entryName) throws IOException {
		File base = new File(basePath).getCanonicalFile();
		File target = new File(basePath + entryName).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath())) {
			throw new ZipException("Entry is outside of the target dir: " + entryName);
		}
		return target;
	}

	/**
	 * @Title: addSeparatorToPath
	 * @Description: 根据需求给传人的文件夹路径字符串最后添加分隔符号
	 * @param orgPath
	 *            待操作的文件路劲
	 * @return String 结果文件路径
	 */
	public final static String addSeparatorToPath(String orgPath) {
		// Compares only the last character: "/data/out" becomes "/data/out/", while "/data/out/"
		// is returned unchanged. An empty string makes substring throw
		// StringIndexOutOfBoundsException, and null throws NullPointerException.
		if (!PATHSEPARATOR.equals(orgPath.substring(orgPath.length() - 1, orgPath.length()))) {
			orgPath = orgPath + PATHSEPARATOR;
		}
		return orgPath;
	}
}
