/*
 * Turns start-at-login on or off for this program, and reports whether it is on, by running the
 * Windows reg tool against the current user's Run key under the value name EBagServer. autoStartup
 * writes or deletes that value, isAutoStartup queries it, and both read the tool's standard output
 * through readOutput. Failures never reach the caller: they are logged, and a failed query reads
 * as off.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.resource.AutoBootResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 开机自启：注册表当前用户Run项中的程序启动命令
 */
@Component("autoBootResource")
public class AutoBootResourceImpl implements AutoBootResource {

    private Logger log = LoggerFactory.getLogger(AutoBootResourceImpl.class);

    private static final String RUN_KEY = "HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run";

    private static final String RUN_NAME = "EBagServer";

    @Override
    public void autoStartup(Boolean setSystemRun) {
        try {
            String[] command;
            // A null setSystemRun fails here on unboxing and ends in the catch block, where it is
            // logged like any other failure.
            if (setSystemRun) {
                // The code source location is a URL path, so characters such as spaces arrive
                // encoded as %20. Decoding turns it back into the jar's file path.
                String jar = URLDecoder.decode(AutoBootResourceImpl.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "utf-8");
                // javaw starts the jar without a console window. The quotes keep a path containing
                // spaces as one argument in the stored command.
                String startCommand = "javaw -jar \"" + new File(jar).getAbsolutePath() + "\"";
                // /t REG_SZ stores the command as a plain string, and /f overwrites an existing
                // value without prompting.
                command = new String[]{"reg", "add", RUN_KEY, "/v", RUN_NAME, "/t", "REG_SZ", "/d", startCommand, "/f"};
            } else {
                command = new String[]{"reg", "delete", RUN_KEY, "/v", RUN_NAME, "/f"};
            }
            Process process = Runtime.getRuntime().exec(command);
            // The output is read to its end before waitFor, so the tool cannot stall on a full
            // output pipe while this thread waits.
            log.info("设置开机自启{}：{}", setSystemRun, readOutput(process));
            process.waitFor();
        } catch (Exception e) {
            log.error("设置开机自启失败", e);
        }
    }

    @Override
    public Boolean isAutoStartup() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"reg", "query", RUN_KEY, "/v", RUN_NAME});
            // Returns true only when the value name appears in the tool's standard output. Any
            // exception gives false.
            return readOutput(process).contains(RUN_NAME);
        } catch (Exception e) {
            log.error("查询开机自启失败", e);
            return false;
        }
    }

    private String readOutput(Process process) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Decodes the tool's output as GBK rather than the platform default charset, and reads
        // until the process closes the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.forName("GBK")));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
