/*
 * Handles a teacher's work upload. When a teacher channel exists, it stamps the teacher's name on
 * the parsed message and gives the work items to a background executor. For each item, that task
 * saves a local resource record, uploads the file, registers it as a cloud attachment, syncs it to
 * the current time shaft and writes the cloud resource ID back to the local record. The handler
 * thread meanwhile sleeps one second and then, without waiting for that task, sends the stamped
 * message to the teacher and a success reply to the sender.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.AttachmentTypeEnum;
import cn.belmeria.ebag.message.inner.work.TeacherWorkUploadMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.custom.EbagExcutorServiceFactory;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;
import cn.belmeria.ebag.server.service.dto.memory.FileInfoDTO;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.ResourceResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.TypeTransportUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 教师作品展示
 * @ClassName TeacherShowWorkHandler
 */
@MessageHandler(MessageId.MESSAGE_TEACHER_SHOW_WORK)
public class TeacherShowWorkHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到教师作品上传消息："+message);
        //个人上传作品 信息
        TeacherWorkUploadMessage teacherWorkUploadMessage = MessageUtils.parseBusinessMessage(message, TeacherWorkUploadMessage.class);

        // With no teacher channel nothing is saved or uploaded, but the message and success reply
        // at the end are still sent.
        if (EBagServer.getServer().getTeacherChannel() != null ){
            String teacherName = EBagServer.getServer().getTeacherChannel().getName();
            teacherWorkUploadMessage.setTeacherName(teacherName);
            // The uploads run on the data executor, off the socket handler thread; whatever
            // happens there does not change the reply.
            EbagExcutorServiceFactory.getInstance().getDataExcutor().execute(()->{
                MemoryData instance = MemoryData.getInstance();
                CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
                ResourceResource resourceResource = SpringContextUtils.getBean("resourceResource");
                // The time shaft ID is looked up under "timeshaft_" plus the current teacher's ID,
                // e.g. teacher ID 7 gives key "timeshaft_7"; it is null when no entry exists.
                String timeShaftId = instance.getTimeshafMap().get("timeshaft_" + instance.getCurrentTeacher().getId());
                Map<String, FileInfoDTO> fileInfoMap = instance.getFileInfoMap();

                teacherWorkUploadMessage.getWorkInfos().forEach(workInfo -> {

                    //存储本地
                    Integer docType ;
                    String fileName;
                    // Non-CMS_DOC attachments derive docType from the attachment type and pass no
                    // file name; CMS_DOC items keep their own docType and fileName for
                    // syncTeachingDocResource.
                    if (!workInfo.getAttachmentType().equals(AttachmentTypeEnum.CMS_DOC.value())){
                        docType = TypeTransportUtils.AttachmentTypeToDocType(workInfo.getAttachmentType());
                        fileName = null;
                    }else{
                        docType = workInfo.getDocType();
                        fileName = workInfo.getFileName();
                    }
                    // The local record is saved first, with isSync false and the original work
                    // URL, so it exists even if the upload fails; its ID is used for the update
                    // after syncing.
                    String pcResourceId = resourceResource.save(ResourceDTO.builder().name(workInfo.getFileName())
                            .attachmentType(workInfo.getAttachmentType())
                            .docType(docType)
                            .url(workInfo.getWorkUrl())
                            .isSync(false)
                            .build());

                    //上传文件
                    String workUrl = cloudResource.uploadOss(workInfo.getWorkUrl());

                    // A null or empty upload result ends work on this item, and its local record
                    // stays unsynced.
                    if (!StringUtils.isEmpty(workUrl)){
                        //存储附件到 云服务器
                        String attachmentId = cloudResource.saveAttachment(workUrl,workInfo.getAttachmentType(),docType,fileInfoMap.get(workUrl) != null ? fileInfoMap.get(workUrl).getSize(): null);
                        if (!StringUtils.isEmpty(attachmentId)){
                            // Only the sync and update calls are guarded; an exception from the
                            // save, upload or attachment calls above ends the forEach for the
                            // remaining items.
                            try {
                                //同步当前时间轴 动态教学文件
                                String resourceId = cloudResource.syncTeachingDocResource(attachmentId, TypeTransportUtils.docTypeToResourceType(docType), docType, timeShaftId,fileName);
                                //同步云服务器产生id
                                resourceResource.updateById(ResourceDTO.builder().id(pcResourceId).cloudResourceId(resourceId).isSync(true).build());
                            }catch (Exception e){
                                log.info("同步资源文件失败");
                                e.printStackTrace();
                            }
                        }

                    }

                });

            });
        }

        try {
            // The one-second pause runs whether or not a teacher channel exists, and nothing here
            // waits for the background task.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //回复，发送给教师端
        message.setBody(MessageBody.builder().data(teacherWorkUploadMessage).isSuccess(Boolean.TRUE).build());
        EBagServer.getServer().sendMessageToTeacher(message);
        replyNewMessage(ctx,message,MessageBody.builder().isSuccess(Boolean.TRUE).build());
    }
}
