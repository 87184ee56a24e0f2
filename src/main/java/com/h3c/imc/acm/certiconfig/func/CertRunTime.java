package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DaoBaseSupport;
import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.acm.entity.CertiServer;
import com.h3c.imc.acm.entity.Certificate;
import com.h3c.imc.common.StringManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Converts certificate and private-key files to PEM by running the openssl binary found in a
 * caller-supplied folder. Log entries go under the DaoBaseSupport category, not this class.
 */
public class CertRunTime {

	private Log logger = LogFactory.getLog(DaoBaseSupport.class);

	/**
	 * Temporary files are named "<n>cerTmp<n>__.u9u", e.g. "/7cerTmp7__.u9u" when the file
	 * separator is "/".
	 */
	private static final String tempSuffix = "__.u9u";
	private static final String tempPrefix = "cerTmp";

	private static int tempCounter = 0;// 临时文件计数器
	// 环境变量
	static String fileSeparator = System.getProperty("file.separator");
	private static String outputDir; // 临时文件文件夹
	private static String baseDir;
	static String osName = System.getProperty("os.name");
	private static String certPathKey = "certPath";
	private static StringManager messages = StringManager
			.getManager("com.h3c.imc.acm");
	static {
		// line and path separators are read but not kept
		System.getProperty("line.separator");
		System.getProperty("path.separator");
	}
	private static boolean loaded = false;
	/**
	 * runCommand returns the literals -1 and -5, which match errNoFile and errExec, so execute
	 * treats a returned -5 as errExec.
	 */
	private static int errUnknown = -99;
	private static int errNoFile = -1;
	private static int errTempFile = -2;
	private static int errIo = -3;
	private static int errTimeout = -4;
	private static int errExec = -5;
	private static int errInterrupted = -6;
	private static int defaultStatus = 0;

	private BufferedReader stdoutReader;// 标准输出读入
	private BufferedReader stderrReader;// 错误输出读入
	private String output = null;
	private int exitCode = 0;

	/**
	 * 生成一个文件名
	 * 
	 * @return String
	 */
	private static String nextTempFilePath() {
		// 计数器自增
		tempCounter++;
		// 限制临时文件数量
		if (tempCounter > 9999)
			tempCounter = 0;
		// 组成临时文件的路径
		// 格式 /num+cerTmp+num+__.u9u;
		return fileSeparator + tempCounter + tempPrefix + tempCounter
				+ tempSuffix;
	}

	/**
	 * convert CA certificate file and server certificate/privacy file to PEM
	 * 
	 * @param in
	 *            the input file
	 * @param object
	 *            the CertiServer, CertiCa or Certificate the file belongs to
	 * @param inType
	 *            ServerCert, ServerPrivacy, RootCert or Pkcs12
	 * @param documentpassword
	 *            the password of the input file
	 * @param path
	 *            the folder of openssl and of the temporary file
	 * @param cmdmode
	 *            the mode passed on to runCommand
	 * @return the converted file, or the input file if it is already PEM
	 */
	public synchronized File convertPem(File in, Object object, int inType,
			String documentpassword, String path, int cmdmode) throws IOException {
		String filename = "";
		CertiServer ss = null;
		if (object instanceof CertiServer) {
			ss = (CertiServer) object;
			// Only ServerCert selects the server file name; every other type uses the private key
			// file name.
			if (inType == ServerCert) {
				filename = ss.getServerfileName();
			} else {
				filename = ss.getPrivateFileName();
			}
		} else if (object instanceof CertiCa) {
			filename = ((CertiCa) object).getFileName();
		} else if (object instanceof Certificate) {
			filename = ((Certificate) object).getFileName();
		}

		BufferedReader reader = null;
		String basename = path;
		File out = null;
		String fileName = null;
		try {
			// isPemCertificate closes this reader, so it is used for that one check only.
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(in)));
			// get output file name
			fileName = nextTempFilePath().trim();

