package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

import java.io.Serializable;

@Data
public class SyncQuestionDTO implements Serializable {
	private String id;

	/**
	 * 题目编号
	 */
	private String questionNo;

	private Integer sort;
	/**
	 * 组序号
	 */
	private Integer groupSort;
	/**
	 * 题目类型 1选择 2填空 3操作题 4主观题 5听力题 6口语题
	 */
	private Integer type;
	/**
	 * 正确答案
	 */
	private String answer;

	/**
	 * 分值
	 */
	private Float score;

	private Boolean isAnswerUnordered;

	/**
	 * 是否是客观题
	 */
	private Boolean isStander;
	/**
	 * 选项个数
	 */
	private Integer optionCount=0;

	private String cloudQuestionId;

	}
