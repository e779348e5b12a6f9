/*
 * Holds the in-memory state of one class practice: who set it, when it runs, and each student's
 * answer keyed by a string. Lombok's @Data generates the accessors, and the record is Serializable
 * only as far as its nested paper, answer-group and question objects are.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import cn.belmeria.ebag.server.common.bean.PractiseStudentAnswer;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Data
public class SyncClassPractiseDTO implements Serializable
{

	private String id;
	private String classId;
	private String teacherId;
	private String name;
	private String nodeId;
	private Boolean isTimer;
	private Integer timerTime;
	private LocalDateTime startTime;
	private LocalDateTime endTime;

	private Integer questionCount;
	private Float classRate;
	/**
	 * Starts empty rather than null. It is a concurrent map, so answers can be stored from several
	 * threads without outside locking, but it rejects null keys and values.
	 */
	private Map<String, PractiseStudentAnswer> studentAnswerDTOMap = new ConcurrentHashMap<>();

	/**
	 * 1 卷子 2 单选
	 */
	private Integer type;
	/**
	 * 试卷
	 */
	private SyncPaperDTO paperDTO;

	private String cloudPaperResourceId;
	/**
	 * 答案组信息
	 */
	private List<AnswerGroupDTO> answerGroupDTOS;

	/**
	 * 单道题目信息
	 */
	private SyncSingleQuestionDTO syncSingleQuestionDTO;

	/**
	 * 是否需要上传
	 */
	private Integer isSync=0;

	private String activityId;
}
