/*
 * Applies one of two edits to a shared TemplateConfig on each call, chosen by testing the contains
 * setting, and returns itself so calls chain, one per template.
 */
package com.solrerio.framework.mybatisplusgen;

import com.baomidou.mybatisplus.generator.config.TemplateConfig;

import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * 按生成文件的包含控制逐个开关模板
 */
public class TemplateConfigBuilder {
    private final TemplateConfig templateConfig;
    private final String contains;

    public TemplateConfigBuilder(TemplateConfig templateConfig, String contains) {
        this.templateConfig = templateConfig;
        this.contains = contains;
    }

    public TemplateConfigBuilder addLast(Predicate<String> condition, Consumer<TemplateConfig> whenTrue, Consumer<TemplateConfig> whenFalse) {
        (condition.test(contains) ? whenTrue : whenFalse).accept(templateConfig);
        return this;
    }
}
