/*
 * Builds the class praise leaderboard and replies with it to the requester. Praise counts per
 * student id come from the MemoryData cache, which is loaded once from the cloud resource when it
 * is absent, and are ranked highest first. The class roster from the user resource supplies the
 * names, drops ids not in the class, and appends every other student with a count of zero. Class
 * info in MemoryData must already be set, because both the cloud query and the roster lookup use
 * its class id.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.inner.PraiseListMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 点赞榜单数据获取
 */
@MessageHandler(MessageId.MESSAGE_PRAISE_LIST)
public class PraiseListHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {

        log.info("收到获取点赞榜单命令:" + message);

        CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");

        Map<String, Integer> studentPraiseMap =  MemoryData.getInstance().getStudentPraiseMap();
        ClassInitDTO classInfo = MemoryData.getInstance().getClassInfo();

        // Lazy load: only a request that finds the cache empty queries the cloud by class, subject
        // and term ids and stores the result; later requests reuse the stored map.
        if (studentPraiseMap == null)
        {
            studentPraiseMap =  cloudResource.queryStudentPraiseInfo(classInfo.getClassId(),classInfo.getSubjectId(),classInfo.getTermId());
            MemoryData.getInstance().setStudentPraiseMap(studentPraiseMap);
        }


        // Sorted ascending by count and then reversed to get highest first. For example, {a=3,
        // b=5, c=1} becomes c1, a3, b5 and then b5, a3, c1. Equal counts end up in the reverse of
        // their ascending order.
        List<Map.Entry<String, Integer>> sortedEntry = studentPraiseMap.entrySet().stream().sorted(Comparator.comparingInt(Map.Entry::getValue)).collect(Collectors.toList());
        Collections.reverse(sortedEntry);
        List<PraiseListMessage.studentInfo> buildArray =  new ArrayList<>();

        FrameUserResource frameUserResource = SpringContextUtils.getBean("frameUserResource");

        // Maps student id to name; Collectors.toMap throws IllegalStateException if the roster
        // holds the same id twice.
        Map<String,String> studentMap =  frameUserResource.getStudentsByClassId(classInfo.getClassId()).stream().collect(Collectors.toMap(FrameUserDTO::getId,FrameUserDTO::getName));


        sortedEntry.forEach(e->{
            if (studentMap.containsKey(e.getKey())){
                buildArray.add(PraiseListMessage.studentInfo.builder().studentId(e.getKey()).studentName(studentMap.get(e.getKey())).count(e.getValue()).build());
            }
        });

        List<String> studentIds = buildArray.stream().map(PraiseListMessage.studentInfo::getStudentId).collect(Collectors.toList());

        // Roster students with no praise entry get count 0 and go after the ranked ones, in the
        // roster map's iteration order.
        List<PraiseListMessage.studentInfo> noScoreArray =  studentMap.entrySet().stream().filter(e1->!studentIds.contains(e1.getKey())).map(e2->PraiseListMessage.studentInfo.builder().studentId(e2.getKey()).count(0).studentName(e2.getValue()).build()).collect(Collectors.toList());

        if (!noScoreArray.isEmpty()){
            buildArray.addAll(noScoreArray);
        }



        MessageBody body = MessageBody.builder().data(PraiseListMessage.builder().studentInfoList(buildArray).build()).build();
        replyNewMessage(ctx, message, body);
    }
}
