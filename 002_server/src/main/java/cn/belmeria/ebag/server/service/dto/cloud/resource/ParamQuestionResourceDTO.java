/*
 * Carries the fields of one question resource in a request, on top of those inherited from
 * ParamQuestionParentDTO. Lombok generates accessors, a builder and both constructors, and only
 * type and question are marked not-null for bean validation.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash codes also compare the parent's fields, so two objects with the same own
 * fields but different inherited values are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ParamQuestionResourceDTO extends ParamQuestionParentDTO {

    /**
     * There is no not-null check on this field, so a missing ID still passes validation.
     */
    @ApiModelProperty("题库资源ID 编辑时需要")
    private String  resourceId;

    @ApiModelProperty("题库表ID")
    private String  questionId;

    /**
     * Validation only rejects null here and does not check the value's range.
     */
    @ApiModelProperty("类型 单选、多选、填空、解答、判断、作文")
    @NotNull
    private Integer type;

    @ApiModelProperty("题号")
    private String questionNo;

    @ApiModelProperty("序号 单题上传无须")
    private Integer sort;

    @ApiModelProperty("题干")
    @NotNull
    private String  question;                                 //题干

    @ApiModelProperty("标准答案")
    private String  answer;                                  //标准答案

    @ApiModelProperty("参考答案")
    private String  referAnswer;                             //参考答案

    @ApiModelProperty("标准解析")
    private String  analysis;

    @ApiModelProperty("选项个数  多选题")
    private Integer optionCount;                             //选项个数(多选题专用)

    @ApiModelProperty("学科题型ID")
    private String   questionTypeId;                         //学科题型ID

    @ApiModelProperty("难度")
    private Integer difficulty;                              //难度

    @ApiModelProperty("难度系数")
    private Float   difficultyRatio;                         //难度系数

    @ApiModelProperty("分数")
    private Float   score;                                   //分数

    @ApiModelProperty("批阅模式(英语作文题型-批阅模式)")
    private Integer  markMode;                                //批阅模式(英语作文题型-批阅模式)


    /**
     * This field and singNo are reserved for the backend and have no validation.
     */
    @ApiModelProperty("无需传值，后台预留")
    private Integer groupNo  ;

    @ApiModelProperty("无需传值，后台预留")
    private Integer singNo   ;
}
