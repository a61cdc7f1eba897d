/*
 * Maven goal "product": it copies this mojo's configured fields into PropertyUtil's shared map,
 * logs them when info is true, and then runs CodeGenerator. Filling comes first so that later
 * getProp lookups, such as composePkgName in ComposeConfig, see this run's values.
 */
package com.solrerio.framework.mojo;

import com.solrerio.framework.bean.MojoFields;
import com.solrerio.framework.mybatisplusgen.CodeGenerator;
import com.solrerio.framework.mybatisplusgen.PropertyUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Mojo;

/**
 * 基于 mybatis Plus 生成代码
 */
@Mojo(name = "product")
public class ProductMojo extends MojoFields {
    public void execute() throws MojoExecutionException, MojoFailureException {
        PropertyUtil.fillFieldToProp(this);
        if (info) {
            PropertyUtil.printProps(getLog());
        }
        CodeGenerator.generate();
    }
}
