/*
 * Sends JSON requests to the server API through one RestTemplate, adding default headers built
 * from the saved token, the machine's hardware address and an optional class ID. httpRequest
 * returns null when a call throws or yields nothing. When a token-requiring reply carries a code
 * in tokenState, refreshTokenAndRequest logs in again with the saved user, stores the new token
 * through AppConfig and repeats the call once. A rejected login sets the static valuablePassword
 * to false; while it stays false, every token-requiring request returns null without calling the
 * server.
 */
package cn.belmeria.ebag.server.common.utils;

import cn.belmeria.commons.basic.util.AesUtil;
import cn.belmeria.ebag.server.common.bean.ApiResponse;
import cn.belmeria.ebag.server.common.config.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

public class RestFulUtils {

    private Logger logger = LoggerFactory.getLogger(RestFulUtils.class);
    /**
     * When a reply to a token-requiring call carries one of these ApiResponse codes, httpRequest
     * logs in again and retries. For example, code 8501 routes the call through
     * refreshTokenAndRequest.
     */
    private static final List<Integer> tokenState = Arrays.asList(8500,8501,8502,8503,8504,8505,502);
    /**
     * The singleton owns this one client, so every request and re-login shares it.
     */
    RestTemplate restTemplate = new RestTemplate();

    // Headers Token名称
    private static final String TOKEN_NAME = "token";

    // Headers 数据类型
    private static final String CONTENT_TYPE = "Content-Type";

    //Headers 设备ID
    private static final String SXJY_DEVICE_ID = "SXJY_DEVICE_ID";

    //Headers 类型 KTPC
    private static final String SXJY_APP_TYPE = "SXJY_APP_TYPE";

    private static final String SXJY_APP_TYPE_VALUE = "KTPC";

    //班级ID
    private static final String SXJY_CLASS_ID = "SXJY_CLASS_ID";

    /**
     * Both URLs are reloaded from classpath config.properties on every refresh. The login address
     * is apiUICUrl followed by loginUrl.
     */
    private static String apiUICUrl;

    private static String loginUrl ;

    //用来标识账号密码
    public static Boolean  valuablePassword = true;

    private String errorInfo = "";

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class SingletonClassInstance {
        private static final RestFulUtils instance = new RestFulUtils();
    }

    public static RestFulUtils getInstance() {
        return SingletonClassInstance.instance;
    }

    private  RestFulUtils(){

    }

