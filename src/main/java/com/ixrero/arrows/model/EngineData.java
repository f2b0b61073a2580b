/*
 * An immutable pair of a name and a URL template, both set only through the constructor.
 */
package com.ixrero.arrows.model;

/**
 * 搜索引擎，url 中的 "kd123" 替换为搜索词
 */
public class EngineData {

    private String name;
    private String url;

    public EngineData(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
