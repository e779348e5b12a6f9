/*
 * Collects student answers to a practice exercise in one eagerly created process-wide instance,
 * keyed first by the exercise's timestamp and then by student id. Answers are added as they
 * arrive. They are read by timestamp when a quiz is replayed to a reconnecting student, and
 * cleared one timestamp at a time or all at once.
 */
package cn.belmeria.ebag.server.service.singledata;

import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

/**
 *  练习册收取答案 单例类
 */
@Data
public class PractiseMessageSingle {


    //key是唯一时间戳
    private Map<Long,Map<String,StudentAnswerMessage>> messageMap = new HashMap<>();

    /**
     * Starts at the START status value; the Lombok setter lets callers change it.
     */
    private Integer  state = StatusEnum.START.getValue();



    private static PractiseMessageSingle instance = new PractiseMessageSingle();


    public static PractiseMessageSingle getInstance() {
        return instance ;
    }

    private PractiseMessageSingle(){

    }

    /**
     * An answer with a null timestamp is dropped. A later answer from the same student under the
     * same timestamp replaces the earlier one. Putting the inner map back only matters when it was
     * just created.
     */
    public void addMessage(StudentAnswerMessage studentAnswerMessage) {
        Long practiseTimeStamp = studentAnswerMessage.getPractiseTimeStamp();
        if(null != practiseTimeStamp){
            Map<String, StudentAnswerMessage> map = messageMap.get(practiseTimeStamp);
            if(map == null){
                map = new HashMap<>();
            }
            map.put(studentAnswerMessage.getStuId(),studentAnswerMessage);
            messageMap.put(practiseTimeStamp,map);
        }
    }

    public void clearMessage(Long timestamp){
       messageMap.remove(timestamp);
    }

    public void clearAllMessage(){
        messageMap.clear();
    }

    /**
     * Returns null rather than an empty map when nothing was stored for the timestamp;
     * compensateMessage treats that as no answers yet.
     */
    public  Map<String,StudentAnswerMessage> getAll(Long timestamp){
        return messageMap.get(timestamp);
    }

    /**
     * Returns null when no timestamp holds the student.
     */
    public StudentAnswerMessage getStudentAnswer(String stuId){
        StudentAnswerMessage studentAnswerMessage = null;
       if(messageMap.size() > 0){
           // The inner maps are searched in HashMap iteration order, and the first one that holds
           // the student gives the answer.
           for (  Long timestamp  : messageMap.keySet()){
               Map<String, StudentAnswerMessage> stringStudentAnswerMessageMap = messageMap.get(timestamp);
               if(null != stringStudentAnswerMessageMap && stringStudentAnswerMessageMap.containsKey(stuId)){
                   studentAnswerMessage = stringStudentAnswerMessageMap.get(stuId);
                   break;
               }
           }
       }
        return studentAnswerMessage;
   }



}
