/*
 * Helpers for socket messages. The two parse methods turn loosely typed body data into a typed
 * object or list: fastjson writes the data to JSON and reads it back as the requested class.
 * obtainResponseMessage turns a received message into its reply.
 */
package cn.belmeria.ebag.server.service.utils;

import cn.belmeria.commons.basic.exception.DataValidationException;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageUtils {

    private Logger logger = LoggerFactory.getLogger(MessageUtils.class);


    /**
     * @Title    Parse business message
     * @Description  解析业务message
     */
    public static <T> T parseBusinessMessage(Message message, Class<T> clazz) {

        MessageBody messageBody = message.getBody();
        // The round trip through a JSON string converts maps or other generic data into clazz, and
        // any parse failure becomes a DataValidationException carrying the raw data.
        try {
            return JSON.parseObject(JSON.toJSONString(messageBody.getData()), clazz);
        } catch (Exception e) {
            throw new DataValidationException("消息格式不正确", messageBody.getData());
        }
    }



    /**
     * @Title    Parse business message
     * @Description  解析业务message
     */
    public static <T> List<T> parseBusinessMessageList(Message message, Class<T> clazz) {

        MessageBody messageBody = message.getBody();
        try {
            // Expects the data to serialize to a JSON array of clazz elements, and failures are
            // wrapped the same way.
            return JSON.parseArray(JSON.toJSONString(messageBody.getData()), clazz);
        } catch (Exception e) {
            throw new DataValidationException("消息格式不正确", messageBody.getData());
        }
    }


    /**
     * @Title    Obtain response message
     * @Description  获取返回message
     */
    public static Message obtainResponseMessage(Message message) {
        // Changes the given message in place, setting its header type to RESPONSE and attaching
        // the current lock screen state, then returns that same instance rather than a copy.
        message.getHeader().setType(MessageType.RESPONSE.value());
        // 锁屏状态获取
        message.setLockInfo(MemoryData.getInstance().getLockScreen());
        return message;
    }


}
