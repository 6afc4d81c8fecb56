package cn.jallaza.datacenter.DTO;

/**
 * Single-method contract; each implementer supplies its own first-letter string.
 */
public interface FirstLetter {
    /**
     * 获取首字母字符
     * @return  首字母字符
     */
    String getLetter();


}
