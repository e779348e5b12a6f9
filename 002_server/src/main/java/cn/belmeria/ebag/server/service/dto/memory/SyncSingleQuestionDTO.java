package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

import java.io.Serializable;

/**
 * Wrapper fields start as null. Unboxing an unset score or isAnswerUnordered throws
 * NullPointerException.
 */
@Data
public class SyncSingleQuestionDTO implements Serializable
{

	/**
	 * 题目类型 1选择 2填空 3操作题 4主观题 5听力题 6口语题
	 */
	private Integer type;

	private String answer;

	/**
	 * 分值
	 */
	private Float score;

	/**
	 * 是否是客观题
	 */
	private Boolean isStander;
	/**
	 * 选项个数
	 */
	private Integer optionCount = 0;

	private String cloudQuestionId;

	private Boolean isAnswerUnordered;
}
