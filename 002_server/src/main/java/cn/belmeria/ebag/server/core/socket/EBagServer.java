/*
 * Runs a TCP server for teacher and student clients and a UDP broadcast beacon, and sends them
 * JSON messages. Every outgoing message is serialized with fastjson, followed by "$_$" and written
 * as UTF-8 bytes, and the inbound pipeline splits frames on the same delimiter. Student
 * connections live in three maps: student id to context, full remote address to student id, and IP
 * to context. putClientChannel fills the first two, and removeStudent clears entries from all
 * three. The teacher connection is held in its own field. When a quiz dispatch reaches a student,
 * addInitStudentAnswers seeds an empty answer record in the shared practise data and queues a
 * matching message. start and startBroadCastServer hand the two servers to separate executors.
 */
package cn.belmeria.ebag.server.core.socket;

import cn.belmeria.ebag.message.enums.ClassPractiseTypeEnum;
import cn.belmeria.ebag.message.enums.QuestionResultEnum;
import cn.belmeria.ebag.message.enums.QuizHandlerEnum;
import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.message.inner.quiz.CaptureOrFastMessage;
import cn.belmeria.ebag.message.inner.quiz.QuestionGroupMessage;
import cn.belmeria.ebag.message.inner.quiz.QuestionMessage;
import cn.belmeria.ebag.message.inner.quiz.QuizDispatcherMessage;
import cn.belmeria.ebag.message.inner.quiz.SingleQuestionMessage;
import cn.belmeria.ebag.message.inner.quiz.StuAnswerGroupMessage;
import cn.belmeria.ebag.message.inner.quiz.StuAnswerMessage;
import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import cn.belmeria.ebag.server.common.bean.PractiseQuestionAnswer;
import cn.belmeria.ebag.server.common.bean.PractiseStudentAnswer;
import cn.belmeria.ebag.server.core.socket.encoder.MyUdpEncoder;
import cn.belmeria.ebag.server.core.socket.handler.EBagServiceHandler;
import cn.belmeria.ebag.server.core.socket.handler.HeartBeatHandler;
import cn.belmeria.ebag.server.core.socket.handler.ScreenLockHandler;
import cn.belmeria.ebag.server.core.socket.handler.ShakeHandsHandler;
import cn.belmeria.ebag.server.core.socket.listener.ResponseListener;
import cn.belmeria.ebag.server.core.socket.manager.HandlerManager;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.NettyUtils;

import com.alibaba.fastjson.JSON;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.GenericFutureListener;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@ToString
public class EBagServer {
    /**
     * Appended after every serialized message and used by the frame decoder to split input. Both
     * sides of the connection must use the same bytes.
     */
    public static final String MESSAGE_DELIMITER = "$_$";
    /**
     * Lazily created single instance, returned by getServer.
     */
    private static EBagServer server = null;
    private Logger log = LoggerFactory.getLogger(this.getClass());
    /**
     * Set before the server thread starts, so a second start call returns at once. It is cleared
     * in CoreServer's finally block once the listening channel closes, which lets start run again.
     */
    private boolean isRunning = false;
    /**
     * TCP port bound by CoreServer. The UDP beacon binds its own fixed port, 1234.
     */
    private int port = 8606;
    /**
     * Current teacher connection. It is null when no teacher is connected, and every teacher-send
     * method checks for that.
     */
    private EBagChannelHandlerContext teacherChannel;
    /**
     * Keyed by IP without port. Entries are removed in removeStudent and removeTeacher.
     */
    private Map<String, ChannelHandlerContext> ipContextChannelMap;
    private Map<String, EBagChannelHandlerContext> clientChannel;
    /**
     * Reverse lookup from a channel's full remote address (IP and port) to its student id.
     * sendMessage uses it to tell whether a channel belongs to a student.
     */
    private Map<String, String> channelStudentMap;
    /**
     * Single-thread pool that runs CoreServer. That run blocks its thread for as long as the
     * server channel stays open.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Single thread, so several startBroadCastServer calls run their beacons one after another,
     * never at the same time.
     */
    private ExecutorService fixExecutor = Executors.newSingleThreadExecutor();

