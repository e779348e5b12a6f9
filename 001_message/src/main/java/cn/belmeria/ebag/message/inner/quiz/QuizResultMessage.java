/*
 * Carries the result of one quiz or practice session as plain Lombok data: session figures
 * (category, start timestamp, time used, correct rate, question count) plus a list of per-question
 * entries. Each QuestionInfo pairs the current student's answer and score with statistics gathered
 * across submissions. It links to SolutionDetail and SolutionOption lists that group students by
 * the answer they gave. Lombok @Data generates getters, setters, equals, hashCode and toString for
 * all four classes, so callers fill and read the fields through those methods.
 */
package cn.belmeria.ebag.message.inner.quiz;

import cn.belmeria.ebag.message.inner.login.StudentInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试结果
 */
@Data
public class QuizResultMessage implements Serializable
{
    /**
     * 题目类别
     */
    private Integer category;
    /**
     * 练习开始时间
     */
    private Long practiseTimeStamp;
    /**
     * 练习使用时间
     */
    private Integer useTime;
    /**
     * 正确率
     */
    private Float rate;
    /**
     * 题目总数
     */
    private Integer totalCount;
    /**
     * 题目列表
     */
    private List<QuestionInfo> questionInfoList;
    /**
     * One question's entry, mixing per-student fields (solution, score, isStander) with counts
     * over all submissions (rightCount, commitCount, rate).
     */
    @Data
    public static class QuestionInfo
    {
        /**
         * 题型
         */
        private Integer questionType;
        private Integer questionNo;
        /**
         * 题目排序
         */
        private Integer sort;
        /**
         * 题组内排序
         */
        private Integer groupSort;
        /**
         * 推送当前学生试题答案详情
         */
        private String solution;
        /**
         * 推送当前学生试题答案得分
         */
        private Float score;
        /**
         * 题目答案列表
         */
        private List<String> solutions;
        /**
         * 题目答案是否无需排序
         */
        private Boolean isAnswerUnordered;
        /**
         * 该题是否作答正确
         */
        private Boolean isStander;
        /**
         * 作答正确率
         */
        private Float rate;
        /**
         * 作答正确个数
         */
        private Integer rightCount;
        /**
         * 提交个数
         */
        private Integer commitCount;
        private Integer optionCount;
        /**
         * 解答详情列表
         */
        private List<SolutionDetail> solutionDetailList;
        /**
         * 选项列表详情，与option顺序列表一一对应
         */
        private List<SolutionOption> optionDetails;
    }
    /**
     * The students list starts as an empty ArrayList, so a new detail can take students without a
     * null check; the generated setter can still replace it, even with null.
     */
    @Data
    public static class SolutionDetail
    {
        /**
         * 解答详情
         */
        private String solution;
        /**
         * 解答题用：0--普通解答题 1--搜题解答题
         */
        private Integer answerType;
        /**
         * 搜题答案url
         */
        private String url;
        /**
         * 该解答详情是否为正确答案
         */
        private Boolean isCorrect;
        /**
         * 选择该解答的学生列表
         */
        private List<StudentInfo> students = new ArrayList<>();
    }
    /**
     * Unlike SolutionDetail it carries no answer type or correctness flag; its students list
     * likewise starts empty rather than null.
     */
    @Data
    public static class SolutionOption
    {
        /**
         * 解答选项
         */
        private String solution;
        /**
         * 选择该解答的学生列表
         */
        private List<StudentInfo> students = new ArrayList<>();
    }
}
