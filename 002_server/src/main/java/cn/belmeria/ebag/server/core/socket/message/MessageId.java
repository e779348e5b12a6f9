package cn.belmeria.ebag.server.core.socket.message;

/**
 * These values are the keys MessageHandler annotations register under in HandlerManager, so two
 * handlers sharing one id leave only the last one loaded. A second range starts at 501.
 */
public  interface MessageId {
	int MESSAGE_SHAKE_HANDS = 1;// 握手消息
	int MESSAGE_HEARTBEAT = 2;// 心跳消息
	int MESSAGE_LOGIN_AUTH = 3;// 认证消息
	int MESSAGE_WORK_UPLOAD = 4;// 学生上传作业
	int MESSAGE_SYNC_SCREEN = 5; // 同屏信息
	int MESSAGE_QUIZ = 6;// 随堂测验
	int MESSAGE_QUIZ_SUBMIT = 7;// 随堂测验提交
	int MESSAGE_SPEEDILY_ANSWER = 8;// 快速应答
	int MESSAGE_FILE_TRANSPORT = 9;// 文件传输
	int MESSAGE_QUIZ_RESULT = 10;// 随堂测验结果推送
	int MESSAGE_PRAISE_LIST = 11; // 表扬榜
	int MESSAGE_START_CLASS = 12;// 上课
	int MESSAGE_QUESTIONING = 13;// 发起提问
	int MESSAGE_STUDENT_SHOW = 14;// 学生展示
	int MESSAGE_VOTE = 15;// 投票
	int MESSAGE_AXIS_NODE = 16;// 时间轴
	int MESSAGE_OFFLINE = 17;// 推送离线消息
	int MESSAGE_SHAFT_DETAIL = 18;// 时间轴详情
	int MESSAGE_LATELY_MATERIAL = 20;// 最近课件
	int MESSAGE_STUDENT_LIST = 21;// 学生列表
	int MESSAGE_TEACHING_STATUS = 22;// 教学信息推送
	int MESSAGE_STUDENT_ANSWER = 24; // 学生端回答

	/**
	 * 19, 23 and 25 are not assigned.
	 */
	int MESSAGE_STOP_CLASS = 26;// 下课
	int MESSAGE_BACKFILL_STU_ANSWER = 27;// 补回学生上课前未回答的题
	int MESSAGE_EXCEPTION = 28;// 未知异常
	int MESSAGE_LOCK_SCREEN = 29;// 家长端锁屏消息

	int MESSAGE_GET_PPT = 501;// 获取PPT
	int MESSAGE_TEACHER_SHOW_WORK = 502;// 教师展示
	int MESSAGE_TIMER = 503;// 计时器
	int MESSAGE_RECORD_CLASS = 504;// 录像
	int MESSAGE_SPOTLIGHT = 505;// 聚光灯（教师界面）
	int MESSAGE_LIVE = 506;// 直播（教师界面）
	int MESSAGE_PRAISE = 507;// 表扬
	int MESSAGE_PRINTSCREEN = 508;// 学生界面
}
