/*
 * Holds one dream keyword and its description; DreamKeywordAdapter builds one per entry of the
 * server's keyword list.
 */
package com.belbera.teller.en;

public class DreamKeyword{

    private String keyword;
    private String description;
    public DreamKeyword(String keyword, String description){
        this.keyword = keyword;
        this.description = description;
    }
    public String getKeyword(){
        return keyword;
    }

    public String getDescription(){
        return description;
    }
}