    public static Map<String, Boolean> nodeCheck = new ConcurrentHashMap<>();

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static EBagServer getServer() {
        if (server == null) {
            server = new EBagServer();
        }

        return server;
    }

    /**
     * The maps are concurrent because they are read and changed both by callers and by Netty
     * event-loop listeners, for example in sendToUserFailForTry.
     */
    private EBagServer() {
        clientChannel = new ConcurrentHashMap<>();
        channelStudentMap = new ConcurrentHashMap<>();
        ipContextChannelMap = new ConcurrentHashMap<>();
    }

    /**
     * Records both directions: sid to context, and full remote address to sid. The channel must
     * already have a remote address. If the sid is registered again, its context is replaced, but
     * the earlier address entry stays in channelStudentMap.
     */
    public void putClientChannel(String sid, EBagChannelHandlerContext ctx) {
        clientChannel.put(sid, ctx);
        channelStudentMap.put(ctx.channel().remoteAddress().toString(), sid);
    }

    /**
     * Finds the sid through the full address string and removes the IP-keyed entry whether or not
     * a sid was found. It returns null for an address that was never registered, and in that case
     * clientChannel is left as it was.
     */
    public String removeStudent(EBagChannelHandlerContext ctx) {
        String address = ctx.channel().remoteAddress().toString();
        String sid = channelStudentMap.remove(address);
        ipContextChannelMap.remove(NettyUtils.getIPNotPort(ctx.channel().remoteAddress()));
        if (null != sid) {
            clientChannel.remove(sid);
        }
        return sid;
    }

    /**
     * 老师关闭连接时，将老师连接移除
     *
     * @param ctx
     */
    public void removeTeacher(ChannelHandlerContext ctx) {
        // Setting teachingStatus to 0 also ends the repeating phase of BroadCastServer at its next
        // check.
        MemoryData instance = MemoryData.getInstance();
        //更改教学环境为非教学环境
        instance.teachingStatus = 0;
        //将老师链接置空
        EBagServer.getServer().setTeacherChannel(null);
        //将当前老师置空
        instance.currentTeacher = null;
        // Keyed by IP only, matching how removeStudent clears the same map.
        ipContextChannelMap.remove(NettyUtils.getIPNotPort(ctx.channel().remoteAddress()));
    }

    /**
     * Returns null when the student is not connected.
     */
    public EBagChannelHandlerContext getClientChannel(String sid) {
        return clientChannel.get(sid);
    }

    /**
     * Returns the field itself, so callers see live registrations and their changes go straight
     * into the map.
     */
    public Map<String, EBagChannelHandlerContext> getClientChannel() {
        return clientChannel;
    }

    public void start() {
        if (isRunning) {
            return;
        }

        isRunning = true;
        // Hands CoreServer to the executor, so start returns before the port is actually bound.
        startServer(new CoreServer());
    }

    private void startServer(Runnable runnable) {
        executor.execute(runnable);
    }

    public void startBroadCastServer() {
        // Each call queues another beacon run. The runs take turns on the single thread.
        fixExecutor.execute(new BroadCastServer());
    }

