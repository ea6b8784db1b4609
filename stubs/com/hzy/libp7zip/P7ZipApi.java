// Stand-in for libp7zip, which no registry here serves: it hands the 7z command line to the
// machine's 7z (Debian's p7zip-full) through sh, so its quoting keeps its meaning.
package com.hzy.libp7zip;

import java.io.File;

public class P7ZipApi {
  /** Runs the command and returns 7z's exit code, or -1 when it could not run. */
  public static int executeCommand(String command) {
    try {
      return new ProcessBuilder("sh", "-c", command)
          .redirectErrorStream(true)
          .redirectOutput(new File("/dev/null"))
          .start()
          .waitFor();
    } catch (Exception e) {
      return -1;
    }
  }
}
