/*
 * Builds fixed paths under the user's home .ebag folder and reads or writes the small files kept
 * there: the API token, the logged-in user's JSON, and a UTF-8 properties file. writeToken and
 * writeUser call FileUtils.delAllFile on their folder before writing the new file, and readUser
 * parses that file back into a JSONObject. writeConfig goes through readConfig, so one key can
 * change while the other entries are kept.
 */
package cn.belmeria.ebag.server.common.config;

import cn.belmeria.ebag.server.common.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用程序配置类。
 */
public class AppConfig {

    private static final Logger log = LoggerFactory.getLogger(AppConfig.class);
    // 用户主目录
    private static final String USER_HOME = System.getProperty("user.home");
    // 程序文件主目录
    private static final String PROJECT_HOME = USER_HOME + "/.ebag";
    // 程序配置文件
    private static final String APP_CONFIG = PROJECT_HOME + "/config/app.properties";
    // 答题卡存放地址
    public static final String APP_ANSWER = PROJECT_HOME + "/paperanswer";
    // 随堂练习答题卡存放地址
    public static final String APP_QUIZ_ANSWER = PROJECT_HOME + "/quizanswer";
    //统计文件存储路径
    public static final String STATICS = PROJECT_HOME + "/statics";
    //随堂练习截至日期文件
    public static final String SHAFT_END_DATE = PROJECT_HOME + "/shafendate";
    //接口调取TOKEN
    public static final String APP_TOKEN = PROJECT_HOME + "/token";
    //用户登录信息存放地址
    public static final String APP_USER = PROJECT_HOME + "/loginUser";
    //窗口尺寸
    public static final String CONF_FRAME_WIDTH = "frame.width";
    public static final String CONF_FRAME_HEIGHT = "frame.height";
    //用户选定的班级
    public static final String CONF_FRAME_CLASS = "frame.classId" ;
    public static final String CONF_FRAME_CLASS_NAME = "frame.className";
    public static  final String CONF_FRAME_ADMIN = "frame.admin";
    //接口调取TOKEN文件
    public static final String TOKEN_FILE = "token.md";
    //用户登录信息文件（md）
    public static final String USER_FILE = "user.md";

    public static String getToken(){
        File file = new File(AppConfig.APP_TOKEN, AppConfig.TOKEN_FILE);
        return FileUtils.getFileContent(file);
    }
    public static void writeToken(String token){
        File file = new File(AppConfig.APP_TOKEN, AppConfig.TOKEN_FILE);
        // delAllFile runs before the write. If writeToFile then throws an IOException, the trace
        // is printed, the token is not stored and the caller is not told.
        FileUtils.delAllFile(AppConfig.APP_TOKEN);
        try {
            FileUtils.writeToFile(token,file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeUser(String msg){
        File file = new File(AppConfig.APP_USER, AppConfig.USER_FILE);
        FileUtils.delAllFile(AppConfig.APP_USER);
        try {
            FileUtils.writeToFile(msg,file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject readUser(){
        File file = new File(AppConfig.APP_USER, AppConfig.USER_FILE);
        String fileContent = FileUtils.getFileContent(file);
        // Null or empty content returns null before parseObject is called, so
        // RestFulUtils.refreshTokenAndRequest treats it as no saved login.
        if (null == fileContent || "".equals(fileContent)){
            return null;
        }
        return JSON.parseObject(fileContent);
    }

    /**
     * 读取程序配置文件，文件不存在时为空
     */
    public static Properties readConfig(){
        Properties properties = new Properties();
        File file = new File(AppConfig.APP_CONFIG);
        // A missing path or a directory gives an empty Properties. A read error is logged, and the
        // object is returned with whatever load had already filled in.
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                log.error("读取配置文件失败", e);
            }
        }
        return properties;
    }

    /**
     * 写入程序配置项，保留其它配置
     */
    public static void writeConfig(String key, String value){
        // Read-modify-write: the whole file is reloaded so other keys survive, then store rewrites
        // the whole file with the one changed entry. Two callers writing at once can each
        // overwrite the other's key.
        Properties properties = readConfig();
        properties.setProperty(key, value);
        File file = new File(AppConfig.APP_CONFIG);
        // The parent folder is created on the first write, and the result of mkdirs is ignored. If
        // the folder still cannot be made, the writer fails and the error is logged.
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            properties.store(writer, null);
        } catch (IOException e) {
            log.error("写入配置文件失败", e);
        }
    }
}