    /**
     * The result only says whether a teacher channel was registered. It is true even when the
     * context is null or the write throws, because the flag is set after the try block.
     */
    public boolean sendMessageToTeacher(Message message) {
        boolean flag = false;
        if (null != teacherChannel) {
            ChannelHandlerContext ctx = teacherChannel.getChannelHandlerContext();
            try {
                if (ctx != null) {
                    String json = JSON.toJSONString(message);
                    // Framing: JSON text plus delimiter, encoded as UTF-8 into a new buffer.
                    ByteBuf buf = Unpooled.copiedBuffer((json + MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8")));
                    ChannelFuture future = ctx.writeAndFlush(buf);
                    log.info("服务端定向发送给教师消息-->【" + teacherChannel.getName() + "(" + teacherChannel.channel().remoteAddress().toString() + ")】" + json);
                    //添加监听,发送失败后重新发送
                    future.addListener(f -> {
                        if (!f.isSuccess()) {
                            log.info("发送命令失败");
                            //发送失败
                            //连接重试
                            sendToUserFailForTry(message, ctx, 3, 1, 500);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.info("发送消息异常，关闭通道：" + e.getMessage());
                // Closes the teacher's connection after any serialization or write error.
                ctx.close();
            }
            flag = true;
        } else {
            log.info("教师端不存在，已掉线!");
        }
        return flag;
    }

    /**
     * Unlike sendMessageToTeacher, completion handling is left entirely to the caller's listener,
     * and there is no automatic retry. When no teacher is connected it throws, so callers must
     * catch the exception.
     */
    public void sendMessageToTeacherForSuccess(Message message, GenericFutureListener listener) throws Exception {
        if (null != teacherChannel) {
            ChannelHandlerContext ctx = teacherChannel.getChannelHandlerContext();
            String json = JSON.toJSONString(message);
            ByteBuf buf = Unpooled.copiedBuffer((json + MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8")));
            log.info("服务端定向发送给教师消息-->【" + teacherChannel.getName() + "(" + teacherChannel.channel().remoteAddress().toString() + ")】" + json);
            ChannelFuture future = ctx.writeAndFlush(buf);
            //添加调用方传入的监听
            future.addListener(listener);
        } else {
            log.info("教师端不存在，已掉线!");
            throw new Exception("教师端不存在，已掉线!");
        }
    }

    /**
     * Main single-channel send. It writes the framed JSON, then decides by remote address whether
     * the recipient is a student, the teacher, the helper or unknown, and logs accordingly. Only
     * the student branch seeds answers, and it does so right after writeAndFlush is called, not
     * once the write completes. Any non-null context gives true, even if an exception closed the
     * channel.
     */
    public boolean sendMessage(Message message, ChannelHandlerContext ctx) {
        boolean flag = false;
        if (null != ctx) {
            try {
                String json = JSON.toJSONString(message);
                ByteBuf buf = Unpooled.copiedBuffer((json + MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8")));
                ctx.writeAndFlush(buf);
                String ip = NettyUtils.getIPNotPort(ctx.channel().remoteAddress());
                // The lookup uses the full address with port, the same key form putClientChannel
                // stores.
                String stuId = getServer().getChannelStudentMap().get(ctx.channel().remoteAddress().toString());
                if (stuId != null) {
                    String stuName = getServer().getClientChannel(stuId).getName();
                    log.info("服务端发送消息至学生-->【" + stuName + "(" + ctx.channel().remoteAddress() + ")】：" + json);
                    //初始化答案信息
                    addInitStudentAnswers(message, stuId, stuName);
                } else if (null != teacherChannel && NettyUtils.getIPNotPort(teacherChannel.channel().remoteAddress()).equals(ip)) {
                    log.info("服务端发送消息至教师-->【" + teacherChannel.getName() + "(" + ctx.channel().remoteAddress() + ")】：" + json);
                } else if (null != MemoryData.getInstance().getHelper() && MemoryData.getInstance().getHelper().getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress())) {
                    String teacherName = "";
                    if (null != teacherChannel) {
                        teacherName = teacherChannel.getName();
                    }
                    log.info("服务端发送至教师助手-->【" + teacherName + "(" + ctx.channel().remoteAddress() + ")】：" + json);
                } else {
                    log.info("服务端发送消息-->【" + ctx.channel().remoteAddress() + "】：" + json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.info("发送消息异常，关闭通道：" + e.getMessage());
                ctx.close();
            }
            flag = true;
        }
        return flag;
    }

    /**
     * 初始化学生答案信息
     *
     * @param message
     * @param stuId
     * @param stuName
     */
    public void addInitStudentAnswers(Message message, String stuId, String stuName) {
        // Acts only on quiz messages whose action is DISPATCHER. Anything else returns with no
        // effect. The same message body is parsed again into a different type for each step.
        if (message.getHeader().getMessageId() == MessageId.MESSAGE_QUIZ) {
            ActionMessage actionMessage = MessageUtils.parseBusinessMessage(message, ActionMessage.class);
            Integer action = actionMessage.getAction();
            if (action == QuizHandlerEnum.DISPATCHER.value) {
                //取出老师端当次练习的时间戳
                QuizDispatcherMessage quizDispatcherMessage = MessageUtils.parseBusinessMessage(message, QuizDispatcherMessage.class);

                Long practiseTimeStamp = quizDispatcherMessage.getPractiseTimeStamp();
                // The practise is found by the timestamp the teacher put in the dispatch. If no
                // practise is stored under that timestamp, nothing is recorded.
                SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(practiseTimeStamp);
                if (null != syncClassPractiseDTO) {
                    Map<String, PractiseStudentAnswer> studentAnswerDTOMap = syncClassPractiseDTO.getStudentAnswerDTOMap();
                    PractiseStudentAnswer practiseStudentAnswer = studentAnswerDTOMap.get(stuId);
                    // Only the first dispatch of a practise to a student creates a record. Sending
                    // the same quiz to that student again leaves the existing answers untouched.
                    if (practiseStudentAnswer == null){
                        practiseStudentAnswer = new PractiseStudentAnswer();
                        practiseStudentAnswer.setStudentId(stuId);
                        practiseStudentAnswer.setExamTime(0);
                        List<PractiseQuestionAnswer> questionAnswerDTOS = new ArrayList<>();

                        StudentAnswerMessage studentAnswerMessage = new StudentAnswerMessage();
                        studentAnswerMessage.setPractiseTimeStamp(practiseTimeStamp);
                        studentAnswerMessage.setStuId(stuId);
                        studentAnswerMessage.setStuName(stuName);
                        studentAnswerMessage.setExamTime(0);
                        List<StuAnswerGroupMessage> stuAnswerGroups = new ArrayList<>();
                        // The category chooses the shape of the record: FAST, CAPTURE and RESOURCE
                        // get grouped answers, and SINGLE_QUESTION gets one answer. Any other
                        // category still stores and queues a record, but with empty lists.
                        Integer category = quizDispatcherMessage.getCategory();
                        if (category.equals(ClassPractiseTypeEnum.FAST.value) || category.equals(ClassPractiseTypeEnum.CAPTURE.value) || category.equals(ClassPractiseTypeEnum.RESOURCE.value)) {
                            //插入默认数据
                            CaptureOrFastMessage captureOrFastMessage = MessageUtils.parseBusinessMessage(message, CaptureOrFastMessage.class);
                            // Each question yields two entries: a stored answer marked UN_MARKED,
                            // and an empty reply in the outgoing message. Both carry the
                            // question's sort and the group's sort. For groups of 2 and 3
                            // questions, 5 stored answers go into one flat list, and the message
                            // gets 2 groups holding 2 and 3 empty replies.
                            List<QuestionGroupMessage> groups = captureOrFastMessage.getGroups();
                            Iterator<QuestionGroupMessage> iterator = groups.iterator();
                            while (iterator.hasNext()) {
                                QuestionGroupMessage questionGroupMessage = iterator.next();
                                List<QuestionMessage> questions = questionGroupMessage.getQuestions();
                                StuAnswerGroupMessage stuAnswerGroupMessage = new StuAnswerGroupMessage();
                                stuAnswerGroupMessage.setSort(questionGroupMessage.getSort());
                                List<StuAnswerMessage> stuAnswerMessages = new ArrayList<>();
                                Iterator<QuestionMessage> iterator1 = questions.iterator();
                                while (iterator1.hasNext()) {
                                    QuestionMessage questionMessage = iterator1.next();
                                    PractiseQuestionAnswer practiseQuestionAnswer = new PractiseQuestionAnswer();
                                    practiseQuestionAnswer.setResult(QuestionResultEnum.UN_MARKED.value());
                                    practiseQuestionAnswer.setQuestionId(questionMessage.getQuestionId());
                                    practiseQuestionAnswer.setSort(questionMessage.getSort());
                                    practiseQuestionAnswer.setGroupSort(questionGroupMessage.getSort());
                                    practiseQuestionAnswer.setSolution("");
                                    questionAnswerDTOS.add(practiseQuestionAnswer);
                                    StuAnswerMessage stuAnswerMessage = new StuAnswerMessage();
                                    stuAnswerMessage.setAnswer("");
                                    stuAnswerMessage.setSort(questionMessage.getSort());
                                    stuAnswerMessage.setType(questionMessage.getType());
                                    stuAnswerMessage.setUrl("");
                                    stuAnswerMessages.add(stuAnswerMessage);
                                }
                                stuAnswerGroupMessage.setStuAnswers(stuAnswerMessages);
                                stuAnswerGroups.add(stuAnswerGroupMessage);
                            }
                        }

                        // A single question always gets sort 1 and group sort 1, and its id is the
                        // cloud question id. Its empty reply goes into singleStuAnswerMessage, so
                        // stuAnswerGroups stays empty.
                        if (category.equals(ClassPractiseTypeEnum.SINGLE_QUESTION.value)) {
                            SingleQuestionMessage singleQuestionMessage = MessageUtils.parseBusinessMessage(message, SingleQuestionMessage.class);
                            PractiseQuestionAnswer practiseQuestionAnswer = new PractiseQuestionAnswer();
                            practiseQuestionAnswer.setResult(QuestionResultEnum.UN_MARKED.value());
                            practiseQuestionAnswer.setQuestionId(singleQuestionMessage.getCloudQuestionId());
                            practiseQuestionAnswer.setSort(1);
                            practiseQuestionAnswer.setGroupSort(1);
                            questionAnswerDTOS.add(practiseQuestionAnswer);
                            StuAnswerMessage answerMessage = new StuAnswerMessage();
                            answerMessage.setType(singleQuestionMessage.getType());
                            answerMessage.setAnswer("");
                            answerMessage.setUrl("");
                            answerMessage.setSort(1);
                            answerMessage.setCloudQuestionId(singleQuestionMessage.getCloudQuestionId());
                            studentAnswerMessage.setSingleStuAnswerMessage(answerMessage);
                        }
                        practiseStudentAnswer.setQuestionAnswerDTOS(questionAnswerDTOS);
                        // The record is stored in the practise map before the matching message is
                        // queued.
                        studentAnswerDTOMap.put(stuId, practiseStudentAnswer);
                        //向消息队列中填充数据
                        studentAnswerMessage.setStuAnswerGroups(stuAnswerGroups);
                        // Queues the seeded answer message with PractiseMessageSingle.
                        PractiseMessageSingle.getInstance().addMessage(studentAnswerMessage);
                        log.info("初始化学生 {} - {} 答案信息成功、 ", stuId, stuName);
                    }
                }

            }
        }
    }


    /**
     * Stamps the listener id into the message handler field and registers the listener under that
     * id before sending, so the reply can be matched to it. The wrapper context must be non-null,
     * and the result is whatever sendMessage returns.
     */
    public boolean sendMessage(Message message, EBagChannelHandlerContext ctx, ResponseListener listener) {
        String id = listener.getId();
        message.setHandler(id);
        HandlerManager.getHandlerManager().putResponseListener(id, listener);
        return sendMessage(message, ctx.getChannelHandlerContext());
    }

    /**
     * The message is dropped silently when the sid has no registered connection.
     */
    public void sendMessage(Message message, String sid) {
        EBagChannelHandlerContext ctx = clientChannel.get(sid);
        if (null != ctx) {
            sendMessage(message, ctx.getChannelHandlerContext());
        }
    }

    /**
     * 向指定学生发送消息，并登记等待客户端回执的监听
     *
     * @param message
     * @param sid
     * @param listener
     */
    public void sendMessage(Message message, String sid, ResponseListener listener) {
        EBagChannelHandlerContext ctx = clientChannel.get(sid);
        // 学生不在线时不发送，也不登记监听
        if (null == ctx) {
            return;
        }
        // The id is stamped and the listener registered before the write, so the listener is
        // already in place when a reply comes back.
        String listenerId = listener.getId();
        message.setHandler(listenerId);
        HandlerManager.getHandlerManager().putResponseListener(listenerId, listener);
        sendMessage(message, ctx.getChannelHandlerContext());
    }


    /**
     * Sends to each registered student whose channel is active. Each send seeds answers separately
     * for that student when the message is a quiz dispatch.
     */
    public void sendMessage(Message message) {
        for (EBagChannelHandlerContext channel : clientChannel.values()) {
            if (channel != null && channel.channel().isActive()) {
                sendMessage(message, channel.getChannelHandlerContext());
            }
        }
    }


    /**
     * Only the student matching studentId goes through sendToStuForResult, so the teacher gets
     * responseMessage once, for that student alone. If that student is not connected, no response
     * goes to the teacher.
     */
    public void sendMessageToAllGetResult(Message message, String studentId, Message responseMessage) {
        for (String sid : clientChannel.keySet()) {
            EBagChannelHandlerContext channel = clientChannel.get(sid);
            if (sid.equals(studentId)) {
                //该学生发送成功后回复教师机
                sendToStuForResult(message, channel, 1, responseMessage);
            } else {

                sendMessage(message, channel.getChannelHandlerContext());
            }
        }
    }

    /**
     * Callers start count at 1, and a failed write retries while count is 3 or less. Starting at
     * 1, writes at counts 1, 2 and 3 each schedule another try, and the write at count 4 ends the
     * chain. That makes up to four writes, 200 ms apart. Unlike sendToUserFailForTry, a success
     * here seeds no answers.
     */
    public void sendToStuForResult(Message message, EBagChannelHandlerContext ctx, int count, Message responseMessage) {
        String json = JSON.toJSONString(message);
        ByteBuf buf = Unpooled.copiedBuffer((json + MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8")));
        ChannelFuture channelFuture = ctx.channel().writeAndFlush(buf);
        channelFuture.addListener(future1 -> {
            if (!future1.isSuccess()) {
                //发送失败，判断已重试的次数，超过三次后不再尝试
                if (count <= 3) {
                    log.info("发送命令失败(messageId {} )，重发第 {} 次", message.getHeader().getMessageId(), count);
                    // The retry is scheduled on the channel's event loop rather than waiting in a
                    // sleep, so no thread is blocked.
                    ctx.channel().eventLoop().schedule(() -> sendToStuForResult(message, ctx, count + 1, responseMessage), 200, TimeUnit.MILLISECONDS);
                } else {
                    log.info("发送命令失败(messageId {} )，连续三次失败，不再重试", message.getHeader().getMessageId());
                }
            } else {
                // Runs only when the student's write succeeded, which is the point at which the
                // teacher is told.
                teacherChannel.writeAndFlush(responseMessage);
                log.info("学生已收到消息(messageId {} )，回执PC成功，回复教师机", message.getHeader().getMessageId());
            }
        });
    }


    /**
     * Runs the retrying send for every registered student with the same count, current and delay.
     * Unlike sendMessage(Message), it does not skip inactive channels.
     */
    public void sendToStuFailForTry(Message message, int count, int current, int ms) {
        clientChannel.values().forEach(ctx -> {
            sendToUserFailForTry(message, ctx.getChannelHandlerContext(), count, current, ms);
        });
    }

    /**
     * current counts attempts already made and stops at count. Example from sendMessageToTeacher:
     * count 3, current 1 gives writes at current 1, 2 and 3, so three retries after the original
     * write. The delay is ms, or 200 ms when ms is zero or negative. The retry is scheduled on the
     * channel's event loop, so the wait blocks no other channel. On success, a student recipient
     * also gets its answer record seeded, as in sendMessage.
     */
    public void sendToUserFailForTry(Message message, ChannelHandlerContext ctx, int count, int current, int ms) {
        String json = JSON.toJSONString(message);
        ByteBuf buf = Unpooled.copiedBuffer((json + MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8")));
        ChannelFuture channelFuture = ctx.channel().writeAndFlush(buf);
        channelFuture.addListener(future -> {
            if (!future.isSuccess()) {
                //发送失败，判断已发送的次数，达到 count 次后不再尝试
                if (current < count) {
                    log.info("发送命令失败(messageId {} )，重发第 {} 次", message.getHeader().getMessageId(), current + 1);
                    ctx.channel().eventLoop().schedule(() -> sendToUserFailForTry(message, ctx, count, current + 1, ms), ms > 0 ? ms : 200, TimeUnit.MILLISECONDS);
                } else {
                    log.info("发送命令失败(messageId {} )，连续{}失败，不再重试", message.getHeader().getMessageId(), count);
                }
            } else {
                // Here seeding waits until the write has actually succeeded. The student is again
                // looked up by the full remote address.
                String stuId = getServer().getChannelStudentMap().get(ctx.channel().remoteAddress().toString());
                if (stuId != null) {
                    String stuName = getServer().getClientChannel(stuId).getName();
                    log.info("服务端发送消息-->【" + stuName + "(" + ctx.channel().remoteAddress() + ")】：" + json);
                    //初始化答案信息
                    addInitStudentAnswers(message, stuId, stuName);
                } else {
                    log.info("服务端发送消息-->【" + ctx.channel().remoteAddress() + "】：" + json);
                }

            }
        });
    }

    /**
     * Returns false when no teacher is connected. Otherwise it registers the listener first and
     * returns sendMessage's result.
     */
    public boolean sendMessageToTeacherForResult(Message message, ResponseListener listener) {
        if (null == teacherChannel) {
            return false;
        }
        ChannelHandlerContext ctx = teacherChannel.getChannelHandlerContext();
        String listenerId = listener.getId();
        message.setHandler(listenerId);
        HandlerManager.getHandlerManager().putResponseListener(listenerId, listener);
        return sendMessage(message, ctx);
    }

    /**
     * Runs on the executor thread and keeps it occupied for the whole life of the server.
     */
    class CoreServer implements Runnable {

        @Override
        public void run() {

            // The boss group accepts connections, and the worker group handles I/O for the
            // accepted channels.
            EventLoopGroup bossGroup = new NioEventLoopGroup();
            EventLoopGroup workerGroup = new NioEventLoopGroup();
            ServerBootstrap b = new ServerBootstrap();
            // A backlog of 1024 pending connections and 1 MiB (1024 × 1024) socket buffers on the
            // listening channel; keep-alive and no-delay on each accepted connection.
            b.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .option(ChannelOption.SO_BACKLOG, 1024)
                    .option(ChannelOption.SO_RCVBUF, 1048576)
                    .option(ChannelOption.SO_SNDBUF, 1048576)
                    .childOption(ChannelOption.SO_KEEPALIVE, true)
                    .childOption(ChannelOption.TCP_NODELAY, true)
                    .handler(new LoggingHandler(LogLevel.INFO))
                    .childHandler(new ChannelInitializer<SocketChannel>() {

                        @Override
                        public void initChannel(SocketChannel ch) throws IOException {

                            // Each channel gets its own delimiter buffer. The decoder removes the
                            // delimiter from every frame it passes on.
                            ByteBuf delimiter = Unpooled.copiedBuffer(MESSAGE_DELIMITER.getBytes(Charset.forName("UTF-8")));

                            // Frames longer than 1048576 bytes without a delimiter make the
                            // decoder raise TooLongFrameException rather than buffer them without
                            // limit.
                            ch.pipeline().addLast(new DelimiterBasedFrameDecoder(1048576, delimiter));
                            ch.pipeline().addLast(new StringDecoder(Charset.forName("UTF-8")));
                            // StringEncoder encodes only character sequences. The ByteBuf writes
                            // made by the send methods pass through it unchanged.
                            ch.pipeline().addLast(new StringEncoder(Charset.forName("UTF-8")));
                            //不检测读空闲和写空闲，读写都空闲 6000 毫秒触发
                            ch.pipeline().addLast(new IdleStateHandler(0, 0, 6000, TimeUnit.MILLISECONDS));
                            // Inbound strings reach the handlers in the order they are added:
                            // handshake, heartbeat, screen lock, then the core service handler.
                            ch.pipeline().addLast(new ShakeHandsHandler());
                            ch.pipeline().addLast(new HeartBeatHandler());
                            //锁屏
                            ch.pipeline().addLast(new ScreenLockHandler());
                            //核心业务Handler
                            ch.pipeline().addLast(new EBagServiceHandler());
                        }
                    });

            // Bind and start to accept incoming connections.
            try {
                // bind waits until the port is bound, and the closeFuture wait holds this thread
                // until the server channel closes. A bind failure, such as the port already being
                // in use, goes to the catch block, and the finally block still resets the state.
                ChannelFuture f = b.bind(port).sync();
                log.info("EBag server start ok : " + port);
                f.channel().closeFuture().sync();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Resetting the flag lets a later start call launch a new server.
                isRunning = false;
                bossGroup.shutdownGracefully();
                workerGroup.shutdownGracefully();
            }
        }
    }

    /**
     * UDP beacon on port 1234 with broadcast enabled, each payload going through MyUdpEncoder. It
     * first sends "0" once a second ten times, about ten seconds in all. It then sends "1" every
     * ten seconds while teaching is on, and closes when teaching ends.
     */
    class BroadCastServer implements Runnable {

        public void run() {
            NioEventLoopGroup group = new NioEventLoopGroup();
            Bootstrap bootstrap = new Bootstrap();
            bootstrap
                    .group(group)
                    .channel(NioDatagramChannel.class)
                    .option(ChannelOption.SO_BROADCAST, true)
                    .handler(new ChannelInitializer<NioDatagramChannel>() {
                        protected void initChannel(NioDatagramChannel nioDatagramChannel) throws Exception {
                            nioDatagramChannel.pipeline().addLast(new MyUdpEncoder());
                        }

                    });

            try {
                // Fixed port. Runs are queued on the single-thread fixExecutor, so one run
                // releases the port before the next binds it.
                Channel channel = bootstrap.bind(1234).sync().channel();
                for (int i = 0; i < 10; i++) {
                    TimeUnit.SECONDS.sleep(1);
                    String msg = "0";
                    if (i == 0) {
                        log.info("打印组播日志===1");
                    }
                    channel.writeAndFlush(msg);
                }
                int j = 0;
                // The status is checked before each ten-second sleep. If it changes to 0 during
                // the sleep, one more "1" still goes out. If teaching is already off after the
                // first phase, the channel closes at once.
                while (MemoryData.getInstance().getTeachingStatus() == 1) {
                    TimeUnit.SECONDS.sleep(10);
                    String msg = "1";
                    // j never goes above 1, so this line is logged only on the first pass.
                    if (j == 0) {
                        log.info("打印组播日志===2");
                        j++;
                    }
                    channel.writeAndFlush(msg);
                }
                channel.close();
            } catch (InterruptedException e) {
                // An interrupted sleep ends the beacon. The finally block still shuts down the
                // event loop group.
                e.printStackTrace();
            } finally {
                group.shutdownGracefully();
            }

        }
    }
}
