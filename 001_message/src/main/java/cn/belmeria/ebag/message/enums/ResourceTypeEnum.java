/*
 * Enumerates seven resource kinds with codes 1 to 7 and Chinese labels. toString yields the code
 * as text, and valueOf(int) maps a code back to its constant, throwing for any code outside the
 * declared ones.
 */
package cn.belmeria.ebag.message.enums;

public enum ResourceTypeEnum
{
    JARE(1, "教案"),
    XARE(2, "学案"),
    KJRE(3, "课件"),
    SPRE(4, "视频"),
    SCRE(5, "素材"),
    TJRE(6, "套卷"),
    TKRE(7, "题库");
    
    // 1=教案，2=学案，3=课件，4=视频，5=素材，6=套卷，7=题库
    public static final String TO_STRING = "1=教案，2=学案，3=课件，4=视频，5=素材，6=套卷，7=题库";
    
    /**
     * MIN and MAX hold the lowest and highest declared codes, 1 and 7.
     */
    public static int MIN = 1;
    public static int MAX = 7;
    
    private final String name;
	private final int value;
 
    /**
     * The arguments arrive code first and label second, the reverse of the field order.
     */
    private ResourceTypeEnum(final int num, final String name){
        this.name = name;
		this.value = num;
    }
 
    public int value(){
        return this.value;
    }
 
    public String getName(){
        return this.name;
    }
 
    @Override
    public String toString(){
        // Returns the numeric code rather than the constant name. For example, KJRE concatenates
        // as "3".
        return Integer.toString(this.value);
    }
    
    /**
     * This overloads the implicit valueOf(String) by parameter type. For example, 4 gives SPRE,
     * while 0 or 8 throws IllegalArgumentException.
     */
    public static ResourceTypeEnum valueOf(int statusCode)    
    {    
        for (ResourceTypeEnum status : values())    
        {    
            if (status.value == statusCode)    
            {    
                return status;    
            }    
        }    
        throw new IllegalArgumentException("No matching constant for [" + statusCode + "]");    
    } 
}
