/*
 * Quiz question built by its constructor from its text, an answer list and the index of the right
 * answer in that list.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新手答酣检测题目
 */
public class QuestionBean implements Serializable {
    public String content;

    /**
     * 每一个问题有四个答案选项;
     */
    public List<String> answers;

    /**
     * answers里的索引
     */
    public int correct;

    /**
     * Stores the list reference as given, with no check that correct falls inside answers.
     */
    public QuestionBean(String content, List<String> answers, int correct) {
        this.content = content;
        this.answers = answers;
        this.correct = correct;
    }
}
