package com.velsavan.lintcommon.models;

/**
 * One finding of a check detector: where it is and what it says. Gson writes the sets of them into
 * lintOutput/check/.
 */
public class WwLintModel {
    /**
     * The file, attribute or tag name that the finding is about.
     */
    public String name;
    public String filePath;
    public int lineStart;
    public int lineEnd;
    public int columnStart;
    public int columnEnd;
    public String body;
    public String info;

    public WwLintModel(String name, String filePath) {
        this.name = name;
        this.filePath = filePath;
    }
}