    /**
     *
     * @param classId 目标班级ID，为空时不设置班级请求头
     * @param url 请求地址
     * @param body 参数文档
     * @param headers 自定义请求头
     * @param method 请求类型GET POST等
     * @param classze 期望返回类型
     * @param map 参数值
     * @param needToken 接口是否需要token 默认需要,
     * @return 响应结果，失败时为null
     */
    public <T> ResponseEntity httpRequest(String classId
            , String url, String body, HttpHeaders headers, HttpMethod method, Class<T> classze, Map<String,Object> map,Boolean needToken) {

        // A null needToken is treated as true, the same as the seven-argument overload.
        if (needToken == null ){
            needToken = true;
        }

        // This short-circuits before any header building or network call. Requests with needToken
        // false still go through.
        if (needToken && !RestFulUtils.valuablePassword){
            logger.info("同步所需账号密码错误，跳过调用步骤");
            return null;
        }
        logger.info("请求地址:"+url);
        logger.info("请求参数:"+body);
        //头部信息可能会被定制
        if(headers == null) {
            try {
                headers = getSxjyHeaders(classId,needToken);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        boolean flag = true;
        ResponseEntity<T> responseEntity =null ;
        try {
            // A non-null map fills URI template variables in url; otherwise url is used unchanged.
            if (map == null) {
                responseEntity = restTemplate.exchange(url, method, new HttpEntity<String>(body, headers), classze);
            } else {
                responseEntity = restTemplate.exchange(url, method, new HttpEntity<String>(body, headers), classze, map);
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.error("接口调用异常，等待自动同步!");
            //接口请求异常，跳过后续步骤
            return null;
        }
        //如果上面的请求失败，下面步骤无法执行
        if (responseEntity == null){
            logger.error("未获取到响应消息,等待自动同步!");
            return null ;
        }
        // String replies are returned as they are, with no code check or retry, because their body
        // is not an ApiResponse.
        if(classze == String.class){
            return responseEntity;
        }
        if (null != responseEntity.getBody()) {
            // For any classze other than String, the body must be an ApiResponse, or this cast
            // throws.
            ApiResponse apiResponse = (ApiResponse) responseEntity.getBody();
            Integer code = apiResponse.getCode();
            logger.info("获得接口响应消息 {} ", JSON.toJSONString(apiResponse));
            if (tokenState.contains(code)) {
                flag = false;
            }
        }
        // The retry happens only when a token was required. For example, needToken true with code
        // 8500 triggers refresh, while needToken false returns the 8500 reply unchanged.
        if(needToken && !flag){
            responseEntity = refreshTokenAndRequest(url,body,headers,method,map,classze);
        }
        return responseEntity;
    }

    /**
     * 重新登录获取token，并重新发起请求
     */
    private <T> ResponseEntity refreshTokenAndRequest(String url, String body, HttpHeaders headers, HttpMethod method, Map<String, Object> paramMap, Class<T> classze) {

        Properties props = new Properties();
        try (InputStream inputStream = RestFulUtils.class.getClassLoader().getResourceAsStream("config.properties")) {
            props.load(inputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        apiUICUrl = props.getProperty("apiUICUrl");
        loginUrl = props.getProperty("loginUrl");

        logger.info("token 失效，重新获取token");
        JSONObject jsonObject = AppConfig.readUser();
        // Without saved user JSON no login is attempted, and the caller gets null.
        if (jsonObject == null){
            logger.info("TOKEN 失效，重新获取token，未获取到用户登录信息，请重新登录");
            return null;
        }
        // If AesUtil.encrypt throws, the login body goes out with no password field.
        JSONObject userObject = new JSONObject();
        userObject.put("account",jsonObject.getString("userName"));
        userObject.put("accountType",1);
        userObject.put("app","XWKT");
        userObject.put("client","MANAGER");
        try {
            userObject.put("password", AesUtil.encrypt(jsonObject.getString("password")));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        userObject.put("platform","PC");


        // Sent with the original request's headers, including the expired token when present. An
        // unreachable login, an HTTP error or an empty reply gives null, as a failed request does.
        ResponseEntity<T> responseEntity;
        try {
            responseEntity = restTemplate.exchange(apiUICUrl+loginUrl, HttpMethod.POST, new HttpEntity<String>(userObject.toJSONString(), headers), classze);
        } catch (Exception e) {
            logger.error("获取token失败。异常消息：" + e.getMessage());
            return null;
        }
        ApiResponse response = (ApiResponse) responseEntity.getBody();
        if (response == null) {
            logger.error("获取token失败，未获取到响应消息");
            return null;
        }
        // On a non-200 code, later token requests are blocked. The caller receives this failed
        // login reply, not a reply to its own request.
        if(response.getCode() != 200){
            logger.error("获取token失败。异常消息：" + response.getMessage());
            RestFulUtils.valuablePassword = false;
        }else{
            try {
                //把新的token写入文件
                String token = ((LinkedHashMap)response.getData()).get("token").toString();
                AppConfig.writeToken(token);
                //重新请求时携带新的token
                if (headers != null && headers.containsKey(TOKEN_NAME)) {
                    headers.set(TOKEN_NAME, token);
                }

                // The retry happens once, and its reply is returned without another code check.
                if(paramMap == null)
                    responseEntity = restTemplate.exchange(url,method,new HttpEntity<String>(body,headers),classze);
                else
                    responseEntity = restTemplate.exchange(url,method,new HttpEntity<String>(body,headers),classze,paramMap);
                logger.info("请求地址:"+url);
                logger.info("请求参数:"+body);
            } catch (Exception et) {
                logger.error("重新获取token后请求失败", et);
                responseEntity = null;
            }
        }
        return responseEntity;
    }

    /**
     * 默认需要token的请求
     * */
    public <T> ResponseEntity httpRequest(String classId
            , String url, String body, HttpHeaders headers, HttpMethod method, Class<T> classze, Map<String,Object> map){
        // Convenience overload that always requires a token.
        return this.httpRequest(classId,url,body,headers,method,classze,map,true);
    }

    private HttpHeaders getSxjyHeaders(String classId,Boolean needToken) throws UnknownHostException, SocketException {
        HttpHeaders headers = new HttpHeaders();
        headers.add(CONTENT_TYPE,"application/json;charset=UTF-8");
        // With needToken false no token header is added. With needToken true, AppConfig.getToken
        // rereads the token file, so a token stored by a refresh is used by later requests.
        if (!needToken){
        } else {
            headers.add(TOKEN_NAME,AppConfig.getToken());
        }
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        // setContentType replaces the value added above, leaving a single Content-Type.
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        // The device ID is the hardware address of the interface bound to the local host address.
        headers.add(SXJY_DEVICE_ID,getLocalMac(InetAddress.getLocalHost()));
        headers.add(SXJY_APP_TYPE,SXJY_APP_TYPE_VALUE);
        //设置班级ID
        if( !StringUtils.isEmpty(classId))
            headers.add(SXJY_CLASS_ID,classId);
        return headers;
    }

    /**
     * Formats bytes as upper-case hex pairs joined by dashes, e.g. 0A-1B-2C-3D-4E-5F. If no
     * interface matches, or it has no hardware address (loopback), the device ID is empty.
     */
    private static String getLocalMac(InetAddress ia)throws SocketException{
        //获取网卡，获取地址
        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(ia);
        byte[] mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
        if (mac == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer("");
        for(int i=0; i<mac.length; i++) {
            if(i!=0) {
                sb.append("-");
            }
            //字节转换为整数
            int temp = mac[i]&0xff;
            String str = Integer.toHexString(temp);
            // A single digit is padded: 10 gives "a", written as "0a", and then uppercased to
            // "0A".
            if(str.length()==1) {
                sb.append("0"+str);
            }else {
                sb.append(str);
            }
        }
        return sb.toString().toUpperCase();
    }
}
