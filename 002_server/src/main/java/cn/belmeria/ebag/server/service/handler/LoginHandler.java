/*
 * Handles login-auth messages on the socket server and sets up the session state shared with other
 * handlers. A student login is checked against the local roster and the PC's class, and a repeat
 * login from a different IP is rejected. A successful student is registered in the server's client
 * map, the teacher is sent the new online list, and the student gets the current class and
 * material info. A teacher login stores the token and account, refreshes the class roster from the
 * cloud and creates or updates the teacher record. It then fills the ClassInitDTO and
 * LatelyMaterialInfoDTO singletons, binds the teacher channel and pushes the teaching status.
 * Student replies read the singletons that the last teacher login wrote.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.Category;
import cn.belmeria.ebag.message.enums.EditionTypeEnum;
import cn.belmeria.ebag.message.enums.LoginCode;
import cn.belmeria.ebag.message.enums.LoginTypeEnum;
import cn.belmeria.ebag.message.inner.ClassInitMessage;
import cn.belmeria.ebag.message.inner.StudentStatusMessage;
import cn.belmeria.ebag.message.inner.TeachingStatusMessage;
import cn.belmeria.ebag.message.inner.login.LoginMessage;
import cn.belmeria.ebag.message.inner.login.StudentInfo;
import cn.belmeria.ebag.message.inner.login.StudentLoginOutMessage;
import cn.belmeria.ebag.message.inner.login.TeacherLoginOutMessage;
import cn.belmeria.ebag.message.timeshaft.LatelyMaterialMessage;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.config.AppCoreConfig;
import cn.belmeria.ebag.server.service.dto.AccountInfoDTO;
import cn.belmeria.ebag.server.service.dto.ClassStudentDTO;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.dto.cloud.mdc.AnswerMachineTerminalDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.Teacher;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.NettyUtils;

import com.alibaba.fastjson.JSON;

import io.netty.channel.ChannelHandlerContext;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 登录处理器
 *
 */
@MessageHandler(value = MessageId.MESSAGE_LOGIN_AUTH)
public class LoginHandler extends AbstractMessageHandler {

