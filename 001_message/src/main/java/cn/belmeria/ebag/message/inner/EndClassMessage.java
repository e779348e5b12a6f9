package cn.belmeria.ebag.message.inner;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * 值为空，结束上课
 */
@Data
@ToString
public class EndClassMessage implements Serializable {
}
