/*
 * Serializable quiz dispatcher message that adds a paper resource id, a url, an assemble-paper
 * flag and a list of question groups.
 */
package cn.belmeria.ebag.message.inner.quiz;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CloudResourceMessage extends QuizDispatcherMessage implements Serializable {
    private String paperResourceId;
    private String url;
    private Boolean isAssemblePaper;
    private List<QuestionGroupMessage> groups;
}