			out = new File(basename + fileName);
			// If the file already exists, createNewFile returns false and the existing file is
			// reused.
			if (!out.createNewFile()) {
				if (!out.exists()) {
					throw new AcmException(errTempFile);
				}
			}
			OpenSslCommand command = new OpenSslCommand();
			// the input file is pem format
			if (isPemCertificate(reader)) {
				if (ss != null) {
					if (ss.getCertiServerType() == CertiCaMgr.ID_EAP) {
						// && binds tighter than ||, so this holds when the files are the same or
						// when converting the private key.
						if (ss.isSameFile() || (!ss.isSameFile())
								&& inType == ServerPrivacy) {
							// to PKCS#8 format
							command.setMode("pkcs8");
							command.setTopk8("totk8");
							command.setInform("pem");
							command.setOutform("der");
							command.setPassin(documentpassword);
							command.setInputPath(in.getPath());
							command.setOutputPath(out.getPath());
							execute(command, basename, cmdmode);
						}
					}
				}
				// PEM input is always returned as it is, even after the PKCS#8 conversion above,
				// and the temp file created above is not returned.
				out.delete();
				out = in;
			} // end of input file pem format
			// if the input file is pkcs12 format
			else if (filename.endsWith("p12") || filename.endsWith("pfx")) {
				// pkcs12 to PEM
				command.setMode("pkcs12");
				command.setPassin(documentpassword);
				command.setInputPath(in.getPath());
				command.setOutputPath(out.getPath());
				execute(command, basename, cmdmode);
			}
			// if input file is der format
			else if (isX509Der(in)) {
				// convert der format to pem
				command.setMode("x509");
				command.setInform("der");
				command.setOutform("pem");
				command.setInputPath(in.getPath());
				command.setOutputPath(out.getPath());
				execute(command, basename, cmdmode);
			}
			// if input file is a pkcs8 privacy file
			else if (inType == ServerPrivacy) {
				// to PKCS#8 format
				command.setMode("pkcs8");
				command.setTopk8("totk8");
				command.setPassin(documentpassword);
				command.setInform("der");
				command.setOutform("pem");
				command.setInputPath(in.getPath());
				command.setOutputPath(out.getPath());
				execute(command, basename, cmdmode);
			} else {
				throw new AcmException(60229, messages
						.getString("acm.info.code.60229"));
			}
		} catch (Throwable e) {
			if (out != null && out != in) {
				out.delete();
			}
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return out;
	}

	/**
	 * run the openssl command in the given folder, throw on failure
	 * 
	 * @param command
	 * @param basename
	 * @param cmdmode
	 */
	private void execute(OpenSslCommand command, String basename, int cmdmode) {
		// This string is only logged. The process is started from the toArgs array.
		String commondStr = "";
		if ("Solaris".equalsIgnoreCase(CertRunTime.osName)
				|| "Linux".equalsIgnoreCase(CertRunTime.osName)
				|| "HP-UX".equalsIgnoreCase(CertRunTime.osName)
				|| "SunOS".equalsIgnoreCase(CertRunTime.osName))
			commondStr = basename + command.toString();
		else {
			// On Windows the opening quote here is closed by the "openssl.exe\"" in toString.
			commondStr = "\"" + basename + command.toString();// 放入调用openssl命令
		}
		// passwords are masked in the log
		logger.info("  commandStr:= "
				+ commondStr.replaceAll("pass:\\S*", "pass:******"));
		// Waits at most 2000 ms. A timeout in mode 0 returns -1 and is reported as 60239. In other
		// modes it returns -5 and is reported as 60228.
		int runResult = runCommand(null, command.toArgs(basename), command.toEnv(),
				new File(basename), 2000, cmdmode);/* maxtime */
		logger.info("  runResult:= " + runResult);
		if (runResult != 0) {
			if (errExec == runResult) {
				throw new AcmException(60228);
			} else {
				throw new AcmException(60239, AcmErrorCodes
						.getErrorMsg(60239));
			}
		}
	}

	/**
	 * runCommand: run the command and wait at most maxTime milliseconds for
	 * it to complete.
	 * 
	 * @param command
	 * @param envp
	 * @param dir
	 * @param maxTime
	 * @param mode
	 * @return 0 on success, -4 or -5 on a non-zero exit code, else -1 or -5
	 *         depending on mode
	 */
	public int runCommand(String command, String[] envp, File dir, int maxTime,
			int mode) {
		return runCommand(command, null, envp, dir, maxTime, mode);
	}

	/**
	 * Polls every 100 ms. With maxTime 2000 the exit status is checked at 0, 100, ..., 2000 ms, 21
	 * times at most.
	 */
	private int runCommand(String command, String[] cmdarray, String[] envp,
			File dir, int maxTime, int mode) {
		int execResult = -5;
		if (mode == 0)
			execResult = -1;
		// Reset so that a value left by an earlier call on this instance is not reported.
		exitCode = 0;
		int spendTime = 0;
		Process process = null;
		StringBuffer stdout = new StringBuffer();// 标准输出
		StringBuffer stderr = new StringBuffer();// 错误输出
		try {
			// Execute the command
			if (cmdarray != null) {
				// The array form passes each argument as it is, so paths with spaces need no
				// quoting.
				process = Runtime.getRuntime().exec(cmdarray, envp, dir);
			} else {
				// Runtime.exec splits this string on whitespace.
				process = Runtime.getRuntime().exec(command, envp, dir);
			}
			stdoutReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));// 标准输出
			stderrReader = new BufferedReader(new InputStreamReader(
					process.getErrorStream()));// 错误输出

			while (spendTime <= maxTime) {
				// Read the output streams
				if (stdoutReader.ready()) {
					String line = stdoutReader.readLine();
					// endsWith("") is true for every string, so the loop reads until readLine
					// returns null.
					while (line != null && line.trim().endsWith("")) {
						stdout.append(line + "\n");
						line = stdoutReader.readLine();
					}
				}

				if (stderrReader.ready()) {
					String line = stderrReader.readLine();
					while (line != null && line.trim().endsWith("")) {
						stderr.append(line + "\n");
						line = stderrReader.readLine();
					}
				}
				// The field keeps the standard output collected so far. It is updated on every
				// poll.
				output = stdout.toString();

				// Test if the task completed.
				try {
					exitCode = process.exitValue(); // check if the task
					// completed.
				} catch (IllegalThreadStateException e) {
					// keep sleeping (the task have not completed).
					Thread.sleep(100);
					spendTime += 100;
					continue;
				} catch (Exception e) {
					spendTime = maxTime + 1; // break out while loop.
					e.printStackTrace(System.err);
				}

				if (exitCode != 0) {
					if (mode == 1) {
						return errExec;
					} else {
						return errTimeout;
					}
				} else {
					// Success needs a completed process with exit code 0. A non-zero exit returns
					// at once: errExec in mode 1, errTimeout otherwise.
					execResult = 0;
				}
				break; // The task has completed! Stop waiting.
			}

			if (stdoutReader != null)
				stdoutReader.close();
			if (stderrReader != null)
				stderrReader.close();
			if (spendTime > maxTime) {
				// the task did not complete in time
				process.destroy();
			} else {
				process.exitValue();
			}
		} catch (IOException ioe) {
			try {
				if (null != process)
					process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		} finally {
			try {
				if (stdoutReader != null)
					stdoutReader.close();
				if (stderrReader != null)
					stderrReader.close();
			} catch (Exception e) {
			}
		}
		return execResult;
	}

	/**
	 * evaluateOutput : check the output of the last command
	 * 
	 * @return int
	 */
	private int evaluateOutput() {
		// endsWith("") is true for any string, so this returns 0 for every output, null included.
		int isTimeUp = 0;
		if (output == null) {
			// handle no output
			isTimeUp = 0;
		} else if (output.trim().endsWith("")) {
			isTimeUp = 0;// 继续处理
		} else {
			// handle time out
			isTimeUp = errTimeout;
		}
		return isTimeUp;
	}

	/**
	 * is PEM certificate : a line starting with -----, e.g. -----BEGIN
	 * CERTIFICATE-----
	 * 
	 * @param reader
	 * @return boolean
	 */
	private static boolean isPemCertificate(BufferedReader reader) {
		try {
			String line = reader.readLine();
			while (line != null) {
				String temp = line.trim().toUpperCase();
				// Any line starting with "-----" also returns true, so any PEM block type (a key,
				// for example) counts.
				if (temp.equals("-----BEGIN CERTIFICATE-----")) {
					return true;
				}
				if (temp.startsWith("-----")) {
					return true;
				}
				line = reader.readLine();
			}

		} catch (Exception e) {
			return false;
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * is ASN DER X509 certificate : using topology to judge; if the input file
	 * is a real der certificate CA file
	 * 
	 * @param der
	 * @return
	 */
	private static boolean isX509Der(File der) {
		InputStream in = null;
		try {
			in = new FileInputStream(der);
			CertificateFactory certificatefactory = CertificateFactory
					.getInstance("X.509");
			// Parses the whole file. Any encoding the X.509 factory accepts returns true, not only
			// DER.
			certificatefactory.generateCertificate(in); // to make sure the
			// input file is a real
			// der certificate file
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * create an openssl command string based on its options
	 */
	static final class OpenSslCommand {
		private String mode = "x509";
		private String inform = null;
		private String outform = null;
		private String passin = null;
		private String passout = null;
		private String inputPath = null;
		private String outputPath = null;
		private String topk8 = null;

		/**
		 * @return the mode
		 */
		private String getMode() {
			return mode;
		}

		/**
		 * @return the inputPath
		 */
		private String getInputPath() {
			return inputPath;
		}

		/**
		 * @param inputPath
		 *            the inputPath to set
		 */
		public final void setInputPath(String inputPath) {
			this.inputPath = inputPath;
		}

		/**
		 * @return the inform
		 */
		private String getInform() {
			return inform;
		}

		/**
		 * @param inform
		 *            the inform to set
		 */
		public final void setInform(String inform) {
			this.inform = inform;
		}

		/**
		 * @return the outputPath
		 */
		private String getOutputPath() {
			return outputPath;
		}

		/**
		 * @param outputPath
		 *            the outputPath to set
		 */
		public final void setOutputPath(String outputPath) {
			this.outputPath = outputPath;
		}

		/**
		 * @return the outform
		 */
		private String getOutform() {
			return outform;
		}

		/**
		 * @param outform
		 *            the outform to set
		 */
		public final void setOutform(String outform) {
			this.outform = outform;
		}

		/**
		 * @return the passin
		 */
		private String getPassin() {
			return passin;
		}

		/**
		 * @param passin
		 *            the passin to set, also used as passout
		 */
		public final void setPassin(String passin) {
			this.passin = passin;
			// The input password is also used as the output password. setPassout is then the only
			// way to give them different values.
			passout = passin;
		}

		/**
		 * @return the passout
		 */
		private String getPassout() {
			return passout;
		}

		/**
		 * @param passout
		 *            the passout to set
		 */
		private void setPassout(String passout) {
			this.passout = passout;
		}

		/**
		 * @param mode
		 *            the mode to set
		 */
		public final void setMode(String mode) {
			this.mode = mode;
		}

		/**
		 * @return the topk8
		 */
		private String getTopk8() {
			return topk8;
		}

		public final void setTopk8(String topk8) {
			this.topk8 = topk8;
		}

		/**
		 * the arguments that invoke openssl in the given folder
		 */
		private String[] toArgs(String basename) {
			List<String> args = new ArrayList<String>();
			// Only these four os.name values use "openssl". Any other platform uses "openssl.exe".
			if ("Solaris".equalsIgnoreCase(osName)
					|| "Linux".equalsIgnoreCase(osName)
					|| "HP-UX".equalsIgnoreCase(osName)
					|| "SunOS".equalsIgnoreCase(osName))
				args.add(basename + fileSeparator + "openssl");
			else
				args.add(basename + fileSeparator + "openssl.exe");
			args.add(mode);
			if (topk8 != null)
				args.add("-topk8");
			// Passwords are sent for every mode except x509. They are read by openssl from the
			// environment variables CERTPASSIN and CERTPASSOUT set by toEnv.
			if (!"x509".equalsIgnoreCase(mode)) {
				args.add("-passin");
				args.add("env:CERTPASSIN");
				args.add("-passout");
				args.add("env:CERTPASSOUT");
			}
			if (inform != null) {
				args.add("-inform");
				args.add(inform);
			}
			if (outform != null) {
				args.add("-outform");
				args.add(outform);
			}
			if (inputPath != null) {
				args.add("-in");
				args.add(inputPath);
			}
			if (outputPath != null) {
				args.add("-out");
				args.add(outputPath);
			}
			return args.toArray(new String[args.size()]);
		}

		/**
		 * the current environment plus the passwords read by openssl
		 */
		private String[] toEnv() {
			List<String> env = new ArrayList<String>();
			for (Map.Entry<String, String> e : System.getenv().entrySet())
				env.add(e.getKey() + "=" + e.getValue());
			env.add("CERTPASSIN=" + passin);
			env.add("CERTPASSOUT=" + passout);
			return env.toArray(new String[env.size()]);
		}

		/**
		 * toString:( the command line that invokes openssl to convert the
		 * certificate file)
		 */
		@Override
		public final String toString() {
			String command = null;
			if ("Solaris".equalsIgnoreCase(osName)
					|| "Linux".equalsIgnoreCase(osName)
					|| "HP-UX".equalsIgnoreCase(osName)
					|| "SunOS".equalsIgnoreCase(osName))
				command = fileSeparator + "openssl " + mode + " ";
			else {
				command = fileSeparator + "openssl.exe\" " + mode + " ";
			}
			if (topk8 != null)
				command += " -topk8 ";
			if (!"x509".equalsIgnoreCase(mode)) {
				command = command + " -passin pass:" + passin + " ";
			}
			if (!"x509".equalsIgnoreCase(mode)) {
				command = command + " -passout pass:" + passout + " ";
			}
			if (inform != null) {
				command = command + "-inform " + inform + " ";
			}
			if (outform != null) {
				command = command + "-outform " + outform + " ";
			}
			if (inputPath != null) {
				if ("Solaris".equalsIgnoreCase(osName)
						|| "Linux".equalsIgnoreCase(osName)
						|| "HP-UX".equalsIgnoreCase(osName)
						|| "SunOS".equalsIgnoreCase(osName))
					command = command + " -in " + inputPath + " ";
				else
					command = command + "-in \"" + inputPath + "\" ";
			}
			if (outputPath != null) {
				if ("Solaris".equalsIgnoreCase(osName)
						|| "Linux".equalsIgnoreCase(osName)
						|| "HP-UX".equalsIgnoreCase(osName)
						|| "SunOS".equalsIgnoreCase(osName))
					command = command + " -out " + outputPath + " ";
				else
					command = command + "-out \"" + outputPath + "\"";
			}
			return command;
		}// end of toString method()
	}// end of OpenSslCommand class

	/**
	 * convertPem tests only ServerCert and ServerPrivacy. RootCert and Pkcs12 fall into the
	 * "otherwise" cases there.
	 */
	public static final int ServerCert = 0x00000000;
	public static final int ServerPrivacy = 0x00000001;
	public static final int RootCert = 0x00000002;
	public static final int Pkcs12 = 0x00000003;
}
