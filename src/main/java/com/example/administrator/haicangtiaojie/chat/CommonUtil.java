/*
 * Strips a leading U+FEFF byte order mark from a response string before it is used. Null and empty
 * input are returned unchanged.
 */
package com.example.administrator.haicangtiaojie.chat;

public class CommonUtil {


    /**
     * 删除返回结果开始位置的特殊字符
     * @param response
     * @return
     */
    public static String transResponse(String response) {

        String resultJson = response;
        if (response != null && !response.equals("")) {

            char[] c = response.toCharArray();
            if (c[0] == '\ufeff') {
                resultJson = new String(c, 1, c.length - 1);
            }else {
                resultJson = response;
            }
        }

        return resultJson;
    }

}
