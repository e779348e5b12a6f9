/*
 * Serves a small read-only JSON API over Jetty for paths under /ebag_pc, built from in-memory
 * singletons and a Spring bean. The request target is compared exactly with four fixed paths, and
 * each branch builds a JSON string in result. A single write at the end sends that string,
 * whichever branch ran. An unmatched or blank target gets the invalid-URL text itself as the body,
 * still labelled application/json.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.restfull.RestfulData;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageQueue;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.output.TimeShaftDetailDTO;
import cn.belmeria.ebag.server.service.httpserver.RestfullManager;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;
import cn.belmeria.ebag.server.service.singledata.MulticastDataSingle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class RestfulHandler extends AbstractHandler {
    private Logger log = LoggerFactory.getLogger(RestfullManager.class.getName());
    private static final String CONTENT_PATH = "/ebag_pc";
    private static final String BC_PATH = CONTENT_PATH + "/getStatus";
    private static final String CLASS_INFO_PATH = CONTENT_PATH + "/getClass";
    private static final String DYNAMIC_ADDRESS = CONTENT_PATH + "/getDynamicAddress";
    private static final String CURRENT_TIME_SHAFT = CONTENT_PATH + "/getCurrentTimeShaft";

    @Override
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        String result = "无效的URL请求";

        if (StringUtils.isNotBlank(target)) {

            //状态和消息
            if (BC_PATH.equals(target)) {
                // The object from RestfulData.getInstance() has its message and teaching status
                // overwritten on each call before serialization.
                RestfulData restfulData = RestfulData.getInstance();
                MessageResource messageResource = SpringContextUtils.getBean("messageResource");
                MessageQueue compensateMessageQueue = messageResource.getCompensateMessageQueue();

                // Only the newest message in the compensate queue, the last list element, is
                // reported; an empty or null queue reports a null message.
                List<Message> messageQueue = compensateMessageQueue.getMessageQueue();
                if(!CollectionUtils.isEmpty(messageQueue)) {
                    restfulData.setMessage(messageQueue.get(messageQueue.size() - 1));
                }else {
                    restfulData.setMessage(null);
                }
                restfulData.setTeachingStatus(MemoryData.getInstance().getTeachingStatus());
                result = JSON.toJSONString(restfulData);


            } else if (CLASS_INFO_PATH.equals(target)) {//当前上课班级信息
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);

                String classId = null;
                // A class id is returned only while the teaching status is 1; any other status
                // puts a null classId, which fastjson leaves out of the output by default.
                if (MemoryData.getInstance().getTeachingStatus() == 1) {
                    classId = MemoryData.getInstance().getClassInfo().getClassId();
                }
                jsonObject.put("classId", classId);
                result = JSON.toJSONString(jsonObject);
            } else if (DYNAMIC_ADDRESS.equals(target)) {//动态地址信息
                JSONObject jsonObject = new JSONObject();

                MulticastDataSingle instance = MulticastDataSingle.getInstance();

                jsonObject.put("streamAddress", instance.getStreamAddress());

                result = JSON.toJSONString(jsonObject);
            } else if (CURRENT_TIME_SHAFT.equals(target)) {//当前时间轴信息
                JSONObject jsonObject = new JSONObject();

                // getLastTimeShaftDetail can throw UnknownHostException, which is an IOException,
                // so it leaves this method through its throws clause and skips the response write
                // below.
                TimeShaftDetailDTO lastTimeShaftDetail = DataServer.getServer().getLastTimeShaftDetail();

                jsonObject.put("code", 200);
                jsonObject.put("last", lastTimeShaftDetail);

                result = JSON.toJSONString(jsonObject);
            }


        }

        // Content type and encoding are set before getWriter because the servlet writer fixes its
        // charset when it is obtained; setting them afterwards would not change how the text is
        // encoded.
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");
        PrintWriter pw = response.getWriter();
        pw.write(result);
        pw.close();
    }
}