    /**
     * Entry point for every MESSAGE_LOGIN_AUTH message: parses the business payload, then branches
     * on request type and, for logins, on user category.
     */
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        LoginMessage loginMessage = MessageUtils.parseBusinessMessage(message, LoginMessage.class);
        Integer type = loginMessage.getType();
        // A missing type counts as a login, so clients that omit the field still go through the
        // login path.
        if(type == null){type = LoginTypeEnum.LOGIN_IN.getValue();}
        //请求类型
        if(type == LoginTypeEnum.LOGIN_IN.getValue()){
            // Both beans are looked up by name from the Spring context on each message rather than
            // held as fields.
            FrameUserResource frameUserResource = SpringContextUtils.getBean("frameUserResource");
            CloudResource cloudService = SpringContextUtils.getBean("cloudResource");
            int category = loginMessage.getCategory();
            if (category == Category.CATEGORY_STUDENT.value) {
                studentLogin(ctx, message, frameUserResource, loginMessage);
            } else if (category == Category.CATEGORY_TEACHER.value) {
                teacherLogin(ctx, message, frameUserResource, cloudService, loginMessage);
            } else {
                // A category that is neither student nor teacher gets an UNKNOWN_ERROR reply and
                // nothing is registered.
                failResponse(ctx, message, LoginCode.UNKNOWN_ERROR, "内网登录失败，请检查用户信息！");
                ctx.channel().closeFuture();
            }
        }else {
            // Any non-login type is only logged here; no channel or memory state is changed by
            // this handler.
            log.debug("收到退出请求："+message);
        }
    }

    /**
     * 学生登录
     *
     * @param ctx
     * @param message
     * @param frameUserResource
     * @param loginMessage
     */
    private void studentLogin(EBagChannelHandlerContext ctx, Message message, FrameUserResource frameUserResource, LoginMessage loginMessage) {
        // Validates the student, resolves duplicate logins by IP, registers the channel, notifies
        // the teacher, replies and finally triggers message compensation, in that order.
        log.info("收到学生 【" + ctx.channel().remoteAddress() + "】登录请求:" + message);

        // A null result means the id is not in the locally stored roster.
        FrameUserDTO student = frameUserResource.findById(loginMessage.getId());
        if (student == null) {
                MemoryData instance = MemoryData.getInstance();
                String pcClassId = instance.getClassInfo().getClassId();
                String studentClassId = loginMessage.getStuClassId();
                // CLASS_NOT_MATCH is chosen only when both class ids are known and differ; if
                // either is null, or they match, the student is reported as NOT_EXIST instead.
                if (pcClassId != null && studentClassId != null && !pcClassId.equals(studentClassId)) {
                    failResponse(ctx, message, LoginCode.ClASS_NOT_MATCH, "识别到局域网内PC服务端为" + instance.getClassInfo().getClassName() + "，不在您的班级之列，无法上课，请确保PC服务端配置无误或您的班级信息无误");
                    ctx.channel().closeFuture();
                } else {
                    failResponse(ctx, message, LoginCode.NOT_EXIST, "您不在PC服务端的班级学生名单中，请确保PC服务端名单为最新同步名单，可重启服务端获取更新");
                    ctx.channel().closeFuture();
                }
                // Returning here after either failure keeps unknown students out of the client
                // channel map.
                return;
        }
        //防止重复登录
        Map<String, EBagChannelHandlerContext> clientChannelMap = EBagServer.getServer().getClientChannel();
        String stuId = student.getId();
        // The client map is keyed by student id, so an existing key means this student already
        // holds a connection.
        boolean isInLoginList = clientChannelMap.containsKey(stuId);
        if (isInLoginList) {
            String remoteAddress = ctx.channel().remoteAddress().toString();
            String ip = remoteAddress.substring(1, remoteAddress.lastIndexOf(":"));
            EBagChannelHandlerContext ectx = clientChannelMap.get(stuId);
            // The same IP is treated as the same pad reconnecting; a different IP is refused with
            // EXIST and the new login stops.
            boolean isOldIp = NettyUtils.getIPNotPort(ectx.channel().remoteAddress()).equals(ip);
            if (!isOldIp) {
                failResponse(ctx, message, LoginCode.EXIST, String.format("学生  %s 已经在别的Pad上登录！", student.getName()));
                ctx.channel().closeFuture();
                return;
            } else {
                try {
                    log.info("存在记录的ip重新登录的情况 当前IP: " + remoteAddress + "记录IP: " + ectx.channel().remoteAddress().toString());
                    // For a reconnect, the old context is dropped first and then every
                    // channel-to-student entry pointing at this student id is collected and
                    // removed, so the new channel starts with no stale mappings; keys are gathered
                    // before removal so the map is not modified while it is being iterated.
                    EBagServer.getServer().removeStudent(ectx);
                    Map<String, String> channelStudentMap = EBagServer.getServer().getChannelStudentMap();
                    List<String> repeatIpString = new ArrayList<String>();
                    channelStudentMap.entrySet().forEach(entry -> {
                        if (entry.getValue().equals(stuId)) {
                            repeatIpString.add(entry.getKey());
                        }
                    });
                    repeatIpString.forEach(channelStudentMap::remove);
                } catch (Exception e) {
                    // Cleanup errors are only printed; the login still proceeds and the new
                    // context overwrites the old map entry.
                    e.printStackTrace();
                }
            }
        }
        //登录成功
        ctx.setName(student.getName());
        // Registering the new context under the student id before building the online list makes
        // this student appear in the list sent to the teacher.
        EBagServer.getServer().putClientChannel(stuId, ctx);
        //通知教师当前在线学生
        ArrayList<String> onlineStudents = new ArrayList<>(EBagServer.getServer().getClientChannel().keySet());
        // The one-way MESSAGE_STUDENT_LIST message carries only ids of currently online students,
        // not the roster details.
        Message toTeacher = new Message.Builder(MessageId.MESSAGE_STUDENT_LIST)
                .type(MessageType.ONE_WAY.value())
                .body(MessageBody.builder().data(
                        StudentStatusMessage.builder().onlineStudentIds(onlineStudents)
                                .build()
                ).build())
                .build();
        EBagServer.getServer().sendMessageToTeacher(toTeacher);
        // The reply reflects whatever the last teacher login stored in the class and material
        // singletons and MemoryData's teaching status.
        responseStudent(ctx, message);
        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        // Compensation runs after the reply, so the pad receives its login result before any
        // messages compensated for this student id.
        messageResource.compensateMessage(stuId);
    }

    /**
     * 教师登录
     *
     * @param ctx
     * @param message
     * @param frameUserResource
     * @param cloudResource
     * @param loginMessage
     */
    private void teacherLogin(EBagChannelHandlerContext ctx, Message message, FrameUserResource frameUserResource, CloudResource cloudResource, LoginMessage loginMessage) {

        //请求中含有token和密码，不记录消息内容
        log.info("收到教师 【" + ctx.channel().remoteAddress() + "】登录请求");

        //设置程序为激活状态
        RestFulUtils.valuablePassword = true;

        //设置教材类型
        MemoryData instance = MemoryData.getInstance();
        // The edition type is stored before the roster refresh because updateStudentInfo reads it
        // back from MemoryData to decide whether to fetch answer-machine bindings.
        Integer editionType = loginMessage.getEditionType();
        instance.setEditionType(editionType);

        // Start of a timing measurement for persisting the token and account; the elapsed
        // milliseconds are logged below.
        Long start = System.currentTimeMillis();
        // The embedded class-init payload supplies the token, credentials, class fields and recent
        // material used throughout this method.
        ClassInitMessage classInit = loginMessage.getInitMessage();

        //储存token
        AppConfig.writeToken(classInit.getToken());
        //储存教师信息
        AppConfig.writeUser(JSON.toJSONString(AccountInfoDTO.builder().accountType(classInit.getAccountType())
                .userName(classInit.getUserName())
                .password(classInit.getPassword())
                .build()));

        log.info("保存教师登录信息耗时==========" + (System.currentTimeMillis() - start));

        //获取教师的主连接
        Map<String, ChannelHandlerContext> ipContextChannelMap = EBagServer.getServer().getIpContextChannelMap();
        String classId = classInit.getClassId();
        // The teacher's main connection is found by this connection's IP without the port, so it
        // is a separate channel from the same host; it may be null and is checked only later in
        // the material branch.
        ChannelHandlerContext mainContext = ipContextChannelMap.get(NettyUtils.getIPNotPort(ctx.getChannelHandlerContext().channel().remoteAddress()));

        start = System.currentTimeMillis();
        // The roster is read before any refresh so the reply can be built immediately from local
        // data.
        List<FrameUserDTO> allStudents = frameUserResource.findByClassId(classId);
        log.info("查询本地用户信息耗时==========" + (System.currentTimeMillis() - start));
        //根据班级id更新学生信息
        try {
            // Without a class id the teacher gets CLASS_NOT_MATCH and returns before any teacher
            // record or memory state is touched.
            if (classId != null) {

                // With an empty local roster the cloud refresh runs synchronously and the roster
                // is re-read, so the reply has students; otherwise the refresh runs in the
                // background and the reply uses the existing local roster, with the refreshed list
                // delivered later as MESSAGE_STUDENT_LIST.
                if (CollectionUtils.isEmpty(allStudents)) {
                    updateStudentInfo(cloudResource, frameUserResource, classId, classInit.getSchoolId(), true, mainContext);
                    allStudents = frameUserResource.findByClassId(classId);
                } else {
                    // A fresh single-thread executor is created for this one refresh task.
                    ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
                    updateExecutor.execute(() -> {
                        updateStudentInfo(cloudResource, frameUserResource, classId, classInit.getSchoolId(), true, mainContext);
                    });
                    // shutdown lets the submitted refresh finish and then ends the executor's
                    // thread.
                    updateExecutor.shutdown();
                }

            } else {
                failResponse(ctx, message, LoginCode.ClASS_NOT_MATCH, "班级ID不存在！");
                return;
            }
        } catch (Exception e) {
            // Failures of the synchronous refresh are logged and the login continues with whatever
            // roster was read before.
            log.error(e.getMessage(), e.getCause());
            e.printStackTrace();

        }

        // The teacher record is looked up by the id sent in the login message.
        FrameUserDTO teacher = frameUserResource.findById(loginMessage.getId());

        if (teacher == null) {
            // An unknown teacher with a blank id is rejected as NOT_EXIST; a non-blank unknown id
            // becomes a new record built from the message and portrait.
            if (StringUtils.isBlank(loginMessage.getId())) {
                failResponse(ctx, message, LoginCode.NOT_EXIST, String.format("教师  %s 不存在！", loginMessage.getName(), ctx));
                return;
            } else {
                teacher = new FrameUserDTO();
                teacher.setId(loginMessage.getId());
                teacher.setName(loginMessage.getName());
                teacher.setType(Category.CATEGORY_TEACHER.value);
                teacher.setPortraitUrl(classInit.getHeadPortrait());
                frameUserResource.save(teacher);
            }
        } else {
            //更新信息
            teacher.setName(loginMessage.getName());
            teacher.setType(Category.CATEGORY_TEACHER.value);
            teacher.setPortraitUrl(classInit.getHeadPortrait());
            // The result of update replaces the local variable, so later steps use the stored
            // record's id and name.
            teacher = frameUserResource.update(teacher);
        }

        Teacher loginTeacher = new Teacher();
        loginTeacher.setId(teacher.getId());
        loginTeacher.setName(teacher.getName());

        // MemoryData is fetched again and the edition type set again before the time-shaft check.
        instance = MemoryData.getInstance();
        instance.setEditionType(editionType);
        // Time-shaft ids are keyed as "timeshaft_" plus the teacher id, e.g. teacher "t1" looks up
        // "timeshaft_t1"; with no entry the in-memory data is reinitialised.
        String timeShaftId = instance.getTimeshafMap().get("timeshaft_" + teacher.getId());
        //没有该教师的时移记录时初始化内存数据
        if (timeShaftId == null) {
            MemoryData.getInstance().initMemoryData();
        }

        //设置一节上课信息
        ClassInitDTO classInitDTO = ClassInitDTO.getInstance();
        // The ClassInitDTO singleton is overwritten field by field from the login payload, with
        // the teacher id taken from the stored teacher record.
        classInitDTO.setTeacherName(classInit.getTeacherName());
        classInitDTO.setCityId(classInit.getCityId());
        classInitDTO.setClassId(classInit.getClassId());
        classInitDTO.setClassName(classInit.getClassName());
        classInitDTO.setGradeId(classInit.getGradeId());
        classInitDTO.setPhaseId(classInit.getPhaseId());
        classInitDTO.setRegionId(classInit.getRegionId());
        classInitDTO.setHeadPortrait(classInit.getHeadPortrait());
        classInitDTO.setSchoolId(classInit.getSchoolId());
        classInitDTO.setSubjectId(classInit.getSubjectId());
        classInitDTO.setSubjectName(classInit.getSubjectName());
        classInitDTO.setTermId(classInit.getTermId());
        classInitDTO.setTeacherId(loginTeacher.getId());

        //设置教师上次使用的章节信息
        if (classInit.getLatelyMaterialMessage() != null) {
            LatelyMaterialMessage latelyMaterialMessage = classInit.getLatelyMaterialMessage();
            if (!CollectionUtils.isEmpty(latelyMaterialMessage.getChapters())) {
                // The material singleton takes category, material and version from the
                // recent-material message but phase and subject from the class-init payload.
                LatelyMaterialInfoDTO latelyMaterialInfo = LatelyMaterialInfoDTO.getInstance();
                latelyMaterialInfo.setCategoryId(latelyMaterialMessage.getCategoryId());
                latelyMaterialInfo.setMaterialId(latelyMaterialMessage.getMaterialId());
                latelyMaterialInfo.setPhaseId(classInit.getPhaseId());
                latelyMaterialInfo.setSubjectId(classInit.getSubjectId());
                latelyMaterialInfo.setVersionId(latelyMaterialMessage.getVersionId());
                // Each incoming chapter is copied into the DTO's own ChapterInfo type with id,
                // level and name.
                List<LatelyMaterialInfoDTO.ChapterInfo> chapters = new ArrayList<>();

                latelyMaterialMessage.getChapters().forEach(chapterInfo -> {
                    LatelyMaterialInfoDTO.ChapterInfo chapter = new LatelyMaterialInfoDTO.ChapterInfo();
                    chapter.setChapterId(chapterInfo.getChapterId());
                    chapter.setLevel(chapterInfo.getLevel());
                    chapter.setName(chapterInfo.getName());
                    chapters.add(chapter);
                });
                latelyMaterialInfo.setChapters(chapters);
                log.info("教师上课初始化上课信息：" + JSON.toJSONString(classInitDTO));
                log.info("教师上课初始化最近使用章节信息：" + JSON.toJSONString(LatelyMaterialInfoDTO.getInstance()));


                //更新当前显示老师名
                instance.currentTeacher = loginTeacher;
                //设置为上课状态
                instance.teachingStatus = 1;
                // Current teacher and teaching status 1 are set before the main-connection check,
                // so they stay set even if that check fails below.
                ctx.setName(loginTeacher.getName());

                //设置教师连接
                if (mainContext == null) {
                    // With no main connection found for this IP, the login fails here and no
                    // teacher channel is registered.
                    failResponse(ctx, message, LoginCode.INFORMATION_ERROR, "登录IP未查询到教师主连接");
                    return;
                }
                // The registered teacher channel wraps the main connection, not the login
                // connection, so later sendMessageToTeacher calls go to the main connection.
                EBagChannelHandlerContext teacherChannelHandlerContext = new EBagChannelHandlerContext(mainContext);
                teacherChannelHandlerContext.setName(loginMessage.getName());
                EBagServer.getServer().setTeacherChannel(teacherChannelHandlerContext);

                // 回复新的教师登录reply消息
                MessageBody messageBuild = buildCurrentStudentInfo(allStudents);
                // The roster reply is sent on the login connection that made the request.
                replyNewMessage(ctx, message, messageBuild);

                // 推送教师上课状态
                LatelyMaterialInfoDTO material = LatelyMaterialInfoDTO.getInstance();

                // Empty builders are filled by BeanUtils.copyProperties(destination, source),
                // which copies same-named readable properties from the singletons.
                TeachingStatusMessage.MaterialInfo materialBuild = TeachingStatusMessage.MaterialInfo.builder()
                        .build();
                TeachingStatusMessage.ClassInfo classBuild = TeachingStatusMessage.ClassInfo.builder()
                        .build();

                try {
                    BeanUtils.copyProperties(materialBuild, material);
                    BeanUtils.copyProperties(classBuild, classInitDTO);
                } catch (IllegalAccessException e) {
                    // Copy failures are only printed; the status message is still sent with
                    // whatever properties were copied.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                // Status 1 matches the teaching status just stored in MemoryData.
                TeachingStatusMessage teachingStatus = TeachingStatusMessage.builder()
                        .status(1)
                        .classInfo(classBuild)
                        .materialInfo(materialBuild)
                        .build();

                // The teaching-status push is sent through the server's sendMessage with no target
                // context, after the login reply.
                EBagServer.getServer().sendMessage(new Message.Builder(MessageId.MESSAGE_TEACHING_STATUS)
                        .type(MessageType.ONE_WAY.value())
                        .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                                .data(teachingStatus).build())
                        .build());


                // 判断是否开启组播
                AppCoreConfig appCoreConfig = SpringContextUtils.getBean("appCoreConfig");
                // The broadcast server is started only when the appCoreConfig switch is on.
                if (appCoreConfig.getBroadCastSwitch()) {
                    EBagServer.getServer().startBroadCastServer();
                }
                // Logs the teacher name and this connection's IP, extracted with the same
                // slash-and-port stripping as the student path.
                log.info(String.format("教师 %s 登录，IP地址为 %s ",
                        instance.currentTeacher.getName(),
                        ctx.channel().remoteAddress().toString().substring(1, ctx.channel().remoteAddress().toString().lastIndexOf(":"))));

                // Logs the address of the registered teacher channel, which is the main
                // connection.
                log.info("当前登录教师地址已记录：" + EBagServer.getServer().getTeacherChannel().channel().remoteAddress().toString());
            } else {
                failResponse(ctx, message, LoginCode.INFORMATION_ERROR, "缺少上课章节信息");
            }
        } else {
            failResponse(ctx, message, LoginCode.INFORMATION_ERROR, "缺少上课章节信息");
        }

    }

    /**
     * 组成消息内容
     *
     * @param allStudents 储存的班级学生
     * @return
     */
    private MessageBody buildCurrentStudentInfo(List<FrameUserDTO> allStudents) {
        //所有学生
        List<StudentInfo> allStudentInfo = allStudents
                .stream()
                .map(frameUser -> StudentInfo.builder().answerMachineId(frameUser.getAnswerMachineId()).headPortrait(frameUser.getPortraitUrl()).id(frameUser.getId()).name(frameUser.getName()).build())
                .collect(Collectors.toList());
        // Keys of the client map are the ids of students with a registered connection.
        Set<String> onlineStudents = EBagServer.getServer().getClientChannel().keySet();


        //处理在线用户
        List<StudentInfo> onlineStudentInfo = allStudentInfo.stream()
                .filter(studentInfo -> onlineStudents.contains(studentInfo.getId()))
                .map(studentInfo -> StudentInfo.builder().id(studentInfo.getId()).name(studentInfo.getName()).build()).collect(Collectors.toList());

        // A successful teacher reply always carries LoginCode.SUCCESS alongside both lists.
        return MessageBody.builder()
                .isSuccess(Boolean.TRUE)
                .data(TeacherLoginOutMessage.builder().allStudents(allStudentInfo)
                        .onlineStudents(onlineStudentInfo)
                        .loginCode(LoginCode.SUCCESS.value).build()).build();
    }

    /**
     * 回复学生登录内容
     *
     * @param ctx
     * @param message
     */
    private void responseStudent(EBagChannelHandlerContext ctx, Message message) {

        // The student reply copies the current material and class singletons into empty builders
        // by matching property names.
        StudentLoginOutMessage.MaterialInfo materialBuild = StudentLoginOutMessage.MaterialInfo.builder()
                .build();
        StudentLoginOutMessage.ClassInfo classBuild = StudentLoginOutMessage.ClassInfo.builder()
                .build();
        try {
            BeanUtils.copyProperties(materialBuild, LatelyMaterialInfoDTO.getInstance());
            BeanUtils.copyProperties(classBuild, ClassInitDTO.getInstance());
        } catch (IllegalAccessException e) {
            // Copy failures are printed and the reply is still sent with partially filled info.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        StudentLoginOutMessage build = StudentLoginOutMessage.builder()
                .latelyInfo(materialBuild)
                .classInit(classBuild)
                .teachingstatus(MemoryData.getInstance().teachingStatus).build();

        // The teaching status comes from MemoryData, 1 once a teacher has completed login with
        // chapter info.
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).data(build).build());
    }

    /**
     * 失败之回复内容
     *
     * @param ctx
     * @param message
     * @param code
     * @param cause
     */
    private void failResponse(EBagChannelHandlerContext ctx, Message message, LoginCode code, String cause) {
        // Failure replies for both students and teachers use a TeacherLoginOutMessage carrying
        // only the login code, with the cause text as the body message.
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.FALSE).message(cause).data(TeacherLoginOutMessage.builder().loginCode(code.value).build()).build());
    }

    /**
     * 重新获取学生
     *
     * @param cloudResource     获取云端资源的BEAN
     * @param frameUserResource BEAN
     * @param classId
     * @param isRefresh
     * @param ctx
     */
    private void updateStudentInfo(CloudResource cloudResource, FrameUserResource frameUserResource, final String classId, final String schoolId,
                                   Boolean isRefresh, ChannelHandlerContext ctx) {
        // The edition type read here is the one stored by the teacher login before this refresh
        // was started.
        Integer editionType = MemoryData.getInstance().getEditionType();
        Map<String, String> userAndMachineMap;

        //答题器版本获取学生与答题器的对应关系
        if (editionType != null && editionType.equals(EditionTypeEnum.ANSWER_MACHINE.getValue())) {
            // In the answer-machine edition, terminals without a machine id are dropped and
            // duplicate user ids keep the later entry, e.g. u1→m1 then u1→m2 gives u1→m2.
            userAndMachineMap =
                    cloudResource.getStudentAnswerMachine(classId, schoolId).stream()
                            .filter(terminal -> terminal.getAnswerMachineId() != null)
                            .collect(Collectors.toMap(AnswerMachineTerminalDTO::getUserId,
                                    AnswerMachineTerminalDTO::getAnswerMachineId, (first, last) -> last));
        } else {
            // Other editions use an empty map, so every student gets a null answer-machine id.
            userAndMachineMap = new HashMap<String, String>();
        }
        //云端未返回学生名单时不更新
        List<ClassStudentDTO> classStudentList = cloudResource.getStudentByClassId(classId, AppConfig.getToken());
        // A null cloud result skips both the local update and the notification; an empty list is
        // still written through reFreshStudentInfo.
        if (classStudentList != null) {
            List<FrameUserDTO> studentList = new ArrayList<>();
            //设置机器ID
            classStudentList.forEach(classStudentDTO -> studentList.add(
                    FrameUserDTO.student(classStudentDTO, classId, userAndMachineMap.get(classStudentDTO.getId()))));
            // The locally stored roster for this class is replaced with the cloud list before the
            // notification is built.
            frameUserResource.reFreshStudentInfo(studentList, classId);
            //同步完后组建学生名单消息
            if (isRefresh) {
                // The notification is built from the freshly fetched list, not re-read from local
                // storage.
                List<StudentInfo> allStudentInfo = studentList
                        .stream()
                        .map(frameUser -> StudentInfo.builder().answerMachineId(frameUser.getAnswerMachineId()).headPortrait(frameUser.getPortraitUrl()).id(frameUser.getId()).name(frameUser.getName()).build())
                        .collect(Collectors.toList());
                // Online ids come from the server's client map at the moment the refresh finishes.
                ArrayList<String> onlineStudents = new ArrayList<>(EBagServer.getServer().getClientChannel().keySet());
                MessageBody body = MessageBody.builder().isSuccess(
                        true).data(StudentStatusMessage.builder().onlineStudentIds(onlineStudents).studentInfos(allStudentInfo).build()).build();
                Message build = new Message.Builder(MessageId.MESSAGE_STUDENT_LIST)
                        .type(MessageType.ONE_WAY.value())
                        .body(body).build();

                // With a registered teacher channel the list goes there; otherwise it is sent on
                // the main connection passed in, which is the case during a first synchronous
                // refresh.
                if (EBagServer.getServer().getTeacherChannel() != null) {
                    //发送更新后的学生名单
                    EBagServer.getServer().sendMessageToTeacher(build);
                } else {
                    EBagServer.getServer().sendMessage(build, ctx);
                }

            }
        }
    }
}
