// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.api.ProcessShell
// (the runtime is not in the tree): runs one shell command and returns its exit code and output.
package org.lormerex.lormerex.runtime.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ProcessShell {

    public static class Result {
        public int code;
        public String result;
        public String error;

        @Override
        public String toString() {
            return "ShellResult{code=" + code + ", error='" + error + "', result='" + result + "'}";
        }
    }

    /** Runs the command with `sh -c` (`su -c` when root); waits for it to end. */
    public static Result execCommand(String command, boolean root) {
        Result r = new Result();
        try {
            Process p = new ProcessBuilder(root ? "su" : "sh", "-c", command).start();
            p.getOutputStream().close();
            r.result = readAll(p.getInputStream());
            r.error = readAll(p.getErrorStream());
            r.code = p.waitFor();
        } catch (IOException e) {
            r.code = -1;
            r.error = e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            r.code = -1;
            r.error = "interrupted";
        }
        return r;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
