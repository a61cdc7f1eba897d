/*
 * Tells the MyBatis-Plus generator where to write one extra file per table from a custom template.
 * The path is the output directory, then the parent package plus composePkgName as directories,
 * then the entity name followed by Compose.java.
 */
package com.solrerio.framework.mybatisplusgen.compose;

import com.baomidou.mybatisplus.generator.config.FileOutConfig;
import com.baomidou.mybatisplus.generator.config.PackageConfig;
import com.baomidou.mybatisplus.generator.config.po.TableInfo;
import com.solrerio.framework.mybatisplusgen.PropertyUtil;

import java.io.File;

/**
 * compose 文件输出: 输出目录/父包路径/composePkgName/实体名Compose.java
 */
public class ComposeConfig extends FileOutConfig {
    private final String outputDir;
    private final PackageConfig packageConfig;

    public ComposeConfig(String templatePath, String outputDir, PackageConfig packageConfig) {
        //自定义输出的模板路径不会自动加 .ftl
        super(templatePath + ".ftl");
        this.outputDir = outputDir;
        this.packageConfig = packageConfig;
    }

    @Override
    public String outputFile(TableInfo tableInfo) {
        // composePkgName is read at output time, so it must already be in PropertyUtil. For
        // example, parent com.example.framework with compose gives
        // .../com/example/framework/compose/UserCompose.java, as the product test expects.
        String pkg = packageConfig.getParent() + "." + PropertyUtil.getProp("composePkgName");
        return outputDir + File.separator + pkg.replace(".", File.separator) + File.separator + tableInfo.getEntityName() + "Compose.java";
    }
}
